/*
 * Shows offer search results in a pull-to-refresh grid and loads them page by page from the web
 * app's /Search/defaultjs endpoint. The keyword and category id come from the launching intent or
 * the edit box. They are URL-encoded and formatted with page, page size and a type filter f into a
 * request URL, which a SearchAsynTask fetches and parses with Gson off the UI thread. Results are
 * appended to the static lstOfferInfoBeans, which the current ZL_Search_Adapter was given, while
 * page, isHasMore, flag and type carry the paging state between requests. The type buttons and the
 * search button cancel running tasks, reset that state and request page 1; pulling up asks for the
 * next page of the current type, and tapping an item opens a detail screen chosen by its F1 value.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ZL_Search_Adapter;
import com.velrilin.zhuoke.bean.OfferInfoBean;
import com.velrilin.zhuoke.bean.SearchJsonBean;
import com.velrilin.zhuoke.custom.ClearEditText;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ZLSearchOfferActivity extends LouisActivityBase implements
		View.OnClickListener {
	private ImageView search_top_sou_left_category;
	private ClearEditText search_search_edit;
	private ImageButton search_top_sou_right_btn;
	private Button search_normal_btn, search_miao_btn, search_paimai_btn;
	private PullToRefreshGridView search_pull_refresh_grid;
	private GridView search_gview;

	/**
	 * Recreated on each type switch with that type's code (0, 14 or 23) as its second argument,
	 * and always handed lstOfferInfoBeans.
	 */
	private ZL_Search_Adapter search_Adapter;
	/**
	 * One task field per search type; handlers store each new task in the field of the current
	 * type, and the button handlers cancel whichever of the three is running.
	 */
	public SearchAsynTask nomalAsynTask;
	public SearchAsynTask miaoAsynTask;
	public SearchAsynTask paiMaiAsynTask;
	/**
	 * A missing extra becomes an empty string, because MessageFormat would otherwise write the
	 * text null into the pcid parameter.
	 */
	private String pcid;

	private SearchJsonBean searchJsonBean;

	/**
	 * Placeholders {0} to {4} take page, page size, pcid, encoded keyword and f; for example page
	 * 2, size 20, empty pcid, keyword abc and f 14 give
	 * .../Search/defaultjs?page=2&pagesize=20&pcid=&q=abc&f=14.
	 */
	private String urlString = ZLHomeActivity.webAppBaseUrl
			+ "/Search/defaultjs?page={0}&pagesize={1}&pcid={2}&q={3}&f={4}";

	/**
	 * Static, so every instance shares it and it outlives this activity; onCreate clears it so a
	 * new screen starts empty, and item clicks index into it by grid position.
	 */
	public static List<OfferInfoBean> lstOfferInfoBeans = new ArrayList<OfferInfoBean>();

	private String getString = "";
	public Gson gson;
	public String Jsonstring = "";
	/**
	 * Next page to request, starting at 1; it advances only when a non-empty page arrives and goes
	 * back to 1 on every button press.
	 */
	private int page = 1;
	/**
	 * Also the threshold for the last page: a reply shorter than this ends paging.
	 */
	private int pagesize = 20;
	private String word;

	/**
	 * True until the first reply after a reset arrives; while true the loading dialog is shown and
	 * hidden, so later pull-up loads run without it.
	 */
	private Boolean flag = true;
	private Boolean isHasMore = true;

	/**
	 * Filter sent as f: 0 for the normal and search buttons, 14 for search_miao_btn and 23 for
	 * search_paimai_btn; pull-up uses it to choose both the f value and the task field.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_seachoffer);
		findViewById();
		initView();
		Intent intent = getIntent();
		word = intent.getStringExtra("word");
		pcid = intent.getStringExtra("pcid");
		if (pcid == null) {
			pcid = "";
		}
		if (word == null) {
			word = "";
		} else {
			// The edit box gets the raw text first so the user sees readable words; only then is
			// word UTF-8 URL-encoded for the q parameter, where a space becomes +.
			search_search_edit.setText(word);
			try {
				word = URLEncoder.encode(word, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// If encoding fails, word keeps the raw text and goes into the URL unencoded.
				e.printStackTrace();
			}
		}

		// Numbers are passed as strings because MessageFormat would group digits, turning page
		// 1000 into 1,000. This first request sends an empty f, while the buttons send 0, 14 or
		// 23.
		getString = MessageFormat.format(urlString, page + "", pagesize + "",
				pcid, word, "");

		gson = new Gson();
		search_Adapter = new ZL_Search_Adapter(this, 0);
		// Drops any results a previous instance left in the shared list before it is handed to the
		// adapter.
		lstOfferInfoBeans.clear();
		search_Adapter.setData(lstOfferInfoBeans);
		search_gview.setAdapter(search_Adapter);

		// With no network nothing is requested and the grid stays empty; flag stays true, so the
		// next request still shows the dialog.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			nomalAsynTask = new SearchAsynTask();
			nomalAsynTask.execute(getString);
		}
	}

	private void initView() {

		search_top_sou_right_btn.setOnClickListener(this);
		search_normal_btn.setOnClickListener(this);
		search_miao_btn.setOnClickListener(this);
		search_paimai_btn.setOnClickListener(this);
		search_top_sou_left_category.setOnClickListener(this);

		search_gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
					// F1 picks the detail screen: 0 opens the normal detail with the offer id, 1
					// and 4 the Miao detail, 2 and 3 the Pai detail, the last two also receiving
					// AucId; any other value does nothing.
					OfferInfoBean infoBean = lstOfferInfoBeans.get(position);
					if (infoBean != null) {
						int offerId = infoBean.getID();
						switch (infoBean.getF1()) {
						case 0:
							/**
							 * 普通产品
							 */
							goToNormalOfferDetail(offerId);
							break;
						case 1:
						case 4:
							/**
							 * 秒杀产品
							 */
							goToMiaoOfferDetail(offerId, lstOfferInfoBeans.get(position)
									.getAucId());
							break;
						case 2:
						case 3:
							/**
							 * 竞拍产品
							 */
							goToPaiOfferDetail(offerId, lstOfferInfoBeans.get(position)
									.getAucId());
							break;
						}

					}
			}
		});
		search_pull_refresh_grid
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					// Pulling down loads nothing; only pull-up fetches pages.
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {

						if (NetWorkUtil
								.isNetworkAvailable(getApplicationContext())) {
							// isHasMore turns false once a reply was shorter than pagesize; from
							// then on the toast is shown and the indicator released without any
							// request.
							if (isHasMore) {
								// The page shown is the one about to be requested, since page
								// already points past the last loaded page.
								ToastUtil.show(ZLSearchOfferActivity.this,
										"正在加载第" + page + "页！", Toast.LENGTH_SHORT);
								// A type outside 0, 14 and 23 matches no case, so no request is
								// sent.
								switch (type) {
								case 0:
									getString = MessageFormat.format(urlString,
											page + "", pagesize + "", pcid,
											word, "0");
									// Pull-up tasks are kept in their type's field, so switching
									// search type cancels them.
									nomalAsynTask = new SearchAsynTask();
									nomalAsynTask.execute(getString);
									break;
								case 14:
									getString = MessageFormat.format(urlString,
											page + "", pagesize + "", pcid,
											word, "14");
									miaoAsynTask = new SearchAsynTask();
									miaoAsynTask.execute(getString);
									break;
								case 23:
									getString = MessageFormat.format(urlString,
											page + "", pagesize + "", pcid,
											word, "23");
									paiMaiAsynTask = new SearchAsynTask();
									paiMaiAsynTask.execute(getString);
									break;
								}

							} else {
								ToastUtil.show(ZLSearchOfferActivity.this,
										"没有更多了!", Toast.LENGTH_SHORT);
								search_pull_refresh_grid.onRefreshComplete();
							}
						}

					}
				});

	}

	/**
	 * Must run before initView, which sets listeners on these views; search_gview is the GridView
	 * inside the pull-to-refresh wrapper and is the view that gets the adapter and item clicks.
	 */
	private void findViewById() {
		search_top_sou_left_category = (ImageView) findViewById(R.id.search_top_sou_left_category);
		search_search_edit = (ClearEditText) findViewById(R.id.search_search_edit);
		search_top_sou_right_btn = (ImageButton) findViewById(R.id.search_top_sou_right_btn);
		search_normal_btn = (Button) findViewById(R.id.search_normal_btn);
		search_miao_btn = (Button) findViewById(R.id.search_miao_btn);
		search_paimai_btn = (Button) findViewById(R.id.search_paimai_btn);
		search_pull_refresh_grid = (PullToRefreshGridView) findViewById(R.id.search_pull_refresh_grid);
		search_gview = search_pull_refresh_grid.getRefreshableView();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_top_sou_left_category:
			// finish() removes this screen from the back stack, so leaving the category screen
			// does not return to these results.
			Intent itent = new Intent(this, YxqFenLeiActivity.class);
			startActivity(itent);
			finish();
			break;
		case R.id.search_top_sou_right_btn:
			// The search button does what the normal button does: it highlights search_normal_btn
			// and restarts type 0 at page 1 with the edit box text.
			search_miao_btn.setBackgroundResource(0);
			search_paimai_btn.setBackgroundResource(0);
			search_normal_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			word = search_search_edit.getText().toString();
			try {
				word = URLEncoder.encode(word, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Running tasks of all three types are cancelled before the list is cleared, so their
			// late results are not added to this search.
			if (nomalAsynTask != null
					&& nomalAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				nomalAsynTask.cancel(true);
			}
			if (miaoAsynTask != null
					&& miaoAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				miaoAsynTask.cancel(true);
			}
			if (paiMaiAsynTask != null
					&& paiMaiAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				paiMaiAsynTask.cancel(true);
			}
			// Resetting flag brings back the loading dialog for page 1, and isHasMore true
			// re-enables pull-up.
			page = 1;
			flag = true;
			type = 0;
			isHasMore = true;
			lstOfferInfoBeans.clear();
			getString = MessageFormat.format(urlString, page + "", pagesize
					+ "", pcid, word, "0");

			// A new adapter is set on the grid so it shows the list that was just cleared.
			search_Adapter = null;
			search_Adapter = new ZL_Search_Adapter(this, 0);
			search_Adapter.setData(lstOfferInfoBeans);
			search_gview.setAdapter(search_Adapter);

			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				nomalAsynTask = new SearchAsynTask();
				nomalAsynTask.execute(getString);
			}
			break;

		case R.id.search_normal_btn:
			search_miao_btn.setBackgroundResource(0);
			search_paimai_btn.setBackgroundResource(0);
			search_normal_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			word = search_search_edit.getText().toString();
			try {
				word = URLEncoder.encode(word, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (nomalAsynTask != null
					&& nomalAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				nomalAsynTask.cancel(true);
			}
			if (miaoAsynTask != null
					&& miaoAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				miaoAsynTask.cancel(true);
			}
			if (paiMaiAsynTask != null
					&& paiMaiAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				paiMaiAsynTask.cancel(true);
			}

			page = 1;
			flag = true;
			type = 0;
			isHasMore = true;
			lstOfferInfoBeans.clear();
			getString = MessageFormat.format(urlString, page + "", pagesize
					+ "", pcid, word, "0");

			search_Adapter = null;
			search_Adapter = new ZL_Search_Adapter(this, 0);
			search_Adapter.setData(lstOfferInfoBeans);
			search_gview.setAdapter(search_Adapter);

			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				nomalAsynTask = new SearchAsynTask();
				nomalAsynTask.execute(getString);
			}
			break;
		case R.id.search_miao_btn:
			search_normal_btn.setBackgroundResource(0);
			search_paimai_btn.setBackgroundResource(0);
			search_miao_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			word = search_search_edit.getText().toString();
			try {
				word = URLEncoder.encode(word, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// All running tasks are cancelled so only the new flash-sale results fill the list.
			if (miaoAsynTask != null
					&& miaoAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				miaoAsynTask.cancel(true);
			}
			if (nomalAsynTask != null
					&& nomalAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				nomalAsynTask.cancel(true);
			}
			if (paiMaiAsynTask != null
					&& paiMaiAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				paiMaiAsynTask.cancel(true);
			}

			page = 1;
			flag = true;
			// With type 14, later pull-ups send f=14 and keep their task in miaoAsynTask.
			type = 14;
			isHasMore = true;
			getString = MessageFormat.format(urlString, page + "", pagesize
					+ "", pcid, word, "14");

			lstOfferInfoBeans.clear();
			search_Adapter = null;

			search_Adapter = new ZL_Search_Adapter(this, 14);
			search_Adapter.setData(lstOfferInfoBeans);
			search_gview.setAdapter(search_Adapter);

			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				miaoAsynTask = new SearchAsynTask();
				miaoAsynTask.execute(getString);
			}
			break;
		case R.id.search_paimai_btn:
			search_normal_btn.setBackgroundResource(0);
			search_miao_btn.setBackgroundResource(0);
			search_paimai_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			word = search_search_edit.getText().toString();
			try {
				word = URLEncoder.encode(word, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// All running tasks are cancelled so only the new auction results fill the list.
			if (paiMaiAsynTask != null
					&& paiMaiAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				paiMaiAsynTask.cancel(true);
			}
			if (nomalAsynTask != null
					&& nomalAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				nomalAsynTask.cancel(true);
			}
			if (miaoAsynTask != null
					&& miaoAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
				miaoAsynTask.cancel(true);
			}
			page = 1;
			flag = true;
			// With type 23, later pull-ups send f=23 and keep their task in paiMaiAsynTask.
			type = 23;
			isHasMore = true;
			lstOfferInfoBeans.clear();
			getString = MessageFormat.format(urlString, page + "", pagesize
					+ "", pcid, word, "23");

			search_Adapter = null;
			search_Adapter = new ZL_Search_Adapter(this, 23);
			search_Adapter.setData(lstOfferInfoBeans);
			search_gview.setAdapter(search_Adapter);

			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				paiMaiAsynTask = new SearchAsynTask();
				paiMaiAsynTask.execute(getString);
			}
			break;
		}
	}
	/**
	 * Each detail screen gets the offer id as extra id; the Pai and Miao screens also get aucid.
	 */
	private void goToNormalOfferDetail(int id){
		Intent intent = new Intent(this, ZLNormalOfferDetailActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	private void goToPaiOfferDetail(int id,int aucid){
		Intent intent = new Intent(this, ZLPaiOfferDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("aucid", aucid);
		startActivity(intent);
	}
	private void goToMiaoOfferDetail(int id,int aucid){
		Intent intent = new Intent(this, ZLMiaoOfferDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("aucid", aucid);
		startActivity(intent);
	}
	// 网络异步操作类：请求搜索接口并解析返回的json
	public class SearchAsynTask extends AsyncTask<String, Void, SearchJsonBean> {

		/**
		 * Runs on the UI thread before the request, showing the dialog only for the first page
		 * after a reset.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (flag) {
				DialogUtil.showLoadingGif(ZLSearchOfferActivity.this, "");
			}
		}

		/**
		 * Runs on the UI thread. A null result or empty list adds nothing and leaves page and
		 * isHasMore unchanged. With pagesize 20, a reply of 13 items is appended, page advances
		 * and isHasMore turns false; exactly 20 items leave it true, so the next pull-up asks
		 * again. A task stopped with cancel(true) gets onCancelled instead, so its results are
		 * never appended.
		 */
		@Override
		protected void onPostExecute(SearchJsonBean result) {
			super.onPostExecute(result);
			
			List<OfferInfoBean> lst = new ArrayList<OfferInfoBean>();
			lst = result != null ? result.getSrList() : null;
			if (lst != null && lst.size() > 0) {
				lstOfferInfoBeans.addAll(lst);
				page++;
				if (lst.size() < pagesize) {
					isHasMore = false;
				}
			}
			// The refresh indicator is released even when nothing arrived, so the grid does not
			// keep spinning.
			search_Adapter.notifyDataSetChanged();
			search_pull_refresh_grid.onRefreshComplete();
			// The dialog is hidden once, and flag goes false so later page loads skip it.
			if (flag) {
				DialogUtil.hideLoadingGif();
				flag = false;
			}

		}

		/**
		 * Runs on a worker thread; params[0] is the formatted URL. Any exception is printed and
		 * searchJsonBean returned as it stands.
		 */
		@Override
		protected SearchJsonBean doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil
						.doLouisPostBackStrWithLoginID(params[0]);
				LogUtil.i("=====Jsonstring2===" + Jsonstring);
				// An empty body is not parsed.
				searchJsonBean = null;
				// A body Gson cannot parse throws JsonSyntaxException, which the catch below
				// handles.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					searchJsonBean = gson
							.fromJson(Jsonstring, SearchJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// searchJsonBean is reset above, so when the response is empty this returns null.
			return searchJsonBean;
		}

	}

}
