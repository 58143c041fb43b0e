/*
 * Robolectric tests of the rankings activity, whose ViewPager holds an award ranking by month on
 * page 0 and a report ranking on page 1. Setup starts the local server, builds the activity and
 * lets its first replies settle. The tests then read list rows straight from each page's adapter.
 * The award test changes the month through the date picker and expects the rows to be fetched
 * again. Another test destroys the activity while its requests are held back and passes only if
 * the late replies raise nothing. The report test compares page 1 with the server's own list.
 */
package com.dorsaza.zjkssp.activity;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.webservice.WebServiceExecutorService;
import com.dorsaza.zhangjiakoussp.SuiShouPaiServer;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapDataTableResultInfo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.GetJuBaoPaiMing;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zjkssp.R;

@RunWith(RobolectricTestRunner.class)
public class SuiShouPaiPaiMingActivityTest {

	private SuiShouPaiPaiMingActivity rankings;

	@Before
	public void open() throws Exception {
		LocalServer.start();
		rankings = Robolectric.buildActivity(SuiShouPaiPaiMingActivity.class).setup().get();
		LocalServer.settle();
	}

	@Test
	public void theAwardRankingFollowsTheChosenMonth() throws Exception {
		View award = page(0);
		// The label defaults to the current month, formatted as yyyy-MM in the JVM's default time
		// zone.
		assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(award, R.id.shj_main_riqi));
		// Each row is read as name and count joined by a space, from item_paiming_2 and
		// item_paiming_3.
		assertEquals(rows("李华 80", "张明 20"), rows(award));

		award.findViewById(R.id.shj_main_riqi).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar last = Calendar.getInstance();
		// Calendar.add crosses the year boundary, so January becomes December of the year before.
		// Day 1 is valid in every month.
		last.add(Calendar.MONTH, -1);
		picker.getDatePicker().updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 1);
		// BUTTON2 is the same constant as BUTTON_NEGATIVE. The test expects pressing it to apply
		// the picked month and trigger a new request, which settle() then waits out.
		picker.getButton(DialogInterface.BUTTON2).performClick();
		LocalServer.settle();

		assertEquals(new SimpleDateFormat("yyyy-MM").format(last.getTime()), text(award, R.id.shj_main_riqi));
		assertEquals(rows("王芳 100", "李华 50", "张明 10"), rows(award));
	}

	@Test
	public void leavingBeforeTheRankingsArriveDropsThem() throws Exception {
		CountDownLatch slowNetwork = new CountDownLatch(1);
		// These five tasks are submitted ahead of the activity and stay blocked until the latch
		// opens. The test relies on them holding back the activity's requests until after
		// destroy().
		for (int i = 0; i < 5; i++) {
			WebServiceExecutorService.INSTANCE.getExecutor().submit(() -> {
				slowNetwork.await();
				return null;
			});
		}
		Robolectric.buildActivity(SuiShouPaiPaiMingActivity.class).setup().pause().stop().destroy();
		// Releasing the latch lets the held requests finish for an activity that is already
		// destroyed.
		slowNetwork.countDown();
		// No assertion follows. The test fails only through an exception, such as one raised while
		// the late replies are handled.
		SuiShouPaiServer.awaitReplies();
	}

	@Test
	public void theReportRankingShowsTheServersCountsAndDays() throws Exception {
		List<GetJuBaoPaiMing> server = ParseSoapDataTableResultInfo.parse(
				(SoapObject) LocalServer.reply(h -> WebserviceMethod.SuiShouPai.GetJuBaoPaiMing(h, 1)).obj, GetJuBaoPaiMing.class).Data;
		((ViewPager) rankings.findViewById(R.id.fragment_suishoupai_paiming)).setCurrentItem(1);
		// page() relies on the adapter's getItem returning the fragment already in the pager,
		// since a fresh one would have no view yet. Moving the pager to page 1 is what gives that
		// fragment its view.
		ListView list = (ListView) page(1).findViewById(R.id.listview);

		assertEquals(server.size(), list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		GetJuBaoPaiMing top = server.get(0);
		// The last-report time is cut with substring(5, 10), so a value shaped yyyy-MM-dd… is
		// shown as MM-dd.
		assertEquals(top.EventTag_Name + " " + top.JuBaoCiSHu + " " + top.ZuiHouJuBaoTime.substring(5, 10),
				text(first, R.id.item_paiming_2) + " " + text(first, R.id.item_paiming_3) + " " + text(first, R.id.item_paiming_4));
	}

	private View page(int index) {
		ViewPager pager = (ViewPager) rankings.findViewById(R.id.fragment_suishoupai_paiming);
		return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	private static List<String> rows(String... rows) {
		List<String> list = new ArrayList<String>();
		for (String row : rows) {
			list.add(row);
		}
		return list;
	}

	private static List<String> rows(View page) {
		ListView list = (ListView) page.findViewById(R.id.listview);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Passing a null convertView makes the adapter inflate a fresh row for every position.
			View row = list.getAdapter().getView(i, null, (ViewGroup) list);
			rows.add(text(row, R.id.item_paiming_2) + " " + text(row, R.id.item_paiming_3));
		}
		return rows;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
