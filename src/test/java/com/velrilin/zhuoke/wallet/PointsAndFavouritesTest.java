package com.velrilin.zhuoke.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqJifenActivity;
import com.velrilin.zhuoke.activity.YxqMemberActivity;
import com.velrilin.zhuoke.activity.YxqShouCangActivity;
import com.velrilin.zhuoke.activity.ZLMiaoOfferDetailActivity;
import com.velrilin.zhuoke.activity.ZLNormalOfferDetailActivity;
import com.velrilin.zhuoke.activity.ZLShopDetailActivity;
import com.velrilin.zhuoke.activity.ZLWangShopDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class PointsAndFavouritesTest extends WalletScreens {
	@Test
	public void pointsTotalAndItsRecordsPageByPage() throws Exception {
		YxqMemberActivity member = memberCentre("buyer01");
		click(member, R.id.member_top_jifen_btn);
		YxqJifenActivity points = next(YxqJifenActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) points.findViewById(R.id.jifen_refresh_list);
		ListView list = pull.getRefreshableView();
		waitFor("the points", () -> text(points, R.id.jifen_myjifen_count).equals("120"));
		waitFor("the first page", () -> list.getAdapter() != null && rows(list).getCount() == 10);
		assertEquals("购买商品", rowText(list, 0, R.id.jifen_tem_title)); // newest first
		assertEquals("+10", rowText(list, 0, R.id.jifen_tem_jfadd));
		pullUp(pull);
		waitFor("the second page", () -> rows(list).getCount() == 12);
		assertEquals("注册赠送", rowText(list, 11, R.id.jifen_tem_title));
	}

	private JsonObject favourite(int uid, String kind, int target) {
		JsonObject f = new JsonObject();
		f.addProperty("UserID", uid);
		f.addProperty("Kind", kind);
		f.addProperty("TargetID", target);
		server.insert("favourites", f);
		return f;
	}

	/** Taps the picture of the grid's row and gives the screen the app asked for. */
	private Intent open(GridView grid, int position) {
		row(grid, position).findViewById(R.id.shoucang_img).performClick();
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void favouritesMadeOnThePagesAreListedAndOpen() throws Exception {
		// what the lot and shop pages write when shopfee01 marks them
		List<JsonObject> made = new ArrayList<>();
		made.add(favourite(71, "offer", 8));
		made.add(favourite(71, "offer", 5));
		made.add(favourite(71, "shop", 1));
		made.add(favourite(71, "shop", 2));
		try {
			YxqMemberActivity member = memberCentre("shopfee01");
			click(member, R.id.member_top_shoucang_btn);
			YxqShouCangActivity fav = next(YxqShouCangActivity.class);
			GridView grid = ((PullToRefreshGridView) fav.findViewById(R.id.shoucang_pull_refresh_grid)).getRefreshableView();
			waitFor("the goods", () -> rows(grid).getCount() == 2);
			assertEquals("朱泥西施壶", rowText(grid, 0, R.id.shoucang_name));
			assertEquals("600.0", rowText(grid, 0, R.id.shoucang_price));
			Intent miao = open(grid, 0);
			assertEquals(ZLMiaoOfferDetailActivity.class.getName(), miao.getComponent().getClassName());
			assertEquals(4, miao.getIntExtra("aucid", 0));
			assertEquals(ZLNormalOfferDetailActivity.class.getName(), open(grid, 1).getComponent().getClassName());

			click(fav, R.id.shoucang_dianpu_btn);
			waitFor("the shops", () -> rows(grid).getCount() == 2);
			assertEquals("雅集网铺", rowText(grid, 0, R.id.shoucang_name));
			Intent wang = open(grid, 0);
			assertEquals(ZLWangShopDetailActivity.class.getName(), wang.getComponent().getClassName());
			assertEquals("2", wang.getStringExtra("shopid"));
			assertEquals(ZLShopDetailActivity.class.getName(), open(grid, 1).getComponent().getClassName());

			// a mark taken back on the shop's page leaves the list
			server.table("favourites").remove(made.remove(3));
			click(fav, R.id.shoucang_dianpu_btn);
			waitFor("the shops", () -> rows(grid).getCount() == 1);
			assertEquals("翰墨轩艺术机构", rowText(grid, 0, R.id.shoucang_name));
		} finally {
			server.table("favourites").removeAll(made);
		}
	}
}
