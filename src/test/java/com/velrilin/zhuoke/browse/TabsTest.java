/*
 * Walks the home feed and the auction, flash-sale and merchant tabs. Rows tapped on each open the
 * session or shop screen with the expected extras, and the home feed's shortcut buttons switch
 * tabs and sub-tabs. Lists are reached through a helper that unwraps pull-to-refresh views, and
 * they are awaited with waitFor before rows are read. The cart button tests the log-in gate twice:
 * once backed out of and once completed. The paging test adds past sessions to the server's zc
 * table, derives the expected count from that table, and removes its rows again when done.
 */
package com.velrilin.zhuoke.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqCartActivity;
import com.velrilin.zhuoke.activity.ZLIndexActivity;
import com.velrilin.zhuoke.activity.ZLLoginActivity;
import com.velrilin.zhuoke.activity.ZLMiaopai;
import com.velrilin.zhuoke.activity.ZLPaimai;
import com.velrilin.zhuoke.activity.ZLShangjia;
import com.velrilin.zhuoke.activity.ZLShopDetailActivity;
import com.velrilin.zhuoke.activity.ZLWangShopDetailActivity;
import com.velrilin.zhuoke.activity.ZLZhuanChangDetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import zhuoke.stub.Phone;
import zhuoke.stub.ServerStandIn;

/** The home feed and the 拍卖, 秒拍 and 商家 tabs; paging's last page. */
public class TabsTest extends BrowseTestBase {
	/**
	 * The tabs wrap their lists in a pull-to-refresh view, while the feed's lists are plain. This
	 * returns the inner adapter view in the first case and the view itself otherwise, so callers
	 * count and read rows the same way.
	 */
	private static AdapterView<?> list(Activity a, int id) {
		android.view.View v = a.findViewById(id);
		return v instanceof PullToRefreshBase ? (AdapterView<?>) ((PullToRefreshBase<?>) v).getRefreshableView() : (AdapterView<?>) v;
	}

	@Test
	public void homeFeedCountsDownAndOpensSessionsShopsCartAndTabs() throws Exception {
		ZLIndexActivity index = feed(null);
		ListView yz = (ListView) list(index, R.id.index_list_yuzhan);
		assertEquals("明清瓷器预展", rowText(yz, 0, R.id.index_yuzhan_item_title));
		// The pre-show row shows a countdown; reading it, letting two seconds pass and reading
		// again proves the timer runs.
		String left = rowText(yz, 0, R.id.index_yuzhan_time);
		seconds(2);
		assertNotEquals(left, rowText(yz, 0, R.id.index_yuzhan_time));

		// 预展, 掌拍 and 秒拍 rows open their sessions, 秒拍 as flash sales ("1")
		int[] sessions = { R.id.index_list_yuzhan, R.id.index_list_zhangpai, R.id.index_list_miaopai };
		// For each row, the auctionid and offercode extras the session screen must receive.
		String[][] opened = { { "2", "0" }, { "1", "0" }, { "4", "1" } };
		for (int i = 0; i < sessions.length; i++) {
			tapRow(list(index, sessions[i]), 0);
			ZLZhuanChangDetailActivity zc = next(ZLZhuanChangDetailActivity.class);
			assertEquals(opened[i][0], zc.getIntent().getStringExtra("auctionid"));
			assertEquals(opened[i][1], zc.getIntent().getStringExtra("offercode"));
			// Finishing the session screen and returning brings the index back to the front, so
			// the next row can be tapped.
			zc.finish();
			returnFrom(zc, null);
		}
		tapRow(list(index, R.id.index_list_jigou), 0);
		ZLShopDetailActivity organ = next(ZLShopDetailActivity.class);
		assertEquals("1", organ.getIntent().getStringExtra("shopid"));
		organ.finish();
		returnFrom(organ, null);

		click(index, R.id.index_category_cart_btn);
		assertEquals("请先登录", lastToast());
		ZLLoginActivity login = next(ZLLoginActivity.class);
		click(login, R.id.iv_back_about);
		returnFrom(login, index); // back from the log-in opens no cart
		// getNextStartedActivity also takes the entry it returns, so null means nothing was
		// started after the log-in screen closed.
		assertEquals(null, org.robolectric.Shadows.shadowOf(index).getNextStartedActivity());
		click(index, R.id.index_category_cart_btn); // logged in this time, the cart follows
		ZLLoginActivity again = next(ZLLoginActivity.class);
		type(again, R.id.userNameText, "buyer01");
		type(again, R.id.passwdText, "123456");
		click(again, R.id.btnLogin);
		// The log-in screen finishes itself once the server accepts the credentials. Handing its
		// result back to the index is what opens the cart.
		waitFor("the log-in", again::isFinishing);
		returnFrom(again, index);
		YxqCartActivity cart = next(YxqCartActivity.class);
		cart.finish();
		returnFrom(cart, null);

		// 店铺推荐 opens the 商家 tab on 网铺, 鉴宝 on 机构 (the tab already open changes its sub-tab)
		click(index, R.id.index_category_shoptui_btn);
		idle();
		Activity shops = Phone.tab(home);
		assertTrue(shops instanceof ZLShangjia);
		waitFor("网铺", () -> count(list(shops, R.id.shangjia_pull_refresh_grid)) > 0);
		assertEquals("雅集网铺", rowText(list(shops, R.id.shangjia_pull_refresh_grid), 0, R.id.shangjia_name));
		// Each shortcut is tried from the main tab, so the index's buttons are tapped while the
		// index is the tab shown.
		click(home, R.id.home_tab_main);
		Phone.tab(home);
		click(index, R.id.index_category_jianbao_btn);
		idle();
		// This compares identity, not type: the 商家 activity already created is reused, and only
		// its sub-tab changes.
		assertTrue(Phone.tab(home) == shops);
		waitFor("机构", () -> count(list(shops, R.id.shangjia_pull_refresh_grid)) == 1
				&& rowText(list(shops, R.id.shangjia_pull_refresh_grid), 0, R.id.shangjia_name).equals("翰墨轩艺术机构"));
		click(home, R.id.home_tab_main);
		Phone.tab(home);
		click(index, R.id.index_category_yishudai_btn); // 艺术贷: the 商家 tab on 微拍
		idle();
		assertTrue(Phone.tab(home) == shops);
		waitFor("微拍", () -> count(list(shops, R.id.shangjia_pull_refresh_grid)) == 1
				&& rowText(list(shops, R.id.shangjia_pull_refresh_grid), 0, R.id.shangjia_name).equals("微拍堂"));
		click(home, R.id.home_tab_main);
		Phone.tab(home);
		click(index, R.id.index_category_nowpai_btn);
		idle();
		assertTrue(Phone.tab(home) instanceof ZLPaimai);
	}

