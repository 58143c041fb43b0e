/*
 * Robolectric tests for the drinking water source details screen. Setup fetches the source list
 * from the local stub server and launches the screen with the third row as the "shuiyuandi" extra.
 * One test checks that sixteen text views show that row's fields. The other checks that the header
 * image closes the screen. Setup never calls settle, because these checks read only values carried
 * in the extra.
 */
package com.dorsaza.greenzhangjiakou.river.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.entity.request.shj.RequestGetZJKWaterSource;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetZJKWaterSource;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;

@RunWith(RobolectricTestRunner.class)
public class SHJYinYongShuiHuanJingDedailsActivityTest {

	private ActivityController<SHJYinYongShuiHuanJingDedailsActivity> controller;
	private SHJYinYongShuiHuanJingDedailsActivity details;
	/**
	 * The row passed to the screen and the source of every expected value.
	 */
	private ResponseGetZJKWaterSource source;

	@Before
	public void open() throws Exception {
		LocalServer.start();
		List<ResponseGetZJKWaterSource> sources = ParseSoapDataTable.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.SHJ.GetZJKWaterSource(h, 1, new RequestGetZJKWaterSource())).obj,
				ResponseGetZJKWaterSource.class);
		// Needs at least three rows from the server.
		source = sources.get(2);
		controller = Robolectric.buildActivity(SHJYinYongShuiHuanJingDedailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SHJYinYongShuiHuanJingDedailsActivity.class).putExtra("shuiyuandi", source))
				.setup();
		details = controller.get();
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	@Test
	public void theScreenShowsTheSourcesSixteenFields() {
		// The header title is a fixed string, not a field of the source.
		assertEquals("水源地详情", texts(R.id.head_title_text).get(0));
		// Unlike the river screen, these views show the bare field values with no label prefix.
		// The expected list lines up one-to-one with the ids that follow.
		assertEquals(Arrays.asList(source.SYDName, source.CityName, source.SSHL, source.SYDType, source.JingDu, source.WeiDu,
				source.BaoHuQuRange1, source.BaoHuQuArea1, source.BaoHuQuRange2, source.BaoHuQuArea2, source.BaoHuQuRangeZhun,
				source.BaoHuQuAreaZhun, source.ChengZhenRenKou, source.GongShuiRenKou, source.SheJiGOngShui, source.ShiJiGongShui),
				texts(R.id.huku_dedails_hkmc, R.id.huku_dedails_szdq, R.id.huku_dedails_szhl, R.id.huku_dedails_sklxs,
						R.id.huku_dedails_jingdu, R.id.huku_dedails_weidu, R.id.huku_dedails_yijibaohufanwei,
						R.id.huku_dedails_yijibaohumianji, R.id.huku_dedails_erjibaohufanwei, R.id.huku_dedails_erjibaohuaqumianji,
						R.id.huku_dedails_zhunbaohufanwei, R.id.huku_dedails_zhunbaohumianji, R.id.huku_dedails_suozaiquyurenkouzongshu,
						R.id.huku_dedails_shijigongshuirenkou, R.id.huku_dedails_shejigongshuinengli,
						R.id.huku_dedails_shijigongshuinengli));
	}

	@Test
	public void theHeaderBackImageClosesTheScreen() {
		// A click on the header image is expected to finish the activity.
		details.findViewById(R.id.head_title_image).performClick();
		assertTrue(details.isFinishing());
	}

	/**
	 * Looks each id up in the whole activity, so each id must exist there and be a TextView.
	 */
	private List<String> texts(int... ids) {
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(((TextView) details.findViewById(id)).getText().toString());
		}
		return texts;
	}
}
