/*
 * Drives two member-centre flows for organ01 through the app's screens and checks both what they
 * show and the rows the test server keeps. The loan test fills the loan form with one photo and
 * submits it. It then finds the new loan in the list, in the server's loans table and on its
 * detail page. The appraisal test opens the seeded appraised request, files a new one, pays its
 * fee through OutsidePay and checks the request row and the payment row the payment leaves.
 */
package com.velrilin.zhuoke.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.PbbDaiKuanDetailActivity;
import com.velrilin.zhuoke.activity.PbbJianBaoDetailActivity;
import com.velrilin.zhuoke.activity.YxqDaiKuanActivity;
import com.velrilin.zhuoke.activity.YxqDaiKuanInsertActivity;
import com.velrilin.zhuoke.activity.YxqJianBaoActivity;
import com.velrilin.zhuoke.activity.YxqJianBaoInsertActivity;
import com.velrilin.zhuoke.activity.YxqMemberActivity;
import com.velrilin.zhuoke.activity.ZLSelectPayChongActivity;
import com.velrilin.zhuoke.activity.ZLSuccesPayActivity;

import org.junit.Test;

import java.util.List;

import zhuoke.pay.OutsidePay;

public class LoanAndAppraisalTest extends WalletScreens {
	@Test
	public void loanApplicationWithAPhotoIsListedAndOpens() throws Exception {
		YxqMemberActivity member = memberCentre("organ01");
		click(member, R.id.member_daikuan_btn);
		YxqDaiKuanActivity list = next(YxqDaiKuanActivity.class);
		click(list, R.id.daikuan_tianjia_btn);
		YxqDaiKuanInsertActivity form = next(YxqDaiKuanInsertActivity.class);
		// The form fills in the ID card number and name from the member's own data, so the test
		// waits for them before typing anything.
		waitFor("the member's identity", () -> text(form, R.id.daikuan_carno).equals("110101198001010022"));
		assertEquals("李墨", text(form, R.id.daikuan_name));
		type(form, R.id.daikuan_mingcheng, "荷塘清趣图");
		type(form, R.id.daikuan_zuozhe, "张大千");
		type(form, R.id.daikuan_niandai, "1950年代");
		type(form, R.id.daikuan_chicun, "68×136cm");
		type(form, R.id.daikuan_price, "50000");
		type(form, R.id.daikuan_qixian, "6");
		pickPhoto(form, R.id.daikuan_image_btn, R.id.daikuan_photo1);
		click(form, R.id.daikuan_tijiao_btn);
		// title() gives an empty string until a dialog exists, so this polls until the answer
		// dialog appears; after ok() the next screen is a fresh YxqDaiKuanActivity, not the list
		// opened before.
		waitFor("the answer", () -> title().equals("提交成功"));
		ok();
		YxqDaiKuanActivity mine = next(YxqDaiKuanActivity.class);
		// The pull-to-refresh wrapper holds the ListView that carries the adapter, so rows are
		// read from that inner view.
		ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.daikuan_refresh_list)).getRefreshableView();
		waitFor("the loans", () -> rows.getAdapter() != null && rows(rows).getCount() > 0);
		assertEquals("荷塘清趣图", rowText(rows, 0, R.id.daikuan_item_name));
		// Row 0 is the loan just submitted, so the list must put the newest loan first.
		assertEquals("审核中", rowText(rows, 0, R.id.daikuan_check));
		List<JsonObject> loans = server.all("loans", "UserID", 2);
		// Images must be digits only: the single photo went up as one upload id, so a path or a
		// second id joined to it would fail the match.
		assertTrue(loans.get(loans.size() - 1).get("Images").getAsString().matches("\\d+"));
		row(rows, 0).findViewById(R.id.daikuan_chakan).performClick();
		idle();
		PbbDaiKuanDetailActivity detail = next(PbbDaiKuanDetailActivity.class);
		waitFor("the loan", () -> text(detail, R.id.dkdetail_zuozhe).equals("张大千"));
		assertEquals("荷塘清趣图", text(detail, R.id.dkdetail_diyawu));
		// The typed 50000 comes back unformatted behind a leading sign, and the 6 typed into
		// daikuan_qixian comes back as "6个月".
		assertEquals("\uffe550000", text(detail, R.id.dkdetail_sqjine));
		assertEquals("6个月", text(detail, R.id.dkdetail_qixian));
		assertEquals("暂无", text(detail, R.id.dkdetail_caizhi)); // the form asks no material
	}

	@Test
	public void appraisalIsSubmittedPaidForAndItsResultShown() throws Exception {
		YxqMemberActivity member = memberCentre("organ01");
		click(member, R.id.member_jianbao_btn);
		YxqJianBaoActivity list = next(YxqJianBaoActivity.class);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.jianbao_refresh_list)).getRefreshableView();
		waitFor("the requests", () -> rows.getAdapter() != null && rows(rows).getCount() > 0);
		int done = rows(rows).getCount() - 1; // the seed's request, appraised
		assertEquals("已鉴定", rowText(rows, done, R.id.jianbao_check));
		row(rows, done).findViewById(R.id.jianbao_check).performClick();
		idle();
		PbbJianBaoDetailActivity result = next(PbbJianBaoDetailActivity.class);
		waitFor("the result", () -> text(result, R.id.jbdetail_zhenwei).equals("真品"));
		assertEquals("书画", text(result, R.id.jbdetail_shuxing));
		assertEquals("齐白石", text(result, R.id.jbdetail_zuozhe));
		click(result, R.id.jbdetail_back_about);
		returnFrom(result, null);

		click(list, R.id.jianbao_tianjia_btn);
		YxqJianBaoInsertActivity form = next(YxqJianBaoInsertActivity.class);
		Spinner kinds = (Spinner) form.findViewById(R.id.spinnercolor);
		waitFor("the categories", () -> kinds.getAdapter() != null && kinds.getAdapter().getCount() > 0);
		// The index is the position of the 瓷器 row in the server's categories table, so this relies
		// on the spinner listing categories in table order.
		kinds.setSelection(server.table("categories").indexOf(server.find("categories", "Name", "瓷器")));
		idle();
		type(form, R.id.jianbao_zuozhe, "佚名");
		type(form, R.id.jianbao_niandai, "清代");
		type(form, R.id.jianbao_caizhi, "瓷");
		type(form, R.id.jianbap_liuyan, "请鉴定真伪");
		pickPhoto(form, R.id.jianbao_image_btn, R.id.jianbao_imageall1);
		pickPhoto(form, R.id.jianbao_image_btn, R.id.jianbao_imageall2);
		click(form, R.id.jianbao_imageall2); // the second photo taken back
		click(form, R.id.jianbao_tijiao_btn);
		waitFor("the answer", () -> title().equals("提交成功"));
		ok();
		ZLSelectPayChongActivity pay = next(ZLSelectPayChongActivity.class);
		assertEquals("鉴定费", text(pay, R.id.selectpaychong_title));
		// The fee screen shows 100 although no amount was typed; the same 100 is checked later as
		// the payment row's Money.
		assertEquals("金额：100元", text(pay, R.id.selectpaychong_money));
		List<JsonObject> mine = server.all("appraisals", "UserID", 2);
		JsonObject asked = mine.get(mine.size() - 1);
		assertEquals("134", asked.get("PCID").getAsString());
		assertEquals("待付费", asked.get("StateName").getAsString());
		// Only the first slot's tag is stored: with the second photo taken back, the request's
		// images hold the first upload's id alone.
		assertEquals(form.findViewById(R.id.jianbao_imageall1).getTag(), asked.get("images").getAsString());
		try {
			// answerPaid is static and would outlive this test, so the finally resets it even when
			// the wait times out.
			OutsidePay.answerPaid(true);
			click(pay, R.id.selectpaychong_pay_btn);
			// OutsidePay answers on the main thread after posting its notice to the server; the
			// pay screen finishing shows that the paid answer arrived.
			waitFor("the payment", pay::isFinishing);
		} finally {
			OutsidePay.answerPaid(false);
		}
		next(ZLSuccesPayActivity.class);
		// asked is not fetched again, so these checks hold only if server.all hands out the stored
		// rows themselves, which the payment then changed.
		assertTrue(asked.get("FeePaid").getAsBoolean());
		assertEquals("鉴定中", asked.get("StateName").getAsString());
		// The payment row is found by the order string the pay screen was started with, the same
		// string OutsidePay posts as orderStr.
		JsonObject p = server.find("payments", "OrderStr", pay.getIntent().getStringExtra("orderStr"));
		assertEquals(asked.get("ID").getAsInt(), p.get("RefID").getAsInt());
		assertEquals(100, p.get("Money").getAsDouble(), 0.001);
	}
}
