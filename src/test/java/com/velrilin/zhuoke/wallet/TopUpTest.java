/*
 * Tests balance top-ups and the shop fee through the shared pay screen, with OutsidePay answering
 * paid or unpaid. A paid top-up must raise buyer01's balance and add a log row bearing the order
 * number. An unpaid one must leave both the balance and the payments table as they were. The
 * shop-fee test checks that the payment is recorded against shop 71.
 */
package com.velrilin.zhuoke.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.PbbChongZhiActivity;
import com.velrilin.zhuoke.activity.YxqMemberActivity;
import com.velrilin.zhuoke.activity.YxqYueYindaoActivity;
import com.velrilin.zhuoke.activity.ZLSelectPayChongActivity;
import com.velrilin.zhuoke.activity.ZLSuccesPayActivity;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import zhuoke.pay.OutsidePay;

public class TopUpTest extends WalletScreens {
	/**
	 * answerPaid is a static flag, and two tests set it true without resetting it, so it is set
	 * back to unpaid after every test.
	 */
	@After
	public void unpaidAgain() {
		OutsidePay.answerPaid(false);
	}

	private ZLSelectPayChongActivity topUp(String amount) throws Exception {
		YxqMemberActivity member = memberCentre("buyer01");
		click(member, R.id.member_zhanghu_yue_btn);
		YxqYueYindaoActivity hub = next(YxqYueYindaoActivity.class);
		click(hub, R.id.yue_chongzhi_btn);
		PbbChongZhiActivity form = next(PbbChongZhiActivity.class);
		type(form, R.id.chongzhi_money, amount);
		click(form, R.id.chongzhi_tijiao_btn);
		ZLSelectPayChongActivity pay = next(ZLSelectPayChongActivity.class);
		// The pay screen repeats the typed amount as it is: "200" shows as 金额：200元.
		assertEquals("金额：" + amount + "元", text(pay, R.id.selectpaychong_money));
		return pay;
	}

	@Test
	public void paidTopUpCreditsTheBalance() throws Exception {
		ZLSelectPayChongActivity pay = topUp("200");
		// The balance is read after the form is submitted but before paying, so any later change
		// comes from the payment alone.
		double before = balance("buyer01");
		OutsidePay.answerPaid(true);
		click(pay, R.id.selectpaychong_pay_btn);
		waitFor("the payment", pay::isFinishing);
		next(ZLSuccesPayActivity.class);
		assertEquals(before + 200, balance("buyer01"), 0.001);
		List<JsonObject> log = server.all("balancelog", "UserID", 1);
		JsonObject last = log.get(log.size() - 1);
		assertEquals(200, last.get("Amount").getAsDouble(), 0.001);
		assertEquals(pay.getIntent().getStringExtra("orderStr"), last.get("OrderNo").getAsString());
	}

	@Test
	public void unpaidTopUpChangesNoBalance() throws Exception {
		ZLSelectPayChongActivity pay = topUp("300");
		double before = balance("buyer01");
		int payments = server.table("payments").size();
		// With the flag false, OutsidePay.pay answers unpaid without posting any notice to the
		// server, which is why the payments table must keep its size.
		click(pay, R.id.selectpaychong_pay_btn);
		waitFor("the answer", () -> lastToast().equals("支付未完成"));
		assertFalse(pay.isFinishing());
		assertEquals(before, balance("buyer01"), 0.001);
		assertEquals(payments, server.table("payments").size());
	}

	@Test
	public void shopFeeFromTheMemberCentreIsRecorded() throws Exception {
		YxqMemberActivity member = memberCentre("shopfee01");
		click(member, R.id.member_maijiazhongxin_btn);
		ZLSelectPayChongActivity pay = next(ZLSelectPayChongActivity.class);
		assertEquals("店铺服务费", text(pay, R.id.selectpaychong_title));
		OutsidePay.answerPaid(true);
		click(pay, R.id.selectpaychong_pay_btn);
		waitFor("the payment", pay::isFinishing);
		next(ZLSuccesPayActivity.class);
		assertTrue(server.find("shops", "ID", 71).get("FeePaid").getAsBoolean());
		JsonObject p = server.find("payments", "OrderStr", pay.getIntent().getStringExtra("orderStr"));
		// Ext2 is "1" for this fee, and RefID names the shop, where the appraisal fee's RefID
		// names the request.
		assertEquals("1", p.get("Ext2").getAsString());
		assertEquals(71, p.get("RefID").getAsInt());
	}
}
