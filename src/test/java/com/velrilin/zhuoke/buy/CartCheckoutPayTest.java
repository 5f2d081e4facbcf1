/*
 * Takes buyer02 from the cart through checkout to payment. Each test seeds the cart or an unpaid
 * order straight into the server's tables and drives the screens through their buttons. Totals
 * shown on screen are checked against sums worked out from prices, quantities and shipping. The
 * orders, balance and payment rows the server holds are checked afterwards. Cart quantities are
 * bounded by the offer's stock, which is read at run time. The outside payment service's answer is
 * set with OutsidePay.answerPaid and always put back to unpaid.
 */
package com.velrilin.zhuoke.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqCartActivity;
import com.velrilin.zhuoke.activity.YxqContactListActivity;
import com.velrilin.zhuoke.activity.YxqOrderActivity;
import com.velrilin.zhuoke.activity.YxqOrderInfoActivity;
import com.velrilin.zhuoke.activity.ZLSelectPayTypeActivity;
import com.velrilin.zhuoke.activity.ZLSuccesPayActivity;
import com.velrilin.zhuoke.bean.OrderBean;
import com.velrilin.zhuoke.bean.ShoppingCartCompanyBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.stream.Collectors;

import zhuoke.pay.OutsidePay;

public class CartCheckoutPayTest extends BuyTestBase {
	private ExpandableListView list(Activity a) {
		return (ExpandableListView) a.findViewById(R.id.list);
	}

	/**
	 * Opens the cart from the member centre's top button and waits for its adapter.
	 */
	private YxqCartActivity openCart() throws Exception {
		click(member(), R.id.member_top_shoppingcart_btn);
		YxqCartActivity cart = next(YxqCartActivity.class);
		waitFor("the cart", () -> list(cart).getExpandableListAdapter() != null);
		return cart;
	}

	/**
	 * Each shop's tick box and quantity controls sit in its group's last child.
	 */
	private View cartRow(YxqCartActivity cart, String shop) {
		ExpandableListView l = list(cart);
		return lastChild(l, group(l, g -> ((ShoppingCartCompanyBean) g).getCompanyName().equals(shop)));
	}

	@Test
	public void cartTicksChangesQuantitiesAndChecksOut() throws Exception {
		int stock = row("offers", 9).get("InventoryCount").getAsInt();
		// One under stock, so one + reaches the stock and a second goes over it.
		cart(9, stock - 1, 10, 2); // 行书对联 900 at 翰墨轩, one under its stock; 笔记本 48 at 自在小店
		YxqCartActivity cart = openCart();
		clickIn(cartRow(cart, "自在小店"), R.id.cart_offer_xz);
		// Only the 自在小店 line is ticked: 48 x 2 = 96.00.
		assertEquals("96.00", text(cart, R.id.cart_price).trim());
		assertEquals("结算(2)", text(cart, R.id.cart_jiesuan));
		assertTrue("a ticked row stays ticked when drawn again", ((CheckBox) cartRow(cart, "自在小店").findViewById(R.id.cart_offer_xz)).isChecked());

		click(cart, R.id.cart_modify); // 编辑: + on the 对联 twice; the second is over the stock
		View emptied = cartRow(cart, "翰墨轩艺术机构");
		((EditText) emptied.findViewById(R.id.cart_product_num)).setText("");
		clickIn(emptied, R.id.cart_product_add); // a quantity typed away is left alone
		// The expected strings for the 对联 at full stock. With a stock of 5, full is "5", price
		// "4500.00" and all "4596.00".
		String full = String.valueOf(stock), price = String.format("%.2f", 900.0 * stock), all = String.format("%.2f", 900.0 * stock + 96);
		clickIn(cartRow(cart, "翰墨轩艺术机构"), R.id.cart_product_add);
		waitFor("the new quantity", () -> textIn(cartRow(cart, "翰墨轩艺术机构"), R.id.cart_product_num).equals(full));
		clickIn(cartRow(cart, "翰墨轩艺术机构"), R.id.cart_product_add);
		waitFor("the refusal", () -> lastToast().equals("库存不足!"));
		click(cart, R.id.cart_modify); // 保存
		waitFor("the saved cart", () -> textIn(cartRow(cart, "翰墨轩艺术机构"), R.id.cart_product_price).equals("￥" + price));

		((CheckBox) cart.findViewById(R.id.cart_qx)).setChecked(true);
		idle();
		// Select-all ticks both lines, so the total is the 对联 at full stock plus 96.
		assertEquals(all, text(cart, R.id.cart_price).trim());
		click(cart, R.id.cart_jiesuan);
		YxqOrderInfoActivity info = next(YxqOrderInfoActivity.class);
		// cid holds a leading "0" and one id per cart line, joined by commas.
		assertEquals(3, info.cid.split(",").length); // "0" and the two cart lines
		waitFor("the checkout", () -> text(info, R.id.orderinfo_price).equals(all));

		// The delete is done on the first cart screen, still behind checkout; the app then starts
		// a new cart screen.
		clickIn(cartRow(cart, "自在小店"), R.id.cart_product_delete);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the delete", () -> server.all("carts", "UserID", BUYER).size() == 1);
		click(next(YxqCartActivity.class), R.id.cart_jiesuan); // the new cart screen has nothing ticked
		assertEquals("请选择要结算的商品！", lastToast());
	}

