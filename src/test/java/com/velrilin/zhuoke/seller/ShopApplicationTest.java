/*
 * Walks a user with no shop from 卖家中心 through the agreement and real-name screens to one of three
 * application forms via toForm(), then fills and submits that form. Each test reads the recorded
 * shop row through shopOf(). It checks the shop's kind (IsOrgan), its status and papers, and where
 * the app goes next: the free seller centre for a free shop, payment for the others. Paper
 * pictures go through photo(), and each upload id is matched to the shop column it fills.
 */
package com.velrilin.zhuoke.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.ShArtOrganInActivity;
import com.velrilin.zhuoke.activity.ShMemberIndexMfActivity;
import com.velrilin.zhuoke.activity.ShMianfeiDianpuActivity;
import com.velrilin.zhuoke.activity.ShMianfeiRzxxActivity;
import com.velrilin.zhuoke.activity.ShMianfeiSuccessActivity;
import com.velrilin.zhuoke.activity.ShMianfeiXieYiActivity;
import com.velrilin.zhuoke.activity.ShWangpuActivity;
import com.velrilin.zhuoke.activity.YxqSellerapplicationActivity;
import com.velrilin.zhuoke.activity.ZLSelectPayChongActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Applying for a free shop, a 旺铺 and an art organisation. */
public class ShopApplicationTest extends SellerTestBase {
	/** From 卖家中心 (no shop yet) through the agreement and the real-name check to the chosen form. */
	private ShMianfeiRzxxActivity toForm(String loginId, int kindButton) throws Exception {
		sellerCentre(loginId);
		YxqSellerapplicationActivity apply = next(YxqSellerapplicationActivity.class);
		click(apply, kindButton);
		ShMianfeiXieYiActivity agree = next(ShMianfeiXieYiActivity.class);
		// Continue is tapped only after flag reads "true", so the agreement screen has its answer
		// before it moves on.
		waitFor("the real-name flag", () -> "true".equals(agree.flag));
		click(agree, R.id.xieyi_jixun_btn);
		ShMianfeiRzxxActivity rzxx = next(ShMianfeiRzxxActivity.class);
		// Searches the whole log from index 0. It then also waits for the year text, because the
		// request can be logged before the screen shows its data.
		waitFor("the real-name data", () -> called(0, "/UserManage/SmrzJs"));
		waitFor("the year of the check", () -> text(rzxx, R.id.smrz_rztime).equals("2023年"));
		click(rzxx, R.id.smrz_xiyibu_btn);
		return rzxx;
	}

	@Test
	public void freeShopIsRecordedAndOpensTheFreeSellerCentre() throws Exception {
		toForm("apply01", R.id.dianpu_miamfei_btn);
		ShMianfeiDianpuActivity form = next(ShMianfeiDianpuActivity.class);
		// Submitting only after the spinner is filled leaves its first category chosen, which the
		// ShopType check relies on.
		waitFor("the categories", () -> ((Spinner) form.findViewById(R.id.spinnercolor)).getAdapter() != null);
		type(form, R.id.mianfei_dianpuname, "一号小铺");
		click(form, R.id.mianfei_tijiao_btn);
		waitFor("the answer", () -> "提交成功!".equals(lastToast()));
		JsonObject shop = shopOf("apply01");
		assertEquals("一号小铺", shop.get("Name").getAsString());
		assertEquals(2, shop.get("IsOrgan").getAsInt());
		assertEquals(1, shop.get("Status").getAsInt()); // open at once
		assertEquals(180, shop.get("ShopType").getAsInt()); // 书画, the category the untouched form shows first
		// A free shop is open at once, so its success screen leads straight to the free seller
		// centre, and later visits to 卖家中心 route there too.
		ShMianfeiSuccessActivity done = next(ShMianfeiSuccessActivity.class);
		click(done, R.id.mianfei_jinru_btn);
		ShMemberIndexMfActivity centre = next(ShMemberIndexMfActivity.class);
		waitFor("the shop header", () -> text(centre, R.id.sh_index_title).equals("一号小铺"));
		sellerCentre("apply01"); // and so from the member centre
		next(ShMemberIndexMfActivity.class);
	}

