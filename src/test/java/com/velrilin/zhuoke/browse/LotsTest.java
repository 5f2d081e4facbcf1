/*
 * Drives the lot screens against the test server and checks what the screens show and what the
 * server's tables and request log hold afterwards. A session is reached by tapping the first row
 * of a home-feed list, and a lot by matching a title suffix in its list. A lot can also be opened
 * directly by id and aucid. nextPrice derives the expected bid from the offers and bids tables, so
 * the dialog texts and the stored bids are checked against one figure. The test that inserts its
 * own session and offer removes both in a finally block, so the tables are unchanged for the other
 * tests.
 */
package com.velrilin.zhuoke.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.PbbMiaoPaiActivity;
import com.velrilin.zhuoke.activity.SendSeclectPopupWindow;
import com.velrilin.zhuoke.activity.YxqCartActivity;
import com.velrilin.zhuoke.activity.YxqOrderInfoActivity;
import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.activity.ZLIndexActivity;
import com.velrilin.zhuoke.activity.ZLLoginActivity;
import com.velrilin.zhuoke.activity.ZLMiaoOfferDetailActivity;
import com.velrilin.zhuoke.activity.ZLNormalOfferDetailActivity;
import com.velrilin.zhuoke.activity.ZLOutPriceHistory;
import com.velrilin.zhuoke.activity.ZLPaiOfferDetailActivity;
import com.velrilin.zhuoke.activity.ZLSearchOfferActivity;
import com.velrilin.zhuoke.activity.ZLSelectPayTypeActivity;
import com.velrilin.zhuoke.activity.ZLZhuanChangDetailActivity;
import com.velrilin.zhuoke.bean.OrderBean;
import com.velrilin.zhuoke.zl.ImagePagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.IntStream;

import zhuoke.stub.ServerStandIn;

/** A session and its lots, bidding, buying a flash-sale lot (on through checkout), goods to the cart; the rules under them. */
public class LotsTest extends BrowseTestBase {
	/** The session's detail opened from its home-feed row, and its lots. */
	private ZLZhuanChangDetailActivity session(ZLIndexActivity index, int list) throws Exception {
		// Always the first row, so which session opens depends on the order of that feed list.
		tapRow((AdapterView<?>) index.findViewById(list), 0);
		ZLZhuanChangDetailActivity zc = next(ZLZhuanChangDetailActivity.class);
		waitFor("its lots", () -> count(lots(zc)) > 0);
		return zc;
	}

	private static AdapterView<?> lots(ZLZhuanChangDetailActivity zc) {
		return (AdapterView<?>) zc.findViewById(R.id.zcdetail_paipin_list);
	}

	private static void tapLot(ZLZhuanChangDetailActivity zc, String name) {
		// The first row whose title ends with the name is tapped, so a name that is the tail of an
		// earlier title would pick that lot.
		for (int i = 0; i < count(lots(zc)); i++) {
			if (rowText(lots(zc), i, R.id.zcdetail_paipin_item_title).endsWith(name)) {
				tapRow(lots(zc), i);
				return;
			}
		}
		throw new AssertionError("no lot " + name);
	}

	/** The price the next bid must offer, as the stand-in keeps it. */
	private String nextPrice(int offer) {
		JsonObject of = server.find("offers", "ID", offer);
		// With no bids yet the start Price is the next bid; otherwise it is NewPrice plus the step
		// JTPrice, e.g. 1200 + 100 gives 1300.
		double p = server.all("bids", "OfferID", offer).isEmpty() ? of.get("Price").getAsDouble()
				: of.get("NewPrice").getAsDouble() + of.get("JTPrice").getAsDouble();
		// The cast drops the fraction, so 1300.0 becomes "1300", the form in which the dialog
		// texts and the shown price are matched.
		return String.valueOf((long) p);
	}

