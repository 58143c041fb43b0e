/*
 * Checks that the share list screen shows the server's first page in the same order. ShareIDs
 * fetched directly with SuiShouPaiServer.page(1) are compared with the list items after the
 * screen's requests have been answered.
 */
package com.dorsaza.zjkssp.activity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;

import com.dorsaza.LocalServer;
import com.dorsaza.zhangjiakoussp.SuiShouPaiServer;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;
import com.dorsaza.zjkssp.R;

@RunWith(RobolectricTestRunner.class)
public class SuiShouPaiActivityTest {

	@Test
	public void itShowsTheServersFirstPageOfShares() throws Exception {
		LocalServer.start();
		List<String> expected = new ArrayList<String>();
		for (ShareListResponse s : SuiShouPaiServer.page(1)) {
			expected.add(s.ShareID);
		}

		ListView list = (ListView) Robolectric.buildActivity(SuiShouPaiActivity.class).setup().get().findViewById(R.id.listview);
		SuiShouPaiServer.awaitReplies();

		List<String> shown = new ArrayList<String>();
		// Header and footer views are skipped, so only the adapter's shares are compared.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			shown.add(((ShareListResponse) list.getItemAtPosition(i)).ShareID);
		}
		assertEquals(expected, shown);
	}
}
