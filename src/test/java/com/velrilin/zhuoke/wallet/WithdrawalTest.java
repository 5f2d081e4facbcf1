/*
 * Covers withdrawals from organ01's balance. openWithdrawal goes from the member centre through
 * the balance hub to the withdrawal page and waits for the bound card to load; withdraw types the
 * amount, confirms, and enters the payment password in the dialog. One test checks that a
 * successful request lowers the balance and logs a pending -100 entry, and that the hub reopens.
 * The other checks that an amount above the balance and an empty amount are both refused, with no
 * TiXianJs request sent.
 */
package com.velrilin.zhuoke.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqMemberActivity;
import com.velrilin.zhuoke.activity.YxqYueTixianActivity;
import com.velrilin.zhuoke.activity.YxqYueYindaoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class WithdrawalTest extends WalletScreens {
	private YxqYueTixianActivity openWithdrawal() throws Exception {
		YxqMemberActivity member = memberCentre("organ01");
		click(member, R.id.member_zhanghu_yue_btn);
		YxqYueYindaoActivity hub = next(YxqYueYindaoActivity.class);
		click(hub, R.id.yue_tixian_btn);
		YxqYueTixianActivity w = next(YxqYueTixianActivity.class);
		// The card number arrives from the server, so its appearance marks the page as loaded.
		waitFor("the bank card", () -> text(w, R.id.tixian_blankno).equals("6222020000000002"));
		return w;
	}

	/** Types the amount, taps 提现 and gives the payment password. */
	private void withdraw(YxqYueTixianActivity w, String amount) {
		type(w, R.id.yue_money_edit, amount);
		click(w, R.id.yue_ok_btn);
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("654321");
		ok();
	}

	@Test
	public void withdrawalLeavesTheBalanceAndReopensTheHub() throws Exception {
		YxqYueTixianActivity w = openWithdrawal();
		double before = balance("organ01");
		withdraw(w, "100");
		waitFor("the answer", () -> title().equals("提现申请成功"));
		// Doubles are compared within 0.001, so a balance of 500.0 must become 499.9995 to
		// 500.0005 minus 100.
		assertEquals(before - 100, balance("organ01"), 0.001);
		// Balance entries for user 2 are read in table order, and the last one is the request just
		// made.
		List<JsonObject> log = server.all("balancelog", "UserID", 2);
		JsonObject last = log.get(log.size() - 1);
		assertEquals(-100, last.get("Amount").getAsDouble(), 0.001);
		assertEquals("审核中", last.get("Status").getAsString());
		// Dismissing the success dialog reopens the hub as a new activity.
		ok();
		YxqYueYindaoActivity hub = next(YxqYueYindaoActivity.class);
		click(hub, R.id.yue_tixian_btn); // the reopened hub knows the member is verified
		next(YxqYueTixianActivity.class);
	}

	@Test
	public void withdrawalAboveTheBalanceOrOfNoAmountIsRefused() throws Exception {
		YxqYueTixianActivity w = openWithdrawal();
		double before = balance("organ01");
		int calls = server.log.size();
		// One more than the balance, for example 500.0 sent as "501.0", is refused before any
		// request.
		withdraw(w, String.valueOf(before + 1));
		assertEquals("余额不足！", lastToast());
		type(w, R.id.yue_money_edit, "."); // the decimal field takes a lone point
		click(w, R.id.yue_ok_btn);
		assertEquals("请输入提现金额！", lastToast());
		idle();
		// Only log entries made after the test began are checked, and none may be a withdrawal
		// request.
		assertFalse(server.log.subList(calls, server.log.size()).stream().anyMatch(l -> l.startsWith("/Account/TiXianJs")));
		assertEquals(before, balance("organ01"), 0.001);
	}
}
