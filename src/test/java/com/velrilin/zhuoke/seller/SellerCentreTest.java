/*
 * Checks where 卖家中心 leads for seeded accounts in each shop state, and what the paid and free
 * seller centres, the settings page and the seller guide open. Tests enter through SellerTestBase
 * helpers (sellerCentre, shopCentre), tap tiles and footers, and check the started activity with
 * next, started or assertStarts, along with any toast shown. The paid-centre test derives its
 * expected order counts from the server's "orders" table. It checks that each order tile opens the
 * order list on the matching tab, showing only orders with that status label.
 */
package com.velrilin.zhuoke.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.PbbYuEActivity;
import com.velrilin.zhuoke.activity.ShCommentActivity;
import com.velrilin.zhuoke.activity.ShCompanyInfoActivity;
import com.velrilin.zhuoke.activity.ShMJZNActivity;
import com.velrilin.zhuoke.activity.ShMemberIndexActivity;
import com.velrilin.zhuoke.activity.ShMemberIndexMfActivity;
import com.velrilin.zhuoke.activity.ShNoticeActivity;
import com.velrilin.zhuoke.activity.ShOfferKuActivity;
import com.velrilin.zhuoke.activity.ShOrderManageActivity;
import com.velrilin.zhuoke.activity.ShSheZhiActivity;
import com.velrilin.zhuoke.activity.ShShouHouActivity;
import com.velrilin.zhuoke.activity.ShZcManageActivity;
import com.velrilin.zhuoke.activity.YxqMemberActivity;
import com.velrilin.zhuoke.activity.YxqSellerapplicationActivity;
import com.velrilin.zhuoke.activity.ZLHomeActivity;
import com.velrilin.zhuoke.activity.ZLIndexActivity;
import com.velrilin.zhuoke.activity.ZLSelectPayChongActivity;
import com.velrilin.zhuoke.activity.ZLWangShopDetailActivity;
import com.velrilin.zhuoke.bean.OrderBean;

import org.junit.Test;

import zhuoke.stub.Phone;

/** 卖家中心 routed by the shop's status, the seller centres, settings and the guide. */
public class SellerCentreTest extends SellerTestBase {
	@Test
	public void sellerCentreRoutesByTheShopsStatus() throws Exception {
		// Each call enters 卖家中心 as a different account, and the expected stop depends on that
		// account's shop: a toast, the payment page, the application form, or the free or paid
		// centre.
		sellerCentre("review01"); // applied and paid, not yet approved
		assertEquals("你的店铺正在审核中", lastToast());
		sellerCentre("unpaid01"); // applied, fee unpaid
		assertEquals("1", next(ZLSelectPayChongActivity.class).getIntent().getStringExtra("ext2"));
		sellerCentre("buyer01"); // no shop
		next(YxqSellerapplicationActivity.class);
		sellerCentre("free01");
		next(ShMemberIndexMfActivity.class);
		sellerCentre("wangpu01");
		next(ShMemberIndexActivity.class);
	}