	private ZLPaiOfferDetailActivity lot(int id, int aucid) throws Exception {
		// Opens the lot straight from an intent with the offer id and session aucid, without going
		// through the feed.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ZLPaiOfferDetailActivity.class).putExtra("id", id).putExtra("aucid", aucid);
		ZLPaiOfferDetailActivity pai = Robolectric.buildActivity(ZLPaiOfferDetailActivity.class, i).setup().get();
		// A start price beginning with the currency sign marks the lot's data as loaded.
		waitFor("the lot", () -> text(pai, R.id.pai_offer_qipai_price).startsWith("￥"));
		return pai;
	}

	@Test
	public void sessionSortsItsLotsCountsDownAndOpensALotByItsType() throws Exception {
		ZLIndexActivity index = feed(null);
		ZLZhuanChangDetailActivity zc = session(index, R.id.index_list_zhangpai);
		assertEquals("近现代书画专场", text(zc, R.id.zcdetail_webview_title));
		assertEquals("距结束:", text(zc, R.id.zcdetail_time_title));
		click(zc, R.id.zcdetail_jiage_btn); // by price, the highest first
		// The expected first row is whichever of offers 1 and 2 has the higher NewPrice; on a tie
		// 山水四条屏 is expected.
		String dearest = server.find("offers", "ID", 1).get("NewPrice").getAsDouble() > server.find("offers", "ID", 2).get("NewPrice").getAsDouble()
				? "齐白石风格虾趣图" : "山水四条屏";
		// Both the sort=6 request and the reordered first row are needed, so a list that already
		// began with that lot can't pass alone.
		waitFor("sorted by price", () -> server.log.stream().anyMatch(l -> l.contains("sort=6"))
				&& rowText(lots(zc), 0, R.id.zcdetail_paipin_item_title).endsWith(dearest));
		String left = text(zc, R.id.zcdetail_jujieshu_time);
		seconds(2);
		// Two simulated seconds must change the remaining time, showing the countdown ticks.
		assertNotEquals(left, text(zc, R.id.zcdetail_jujieshu_time));
		tapLot(zc, "山水四条屏");
		ZLPaiOfferDetailActivity pai = next(ZLPaiOfferDetailActivity.class);
		// Lot 2 belongs to session 1, and both reach the detail as intent extras.
		assertEquals(2, pai.getIntent().getIntExtra("id", 0));
		assertEquals(1, pai.getIntent().getIntExtra("aucid", 0));
		pai.finish();
		returnFrom(pai, null);
		left = text(zc, R.id.zcdetail_jujieshu_time);
		seconds(2); // the countdown goes on after the lot was shown in front
		assertNotEquals(left, text(zc, R.id.zcdetail_jujieshu_time));
	}

