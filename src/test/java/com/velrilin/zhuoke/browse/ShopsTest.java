/*
 * Drives the organisation page, the goods-selling shop page and the recommended-shops screen, and
 * checks each against the rows the test server holds. Each test starts from the home feed or
 * builds its activity directly. It waits for the asynchronous loads with waitFor, then follows
 * taps into the next started activity and checks the extras that activity was given. The favourite
 * check reads the favourites table around each tap, so it holds whether or not the favourite was
 * already set when the test began.
 */
package com.velrilin.zhuoke.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ZLDianPuTuiJianActivity;
import com.velrilin.zhuoke.activity.ZLIndexActivity;
import com.velrilin.zhuoke.activity.ZLNormalOfferDetailActivity;
import com.velrilin.zhuoke.activity.ZLShopDetailActivity;
import com.velrilin.zhuoke.activity.ZLShopIntroDetail;
import com.velrilin.zhuoke.activity.ZLWangShopDetailActivity;
import com.velrilin.zhuoke.activity.ZLZhuanChangDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The organisation and shop pages, favourites, the intro and the recommended shops. */
public class ShopsTest extends BrowseTestBase {
	/**
	 * Scans every shop favourite and counts those of this user on this shop. A row saved twice
	 * makes the count 2, so comparing with 1 or 0 also catches duplicates.
	 */
	private int favourites(int user, int shop) {
		int n = 0;
		for (com.google.gson.JsonObject f : server.all("favourites", "Kind", "shop")) {
			n += f.get("UserID").getAsInt() == user && f.get("TargetID").getAsInt() == shop ? 1 : 0;
		}
		return n;
	}

	@Test
	public void organisationPageShowsItsSessionsKeepsTheFavouriteAndOpensTheIntro() throws Exception {
		ZLIndexActivity index = feed("buyer01");
		tapRow((AdapterView<?>) index.findViewById(R.id.index_list_jigou), 0);
		ZLShopDetailActivity shop = next(ZLShopDetailActivity.class);
		waitFor("the shop", () -> text(shop, R.id.shop_detail_webview_title).equals("翰墨轩艺术机构"));
		AdapterView<?> sessions = (AdapterView<?>) shop.findViewById(R.id.shop_detail_listview);
		waitFor("its running sessions", () -> count(sessions) == 1);
		assertEquals("近现代书画专场", rowText(sessions, 0, R.id.shop_zc_list_title));
		click(shop, R.id.shop_detail_history_btn);
		// The history button swaps the rows of the same list, which already held one row. The wait
		// therefore needs the past session's title as well as the count.
		waitFor("its past sessions", () -> count(sessions) == 1 && rowText(sessions, 0, R.id.shop_zc_list_title).equals("玉器杂项往期"));
		row(sessions, 0).findViewById(R.id.shop_zc_list_img).performClick();
		idle();
		assertEquals("3", next(ZLZhuanChangDetailActivity.class).getIntent().getStringExtra("auctionid"));

		// The start state is read, not assumed. If user 1 already favours shop 1, the first tap
		// removes it (收藏, count 0) and the second restores it (已收藏, count 1); otherwise the order
		// is reversed. Either way the table ends as it began.
		boolean kept = favourites(1, 1) == 1;
		click(shop, R.id.shop_detail_layout_shoucang);
		waitFor("the favourite", () -> text(shop, R.id.shop_detail_shoucang_text).equals(kept ? "收藏" : "已收藏"));
		assertEquals(kept ? 0 : 1, favourites(1, 1));
		click(shop, R.id.shop_detail_layout_shoucang);
		waitFor("the favourite undone", () -> text(shop, R.id.shop_detail_shoucang_text).equals(kept ? "已收藏" : "收藏"));
		assertEquals(kept ? 1 : 0, favourites(1, 1));

		click(shop, R.id.shop_detail_Intro_more);
		ZLShopIntroDetail intro = next(ZLShopIntroDetail.class);
		waitFor("the intro", () -> text(intro, R.id.shop_intro_adress).contains("琉璃厂"));
		assertEquals("010-88880001", text(intro, R.id.shop_intro_lianxifangshi));
	}

	@Test
	public void shopPageListsItsGoodsAndOpensThemByKind() throws Exception {
		ZLIndexActivity index = feed(null);
		tapRow((AdapterView<?>) index.findViewById(R.id.index_list_shangjia), 0);
		ZLWangShopDetailActivity shop = next(ZLWangShopDetailActivity.class);
		AdapterView<?> goods = (AdapterView<?>) shop.findViewById(R.id.shop_wang_detail_listview);
		// The expected count comes from the offers table for CompanyID 2, so the wait follows the
		// seed data.
		int expected = server.all("offers", "CompanyID", 2).size();
		waitFor("its goods", () -> count(goods) == expected);
		int cup = -1;
		// Keeps the index of the last row titled 粉彩小杯; that row is expected to open offer 8.
		for (int i = 0; i < expected; i++) {
			cup = rowText(goods, i, R.id.shop_wang_zc_list_title).equals("粉彩小杯") ? i : cup;
		}
		tapRow(goods, cup);
		assertEquals(8, next(ZLNormalOfferDetailActivity.class).getIntent().getIntExtra("id", 0));
	}

	@Test
	public void recommendedShopsLoadMoreAndOpenByKind() throws Exception {
		// nothing in the app starts this screen; it is registered in the manifest and started here as the system would
		ZLDianPuTuiJianActivity tj = Robolectric.buildActivity(ZLDianPuTuiJianActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ZLDianPuTuiJianActivity.class)).setup().get();
		ListView list = (ListView) tj.findViewById(R.id.dianputuijian_listview);
		long open = server.table("shops").stream().filter(s -> s.get("Status").getAsInt() == 1).count(); // a free shop opens on application
		waitFor("the shops", () -> count(list) == open);
		assertEquals("翰墨轩艺术机构", rowText(list, 0, R.id.index_wangpu_tem_title)); // the most active first
		android.widget.HeaderViewListAdapter all = (android.widget.HeaderViewListAdapter) list.getAdapter();
		// With a footer present, the last position of a HeaderViewListAdapter is the footer, so
		// clicking its view asks for the next page. Every open shop already fits on the first
		// page, so the expected answer is the no-data toast.
		all.getView(all.getCount() - 1, null, list).performClick(); // 加载更多
		waitFor("the end", () -> lastToast().equals(tj.getString(R.string.nodatashow)));
		row(list, 0).findViewById(R.id.index_wangpu_item_image).performClick();
		idle();
		assertTrue(org.robolectric.Shadows.shadowOf(tj).getNextStartedActivity().getComponent().getClassName()
				.endsWith("ZLShopDetailActivity"));
	}
}