	@Test
	public void paidSellerCentreShowsTheShopAndItsOrderCountsAndOpensEachTile() throws Exception {
		ShMemberIndexActivity centre = shopCentre("wangpu01");
		// The header is filled from the server, so the test waits for the shop name before reading
		// any counts.
		waitFor("the shop header", () -> text(centre, R.id.sh_index_title).equals("雅集网铺"));
		JsonObject shop = shopOf("wangpu01");
		// counts[k] holds the shop's orders with State k+1, and any State above 5 is folded into
		// the last bucket; States 1, 2, 2 and 7 give {1, 2, 0, 0, 1}.
		int[] counts = new int[5];
		for (JsonObject o : server.all("orders", "CompanyID", shop.get("ID").getAsInt())) {
			counts[Math.min(o.get("State").getAsInt(), 5) - 1]++;
		}
		assertEquals(counts[0] + "", text(centre, R.id.sh_index_daifukuan_count));
		assertEquals(counts[1] + "", text(centre, R.id.sh_index_daifahuo_count));
		assertEquals(counts[2] + "", text(centre, R.id.sh_index_daishouhuo_count));
		assertEquals(counts[3] + "", text(centre, R.id.sh_index_sucess_count));
		assertEquals("4.6", text(centre, R.id.sh_index_pingfen));
		int[][] tiles = { { R.id.sh_index_layout_daifukuan, 1, 1 }, { R.id.sh_index_layout_daifahuo, 2, 2 },
				{ R.id.sh_index_layout_daishouhuo, 3, 3 }, { R.id.sh_index_layout_sucess, 5, 4 } }; // tile, tab, orders' State
		String[] labels = { "待付款", "待发货", "待收货", "交易成功" };
		for (int t = 0; t < tiles.length; t++) {
			// opened marks the log length so called() only sees requests made after this tap; n is
			// the tile's count capped at 10 rows, so a tile with 14 orders expects 10.
			int opened = server.log.size(), n = Math.min(counts[tiles[t][2] - 1], 10);
			click(centre, tiles[t][0]);
			ShOrderManageActivity orders = next(ShOrderManageActivity.class);
			assertEquals(tiles[t][1], orders.getIntent().getIntExtra("state", 0));
			ListView list = ((PullToRefreshListView) orders.findViewById(R.id.shorder_refresh_list)).getRefreshableView();
			// For the 交易成功 tile, the list opens on tab 5 but the rows counted are the orders with
			// State 4, as the tiles table pairs them.
			waitFor("the orders of the tile", () -> called(opened, "/MarketManage/OrderListJs") && list.getAdapter() != null
					&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n);
			for (int i = 0; i < n; i++) {
				// Rows start after any header views, so the adapter index is offset by
				// getHeaderViewsCount().
				assertEquals(labels[t], ((OrderBean) list.getAdapter().getItem(i + list.getHeaderViewsCount())).getOrderStatus());
			}
		}
		assertStarts(ShOfferKuActivity.class, centre, R.id.sh_index_layout_chanpin);
		assertStarts(ShZcManageActivity.class, centre, R.id.sh_index_layout_zcmanage);
		assertStarts(PbbYuEActivity.class, centre, R.id.sh_index_layout_zhyue);
		assertStarts(ShCommentActivity.class, centre, R.id.sh_index_layout_plmanage);
		// Only the company ID handed to the next page is checked for this tile, not which activity
		// it is.
		click(centre, R.id.sh_index_layout_ggmanage);
		assertEquals(shop.get("ID").getAsInt(), started().getIntExtra("companyid", 0));
		assertStarts(ShNoticeActivity.class, centre, R.id.sh_index_layout_tzmanage);
		assertStarts(ShShouHouActivity.class, centre, R.id.sh_index_layout_shmanage);
		assertStarts(ShCompanyInfoActivity.class, centre, R.id.sh_index_layout_dpziliao);
		click(centre, R.id.sh_index_layout_goshop);
		assertEquals(shop.get("ID").getAsString(), started().getStringExtra("shopid"));
		// Tapping the seller footer while already on the seller centre stays put and shows a
		// toast.
		click(centre, R.id.sh_footer_layout_goseller);
		assertEquals("当前就是卖家中心！", lastToast());
		// The buyer footer finishes the centre and lands on the home screen's 我的 tab.
		click(centre, R.id.sh_footer_layout_gobuyer);
		assertTrue(centre.isFinishing());
		ZLHomeActivity buyer = next(ZLHomeActivity.class);
		YxqMemberActivity member = (YxqMemberActivity) Phone.tab(buyer); // the buyer side: 我的
		waitFor("the member data", () -> text(member, R.id.member_top_nickname).equals("雅集"));
		// The member page's 卖家中心 button leads back to the paid centre, whose home footer then
		// finishes it and shows the index tab.
		click(member, R.id.member_maijiazhongxin_btn);
		ShMemberIndexActivity again = next(ShMemberIndexActivity.class);
		click(again, R.id.sh_footer_layout_gohome);
		assertTrue(again.isFinishing());
		assertTrue(Phone.tab(next(ZLHomeActivity.class)) instanceof ZLIndexActivity);
	}

	@Test
	public void freeSellerCentreShowsTheShopAndOpensGoodsDataAndTheFooters() throws Exception {
		sellerCentre("free01");
		ShMemberIndexMfActivity centre = next(ShMemberIndexMfActivity.class);
		waitFor("the shop header", () -> text(centre, R.id.sh_index_title).equals("自在小店"));
		click(centre, R.id.sh_index_layout_chanpin);
		// getBooleanExtra defaults to true here, so this passes only if the free centre explicitly
		// sends flag false to the goods library.
		assertEquals(false, started().getBooleanExtra("flag", true));
		assertStarts(ShCompanyInfoActivity.class, centre, R.id.sh_index_layout_dpziliao);
		assertStarts(ZLWangShopDetailActivity.class, centre, R.id.sh_index_layout_goshop);
		assertStarts(ZLHomeActivity.class, centre, R.id.sh_footer_layout_gohome);
		assertStarts(YxqMemberActivity.class, centre, R.id.sh_footer_layout_gobuyer);
	}

	@Test
	public void aSellerCentreOpenedWithoutANetworkStillAnswersItsTilesAndFooter() throws Exception {
		sellerCentre("wangpu01");
		// The network goes away after the tap but before the centre comes up, and both the tile
		// and the footer must still respond.
		network(null);
		ShMemberIndexActivity centre = next(ShMemberIndexActivity.class);
		assertStarts(ShOfferKuActivity.class, centre, R.id.sh_index_layout_chanpin);
		click(centre, R.id.sh_footer_layout_goseller);
		assertEquals("当前就是卖家中心！", lastToast());
	}

	@Test
	public void settingsOpenTheSellerGuide() throws Exception {
		ShMemberIndexActivity centre = shopCentre("wangpu01");
		click(centre, R.id.sh_index_setting);
		ShSheZhiActivity settings = next(ShSheZhiActivity.class);
		click(settings, R.id.shezhi_maijiazhinan);
		ShMJZNActivity guide = next(ShMJZNActivity.class);
		click(guide, R.id.mjzn_back_about);
		assertTrue(guide.isFinishing());
		// Hands the finished guide's empty result back so settings is current again before its
		// footers are tried.
		returnFrom(guide, null);
		assertStarts(YxqMemberActivity.class, settings, R.id.sh_footer_layout_gobuyer);
		assertStarts(ZLHomeActivity.class, settings, R.id.sh_footer_layout_gohome);
		// The seller footer on settings finishes it and goes back to the centre below it.
		click(settings, R.id.sh_footer_layout_goseller);
		assertTrue(settings.isFinishing());
	}
}
