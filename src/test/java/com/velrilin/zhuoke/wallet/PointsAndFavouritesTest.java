/*
 * Covers the buyer's points page and the 收藏 list, reached from the member centre through
 * WalletScreens helpers. The points test checks the total, then pages through the records ten at a
 * time. The favourites test marks a shop and a lot on their own pages, finds each in the grid
 * under its tab, and opens it from there. It then takes the mark back on that page and reloads the
 * tab to see the entry gone. tap, mark and open each end with idle() or a wait, so the next
 * activity or label is ready.
 */
package com.velrilin.zhuoke.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqJifenActivity;
import com.velrilin.zhuoke.activity.YxqMemberActivity;
import com.velrilin.zhuoke.activity.YxqShouCangActivity;
import com.velrilin.zhuoke.activity.ZLPaiOfferDetailActivity;
import com.velrilin.zhuoke.activity.ZLShopDetailActivity;
import com.velrilin.zhuoke.activity.ZLZhuanChangDetailActivity;

import org.junit.Test;

import zhuoke.stub.Phone;

public class PointsAndFavouritesTest extends WalletScreens {
	@Test
	public void pointsTotalAndItsRecordsPageByPage() throws Exception {
		YxqMemberActivity member = memberCentre("buyer01");
		click(member, R.id.member_top_jifen_btn);
		YxqJifenActivity points = next(YxqJifenActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) points.findViewById(R.id.jifen_refresh_list);
		ListView list = pull.getRefreshableView();
		waitFor("the points", () -> text(points, R.id.jifen_myjifen_count).equals("120"));
		// Ten rows on the first page and twelve after the pull-up, so the oldest record, 注册赠送,
		// ends up at index 11.
		waitFor("the first page", () -> list.getAdapter() != null && rows(list).getCount() == 10);
		assertEquals("购买商品", rowText(list, 0, R.id.jifen_tem_title)); // newest first
		assertEquals("+10", rowText(list, 0, R.id.jifen_tem_jfadd));
		pullUp(pull);
		waitFor("the second page", () -> rows(list).getCount() == 12);
		assertEquals("注册赠送", rowText(list, 11, R.id.jifen_tem_title));
	}

	/**
	 * Passes the position as both position and id, then idles so the item listener's activity has
	 * started before next() is called.
	 */
	private static void tap(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, position);
		idle();
	}

	/** Taps the page's 收藏 and waits for the word it shows after. */
	private static void mark(Activity page, int button, int label, String now) throws Exception {
		click(page, button);
		waitFor(now, () -> text(page, label).equals(now));
	}

	/** Taps the picture of the grid's row: the page it stands for opens. */
	private <T extends Activity> T open(GridView grid, Class<T> page) throws Exception {
		// Only the first row is opened, since at each point the grid holds a single entry.
		row(grid, 0).findViewById(R.id.shoucang_img).performClick();
		idle();
		return next(page);
	}

	@Test
	public void favouritesMadeOnThePagesAreListedOpenAndGoWhenTakenBack() throws Exception {
		memberCentre("shopfee01");
		// The feed's first 机构 row is the shop that is marked later and expected back by name in
		// the shop tab.
		click(home, R.id.home_tab_main);
		AdapterView<?> organs = (AdapterView<?>) Phone.tab(home).findViewById(R.id.index_list_jigou);
		waitFor("the home feed", () -> organs.getAdapter() != null && rows(organs).getCount() > 0);
		tap(organs, 0);
		ZLShopDetailActivity shop = next(ZLShopDetailActivity.class);
		waitFor("the shop", () -> text(shop, R.id.shop_detail_webview_title).equals("翰墨轩艺术机构"));
		mark(shop, R.id.shop_detail_layout_shoucang, R.id.shop_detail_shoucang_text, "已收藏");
		AdapterView<?> sessions = (AdapterView<?>) shop.findViewById(R.id.shop_detail_listview);
		waitFor("its sessions", () -> sessions.getAdapter() != null && rows(sessions).getCount() > 0);
		row(sessions, 0).findViewById(R.id.shop_zc_list_img).performClick();
		idle();
		ZLZhuanChangDetailActivity zc = next(ZLZhuanChangDetailActivity.class);
		AdapterView<?> lots = (AdapterView<?>) zc.findViewById(R.id.zcdetail_paipin_list);
		waitFor("its lots", () -> lots.getAdapter() != null && rows(lots).getCount() > 0);
		tap(lots, 0);
		ZLPaiOfferDetailActivity pai = next(ZLPaiOfferDetailActivity.class);
		// The lot's ID comes from the intent and is used later to look up its expected name on the
		// server and to check that the grid reopens the same lot.
		int lot = pai.getIntent().getIntExtra("id", 0);
		waitFor("the lot", () -> text(pai, R.id.pai_offer_qipai_price).startsWith("￥"));
		mark(pai, R.id.pai_offer_layout_shoucang, R.id.pai_offer_shoucang_text, "已收藏");
		// Finishes the lot, session and shop pages, so the home screen is on top again.
		close(pai, zc, shop);

		click(home, R.id.home_tab_personal);
		click(Phone.tab(home), R.id.member_top_shoucang_btn);
		YxqShouCangActivity fav = next(YxqShouCangActivity.class);
		PullToRefreshGridView pull = (PullToRefreshGridView) fav.findViewById(R.id.shoucang_pull_refresh_grid);
		// A mode that shows the footer loading layout is one that answers a pull-up.
		assertTrue("a pull-up asks for the next page", pull.getMode().showFooterLoadingLayout());
		GridView grid = pull.getRefreshableView();
		waitFor("the lot", () -> rows(grid).getCount() == 1);
		assertEquals(server.find("offers", "ID", lot).get("Name").getAsString(), rowText(grid, 0, R.id.shoucang_name));
		ZLPaiOfferDetailActivity again = open(grid, ZLPaiOfferDetailActivity.class);
		assertEquals(lot, again.getIntent().getIntExtra("id", 0));
		// the list has no remove control: the mark is taken back on the page and the list, asked again, has lost it
		waitFor("the lot", () -> text(again, R.id.pai_offer_shoucang_text).equals("已收藏"));
		mark(again, R.id.pai_offer_layout_shoucang, R.id.pai_offer_shoucang_text, "收藏");
		close(again);
		// Tapping the product tab again reloads the list from the server, where the lot is no
		// longer marked.
		click(fav, R.id.shoucang_chanpin_btn);
		waitFor("the lot gone", () -> rows(grid).getCount() == 0);

		// The shop tab lists marked shops, checked and cleared the same way as the lot.
		click(fav, R.id.shoucang_dianpu_btn);
		waitFor("the shop", () -> rows(grid).getCount() == 1);
		assertEquals("翰墨轩艺术机构", rowText(grid, 0, R.id.shoucang_name));
		ZLShopDetailActivity shopAgain = open(grid, ZLShopDetailActivity.class);
		waitFor("the shop", () -> text(shopAgain, R.id.shop_detail_shoucang_text).equals("已收藏"));
		mark(shopAgain, R.id.shop_detail_layout_shoucang, R.id.shop_detail_shoucang_text, "收藏");
		close(shopAgain);
		click(fav, R.id.shoucang_dianpu_btn);
		waitFor("the shop gone", () -> rows(grid).getCount() == 0);
	}
}