	@Test
	public void companyShopSendsItsPapersAndHandsTheFeeToPayment() throws Exception {
		toForm("apply02", R.id.dianpu_wangpu_btn);
		ShWangpuActivity form = next(ShWangpuActivity.class);
		click(form, R.id.wangpu_type);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 企业
		type(form, R.id.wangpu_dianpuname, "二号旺铺");
		int[] papers = { R.id.wangpu_yingyezhizhao_btn, R.id.wangpu_zuzhijigou_btn, R.id.wangpu_qiyeshuiwu_btn, R.id.wangpu_cardnozm_btn,
				R.id.wangpu_cardnofm_btn };
		// ids[i] keeps the upload made for papers[i]. The fields array below lists the shop
		// columns in the same order, so index i pairs each button with the column it must fill.
		String[] ids = new String[papers.length];
		for (int i = 0; i < papers.length; i++) {
			photo(form, papers[i]);
			ids[i] = lastUpload();
		}
		click(form, R.id.wangpu_tijiao_btn);
		waitFor("the answer", () -> "提交成功!".equals(lastToast()));
		JsonObject shop = shopOf("apply02");
		assertEquals(1, shop.get("IsOrgan").getAsInt());
		// Unlike a free shop, a company shop is saved unpaid and not yet open, and submitting
		// passes on to payment with ext2 "1".
		assertFalse(shop.get("FeePaid").getAsBoolean());
		assertEquals(-1, shop.get("Status").getAsInt()); // awaiting the fee
		String[] fields = { "LicenseImages", "Organizational", "TaxRegistrationAccounts", "frontimageid", "backimageid" };
		for (int i = 0; i < fields.length; i++) {
			assertEquals(ids[i], shop.get(fields[i]).getAsString());
		}
		Intent pay = next(ZLSelectPayChongActivity.class).getIntent();
		assertEquals("1", pay.getStringExtra("ext2"));
	}

	@Test
	public void artOrganisationNeedsAllPapersThenHandsTheFeeToPayment() throws Exception {
		toForm("apply03", R.id.dianpu_jigou_btn);
		ShArtOrganInActivity form = next(ShArtOrganInActivity.class);
		type(form, R.id.art_dianpuname, "三号艺术馆");
		type(form, R.id.art_faren, "钱三");
		click(form, R.id.art_tijiao_btn);
		// With the name and legal person typed but no papers, submit stops at the first paper, the
		// business licence, and shows its toast.
		assertEquals("请上传营业执照证！", lastToast());
		for (int id : new int[] { R.id.art_yingyezhizhao_btn, R.id.art_zuzhijigou_btn, R.id.art_qiyeshuiwu_btn, R.id.art_cardnozm_btn,
				R.id.art_cardnofm_btn }) {
			photo(form, id);
		}
		click(form, R.id.art_tijiao_btn);
		waitFor("the answer", () -> "提交成功!".equals(lastToast()));
		JsonObject shop = shopOf("apply03");
		assertEquals(3, shop.get("IsOrgan").getAsInt());
		assertEquals("钱三", shop.get("ArtificialPerson").getAsString());
		// The card back is photographed last, so the newest upload must be its id.
		assertEquals(lastUpload(), shop.get("backimageid").getAsString());
		assertEquals("1", next(ZLSelectPayChongActivity.class).getIntent().getStringExtra("ext2"));
	}

	/**
	 * Gives this class a shadowOf for alert dialogs that returns ShadowAlertDialog, whose
	 * clickOnItem picks a list item in the shown dialog.
	 */
	private static org.robolectric.shadows.ShadowAlertDialog shadowOf(android.app.AlertDialog d) {
		return org.robolectric.Shadows.shadowOf(d);
	}
}
