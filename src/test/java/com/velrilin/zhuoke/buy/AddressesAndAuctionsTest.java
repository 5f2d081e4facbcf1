/*
 * Tests the buyer's address book and auction screens by tapping through them as a person would,
 * against the server. addresses() opens the address list from the member centre's settings, and
 * loaded() waits until its rows number the server's addresses for BUYER. pickRegion() walks the
 * region picker one screen per name. Each step to a new screen goes through next(), which fails
 * unless the app started exactly that activity. Screens a test leaves are closed with close() or
 * returnFrom(), so the kept screen stack has the right one in front. A route replaced with
 * answer() is put back in a finally block.
 */
package com.velrilin.zhuoke.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.PbbAuctioningActivity;
import com.velrilin.zhuoke.activity.PbbPaiMaiActivity;
import com.velrilin.zhuoke.activity.YxqAreaActivity;
import com.velrilin.zhuoke.activity.YxqContactInsertActivity;
import com.velrilin.zhuoke.activity.YxqContactListActivity;
import com.velrilin.zhuoke.activity.YxqContactModifyActivity;
import com.velrilin.zhuoke.activity.YxqOrderInfoActivity;
import com.velrilin.zhuoke.activity.YxqShezhiActivity;
import com.velrilin.zhuoke.activity.ZLSelectPayTypeActivity;
import com.velrilin.zhuoke.bean.AuctionListBean;
import com.velrilin.zhuoke.bean.CartCompanyBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class AddressesAndAuctionsTest extends BuyTestBase {
	/**
	 * Builds a new view for row i from the list's adapter with no view to reuse, so its texts come
	 * from the adapter's current data even for a row that is off screen.
	 */
	private View rowOf(ListView l, int i) {
		return l.getAdapter().getView(i, null, l);
	}

	/**
	 * Goes member centre, then settings, then the address entry; each next() waits for the app to
	 * start that exact screen.
	 */
	private YxqContactListActivity addresses() throws Exception {
		click(member(), R.id.member_shezhi_btn);
		YxqShezhiActivity settings = next(YxqShezhiActivity.class);
		click(settings, R.id.shezhi_contact);
		return loaded(next(YxqContactListActivity.class));
	}

	private YxqContactListActivity loaded(YxqContactListActivity list) throws Exception {
		ListView l = (ListView) list.findViewById(R.id.contact_list);
		// Only the row count is compared: after one address is added the server holds n+1, and the
		// test goes on only once the list shows n+1 rows, not the list from before the change.
		waitFor("the addresses", () -> l.getAdapter() != null && l.getAdapter().getCount() == server.all("addresses", "UserID", BUYER).size());
		return list;
	}

	/** The row of the address whose text ends so. */
	private View address(YxqContactListActivity list, String end) {
		ListView l = (ListView) list.findViewById(R.id.contact_list);
		// Scans every row and builds the matching row a second time to return it; fails the test
		// when no row's address ends with the given text.
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			if (textIn(rowOf(l, i), R.id.contact_address).endsWith(end)) {
				return rowOf(l, i);
			}
		}
		throw new AssertionError("no address " + end);
	}

	/** Picks the region's names level by level in the picker, which the app opened. */
	private void pickRegion(String... names) throws Exception {
		for (String name : names) {
			// Each name needs a new picker screen, since the app starts one per level after the
			// previous pick.
			YxqAreaActivity picker = next(YxqAreaActivity.class);
			ListView l = (ListView) picker.findViewById(R.id.area_list);
			waitFor("the regions", () -> l.getAdapter() != null);
			int at = -1;
			for (int i = 0; i < l.getAdapter().getCount(); i++) {
				// There is no break, so when several rows have the same name the last one wins.
				at = textIn(rowOf(l, i), R.id.area_name).equals(name) ? i : at;
			}
			// performClick() returns true only when the row has a click listener, so a row that
			// can't be picked fails here; idle() then runs what the click posted, including the
			// start of the next level.
			assertTrue(rowOf(l, at).performClick());
			idle();
		}
	}

	private static boolean saved(String title) {
		// Used as a waitFor condition: it is true only once the latest alert dialog exists, is
		// showing and has exactly this title.
		ShadowAlertDialog d = ShadowAlertDialog.getLatestAlertDialog() == null ? null : org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		return d != null && ShadowAlertDialog.getLatestAlertDialog().isShowing() && title.equals(String.valueOf(d.getTitle()));
	}

	@Test
	public void addressesAddEditSetDefaultAndDelete() throws Exception {
		// nanoTime() modulo 100000 gives a number from 0 to 99999, so the street is unlikely to
		// match an address from another run, because the server's records are later found by this
		// text.
		String street = "望京街" + System.nanoTime() % 100000 + "号";
		YxqContactListActivity list = addresses();
		click(list, R.id.contact_insert_btn);
		// Province, city and district; after the third pick the app opens the new-address form.
		pickRegion("北京市", "北京市", "朝阳区");
		YxqContactInsertActivity insert = next(YxqContactInsertActivity.class);
		waitFor("the region", () -> text(insert, R.id.contact_area).equals("北京市朝阳区"));
		click(insert, R.id.contact_area); // the region again, from the form: 上海市 浦东新区
		pickRegion("上海市", "上海市", "浦东新区");
		// Picking again from the form starts a second form screen instead of refilling the first,
		// so the test has to take the new one.
		YxqContactInsertActivity form = next(YxqContactInsertActivity.class);
		waitFor("the region", () -> text(form, R.id.contact_area).equals("上海市浦东新区"));
		type(form, R.id.contact_name, "陈买");
		type(form, R.id.contact_mobile, "13800000061");
		type(form, R.id.contact_address, street);
		click(form, R.id.contact_tijiao_btn);
		waitFor("the save", () -> saved("提交成功"));
		ok();
		// Later waits poll fields of this same server record.
		JsonObject added = server.find("addresses", "Address", street);
		// The saved area code belongs to the second pick, not to the first form's 朝阳区.
		assertEquals("310115", added.get("Area").getAsString());
		list = loaded(next(YxqContactListActivity.class));

		// Setting the default first asks for confirmation, so ok() is pressed before the server's
		// answer shows the "修改成功" dialog.
		clickIn(address(list, street), R.id.acontact_shezhi);
		ok();
		waitFor("the default", () -> added.get("IsDefault").getAsBoolean());
		waitFor("the saved dialog", () -> saved("修改成功"));
		ok();
		// Closing that dialog makes the app start the address list again, so the fresh screen is
		// taken.
		list = loaded(next(YxqContactListActivity.class));
		assertEquals("默认地址", textIn(address(list, street), R.id.contact_shezhimoren_address));

		clickIn(address(list, street), R.id.contact_modify_btn);
		YxqContactModifyActivity modify = next(YxqContactModifyActivity.class);
		waitFor("the address", () -> text(modify, R.id.contact_address).equals(street));
		type(modify, R.id.contact_address, street + "B座");
		click(modify, R.id.contact_tijiao_btn);
		waitFor("the change", () -> added.get("Address").getAsString().endsWith("B座"));
		waitFor("the saved dialog", () -> saved("提交成功"));
		ok();
		list = loaded(next(YxqContactListActivity.class));

		// The first ok() confirms the delete.
		clickIn(address(list, street + "B座"), R.id.contact_delete_btn);
		ok();
		waitFor("the delete", () -> server.find("addresses", "Address", street + "B座") == null);
		// The deleted address was the default, yet exactly one of the buyer's addresses is still
		// marked default afterwards.
		assertEquals(1, server.all("addresses", "UserID", BUYER).stream().filter(a -> a.get("IsDefault").getAsBoolean()).count());
	}

	@Test
	public void aFormLeftForOneWithAnotherRegionKeepsItsOwnRegion() throws Exception {
		String street = "建国路" + System.nanoTime() % 100000 + "号";
		click(addresses(), R.id.contact_insert_btn);
		pickRegion("北京市", "北京市", "朝阳区");
		YxqContactInsertActivity first = next(YxqContactInsertActivity.class);
		click(first, R.id.contact_area);
		pickRegion("上海市", "上海市", "浦东新区");
		// Closing the second form brings the first form back to the front with no result delivered
		// to it.
		close(next(YxqContactInsertActivity.class)); // back to the first form, still showing 朝阳区
		type(first, R.id.contact_name, "陈买");
		type(first, R.id.contact_mobile, "13800000061");
		type(first, R.id.contact_address, street);
		click(first, R.id.contact_tijiao_btn);
		waitFor("the save", () -> server.find("addresses", "Address", street) != null);
		// The first form keeps its own 朝阳区 code, not the 浦东新区 picked on the form it was left for.
		assertEquals("110105", server.find("addresses", "Address", street).get("Area").getAsString());
	}

	@Test
	public void aFailedRegionListIsNoChoiceAndAFormWithoutARegionAsksForOne() throws Exception {
		YxqContactListActivity list = addresses();
		// The empty body stands for a failed answer; the handler it replaces is kept so the
		// finally block can restore it.
		zhuoke.stub.ServerStandIn.Handler provinces = answer("/UserManage/AreaJs", r -> ""); // the server fails
		try {
			click(list, R.id.contact_insert_btn);
			YxqAreaActivity picker = next(YxqAreaActivity.class);
			// settle() lets the failed request finish; the picker must then stay open and start no
			// further screen.
			settle();
			assertFalse(picker.isFinishing());
			assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
			close(picker);
			answer("/UserManage/AreaJs", r -> "{\"func\":\"area\",\"list\":[]}"); // no regions at all
			click(list, R.id.contact_insert_btn);
			// With an empty region list the picker opens and the app goes straight on to the form
			// without a region.
			next(YxqAreaActivity.class);
			YxqContactInsertActivity form = next(YxqContactInsertActivity.class);
			type(form, R.id.contact_name, "陈买");
			type(form, R.id.contact_mobile, "13800000061");
			type(form, R.id.contact_address, "望京街1号");
			click(form, R.id.contact_tijiao_btn);
			// The check runs on the click itself with no server request, so the toast can be read
			// without waiting.
			assertEquals("请选择所在地区！", lastToast());
		} finally {
			answer("/UserManage/AreaJs", provinces);
		}
	}

	@Test
	public void thePickerStartsAtTheProvincesAfterABackMidway() throws Exception {
		YxqContactListActivity list = addresses();
		click(list, R.id.contact_insert_btn);
		pickRegion("广东省");
		YxqAreaActivity cities = next(YxqAreaActivity.class);
		waitFor("the cities", () -> ((ListView) cities.findViewById(R.id.area_list)).getAdapter() != null);
		cities.onBackPressed(); // the phone's Back, not the screen's
		// A null caller means no result goes back to the address list.
		returnFrom(cities, null);
		click(list, R.id.contact_insert_btn);
		YxqAreaActivity again = next(YxqAreaActivity.class);
		ListView l = (ListView) again.findViewById(R.id.area_list);
		waitFor("the provinces", () -> l.getAdapter() != null);
		assertEquals("北京市", textIn(rowOf(l, 0), R.id.area_name));
		// The new picker starts over at the first level, the server's four provinces with 北京市
		// first, not at the cities left midway.
		assertEquals(4, l.getAdapter().getCount());
	}

	@Test
	public void myAuctionsShowMyBidsAndALotIWonBecomesAnAuctionOrder() throws Exception {
		Activity member = member();
		click(member, R.id.member_zhengzaipai_btn);
		PbbAuctioningActivity running = next(PbbAuctioningActivity.class);
		// getRefreshableView() gives the inner ExpandableListView that holds the lots.
		ExpandableListView rl = ((com.handmark.pulltorefresh.library.PullToRefreshExpandableListView) running.findViewById(R.id.list)).getRefreshableView();
		waitFor("the running lots", () -> rl.getExpandableListAdapter().getGroupCount() > 0);
		int g = group(rl, x -> ((AuctionListBean) x).getAuctionName().equals("近现代书画专场"));
		View lot = rl.getExpandableListAdapter().getChildView(g, 0, true, null, rl);
		assertEquals("齐白石风格虾趣图", textIn(lot, R.id.auctioning_product_name));
		assertEquals("1100.00", textIn(lot, R.id.auctioning_product_wprice));
		// network(null) leaves the phone with no active network and returns the old one so it can
		// be put back.
		android.net.NetworkInfo up = network(null);
		click(running, R.id.auction_auctioned_btn); // offline: the list is emptied, and laid out again
		// Measuring and laying out the list makes it read the emptied adapter again before the
		// group count is checked.
		rl.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		rl.layout(0, 0, 480, 800);
		assertEquals(0, rl.getExpandableListAdapter().getGroupCount());
		network(up);
		// finish() alone only marks the screen; returnFrom() takes it off the stack and brings the
		// member centre back to the front.
		running.finish();
		returnFrom(running, null);

		click(member, R.id.member_yijieshu_btn);
		PbbAuctioningActivity ended = next(PbbAuctioningActivity.class);
		ExpandableListView el = ((com.handmark.pulltorefresh.library.PullToRefreshExpandableListView) ended.findViewById(R.id.list)).getRefreshableView();
		waitFor("the ended lots", () -> el.getExpandableListAdapter().getGroupCount() > 0);
		View won = el.getExpandableListAdapter().getChildView(group(el, x -> ((AuctionListBean) x).getAuctionName().equals("玉器杂项往期")), 0, true, null, el);
		assertEquals("No.1", textIn(won, R.id.auction_product_state));
		assertEquals(View.VISIBLE, won.findViewById(R.id.auction_product_button).getVisibility());
		clickIn(won, R.id.auction_product_button);
		waitForNext();
		YxqOrderInfoActivity info = next(YxqOrderInfoActivity.class);
		ExpandableListView il = (ExpandableListView) info.findViewById(R.id.list);
		waitFor("the checkout", () -> il.getExpandableListAdapter() != null);
		assertEquals("白玉籽料把件", ((CartCompanyBean) il.getExpandableListAdapter().getGroup(0)).getOfferList().get(0).getOfferName());
		assertEquals("3200.00", text(info, R.id.orderinfo_price));
		pickSend(il, 0, 0);
		click(info, R.id.orderinfo_jiesuan);
		// The payment screen gets the new order's id as a string extra named "ids".
		int id = Integer.parseInt(next(ZLSelectPayTypeActivity.class).getIntent().getStringExtra("ids"));
		assertEquals(1, row("orders", id).get("Kind").getAsInt()); // an auction order, shown among those to pay
		click(member, R.id.member_paimaiorder_daifukuan_btn);
		// The new auction order has to have a row on the 待付款 auction orders screen.
		orderRow(next(PbbPaiMaiActivity.class), id);
	}
}
