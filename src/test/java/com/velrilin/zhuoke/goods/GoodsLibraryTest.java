/*
 * Drives the shop's goods library screens end to end against the in-process test server, using
 * GoodsTestBase helpers such as click, type, next, waitFor and server. Each test seeds offers with
 * goods(...) under a name prefix from fresh(...) and opens the library from the seller centre. It
 * then acts on the list or on the add/edit form, and checks both the rows shown and the records in
 * the server's "offers" table. Where a test empties or refills a server table directly, it does so
 * under synchronized(server) and restores it in a finally block, because the server outlives the
 * single test.
 */
package com.velrilin.zhuoke.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ShOfferDetailActivity;
import com.velrilin.zhuoke.activity.ShOfferKuActivity;
import com.velrilin.zhuoke.bean.ShOfferKuJsBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoodsLibraryTest extends GoodsTestBase {
	/**
	 * Unwraps the pull-to-refresh wrapper to its inner ListView, so count and rows read the
	 * adapter that actually holds the goods.
	 */
	private static ListView list(ShOfferKuActivity ku) {
		return ((PullToRefreshListView) ku.findViewById(R.id.shoffer_refresh_list)).getRefreshableView();
	}

	/**
	 * Opens the library from organ01's 产品 tile and returns only once the first page has at least
	 * one row, so callers can read rows without waiting again; it relies on organ01's shop having
	 * goods on the server.
	 */
	private ShOfferKuActivity library() throws Exception {
		click(shopCentre("organ01"), R.id.sh_index_layout_chanpin);
		ShOfferKuActivity ku = next(ShOfferKuActivity.class);
		waitFor("the goods", () -> count(list(ku)) > 0);
		return ku;
	}

	@Test
	public void libraryListsSearchesAndDeletesTheShopsGoods() throws Exception {
		String tag = fresh("库");
		JsonObject a = goods(tag + "甲", 0, 10), b = goods(tag + "乙", 0, 20);
		goods(fresh("别的"), 0, 30);
		ShOfferKuActivity ku = library();
		// The first page holds at most 20 rows, so the expected count is company 1's offers capped
		// at 20: with 25 offers it is 20, with 3 it is 3.
		assertEquals(Math.min(20, server.all("offers", "CompanyID", 1).size()), count(list(ku)));
		// Index 1 rather than 0 because the unrelated goods seeded right after b is newer still
		// and takes the top row.
		assertEquals(b.get("Name").getAsString(), ((ShOfferKuJsBean) rows(list(ku)).getItem(1)).getName()); // newest first

		type(ku, R.id.sh_offerku_search_edit, tag);
		click(ku, R.id.sh_offerku_search_button);
		// Only a and b carry the tag, so a working search narrows the list to exactly two rows,
		// with the newer b first.
		waitFor("the search", () -> count(list(ku)) == 2);
		assertEquals(b.get("Name").getAsString(), ((ShOfferKuJsBean) rows(list(ku)).getItem(0)).getName());

		((CheckBox) ku.findViewById(R.id.radioAll)).setChecked(true);
		// With the select-all box ticked, the delete covers every listed row, which after the
		// search is only a and b; the dialog's positive button confirms it.
		click(ku, R.id.sh_offerku_delete_button);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the delete", () -> "删除成功！".equals(lastToast()));
		assertEquals(0, count(list(ku)));
		assertNull(server.find("offers", "ID", a.get("ID").getAsInt()));
		assertNull(server.find("offers", "ID", b.get("ID").getAsInt()));
	}

	@Test
	public void addedGoodsAreSavedListedAndEditable() throws Exception {
		ShOfferKuActivity ku = library();
		click(ku, R.id.sh_offerku_insert_button);
		ShOfferDetailActivity form = next(ShOfferDetailActivity.class);
		ListView send = (ListView) form.findViewById(R.id.sh_offerdetail_list);
		// The form fills its send-type list and category spinner asynchronously, and choose() can
		// only pick from a spinner that already has an adapter, so both are awaited before
		// anything is typed.
		waitFor("the form's choices", () -> send.getAdapter() != null && form.findViewById(R.id.sh_offerdetail_shuxing) != null
				&& ((android.widget.Spinner) form.findViewById(R.id.sh_offerdetail_shuxing)).getAdapter() != null);
		String name = fresh("新品");
		type(form, R.id.sh_offerdetail_name, name);
		choose(form, R.id.sh_offerdetail_mokuai, "秒拍商品");
		choose(form, R.id.sh_offerdetail_shuxing, "瓷器");
		type(form, R.id.sh_offerdetail_zuozhe, "王工");
		type(form, R.id.sh_offerdetail_chicun, "12cm");
		type(form, R.id.sh_offerdetail_caizhi, "瓷");
		type(form, R.id.sh_offerdetail_shuliang, "3");
		type(form, R.id.sh_offerdetail_jiage, "880");
		upload(form, R.id.songpai_image_btn);
		// Row 1 of the send-type list is built straight from the adapter and its box ticked; the
		// saved SendTypeIDs checked below is expected to be "2" as a result.
		View ems = send.getAdapter().getView(1, null, send);
		((CheckBox) ems.findViewById(R.id.offersend_item_cb)).performClick();
		click(form, R.id.sh_offerdetail_jiyou_leijia);
		click(form, R.id.sh_offerdetail_btn_sumbit);
		// Saving finishes the form and starts a fresh library, while the old one finishes too, so
		// the test continues with the new instance.
		waitFor("the save", form::isFinishing);
		ShOfferKuActivity again = next(ShOfferKuActivity.class);
		assertTrue(ku.isFinishing());
		assertTrue("back still leads to the paid seller centre", again.getIntent().getBooleanExtra("flag", false));

		// The record is found by its unique fresh name, then checked field by field against what
		// was typed and chosen on the form.
		JsonObject saved = server.find("offers", "Name", name);
		assertEquals(1, saved.get("CompanyID").getAsInt());
		assertEquals(0, saved.get("AucId").getAsInt());
		assertEquals(1, saved.get("F1").getAsInt());
		assertEquals(134, saved.get("PCID").getAsInt());
		assertEquals(880.0, saved.get("Price").getAsDouble(), 0);
		assertEquals(3, saved.get("InventoryCount").getAsInt());
		assertEquals("2", saved.get("SendTypeIDs").getAsString());
		// The newest upload is the last row of the "uploads" table; the offer's Images must hold
		// its ID and the small picture URL is built from it as /img/up<ID>.png.
		String upload = server.table("uploads").get(server.table("uploads").size() - 1).get("ID").getAsString();
		assertEquals(upload, saved.get("Images").getAsString());
		assertEquals("/img/up" + upload + ".png", saved.get("SmallImagesUrl").getAsString());
		waitFor("the library", () -> count(list(again)) > 0);
		assertEquals(name, ((ShOfferKuJsBean) rows(list(again)).getItem(0)).getName());

		// edit it, with no send templates left on the server: the form comes filled; its picture is deleted and
		// two are added, each in a slot of its own, and the pictures shown are the ones saved
		List<JsonObject> templates;
		// The templates are copied out and the table emptied under the server's lock, so the edit
		// form loads with none; the finally block puts them back for later tests.
		synchronized (server) {
			templates = new ArrayList<>(server.table("sendtypes"));
			server.table("sendtypes").clear();
		}
		try {
			ListView rowsList = list(again);
			rows(rowsList).getView(0, null, rowsList).findViewById(R.id.offerku_item_edit).performClick();
			// Runs the pending main-thread work so the edit activity has been started before
			// next() looks for it.
			idle();
			ShOfferDetailActivity edit = next(ShOfferDetailActivity.class);
			waitFor("the item", () -> name.equals(text(edit, R.id.sh_offerdetail_name)));
			// The price comes back from the server as a number and shows as "880.0", not as the
			// "880" that was typed.
			assertEquals("880.0", text(edit, R.id.sh_offerdetail_jiage));
			waitFor("its picture", () -> edit.findViewById(R.id.sh_offerdetail_photo1).getVisibility() == View.VISIBLE);
			// Tapping the shown picture asks to delete it and the positive button confirms,
			// leaving that slot free for the uploads that follow.
			click(edit, R.id.sh_offerdetail_photo1);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			upload(edit, R.id.songpai_image_btn);
			upload(edit, R.id.songpai_image_btn);
			// Two distinct pictures across the four slots show that the second upload took a new
			// slot instead of replacing the first.
			Set<String> pictures = shown(edit, R.id.sh_offerdetail_photo1, R.id.sh_offerdetail_photo2, R.id.sh_offerdetail_photo3, R.id.sh_offerdetail_photo4);
			assertEquals(2, pictures.size());
			type(edit, R.id.sh_offerdetail_jiage, "990");
			click(edit, R.id.sh_offerdetail_btn_sumbit);
			waitFor("the save", edit::isFinishing);
			// Category, F1 and shipping mode 2 must survive the edit, while SendTypeIDs comes back
			// empty because no templates were there to tick.
			assertEquals(990.0, saved.get("Price").getAsDouble(), 0);
			assertEquals(1, saved.get("F1").getAsInt());
			assertEquals(134, saved.get("PCID").getAsInt()); // the category and the 累加 shipping kept
			assertEquals(2, saved.get("SendPriceType").getAsInt());
			assertEquals(pictures, new HashSet<>(Arrays.asList(saved.get("Images").getAsString().split(","))));
			assertEquals("", saved.get("SendTypeIDs").getAsString());
			// The edit updates the existing record rather than adding a second one with the same
			// name.
			assertEquals(1, server.all("offers", "Name", name).size());
		} finally {
			synchronized (server) {
				server.table("sendtypes").addAll(templates);
			}
		}
	}

	/** A search asks for its page size (no literal "{5}") and its next pages keep the search words. */
	@Test
	public void searchPagesThroughTheMatchingGoodsOnly() throws Exception {
		String tag = fresh("页");
		// Twenty-two matches make one full page of 20 plus a second page of 2; the one goods
		// without the tag checks that the filter still holds on page two.
		for (int i = 0; i < 22; i++) {
			goods(tag + i, 0, 10);
		}
		goods(fresh("不配"), 0, 10);
		try {
			ShOfferKuActivity ku = library();
			type(ku, R.id.sh_offerku_search_edit, tag);
			click(ku, R.id.sh_offerku_search_button);
			waitFor("the search", () -> count(list(ku)) == 20);
			// The newest logged GoodsListJs request carrying the tag is the search itself, and it
			// must name its page size.
			String call = server.log.stream().filter(l -> l.contains("GoodsListJs") && l.contains(tag)).reduce((a, b) -> b).get();
			assertTrue(call, call.contains("pagesize=20"));
			// Pulling up loads page two; 22 distinct IDs, all starting with the tag, show that the
			// next page kept the search words and repeated nothing from page one.
			pullUp((PullToRefreshListView) ku.findViewById(R.id.shoffer_refresh_list));
			waitFor("the next page", () -> count(list(ku)) >= 22);
			Set<Integer> ids = new HashSet<>();
			for (int i = 0; i < count(list(ku)); i++) {
				ShOfferKuJsBean row = (ShOfferKuJsBean) rows(list(ku)).getItem(i);
				assertTrue(row.getName(), row.getName().startsWith(tag));
				ids.add(row.getID());
			}
			assertEquals(22, ids.size());
			assertEquals(22, count(list(ku)));
		} finally {
			synchronized (server) {
				// The 22 tagged offers are removed, so later library tests do not page through
				// them.
				server.table("offers").removeIf(o -> o.get("Name").getAsString().startsWith(tag));
			}
		}
	}

	/** Deleting the ticked goods removes them and only them, here and on the server (ID 12 is not in "112"). */
	@Test
	public void aLibraryOpenedWithoutANetworkSearchesOnceTheNetworkIsBack() throws Exception {
		String tag = fresh("网");
		goods(tag, 0, 10);
		// The library is opened by tapping rather than through library(), which would wait for
		// rows; network(null) takes the connection away and returns the one it replaced, which
		// network(up) restores before the search.
		click(shopCentre("organ01"), R.id.sh_index_layout_chanpin);
		android.net.NetworkInfo up = network(null);
		ShOfferKuActivity ku = next(ShOfferKuActivity.class);
		network(up);
		type(ku, R.id.sh_offerku_search_edit, tag);
		click(ku, R.id.sh_offerku_search_button);
		waitFor("the search", () -> count(list(ku)) == 1);
	}

	@Test
	public void deletingTickedGoodsLeavesTheOthers() throws Exception {
		String tag = fresh("删");
		JsonObject kept = goods(tag + "留", 0, 10), gone = goods(tag + "去", 0, 20);
		// For example, if kept has ID 11, gone gets 112, so a delete that matched IDs as text
		// inside a list would also take kept.
		gone.addProperty("ID", Integer.parseInt(kept.get("ID").getAsString() + "2")); // its ID holds the kept one's
		ShOfferKuActivity ku = library();
		type(ku, R.id.sh_offerku_search_edit, tag);
		click(ku, R.id.sh_offerku_search_button);
		waitFor("the search", () -> count(list(ku)) == 2);
		// gone was seeded later, so it is the top row and the one ticked next.
		assertEquals(gone.get("ID").getAsInt(), ((ShOfferKuJsBean) rows(list(ku)).getItem(0)).getID());
		((CheckBox) rows(list(ku)).getView(0, null, list(ku)).findViewById(R.id.offerku_item_cb)).performClick();
		click(ku, R.id.sh_offerku_delete_button);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the delete", () -> "删除成功！".equals(lastToast()));
		// Only the ticked row leaves, both from the list and from the server, while the other row
		// stays on both.
		assertEquals(1, count(list(ku)));
		assertEquals(kept.get("ID").getAsInt(), ((ShOfferKuJsBean) rows(list(ku)).getItem(0)).getID());
		assertNull(server.find("offers", "ID", gone.get("ID").getAsInt()));
		assertTrue(server.find("offers", "ID", kept.get("ID").getAsInt()) != null);
	}
}