	@Test
	public void auctionTabShowsRunningPastAndComingSessions() throws Exception {
		feed(null);
		Activity pm = tab(R.id.home_tab_paimai);
		AdapterView<?> rows = list(pm, R.id.paimai_refresh_list);
		waitFor("running sessions", () -> count(rows) > 0);
		assertEquals("近现代书画专场", rowText(rows, 0, R.id.paimai_list_title));
		assertEquals("距结束：", rowText(rows, 0, R.id.pai_list_time_miaoshu));
		// The 即日截拍 badge depends on the day of the run, so the expectation is computed. The first
		// ten characters of the session's end time are compared with those of the current time in
		// the same format.
		boolean endsToday = server.find("zc", "ID", 1).get("EndTime").getAsString()
				.startsWith(ServerStandIn.time(System.currentTimeMillis()).substring(0, 10));
		assertEquals(endsToday ? android.view.View.VISIBLE : android.view.View.GONE,
				row(rows, 0).findViewById(R.id.paimai_list_jirijiepai).getVisibility()); // 即日截拍
		click(pm, R.id.paimai_pre_btn);
		waitFor("coming sessions", () -> count(rows) > 0 && rowText(rows, 0, R.id.paimai_list_title).equals("明清瓷器预展"));
		assertEquals("距开始：", rowText(rows, 0, R.id.pai_list_time_miaoshu));
		click(pm, R.id.paimai_history_btn);
		waitFor("past sessions", () -> count(rows) > 0 && rowText(rows, 0, R.id.paimai_list_title).equals("玉器杂项往期"));
		row(rows, 0).findViewById(R.id.paimai_list_img).performClick();
		idle();
		assertEquals("3", next(ZLZhuanChangDetailActivity.class).getIntent().getStringExtra("auctionid"));
	}

