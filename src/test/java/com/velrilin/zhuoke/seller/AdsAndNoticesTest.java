/*
 * Drives a paid shop's ads and notices screens and checks both what they show and the rows the
 * stub server records. The ads tests upload pictures through photo(), submit them, then read the
 * shop back with shopOf(). The notice test walks list, detail, add and edit, and every save ends
 * on a new notices list that noticesAfterSaving() returns. All tests share the server, so checks
 * are keyed on a login id or on a title made unique per run.
 */
package com.velrilin.zhuoke.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ShGuangGaoActivity;
import com.velrilin.zhuoke.activity.ShMemberIndexActivity;
import com.velrilin.zhuoke.activity.ShNoticeActivity;
import com.velrilin.zhuoke.activity.ShNoticeDetailActivity;
import com.velrilin.zhuoke.activity.ShNoticeModifyActivity;

import org.junit.Test;

/** The shop's ads, and its notices. */
public class AdsAndNoticesTest extends SellerTestBase {
	/**
	 * Opens the ads screen from this user's seller centre and returns it only once its data has
	 * loaded, so callers can tap and read fields at once. The shop header must be filled before
	 * the tile is tapped.
	 */
	private ShGuangGaoActivity ads(String loginId) throws Exception {
		ShMemberIndexActivity centre = shopCentre(loginId);
		waitFor("the shop header", () -> !text(centre, R.id.sh_index_title).isEmpty());
		click(centre, R.id.sh_index_layout_ggmanage);
		// The log size is taken here, before the ads screen is fetched, so the wait below only
		// counts a GuangGaoJs request made after this tap.
		int opened = server.log.size();
		ShGuangGaoActivity ads = next(ShGuangGaoActivity.class);
		// Both conditions are needed, because the request can be logged while the loading dialog
		// still shows and the fields are still empty.
		waitFor("the ads", () -> called(opened, "/Market/GuangGaoJs") && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		return ads;
	}

	@Test
	public void adsAreSavedAndShownAgain() throws Exception {
		ShGuangGaoActivity ads = ads("weipai01");
		photo(ads, R.id.guanggao_image_btn);
		String top = lastUpload();
		type(ads, R.id.guanggao_zhidingdlink, "http://shop.example/top");
		// The couplet button is used twice. On a shop with no couplets, the first picture fills
		// one slot and the second picture fills the other.
		photo(ads, R.id.guanggao_duilian_btn);
		String left = lastUpload();
		photo(ads, R.id.guanggao_duilian_btn);
		String right = lastUpload();
		type(ads, R.id.guanggao_duilianlink, "http://shop.example/pair");
		click(ads, R.id.guangao_tijiao_btn);
		waitFor("the answer", () -> "提交成功!".equals(lastToast()));
		JsonObject shop = shopOf("weipai01");
		assertEquals(top, shop.get("Logo").getAsString());
		// Dlmages holds the couplet ids joined by commas, so two pictures give exactly two parts,
		// in either order.
		assertEquals(2, shop.get("Dlmages").getAsString().split(",").length);
		assertTrue(shop.get("Dlmages").getAsString().contains(left) && shop.get("Dlmages").getAsString().contains(right));
		// Saving opens a fresh ads screen, and its link field showing the saved value proves it
		// reads back what was sent.
		ShGuangGaoActivity again = next(ShGuangGaoActivity.class);
		waitFor("the saved ads", () -> text(again, R.id.guanggao_zhidingdlink).equals("http://shop.example/top"));
		assertEquals("http://shop.example/pair", text(again, R.id.guanggao_duilianlink));
	}

	@Test
	public void aCoupletAddedToOneSavedTakesTheFreeSlot() throws Exception {
		// Seeds one upload and points both the shop's Logo and its Dlmages at it, so the ads
		// screen opens with one couplet slot already taken. Path is set only after insert, once
		// the new id is known.
		JsonObject shop = shopOf("organ01");
		JsonObject up = new JsonObject();
		up.addProperty("Data", "");
		int saved = server.insert("uploads", up);
		up.addProperty("Path", "/img/up" + saved + ".png");
		shop.addProperty("Logo", String.valueOf(saved));
		shop.addProperty("Dlmages", String.valueOf(saved));
		ShGuangGaoActivity ads = ads("organ01");
		photo(ads, R.id.guanggao_duilian_btn);
		// With the seeded id, say 7, the first couplet view keeps tag "7" and the new picture
		// lands in the second view, which is made visible.
		assertEquals(String.valueOf(saved), ads.findViewById(R.id.guanggao_duilian_image).getTag());
		assertEquals(lastUpload(), ads.findViewById(R.id.guanggao_duilian_image1).getTag());
		assertEquals(View.VISIBLE, ads.findViewById(R.id.guanggao_duilian_image1).getVisibility());
	}

	/**
	 * Builds each row afresh from the adapter, with no view reused, and returns the first whose
	 * title matches. A missing title fails the test, so finding a row is itself an assertion.
	 */
	private static View row(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.notice_item_title).equals(title)) {
				return row;
			}
		}
		throw new AssertionError("no notice " + title);
	}

	private static String text(View v, int id) {
		return ((android.widget.TextView) v.findViewById(id)).getText().toString();
	}

	private ShNoticeActivity noticesAfterSaving(ShNoticeModifyActivity edit, String title, String intro) throws Exception {
		type(edit, R.id.notice_title, title);
		type(edit, R.id.notice_intro, intro);
		// Clearing toasts first keeps the success toast of an earlier save from ending this wait
		// early.
		org.robolectric.shadows.ShadowToast.reset();
		click(edit, R.id.notice_tijiao_btn);
		waitFor("the answer", () -> "提交成功!".equals(lastToast()));
		ShNoticeActivity list = next(ShNoticeActivity.class);
		waitFor("the notices", () -> ((ListView) list.findViewById(R.id.list)).getAdapter() != null);
		return list;
	}

	@Test
	public void noticesAreListedReadAddedAndEdited() throws Exception {
		click(shopCentre("wangpu01"), R.id.sh_index_layout_tzmanage);
		ShNoticeActivity notices = next(ShNoticeActivity.class);
		ListView list = (ListView) notices.findViewById(R.id.list);
		waitFor("the notices", () -> list.getAdapter() != null);
		row(list, "春节发货安排").findViewById(R.id.notice_item_detail).performClick();
		// idle() lets the click's queued work run, so the detail screen has been asked for before
		// next() looks for it.
		idle();
		ShNoticeDetailActivity detail = next(ShNoticeDetailActivity.class);
		waitFor("the notice", () -> text(detail, R.id.notice_intro).equals("初一至初五暂停发货。"));
		click(detail, R.id.notice_back_about);
		returnFrom(detail, null);

		// nanoTime makes the title unique, so row() and server.find() match only the notice made
		// in this run.
		String title = "新品上架" + System.nanoTime();
		click(notices, R.id.notice_insert);
		ShNoticeActivity added = noticesAfterSaving(next(ShNoticeModifyActivity.class), title, "本周上新十件。");
		// The first list is closed once saving opens the new one.
		assertTrue(notices.isFinishing());
		ListView addedList = (ListView) added.findViewById(R.id.list);
		row(addedList, title).findViewById(R.id.notice_item_modify).performClick();
		idle();
		ShNoticeModifyActivity edit = next(ShNoticeModifyActivity.class);
		waitFor("the notice to edit", () -> text(edit, R.id.notice_intro).equals("本周上新十件。"));
		ShNoticeActivity edited = noticesAfterSaving(edit, title + "（改）", "本周上新二十件。");
		row((ListView) edited.findViewById(R.id.list), title + "（改）");
		// The server itself must hold the edited intro under the new title, not just the list.
		assertEquals("本周上新二十件。", server.find("notices", "Title", title + "（改）").get("Intro").getAsString());
	}
}
