/*
 * Shows a paged auction list with three tabs (past, upcoming, current), each loaded from its own
 * URL by a PaiMaiTask and appended to the static list lst behind the static adapter
 * paimai_Adapter. onCreate binds the adapter and, when the network is up, loads the current tab's
 * first page. A tab button cancels running tasks, resets paging and rebuilds the adapter, and
 * pull-up loads the next page of the tab held in flag. After each load, timeRunnable ticks once a
 * second on the static handler, counting down start or end seconds on every item and refreshing
 * the adapter.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ZL_Paimai_Adapter;
import com.velrilin.zhuoke.bean.AuctionInfoBean;
import com.velrilin.zhuoke.bean.PaiMaiJsonBean;
import com.velrilin.zhuoke.custom.ClearEditText;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.service.AuctionService;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ZLPaimai extends LouisActivityBase implements View.OnClickListener {

	//顶部搜索框架的组成部分
	private ImageView paimai_top_sou_left_category;//左侧分类按钮
	private ClearEditText paimai_search_edit;//搜索输入框
	private ImageView paimai_top_sou_right_carts;//右侧进入购物车按钮
	
	private Button paimai_history_btn;//往期公拍按钮
	private Button paimai_going_btn;//当前公拍按钮
	private Button paimai_pre_btn ;//预告公拍按钮

	/**
	 * Static so the static handler can end the pull-up state through it.
	 */
	private static PullToRefreshListView paimai_refresh_list;//内容装填的所在
	private ListView paimai_listview;//内容所在的listview
	
	/**
	 * Shared by the adapter, every PaiMaiTask and timeRunnable. It is cleared in onCreate and on
	 * each tab switch, then filled only by appending pages.
	 */
	public static List<AuctionInfoBean> lst = new ArrayList<AuctionInfoBean>();
	/**
	 * Static so the static handler can notify it on every tick; a tab switch replaces it with an
	 * adapter built for the new flag.
	 */
	public static ZL_Paimai_Adapter paimai_Adapter ;
	/**
	 * Message code timeRunnable sends once per second so the handler redraws the list.
	 */
	public static final int gENXINSHIJIAN = 10000;//计时刷新消息

	public String Jsonstring = "";
	public PaiMaiJsonBean paiMaiJsonBean = new PaiMaiJsonBean();
	public Gson gson;

	/**
	 * page is the next page to request. It starts at 1 and goes up only when a load returns items,
	 * so a first page of 20 moves it to 2.
	 */
	private int pagesize = 20, page = 1;//分页的信息
	/**
	 * True until the first load of a tab finishes. Only that first load shows and hides the
	 * loading dialog, and a tab switch sets it back to true.
	 */
	private Boolean isShowMore = true;//是否是第一次查询
	/**
	 * Cleared when a page returns fewer than pagesize items (for example 13 < 20), so the next
	 * pull-up only ends the refresh state.
	 */
	private Boolean isHasMore = true;

	public static ZLPaimai instance;
	public PaiMaiTask goingTask;//进入就显示当前拍卖而不是往期拍卖
	public PaiMaiTask preTask;
	public PaiMaiTask historyTask;
	private String exeString = "";
	public static Boolean isJishiBoolean = false;
	//-1 往期, 0 预告, 1 当前
	private int flag = 0;
	/**
	 * Set in onDestroy so a task that finishes later does not restart the one-second timer.
	 */
	private boolean destroyed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_paimai);
		
		gson = new Gson();

		findViewById();
		initView();

		instance = this;
		// The adapter is bound even without a network, so a pull-up once the network is back
		// loads the current tab's first page into it.
		paimai_Adapter = new ZL_Paimai_Adapter(this, 1);//传入适配器,标记为当前拍卖
		// lst is static and may still hold items from an earlier instance, so it is emptied before
		// being bound.
		lst.clear();
		paimai_Adapter.setData(lst);
		paimai_listview.setAdapter(paimai_Adapter);
		// Matches the adapter built with 1, so pull-up and the timer treat the screen as the
		// current tab.
		flag = 1;
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			//默认进入当前拍卖
			goingTask = new PaiMaiTask();
			// page and pagesize are turned into strings before formatting, because MessageFormat
			// would format numbers with locale grouping, for example 1000 as "1,000".
			exeString = MessageFormat.format(AuctionService.getPaiMaiGoingUrlString, String.valueOf(pagesize), String.valueOf(page));
			goingTask.execute(exeString);
		}
	}

	
	/*
	 * 初始化UI
	 */
	private void initView() {
		//搜索框
		paimai_search_edit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {//搜索框触摸的监听器
				// Acting only on ACTION_DOWN opens the search screen once per touch. Returning
				// false lets the edit text still handle the event.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					String keywordString = paimai_search_edit.getText().toString().trim();
					Intent itent = new Intent(ZLPaimai.this,ZLSearchOfferActivity.class);
					itent.putExtra("word", keywordString);
					startActivity(itent);

				}
				return false;
			}
		});

		paimai_history_btn.setOnClickListener(this);
		paimai_going_btn.setOnClickListener(this);
		paimai_pre_btn.setOnClickListener(this);

		paimai_top_sou_left_category.setOnClickListener(this);
		paimai_top_sou_right_carts.setOnClickListener(this);

		paimai_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// Left empty; the list is set to PULL_FROM_END, so only pull-up fires.
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without a network no request is started.
				if(NetWorkUtil.isNetworkAvailable(getApplicationContext())){//看看网络是否畅通
					if (isHasMore) {
						// page here is the page about to be requested, because it was already
						// advanced after the last successful load.
						ToastUtil.show(instance, "正在加载第" + page + "页！", 0);
						//按当前标签加载下一页
						switch(flag){
						case 1:
							exeString = MessageFormat.format(AuctionService.getPaiMaiGoingUrlString, String.valueOf(pagesize), String.valueOf(page));
							goingTask = new PaiMaiTask();
							goingTask.execute(exeString);
							break;
						case -1:
							exeString = MessageFormat.format(AuctionService.getPaiMaiHistoryString, String.valueOf(pagesize), String.valueOf(page));
							historyTask = new PaiMaiTask();
							historyTask.execute(exeString);
							break;
						case 0:
							exeString = MessageFormat.format(AuctionService.getPaiMaiPreString, String.valueOf(pagesize), String.valueOf(page));
							preTask = new PaiMaiTask();
							preTask.execute(exeString);
							break;
						default:
							break;
						}
						
					} else {

						ToastUtil.show(instance, "没有更多了!", 0);
						// The refresh state is ended through a handler message instead of by a
						// direct call.
						handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
					}
				}
			}
		});

	}

	private void findViewById() {
		paimai_top_sou_left_category = (ImageView)findViewById(R.id.paimai_top_sou_left_category);//左侧按钮
		paimai_search_edit = (ClearEditText)findViewById(R.id.paimai_search_edit);//搜索框
		paimai_top_sou_right_carts = (ImageView)findViewById(R.id.paimai_top_sou_right_carts);//右侧按钮

		paimai_history_btn = (Button) findViewById(R.id.paimai_history_btn);
		paimai_going_btn = (Button) findViewById(R.id.paimai_going_btn);
		paimai_pre_btn = (Button) findViewById(R.id.paimai_pre_btn);

		paimai_refresh_list = (PullToRefreshListView)findViewById(R.id.paimai_refresh_list);//刷新的listview
		// Only pulling up from the end is enabled, which drives paging.
		paimai_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//只允许上拉加载更多

		paimai_listview = paimai_refresh_list.getRefreshableView();//刷新的listview的实例对象
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paimai_top_sou_left_category://点击左侧分类
			Intent itent=new Intent(this,YxqFenLeiActivity.class);//带搜索框的fenlei1级界面
			startActivity(itent);
			break;
		case R.id.paimai_top_sou_right_carts://右侧点击进入购物车
			if (LouisApplication.isUserLoginedOnLine()) {
				Intent itent2 = new Intent(this, YxqCartActivity.class);
				startActivity(itent2);
			}else{
				// This request code is the one onActivityResult maps to opening the cart after
				// login.
				goToLoginAtyWithStr("请先登录", REQUEST_CODE_BACK_LOGIN_L);
				LogUtil.i("请先登录L");
			}
			break;
		case R.id.paimai_history_btn:
			//往期公拍按钮
			paimai_history_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			paimai_going_btn.setBackgroundResource(0);
			paimai_pre_btn.setBackgroundResource(0);
			// Tasks of all three tabs are cancelled, since AsyncTask skips onPostExecute for a
			// cancelled task. An old tab's page therefore cannot be appended to the freshly
			// cleared lst.
			if (historyTask != null && historyTask.getStatus() == AsyncTask.Status.RUNNING) {
				historyTask.cancel(true);
			}

			if (goingTask != null && goingTask.getStatus() == AsyncTask.Status.RUNNING) {
				goingTask.cancel(true);
			}
			if (preTask != null && preTask.getStatus() == AsyncTask.Status.RUNNING) {
				preTask.cancel(true);
			}
			
			flag = -1;//往期
			// The adapter is rebuilt with the new flag, and paging, dialog and has-more state go
			// back to their first-page values before the request.
			paimai_Adapter = null;
			paimai_Adapter = new ZL_Paimai_Adapter(this, flag);
			page = 1;
			isShowMore = true;
			isHasMore = true;
			lst.clear();
			paimai_Adapter.setData(lst);
			paimai_listview.setAdapter(paimai_Adapter);
			
			// The countdown stops during the switch; onPostExecute of the new load restarts it.
			handler.removeCallbacks(timeRunnable);
			
			exeString = MessageFormat.format(AuctionService.getPaiMaiHistoryString, String.valueOf(pagesize), String.valueOf(page));
			historyTask = new PaiMaiTask();
			historyTask.execute(exeString);


			break;
		case R.id.paimai_going_btn:
			//当前公拍按钮
			paimai_history_btn.setBackgroundResource(0);
			paimai_going_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			if (goingTask != null && goingTask.getStatus() == AsyncTask.Status.RUNNING) {
				goingTask.cancel(true);
			}
			paimai_pre_btn.setBackgroundResource(0);
			
			if (historyTask != null && historyTask.getStatus() == AsyncTask.Status.RUNNING) {
				historyTask.cancel(true);
			}
			if (preTask != null && preTask.getStatus() == AsyncTask.Status.RUNNING) {
				preTask.cancel(true);
			}
			
			flag = 1;//当前,默认进入,代表正在进行的拍卖
			paimai_Adapter = null;
			paimai_Adapter = new ZL_Paimai_Adapter(this, flag);
			page = 1;
			isShowMore = true;
			isHasMore = true;
			lst.clear();
			paimai_Adapter.setData(lst);
			paimai_listview.setAdapter(paimai_Adapter);

			handler.removeCallbacks(timeRunnable);//清一下,免得时间混乱了
			
			exeString = MessageFormat.format(AuctionService.getPaiMaiGoingUrlString, String.valueOf(pagesize), String.valueOf(page));
			goingTask = new PaiMaiTask();
			goingTask.execute(exeString);//开始新的

			break;
		case R.id.paimai_pre_btn:
			//预告公拍按钮
			paimai_history_btn.setBackgroundResource(0);
			paimai_going_btn.setBackgroundResource(0);
			paimai_pre_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			if (preTask != null && preTask.getStatus() == AsyncTask.Status.RUNNING) {
				preTask.cancel(true);
			}

			if (historyTask != null && historyTask.getStatus() == AsyncTask.Status.RUNNING) {
				historyTask.cancel(true);
			}
			if (goingTask != null && goingTask.getStatus() == AsyncTask.Status.RUNNING) {
				goingTask.cancel(true);
			}
			
			flag = 0;//预告
			paimai_Adapter = null;
			paimai_Adapter = new ZL_Paimai_Adapter(this, flag);
			page = 1;
			isShowMore = true;
			isHasMore = true;
			lst.clear();
			paimai_Adapter.setData(lst);
			paimai_listview.setAdapter(paimai_Adapter);

			handler.removeCallbacks(timeRunnable);
			
			exeString = MessageFormat.format(AuctionService.getPaiMaiPreString, String.valueOf(pagesize), String.valueOf(page));
			preTask = new PaiMaiTask();
			preTask.execute(exeString);

			break;
		default:
			break;
		}

	}
	/**
	 * Each tick lowers start seconds on the upcoming tab (flag 0) or end seconds on the current
	 * tab (flag 1) by one, never below 0. For example, 3 goes to 2 while 0 stays 0. On the past
	 * tab no value changes, but the redraw message is still sent. It then reposts itself after
	 * 1000 ms.
	 */
	Runnable timeRunnable = new Runnable() {
		public void run() {
			if (lst != null && lst.size() > 0) {
				for (AuctionInfoBean bean : lst) {

					if (flag == 0) {//预告,倒计时到开始
						if (bean.getJuStartSecond() > 0) {
							bean.setJuStartSecond(bean.getJuStartSecond() - 1);
						} else {
							bean.setJuStartSecond(0);
						}
					} else if (flag == 1) {//当前,倒计时到结束
						if (bean.getJuEndSecond() > 0) {//如果在进行中
							bean.setJuEndSecond(bean.getJuEndSecond() - 1);
						} else {
							bean.setJuEndSecond(0);
						}
					}
				}
			}
			Message msg = Message.obtain();
			msg.what = gENXINSHIJIAN;
			handler.sendMessage(msg);
			handler.postDelayed(this, 1000);
		}
	};
	public static final int Not_HAVE_MORE_CODE=10002;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	/**
	 * Handles two message codes: the per-second redraw of paimai_Adapter and ending the pull-up
	 * refresh state when no pages remain.
	 */
	private static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case gENXINSHIJIAN://计时相关的,每一秒都会接收到该消息,刷新adapter
				paimai_Adapter.notifyDataSetChanged();		
				break;
			case Not_HAVE_MORE_CODE:
				paimai_refresh_list.onRefreshComplete();//没有更多时结束上拉的“刷新”状态
				break;

			default:
				break;
			}
		}

	};
	/**
	 * Fetches one page in the background, then appends it to lst and updates paging on the UI
	 * thread. A null result, from an empty response or a caught exception, adds nothing.
	 */
	public class PaiMaiTask extends AsyncTask<String, Void, PaiMaiJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog is shown only for the first load of a tab.
			if (isShowMore) {
				DialogUtil.showLoadingGif(ZLPaimai.this, "");
			}
		}

		@Override
		protected void onPostExecute(PaiMaiJsonBean result) {
			super.onPostExecute(result);
			List<AuctionInfoBean> lsResult = null;
			if (result == null) {
			} else {
				lsResult = result.getAuclist();
			}

			// Only a non-empty page is appended and moves page forward; an empty or failed load
			// leaves paging unchanged so the same page is asked for again.
			if (lsResult != null && lsResult.size() > 0) {
				lst.addAll(lsResult);
				page ++;

				if (lsResult.size() < pagesize) {
					isHasMore = false;
				}
			}
			// The adapter is notified and the refresh ended even when nothing was added, so the
			// pull-up indicator does not stay open.
			paimai_Adapter.notifyDataSetChanged();
			paimai_refresh_list.onRefreshComplete();

			if (isShowMore) {
				isShowMore = false;
				DialogUtil.hideLoadingGif();
			}
			//只保留一个计时循环
			handler.removeCallbacks(timeRunnable);
			// Any earlier timer callback has just been removed, so at most one countdown loop runs
			// after each load.
			if (!destroyed) {
				handler.postDelayed(timeRunnable, 1000);
			}

		}

		@Override
		protected PaiMaiJsonBean doInBackground(String... params) {
			PaiMaiJsonBean resultBean = null;
			try {
				// The URL built by the caller is sent as a POST with the login ID, and the
				// response string is stored in a field shared by all tasks.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					// Each task overwrites the shared paiMaiJsonBean field with the parsed page.
					paiMaiJsonBean = gson.fromJson(Jsonstring, PaiMaiJsonBean.class);
					resultBean = paiMaiJsonBean;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultBean;
		}

	}
	
	/********************************************************跳转登录注册********************************************************/
	public void goToLoginAtyWithStr(String msg,int requestcode){
		ToastUtil.showShort(this, msg);
		LogUtil.i(msg);
		
		goToLoginAtyForResult(requestcode);
	}
	/**
	 * Login is opened for result so onActivityResult can act on the request code; the slide
	 * animation is applied right after the start.
	 */
	public void goToLoginAtyForResult(int requestCode){
		Intent intent = new Intent(this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"+requestCode);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Opens the cart after a successful login, for the request code used by the cart button.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				goToUserInfo();
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		// The flag is set before the callbacks are removed, so a task finishing afterwards will
		// not repost the timer.
		destroyed = true;
		handler.removeCallbacks(timeRunnable);
		super.onDestroy();
	}
	public void goToUserInfo(){
		Intent intent = new Intent(this, YxqCartActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}
}
