/*
 * Runs the seller's order, after-sales and review screens against an in-process server object.
 * Rows are seeded straight into its tables, and the tests then check both what the screens show
 * and what the rows hold after each action. Helpers insert a paid order with one line, a buyer's
 * claim or a review. row() waits until a pull-to-refresh list shows a matching bean and then
 * inflates that row's view. Several tests also drive the buyer side (checkout with balance
 * payment, the order list, the review form and the balance records), so the same order is followed
 * through both roles. Tests that add many rows remove them in finally blocks, and one test
 * restores the offer's stock, because other tests read the seeded data.
 */
package com.velrilin.zhuoke.sellerorders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.seller.SellerTestBase;
import com.velrilin.zhuoke.activity.SendSeclectPopupWindow;
import com.velrilin.zhuoke.activity.ShCommentActivity;
import com.velrilin.zhuoke.activity.ShCommentDetailActivity;
import com.velrilin.zhuoke.activity.ShCommentHfActivity;
import com.velrilin.zhuoke.activity.ShOrderDetailActivity;
import com.velrilin.zhuoke.activity.ShOrderFhActivity;
import com.velrilin.zhuoke.activity.ShOrderManageActivity;
import com.velrilin.zhuoke.activity.ShShouHouActivity;
import com.velrilin.zhuoke.activity.ShShouHouDetailActivity;
import com.velrilin.zhuoke.activity.YxqCartActivity;
import com.velrilin.zhuoke.activity.YxqOrderActivity;
import com.velrilin.zhuoke.activity.YxqOrderInfoActivity;
import com.velrilin.zhuoke.activity.YxqPingJiaActivity;
import com.velrilin.zhuoke.activity.YxqYueYindaoActivity;
import com.velrilin.zhuoke.activity.YxqZhanghuYueAtivity;
import com.velrilin.zhuoke.activity.ZLSelectPayTypeActivity;
import com.velrilin.zhuoke.activity.ZLSuccesPayActivity;
import com.velrilin.zhuoke.bean.CommentInfoBean;
import com.velrilin.zhuoke.bean.OrderBean;
import com.velrilin.zhuoke.bean.ShShouHouBean;
import com.velrilin.zhuoke.bean.YueInfoBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import zhuoke.stub.ServerStandIn;

/** The seller's orders, shipping, after-sales and reviews, from the seller centre against the server stand-in. */
public class SellerOrdersTest extends SellerTestBase {
	/** The rows a pull-to-refresh list shows (its adapter without the list's loading header and footer). */
	private static Adapter rows(Activity a, int id) {
		// Hands the ListView inside the pull-to-refresh wrapper to the rows overload that takes a
		// ListView.
		return rows(((PullToRefreshListView) a.findViewById(id)).getRefreshableView());
	}

