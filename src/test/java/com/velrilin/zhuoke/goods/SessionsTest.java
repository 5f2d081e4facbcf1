/*
 * Tests the seller's session screens: the session list with its type tabs, state filter, paging
 * and delete; the new-session form with its pictures and time pickers; and a session's detail, its
 * edit, and the step that adds library goods as lots. Sessions are seeded straight into the
 * server's zc table. Each test ends by removing every session newer than those present before it,
 * so the buyers' shop page shows the same sessions in every test. Screens are reached from the
 * shop centre, and two tests finish by opening the buyers' side to check what buyers see.
 */
package com.velrilin.zhuoke.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ShOfferKuActivity;
import com.velrilin.zhuoke.activity.ShZcDetailActivity;
import com.velrilin.zhuoke.activity.ShZcManageActivity;
import com.velrilin.zhuoke.activity.ShZcModifyActivity;
import com.velrilin.zhuoke.activity.ShZcOfferActivity;
import com.velrilin.zhuoke.activity.ShZcSuccessActivity;
import com.velrilin.zhuoke.activity.ZLZhuanChangDetailActivity;
import com.velrilin.zhuoke.bean.AuctionInfoBean;
import com.velrilin.zhuoke.bean.ShOfferKuJsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import zhuoke.stub.Phone;
import zhuoke.stub.ServerStandIn;

public class SessionsTest extends GoodsTestBase {
	/**
	 * Highest session ID present before the test, or 0 when the table is empty.
	 */
	private int lastSession;

	@Before
	public void noteTheSessions() {
		lastSession = server.table("zc").stream().mapToInt(z -> z.get("ID").getAsInt()).max().orElse(0);
	}

	/** The sessions these tests made leave the shared server, so the buyers' lists stay as seeded. */
	@After
	public void removeTheirSessions() {
		synchronized (server) {
			// Anything with a higher ID was made during the test, by session() or by the form; the
			// lock is held while the rows are removed.
			server.table("zc").removeIf(z -> z.get("ID").getAsInt() > lastSession);
		}
	}

	private static ListView list(ShZcManageActivity m) {
		return ((PullToRefreshListView) m.findViewById(R.id.zcmanage_refresh_list)).getRefreshableView();
	}

	private ShZcManageActivity sessions() throws Exception {
		click(shopCentre("organ01"), R.id.sh_index_layout_zcmanage);
		ShZcManageActivity m = next(ShZcManageActivity.class);
		// The state spinner must hold more than one entry, its choices loaded, before choose can
		// pick 已结束 or 所有.
		waitFor("the sessions", () -> count(list(m)) > 0 && ((Spinner) m.findViewById(R.id.sh_zcmanage_state_spinner)).getCount() > 1);
		return m;
	}

	private int shopSessions(int type, int state) {
		int n = 0;
		for (JsonObject zc : server.all("zc", "CompanyID", 1)) {
			// A negative state counts every session of the type; otherwise only those the server's
			// state rule places in that state, so shopSessions(0, 2) counts the ended auctions.
			n += zc.get("Type").getAsInt() == type && (state < 0 || ServerStandIn.state(zc) == state) ? 1 : 0;
		}
		return n;
	}

	private static Set<Integer> ids(ListView list) {
		Set<Integer> ids = new HashSet<>();
		for (int i = 0; i < count(list); i++) {
			// A set, so tests can compare its size with count and catch a session listed twice.
			ids.add(((AuctionInfoBean) rows(list).getItem(i)).getID());
		}
		return ids;
	}

	private JsonObject session(String title, int startMin, int endMin) {
		JsonObject zc = new JsonObject();
		zc.addProperty("CompanyID", 1);
		zc.addProperty("Title", title);
		// Type 0 is what the lists label 拍卖, as the detail test shows for a session made here.
		zc.addProperty("Type", 0);
		// Times are minutes from now: -10 and 60 give a session that began ten minutes ago and
		// ends in an hour.
		zc.addProperty("StartTime", ServerStandIn.time(System.currentTimeMillis() + startMin * 60000L));
		zc.addProperty("EndTime", ServerStandIn.time(System.currentTimeMillis() + endMin * 60000L));
		zc.addProperty("PCID", 134);
		zc.addProperty("ClickCount", 0);
		zc.addProperty("BigImagesUrl", "/img/fixture.png");
		zc.addProperty("JjJt", "50");
		zc.addProperty("Bzj", "300");
		zc.addProperty("YsZq", 7);
		zc.addProperty("Images", "/img/fixture.png");
		zc.addProperty("XqImages", "/img/fixture.png");
		server.insert("zc", zc);
		return zc;
	}

