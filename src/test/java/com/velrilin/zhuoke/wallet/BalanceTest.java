/*
 * Checks that organ01's buyer balance screens and seller wallet show the server's values. These
 * are the balance text, the income tab (whose oldest row is the seeded order money) and the
 * seller's received-money tab (whose oldest row must match balance log 7002 field by field).
 * Between the two halves the test backs out of each screen with its back arrow and returnFrom,
 * which brings the member centre to the front again.
 */
package com.velrilin.zhuoke.wallet;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.PbbYuEActivity;
import com.velrilin.zhuoke.activity.ShMemberIndexActivity;
import com.velrilin.zhuoke.activity.YxqMemberActivity;
import com.velrilin.zhuoke.activity.YxqYueYindaoActivity;
import com.velrilin.zhuoke.activity.YxqZhanghuYueAtivity;

import org.junit.Test;

public class BalanceTest extends WalletScreens {
	@Test
	public void balanceAndItsRecordsComeFromTheServer() throws Exception {
		YxqMemberActivity member = memberCentre("organ01");
		// Formatted with two decimals, the way both the buyer and the seller screens show it.
		String balance = String.format("%.2f", balance("organ01"));
		click(member, R.id.member_zhanghu_yue_btn);
		YxqYueYindaoActivity hub = next(YxqYueYindaoActivity.class);
		click(hub, R.id.yue_mingxilist_btn);
		YxqZhanghuYueAtivity detail = next(YxqZhanghuYueAtivity.class);
		waitFor("the balance", () -> text(detail, R.id.my_blance).equals("账户余额(" + balance + ")"));
		click(detail, R.id.yue_shouru_btn);
		ListView income = ((PullToRefreshListView) detail.findViewById(R.id.yue_refresh_list)).getRefreshableView();
		// The wait needs at least one row, because on an empty list the last index below would be
		// -1.
		waitFor("the income", () -> income.getAdapter() != null && rows(income).getCount() > 0);
		int last = rows(income).getCount() - 1; // the seed's order money, the oldest
		assertEquals("订单货款", rowText(income, last, R.id.yue_shuoming_detail));
		assertEquals("+800.00", rowText(income, last, R.id.yue_moeny));
		click(detail, R.id.yue_back_about);
		returnFrom(detail, null);
		click(hub, R.id.yue_back_about);
		returnFrom(hub, null);

		// the seller's wallet: withdrawals and the order money received
		click(member, R.id.member_maijiazhongxin_btn);
		ShMemberIndexActivity seller = next(ShMemberIndexActivity.class);
		click(seller, R.id.sh_index_layout_zhyue);
		PbbYuEActivity wallet = next(PbbYuEActivity.class);
		click(wallet, R.id.yueguanli_yidaozhang);
		ListView received = ((PullToRefreshListView) wallet.findViewById(R.id.yueguanli_refresh_list)).getRefreshableView();
		waitFor("the money received", () -> received.getAdapter() != null && rows(received).getCount() > 0);
		// The seller's wallet shows the same balance number without the label.
		assertEquals(balance, text(wallet, R.id.yueguanli_money));
		JsonObject seed = server.find("balancelog", "ID", 7002);
		// The last row is the oldest entry, the seeded log 7002, so its amount, code and time must
		// match that entry.
		int row = rows(received).getCount() - 1;
		assertEquals("+800.00", rowText(received, row, R.id.daozhang_money));
		assertEquals("SEED7002", rowText(received, row, R.id.daozhang_ordercode));
		assertEquals(seed.get("InsertTime").getAsString(), rowText(received, row, R.id.daozhang_time));
	}
}