	/** The row view of the first item that matches, waiting for the list to show it. */
	@SuppressWarnings("unchecked")
	private static <T> View row(Activity a, int id, Predicate<T> which) throws Exception {
		// Uses a one-element array because the lambda below cannot assign to a local. It keeps the
		// matching index found inside the wait.
		int[] at = { -1 };
		waitFor("the row", () -> {
			// The adapter is read again on each poll because a reload can replace it. It may still
			// be null before the first load.
			Adapter ad = rows(a, id);
			for (int i = 0; ad != null && i < ad.getCount(); i++) {
				// The cast is unchecked, so a predicate written for the wrong bean type fails here
				// with a ClassCastException.
				if (which.test((T) ad.getItem(i))) {
					at[0] = i;
					return true;
				}
			}
			return false;
		});
		// Builds a fresh row view for the found index with no view to reuse, so the result
		// reflects the item at the moment of the call.
		return rows(a, id).getView(at[0], null, ((PullToRefreshListView) a.findViewById(id)).getRefreshableView());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String now() {
		// Timestamps use the server class's own time format, so values written here compare equal
		// to the ones the screens show.
		return ServerStandIn.time(System.currentTimeMillis());
	}

	/** A paid order of shop 1 as the buyer's checkout writes it: one line, 行书对联. */
	private JsonObject paidOrder() {
		JsonObject o = new JsonObject();
		// The nano-time suffix keeps each code unique, so a test can find its own order among the
		// seeded ones.
		o.addProperty("OrderCode", "T" + System.nanoTime());
		o.addProperty("UserID", 1);
		o.addProperty("CompanyID", 1);
		o.addProperty("Kind", 0);
		// State 2 is the state listed under 待发货 and the one shipping starts from; the shipping
		// test sees it become 3.
		o.addProperty("State", 2);
		o.addProperty("Money", 900.0);
		o.addProperty("SendTypeID", 1);
		o.addProperty("SendPrice", 20.0);
		o.addProperty("ContactName", "王明");
		o.addProperty("ContactMobile", "13800000001");
		o.addProperty("Address", "北京市朝阳区建国路1号");
		o.addProperty("ExpressNo", "");
		o.addProperty("InsertTime", now());
		o.addProperty("Reviewed", false);
		// Later code reads ID from o and changes o's fields to change the stored order, so it
		// treats the returned object as the table row itself.
		int id = server.insert("orders", o);
		JsonObject line = new JsonObject();
		line.addProperty("OrderID", id);
		line.addProperty("OfferID", 9);
		line.addProperty("Name", "行书对联");
		line.addProperty("Price", 900.0);
		line.addProperty("Num", 1);
		line.addProperty("Image", "/img/offer9.png");
		server.insert("orderitems", line);
		return o;
	}

	/** A buyer's claim (State 1) on seed order 1005 of shop 1, or of the given shop and order. */
	private JsonObject claim(int shop, int order, double money) {
		JsonObject a = new JsonObject();
		a.addProperty("OrderID", order);
		a.addProperty("UserID", 1);
		a.addProperty("CompanyID", shop);
		a.addProperty("Money", money);
		a.addProperty("Content", "折痕" + System.nanoTime());
		// State 1 is an open claim, shown with 前往处理. Agreeing turns it into 2 and refusing into 4,
		// as the tests below check.
		a.addProperty("State", 1);
		a.addProperty("InsertTime", now());
		server.insert("aftersales", a);
		return a;
	}

	private JsonObject review(String reply) {
		JsonObject c = new JsonObject();
		c.addProperty("OrderID", 1005);
		c.addProperty("OfferID", 9);
		c.addProperty("UserID", 1);
		c.addProperty("CompanyID", 1);
		c.addProperty("Stars", 5);
		c.addProperty("Content", "好评" + System.nanoTime());
		c.addProperty("Images", "");
		c.addProperty("Reply", reply);
		// An empty reply leaves ReplyTime empty too, so an unanswered review has no reply time.
		// Any other reply is stamped with the current time.
		c.addProperty("ReplyTime", reply.isEmpty() ? "" : now());
		c.addProperty("InsertTime", now());
		server.insert("comments", c);
		return c;
	}

	private int count(String table, Predicate<JsonObject> which) {
		// The count runs under the server's lock, the same lock the cleanup code takes, so the
		// table is not streamed while another block changes it.
		synchronized (server) {
			return (int) server.table(table).stream().filter(which).count();
		}
	}

	@Test
	public void ordersShowByStateAndOpenTheirDetail() throws Exception {
		List<JsonObject> added = new ArrayList<>();
		try {
			// Tops shop 1 up to at least 13 paid orders, so the list needs more than its first
			// page of 10; that is what the pull-up step tests.
			while (count("orders", o -> o.get("CompanyID").getAsInt() == 1 && o.get("State").getAsInt() == 2) < 13) {
				added.add(paidOrder()); // more than a page of 10
			}
			click(shopCentre("organ01"), R.id.sh_index_layout_daifahuo);
			ShOrderManageActivity orders = next(ShOrderManageActivity.class);
			// Recounted after the loop because the seed may already hold more than 13. For
			// example, 11 seeded plus 2 added gives 13: the first page shows 10 and the pull-up
			// must add the other 3.
			int toShip = count("orders", o -> o.get("CompanyID").getAsInt() == 1 && o.get("State").getAsInt() == 2);
			waitFor("the orders to ship", () -> rows(orders, R.id.shorder_refresh_list).getCount() == 10);
			pullUp((PullToRefreshListView) orders.findViewById(R.id.shorder_refresh_list));
			waitFor("the next page", () -> rows(orders, R.id.shorder_refresh_list).getCount() == toShip);
			// A set of order numbers catches a page that repeats rows, because its size would then
			// fall short of toShip.
			java.util.Set<String> codes = new java.util.HashSet<>();
			for (int i = 0; i < toShip; i++) {
				codes.add(((OrderBean) rows(orders, R.id.shorder_refresh_list).getItem(i)).getOrderNo());
			}
			assertEquals("each order once", toShip, codes.size());
			// Any row will do, since every order on this tab is paid.
			View paid = row(orders, R.id.shorder_refresh_list, (OrderBean o) -> true);
			assertEquals("待发货", text(paid, R.id.order_status));
			assertEquals("去发货", text(paid, R.id.order_cz_btn));

			// Switching to the unpaid tab reloads the list, and row() waits for the seeded order
			// 201001001 to appear.
			click(orders, R.id.order_daifukuan_btn);
			View unpaid = row(orders, R.id.shorder_refresh_list, (OrderBean o) -> o.getOrderNo().equals("201001001"));
			assertEquals("待付款", text(unpaid, R.id.order_status));
			assertEquals("王明", text(unpaid, R.id.order_name));
			assertEquals("", text(unpaid, R.id.order_cz_btn)); // an unpaid order is not shipped
			// idle() lets the click's work finish before the started detail screen is taken.
			unpaid.findViewById(R.id.order_detail_btn).performClick();
			idle();
			ShOrderDetailActivity detail = next(ShOrderDetailActivity.class);
			waitFor("the order", () -> text(detail, R.id.orderdetail_orderno).equals("201001001"));
			assertEquals("待付款", text(detail, R.id.orderdetail_state));
			assertEquals("北京市朝阳区建国路1号", text(detail, R.id.orderdetail_address));
			assertEquals("￥920.00  含运费(20.00)", text(detail, R.id.orderdetail_money));
			assertEquals("暂无", text(detail, R.id.orderdetail_expressno));
			ListView lines = (ListView) detail.findViewById(R.id.list);
			// Only the first order line is built, and it must be the single seeded line.
			View line = lines.getAdapter().getView(0, null, lines);
			assertEquals("行书对联", text(line, R.id.orderdetail_offername));
			assertEquals("x1", text(line, R.id.orderdetail_shuliang));
		} finally {
			// Cleanup runs even when an assertion fails, so other tests see the seeded counts. The
			// order lines go first, matched by each order's id, and then the orders themselves.
			synchronized (server) {
				for (JsonObject o : added) {
					server.table("orderitems").removeIf(l -> l.get("OrderID").getAsInt() == o.get("ID").getAsInt());
				}
				server.table("orders").removeAll(added);
			}
		}
	}

	/** buyer02 puts the goods in the cart, checks out with the first send type and pays from the balance; gives the order. */
	private JsonObject boughtAndPaid(int offerId) throws Exception {
		// Clears buyer02's cart (user 61) so that select-all at checkout picks only the one line
		// added below.
		synchronized (server) {
			server.table("carts").removeIf(c -> c.get("UserID").getAsInt() == 61);
		}
		JsonObject line = new JsonObject();
		line.addProperty("UserID", 61);
		line.addProperty("OfferID", offerId);
		line.addProperty("Num", 1);
		server.insert("carts", line);
		click(member("buyer02"), R.id.member_top_shoppingcart_btn);
		YxqCartActivity cart = next(YxqCartActivity.class);
		waitFor("the cart", () -> ((ExpandableListView) cart.findViewById(R.id.list)).getExpandableListAdapter() != null);
		((CheckBox) cart.findViewById(R.id.cart_qx)).setChecked(true);
		idle();
		click(cart, R.id.cart_jiesuan);
		YxqOrderInfoActivity info = next(YxqOrderInfoActivity.class);
		ExpandableListView shops = (ExpandableListView) info.findViewById(R.id.list);
		waitFor("the checkout", () -> shops.getExpandableListAdapter() != null && !text(info, R.id.orderinfo_price).isEmpty());
		// The shop's send-type button sits in the last child row of group 0, the only shop in this
		// checkout.
		lastRow(shops, 0).findViewById(R.id.orderinfo_kuaidi).performClick();
		idle();
		// The send-type popup is reached through its class's static instance field rather than
		// through the activity's views.
		View pop = SendSeclectPopupWindow.instance.getContentView();
		ListView sends = (ListView) pop.findViewById(R.id.list);
		sends.getAdapter().getView(0, null, sends).findViewById(R.id.orderinfo_senditem_cb).performClick(); // 顺丰 20
		idle();
		pop.findViewById(R.id.ok_btn).performClick();
		idle();
		click(info, R.id.orderinfo_jiesuan);
		ZLSelectPayTypeActivity pay = next(ZLSelectPayTypeActivity.class);
		// 920.0 is the 900 price of offer 9 plus the 20 freight of the first send type, so the
		// wait also confirms that the freight was added.
		waitFor("the amount to pay", () -> text(pay, R.id.selectpay_money).equals("应付金额：￥920.0"));
		type(pay, R.id.selectpay_pwd, "654321");
		click(pay, R.id.selectpay_yue_btn);
		waitFor("the payment", pay::isFinishing);
		next(ZLSuccesPayActivity.class);
		// The pay screen's ids extra holds the new order's id as a string; it is parsed to look up
		// that order row.
		return server.find("orders", "ID", Integer.parseInt(pay.getIntent().getStringExtra("ids")));
	}

	/** The last row of a group of an expandable list (an order's buttons sit there). */
	private static View lastRow(ExpandableListView list, int g) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		// Asks for the group's last child by counting its children, so a group with no children
		// would ask for index -1.
		return a.getChildView(g, a.getChildrenCount(g) - 1, true, null, list);
	}