	@Test
	public void bidAtTheNextPriceIsRecordedAndShownInTheHistory() throws Exception {
		ZLIndexActivity index = feed("weipai01");
		ZLZhuanChangDetailActivity zc = session(index, R.id.index_list_zhangpai);
		tapLot(zc, "齐白石风格虾趣图");
		ZLPaiOfferDetailActivity pai = next(ZLPaiOfferDetailActivity.class);
		waitFor("the lot", () -> text(pai, R.id.pai_offer_qipai_price).startsWith("￥"));
		assertEquals("申请出价", text(pai, R.id.pai_offer_layout_chujia_text));
		// Read before the click, since the bid changes NewPrice and the bids table.
		String price = nextPrice(1);
		click(pai, R.id.pai_offer_layout_chujia);
		// The first dialog confirms the amount and the second reports success; each is answered
		// with yes.
		yes(dialogSaying("当前出价金额为" + price));
		yes(dialogSaying("恭喜您出价成功"));
		List<JsonObject> bids = server.all("bids", "OfferID", 1);
		// The newest bid is the last row for offer 1; the test expects user 5 for weipai01.
		JsonObject mine = bids.get(bids.size() - 1);
		assertEquals(5, mine.get("UserID").getAsInt());
		assertEquals(Double.parseDouble(price), mine.get("Price").getAsDouble(), 0.001);
		// After the bid the shown current price is the amount just bid.
		waitFor("the new price", () -> text(pai, R.id.pai_offer_qipai_price).equals("￥" + price));
		ViewPager vp = (ViewPager) pai.findViewById(R.id.zl_offer_vp);
		assertEquals(1, vp.getAdapter().getCount()); // the reload keeps one page per picture
		// Clicking the first page opens the image viewer with the lot's picture URLs.
		vp.getChildAt(0).performClick(); // the picture
		idle();
		ImagePagerActivity pictures = next(ImagePagerActivity.class);
		assertTrue(pictures.getIntent().getStringArrayExtra("image_urls")[0].endsWith("/img/offer1.png"));
		pictures.finish();
		returnFrom(pictures, null);

		String was = text(pai, R.id.pai_offer_shoucang_text);
		click(pai, R.id.pai_offer_layout_shoucang);
		// Only a change of the favourite label is checked, so either direction of the toggle
		// passes.
		waitFor("the favourite", () -> !text(pai, R.id.pai_offer_shoucang_text).equals(was));

		click(pai, R.id.pai_offer_layout_gengduo);
		// Waits until an activity has been started before next takes it as the bid history.
		waitFor("the history", () -> RuntimeEnvironment.getApplication() != null
				&& org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		ZLOutPriceHistory history = next(ZLOutPriceHistory.class);
		AdapterView<?> rows = (AdapterView<?>) history.findViewById(R.id.outprice_history_lst);
		// bids was read right after this bid, so the history must show exactly that many rows.
		waitFor("the bids", () -> count(rows) == bids.size());
		// The newest bid heads the list as NO.1, with its bidder's name and price.
		assertEquals("微拍", rowText(rows, 0, R.id.outprice_list_name));
		assertEquals("￥" + price, rowText(rows, 0, R.id.outprice_list_price));
		assertEquals("NO.1", rowText(rows, 0, R.id.outprice_list_order));
	}

	@Test
	public void bidIsRefusedWhenThePriceHasMovedOnOrTheBidderIsNotVerified() throws Exception {
		login("weipai01", "123456");
		ZLPaiOfferDetailActivity pai = lot(2, 1);
		// Read before the other bid below, so it becomes the stale figure this screen still
		// offers.
		String offered = nextPrice(2);
		// another bidder gets in first
		new java.net.URL(server.url() + "/OfferDetail/BidJs?uid=2&id=2&aucid=1&price=" + offered).openStream().close();
		// The count after that bid; the refused bids below must leave it unchanged.
		int bids = server.all("bids", "OfferID", 2).size();
		click(pai, R.id.pai_offer_layout_chujia);
		yes(dialogSaying("当前出价金额为" + offered));
		yes(dialogSaying("当前价已有变动"));
		assertEquals(bids, server.all("bids", "OfferID", 2).size());
		// After the refusal the screen shows the other bidder's price as current.
		waitFor("the price now", () -> text(pai, R.id.pai_offer_qipai_price).equals("￥" + offered));

		login("buyer01", "123456"); // no real-name verification
		// A new lot screen for the new login; nextPrice is read again, as the price has moved.
		ZLPaiOfferDetailActivity unverified = lot(2, 1);
		click(unverified, R.id.pai_offer_layout_chujia);
		yes(dialogSaying("当前出价金额为" + nextPrice(2)));
		// Even at the current next price, the bid is refused for lack of verification.
		yes(dialogSaying("未实名认证"));
		assertEquals(bids, server.all("bids", "OfferID", 2).size());
	}

	@Test
	public void biddingOpensWhenTheStartCountdownReachesZero() throws Exception {
		// Declared outside the try so finally can remove both rows even when an insert or a check
		// fails.
		JsonObject zc = new JsonObject(), of = new JsonObject();
		try {
			zc.addProperty("CompanyID", 1);
			zc.addProperty("Title", "即将开拍");
			zc.addProperty("Type", 0);
			// Starts 8 seconds from now and ends an hour later, so the lot opens in its
			// before-start state.
			zc.addProperty("StartTime", ServerStandIn.time(System.currentTimeMillis() + 8000));
			zc.addProperty("EndTime", ServerStandIn.time(System.currentTimeMillis() + 3600_000));
			zc.addProperty("PCID", 180);
			zc.addProperty("ClickCount", 0);
			zc.addProperty("BigImagesUrl", "/img/zc1.png");
			int aucid = server.insert("zc", zc);
			// All four price fields get 100.0, so the lot has one price whether or not it has
			// bids.
			for (String k : new String[] { "Price", "NewPrice", "JTPrice", "MinPrice" }) {
				of.addProperty(k, 100.0);
			}
			of.addProperty("AucId", aucid);
			of.addProperty("CompanyID", 1);
			of.addProperty("Name", "开拍测试");
			of.addProperty("F1", 2);
			of.addProperty("InventoryCount", 1);
			of.addProperty("PCID", 180);
			of.addProperty("ClickCount", 0);
			of.addProperty("SmallImagesUrl", "/img/offer1.png");
			of.addProperty("BigImagesUrl", "/img/offer1.png");
			int id = server.insert("offers", of);
			// Launched without a login, so the bid below must lead to the login screen.
			launch();
			ZLPaiOfferDetailActivity pai = lot(id, aucid);
			assertEquals("即将开始", text(pai, R.id.pai_offer_layout_chujia_text));
			// One simulated second at a time, at most ten, stopping as soon as bidding opens; the
			// ended label must never show in between.
			for (int i = 0; i < 10 && !text(pai, R.id.pai_offer_layout_chujia_text).equals("申请出价"); i++) {
				seconds(1);
				assertNotEquals("已结束", text(pai, R.id.pai_offer_layout_chujia_text));
			}
			assertEquals("申请出价", text(pai, R.id.pai_offer_layout_chujia_text));
			click(pai, R.id.pai_offer_layout_chujia); // the bid answers: log in first
			assertEquals(ZLLoginActivity.class.getName(),
					org.robolectric.Shadows.shadowOf(pai).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// The offer goes first, then its session.
			server.table("offers").remove(of);
			server.table("zc").remove(zc);
		}
	}

	@Test
	public void buyingAFlashSaleLotTakesStockOnceAndChecksOutAFlashSaleOrder() throws Exception {
		ZLIndexActivity index = feed("buyer01");
		ZLZhuanChangDetailActivity zc = session(index, R.id.index_list_miaopai);
		tapLot(zc, "朱泥西施壶");
		ZLMiaoOfferDetailActivity miao = next(ZLMiaoOfferDetailActivity.class);
		waitFor("the lot", () -> text(miao, R.id.miao_offer_layout_goumai_text).equals("立即购买"));
		// Read before buying, so a single decrement can be checked now and again after checkout.
		int stock = server.find("offers", "ID", 5).get("InventoryCount").getAsInt();
		click(miao, R.id.miao_offer_layout_goumai);
		yes(dialogSaying("确认购买吗"));
		YxqOrderInfoActivity info = next(YxqOrderInfoActivity.class);
		// info.cid names the cart row the purchase made; the test expects Kind 2 here and on the
		// order for a flash-sale purchase.
		JsonObject cart = server.find("carts", "ID", info.cid);
		assertEquals(1, cart.get("UserID").getAsInt());
		assertEquals(5, cart.get("OfferID").getAsInt());
		assertEquals(2, cart.get("Kind").getAsInt());
		// Stock is taken at purchase, before any checkout.
		assertEquals(stock - 1, server.find("offers", "ID", 5).get("InventoryCount").getAsInt());
		ExpandableListView lines = (ExpandableListView) info.findViewById(R.id.list);
		waitFor("the checkout", () -> lines.getExpandableListAdapter() != null);
		assertEquals("600.00", text(info, R.id.orderinfo_price));
		// The first child row is built through the adapter and its delivery option clicked, which
		// opens SendSeclectPopupWindow; its static instance gives the popup's views.
		lines.getExpandableListAdapter().getChildView(0, 0, true, null, lines).findViewById(R.id.orderinfo_kuaidi).performClick();
		View pop = SendSeclectPopupWindow.instance.getContentView();
		ListView sends = (ListView) pop.findViewById(R.id.list);
		// Ticks the first delivery choice through a row built by the adapter; the popup's OK then
		// applies it.
		sends.getAdapter().getView(0, null, sends).findViewById(R.id.orderinfo_senditem_cb).performClick();
		idle();
		pop.findViewById(R.id.ok_btn).performClick();
		idle();
		click(info, R.id.orderinfo_jiesuan);
		ZLSelectPayTypeActivity pay = next(ZLSelectPayTypeActivity.class);
		// The pay screen gets the order id as the string extra ids, which must parse as one
		// number.
		int order = Integer.parseInt(pay.getIntent().getStringExtra("ids"));
		assertEquals(2, server.find("orders", "ID", order).get("Kind").getAsInt());
		assertEquals(stock - 1, server.find("offers", "ID", 5).get("InventoryCount").getAsInt()); // taken once
		home = (ZLHomeActivity) launch(); // the order among the flash-sale orders to pay
		click(tab(R.id.home_tab_personal), R.id.member_flah_daifukuan_btn);
		ExpandableListView flash = (ExpandableListView) next(PbbMiaoPaiActivity.class).findViewById(R.id.list);
		// Polls until some group of the flash-sale list carries the new order's id.
		waitFor("the order", () -> flash.getExpandableListAdapter() != null && IntStream.range(0, flash.getExpandableListAdapter().getGroupCount())
				.anyMatch(g -> ((OrderBean) flash.getExpandableListAdapter().getGroup(g)).getOrderID() == order));
	}

	@Test
	public void goodsGoToTheCartAndBuyingOpensTheCart() throws Exception {
		ZLIndexActivity index = feed("buyer01");
		// The word is typed on the feed before the touch, and the search must find exactly one
		// goods for it.
		type(index, R.id.index_search_edit, "粉彩");
		touch(index.findViewById(R.id.index_search_edit));
		ZLSearchOfferActivity search = next(ZLSearchOfferActivity.class);
		AdapterView<?> found = (AdapterView<?>) ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) search
				.findViewById(R.id.search_pull_refresh_grid)).getRefreshableView();
		waitFor("the goods", () -> count(found) == 1);
		tapRow(found, 0);
		ZLNormalOfferDetailActivity goods = next(ZLNormalOfferDetailActivity.class);
		waitFor("the goods", () -> text(goods, R.id.normal_offer_title).endsWith("粉彩小杯"));
		// Sums Num over every cart row of user 1 for offer 8, since the goods may sit in several
		// rows; adding must raise the total by one.
		int before = 0;
		for (JsonObject c : server.all("carts", "UserID", 1)) {
			before += c.get("OfferID").getAsInt() == 8 ? c.get("Num").getAsInt() : 0;
		}
		click(goods, R.id.normal_offer_layout_cart);
		yes(dialogSaying("确认加入购物车吗"));
		yes(dialogSaying("加入购物车操作成功"));
		int after = 0;
		for (JsonObject c : server.all("carts", "UserID", 1)) {
			after += c.get("OfferID").getAsInt() == 8 ? c.get("Num").getAsInt() : 0;
		}
		assertEquals(before + 1, after);
		String was = text(goods, R.id.normal_offer_shoucang_text);
		click(goods, R.id.normal_offer_layout_shoucang);
		waitFor("the favourite", () -> !text(goods, R.id.normal_offer_shoucang_text).equals(was));
		// Buying ordinary goods must end on the cart screen.
		click(goods, R.id.normal_offer_layout_goumai);
		yes(dialogSaying("确认购买吗"));
		// Peeks first so the wait doesn't consume the started activity the assertion reads.
		waitFor("the cart", () -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		assertEquals(YxqCartActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