	@Test
	public void checkoutTakesAnotherAddressAndASendTypePerShopThenMakesTheOrders() throws Exception {
		// 150 x 2 + 48 = 348 before shipping.
		cart(8, 2, 10, 1); // 粉彩小杯 150 x2 at 雅集网铺, 笔记本 48 at 自在小店
		YxqCartActivity cart = openCart();
		((CheckBox) cart.findViewById(R.id.cart_qx)).setChecked(true);
		idle();
		click(cart, R.id.cart_jiesuan);
		YxqOrderInfoActivity first = next(YxqOrderInfoActivity.class);
		waitFor("the checkout", () -> text(first, R.id.orderinfo_price).equals("348.00"));
		click(first, R.id.orderinfo_qita);
		YxqContactListActivity contacts = next(YxqContactListActivity.class);
		ListView rows = (ListView) contacts.findViewById(R.id.contact_list);
		waitFor("the addresses", () -> rows.getAdapter() != null);
		int at = -1;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			at = textIn(rows.getAdapter().getView(i, null, rows), R.id.contact_address).endsWith("天河路385号") ? i : at;
		}
		// Ticks the address ending 天河路385号; if several match, the last one is used.
		clickIn(rows.getAdapter().getView(at, null, rows), R.id.contact_xz);
		idle();
		YxqOrderInfoActivity info = next(YxqOrderInfoActivity.class);
		waitFor("the picked address", () -> text(info, R.id.orderinfo_address).equals("广东省广州市天河区天河路385号"));
		waitFor("the lines", () -> list(info).getExpandableListAdapter() != null && text(info, R.id.orderinfo_price).length() > 0);