	/**
	 * Returns the group index of the order with that id. It returns -1 while the adapter is
	 * missing or the order is not listed, and the waits treat that as not yet loaded.
	 */
	private static int group(ExpandableListView list, int orderId) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; a != null && g < a.getGroupCount(); g++) {
			if (((OrderBean) a.getGroup(g)).getOrderID() == orderId) {
				return g;
			}
		}
		return -1;
	}

	/** Buyer and seller join: the order a buyer pays is the one the seller ships, and the buyer then awaits it. */
	@Test
	public void theOrderABuyerPaysIsShippedAndThenAwaitedByTheBuyer() throws Exception {
		JsonObject offer = server.find("offers", "ID", 9); // 行书对联 of shop 1
		// The stock is saved so the finally block can restore it, whatever the purchase did to it.
		int stock = offer.get("InventoryCount").getAsInt();
		try {
			JsonObject order = boughtAndPaid(9);
			String code = order.get("OrderCode").getAsString();
			click(shopCentre("organ01"), R.id.sh_index_layout_daifahuo);
			ShOrderManageActivity orders = next(ShOrderManageActivity.class);
			row(orders, R.id.shorder_refresh_list, (OrderBean o) -> o.getOrderNo().equals(code)).findViewById(R.id.order_cz_btn).performClick();
			idle();
			ShOrderFhActivity ship = next(ShOrderFhActivity.class);
			assertEquals("您正在为订单" + code + "发货", text(ship, R.id.order_title));
			Spinner types = (Spinner) ship.findViewById(R.id.spinnercolor);
			// Waits until the spinner lists every send type in the table, so that selection index
			// 1 exists.
			waitFor("the send types", () -> types.getAdapter() != null && types.getAdapter().getCount() == server.table("sendtypes").size());
			// idle() before and after setSelection lets the spinner's listener record the chosen
			// type.
			idle();
			types.setSelection(1); // EMS
			idle();
			type(ship, R.id.order_yundanno, "EMS1234567890");
			click(ship, R.id.order_fh_btn);
			// ok() accepts the shipping confirmation dialog; the order is sent only after that.
			ok();
			waitFor("the shipping", () -> lastToast().equals("发货成功!"));
			assertTrue(ship.isFinishing());
			assertTrue(orders.isFinishing());
			// order is the live row, so it shows the server's update without being read again.
			assertEquals(3, order.get("State").getAsInt()); // the buyer's 待收货
			assertEquals("EMS1234567890", order.get("ExpressNo").getAsString());
			// SendTypeID 2 follows from spinner index 1, the second send type.
			assertEquals(2, order.get("SendTypeID").getAsInt());

			// The reopened list is started with state 2, yet the test still taps the to-receive
			// tab before looking for the order.
			ShOrderManageActivity again = next(ShOrderManageActivity.class);
			assertEquals(2, again.getIntent().getIntExtra("state", 0));
			click(again, R.id.order_daishouhuo_btn);
			View shipped = row(again, R.id.shorder_refresh_list, (OrderBean o) -> o.getOrderNo().equals(code));
			assertEquals("待收货", text(shipped, R.id.order_status));
			shipped.findViewById(R.id.order_detail_btn).performClick();
			idle();
			ShOrderDetailActivity detail = next(ShOrderDetailActivity.class);
			// The detail shows the waybill number followed by the send type's name in brackets.
			waitFor("the order", () -> text(detail, R.id.orderdetail_expressno).equals("EMS1234567890(EMS)"));

			click(member("buyer02"), R.id.member_putongorder_btn);
			YxqOrderActivity mine = next(YxqOrderActivity.class);
			click(mine, R.id.order_daishouhuo_btn);
			ExpandableListView list = (ExpandableListView) mine.findViewById(R.id.list);
			int id = order.get("ID").getAsInt();
			// The buyer's order list has one group per order; the wait finds this order's group on
			// the to-receive tab.
			waitFor("the order to receive", () -> group(list, id) >= 0);
			assertEquals("确认收货", text(lastRow(list, group(list, id)), R.id.order_cz_btn));
		} finally {
			offer.addProperty("InventoryCount", stock); // the seed's stock, as the other tests read it
		}
	}

	@Test
	public void shippingWantsAWaybillNumber() throws Exception {
		// A fresh paid order, so the shipping form opens with the waybill field empty.
		JsonObject order = paidOrder();
		click(shopCentre("organ01"), R.id.sh_index_layout_daifahuo);
		ShOrderManageActivity orders = next(ShOrderManageActivity.class);
		row(orders, R.id.shorder_refresh_list, (OrderBean o) -> o.getOrderNo().equals(order.get("OrderCode").getAsString()))
				.findViewById(R.id.order_cz_btn).performClick();
		idle();
		ShOrderFhActivity ship = next(ShOrderFhActivity.class);
		click(ship, R.id.order_fh_btn);
		assertEquals("请输入运单号！", lastToast());
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		// No confirmation dialog may be open: either there is none at all, or the latest one has a
		// different title.
		assertFalse(asked != null && "确认发货吗?".equals(String.valueOf(shadowOf(asked).getTitle())));
		// The order stays in state 2 and still waits to be shipped.
		assertEquals(2, order.get("State").getAsInt());
	}

	@Test
	public void agreeingToAClaimRefundsTheBuyer() throws Exception {
		// A claim of 120 on seed order 1005, so the buyer's balance should grow by exactly that
		// amount.
		JsonObject claim = claim(1, 1005, 120);
		JsonObject buyer = server.find("users", "UserID", 1);
		double before = buyer.get("Balance").getAsDouble();
		// Refund log entries are matched by memo and order number and counted before and after, so
		// refunds left by other tests do not matter.
		Predicate<JsonObject> refund = l -> l.get("Memo").getAsString().equals("售后退款") && l.get("OrderNo").getAsString().equals("201001005");
		int logs = count("balancelog", refund);
		click(shopCentre("organ01"), R.id.sh_index_layout_shmanage);
		ShShouHouActivity claims = next(ShShouHouActivity.class);
		View row = row(claims, R.id.shshshouhou_refresh_list, (ShShouHouBean b) -> b.getID() == claim.get("ID").getAsInt());
		assertEquals("120.00", text(row, R.id.shouhou_money));
		assertEquals("前往处理", text(row, R.id.shouhou_chuli));
		row.findViewById(R.id.shouhou_chuli).performClick();
		idle();
		ShShouHouDetailActivity detail = next(ShShouHouDetailActivity.class);
		waitFor("the claim", () -> text(detail, R.id.shouhoudetail_yuanyin).equals(claim.get("Content").getAsString()));
		assertEquals("行书对联", text(detail, R.id.shouhoudetail_offername));
		assertEquals("201001005", text(detail, R.id.shouhoudetail_orderno));
		assertEquals("2", text(detail, R.id.shouhoudetail_offercount));
		click(detail, R.id.shouhoudetail_tongyi);
		waitFor("the answer", () -> lastToast().equals("提交成功!"));
		assertEquals(2, claim.get("State").getAsInt());
		// Compared with a tolerance because balances are doubles; for example, 500.00 before gives
		// 620.00 after.
		assertEquals(before + 120, buyer.get("Balance").getAsDouble(), 0.001);
		assertEquals(logs + 1, count("balancelog", refund));
		assertTrue(detail.isFinishing());
		assertTrue(claims.isFinishing());
		ShShouHouActivity handled = next(ShShouHouActivity.class); // opens on 已处理
		View done = row(handled, R.id.shshshouhou_refresh_list, (ShShouHouBean b) -> b.getID() == claim.get("ID").getAsInt());
		assertEquals("已同意", text(done, R.id.shouhou_tuikuan));
		// A handled claim hides its handling button.
		assertEquals(View.GONE, done.findViewById(R.id.shouhou_quchuli).getVisibility());

		// the buyer's side: 我的 → 账户余额 → 明细 shows the new balance and the refund among the income
		click(member("buyer01"), R.id.member_zhanghu_yue_btn);
		click(next(YxqYueYindaoActivity.class), R.id.yue_mingxilist_btn);
		YxqZhanghuYueAtivity account = next(YxqZhanghuYueAtivity.class);
		// The balance text uses two decimals, so the expected string is formatted the same way.
		waitFor("the balance", () -> text(account, R.id.my_blance).equals(String.format("账户余额(%.2f)", before + 120)));
		click(account, R.id.yue_shouru_btn);
		View income = row(account, R.id.yue_refresh_list, (YueInfoBean y) -> y.Memo.equals("售后退款"));
		assertEquals("售后退款", text(income, R.id.yue_shuoming_detail));
		assertEquals("+120.00", text(income, R.id.yue_moeny));
	}

	@Test
	public void refusingAClaimRefundsNothing() throws Exception {
		// A claim of 500 on seed order 1008 of shop 1; refusing it must leave the balance
		// unchanged.
		JsonObject claim = claim(1, 1008, 500);
		JsonObject buyer = server.find("users", "UserID", 1);
		double before = buyer.get("Balance").getAsDouble();
		click(shopCentre("organ01"), R.id.sh_index_layout_shmanage);
		ShShouHouActivity claims = next(ShShouHouActivity.class);
		row(claims, R.id.shshshouhou_refresh_list, (ShShouHouBean b) -> b.getID() == claim.get("ID").getAsInt())
				.findViewById(R.id.shouhou_chuli).performClick();
		idle();
		ShShouHouDetailActivity detail = next(ShShouHouDetailActivity.class);
		waitFor("the claim", () -> text(detail, R.id.shouhoudetail_name).equals("白玉籽料把件"));
		click(detail, R.id.shouhoudetail_jujue);
		waitFor("the answer", () -> lastToast().equals("提交成功!"));
		// State 4 is the refused state, shown as 申请驳回 in the handled list.
		assertEquals(4, claim.get("State").getAsInt());
		assertEquals(before, buyer.get("Balance").getAsDouble(), 0.001);
		ShShouHouActivity handled = next(ShShouHouActivity.class);
		assertEquals("申请驳回", text(row(handled, R.id.shshshouhou_refresh_list, (ShShouHouBean b) -> b.getID() == claim.get("ID").getAsInt()),
				R.id.shouhou_tuikuan));
	}

	@Test
	public void pullingUpAddsTheNextPageOfClaims() throws Exception {
		List<JsonObject> added = new ArrayList<>();
		try {
			// The open claims shop 2 already has are counted, so the loop adds just enough to
			// reach 25.
			int open = count("aftersales", a -> a.get("CompanyID").getAsInt() == 2 && a.get("State").getAsInt() == 1);
			for (int i = open; i < 25; i++) {
				// Each added claim gets a distinct amount. For example, with 3 open claims already
				// there, i runs from 3 to 24 and adds 22 claims of 13 to 34.
				added.add(claim(2, 1007, 10 + i));
			}
			click(shopCentre("wangpu01"), R.id.sh_index_layout_shmanage);
			ShShouHouActivity claims = next(ShShouHouActivity.class);
			// The first page holds 20 claims, and pulling up must load the last 5.
			waitFor("the first page", () -> rows(claims, R.id.shshshouhou_refresh_list).getCount() == 20);
			pullUp((PullToRefreshListView) claims.findViewById(R.id.shshshouhou_refresh_list));
			waitFor("the second page", () -> rows(claims, R.id.shshshouhou_refresh_list).getCount() == 25);
		} finally {
			synchronized (server) {
				server.table("aftersales").removeAll(added);
			}
		}
	}

	/** buyer02 reviews his received order of shop 1 through 我的订单 → 待评价; the seller answers it and sees the reply. */
	@Test
	public void aBuyersReviewIsAnsweredAndShownWithTheReply() throws Exception {
		JsonObject order = paidOrder();
		// Changing the live row moves the order to buyer02 and to state 4, so it appears on the
		// to-review tab.
		order.addProperty("UserID", 61);
		order.addProperty("State", 4); // received
		int orderId = order.get("ID").getAsInt();
		click(member("buyer02"), R.id.member_putongorder_btn);
		YxqOrderActivity mine = next(YxqOrderActivity.class);
		click(mine, R.id.order_daipingjia_btn);
		ExpandableListView list = (ExpandableListView) mine.findViewById(R.id.list);
		waitFor("the order to review", () -> group(list, orderId) >= 0);
		lastRow(list, group(list, orderId)).findViewById(R.id.order_pingjia).performClick();
		idle();
		YxqPingJiaActivity pj = next(YxqPingJiaActivity.class);
		waitFor("the goods", () -> text(pj, R.id.order_product_name).equals("行书对联"));
		((RatingBar) pj.findViewById(R.id.pj_miaoshu)).setRating(4);
		((RatingBar) pj.findViewById(R.id.pj_fuwu)).setRating(5);
		((RatingBar) pj.findViewById(R.id.pj_wuliu)).setRating(5);
		String said = "字很有力" + System.nanoTime();
		type(pj, R.id.pj_content, said);
		click(pj, R.id.pj_tijiao_btn);
		waitFor("the review", () -> lastToast().equals("评价成功!"));
		next(YxqOrderActivity.class);
		// The saved review is found by its order id, and its own id then picks the row on the
		// seller's side.
		JsonObject review = server.find("comments", "OrderID", orderId);
		int id = review.get("ID").getAsInt();

		click(shopCentre("organ01"), R.id.sh_index_layout_plmanage);
		ShCommentActivity comments = next(ShCommentActivity.class);
		View row = row(comments, R.id.comment_refresh_list, (CommentInfoBean c) -> c.getID() == id);
		assertEquals(said, text(row, R.id.comment_item_content));
		// Replying with no review selected only shows a hint toast.
		click(comments, R.id.comment_btn);
		assertEquals("请选择要操作的评价", lastToast());
		row.findViewById(R.id.comment_item_cb).performClick();
		click(comments, R.id.comment_btn);
		ShCommentHfActivity reply = next(ShCommentHfActivity.class);
		type(reply, R.id.commenthf_intro, "谢谢支持，欢迎再来");
		click(reply, R.id.commenthf_tijiao_btn);
		waitFor("the reply", () -> lastToast().equals("回复成功!"));
		// After a reply the list closes and a new one opens; its handled tab shows the answered
		// review.
		assertTrue(comments.isFinishing());
		ShCommentActivity again = next(ShCommentActivity.class);
		click(again, R.id.comment_yichuli_btn);
		row(again, R.id.comment_refresh_list, (CommentInfoBean c) -> c.getID() == id).findViewById(R.id.comment_item_detail).performClick();
		idle();
		ShCommentDetailActivity detail = next(ShCommentDetailActivity.class);
		waitFor("the review", () -> text(detail, R.id.commentdetail_hf).equals("谢谢支持，欢迎再来"));
		assertEquals("买家买家二评论", text(detail, R.id.commentdetail_pl));
		assertEquals(said, text(detail, R.id.commentdetail_nr));
		assertEquals("行书对联", text(detail, R.id.commentdetail_offername));
		// The reply time shown must equal the time the server stored with the reply.
		assertEquals(review.get("ReplyTime").getAsString(), text(detail, R.id.commentdetail_hftime));
		assertEquals(4, ((RatingBar) detail.findViewById(R.id.commentdetail_miaoshu)).getRating(), 0.01);
		click(detail, R.id.commentdetail_orderdetail);
		ShOrderDetailActivity shown = next(ShOrderDetailActivity.class);
		// The order link in the review detail opens the reviewed order.
		waitFor("the order", () -> text(shown, R.id.orderdetail_orderno).equals(order.get("OrderCode").getAsString()));
	}

	@Test
	public void handledReviewsAreDeletedAfterConfirming() throws Exception {
		// A review seeded with a reply counts as handled, so it is listed on the handled tab.
		JsonObject review = review("已回复");
		int id = review.get("ID").getAsInt();
		click(shopCentre("organ01"), R.id.sh_index_layout_plmanage);
		ShCommentActivity comments = next(ShCommentActivity.class);
		click(comments, R.id.comment_yichuli_btn);
		// On the handled tab, the action button becomes batch delete.
		assertEquals("批量删除", text(comments, R.id.comment_btn));
		View row = row(comments, R.id.comment_refresh_list, (CommentInfoBean c) -> c.getID() == id);
		assertEquals(View.GONE, row.findViewById(R.id.comment_item_hf).getVisibility());
		row.findViewById(R.id.comment_item_cb).performClick();
		click(comments, R.id.comment_btn);
		// Deleting needs the confirmation dialog, which ok() accepts.
		ok();
		waitFor("the delete", () -> lastToast().equals("删除成功!"));
		assertNull(server.find("comments", "ID", id));
		next(ShCommentActivity.class);
	}
}
