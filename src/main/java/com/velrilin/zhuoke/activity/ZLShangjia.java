/*
 * Shows a paged grid of company entries in one of four sub-tabs, chosen by the static type field
 * (3, 4, 0 or 2). Each tab button's click handler cancels the other tabs' running fetches, empties
 * the shared lstCompanyInfoBeans and installs a fresh ZL_Shangjia_Adapter for that type. It then
 * resets page, flag and isHasMore and starts a ShangjiaTask for page 1, while pulling up on the
 * grid starts a task for the current page of the current type. Each task posts its URL through
 * HttpUtil and parses the reply with Gson off the UI thread, then on the UI thread appends the
 * rows, advances page and refreshes the adapter. The public handler turns item messages into
 * detail-screen launches, and the cart icon goes through a login round-trip when the user is
 * offline.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ZL_Shangjia_Adapter;
import com.velrilin.zhuoke.bean.CompanyInfoBean;
import com.velrilin.zhuoke.bean.ShangJiaJsonBean;
import com.velrilin.zhuoke.custom.ClearEditText;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ZLShangjia extends LouisActivityBase implements View.OnClickListener {
	private ImageView shangjia_top_sou_left_category;
	private ClearEditText shangjia_search_edit;
	private ImageView shangjia_top_sou_right_carts;
	private Button shangjia_weipai_btn;
	private Button shangjia_jigou_btn;
	private Button shangjia_wangpu_btn;
	private Button shangjia_mianfeidianpu_btn;
	
	private PullToRefreshGridView shangjia_pull_refresh_grid;
	
	
	private GridView shangjia_gview;
	/**
	 * Set to the running activity in onCreate; the pull-up listener uses it as the toast context.
	 */
	public static ZLShangjia instance = null;
	/**
	 * Active sub-tab: 3, 4, 0 or 2, the same number each tab passes to its adapter. Written by the
	 * tab click handlers and read by onCreate, onResume and the pull-up listener to pick which URL
	 * to fetch.
	 */
	public static int type = 3;//店铺类型
	/**
	 * Message codes the handler switches on; msg.obj carries the shop id as its string form.
	 */
	public static final int WEIPAICODE = 10000; //微拍
	public static final int JIGOUCODE = 10001;	//机构
	public static final int WANGPUCODE = 10002;	//网铺
	public static final int MIANFEIDIANPUCODE = 10003;	//免费店铺

	private TextView shangjia_notice_text;
	
	public ZL_Shangjia_Adapter shangjia_Adapter;
	
	
	public Gson gson;
	/**
	 * Raw reply of the latest request, written by doInBackground.
	 */
	public String Jsonstring = "";
	/**
	 * Overwritten by every task that parses a reply.
	 */
	public ShangJiaJsonBean shangJiaJsonBean = new ShangJiaJsonBean();
	
	/**
	 * The one list every adapter in this screen is given: tasks append to it and tab switches
	 * clear it in place.
	 */
	private List<CompanyInfoBean> lstCompanyInfoBeans = new ArrayList<CompanyInfoBean>();
	
	/**
	 * Next page to request. It starts at 1, goes up by one after each non-empty result and returns
	 * to 1 on a tab switch; after two pages have loaded it is 3.
	 */
	private int page = 1;
	/**
	 * True until the first result after a reset arrives, and the loading dialog is shown only
	 * while it is true.
	 */
	private Boolean flag = true;
	/**
	 * Becomes false once a page brings back fewer than 20 rows, after which pull-up stops
	 * requesting.
	 */
	private Boolean isHasMore = true;
	/**
	 * One task reference per tab, so that a tab switch can cancel whatever the other tabs still
	 * have running.
	 */
	public ShangjiaTask weiPaiTask;
	public ShangjiaTask jiGouTask;
	public ShangjiaTask wangPuTask;
	
	public ShangjiaTask mianFeiDianPuTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_shangjia);
		
		instance = this;
		gson = new Gson();
		// Built with 3 to match the default type; setData must precede setAdapter so the grid
		// binds to the shared list.
		shangjia_Adapter = new ZL_Shangjia_Adapter(this,3);
		
		findViewById();
		initView();
		lstCompanyInfoBeans.clear();
		shangjia_Adapter.setData(lstCompanyInfoBeans);
		shangjia_gview.setAdapter(shangjia_Adapter);
		
	
		// Types 4, 0 and 2 reuse the tab click handlers so the list, page and buttons are reset
		// the same way. Any other value loads the 微拍 URL from page 1.
		if (type ==4) {
			shangjia_jigou_btn.performClick();//模仿点击事件
			
		}else if (type ==0) {
			
			shangjia_wangpu_btn.performClick();//模仿点击事件
			
		}else if (type ==2) {
			
			shangjia_mianfeidianpu_btn.performClick();//模仿点击事件
			
		}else {
			// page is still 1 here, so this fetches the first page of the type-3 list.
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {// 检查网络
				weiPaiTask=new ShangjiaTask();
				weiPaiTask.execute(InnerContacts.getShangJiaWeiPaiString+page);
			}
			
		}
		
		
		
		

	}

	


	/** The sub-tab type on show; ZLIndexActivity sets type before it switches to this tab. */
	private int shownType = -1;

	@Override
	protected void onResume() {
		super.onResume();
		// shownType is -1 on the first resume, so the load started in onCreate is not repeated.
		// Example: the grid last showed 3 and type is now 0, so the wangpu button is clicked.
		if (shownType != -1 && shownType != type) {
			switch (type) {
			case 4:
				shangjia_jigou_btn.performClick();
				break;
			case 0:
				shangjia_wangpu_btn.performClick();
				break;
			case 2:
				shangjia_mianfeidianpu_btn.performClick();
				break;
			default:
				shangjia_weipai_btn.performClick();
				break;
			}
		}
		// Remembered so that the next resume only reloads when type has changed.
		shownType = type;
	}

	private void initView() {
		
		
		// On ACTION_DOWN this opens the search screen with the trimmed text as extra "word".
		// Returning false lets the edit text still handle the touch.
		shangjia_search_edit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					
					String keywordString = shangjia_search_edit.getText()
							.toString().trim();

					Intent itent = new Intent(ZLShangjia.this, ZLSearchOfferActivity.class);
					itent.putExtra("word", keywordString);
					startActivity(itent);
				
				}

				return false;
			}
		});
		
	
		shangjia_weipai_btn.setOnClickListener(this);
		shangjia_jigou_btn.setOnClickListener(this);
		shangjia_wangpu_btn.setOnClickListener(this);
		shangjia_mianfeidianpu_btn.setOnClickListener(this);
	
		shangjia_top_sou_left_category.setOnClickListener(this);
		shangjia_top_sou_right_carts.setOnClickListener(this);

		
		// Pull-down does nothing; only pull-up loads more rows.
		shangjia_pull_refresh_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {

				// page has already been advanced by the last successful task, so this requests the
				// following page: after page 1 returns 20 rows, page is 2 and the toast shows 2.
				if (isHasMore) {
					ToastUtil.show(instance, "正在加载第"+page+"页！", 0);
					switch (type) {
					case 3:
						if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {// 检查网络
							weiPaiTask=new ShangjiaTask();
							weiPaiTask.execute(InnerContacts.getShangJiaWeiPaiString+page);
						} else {
							// No task will run to call onRefreshComplete, so the pull state is
							// ended here.
							shangjia_pull_refresh_grid.onRefreshComplete();
						}
						break;
					case 4:
						if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {// 检查网络
							jiGouTask=new ShangjiaTask();
							jiGouTask.execute(InnerContacts.getShangJiaJiGouString+page);
						} else {
							shangjia_pull_refresh_grid.onRefreshComplete();
						}
						break;
					case 0:
						if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {// 检查网络
							wangPuTask=new ShangjiaTask();
							wangPuTask.execute(InnerContacts.getShangJiaWangPuString+page);
						} else {
							shangjia_pull_refresh_grid.onRefreshComplete();
						}
						break;
					case 2:
						if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {// 检查网络
							mianFeiDianPuTask=new ShangjiaTask();
							mianFeiDianPuTask.execute(InnerContacts.getShangJiaMianFeiDianPuString+page);
						} else {
							shangjia_pull_refresh_grid.onRefreshComplete();
						}
						break;

					// Any other type value starts no request.
					default:
						break;
					}
				} else {
					// With nothing left to load, the notice text changes and the pull is ended
					// right away.
					shangjia_notice_text.setText(R.string.nodatashow);
					ToastUtil.show(instance, "没有更多了!", 0);
					shangjia_pull_refresh_grid.onRefreshComplete();
				}
				
				
				
				

			}

		});
		

	}

	private void findViewById() {
		shangjia_top_sou_left_category=(ImageView) findViewById(R.id.shangjia_top_sou_left_category);
		shangjia_search_edit=(ClearEditText) findViewById(R.id.shangjia_search_edit);
		shangjia_top_sou_right_carts=(ImageView) findViewById(R.id.shangjia_top_sou_right_carts);
		
		shangjia_weipai_btn=(Button) findViewById(R.id.shangjia_weipai_btn);
		shangjia_jigou_btn=(Button) findViewById(R.id.shangjia_jigou_btn);
		shangjia_wangpu_btn=(Button) findViewById(R.id.shangjia_wangpu_btn);
		shangjia_mianfeidianpu_btn=(Button) findViewById(R.id.shangjia_mianfeidianpu_btn);
		
		shangjia_pull_refresh_grid=(PullToRefreshGridView) findViewById(R.id.shangjia_pull_refresh_grid);
		shangjia_gview=shangjia_pull_refresh_grid.getRefreshableView();
		
		shangjia_notice_text=(TextView) findViewById(R.id.shangjia_notice_text);
	}

	


	@Override
	public void onClick(View v) {
		// Icon clicks open other screens; each tab button case performs the same reset-and-load
		// sequence for its own type and URL.
		switch (v.getId()) {
		case R.id.shangjia_top_sou_left_category://点击左分类图标
			Intent itent=new Intent(this,YxqFenLeiActivity.class);
			startActivity(itent);
			
			
			break;

		case R.id.shangjia_top_sou_right_carts://搜索界面右边购物车图标
			//判断登录
			if (LouisApplication.isUserLoginedOnLine()) {// 用户在线
				Intent itent1=new Intent(this,YxqCartActivity.class);
				startActivity(itent1);
			} else {
				// The login screen is started for a result; onActivityResult opens the cart once
				// login succeeds.
				goToLoginAtyWithStr("请先登录", REQUEST_CODE_BACK_LOGIN_L);
				LogUtil.i("请先登录L");
			}
			
			break;
			
		case R.id.shangjia_weipai_btn://点击微拍
			//设置其它没有焦点背景
			
			shangjia_jigou_btn.setBackgroundResource(0);
			// The chosen button gets the focus drawable at the end of the case, after the others
			// are cleared.
			shangjia_wangpu_btn.setBackgroundResource(0);
			shangjia_mianfeidianpu_btn.setBackgroundResource(0);
			
			
			// A cancelled AsyncTask skips onPostExecute, so rows from the old tab never land in
			// the list that is about to be cleared for this one.
			if (jiGouTask!=null&&jiGouTask.getStatus() == AsyncTask.Status.RUNNING) {
				jiGouTask.cancel(true);
				
			}
			
			
			
			if (wangPuTask!=null&&wangPuTask.getStatus() == AsyncTask.Status.RUNNING) {
				wangPuTask.cancel(true);
			}
			
			if (mianFeiDianPuTask!=null&&mianFeiDianPuTask.getStatus() == AsyncTask.Status.RUNNING) {
				mianFeiDianPuTask.cancel(true);
			}
			//清除列表
			lstCompanyInfoBeans.clear();
			shangjia_Adapter = null;
			// The adapter type 3 matches the value type takes below.
			shangjia_Adapter = new ZL_Shangjia_Adapter(this,3);
			shangjia_Adapter.setData(lstCompanyInfoBeans);
			shangjia_gview.setAdapter(shangjia_Adapter);
			
			// Paging is reset for the new tab; flag turns true again so the first page shows the
			// loading dialog.
			page = 1;
			flag = true;
			type = 3;
			isHasMore = true;
			shangjia_notice_text.setText(R.string.zlistview_footer_hint_normal);
			
			// With no network nothing is requested and the grid stays empty.
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {// 检查网络
				weiPaiTask=new ShangjiaTask();
				weiPaiTask.execute(InnerContacts.getShangJiaWeiPaiString+page);
			}
			
			//设置微拍焦点背景
			shangjia_weipai_btn.setBackgroundResource(R.drawable.paimai_btn_focus);

			
			
			
			break;
			
		case R.id.shangjia_jigou_btn://点击机构
			// Same sequence as the weipai case, using type 4 and the jigou URL.
			shangjia_weipai_btn.setBackgroundResource(0);
			shangjia_wangpu_btn.setBackgroundResource(0);
			shangjia_mianfeidianpu_btn.setBackgroundResource(0);
			
		
				
			
				
				if (weiPaiTask!=null&&weiPaiTask.getStatus() == AsyncTask.Status.RUNNING) {
					weiPaiTask.cancel(true);
					
					
				}
				
				
				
				if (wangPuTask!=null&&wangPuTask.getStatus() == AsyncTask.Status.RUNNING) {
					wangPuTask.cancel(true);
				}
				
				if (mianFeiDianPuTask!=null&&mianFeiDianPuTask.getStatus() == AsyncTask.Status.RUNNING) {
					mianFeiDianPuTask.cancel(true);
				}
				
				
				shangjia_Adapter =null;
				//清除列表
				lstCompanyInfoBeans.clear();
				shangjia_Adapter = new ZL_Shangjia_Adapter(this,4);
				shangjia_Adapter.setData(lstCompanyInfoBeans);
				shangjia_gview.setAdapter(shangjia_Adapter);
				
				page = 1;
				flag = true;
				type = 4;
				isHasMore = true;
				shangjia_notice_text.setText(R.string.zlistview_footer_hint_normal);
				
				if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {// 检查网络
					jiGouTask = new ShangjiaTask();
					jiGouTask.execute(InnerContacts.getShangJiaJiGouString+ page);
				}
				
				
				//设置机构焦点背景
				shangjia_jigou_btn.setBackgroundResource(R.drawable.paimai_btn_focus);

			

			
			
		
			
			
			
			
			break;
			
		case R.id.shangjia_wangpu_btn://点击网铺
			// Same sequence as the weipai case, using type 0 and the wangpu URL.
			shangjia_weipai_btn.setBackgroundResource(0);
			shangjia_jigou_btn.setBackgroundResource(0);
			shangjia_mianfeidianpu_btn.setBackgroundResource(0);
			
			if (weiPaiTask!=null&&weiPaiTask.getStatus() == AsyncTask.Status.RUNNING) {
				weiPaiTask.cancel(true);
				
				
			}
			
			
			if (jiGouTask!=null&&jiGouTask.getStatus() == AsyncTask.Status.RUNNING) {
				jiGouTask.cancel(true);
				
			}
			
			
			
			if (mianFeiDianPuTask!=null&&mianFeiDianPuTask.getStatus() == AsyncTask.Status.RUNNING) {
				mianFeiDianPuTask.cancel(true);
			}
			shangjia_Adapter =null;
			//清除列表
			lstCompanyInfoBeans.clear();
			shangjia_Adapter = new ZL_Shangjia_Adapter(this,0);
			shangjia_Adapter.setData(lstCompanyInfoBeans);
			shangjia_gview.setAdapter(shangjia_Adapter);
			
			page = 1;
			flag = true;
			type = 0;
			isHasMore = true;
			shangjia_notice_text.setText(R.string.zlistview_footer_hint_normal);
			
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {// 检查网络
				wangPuTask=new ShangjiaTask();
				wangPuTask.execute(InnerContacts.getShangJiaWangPuString+page);
			}
			
			
			//设置网铺焦点背景
			shangjia_wangpu_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			
			
			
			break;
			
		case R.id.shangjia_mianfeidianpu_btn://点击免费店铺
			
			
			
			// Same sequence as the weipai case, using type 2 and the mianfeidianpu URL.
			shangjia_weipai_btn.setBackgroundResource(0);
			shangjia_jigou_btn.setBackgroundResource(0);
			shangjia_wangpu_btn.setBackgroundResource(0);
			
		
			if (weiPaiTask!=null&&weiPaiTask.getStatus() == AsyncTask.Status.RUNNING) {
				weiPaiTask.cancel(true);
				
				
			}
			
			
			if (jiGouTask!=null&&jiGouTask.getStatus() == AsyncTask.Status.RUNNING) {
				jiGouTask.cancel(true);
				
			}
			
			
			
			if (wangPuTask!=null&&wangPuTask.getStatus() == AsyncTask.Status.RUNNING) {
				wangPuTask.cancel(true);
			}
			
			
			shangjia_Adapter =null;
			//清除列表
			lstCompanyInfoBeans.clear();
			shangjia_Adapter = new ZL_Shangjia_Adapter(this,2);
			shangjia_Adapter.setData(lstCompanyInfoBeans);
			shangjia_gview.setAdapter(shangjia_Adapter);
			
			page = 1;
			flag = true;
			type = 2;
			isHasMore = true;
			shangjia_notice_text.setText(R.string.zlistview_footer_hint_normal);
			
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {// 检查网络
				mianFeiDianPuTask=new ShangjiaTask();
				mianFeiDianPuTask.execute(InnerContacts.getShangJiaMianFeiDianPuString+page);
			}

			
			
			
			//设置免费店铺焦点背景
			shangjia_mianfeidianpu_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			
			
			break;
		
		default:
			break;
		}

	}

	

	/**
	 * Takes one full URL (base string plus page) and yields the parsed bean, or null. All four
	 * tabs share this class and only the URL differs.
	 */
	public class ShangjiaTask extends
			AsyncTask<String, Void, ShangJiaJsonBean> {

		@Override
		protected void onPreExecute() {
			// The dialog is shown only for the first load after a reset; later pages load without
			// it.
			if (flag) {
				DialogUtil.showLoadingGif(ZLShangjia.this, "");
			}
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ShangJiaJsonBean result) {

			super.onPostExecute(result);
			
			// A null result (failed request or empty reply) adds nothing and leaves page
			// unchanged, so the next pull-up asks for the same page again.
			List<CompanyInfoBean> list = result == null?null:result.getShlist();
			if (list != null && list.size() > 0) {
				lstCompanyInfoBeans.addAll(list);
				page = page + 1;
				// A page of 20 rows keeps isHasMore true, while a page of 12 sets it false. An
				// empty list changes neither page nor isHasMore.
				if (list.size() < 20) { // 小于每页条数就没有更多了
					isHasMore = false;
				}
			}
			
			// Runs on every outcome, so the grid is redrawn and the pull indicator ends even when
			// nothing was added.
			shangjia_Adapter.notifyDataSetChanged();
			shangjia_pull_refresh_grid.onRefreshComplete();

			// flag goes false here, so the dialog is hidden once and later pages skip it.
			if (flag) {
				flag = false;
				DialogUtil.hideLoadingGif();
			}
		}

		@Override
		protected ShangJiaJsonBean doInBackground(String... params) {
			ShangJiaJsonBean bean = null;
			try {
				
				// Runs off the UI thread. Any exception from the request or from Gson is only
				// printed, and the task then returns null.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// Only a non-empty reply is parsed; otherwise bean stays null.
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					// The parsed bean is also kept in the activity field shangJiaJsonBean.
					shangJiaJsonBean = gson.fromJson(Jsonstring,
							ShangJiaJsonBean.class);
					bean = shangJiaJsonBean;

				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This returns only the bean parsed by this task, or null when nothing was parsed.
			return bean;
		}

	}

	
	
			//跳转到机构详细
			public void goToJiGouDetail(String  shopidString){
				// The handler uses this for both WEIPAICODE and JIGOUCODE, and passes the id on as
				// extra "shopid".
				Intent itent=new Intent(this,ZLShopDetailActivity.class);
				itent.putExtra("shopid", shopidString);
				startActivity(itent);
				
			}
			//跳转到网铺或免费店铺详细
			public void goToWangPuDetail(String  shopidString,String iswang){
				// iswang is passed through unchanged: the handler sends "1" for WANGPUCODE and "0"
				// for MIANFEIDIANPUCODE.
				Intent itent=new Intent(this,ZLWangShopDetailActivity.class);
				itent.putExtra("shopid", shopidString);
				itent.putExtra("iswang", iswang);
				startActivity(itent);
			}
			
			//处理回调
			public Handler handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					// WEIPAICODE and JIGOUCODE open the same detail screen and do nothing when obj
					// is null; the other two codes expect obj to be set.
					switch (msg.what) {
					case WEIPAICODE:
						if (msg.obj != null) {
							goToJiGouDetail(msg.obj.toString());
						}
						
						break;
					case JIGOUCODE:
						if (msg.obj != null) {
							goToJiGouDetail(msg.obj.toString());
						}
						
						break;
					case WANGPUCODE:
						
						goToWangPuDetail(msg.obj.toString(),"1");
						break;
					case MIANFEIDIANPUCODE:
						
						goToWangPuDetail(msg.obj.toString(),"0");
						break;
					

					default:
						break;
					}
					
					
				};
				
				
			};
			
		
	
	/**
	 * Shows ss as a toast, logs it, then starts the login screen for a result under the given
	 * request code.
	 */
	public void goToLoginAtyWithStr(String ss, int request) {
		ToastUtil.showShort(this, ss);
		LogUtil.i(ss);
		goToLoginAtyForResult(request);
	}
	// 界面跳转到 登陆界面

	public void goToLoginAtyForResult(int requestCode) {
		Intent intent = new Intent(this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		// The transition animation is applied right after the login screen is started.
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"
				+ requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful login with REQUEST_CODE_BACK_LOGIN_L opens the cart the user first tapped.
		if (resultCode == RESULT_OK)
			if (requestCode == REQUEST_CODE_BACK_LOGIN_L) {
				// The cart opens only after login returns RESULT_OK for this request code; other
				// codes or results do nothing here.
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				goToUserInfo();

			}
	}
	public void goToUserInfo() {
		// Opens YxqCartActivity, the same screen the cart icon opens for a user who is already
		// logged in.
		Intent intent = new Intent(this, YxqCartActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}
	//登陆回调(进入购物车)
			public static final int REQUEST_CODE_BACK_LOGIN_L = 10004;
}