		click(info, R.id.orderinfo_jiesuan);
		// The first try is refused because no shop has a send type yet.
		assertEquals("请选择快递方式！", lastToast());
		ExpandableListView l = list(info);
		for (int g = 0; g < l.getExpandableListAdapter().getGroupCount(); g++) {
			// One pick per shop's group: position 0 for the first shop and 1 for the other.
			// Shipping is 20 + 15 = 35, so the total is 348 + 35 = 383.
			pickSend(l, g, g == 0 ? 0 : 1); // 顺丰 20, EMS 15
		}
		assertEquals("运费:35.00", text(info, R.id.orderinfo_sendfei).trim());
		assertEquals("383.0", text(info, R.id.orderinfo_price));
		click(info, R.id.orderinfo_jiesuan);
		waitFor("the orders", () -> lastToast().equals("提交成功!"));
		ZLSelectPayTypeActivity pay = next(ZLSelectPayTypeActivity.class);
		String[] ids = pay.getIntent().getStringExtra("ids").split(",");
		assertEquals(2, ids.length);
		double total = 0;
		for (String id : ids) {
			JsonObject o = row("orders", Integer.parseInt(id));
			assertEquals(1, o.get("State").getAsInt());
			assertEquals("广东省广州市天河区天河路385号", o.get("Address").getAsString());
			// Each order carries its own goods and shipping, so the sum over the orders must give
			// the 383 due.
			total += o.get("Money").getAsDouble() + o.get("SendPrice").getAsDouble();
		}
		assertEquals(383.0, total, 0.001);
		// Making the orders empties the buyer's cart.
		assertTrue(server.all("carts", "UserID", BUYER).isEmpty());
		waitFor("the amount to pay", () -> text(pay, R.id.selectpay_money).equals("应付金额：￥383.0"));
	}

	private ZLSelectPayTypeActivity payFromOrders(int orderId) throws Exception {
		click(member(), R.id.member_putongorder_btn);
		YxqOrderActivity orders = next(YxqOrderActivity.class);
		ExpandableListView l = list(orders);
		waitFor("the unpaid orders", () -> l.getExpandableListAdapter() != null && l.getExpandableListAdapter().getGroupCount() > 0);
		View last = lastChild(l, group(l, g -> ((OrderBean) g).getOrderID() == orderId));
		assertEquals("去付款", textIn(last, PAY_BTN));
		clickIn(last, PAY_BTN);
		idle();
		ZLSelectPayTypeActivity pay = next(ZLSelectPayTypeActivity.class);
		waitFor("the amount to pay", () -> text(pay, R.id.selectpay_money).startsWith("应付金额：￥"));
		return pay;
	}

	@Test
	public void payingFromTheBalanceNeedsThePayPassword() throws Exception {
		// Kind 0, state 1 (unpaid), offer 8 at 150. With the 15 shipping every seeded order
		// carries, 165 is due.
		int id = order(0, 1, 8, 150);
		double balance = row("users", BUYER).get("Balance").getAsDouble();
		ZLSelectPayTypeActivity pay = payFromOrders(id);
		assertEquals("应付金额：￥165.0", text(pay, R.id.selectpay_money));
		EditText pwd = (EditText) pay.findViewById(R.id.selectpay_pwd); // set and reset take letters too
		// Only the class bits are compared, so flags such as masking don't matter; a number class
		// would block letters.
		assertEquals(InputType.TYPE_CLASS_TEXT, pwd.getInputType() & InputType.TYPE_MASK_CLASS);
		type(pay, R.id.selectpay_pwd, "111111");
		click(pay, R.id.selectpay_yue_btn);
		waitFor("the refusal", () -> lastToast().equals("支付密码错误！"));
		// A wrong password leaves the order unpaid.
		assertEquals(1, state(id));
		type(pay, R.id.selectpay_pwd, "654321");
		click(pay, R.id.selectpay_yue_btn);
		waitFor("the payment", pay::isFinishing);
		next(ZLSuccesPayActivity.class);
		assertEquals(2, state(id));
		assertEquals(balance - 165, row("users", BUYER).get("Balance").getAsDouble(), 0.001);
		// This order's balance entries are found by its order code, T followed by the id.
		List<JsonObject> log = server.all("balancelog", "UserID", BUYER).stream().filter(b -> b.get("OrderNo").getAsString().equals("T" + id)).collect(Collectors.toList());
		assertEquals(-165, log.get(0).get("Amount").getAsDouble(), 0.001);
	}

	@Test
	public void theOutsideServiceUnpaidLeavesTheOrderUnpaidAndPaidMarksItPaid() throws Exception {
		OutsidePay.answerPaid(false);
		int id = order(0, 1, 8, 150);
		ZLSelectPayTypeActivity pay = payFromOrders(id);
		click(pay, R.id.selectpay_online_btn);
		waitFor("the answer", () -> lastToast().equals("支付未完成，订单仍为待付款"));
		assertEquals(1, state(id));
		assertFalse(pay.isFinishing());
		OutsidePay.answerPaid(true);
		try {
			click(pay, R.id.selectpay_online_btn);
			waitFor("the payment", pay::isFinishing);
		} finally {
			// Reset in finally, so a failed wait doesn't leave later tests with a paid answer.
			OutsidePay.answerPaid(false);
		}
		next(ZLSuccesPayActivity.class);
		assertEquals(2, state(id));
		// The payment row names the order by its id as text and belongs to the buyer.
		assertEquals(BUYER, server.find("payments", "OrderStr", String.valueOf(id)).get("UserID").getAsInt());
	}
}
