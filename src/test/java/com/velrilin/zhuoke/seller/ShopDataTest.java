/*
 * Drives the seller's shop-data screen end to end. The test opens it from the shop centre, waits
 * for the shop's loaded data, edits and submits, and then checks the result both on a reopened
 * screen and in the server's shop record. The region is chosen through a three-column cascading
 * popup, and the columns are picked in order. Images go through photo(), and lastUpload() gives
 * the id the server stored; the tests then match that id against the saved image fields. The
 * qualification test uploads five papers the same way and checks that each id lands in its own
 * field.
 */
package com.velrilin.zhuoke.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ShCascadingMenuView;
import com.velrilin.zhuoke.activity.ShCompanyInfoActivity;
import com.velrilin.zhuoke.activity.ShZiZhiInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The shop's data with its region from the area database, and its qualification images. */
public class ShopDataTest extends SellerTestBase {
	/**
	 * The shop centre's data row starts the screen, and next() takes it. The wait compares against
	 * the name in the server's shop record for this login, so it works for any seeded shop.
	 */
	private ShCompanyInfoActivity shopData(String loginId) throws Exception {
		click(shopCentre(loginId), R.id.sh_index_layout_dpziliao);
		ShCompanyInfoActivity info = next(ShCompanyInfoActivity.class);
		String name = shopOf(loginId).get("Name").getAsString();
		waitFor("the shop data", () -> text(info, R.id.ziliao_shangjianame).equals(name)
				&& ((Spinner) info.findViewById(R.id.spinnercolor)).getAdapter() != null
				|| ((Spinner) info.findViewById(R.id.spinnerfenlei)).getAdapter() != null);
		return info;
	}

	/**
	 * Simulates a tap on a row. The position is also passed as the item id, and no row view is
	 * given, so only the list's item-click listener sees the pick.
	 */
	private static void pick(ListView list, int position) {
		list.performItemClick(null, position, position);
	}

	@Test
	public void shopDataWithItsRegionIsSavedAndShownAgain() throws Exception {
		ShCompanyInfoActivity info = shopData("wangpu01");
		// The upload comes first so that lastUpload() can read the id the server gave this photo.
		// The final assertion expects that id inside SmallImagesUrl.
		photo(info, R.id.ziliao_image_btn);
		String image = lastUpload();
		click(info, R.id.ziliao_area);
		// The area button opens the cascading menu as a popup window, so the test reaches it
		// through the application shadow's latest popup rather than through the activity's views.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The menu's first child holds the province, city and district lists side by side, as
		// children 0, 1 and 2.
		LinearLayout columns = (LinearLayout) ((ShCascadingMenuView) popup.getContentView()).getChildAt(0);
		// Each pick fills the next column, so the three picks must come in this order.
		pick((ListView) columns.getChildAt(0), 2); // 浙江省 (the provinces by code)
		pick((ListView) columns.getChildAt(1), 0); // 杭州市
		pick((ListView) columns.getChildAt(2), 1); // 西湖区
		// Picking the district closes the popup and writes the three names, separated by spaces,
		// into the area field.
		assertFalse(popup.isShowing());
		assertEquals("浙江省 杭州市 西湖区", text(info, R.id.ziliao_area));
		type(info, R.id.ziliao_tel, "0571-88886666");
		type(info, R.id.ziliao_zhuying, "青瓷茶器");
		// After the success toast a new shop-data screen is started. Reading its fields shows the
		// values came back from the server rather than from the old views.
		click(info, R.id.ziliao_tijiao_btn);
		waitFor("the answer", () -> "提交成功!".equals(lastToast()));
		ShCompanyInfoActivity again = next(ShCompanyInfoActivity.class);
		waitFor("the saved data", () -> text(again, R.id.ziliao_tel).equals("0571-88886666"));
		assertEquals("浙江省 杭州市 西湖区", text(again, R.id.ziliao_area));
		assertEquals("青瓷茶器", text(again, R.id.ziliao_zhuying));
		JsonObject shop = shopOf("wangpu01");
		// Area is stored as the district's code, not as the names shown on screen.
		assertEquals("330106", shop.get("Area").getAsString());
		assertEquals(134, shop.get("ShopType").getAsInt()); // 瓷器 as before, not the list's first
		assertEquals("/img/up" + image + ".png", shop.get("SmallImagesUrl").getAsString());
	}

	@Test
	public void aCameraThatAnswersWithAUriHasItsPictureUploaded() throws Exception {
		ShCompanyInfoActivity info = shopData("organ01");
		// Uploads are counted before the camera path so the later wait can tell a new upload from
		// the existing ones.
		int uploads = server.table("uploads").size();
		click(info, R.id.ziliao_image_btn);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 相机
		// The camera intent the screen started for a result is taken back, so the reply can be
		// matched to that request.
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		// An 8×8 PNG is written to the cache so that the returned Uri points at a readable image
		// file.
		File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries only a data Uri and no bitmap extra, which is the case this test
		// covers.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
		waitFor("the upload", () -> server.table("uploads").size() > uploads && "上传成功!".equals(lastToast()));
	}

	@Test
	public void qualificationImagesAreSavedAndShownAgain() throws Exception {
		ShCompanyInfoActivity info = shopData("organ01");
		click(info, R.id.ziliao_zizhi_btn);
		// The log size is taken before the papers screen is taken and created, so called() only
		// looks at requests made after this point.
		int opened = server.log.size();
		ShZiZhiInfoActivity papers = next(ShZiZhiInfoActivity.class);
		// The papers are loaded once the company-info request has been made and the progress
		// dialog has closed.
		waitFor("the papers", () -> called(opened, "/Market/CompanyInfoJs") && !ShadowDialog.getLatestDialog().isShowing());
		// The button order matches the field order below, so ids[i] must land in fields[i].
		int[] buttons = { R.id.ziliao_qiyeyingyezhizhao_btn, R.id.ziliao_zuzhijigou_btn, R.id.ziliao_qiyeshuiwu_btn,
				R.id.ziliao_fanrencardnozm_btn, R.id.ziliao_fanrencardnofm_btn };
		String[] ids = new String[buttons.length];
		for (int i = 0; i < buttons.length; i++) {
			photo(papers, buttons[i]);
			ids[i] = lastUpload();
		}
		click(papers, R.id.ziliao_tijiao_btn);
		waitFor("the answer", () -> "提交成功!".equals(lastToast()));
		// Marked before the reopened screen is created, so the wait below only sees that screen's
		// requests.
		int before = server.log.size();
		ShZiZhiInfoActivity again = next(ShZiZhiInfoActivity.class);
		String[] fields = { "LicenseImages", "Organizational", "TaxRegistrationAccounts", "frontimageid", "backimageid" };
		for (int i = 0; i < fields.length; i++) {
			assertEquals(ids[i], shopOf("organ01").get(fields[i]).getAsString());
		}
		// the reopened screen has the saved ids once it asks for their pictures
		waitFor("the saved papers", () -> called(before, "/img/up" + ids[4] + ".png"));
		click(again, R.id.ziliao_fanrencardnofm_btn); // the reopened screen holds the saved image
		assertEquals("只能上传一张照片！", lastToast());
	}
}
