package com.velrilin.zhuoke.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.seller.SellerTestBase;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The form steps the goods and session screens share. */
public abstract class GoodsTestBase extends SellerTestBase {
	/** The adapter behind a list (PullToRefresh lists wrap it with their header and footer). */
	protected static Adapter rows(ListView list) {
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	protected static int count(ListView list) {
		return rows(list) == null ? 0 : rows(list).getCount();
	}

	/** Picks the spinner entry shown with this label, as a tap on it would. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static void choose(Activity a, int id, String label) {
		Spinner spinner = (Spinner) a.findViewById(id);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			android.view.View v = spinner.getAdapter().getView(i, null, spinner);
			TextView t = v instanceof TextView ? (TextView) v : (TextView) v.findViewById(R.id.send_item);
			if (t.getText().toString().contains(label)) {
				spinner.setSelection(i, false);
				idle();
				((AdapterView.OnItemSelectedListener) spinner.getOnItemSelectedListener()).onItemSelected((AdapterView) spinner, v, i, i);
				return;
			}
		}
		throw new AssertionError("no entry " + label);
	}

	/** Taps the upload button, picks 相册 and gives back a picture; waits until the server's id is in. */
	protected void upload(Activity a, int button) throws Exception {
		int uploads = server.table("uploads").size();
		click(a, button);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(1);
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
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
		JsonObject o = new JsonObject();
		o.addProperty("CompanyID", 1);
		o.addProperty("Name", name);
		o.addProperty("F1", 0);
		o.addProperty("Price", price);
		o.addProperty("NewPrice", price);
		o.addProperty("JTPrice", 100.0);
		o.addProperty("MinPrice", 0.0);
		o.addProperty("InventoryCount", 1);
		o.addProperty("PCID", 2);
		o.addProperty("Author", "佚名");
		o.addProperty("SpecificationsStr", "10cm");
		o.addProperty("Material", "瓷");
		o.addProperty("Intro", "");
		o.addProperty("ClickCount", 0);
		o.addProperty("SmallImagesUrl", "/img/fixture.png");
		o.addProperty("BigImagesUrl", "/img/fixture.png");
		o.addProperty("AucId", aucId);
		server.insert("offers", o);
		return o;
	}

	protected static String fresh(String prefix) {
		return prefix + Long.toString(System.nanoTime() % 100000000L, 36);
	}
}
