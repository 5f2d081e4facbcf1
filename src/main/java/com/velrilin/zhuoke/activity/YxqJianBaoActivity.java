/*
 * Lists the user's appraisal entries one page at a time. onCreate and each pull-up from the list
 * end build a request from page, pagesize and userid. A JianBaoAsynTask posts that request off the
 * main thread, parses the JSON with Gson and appends the items to lst. page advances only after a
 * non-empty page. isHasMore turns false on an empty or null result, or when the server's isNex
 * flag is "false", and after that pull-ups only close the refresh indicator. Messages to handler
 * with any other code open a detail screen, using msg.obj as the id.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_JianBao_Adapter;
import com.velrilin.zhuoke.bean.JianBaoBean;
import com.velrilin.zhuoke.bean.JianBaoJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class YxqJianBaoActivity extends LouisActivityBase implements View.OnClickListener {
	private Gson gson;
	/**
	 * Set in onCreate and used as the context for toasts and the detail launch. It refers to the
	 * most recently created instance.
	 */
	public static YxqJianBaoActivity instance;
	private ImageView jianbao_back_about;//提交返回按钮
	private Button jianbao_tianjia_btn,jianbao_list_btn;
	/**
	 * Raw body of the latest response, overwritten by each task on its background thread.
	 */
	private String Jsonstring = "";
	/**
	 * 保存所有json数据的bean
	 */
	public JianBaoJsonBean jianBaoJsonBean = new JianBaoJsonBean();
	/** 记录加载的商品信息 **/
	private List<JianBaoBean> lst = new ArrayList<JianBaoBean>();
	public Yxq_JianBao_Adapter jianBao_Adapter;
	private static PullToRefreshListView jianbao_refresh_list;
	private ListView jianbao_list_mingxi;
	/**
	 * Page size and the next page to request. For example, after two non-empty responses page is
	 * 3.
	 */
	private int pagesize=10;
	private int page=1;
	/**
	 * isShowMore is true only until the first task finishes, so the loading dialog appears just
	 * for the initial load. isHasMore decides whether a pull-up sends another request.
	 */
	private Boolean isShowMore=true,isHasMore=true;
	private String exeString="";
	/**
	 * Read from LouisApplication once, when the activity object is created.
	 */
	public int userid=LouisApplication.UserID;
	/**
	 * 登录返回码
	 */
	public static final int REQUEST_CODE_BACK_LOGIN_L=10001;
	/**
	 * Message code that only completes the refresh animation.
	 */
	public static final int Not_HAVE_MORE_CODE=10003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_jianbao);
		jianBao_Adapter = new Yxq_JianBao_Adapter(this);
		instance=YxqJianBaoActivity.this;
		gson = new Gson();
		findViewById();
		initView();
		// With no network nothing is requested; the list starts empty.
		lst.clear();
		jianBao_Adapter.setData(lst);
		jianbao_list_mingxi.setAdapter(jianBao_Adapter);
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			// MessageFormat fills the indexed placeholders in order with page, pagesize and
			// userid. Turning the numbers into strings first keeps MessageFormat from applying
			// number formatting such as digit grouping.
			exeString=MessageFormat.format(InnerContacts.getjianbaoString, page+"",pagesize+"",userid+"");
			jianBaoAsynTask = new JianBaoAsynTask();
			jianBaoAsynTask.execute(exeString);
		}
	}

	private void initView() {
		jianbao_back_about.setOnClickListener(this);
		jianbao_tianjia_btn.setOnClickListener(this);
		jianbao_list_btn.setOnClickListener(this);
		jianbao_refresh_list
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// Left empty; findViewById sets PULL_FROM_END, so only pull-up is triggered.
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {


			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
					if (isHasMore) {
						ToastUtil.show(YxqJianBaoActivity.instance,
								"正在加载第" + page + "页！", 0);
						exeString=MessageFormat.format(InnerContacts.getjianbaoString, page+"",pagesize+"",userid+"");
						jianBaoAsynTask = new JianBaoAsynTask();
						jianBaoAsynTask.execute(exeString);

					} else {

						ToastUtil.show(YxqJianBaoActivity.instance,
								"没有更多了!", 0);

						// No task runs in this branch, so this message is what closes the refresh
						// indicator.
						YxqJianBaoActivity.instance.handler
						.sendEmptyMessage(Not_HAVE_MORE_CODE);
					}
				} else {
					handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
				}
			}

		});
	}
	
	/**
	 * The handler is created during construction on the main thread, so handleMessage may touch
	 * views.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Not_HAVE_MORE_CODE:
				jianbao_refresh_list.onRefreshComplete();

				break;
				default:
					// Any what value other than Not_HAVE_MORE_CODE treats msg.obj as the cid for
					// the detail screen, so msg.obj must be non-null.
					Tiaozhuan(msg.obj.toString());
					
			}
		};
	};
	
	private void findViewById() {
		jianbao_back_about=(ImageView) findViewById(R.id.jianbao_back_about);
		jianbao_tianjia_btn=(Button) findViewById(R.id.jianbao_tianjia_btn);
		jianbao_list_btn=(Button) findViewById(R.id.jianbao_list_btn);
		jianbao_refresh_list = (PullToRefreshListView) findViewById(R.id.jianbao_refresh_list);
		// Only pulling from the end of the list is allowed, which matches the load-more paging.
		jianbao_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		jianbao_list_mingxi = jianbao_refresh_list.getRefreshableView();
	}


	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.jianbao_back_about:
			finish();
			break;
		case R.id.jianbao_tianjia_btn:
			finish();
			Intent intent = new Intent(this, YxqJianBaoInsertActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	public class JianBaoAsynTask extends AsyncTask<String, Void, JianBaoJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog shows only on the first request; later pages rely on the pull-to-refresh
			// indicator.
			if (isShowMore) {
				DialogUtil.showLoadingGif(YxqJianBaoActivity.this ,"");
			}
		}
		@Override
		protected void onPostExecute(JianBaoJsonBean result) {
			super.onPostExecute(result);
			// A null result from a network or parse failure is handled like an empty page.
			List<JianBaoBean> lstjianbaoBean=result == null ? null : result.getList();
			if (lstjianbaoBean != null && lstjianbaoBean.size() > 0) {
				lst.addAll(lstjianbaoBean);
				// page advances only after data arrives, so a failed request never skips a page.
				page++;
				if (result.getIsNex().equals("false")) {
					isHasMore = false;
				}
			} else {
				isHasMore = false;
			}
			jianBao_Adapter.notifyDataSetChanged();
			// The indicator is closed whatever the outcome, so the list can be pulled again.
			jianbao_refresh_list.onRefreshComplete();

			if (isShowMore) {
				isShowMore = false;
				DialogUtil.hideLoadingGif();
			}
		}

		@Override
		protected JianBaoJsonBean doInBackground(String... params) {
			JianBaoJsonBean bean = null;
			try {
				// On a failed or empty response null is returned, which ends paging.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("")&&Jsonstring.length() > 0) {
					bean = gson.fromJson(Jsonstring, JianBaoJsonBean.class);
					// The parsed result is also kept in the public jianBaoJsonBean field, which is
					// written from the background thread.
					jianBaoJsonBean = bean;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bean;
		}
	}
	public JianBaoAsynTask jianBaoAsynTask;
	
	
	/**
	 * Passes the id to the detail screen under extra key "cid" and uses the static instance as the
	 * context.
	 */
	public void Tiaozhuan(String cid) {
		Intent intent = new Intent(YxqJianBaoActivity.instance, PbbJianBaoDetailActivity.class);
		intent.putExtra("cid", cid);
		YxqJianBaoActivity.instance.startActivity(intent);
	}

	
}
