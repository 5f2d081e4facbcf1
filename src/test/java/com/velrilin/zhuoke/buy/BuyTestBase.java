/*
 * Shared helpers for the buying tests. They seed buyer 61's cart and orders directly into the
 * server's tables, look up rows by id, and find and click rows inside the expandable lists the
 * order screens use. The seeding helpers hold the server's lock while they change tables. The list
 * helpers build rows through the adapters, click with performClick, and then idle so posted work
 * runs before the test reads the result.
 */
package com.velrilin.zhuoke.buy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.ScreenTestBase;
import com.velrilin.zhuoke.activity.SendSeclectPopupWindow;
import com.velrilin.zhuoke.bean.OrderBean;

/** buyer02 (UserID 61, pay password 654321) buys; his cart and orders are made fresh by each test. */
public abstract class BuyTestBase extends ScreenTestBase {
	/**
	 * Must match buyer02's UserID in the users table; every seeded row and every filter uses it.
	 */
	static final int BUYER = 61;

	/** Logs buyer02 in and gives the member centre. */
	protected Activity member() throws Exception {
		return memberCentre("buyer02");
	}

	protected JsonObject row(String table, int id) {
		return server.find(table, "ID", id);
	}

	protected int state(int orderId) {
		return row("orders", orderId).get("State").getAsInt();
	}

	/** Empties buyer02's cart and puts the goods in it (offer id, number, ...). */
	protected void cart(int... offerAndNum) {
		// Held so that the remove and the inserts form one step for any other code locking on the
		// server object.
		synchronized (server) {
			server.table("carts").removeIf(c -> c.get("UserID").getAsInt() == BUYER);
			// Arguments come in pairs: cart(9, 5, 10, 2) gives two rows, 5 of offer 9 and 2 of
			// offer 10. An odd count throws at the last pair.
			for (int i = 0; i < offerAndNum.length; i += 2) {
				JsonObject c = new JsonObject();
				c.addProperty("UserID", BUYER);
				c.addProperty("OfferID", offerAndNum[i]);
				c.addProperty("Num", offerAndNum[i + 1]);
				server.insert("carts", c);
			}
		}
	}

	/** An order of buyer02 for one piece of the offer, as checkout makes it; gives its id. */
	protected int order(int kind, int state, int offerId, double money) {
		synchronized (server) {
			JsonObject offer = row("offers", offerId);
			JsonObject o = new JsonObject();
			o.addProperty("UserID", BUYER);
			o.addProperty("CompanyID", offer.get("CompanyID").getAsInt());
			o.addProperty("Kind", kind);
			o.addProperty("State", state);
			o.addProperty("Money", money);
			o.addProperty("SendTypeID", 2);
			o.addProperty("SendPrice", 15.0);
			o.addProperty("ContactName", "陈买");
			o.addProperty("ContactMobile", "13800000061");
			o.addProperty("Address", "上海市浦东新区世纪大道100号");
			// Only orders past state 2 carry an express number.
			o.addProperty("ExpressNo", state > 2 ? "SF9" : "");
			o.addProperty("InsertTime", "2026-01-01 12:00:00");
			o.addProperty("Reviewed", false);
			int id = server.insert("orders", o);
			// The order code is built from the id the insert returned, so a row with id 7 gets T7;
			// the balance log is matched against this code.
			o.addProperty("OrderCode", "T" + id);
			JsonObject it = new JsonObject();
			it.addProperty("OrderID", id);
			it.addProperty("OfferID", offerId);
			it.addProperty("Name", offer.get("Name").getAsString());
			it.addProperty("Price", money);
			it.addProperty("Num", 1);
			it.addProperty("Image", offer.get("SmallImagesUrl").getAsString());
			server.insert("orderitems", it);
			return id;
		}
	}

	/** The group of an expandable list whose bean's getter named by the check holds, found through its adapter. */
	protected static int group(ExpandableListView list, java.util.function.Predicate<Object> which) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			if (which.test(a.getGroup(g))) {
				return g;
			}
		}
		throw new AssertionError("no such group");
	}

	/** The last row of a group, as the list draws it (the order buttons sit there). */
	protected static View lastChild(ExpandableListView list, int g) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		// The order buttons sit in the group's last child, which is at index count minus one.
		int c = a.getChildrenCount(g) - 1;
		return a.getChildView(g, c, true, null, list);
	}

	protected static void clickIn(View row, int id) {
		View v = row.findViewById(id);
		// Fails the test when the view has no click listener.
		assertTrue(v.performClick());
		idle();
	}

	protected static String textIn(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	/** Waits until the app asks for its next screen. */
	protected static void waitForNext() throws InterruptedException {
		// peek leaves the start in place, so next can still take it after the wait.
		waitFor("the next screen", () -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}

	/** The last row of the order's group once the screen's list holds it. */
	protected static View orderRow(Activity a, int orderId) throws Exception {
		ExpandableListView l = (ExpandableListView) a.findViewById(R.id.list);
		waitFor("order " + orderId, () -> {
			if (l.getExpandableListAdapter() == null) {
				return false;
			}
			for (int g = 0; g < l.getExpandableListAdapter().getGroupCount(); g++) {
				if (((OrderBean) l.getExpandableListAdapter().getGroup(g)).getOrderID() == orderId) {
					return true;
				}
			}
			return false;
		});
		// The wait comes first because group throws at once when the group is missing.
		return lastChild(l, group(l, g -> ((OrderBean) g).getOrderID() == orderId));
	}

	/** At checkout, picks the send type at the position in the pop-up of the shop's group. */
	protected static void pickSend(ExpandableListView lines, int g, int at) {
		clickIn(lastChild(lines, g), R.id.orderinfo_kuaidi);
		// The pop-up's views are reached through the window class's static instance field.
		View pop = SendSeclectPopupWindow.instance.getContentView();
		ListView sends = (ListView) pop.findViewById(R.id.list);
		clickIn(sends.getAdapter().getView(at, null, sends), R.id.orderinfo_senditem_cb);
		clickIn(pop, R.id.ok_btn);
	}

	static final int PAY_BTN = R.id.order_cz_btn;
}
