/*
 * Shared steps for the seller's goods and session forms: picking a spinner entry, uploading a
 * picture through the chooser, seeding goods rows, making unique names, reading which picture
 * slots are filled, and reaching the buyers' shop page and its session rows. The helpers act as
 * taps would and then wait for the server's answer, so a caller can read the result as soon as a
 * helper returns.
 */
package com.velrilin.zhuoke.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.activity.ZLShopDetailActivity;
import com.velrilin.zhuoke.seller.SellerTestBase;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import zhuoke.stub.Phone;

/** The form steps the goods and session screens share. */
public abstract class GoodsTestBase extends SellerTestBase {

	/** Picks the spinner entry shown with this label, as a tap on it would. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static void choose(Activity a, int id, String label) {
		Spinner spinner = (Spinner) a.findViewById(id);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			android.view.View v = spinner.getAdapter().getView(i, null, spinner);
			// An entry's view is either a TextView itself or a layout holding one as send_item.
			TextView t = v instanceof TextView ? (TextView) v : (TextView) v.findViewById(R.id.send_item);
			// Matching is by substring and the first hit wins, so "秒拍" picks the first entry whose
			// text contains it.
			if (t.getText().toString().contains(label)) {
				spinner.setSelection(i, false);
				// After idle, the spinner's own handler is called with the entry's view and i as
				// both position and id, so the screen always reacts to this entry once it is
				// selected.
				idle();
				((AdapterView.OnItemSelectedListener) spinner.getOnItemSelectedListener()).onItemSelected((AdapterView) spinner, v, i, i);
				return;
			}
		}
		throw new AssertionError("no entry " + label);
	}

	/** Taps the upload button, picks 相册 and gives back a picture; waits until the server's id is in. */
	protected void upload(Activity a, int button) throws Exception {
		// The uploads count taken first lets the end check demand exactly one new row.
		int uploads = server.table("uploads").size();
		click(a, button);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the chooser is the album entry; the activity it starts is answered with an 8×8
		// bitmap under "data".
		shadowOf(chooser).clickOnItem(1);
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		// Counting toasts first makes the wait need a new 上传成功! toast, not one left by an earlier
		// upload.
		int toasts = ShadowToast.shownToastCount();
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, picture);
		waitFor("the upload", () -> ShadowToast.shownToastCount() > toasts && "上传成功!".equals(lastToast()));
		idle();
		if (server.table("uploads").size() != uploads + 1) {
			throw new AssertionError("no picture uploaded");
		}
	}

	/** A row of the shop's goods put in the server's data (fixture), with a fresh name. */
	protected JsonObject goods(String name, int aucId, double price) {
		// Every row belongs to company 1 with PCID 134 and stock 1; aucId 0 keeps it in the
		// library, any other value makes it a lot of that session.
		JsonObject o = new JsonObject();
		o.addProperty("CompanyID", 1);
		o.addProperty("Name", name);
		o.addProperty("F1", 0);
		o.addProperty("Price", price);
		o.addProperty("NewPrice", price);
		o.addProperty("JTPrice", 100.0);
		o.addProperty("MinPrice", 0.0);
		o.addProperty("InventoryCount", 1);
		o.addProperty("PCID", 134);
		o.addProperty("Author", "佚名");
		o.addProperty("SpecificationsStr", "10cm");
		o.addProperty("Material", "瓷");
		o.addProperty("Intro", "");
		o.addProperty("ClickCount", 0);
		o.addProperty("SmallImagesUrl", "/img/fixture.png");
		o.addProperty("BigImagesUrl", "/img/fixture.png");
		o.addProperty("AucId", aucId);
		// The object given to the server is returned, so callers read the ID it gets and expect
		// later server changes to show in it.
		server.insert("offers", o);
		return o;
	}

	protected static String fresh(String prefix) {
		// Only nanoTime modulo 100000000 is used, written in base 36: 12345678 gives "7clzi", so
		// at most six characters follow the prefix.
		return prefix + Long.toString(System.nanoTime() % 100000000L, 36);
	}

	/** The image ids tagged on those of the views that show a picture. */
	protected static Set<String> shown(Activity a, int... views) {
		Set<String> ids = new HashSet<>();
		for (int id : views) {
			// Hidden slots are skipped and tags read as text, so a visible slot with no tag adds
			// "null"; equal tags fold into one.
			if (a.findViewById(id).getVisibility() == android.view.View.VISIBLE) {
				ids.add(String.valueOf(a.findViewById(id).getTag()));
			}
		}
		return ids;
	}

	/** The app started afresh on the buyers' side: shop 1's page, opened from the home feed's first 机构 row. */
	protected ZLShopDetailActivity buyersShopPage() throws Exception {
		ZLHomeActivity home = (ZLHomeActivity) launch();
		click(home, R.id.home_tab_main);
		// The home tab's content is reached through Phone.tab, and the first 机构 row is tapped once
		// the feed has rows.
		ListView shops = (ListView) Phone.tab(home).findViewById(R.id.index_list_jigou);
		waitFor("the home feed", () -> count(shops) > 0);
		shops.performItemClick(rows(shops).getView(0, null, shops), 0, 0);
		idle();
		ZLShopDetailActivity shop = next(ZLShopDetailActivity.class);
		// The title waited for is the name shop 1 has in the server's data.
		waitFor("shop 1", () -> "翰墨轩艺术机构".equals(text(shop, R.id.shop_detail_webview_title)));
		return shop;
	}

	/** The row of the shop page's session list titled so, once the list shows it. */
	protected static android.view.View sessionRow(ZLShopDetailActivity shop, String title) throws Exception {
		AdapterView<?> list = (AdapterView<?>) shop.findViewById(R.id.shop_detail_listview);
		// A one-element array lets the lambda keep the row; each poll walks the whole adapter, the
		// last row with this title wins, and once found it stays found.
		android.view.View[] row = { null };
		waitFor("the session " + title, () -> {
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				android.view.View v = list.getAdapter().getView(i, null, list);
				row[0] = title.equals(((TextView) v.findViewById(R.id.shop_zc_list_title)).getText().toString()) ? v : row[0];
			}
			return row[0] != null;
		});
		return row[0];
	}
}
