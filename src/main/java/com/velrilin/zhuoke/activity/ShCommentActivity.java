/*
 * Shows a paged, pull-up-to-load list of the user's comments in one of two modes, kept in f and
 * sent to the server as type=0 or type=1, and lets the user check rows to open a reply screen or
 * delete them. onCreate and the two mode buttons reset paging and start a CommentTask. The task
 * fetches and parses JSON off the UI thread, adds the rows to lst, advances page and stops paging
 * when the server reports no next page. The select-all CheckBox and the adapter talk through the
 * static statusHandler, and the updateAllCheckBox flag keeps them from triggering each other.
 * Deletion goes through Volley and, on success, restarts the activity through the static instance.
 */
package com.velrilin.zhuoke.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ShCommentAdapter;
import com.velrilin.zhuoke.bean.CommentInfoBean;
import com.velrilin.zhuoke.bean.CommentInfoJsonBean;
import com.velrilin.zhuoke.bean.OrderBackBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisJsonObjectRequest4Params;
import com.velrilin.zhuoke.volley.LouisVolley;
import com.velrilin.zhuoke.volley.LouisVolleyErrorHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShCommentActivity extends LouisActivityBase implements
		View.OnClickListener {

	public Gson gson;

	private Context mContext;

	/**
	 * Replaced by every successful parse in doInBackground, so it always holds the last page
	 * received.
	 */
	private CommentInfoJsonBean commentInfoJsonBean = new CommentInfoJsonBean();

	private CommentTask commentTask;

	/**
	 * Raw body of the last response, written from the background thread.
	 */
	public String Jsonstring = "";

	public int userid = LouisApplication.UserID;

	private List<CommentInfoBean> lst = new ArrayList<CommentInfoBean>();

	private ImageView comment_back_about;
	private Button comment_weichuli_btn;
	private Button comment_yichuli_btn;
	/**
	 * These are static so the static handlers and xz can reach them; they refer to the views and
	 * adapter of the most recently created activity.
	 */
	private static CheckBox comment_qx;
	private TextView comment_btn;

	private static ShCommentAdapter shCommentAdapter;

	private static PullToRefreshListView comment_refresh_list;
	private ListView listView;

	private static String flag = "false";

	public static final int UPDATE_ALL_CHECKBOX = 2;

	/**
	 * Each request asks for this many rows; page is the next page to request, starting at 1 and
	 * advanced only after a non-empty load.
	 */
	private int pagesize = 20;
	private int page = 1;
	/**
	 * True while the next load is a fresh first load: it shows the loading dialog and, on an empty
	 * result, swaps in a new list. isHasMore turning false blocks further pull-up loads.
	 */
	private Boolean isShowMore = true;
	private Boolean isHasMore = true;
	public static final int NOTICE_BTN_VISBILE = 10000;

	public static final int Not_HAVE_MORE_CODE = 10003;
	private String exeString = "";

	public static ShCommentActivity instance;
	/**
	 * Chooses which type the pull-up loads use and whether the action button replies or deletes.
	 */
	public static int f = 0; // 0--未处理/1--已处理

	private static OrderBackBean orderBackBean = new OrderBackBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_comment);
		shCommentAdapter = new ShCommentAdapter(this, statusHandler);
		gson = new Gson();
		instance = this;

		findViewById();
		initView();
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			f = 0;
			lst.clear();

			// The numbers are passed as strings so MessageFormat inserts no grouping separators; a
			// user id of 12345 stays 12345 instead of becoming 12,345.
			exeString = MessageFormat.format(
					InnerContacts.getshcommentString, page + "", pagesize + "",
					userid + "");
			commentTask = new CommentTask();
			commentTask.execute(exeString + "&type=0");

		}

	}

	private void initView() {
		comment_back_about.setOnClickListener(this);
		// The mode buttons, the action button and the select-all listener are attached only if the
		// network is up at creation; offline, only the back button responds.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {

			comment_weichuli_btn.setOnClickListener(this);
			comment_yichuli_btn.setOnClickListener(this);
			comment_btn.setOnClickListener(this);
			comment_qx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// updateAllCheckBox is cleared whenever code sets the box itself, so only a
					// user tap selects or clears every row.
					if (updateAllCheckBox) {
						Message msg = statusHandler.obtainMessage();
						msg.what = UPDATE_ALL_CHECKBOX;
						msg.obj = isChecked;
						statusHandler.sendMessage(msg);
					}

				}
			});

		}

		// Only pull-up is used, because findViewById sets PULL_FROM_END; the pull-down callback is
		// left empty.
		comment_refresh_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// page has already been advanced by the previous load, so after a first
						// page of 20 rows the toast and request both use page 2.
						if (isHasMore) {
							ToastUtil.show(ShCommentActivity.instance, "正在加载第"
									+ page + "页！", 0);
							switch (f) {
							case 0:
								exeString = MessageFormat.format(
										InnerContacts.getshcommentString,
										page + "", pagesize + "", userid + "");
								if (NetWorkUtil
										.isNetworkAvailable(getApplicationContext())) {
									commentTask = new CommentTask();
									commentTask.execute(exeString + "&type=0");
								} else {
									// Offline, this message only ends the refresh indicator; no
									// load is made.
									handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
								}
								break;
							case 1:
								exeString = MessageFormat.format(
										InnerContacts.getshcommentString,
										page + "", pagesize + "", userid + "");
								if (NetWorkUtil
										.isNetworkAvailable(getApplicationContext())) {
									// Type-1 loads use commentclTask so that switching back to the
									// type-0 mode can cancel them.
									commentclTask = new CommentTask();
									commentclTask.execute(exeString + "&type=1");
								} else {
									handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
								}
								break;

							}
						} else {
							ToastUtil.show(ShCommentActivity.instance, "没有更多了!",
									0);
							handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
						}
					}
				});

	}

	private void findViewById() {
		comment_back_about = (ImageView) findViewById(R.id.comment_back_about);
		comment_weichuli_btn = (Button) findViewById(R.id.comment_weichuli_btn);
		comment_yichuli_btn = (Button) findViewById(R.id.comment_yichuli_btn);
		comment_qx = (CheckBox) findViewById(R.id.comment_qx);
		comment_btn = (TextView) findViewById(R.id.comment_btn);
		comment_refresh_list = (PullToRefreshListView) findViewById(R.id.comment_refresh_list);
		comment_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView = comment_refresh_list.getRefreshableView();

	}

	public class CommentTask extends AsyncTask<String, Void, CommentInfoJsonBean> {

		@Override
		protected void onPreExecute() {

			// The blocking loading dialog appears only for a first load, not for pull-ups.
			if (isShowMore) {
				DialogUtil.showLoadingGif(ShCommentActivity.this, "");
			}
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(CommentInfoJsonBean result) {
			super.onPostExecute(result);

			List<CommentInfoBean> commenlist;
			if (result == null) {
				commenlist = null;
			} else {

				commenlist = result.getList();

			}

			if (commenlist != null && commenlist.size() > 0) {

				lst.addAll(commenlist);

				shCommentAdapter.setData(lst);

				listView.setAdapter(shCommentAdapter);
				page = page + 1;
				// Only the exact string "false" ends paging; any other value keeps pull-up loading
				// enabled.
				if (result.getIsNex().equals("false")) {
					isHasMore = false;
				}

			} else {
				// An empty or failed load stops paging. On the first load after a reset it swaps in
				// a new empty list; a pull-up keeps the rows already loaded.
				if (isShowMore) {
					lst = new ArrayList<CommentInfoBean>();
				}
				shCommentAdapter.setData(lst);

				listView.setAdapter(shCommentAdapter);
				isHasMore = false;
			}

			shCommentAdapter.notifyDataSetChanged();
			// The pull-up indicator is ended whether or not rows arrived.
			comment_refresh_list.onRefreshComplete();
			if (isShowMore) {
				// After the first load finishes, later loads count as pull-ups until a mode button
				// sets the flag again.
				isShowMore = false;
				DialogUtil.hideLoadingGif();
			}
		}

		@Override
		protected CommentInfoJsonBean doInBackground(String... params) {
			try {
				// Runs on a worker thread and writes the shared Jsonstring and commentInfoJsonBean
				// fields.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);

				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					commentInfoJsonBean = gson.fromJson(Jsonstring,
							CommentInfoJsonBean.class);
					return commentInfoJsonBean;
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// If the response is empty or parsing throws, null is returned and the load is
			// treated as failed.
			return null;
		}

	}

	/**
	 * ALL_SELECTED_CHECK and NOT_ALL_SELECTED_CHECK set the select-all box with updateAllCheckBox
	 * cleared, so the change listener does not post UPDATE_ALL_CHECKBOX back and alter every row.
	 * UPDATE_ALL_CHECKBOX applies the box's state to all rows.
	 */
	public static Handler statusHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case ALL_SELECTED_CHECK:
				updateAllCheckBox = false;
				comment_qx.setChecked(true);
				updateAllCheckBox = true;
				break;
			case NOT_ALL_SELECTED_CHECK:
				updateAllCheckBox = false;
				comment_qx.setChecked(false);
				updateAllCheckBox = true;
				break;

			case UPDATE_ALL_CHECKBOX:
				// msg.obj holds a boxed Boolean; String.valueOf then parseBoolean gives true only
				// for "true".
				xz(Boolean.parseBoolean(String.valueOf(msg.obj)));
				break;
			}
		}

	};

	private static boolean updateAllCheckBox = true;
	private CommentTask commentclTask;
	public static final int ALL_SELECTED_CHECK = 0;
	public static final int NOT_ALL_SELECTED_CHECK = 1;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.comment_back_about:
			finish();
			break;
		case R.id.comment_weichuli_btn:
			// Switching modes clears the other button's highlight and resets the box silently. It
			// also cancels the other mode's running task so its late result is not added to the
			// new list.
			comment_yichuli_btn.setBackgroundResource(0);
			f = 0;
			updateAllCheckBox = false;
			comment_qx.setChecked(false);
			updateAllCheckBox = true;
			comment_btn.setText("批量回复");
			comment_qx.setChecked(false);

			if (commentclTask != null
					&& commentclTask.getStatus() == AsyncTask.Status.RUNNING) {
				commentclTask.cancel(true);
			}

			// A fresh adapter drops the previous selection; getIds and xz use it from now on.
			shCommentAdapter = new ShCommentAdapter(this, statusHandler);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				// The list, page and flags are reset so the next load behaves as a first load from
				// page 1.
				lst.clear();
				page = 1;
				isShowMore = true;
				isHasMore = true;
				exeString = MessageFormat.format(
						InnerContacts.getshcommentString, page + "",
						pagesize + "", userid + "");
				commentTask = new CommentTask();
				commentTask.execute(exeString + "&type=0");

			}

			comment_weichuli_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);

			break;
		case R.id.comment_yichuli_btn:
			comment_weichuli_btn.setBackgroundResource(0);
			f = 1;
			updateAllCheckBox = false;
			comment_qx.setChecked(false);
			updateAllCheckBox = true;
			comment_btn.setText("批量删除");
			comment_qx.setChecked(false);

			if (commentTask != null
					&& commentTask.getStatus() == AsyncTask.Status.RUNNING) {
				commentTask.cancel(true);
			}

			shCommentAdapter = new ShCommentAdapter(this, statusHandler);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				lst.clear();
				page = 1;
				isShowMore = true;
				isHasMore = true;
				exeString = MessageFormat.format(
						InnerContacts.getshcommentString, page + "",
						pagesize + "", userid + "");
				commentclTask = new CommentTask();
				commentclTask.execute(exeString + "&type=1");
			}

			comment_yichuli_btn
					.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		case R.id.comment_btn: {
			// An empty id string from the adapter means no row is checked.
			if (getIds().equals("")) {
				ToastUtil.showLong(this, "请选择要操作的评价");
			} else {
				// In the type-0 mode the selected ids go to the reply screen; in the other mode a
				// confirmation dialog runs Delete.
				if (f == 0) {
					Intent intent3 = new Intent(instance,
							ShCommentHfActivity.class);
					intent3.putExtra("ids", getIds());
					instance.startActivity(intent3);
				} else {
					new AlertDialog.Builder(this).setTitle("确认删除吗?")
							.setIcon(android.R.drawable.ic_dialog_info)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Delete(ShCommentActivity.this, getIds());
								}

							}).setNegativeButton("取消", null).show();

				}
			}

		}
			break;
		}

	}

	public String getIds() {

		// Delegates to whichever adapter is current, so after a mode switch only rows checked
		// since then count.
		return shCommentAdapter.ids();
	}

	public static void xz(boolean checked) {
		shCommentAdapter.selectAll(checked);
	}

	/**
	 * Case 1 opens the reply screen with the ids in obj, case 2 opens the detail screen with ids
	 * in obj and oid in arg1, and Not_HAVE_MORE_CODE ends the refresh indicator. The first two
	 * cases need instance to be set.
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(ShCommentActivity.instance,
						ShCommentHfActivity.class);
				intent.putExtra("ids", msg.obj.toString());
				ShCommentActivity.instance.startActivity(intent);
				break;
			case 2:
				Intent intent2 = new Intent(ShCommentActivity.instance,
						ShCommentDetailActivity.class);
				intent2.putExtra("ids", msg.obj.toString());
				intent2.putExtra("oid", msg.arg1);
				ShCommentActivity.instance.startActivity(intent2);
				break;

			case Not_HAVE_MORE_CODE:
				comment_refresh_list.onRefreshComplete();
				break;
			}

		}

	};

	/**
	 * The ids are appended directly to the delete URL and the parameter map stays empty. A
	 * response flag of "true" counts as success and any other value shows the failure toast.
	 */
	public static void Delete(final Context mContext, String ids) {
		Map<String, String> params = new HashMap<String, String>();
		String urlString = InnerContacts.getshcommentdeleteString + ids;

		LouisJsonObjectRequest4Params mJsonObjectRequest4Params = new LouisJsonObjectRequest4Params(
				urlString, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						Log.d("TAG", response.toString());
						String jsonStr = response.toString();
						orderBackBean = new Gson().fromJson(jsonStr,
								OrderBackBean.class);
						String code = orderBackBean.getFlag();
						DialogUtil.hideLoadingGif();
						if ("true".equals(code)) {
							ToastUtil.showShort(ShCommentActivity.instance,
									"删除成功!");
							// Success starts a new copy of this activity and finishes the current
							// one, so the list reloads from page 1 in the type-0 mode.
							Intent intent = new Intent(ShCommentActivity.instance,
									ShCommentActivity.class);
							ShCommentActivity.instance.startActivity(intent);
							ShCommentActivity.instance.finish();
						}else{
							ToastUtil.showShort(ShCommentActivity.instance,
									"删除失败!");
						}

						System.out.println("LOUIS==QQQ==" + jsonStr);

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						LouisVolleyErrorHelper.doErrorShow(mContext, error);
						if (ShCommentActivity.instance != null) {
							handler.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}

					}

				}, params);
		// A 20000 ms timeout with one retry; with a backoff multiplier of 1.0 Volley doubles the
		// timeout, so the retry waits up to 40000 ms.
		mJsonObjectRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000,
				1, 1.0F));
		LouisVolley.addToRequestQueue(mJsonObjectRequest4Params);
	}
}