	@Test
	public void flashSaleTabShowsItsSessionsAndOpensThemAsFlashSales() throws Exception {
		feed(null);
		Activity mp = tab(R.id.home_tab_shangou);
		assertTrue(mp instanceof ZLMiaopai);
		AdapterView<?> rows = list(mp, R.id.miaopai_refresh_list);
		waitFor("running flash sales", () -> count(rows) > 0);
		assertEquals("紫砂秒拍专场", rowText(rows, 0, R.id.miaopai_list_title));
		assertEquals("距结束 ", rowText(rows, 0, R.id.miaopai_list_time_miaoshu));
		click(mp, R.id.miaopai_pre_btn);
		waitFor("coming flash sales", () -> count(rows) > 0 && rowText(rows, 0, R.id.miaopai_list_title).equals("文房秒拍预告"));
		row(rows, 0).findViewById(R.id.miaopai_list_img).performClick();
		idle();
		ZLZhuanChangDetailActivity zc = next(ZLZhuanChangDetailActivity.class);
		assertEquals("5", zc.getIntent().getStringExtra("auctionid"));
		assertEquals("1", zc.getIntent().getStringExtra("offercode")); // 秒拍
	}

	@Test
	public void merchantTabListsEachKindAndOpensItsPage() throws Exception {
		feed(null);
		Activity sj = tab(R.id.home_tab_shangjia);
		AdapterView<?> grid = list(sj, R.id.shangjia_pull_refresh_grid);
		click(sj, R.id.shangjia_weipai_btn);
		waitFor("微拍", () -> count(grid) == 1 && rowText(grid, 0, R.id.shangjia_name).equals("微拍堂"));
		row(grid, 0).findViewById(R.id.shangjia_img).performClick();
		idle();
		assertEquals("4", next(ZLShopDetailActivity.class).getIntent().getStringExtra("shopid"));
		click(sj, R.id.shangjia_mianfeidianpu_btn);
		waitFor("免费店铺", () -> count(grid) > 0 && rowText(grid, 0, R.id.shangjia_name).equals("自在小店"));
		row(grid, 0).findViewById(R.id.shangjia_img).performClick();
		idle();
		ZLWangShopDetailActivity shop = next(ZLWangShopDetailActivity.class);
		assertEquals("3", shop.getIntent().getStringExtra("shopid"));
		assertEquals("0", shop.getIntent().getStringExtra("iswang"));
	}

	@Test
	public void pullingUpLoadsTheNextPageUntilAShortOne() throws Exception {
		List<JsonObject> added = new ArrayList<>();
		try {
			// Adds 21 past sessions so the history needs more than one page. Session i started
			// (i+30)*2 hours ago and ended (i+30) hours ago; for example, i = 0 ran from 60 to 30
			// hours ago.
			for (int i = 0; i < 21; i++) {
				JsonObject zc = new JsonObject();
				zc.addProperty("CompanyID", 99);
				zc.addProperty("Title", "往期专场" + i);
				zc.addProperty("Type", 0);
				zc.addProperty("StartTime", ServerStandIn.time(System.currentTimeMillis() - 7200_000L * (i + 30)));
				zc.addProperty("EndTime", ServerStandIn.time(System.currentTimeMillis() - 3600_000L * (i + 30)));
				zc.addProperty("PCID", 1);
				zc.addProperty("ClickCount", 0);
				zc.addProperty("BigImagesUrl", "/img/zc1.png");
				server.insert("zc", zc);
				added.add(zc);
			}
			// The expected total counts every type 0 session the server puts in state 2, including
			// the seeded ones, not only the 21 added.
			int past = 0;
			for (JsonObject zc : server.table("zc")) {
				past += zc.get("Type").getAsInt() == 0 && ServerStandIn.state(zc) == 2 ? 1 : 0;
			}
			// A copy of the count, since the lambda below can capture only an effectively final
			// local.
			int all = past;
			feed(null);
			Activity pm = tab(R.id.home_tab_paimai);
			click(pm, R.id.paimai_history_btn);
			PullToRefreshListView pulled = (PullToRefreshListView) pm.findViewById(R.id.paimai_refresh_list);
			AdapterView<?> rows = pulled.getRefreshableView();
			// The first page holds 20 rows. The next pull loads the rest as a page shorter than
			// 20, which ends paging.
			waitFor("the first page", () -> count(rows) == 20);
			pullUp(pulled);
			waitFor("the last page", () -> count(rows) == all);
			// After a short page, a further pull is answered with a toast alone. An unchanged
			// server log size shows that no request was sent.
			int calls = server.log.size();
			pullUp(pulled);
			assertEquals("没有更多了!", lastToast());
			assertEquals(calls, server.log.size());
		} finally {
			// The added sessions are removed even when an assertion fails, so other tests see the
			// zc table as seeded.
			server.table("zc").removeAll(added);
		}
	}
}
