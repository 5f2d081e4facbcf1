/*
 * Shows an after-sales list in two tabs, chosen by a flag of 1 or 4, and loads it page by page
 * from a server. onCreate or a tab click resets paging, builds a request from page, page size,
 * user id and flag, and starts a ShouHouTask. Pulling up at the list end loads the next page with
 * the same flag. The task parses JSON off the UI thread, appends rows to the list shared with the
 * adapter, and stops paging when the server reports no more. The handler ends the refresh on
 * Not_HAVE_MORE_CODE and opens the detail screen for any other code.
 */
package com.velrilin.zhuoke.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ShShouHouAdapter;
import com.velrilin.zhuoke.bean.ShShouHouBean;
import com.velrilin.zhuoke.bean.ShShouHouJsonBean;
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

/**
 * 售后处理
 * @Class Name: ShShouHouActivity
 */
public class ShShouHouActivity extends LouisActivityBase implements OnClickListener{
	private TextView shshouhou_weichuli,shshouhou_yichuli;
	private ImageView shshouhou_back_about;
	public Gson gson;
	public Context mContext;
	private ListView alist;
	public String check;
	public ShShouHouJsonBean  shouHouJsonBean=new ShShouHouJsonBean();
	public String Jsonstring="";
	/**
	 * Read once when the activity object is built, so a later change to LouisApplication.UserID is
	 * not seen by this screen.
	 */
	public int userid=LouisApplication.UserID;
	private List<ShShouHouBean> listshouhouBeans=new ArrayList<ShShouHouBean>();
	private int pagesize=20;//条数
	private int page=1;//页码
	private Boolean isShowMore=true;//是否显示更多
	private Boolean isHasMore=true;//PullToRefreshListView的More
	private ShouHouTask shouHouTask;// 售后处理的服务
	private ShShouHouAdapter shShouHouAdapter;//售后列表适配器
	private String exeString="";
	/**
	 * 1 selects the 未处理 tab and 4 the 已处理 tab; it is the fourth request argument and picks the
	 * branch in onPullUpToRefresh.
	 */
	private int flag=1;
	/**
	 * Set in onCreate; the refresh listener uses it for toasts and for posting to the handler.
	 */
	public static ShShouHouActivity instance;
	private static PullToRefreshListView shshshouhou_refresh_list;
	/**
	 * Mirrors flag on each tab click and is set back to 1 in onPause.
	 */
	public static int f=1;
	/**
	 * The handler's default branch treats every other message code as a detail id, so this value
	 * must not equal a real id.
	 */
	public static final int Not_HAVE_MORE_CODE = 10003;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_shouhou);
		gson=new Gson();
		shShouHouAdapter=new ShShouHouAdapter(this);
		instance = this;
		findViewById();
		initView();
		
		check = getIntent().getStringExtra("check");
		// The "1" extra opens straight on the 已处理 tab; onClick does its own adapter setup and
		// request, so the branch below is skipped.
		if ("1".equals(check)) {// 处理后回到已处理
			onClick(shshouhou_yichuli);
		} else if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			flag=1;
			listshouhouBeans.clear();
			// Numbers are passed as strings so MessageFormat does not insert grouping; a user id
			// of 1234 would otherwise appear as "1,234". For example, the first load sends "1",
			// "20", the user id and "1".
			exeString=MessageFormat.format(InnerContacts.getshshouhouString, page+"", pagesize+"",userid+"",flag+"");
			shShouHouAdapter.setData(listshouhouBeans);
			alist.setAdapter(shShouHouAdapter);//添加适配器
			shouHouTask=new ShouHouTask();
			shouHouTask.execute(exeString);
		}
		
		
	}
	
	
	
	
	
	private void initView() {
		shshouhou_back_about.setOnClickListener(this);
		shshouhou_weichuli.setOnClickListener(this);
		shshouhou_yichuli.setOnClickListener(this);
		
		//**************PullToRefresh刷新拖动***************//
		shshshouhou_refresh_list
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// isHasMore is cleared by onPostExecute when a page comes back empty or
						// the server says there is no next page.
						if (isHasMore) {
							ToastUtil.show(instance, "正在加载第" + page + "页！", 0);
							switch (flag) {
							case 1:
								exeString=MessageFormat.format(InnerContacts.getshshouhouString, page+"", pagesize+"",userid+"",flag+"");
								if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
									shouHouTask=new ShouHouTask();
									shouHouTask.execute(exeString);
								} else {
									// Without a network no task runs, so the handler is needed to
									// stop the pull-up indicator.
									instance.handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
								}
								break;
							case 4:
								exeString=MessageFormat.format(InnerContacts.getshshouhouString, page+"", pagesize+"",userid+"",flag+"");
								if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
									shouHouTask=new ShouHouTask();
									shouHouTask.execute(exeString);
								} else {
									instance.handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
								}
								break;
								
							default:
								break;
							}
						} else {
							ToastUtil.show(instance, "没有更多了!", 0);
							instance.handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
						}

					}
				});
	
	}
	
	

	private void findViewById() {
		shshouhou_weichuli=(TextView) findViewById(R.id.shshouhou_weichuli);
		shshouhou_yichuli=(TextView) findViewById(R.id.shshouhou_yichuli);
		shshouhou_back_about=(ImageView) findViewById(R.id.shshouhou_back_about);
		shshshouhou_refresh_list = (PullToRefreshListView) findViewById(R.id.shshshouhou_refresh_list);
		// Only pull-up from the end is enabled, which is why onPullDownToRefresh is empty.
		shshshouhou_refresh_list.setMode(Mode.PULL_FROM_END);
		alist = shshshouhou_refresh_list.getRefreshableView();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shshouhou_back_about:
			finish();
			break;
		case R.id.shshouhou_weichuli:
			f = 1;
			flag=1;
			shshouhou_yichuli.setTextColor(Color.BLACK);
			 shshouhou_yichuli.setBackgroundResource(0);
			 // A fresh adapter and a cleared list are attached, so the previous tab's rows vanish
			 // before the new page arrives.
			 shShouHouAdapter=null;
			 shShouHouAdapter=new ShShouHouAdapter(this);
			 if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			 	page=1;
			 	isShowMore=true;
			 	isHasMore=true;
			    listshouhouBeans.clear();
			 	shShouHouAdapter.setData(listshouhouBeans);
			 	alist.setAdapter(shShouHouAdapter);//添加适配器
			 	// AsyncTask.cancel stops the old task's onPostExecute from running, so a late page
			 	// from the other tab is not appended here.
			 	if (shouHouTask != null) shouHouTask.cancel(true);
			 	exeString=MessageFormat.format(InnerContacts.getshshouhouString, page+"", pagesize+"",userid+"",flag+"");
			 	shouHouTask=new ShouHouTask();
				shouHouTask.execute(exeString);
			}
			// The tab highlight changes even without a network, although no request is sent.
			shshouhou_weichuli.setTextColor(Color.RED);
			shshouhou_weichuli.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		case R.id.shshouhou_yichuli:
			f=4;
			flag=4;
			shshouhou_weichuli.setTextColor(Color.BLACK);
			shshouhou_weichuli.setBackgroundResource(0);
			 shShouHouAdapter=null;
			 shShouHouAdapter=new ShShouHouAdapter(this);
			 if(NetWorkUtil.isNetworkAvailable(getApplicationContext())){
			 	page=1;
			 	isShowMore=true;
			 	isHasMore=true;
			 	listshouhouBeans.clear();
			 	shShouHouAdapter.setData(listshouhouBeans);
			 	alist.setAdapter(shShouHouAdapter);// 为listview添加适配器
			 	if (shouHouTask != null) shouHouTask.cancel(true);
			 	exeString=MessageFormat.format(InnerContacts.getshshouhouString, page+"", pagesize+"",userid+"",flag+"");
			 	shouHouTask=new ShouHouTask();
				shouHouTask.execute(exeString);
			 }
			shshouhou_yichuli.setTextColor(Color.RED);
			shshouhou_yichuli.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		f=1;
	}
	/**
	 * 售后列表加载任务
	 */
	private class ShouHouTask extends AsyncTask<String, Void, ShShouHouJsonBean>{
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// isShowMore is true only for the first load after a reset, so the loading dialog
			// appears once and not on each pull-up.
			if (isShowMore == true) {
				DialogUtil.showLoadingGif(ShShouHouActivity.this, "");
			}
		}
		
		@Override
		protected ShShouHouJsonBean doInBackground(String... params) {
			ShShouHouJsonBean bean = null;
			try {
				
				Jsonstring=HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// Only a non-empty body is parsed; the parsed bean is also kept in the
				// shouHouJsonBean field.
				if (!Jsonstring.equals("")&&Jsonstring.length()>0) {
					shouHouJsonBean=gson.fromJson(Jsonstring, ShShouHouJsonBean.class);
					bean=shouHouJsonBean;
				}
				
			} catch (Exception e) {

				e.printStackTrace();
			}
			
			// On an empty body or any exception, this returns null.
			return bean;
		}
		@Override
		protected void onPostExecute(ShShouHouJsonBean result) {

			super.onPostExecute(result);
			
			// A null result or an empty list both end paging; a page is appended to the rows shown.
			List<ShShouHouBean> list = result==null?null:result.getList();
			if (list != null && list.size() > 0) {
				listshouhouBeans.addAll(list);
				// page advances only when rows arrive. After 20 rows from page 1, the next pull-up
				// asks for page 2; an empty reply leaves page unchanged.
				page += 1;
				String isNex=result.getIsNex();

				// The server's isNex string "false" marks the last page, so the next pull-up only
				// shows "没有更多了!".
				if (isNex.equals("false")) {
					isHasMore = false;

				}
			} else {
				isHasMore = false;
			}
			shShouHouAdapter.notifyDataSetChanged();// 更新数据
			shshshouhou_refresh_list.onRefreshComplete();
			// This hides the dialog that onPreExecute showed for the first load, and later pages
			// skip the dialog.
			if (isShowMore) {
				isShowMore = false;
				DialogUtil.hideLoadingGif();
			}
			
			
		}
		
	}
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Not_HAVE_MORE_CODE:
				shshshouhou_refresh_list
						.onRefreshComplete();
				break;
			
			default:
				// Any other code is treated as the record's sid and is sent to
				// ShShouHouDetailActivity with the user id.
				int sid = msg.what;
				Intent intent = new Intent(ShShouHouActivity.this,ShShouHouDetailActivity.class);
				intent.putExtra("uid", userid);
				intent.putExtra("sid", sid);
				startActivity(intent);
			}
		}
	};

}