	@Test
	public void sessionsListByTypeAndStateAndDelete() throws Exception {
		// Sessions are added until the shop has at least 12 auctions, so a second page is needed
		// whatever the seeded data holds.
		while (shopSessions(0, -1) < 12) {
			session(fresh("页专场"), -10, 60); // more than a page of 10
		}
		JsonObject gone = session(fresh("删专场"), -10, 60);
		// The lot's aucId ties it to the session about to be deleted; the delete must put its
		// AucId back to 0.
		JsonObject lot = goods(fresh("拍品"), gone.get("ID").getAsInt(), 100);
		ShZcManageActivity m = sessions();
		// The first page is 10 rows; pulling up must bring in the rest, each once.
		assertEquals(10, count(list(m)));
		pullUp((PullToRefreshListView) m.findViewById(R.id.zcmanage_refresh_list));
		waitFor("the next page", () -> count(list(m)) == shopSessions(0, -1));
		assertEquals("each session once", count(list(m)), ids(list(m)).size());
		AuctionInfoBean first = (AuctionInfoBean) rows(list(m)).getItem(0);
		View row = rows(list(m)).getView(0, null, list(m));
		assertEquals("拍卖", ((android.widget.TextView) row.findViewById(R.id.sh_zcmanage_item_shuxing)).getText().toString());

		choose(m, R.id.sh_zcmanage_state_spinner, "已结束");
		waitFor("the ended sessions", () -> count(list(m)) == shopSessions(0, 2));
		// The seeded session with ID 3 is expected among the ended ones.
		assertTrue(ids(list(m)).contains(3));
		choose(m, R.id.sh_zcmanage_state_spinner, "所有");
		click(m, R.id.sh_zcmanage_miaopai_btn);
		// The flash-sale tab must list exactly the Type 1 sessions; the auction tab then brings
		// back the list holding gone.
		waitFor("the flash sales", () -> count(list(m)) == shopSessions(1, -1));
		click(m, R.id.sh_zcmanage_paimai_btn);
		waitFor("the auctions", () -> ids(list(m)).contains(gone.get("ID").getAsInt()));

		// Every row with gone's ID has its delete button pressed, on a view the adapter builds.
		for (int i = 0; i < count(list(m)); i++) {
			if (((AuctionInfoBean) rows(list(m)).getItem(i)).getID() == gone.get("ID").getAsInt()) {
				rows(list(m)).getView(i, null, list(m)).findViewById(R.id.sh_zcmanage_item_delete).performClick();
			}
		}
		waitFor("the delete", () -> "删除成功！".equals(lastToast()));
		assertTrue(!ids(list(m)).contains(gone.get("ID").getAsInt()));
		assertNull(server.find("zc", "ID", gone.get("ID").getAsInt()));
		// lot is the object given to the server, and the delete is expected to reset its AucId in
		// place.
		assertEquals("its lot is back in the library", 0, lot.get("AucId").getAsInt());
		assertTrue(first.getID() > 0);
	}

