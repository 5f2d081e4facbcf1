/*
 * Checks search from the feed's search box and from the category screen. A word typed on the feed
 * carries into the search screen. The kind buttons rerun the current words as auction or
 * flash-sale searches, and each result opens the detail screen of its kind with the lot's id and
 * session. Category buttons pass their category id as the pcid extra, and a top category's search
 * also finds goods filed under its children.
 */
package com.velrilin.zhuoke.browse;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqFenLeiActivity;
import com.velrilin.zhuoke.activity.ZLIndexActivity;
import com.velrilin.zhuoke.activity.ZLMiaoOfferDetailActivity;
import com.velrilin.zhuoke.activity.ZLPaiOfferDetailActivity;
import com.velrilin.zhuoke.activity.ZLSearchOfferActivity;

import org.junit.Test;

/** Search by keyword and kind, and by category from the category screen. */
public class SearchTest extends BrowseTestBase {
	private static AdapterView<?> results(ZLSearchOfferActivity s) {
		// Rows and counts are read from the pull-to-refresh widget's inner list.
		return (AdapterView<?>) ((PullToRefreshBase<?>) s.findViewById(R.id.search_pull_refresh_grid)).getRefreshableView();
	}

	@Test
	public void searchFindsByKeywordAndKindAndOpensTheDetailOfEachKind() throws Exception {
		ZLIndexActivity index = feed(null);
		type(index, R.id.index_search_edit, "建盏");
		touch(index.findViewById(R.id.index_search_edit));
		ZLSearchOfferActivity search = next(ZLSearchOfferActivity.class);
		AdapterView<?> found = results(search);
		// The word matches one goods only, a flash-sale lot.
		waitFor("the results", () -> count(found) == 1);
		assertEquals("建盏", rowText(found, 0, R.id.search_shangjia_name));
		assertEquals("建盏", text(search, R.id.search_search_edit)); // so another kind searches the same word
		tapRow(found, 0); // a flash-sale lot
		ZLMiaoOfferDetailActivity miao = next(ZLMiaoOfferDetailActivity.class);
		// Offer 7 belongs to session 6.
		assertEquals(7, miao.getIntent().getIntExtra("id", 0));
		assertEquals(6, miao.getIntent().getIntExtra("aucid", 0));
		miao.finish();
		returnFrom(miao, null);

		type(search, R.id.search_search_edit, "山水");
		click(search, R.id.search_paimai_btn); // 竞拍
		// The count alone isn't enough, since the earlier single row stays until the new answer
		// arrives.
		waitFor("auction lots", () -> count(found) == 1 && rowText(found, 0, R.id.search_shangjia_name).equals("山水四条屏"));
		assertEquals("当前价：", rowText(found, 0, R.id.search_price_left));
		tapRow(found, 0);
		ZLPaiOfferDetailActivity pai = next(ZLPaiOfferDetailActivity.class);
		assertEquals(2, pai.getIntent().getIntExtra("id", 0));
		assertEquals(1, pai.getIntent().getIntExtra("aucid", 0));
		pai.finish();
		returnFrom(pai, null);

		click(search, R.id.search_miao_btn); // 秒拍 with the same words: none
		// Waits for the f=14 request before checking, so the empty list comes from this search's
		// answer.
		waitFor("no flash-sale lots", () -> server.log.stream().anyMatch(l -> l.contains("f=14")));
		waitFor("the list emptied", () -> count(found) == 0);
	}

	@Test
	public void eachCategoryOpensTheSearchOfItsGoods() throws Exception {
		ZLIndexActivity index = feed(null);
		click(index, R.id.index_category_fenlei_btn);
		YxqFenLeiActivity fenlei = next(YxqFenLeiActivity.class);
		click(fenlei, R.id.fenlei_guohua_btn);
		ZLSearchOfferActivity search = next(ZLSearchOfferActivity.class);
		// The pcid travels as a string; 127 is the child id the categories table gives 国画.
		assertEquals("127", search.getIntent().getStringExtra("pcid"));
		AdapterView<?> found = results(search);
		waitFor("国画", () -> count(found) == 1);
		assertEquals("齐白石风格虾趣图", rowText(found, 0, R.id.search_shangjia_name));
		// 人物, 动物 and 抽象 answer with their own categories
		int[][] buttonAndPcid = { { R.id.fenlei_renwu_btn, 193 }, { R.id.fenlei_dongwu_btn, 195 }, { R.id.fenlei_chouxiang_btn, 197 } };
		for (int[] entry : buttonAndPcid) {
			// Each pass reopens the category screen from the feed before choosing the next button.
			click(index, R.id.index_category_fenlei_btn);
			fenlei = next(YxqFenLeiActivity.class);
			click(fenlei, entry[0]);
			assertEquals(String.valueOf(entry[1]), next(ZLSearchOfferActivity.class).getIntent().getStringExtra("pcid"));
		}
		click(index, R.id.index_category_fenlei_btn);
		click(next(YxqFenLeiActivity.class), R.id.fenlei_shuhua_btn);
		AdapterView<?> shuhua = results(next(ZLSearchOfferActivity.class));
		// At least two, since the top category's search also takes in its children's goods.
		waitFor("书画 with 国画 and 书法 under it", () -> count(shuhua) >= 2);
	}
}
