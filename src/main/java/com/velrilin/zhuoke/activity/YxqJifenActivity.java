/*
 * Shows the user's total points and a paged list of point records. onCreate and each pull-up build
 * a URL from getJifenString, userid and page, then run a JifenAsynTask that posts it in the
 * background and parses the JSON with Gson. On the main thread the task writes the total into a
 * TextView and appends entries to listJifenBean. page advances only after a non-empty page, and
 * isHasMore is cleared only when the server's isNex is "false". Once isHasMore is cleared, a
 * pull-up shows a toast and a static handler closes the refresh indicator.
 */
package com.velrilin.zhuoke.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_Jifen_Adapter;
import com.velrilin.zhuoke.bean.JifenBean;
import com.velrilin.zhuoke.bean.JifenJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 	 我的总积分信息
 */
public class YxqJifenActivity extends LouisActivityBase {
	private Gson gson;
	public static YxqJifenActivity instance;
	private ImageView jifen_back_about;//提交返回按钮
	private String Jsonstring = "";
	/**
	 * Static so the static handler can reach it. It holds the view of the most recently created
	 * instance.
	 */
	private static PullToRefreshListView jifen_refresh_list;
	private ListView jifen_list_mingxi;
	private Yxq_Jifen_Adapter jifenAdapter;
	private List<JifenBean> listJifenBean=new ArrayList<JifenBean>();
	public JifenJsonBean jifenbean = new JifenJsonBean();
	private int pagesize=20;
	/**
	 * Next page to request, starting at 1. For example, after two non-empty responses the URL ends
	 * in &page=3.
	 */
	private int page=1;
	/**
	 * isShowMore limits the loading dialog to the first request; isHasMore decides whether a
	 * pull-up sends another one.
	 */
	private Boolean isShowMore=true,isHasMore=true;
	private String exeString="";
	public int userid=LouisApplication.UserID;
	public String jiekouurlString;
	
	
	/**总积分**/
	private TextView jifen_myjifen_count;
	
	/**
	 * 登录返回码
	 */
	public static final int REQUEST_CODE_BACK_LOGIN_L=10001;
	public static final int Not_HAVE_MORE_CODE=10003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_jifen);
		gson = new Gson();
		jifenAdapter = new Yxq_Jifen_Adapter(this);
		instance=YxqJifenActivity.this;
		findViewById();
		initView();
		
		// userid is appended right after the base string and page follows as &page=. This stored
		// URL is used only for the first request.
		jiekouurlString=InnerContacts.getJifenString+userid+"&page="+page;
		listJifenBean.clear();
		jifenAdapter.setData(listJifenBean);
		jifen_list_mingxi.setAdapter(jifenAdapter);
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			jifenTask = new JifenAsynTask();
			jifenTask.execute(jiekouurlString);
		}
	}

	private void initView() {
		jifen_back_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		jifen_refresh_list
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A request starts regardless of connectivity. A failed one yields null and leaves
				// page and isHasMore unchanged, so the next pull-up retries the same page.
				if (isHasMore) {
					ToastUtil.show(YxqJifenActivity.instance,
							"正在加载第" + page + "页！", 0);
					jifenTask = new JifenAsynTask();
					jifenTask.execute(InnerContacts.getJifenString+userid+"&page="+page);
				} else {
					ToastUtil.show(YxqJifenActivity.instance,
							"没有更多了!", 0);
						// No task runs in this branch, so this message is what closes the refresh
						// indicator.
						handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
				}
			}
		});
	}
	
	
	/**
	 * Static, so it can only reach the static jifen_refresh_list. It acts on Not_HAVE_MORE_CODE
	 * alone and ignores other messages.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Not_HAVE_MORE_CODE:
				jifen_refresh_list.onRefreshComplete();
				break;
			}
		};
	};
	
	private void findViewById() {
		jifen_back_about = (ImageView) findViewById(R.id.jifen_back_about);
		jifen_refresh_list = (PullToRefreshListView) findViewById(R.id.jifen_refresh_list);
		jifen_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		jifen_list_mingxi = jifen_refresh_list.getRefreshableView();
	}


	public class JifenAsynTask extends AsyncTask<String, Void, JifenJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (isShowMore) {
				DialogUtil.showLoadingGif(YxqJifenActivity.this ,"");
			}
		}
		@Override
		protected void onPostExecute(JifenJsonBean result) {
			super.onPostExecute(result);
			if(result != null){
				String jifen=result.getIntegral();
				// The view is looked up again on each result. Through string concatenation, a null
				// integral shows as the text "null".
				jifen_myjifen_count=(TextView) findViewById(R.id.jifen_myjifen_count);
				jifen_myjifen_count.setText(jifen+"");
				
				// This local String shadows the Boolean field, which is why the field is written
				// through YxqJifenActivity.this below.
				String isHasMore=result.getIsNex();
				List<JifenBean> lstJifenBean = result.getList();
				// An empty or missing list leaves isHasMore true and page unchanged. Only an isNex
				// of "false" stops further requests.
				if (lstJifenBean != null && lstJifenBean.size() > 0) {
					listJifenBean.addAll(lstJifenBean);
					page++;
					if (result.getIsNex().equals("false")) {
						YxqJifenActivity.this.isHasMore = false;
					}
				}
			}
			jifenAdapter.notifyDataSetChanged();
			// The indicator is closed on every outcome, including a null result, so the list can
			// be pulled again.
			jifen_refresh_list.onRefreshComplete();

			if (isShowMore) {
				isShowMore = false;
				DialogUtil.hideLoadingGif();
			}
		}

		@Override
		protected JifenJsonBean doInBackground(String... params) {
			JifenJsonBean parsed = null;
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// If the body is empty or parsing fails, null is returned and nothing is appended.
				if (!Jsonstring.equals("")&&Jsonstring.length() > 0) {
					parsed = gson.fromJson(Jsonstring, JifenJsonBean.class);
					// The parsed result is also kept in the public jifenbean field, which is
					// written from the background thread.
					jifenbean = parsed;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return parsed;
		}
	}
	public JifenAsynTask jifenTask;

	
}