	/** Opens the picker as a touch on the field does, sets the day from today and the hour, and confirms. */
	private void pick(ShZcModifyActivity form, int field, int action, int days, int hour) {
		// The touch lands at (5, 5) with the given action; the test below sends ACTION_DOWN to the
		// start field and ACTION_UP to the end field.
		form.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's view holds a DatePicker as child 0 and a TimePicker as child 1; minutes are
		// always 30, so days 1 and hour 10 give tomorrow at 10:30.
		LinearLayout pickers = (LinearLayout) shadowOf(d).getView();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		((DatePicker) pickers.getChildAt(0)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		((TimePicker) pickers.getChildAt(1)).setHour(hour);
		((TimePicker) pickers.getChildAt(1)).setMinute(30);
		// Confirming writes the time into the field, and idle lets that run before the next step.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void newSessionIsSavedWithStepDepositAndPeriodThenEndsOnSuccess() throws Exception {
		ShZcManageActivity m = sessions();
		click(m, R.id.sh_zcmanage_layout_add);
		ShZcModifyActivity form = next(ShZcModifyActivity.class);
		// The type spinner is filled from the server, so it is waited for before any choice.
		waitFor("the choices", () -> ((Spinner) form.findViewById(R.id.sh_zcmodify_shuxing)).getAdapter() != null);
		assertEquals("新增专场", text(form, R.id.sh_zcmodify_webview_title));
		String title = fresh("新专场");
		type(form, R.id.sh_zcmodify_name, title);
		choose(form, R.id.sh_zcmodify_fenlei, "玉器");
		choose(form, R.id.sh_zcmodify_shuxing, "秒拍");
		// One main picture, then two detail pictures.
		upload(form, R.id.sh_zcmodify_image_btn);
		upload(form, R.id.sh_zcmodify_xqimage_btn);
		upload(form, R.id.sh_zcmodify_xqimage_btn);
		click(form, R.id.sh_zcmodify_xqimage1); // the first detail picture deleted and two more added, each in a view of its own
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		upload(form, R.id.sh_zcmodify_xqimage_btn);
		upload(form, R.id.sh_zcmodify_xqimage_btn);
		Set<String> details = shown(form, R.id.sh_zcmodify_xqimage1, R.id.sh_zcmodify_xqimage2, R.id.sh_zcmodify_xqimage3, R.id.sh_zcmodify_xqimage4);
		// The remaining first-round picture and the two new ones: three distinct tags, each in its
		// own slot.
		assertEquals(3, details.size());
		pick(form, R.id.sh_zcmodify_starttime, MotionEvent.ACTION_DOWN, 1, 10);
		pick(form, R.id.sh_zcmodify_endtime, MotionEvent.ACTION_UP, 2, 20);
		type(form, R.id.sh_zcmodify_jiti, "50");
		type(form, R.id.sh_zcmodify_bzj, "300");
		type(form, R.id.sh_zcmodify_zhouqi, "5");
		click(form, R.id.sh_modify_summit_btn);
		String before = lastToast();
		// Upload toasts may still arrive after the tap; the wait skips them and stops at the first
		// other new toast, which must be 提交成功!.
		Phone.waitFor(() -> !lastToast().equals(before) && !lastToast().startsWith("上传"));
		assertEquals("提交成功!", lastToast());
		ShZcOfferActivity goods = next(ShZcOfferActivity.class);

		JsonObject zc = server.find("zc", "Title", title);
		assertEquals(1, zc.get("CompanyID").getAsInt());
		// Choosing 秒拍 is expected to save Type 1, and 玉器 to save PCID 131.
		assertEquals(1, zc.get("Type").getAsInt());
		assertEquals(131, zc.get("PCID").getAsInt());
		assertEquals("50", zc.get("JjJt").getAsString());
		assertEquals("300", zc.get("Bzj").getAsString());
		assertEquals(5, zc.get("YsZq").getAsInt());
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ServerStandIn.millis(zc.get("StartTime").getAsString()));
		// The start was picked for 10:30 tomorrow, so the saved hour is 10 and the session has not
		// begun, state 0.
		assertEquals(10, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, ServerStandIn.state(zc));
		// The main picture is saved as the URL of an uploaded image.
		assertTrue(zc.get("BigImagesUrl").getAsString().startsWith("/img/up"));
		assertEquals("the detail pictures shown are the ones saved", details, new HashSet<>(Arrays.asList(zc.get("XqImages").getAsString().split(","))));
		// The goods screen that follows the save starts with no lots.
		waitFor("the count", () -> "商品数量(0)".equals(text(goods, R.id.sh_zcoffercount)));

		// Submitting with no goods opens the success screen showing the title; its back button
		// finishes the goods screen and returns to the session list.
		click(goods, R.id.sh_zcoffer_btn_sumbit);
		ShZcSuccessActivity done = next(ShZcSuccessActivity.class);
		assertEquals(title, text(done, R.id.sh_zcsuccess_name));
		click(done, R.id.sh_zcsuccess_back_about);
		assertTrue(goods.isFinishing());
		next(ShZcManageActivity.class);
		sessionRow(buyersShopPage(), title); // the buyers see it on the shop's page
	}

