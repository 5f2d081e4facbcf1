/*
 * Shows the current user's offer list a page at a time and lets the user add, edit or delete an
 * entry. SongPaiAsynTask downloads pages of 10 from a URL built from page, pagesize and userid,
 * and appends them to lst, which the adapter shares. Pulling up at the list end asks for the next
 * page while isHasMore holds. The handler takes messages: what 1 opens the edit screen, and what 2
 * asks for confirmation and then runs the static Delete through Volley. The static instance and
 * insertsString link the static Delete back to this activity, so DeleteOffer must set
 * insertsString before Delete runs.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_SongPai_Adapter;
import com.velrilin.zhuoke.bean.ResultBackBean;
import com.velrilin.zhuoke.bean.SongPaiInfoBean;
import com.velrilin.zhuoke.bean.SongPaiInfoJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YxqSongPaiActivity extends LouisActivityBase implements
		View.OnClickListener {

	private ImageView songpai_back_about;
	private Button songpai_tianjia_btn;

	private Button songpai_list_btn;

	private Gson gson;
	private String Jsonstring = "";
	public SongPaiAsynTask songPaiAsynTask;
	public Yxq_SongPai_Adapter songPai_Adapter;
	public SongPaiInfoJsonBean songPaiInfoJsonBean = new SongPaiInfoJsonBean();
	private Context mContext; // 上下文

	/**
	 * Read once when the activity is created and used in every list URL and delete URL.
	 */
	public int userid = LouisApplication.UserID;

	private static PullToRefreshListView songpai_refresh_list;
	private ListView songpai_list_mingxi;

	private List<SongPaiInfoBean> lst = new ArrayList<SongPaiInfoBean>();

	/**
	 * page is the next page to request. It advances only after a non-empty page arrives, so a
	 * failed load asks for the same page again on the next pull.
	 */
	private int pagesize = 10;
	private int page = 1;

	/**
	 * Stays true only until the first load finishes, so only that load shows the loading dialog.
	 */
	private Boolean isShowMore = true;
	/**
	 * Cleared when a page comes back empty or null, or when the server reports isNex as "false".
	 * After that, pulling up only stops the refresh indicator.
	 */
	private Boolean isHasMore = true;

	private String exeString = "";

	/**
	 * The delete URL. It is static so the static Delete can read it. onCreate sets it without an
	 * id, and DeleteOffer replaces it with the offer id added.
	 */
	private static String insertsString;
	private static ResultBackBean resultBackBean = new ResultBackBean();
	// 通知接口按钮显示
	public final static int NOTICE_BTN_VISBILE = 100001;
	// 没有更多代码
	public final static int Not_HAVE_MORE_CODE = 10003;
	public final static int REQUEST_CODE_BACK_LOGIN_L = 10001;

	public static YxqSongPaiActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_songpai);

		// Set before any request starts, so the static callbacks and the pull listener have an
		// activity to show toasts in and to restart.
		instance = this;

		songPai_Adapter = new Yxq_SongPai_Adapter(this);

		gson = new Gson();

		insertsString = InnerContacts.getsongpaideleteString + userid
				+ "&offerid=";
		findViewById();

		initView();
		// The adapter keeps this same list object, so addAll in onPostExecute plus
		// notifyDataSetChanged updates the screen without calling setData again.
		lst.clear();
		songPai_Adapter.setData(lst);
		songpai_list_mingxi.setAdapter(songPai_Adapter);
		/*
		 * 如果网络是连接着的，那么就执行第一查询任务
		 */
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			// The arguments are passed as strings so MessageFormat inserts them as they are; a
			// numeric userid of 12345 would otherwise be formatted as "12,345".
			exeString = MessageFormat.format(InnerContacts.getsongpaiString,
					page + "", pagesize + "", userid + "");
			songPaiAsynTask = new SongPaiAsynTask();
			songPaiAsynTask.execute(exeString);

		}

	}

	private void initView() {
		songpai_back_about.setOnClickListener(this);
		songpai_tianjia_btn.setOnClickListener(this);
		songpai_list_btn.setOnClickListener(this);

		songpai_refresh_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (NetWorkUtil
								.isNetworkAvailable(getApplicationContext())) {
							if (isHasMore) {
								// page already holds the number of the page about to be fetched,
								// because it was advanced after the last successful load.
								ToastUtil.show(instance, "正在加载第" + page + "页！",
										Toast.LENGTH_SHORT);
								exeString = MessageFormat.format(
										InnerContacts.getsongpaiString, page
												+ "", pagesize + "", userid
												+ "");
								songPaiAsynTask = new SongPaiAsynTask();
								songPaiAsynTask.execute(exeString);

							} else {
								ToastUtil.show(instance, "没有更多了!",
										Toast.LENGTH_SHORT);
								// Ends the pull indicator, which would otherwise keep spinning
								// because no task runs.
								instance.handler
										.sendEmptyMessage(Not_HAVE_MORE_CODE);
							}

						} else {
							instance.handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
						}

					}
				});

	}

	private void findViewById() {
		songpai_back_about = (ImageView) findViewById(R.id.songpai_back_about);
		songpai_tianjia_btn = (Button) findViewById(R.id.songpai_tianjia_btn);

		songpai_list_btn = (Button) findViewById(R.id.songpai_list_btn);

		songpai_refresh_list = (PullToRefreshListView) findViewById(R.id.songpai_refresh_list);
		// Only pulling up from the end triggers a load, so the pull-down callback is left empty.
		songpai_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		songpai_list_mingxi = songpai_refresh_list.getRefreshableView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.songpai_back_about:
			finish();
			break;
		case R.id.songpai_tianjia_btn:
			Intent intent = new Intent();
			intent.setClass(YxqSongPaiActivity.this,
					YxqSongPaiInsertActivity.class);
			startActivity(intent);
			// This list is closed, so it can only be seen again by starting a new instance, which
			// reloads from page 1.
			finish();
			break;

		default:
			break;
		}
	}

	/* 处理列表项的修改、删除及刷新完成消息 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// For what 1 and 2, msg.obj must be non-null; its text is used as the offer id.
				GotoModify(msg.obj.toString());
				break;
			case 2:
				DeleteOffer(msg.obj.toString());
				break;
			case Not_HAVE_MORE_CODE:
				songpai_refresh_list.onRefreshComplete();

				break;
			}

		}
	};

	/**
	 * Posts params as the form body to insertsString, which must already contain the offer id. On
	 * a flag containing "true", it starts a new list activity and finishes the current one, so the
	 * list reloads from page 1.
	 */
	public static void Delete(Context mContext, final Map<String, String> params) {
		StringRequest mStringRequest4Params = new StringRequest(
				Request.Method.POST, insertsString,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						String flag = null;
						try {
							resultBackBean = new Gson().fromJson(response,
									ResultBackBean.class);
							flag = resultBackBean == null ? null : resultBackBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Hidden whatever the outcome, before the success check.
						DialogUtil.hideLoadingGif();
						// Any flag text containing "true" counts as success. A body that is not
						// JSON, or one without a flag, counts as a failed delete.
						if (flag != null && flag.contains("true")) {
							ToastUtil.showShort(YxqSongPaiActivity.instance,
									"删除成功!");
							Intent intent = new Intent();
							intent.setClass(YxqSongPaiActivity.instance,
									YxqSongPaiActivity.class);
							instance.startActivity(intent);
							instance.finish();
						} else {

							ToastUtil.showShort(YxqSongPaiActivity.instance,
									"删除失败!");
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						if (instance != null) {
							instance.handler
									.sendEmptyMessage(NOTICE_BTN_VISBILE);

						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// Timeout is 20 s with one retry. With a backoff multiplier of 1.0, Volley doubles the
		// timeout, so the retry waits up to 40 s.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,
				1, 1.0f));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	private void DeleteOffer(String id) {
		// 每次都从基础地址重新拼接，避免多次删除时 offerid 累加
		insertsString = InnerContacts.getsongpaideleteString + userid
				+ "&offerid=" + id;
		// The request is sent only when the user confirms. Cancel sends nothing, and insertsString
		// keeps this id until the next DeleteOffer.
		new AlertDialog.Builder(this).setTitle("确定删除吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Map<String, String> parms = new HashMap<String, String>();
						Delete(mContext, parms);
					}
				}).setNegativeButton("取消", null).show();

	}

	private void GotoModify(String id) {

		Intent intent = new Intent();
		intent.setClass(YxqSongPaiActivity.this,
				YxqSongPaiInsertActivity.class);
		// The insert screen receives the id under "offerid", and the list closes.
		intent.putExtra("offerid", id);
		startActivity(intent);
		finish();

	}

	public class SongPaiAsynTask extends
			AsyncTask<String, Void, SongPaiInfoJsonBean> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			if (isShowMore) {
				// onPreExecute runs on the UI thread, so the dialog can be shown here.
				DialogUtil.showLoadingGif(YxqSongPaiActivity.this, "");
			}

		}

		@Override
		protected void onPostExecute(SongPaiInfoJsonBean result) {

			super.onPostExecute(result);
			List<SongPaiInfoBean> songPaiBeans = new ArrayList<SongPaiInfoBean>();
			// Example: page 1 returns 10 items with isNex "true", so lst grows to 10 and page
			// becomes 2. An empty or null result only clears isHasMore.
			if (result == null) {
				songPaiBeans = null;
			} else {
				songPaiBeans = result.getList();
			}

			if (songPaiBeans != null && songPaiBeans.size() > 0) {
				lst.addAll(songPaiBeans);
				page = page + 1;
				if (result.getIsNex().equals("false")) {
					isHasMore = false;
				}
			} else {
				isHasMore = false;
			}

			songPai_Adapter.notifyDataSetChanged();
			// Always called, so the pull indicator stops whether the page loaded or not.
			songpai_refresh_list.onRefreshComplete();
			if (isShowMore) {
				// Flipped after the first load, so the loading dialog appears only once.
				isShowMore = false;
				DialogUtil.hideLoadingGif();
			}
		}

		@Override
		protected SongPaiInfoJsonBean doInBackground(String... params) {
			// On an empty response or an exception, null is returned, so nothing is appended.
			songPaiInfoJsonBean = null;
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// Jsonstring is a field shared across tasks. Its value after the request decides
				// whether Gson parses anything.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					songPaiInfoJsonBean = gson.fromJson(Jsonstring,
							SongPaiInfoJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return songPaiInfoJsonBean;
		}

	}
}
