/*
 * Drives the consignment screens and the help pages from the member centre. The consignment test
 * adds a lot through the form, reads it back from the list and the server table, edits it from its
 * row and deletes it; each submit opens a new list. The board is chosen through an item dialog,
 * where items 1 and 0 give the Type values 4 and 3 that are checked on the stored lot. The help
 * test opens each information page from its row, closes it with its back arrow and checks that the
 * page finishes.
 */
package com.velrilin.zhuoke.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.PbbBzjGuiZeActivity;
import com.velrilin.zhuoke.activity.PbbDpXuZhiActivity;
import com.velrilin.zhuoke.activity.PbbFkjShouhouActivity;
import com.velrilin.zhuoke.activity.PbbJieShaoActivity;
import com.velrilin.zhuoke.activity.PbbLianXiActivity;
import com.velrilin.zhuoke.activity.PbbPaiMaiJiaoXueActivity;
import com.velrilin.zhuoke.activity.PbbPmFangShiActivity;
import com.velrilin.zhuoke.activity.PbbPmGuiZeActivity;
import com.velrilin.zhuoke.activity.PbbWenTiActivity;
import com.velrilin.zhuoke.activity.YxqGuanyuActivity;
import com.velrilin.zhuoke.activity.YxqHelpCenterActivity;
import com.velrilin.zhuoke.activity.YxqMemberActivity;
import com.velrilin.zhuoke.activity.YxqShezhiActivity;
import com.velrilin.zhuoke.activity.YxqSongPaiActivity;
import com.velrilin.zhuoke.activity.YxqSongPaiInsertActivity;
import com.velrilin.zhuoke.activity.YxqYewuJieshaoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class ConsignmentAndHelpTest extends WalletScreens {
	/**
	 * Opens the board dialog and taps the item at position which; the chosen name then shows on
	 * the button.
	 */
	private void board(YxqSongPaiInsertActivity form, int which) {
		click(form, R.id.songpai_bankuai);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	private ListView list(YxqSongPaiActivity a) throws Exception {
		ListView rows = ((PullToRefreshListView) a.findViewById(R.id.songpai_refresh_list)).getRefreshableView();
		// Waits for at least one lot, so callers may read row 0.
		waitFor("the lots", () -> rows.getAdapter() != null && rows(rows).getCount() > 0);
		return rows;
	}

	private JsonObject lastLot() {
		// The lot just added is taken to be the last row among user 1's consignments, in table
		// order.
		List<JsonObject> mine = server.all("consignments", "UserID", 1);
		return mine.get(mine.size() - 1);
	}

	@Test
	public void consignedLotIsAddedEditedAndDeleted() throws Exception {
		YxqMemberActivity member = memberCentre("buyer01");
		click(member, R.id.member_songpai_btn);
		YxqSongPaiActivity start = next(YxqSongPaiActivity.class);
		click(start, R.id.songpai_tianjia_btn);
		YxqSongPaiInsertActivity form = next(YxqSongPaiInsertActivity.class);
		Spinner kinds = (Spinner) form.findViewById(R.id.songpai_fenlei);
		waitFor("the categories", () -> kinds.getAdapter() != null && kinds.getAdapter().getCount() > 0);
		// Selects by the category's index in the table, which requires the spinner to list
		// categories in table order.
		kinds.setSelection(server.table("categories").indexOf(server.find("categories", "Name", "玉器")));
		idle();
		type(form, R.id.songpai_name, "和田玉山子");
		type(form, R.id.songpai_zuozhe, "佚名");
		type(form, R.id.songpai_chicun, "12×8cm");
		type(form, R.id.songpai_caizhi, "和田玉");
		type(form, R.id.songpai_xiangqing, "籽料雕山水人物");
		type(form, R.id.songpai_price, "8800");
		board(form, 1);
		assertEquals("秒拍", text(form, R.id.songpai_bankuai));
		pickPhoto(form, R.id.songpai_image_btn, R.id.songpai_photo1);
		click(form, R.id.songpai_tijiao_btn);
		// Success is shown as a dialog title, and ok() then closes the dialog.
		waitFor("the answer", () -> title().equals("提交成功"));
		ok();
		YxqSongPaiActivity mine = next(YxqSongPaiActivity.class);
		ListView rows = list(mine);
		assertEquals("和田玉山子", rowText(rows, 0, R.id.songpai_item_name));
		assertEquals("秒拍", rowText(rows, 0, R.id.songpai_check));
		JsonObject lot = lastLot();
		assertEquals("4", lot.get("Type").getAsString());
		// PCID is stored as text and must hold the id of the category picked above.
		assertEquals("131", lot.get("PCID").getAsString());

		// edit: the form comes filled in; the lot goes to the auction board
		row(rows, 0).findViewById(R.id.songpai_item_modify).performClick();
		idle();
		YxqSongPaiInsertActivity edit = next(YxqSongPaiInsertActivity.class);
		// The edit form is filled from the server, so the wait checks the name first.
		waitFor("the lot", () -> text(edit, R.id.songpai_name).equals("和田玉山子"));
		assertEquals("秒拍", text(edit, R.id.songpai_bankuai));
		board(edit, 0);
		type(edit, R.id.songpai_price, "9900");
		click(edit, R.id.songpai_tijiao_btn);
		waitFor("the answer", () -> title().equals("提交成功") && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ok();
		// lot is the live row, so the edit shows up without a fresh lookup.
		assertEquals("3", lot.get("Type").getAsString());
		assertEquals("9900", lot.get("MarketPrice").getAsString());
		YxqSongPaiActivity again = next(YxqSongPaiActivity.class);
		rows = list(again);
		assertEquals("拍卖", rowText(rows, 0, R.id.songpai_check));

		row(rows, 0).findViewById(R.id.songpai_item_delete).performClick();
		idle();
		// Deleting asks for confirmation first; the dialog's title is checked before ok()
		// confirms.
		assertEquals("确定删除吗？", title());
		ok();
		waitFor("the deletion", () -> lastToast().equals("删除成功!"));
		assertNull(server.find("consignments", "ID", lot.get("ID").getAsInt()));
		next(YxqSongPaiActivity.class);
	}

	/** Opens the page from the row, and its back arrow closes it. */
	private void visit(Activity from, int row, Class<? extends Activity> page, int back) throws Exception {
		// returnFrom brings the caller back to the front, so the next visit can click its row.
		click(from, row);
		Activity a = next(page);
		click(a, back);
		// The page's simple name is the failure message, so a failure shows which page did not
		// close.
		assertTrue(page.getSimpleName(), a.isFinishing());
		returnFrom(a, null);
	}

	@Test
	public void helpAndInformationPagesOpenAndGoBack() throws Exception {
		YxqMemberActivity member = memberCentre("buyer01");
		click(member, R.id.member_helpcenter_btn);
		YxqHelpCenterActivity help = next(YxqHelpCenterActivity.class);
		visit(help, R.id.help_qiyejieshao, YxqYewuJieshaoActivity.class, R.id.jieshao_back_about);
		visit(help, R.id.help_fukuanshouhou, PbbFkjShouhouActivity.class, R.id.fkjsh_back_about);
		visit(help, R.id.help_dianpuxuzhi, PbbDpXuZhiActivity.class, R.id.xuzhi_back_about);
		visit(help, R.id.help_changjianwenti, PbbWenTiActivity.class, R.id.wenti_back_about);
		visit(help, R.id.help_lianxifangshi, PbbLianXiActivity.class, R.id.lianxi_back_about);
		// The auction-teaching page holds four more pages and is closed with its own back arrow.
		click(help, R.id.help_paimaijiaoxue);
		PbbPaiMaiJiaoXueActivity teach = next(PbbPaiMaiJiaoXueActivity.class);
		visit(teach, R.id.paimaijieshao, PbbJieShaoActivity.class, R.id.jieshao_back_about);
		visit(teach, R.id.paimaifangshi, PbbPmFangShiActivity.class, R.id.fangshi_back_about);
		visit(teach, R.id.paimaiguize, PbbPmGuiZeActivity.class, R.id.pmguize_back_about);
		visit(teach, R.id.baozhengjinguize, PbbBzjGuiZeActivity.class, R.id.bzjguize_back_about);
		click(teach, R.id.jiaoxue_back_about);
		returnFrom(teach, null);
		click(help, R.id.help_back_about);
		assertTrue(help.isFinishing());
		returnFrom(help, null);
		click(member, R.id.member_shezhi_btn);
		YxqShezhiActivity settings = next(YxqShezhiActivity.class);
		visit(settings, R.id.shezhi_guanyu, YxqGuanyuActivity.class, R.id.guanyu_back_about);
	}
}