	@Test
	public void sessionDetailShowsItsLotsAndTakesGoodsFromTheLibrary() throws Exception {
		// The session starts in an hour and ends in ten, with two lots priced 900 and 90; free and
		// gone stay in the library.
		JsonObject zc = session(fresh("详情专场"), 60, 600);
		int aucid = zc.get("ID").getAsInt();
		goods(fresh("贵"), aucid, 900);
		goods(fresh("廉"), aucid, 90);
		JsonObject free = goods(fresh("库中"), 0, 50), gone = goods(fresh("已删"), 0, 60);
		ShZcManageActivity m = sessions();
		waitFor("the new session", () -> ids(list(m)).contains(aucid));
		for (int i = 0; i < count(list(m)); i++) {
			if (((AuctionInfoBean) rows(list(m)).getItem(i)).getID() == aucid) {
				// Tapping a row's image opens that session's detail.
				rows(list(m)).getView(i, null, list(m)).findViewById(R.id.sh_zcmanage_item_image).performClick();
			}
		}
		idle();
		ShZcDetailActivity detail = next(ShZcDetailActivity.class);
		ListView lots = (ListView) detail.findViewById(R.id.sh_zcdetail_paipin_list);
		waitFor("the session", () -> count(lots) == 2);
		assertEquals(zc.get("Title").getAsString(), text(detail, R.id.sh_zcdetail__title));
		assertEquals("瓷器", text(detail, R.id.sh_zcdetail_fenlei));
		assertEquals("拍卖", text(detail, R.id.sh_zcdetail_shuxing));
		assertEquals("50", text(detail, R.id.sh_zcdetail_jieti));
		assertEquals("300", text(detail, R.id.sh_zcdetail_baojin));
		assertEquals("2", text(detail, R.id.sh_zcdetail_offercount));
		click(detail, R.id.sh_zcdetail_jiage_btn);
		// The price button sorts the lots so the one priced 90, named with 廉, comes first.
		waitFor("the lots by price", () -> ((ShOfferKuJsBean) rows(lots).getItem(0)).getName().startsWith("廉"));

		// edit: the form comes with the session's category, type, step and deposit, and saves them unchanged
		click(detail, R.id.sh_zcdetail_modify_btn);
		ShZcModifyActivity form = next(ShZcModifyActivity.class);
		// The edit form is ready once the step field shows 50 and the type spinner is filled.
		waitFor("the session's data", () -> "50".equals(text(form, R.id.sh_zcmodify_jiti))
				&& ((Spinner) form.findViewById(R.id.sh_zcmodify_shuxing)).getAdapter() != null);
		idle();
		assertEquals("修改专场", text(form, R.id.sh_zcmodify_webview_title));
		assertEquals("拍卖", ((com.velrilin.zhuoke.bean.ObjectViewBean) ((Spinner) form.findViewById(R.id.sh_zcmodify_shuxing)).getSelectedItem()).getName());
		assertEquals("瓷器", ((com.velrilin.zhuoke.bean.ObjectViewBean) ((Spinner) form.findViewById(R.id.sh_zcmodify_fenlei)).getSelectedItem()).getName());
		// Saving without changes must keep what was seeded: PCID 134, Type 0, deposit 300, step 50
		// and period 7, read from the object given to the server.
		click(form, R.id.sh_modify_summit_btn);
		String before = lastToast();
		Phone.waitFor(() -> !lastToast().equals(before) && !lastToast().startsWith("上传"));
		assertEquals("提交成功!", lastToast());
		assertEquals(134, zc.get("PCID").getAsInt());
		assertEquals(0, zc.get("Type").getAsInt());
		assertEquals("300", zc.get("Bzj").getAsString());
		assertEquals("50", zc.get("JjJt").getAsString());
		assertEquals(7, zc.get("YsZq").getAsInt());
		ShZcOfferActivity goods = next(ShZcOfferActivity.class);
		// The goods screen counts the session's two lots.
		waitFor("the count", () -> "商品数量(2)".equals(text(goods, R.id.sh_zcoffercount)));

		// 从商品库选择: tick the library's item and confirm
		click(goods, R.id.sh_zcoffer_offerlistxz);
		ShOfferKuActivity pick = next(ShOfferKuActivity.class);
		ListView offered = ((PullToRefreshListView) pick.findViewById(R.id.shoffer_refresh_list)).getRefreshableView();
		waitFor("the goods to choose", () -> count(offered) > 0);
		for (int i = 0; i < count(offered); i++) {
			// Each goods offered here is looked up on the server and must belong to no session.
			assertEquals("only goods in no session", 0, server.find("offers", "ID", ((ShOfferKuJsBean) rows(offered).getItem(i)).getID()).get("AucId").getAsInt());
		}
		// the first pick was deleted meanwhile, so it fails; the seller picks other goods on the same screen instead
		tick(offered, gone);
		synchronized (server) {
			// gone is taken off the server under its lock, so the insert below names a goods that
			// no longer exists.
			server.table("offers").remove(gone);
		}
		click(pick, R.id.sh_offerku_insert_button);
		waitFor("the refusal", () -> "添加失败!".equals(lastToast()));
		// Clicking the checkbox flips it: the second tick on gone clears it, and free is ticked
		// instead.
		tick(offered, gone);
		tick(offered, free);
		click(pick, R.id.sh_offerku_insert_button);
		waitFor("the lots' save", () -> "添加成功!".equals(lastToast()));
		// insertsString is a static field read by reflection; it must end with the session id and
		// free's id alone, e.g. &aucid=40&ids=51, showing gone's tick was cleared.
		java.lang.reflect.Field posted = ShOfferKuActivity.class.getDeclaredField("insertsString");
		posted.setAccessible(true);
		assertTrue("the second request carries only the second pick: " + posted.get(null),
				posted.get(null).toString().endsWith("&aucid=" + aucid + "&ids=" + free.get("ID").getAsInt()));
		// Adding sets free's AucId to the session, F1 to 2, and JTPrice to 50, the session's step.
		assertEquals(aucid, free.get("AucId").getAsInt());
		assertEquals("an auction lot", 2, free.get("F1").getAsInt());
		assertEquals(50.0, free.get("JTPrice").getAsDouble(), 0);
		// Saving finishes the goods screen and opens a fresh one that counts three lots.
		assertTrue(goods.isFinishing());
		ShZcOfferActivity again = next(ShZcOfferActivity.class);
		waitFor("the count", () -> "商品数量(3)".equals(text(again, R.id.sh_zcoffercount)));

		// the buyers see the session on the shop's page, and the goods among its lots
		sessionRow(buyersShopPage(), zc.get("Title").getAsString()).findViewById(R.id.shop_zc_list_img).performClick();
		idle();
		ZLZhuanChangDetailActivity seen = next(ZLZhuanChangDetailActivity.class);
		ListView buyersLots = (ListView) seen.findViewById(R.id.zcdetail_paipin_list);
		waitFor("its lots", () -> count(buyersLots) == 3);
		boolean listed = false;
		for (int i = 0; i < 3; i++) {
			listed |= ((android.widget.TextView) rows(buyersLots).getView(i, null, buyersLots).findViewById(R.id.zcdetail_paipin_item_title)).getText()
					.toString().endsWith(free.get("Name").getAsString());
		}
		assertTrue(listed);
	}

	/** Ticks or unticks the goods' row in the library list. */
	private static void tick(ListView offered, JsonObject goods) {
		// Every row with that ID has its checkbox clicked, which flips it, so two calls leave the
		// row unticked.
		for (int i = 0; i < count(offered); i++) {
			if (((ShOfferKuJsBean) rows(offered).getItem(i)).getID() == goods.get("ID").getAsInt()) {
				((CheckBox) rows(offered).getView(i, null, offered).findViewById(R.id.offerku_item_cb)).performClick();
			}
		}
	}
}
