/*
 * Shows a paged list of auctions in one of three modes, chosen by flag (-1, 0 or 1), and loads
 * page 1 of mode 1 on create when the network is up. A mode button cancels any running
 * MiaoPaiTask, resets paging, clears the shared static lst, installs a new adapter and requests
 * page 1 of that mode. Each MiaoPaiTask fetches JSON on a worker thread, parses it with Gson,
 * appends the items to lst on the main thread, advances page and restarts timeRunnable.
 * timeRunnable counts item seconds down once a second and sends gENXINSHIJIAN to the static
 * handler, which redraws the list. Pulling up fetches the next page for the current flag until a
 * short page clears isHasMore.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ZL_Miaopai_Adapter;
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

public class ZLMiaopai extends LouisActivityBase implements View.OnClickListener{

	/**
	 * Static and shared: each mode switch clears it and passes it to the new adapter through
	 * setData, the task appends pages to it, and timeRunnable changes its items in place.
	 */
	public static List<AuctionInfoBean> lst = new ArrayList<AuctionInfoBean>();   	
	private static ZLMiaopai instance;

	/**
	 * Message code sent by timeRunnable on every tick; the handler answers it with
	 * notifyDataSetChanged so the changed countdowns are drawn.
	 */
	public static final int gENXINSHIJIAN = 10000;
	/**
	 * Message code that makes the handler end the pull-up indicator when no task is started to end
	 * it.
	 */
	public static final int Not_HAVE_MORE_CODE = 10003;
	
  private ImageView miaopai_top_sou_left_category;
  private ClearEditText miaopai_search_edit;
  private ImageView miaopai_top_sou_right_carts;
  private Button miaopai_history_btn;
  private Button miaopai_going_btn;
  private Button miaopai_pre_btn;
  /**
   * Static so the static handler can reach it.
   */
  private static PullToRefreshListView miaopai_refresh_list;
  private ListView miaopai_listview;
  public static ZL_Miaopai_Adapter miaopai_Adapter;
  
  /**
   * Sent as the page size and also used to detect the last page: a reply shorter than this clears
   * isHasMore.
   */
  private int pagesize = 20;
  /**
   * 1-based number of the next page to request; onPostExecute raises it only after a non-empty
   * page.
   */
  private int page=1;
  /**
   * True only until the first result of a mode arrives, so the loading dialog shows for page 1 and
   * not for pull-up pages.
   */
  private Boolean isShowMore=true;
  
  public String Jsonstring = "";
  public PaiMaiJsonBean paiMaiJsonBean = new PaiMaiJsonBean();
  public Gson gson;
  
  private Boolean isHasMore=true;
  
  /**
   * The request URL most recently built, filled in from the format string of the current mode.
   */
  private String exeString = "";
  
  /**
   * One reference per mode, so a mode switch can cancel whichever request is still running.
   */
  public MiaoPaiTask historyTask;
  public MiaoPaiTask goingTask;
  public MiaoPaiTask preTask;
  
  /**
   * -1 history, 0 preview, 1 going; it picks the URL format on pull-up and which countdown field
   * timeRunnable decrements.
   */
  private int flag = 0;
  /**
   * Checked in onPostExecute so a task that finishes after onDestroy does not start the countdown
   * again.
   */
  private boolean destroyed = false;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.activity_zl_miaopai);
		
		// The adapter and gson must exist before any MiaoPaiTask runs; instance is used as the
		// context for the toasts in the refresh listener.
		miaopai_Adapter = new ZL_Miaopai_Adapter(this);
		gson = new Gson();
		instance = this;
		
		// Views must be bound before initView attaches listeners to them.
		findViewById();
		
		initView();
		
		// Without a network nothing is loaded and no adapter is set on the list until a mode
		// button is pressed.
		if(NetWorkUtil.isNetworkAvailable(getApplicationContext())){
			
			lst.clear();
			miaopai_Adapter.setData(lst);
	    	miaopai_listview.setAdapter(miaopai_Adapter);
	    	
	    	//缺省显示进行中
	    	flag = 1;
	    	// page and pagesize become strings first, so MessageFormat inserts them without number
	    	// grouping (1000 would otherwise become "1,000").
	    	exeString = MessageFormat.format(AuctionService.getMiaoPaiGoingString, page + "",pagesize + "");

	    	if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				goingTask = new MiaoPaiTask();
				goingTask.execute(exeString);
			}
	    }
	}
	
	private void initView() {
		// A touch-down on the search field opens the search screen with the trimmed current text
		// as "word"; returning false lets the field handle the touch as usual.
		miaopai_search_edit.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent e) {

				 if( e.getAction()==MotionEvent.ACTION_DOWN){ //这里可以控制你监听的事件

					    String keywordString = miaopai_search_edit.getText().toString().trim();

				 	 	Intent itent = new Intent(ZLMiaopai.this, ZLSearchOfferActivity.class);
				 	 	
				 	 	itent.putExtra("word", keywordString);
					    startActivity(itent);
				 }
				 return false;
			}
		});
		
		miaopai_history_btn.setOnClickListener(this);
		miaopai_going_btn.setOnClickListener(this);
		miaopai_pre_btn.setOnClickListener(this);
		
		miaopai_top_sou_left_category.setOnClickListener(this);
		miaopai_top_sou_right_carts.setOnClickListener(this);

		// Only pulling from the end is enabled in findViewById, so the pull-down callback stays
		// empty.
		miaopai_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				// page already points to the next page: after a first page of 20 items page is 2,
				// so the toast reads page 2 and that page is requested.
				if(isHasMore){
					ToastUtil.show(instance, "正在加载第" + page + "页！", Toast.LENGTH_SHORT);
					
					switch(flag)
					{
					case -1: //历史
						exeString = MessageFormat.format(AuctionService.getMiaopaiHistoryString, page + "",pagesize + "");

						if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
							historyTask = new MiaoPaiTask();
							historyTask.execute(exeString);
						} else {
							// No task starts here, so the message ends the refresh indicator.
							handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
						}				
						
						break;
					case 0://预展
						exeString = MessageFormat.format(AuctionService.getMiaopaiPreString, page + "",pagesize + "");

						if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
							preTask = new MiaoPaiTask();
							preTask.execute(exeString);
						} else {
							handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
						}	
						
						break;
					case 1://进行中 (更新时间)
						exeString = MessageFormat.format(AuctionService.getMiaoPaiGoingString, page + "",pagesize + "");

						if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
							goingTask = new MiaoPaiTask();
							goingTask.execute(exeString);
						} else {
							handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
						}	
						break;
					default:
						break;
					}
				}else{
					ToastUtil.show(instance, "没有更多了!", Toast.LENGTH_SHORT);
					// Ends the pull-up indicator, because no request is made.
					handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
				}
				
				
			}
		});
	}

	private void findViewById() {
		miaopai_top_sou_left_category = (ImageView) findViewById(R.id.miaopai_top_sou_left_category);
		miaopai_search_edit = (ClearEditText) findViewById(R.id.miaopai_search_edit);
		miaopai_top_sou_right_carts = (ImageView) findViewById(R.id.miaopai_top_sou_right_carts);
		
		miaopai_history_btn = (Button) findViewById(R.id.miaopai_history_btn);
		miaopai_going_btn = (Button) findViewById(R.id.miaopai_going_btn);
		miaopai_pre_btn = (Button) findViewById(R.id.miaopai_pre_btn);
		
		miaopai_refresh_list = (PullToRefreshListView) findViewById(R.id.miaopai_refresh_list);
		// Pulling up from the end of the list is the only gesture that loads more.
		miaopai_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    	
    	
    	// The inner ListView holds the adapter; the pull-to-refresh wrapper only supplies the
    	// gesture.
    	miaopai_listview = miaopai_refresh_list.getRefreshableView();
	}

	/**
	 * An AsyncTask runs once, so each load creates a new instance. A task cancelled with
	 * cancel(true) skips onPostExecute, so its page is never appended.
	 */
	public class MiaoPaiTask extends AsyncTask<String, Void, PaiMaiJsonBean> {
		 
         @Override
         protected void onPreExecute() {
              super.onPreExecute();
              
              // The dialog is shown on the main thread before the request starts and hidden in
              // onPostExecute.
              if(isShowMore){
            	  DialogUtil.showLoadingGif(ZLMiaopai.this, "");
              }
              
         }
 
         @Override
         protected void onPostExecute(PaiMaiJsonBean result) {
              super.onPostExecute(result);
              
              LogUtil.i("=====result===" + result);
      
              // A null result or an empty page leaves the list and page number unchanged.
              List<AuctionInfoBean> list = result == null ? null : result.getAuclist();
             
              // With pagesize 20 and page 2, a reply of 12 items adds 12 rows, sets page to 3 and
              // clears isHasMore because 12 < 20. A reply of exactly 20 keeps isHasMore true, and
              // the next pull then gets an empty page that changes nothing.
              if ((list != null)&&(list.size()>0)) {
            	  
                   lst.addAll(list);
                   page++;
                   
                   if(list.size()<pagesize){
                	   isHasMore=false;
                   }
              }
              // Runs even for a null or empty result, so the pull-up indicator always ends when a
              // task completes.
              miaopai_Adapter.notifyDataSetChanged();
              miaopai_refresh_list.onRefreshComplete();
              // Cleared on failure too, so later pulls in this mode never show the dialog.
              if(isShowMore){
                   isShowMore=false;
                   DialogUtil.hideLoadingGif();
              }
              
              // keep a single countdown loop running
              handler.removeCallbacks(timeRunnable);
              if (!destroyed) {
                   handler.postDelayed(timeRunnable, 1000);
              }
         }
 
         @Override
         protected PaiMaiJsonBean doInBackground(String... params) {
        	   // The bean field is reset first and only set from a non-empty reply. An exception
        	   // or empty reply therefore returns null, so no old page is appended again.
        	   paiMaiJsonBean = null;
        	   try
               {
                   // Runs on the worker thread. A null reply makes the equals call below throw,
                   // and the catch then returns null.
                   Jsonstring=HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
                   
                   if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
                	   paiMaiJsonBean = gson.fromJson(Jsonstring, PaiMaiJsonBean.class);
                   }
               }
               catch(Exception e)
               {
                    e.printStackTrace();
               }
          
              return paiMaiJsonBean;
         }
         
	}

	/**
	 * The handler is static, so it uses the static adapter and list view, which belong to the most
	 * recent screen.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			
			switch(msg.what){
			
				// Redraws the rows so the decremented seconds appear.
				case gENXINSHIJIAN:{//刷新倒计时
					
		        	miaopai_Adapter.notifyDataSetChanged();
					break;
				}
				case Not_HAVE_MORE_CODE: {
					// Ends the pull-up indicator when no page will arrive.
					miaopai_refresh_list.onRefreshComplete();
					break;
				}
			}
		}
	};
	
	//=================倒计时相关开始==============================================
	
	Runnable timeRunnable = new Runnable() {

		@Override
		public void run() {
			// While lst holds items, each tick counts down start seconds in mode 0 and end seconds
			// in mode 1. Mode -1 changes nothing but still redraws and reschedules. A value of 1
			// becomes 0 and stays 0 on later ticks; a negative value is set to 0.
			if ((lst != null)&&(lst.size()>0)) {
				for (AuctionInfoBean auctionInfoBean : lst) {
				
					if(flag == 0)//预展, 显示开始剩余时间
					{
						if(auctionInfoBean.getJuStartSecond()>0){
							auctionInfoBean.setJuStartSecond(auctionInfoBean.getJuStartSecond() - 1);
						}else{
							auctionInfoBean.setJuStartSecond(0);
						}
					}
					else if(flag ==1)//进行中,最新时间
					{
						if(auctionInfoBean.getJuEndSecond()>0){
							auctionInfoBean.setJuEndSecond(auctionInfoBean.getJuEndSecond() - 1);
						}else{
							auctionInfoBean.setJuEndSecond(0);
						}
					 }
				}

				Message msg = Message.obtain();
				msg.what = gENXINSHIJIAN;
				handler.sendMessage(msg);
				// Reschedules itself, so the loop runs until lst is empty or removeCallbacks is
				// called (on mode switch, in onPostExecute and in onDestroy).
				handler.postDelayed(timeRunnable, 1000);// 为了循环调用
			}
		}
	};
	//=================倒计时相关结束==============================================
	
	@Override
	public void onClick(View v) 
	{
		
		// The three mode buttons share one sequence. Cancelling running tasks before lst is
		// cleared keeps a page from the old mode out of the new list. A fresh adapter goes into
		// the static field, so the handler notifies the one now shown.
		switch (v.getId()) 
		{
		case R.id.miaopai_top_sou_left_category:
			 //左上角分类图标
		     Intent itent = new Intent(this, YxqFenLeiActivity.class);startActivity(itent);
			break;
		case R.id.miaopai_top_sou_right_carts:
			
			// Without a login the login screen opens with REQUEST_CODE_BACK_LOGIN_L, and
			// onActivityResult opens the cart after it returns RESULT_OK.
			if(LouisApplication.isUserLoginedOnLine()){
	 	 		//如果登录 。转到购物车页面
				Intent itent1 = new Intent(this, YxqCartActivity.class);
				startActivity(itent1);
	 	 	}else{
				goToLoginAtyWithStr("请先登录", REQUEST_CODE_BACK_LOGIN_L);
			}
			
			
			break;
		case R.id.miaopai_history_btn:
			miaopai_going_btn.setBackgroundResource(0);
	  		miaopai_pre_btn.setBackgroundResource(0);
			
			if (historyTask != null && historyTask.getStatus() == AsyncTask.Status.RUNNING ) {
				historyTask.cancel(true);
			}
			if (goingTask != null && goingTask.getStatus() == AsyncTask.Status.RUNNING ) {
				goingTask.cancel(true);
			}
			if (preTask != null && preTask.getStatus() == AsyncTask.Status.RUNNING ) {
				preTask.cancel(true);
			}
			
			flag = -1;
			
			miaopai_Adapter = null;
      	    miaopai_Adapter = new ZL_Miaopai_Adapter(this);
      	    
			page=1;
			isShowMore = true;
			isHasMore = true;
		      
		    lst.clear();
		    miaopai_Adapter.setData(lst);
		    miaopai_listview.setAdapter(miaopai_Adapter);
		      
		    // The countdown stays stopped until the first page of the new mode arrives;
		    // onPostExecute starts it again.
		    handler.removeCallbacks(timeRunnable);
		      
		    exeString = MessageFormat.format(AuctionService.getMiaopaiHistoryString, page + "",pagesize + "");
					
		    // Without a network the list stays empty, but the button is still highlighted and flag
		    // still changes.
		    if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
		    	historyTask = new MiaoPaiTask();
		    	historyTask.execute(exeString);
			}				
			
			miaopai_history_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;

		case R.id.miaopai_going_btn:
			miaopai_history_btn.setBackgroundResource(0);
	  		miaopai_pre_btn.setBackgroundResource(0);
			
			if (goingTask != null && goingTask.getStatus() == AsyncTask.Status.RUNNING ) {
				goingTask.cancel(true);
			}
			if (historyTask != null && historyTask.getStatus() == AsyncTask.Status.RUNNING ) {
				historyTask.cancel(true);
			}
			if (preTask != null && preTask.getStatus() == AsyncTask.Status.RUNNING ) {
				preTask.cancel(true);
			}
			
			flag = 1;
			
			miaopai_Adapter = null;
     	    miaopai_Adapter = new ZL_Miaopai_Adapter(this);
     	    
			page=1;
			isShowMore = true;
			isHasMore = true;
		      
		    lst.clear();
		    miaopai_Adapter.setData(lst);
		    miaopai_listview.setAdapter(miaopai_Adapter);
		      
		    handler.removeCallbacks(timeRunnable);
		      
		    exeString = MessageFormat.format(AuctionService.getMiaoPaiGoingString, page + "",pagesize + "");
					
		    if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
		    	goingTask = new MiaoPaiTask();
		    	goingTask.execute(exeString);
		    }				
					
		    miaopai_going_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
			
		case R.id.miaopai_pre_btn:
			miaopai_history_btn.setBackgroundResource(0);
	  		miaopai_going_btn.setBackgroundResource(0);
			
			if (preTask != null && preTask.getStatus() == AsyncTask.Status.RUNNING ) {
				preTask.cancel(true);
			}
			if (historyTask != null && historyTask.getStatus() == AsyncTask.Status.RUNNING ) {
				historyTask.cancel(true);
			}
			if (goingTask != null && goingTask.getStatus() == AsyncTask.Status.RUNNING ) {
				goingTask.cancel(true);
			}
			
			flag = 0;
			
			miaopai_Adapter = null;
      	    miaopai_Adapter = new ZL_Miaopai_Adapter(this);
      	    
			page=1;
			isShowMore = true;
			isHasMore = true;
		      
		    lst.clear();
		    miaopai_Adapter.setData(lst);
		    miaopai_listview.setAdapter(miaopai_Adapter);
		      
		    handler.removeCallbacks(timeRunnable);
		      
		    exeString = MessageFormat.format(AuctionService.getMiaopaiPreString, page + "",pagesize + "");
					
		    if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
		    	preTask = new MiaoPaiTask();
		    	preTask.execute(exeString);
		    }				
					
		    miaopai_pre_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		}
	}
	
	/**
	 * Request code that onActivityResult matches to open the cart after login.
	 */
	public  final static int REQUEST_CODE_BACK_LOGIN_L  =10002;
	/**
	 * Shows msg as a short toast and logs it before opening the login screen for a result.
	 */
	public void goToLoginAtyWithStr(String msg,int requestcode){
	  	ToastUtil.showShort(this, msg);
	  	LogUtil.i(msg);
	  	goToLoginAtyForResult(requestcode);
	}
	public void goToLoginAtyForResult(int requestCode) {
	    Intent intent = new Intent(this,ZLLoginActivity.class);
	    startActivityForResult(intent,requestCode);
	    // Applies the transition after the login screen is started.
	    ActivityAnimTool.setAnim(this,ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	    LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"+requestCode);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A successful login opens the cart.
		if (resultCode == RESULT_OK) { 
		     
			 // Any other request code is ignored.
			 switch (requestCode) { 
			 	case REQUEST_CODE_BACK_LOGIN_L: {
					LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
					goToUserInfo();
					break;
				}
		     }
		 }
	}
	
	@Override
	protected void onDestroy() {
		// Set before the callbacks are removed, so a task that completes later cannot post the
		// countdown again.
		destroyed = true;
		handler.removeCallbacks(timeRunnable);
		super.onDestroy();
	}
	
	/**
	 * Opens the cart screen with the same slide transition that the login screen uses.
	 */
	public void goToUserInfo() {
		Intent intent = new Intent(this,YxqCartActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this,ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}

}
