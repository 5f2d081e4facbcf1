/*
 * Shows the current user's orders for one order state at a time, loaded page by page from the
 * server into a pull-up list. onCreate and each tab button reset the paging fields, clear the
 * shared list lstOrderBeans and start an OrderAsynTask. Each task fetches one page in the
 * background and parses it with Gson. Back on the UI thread, it appends the page, advances page
 * and decides whether more pages exist. Pulling up repeats the fetch for the current state and
 * page, and the handler turns messages into screen changes or ends the refresh spinner.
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
import com.velrilin.zhuoke.adapter.ShOrderAdapter;
import com.velrilin.zhuoke.bean.OrderBean;
import com.velrilin.zhuoke.bean.ShOrderListBean;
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

public class ShOrderManageActivity extends LouisActivityBase implements View.OnClickListener {
	//声明各控件
	private ImageView order_back_about;
	private Button order_daifukuan_btn;
	private Button order_daifahuo_btn;
	private Button order_daishouhuo_btn;
	private Button order_jiaoyichenggong_btn;
	
	private static PullToRefreshListView shorder_refresh_list;
	private ListView list;
	private ShOrderAdapter orderAdapter;
	/**
	 * Set to the latest instance in onCreate; the refresh listener uses it for toasts and to post
	 * to handler.
	 */
	public static ShOrderManageActivity instance=null;
	private Gson gson;
	/**
	 * Read once, when the activity object is constructed.
	 */
	public int userid = LouisApplication.UserID; // 获取当前用户ID
	
	/**
	 * Order state sent with each request; the tab buttons set 1, 2, 3 or 5, and onCreate also
	 * accepts 4 from the intent.
	 */
	private int state = 1;// 订单状态
	private int pagesize = 10;
	/**
	 * Next page to request, starting at 1; only a result with at least one order advances it.
	 */
	private int page = 1;
	/**
	 * True from a reset until its first result arrives; it gates the loading dialog, so later
	 * pull-up loads show none.
	 */
	private Boolean isShowMore=true;
	/**
	 * Cleared once a page comes back empty or is marked as the last; after that a pull-up only
	 * ends the refresh.
	 */
	private Boolean isHasMore=true;
	
	private String exeString = "";
	
	private List<OrderBean> lstOrderBeans = new ArrayList<OrderBean>();
	private ShOrderListBean orderListBean = new ShOrderListBean();
	private String Jsonstring = "";
	private OrderAsynTask orderAsynTask;
	
	/**
	 * Tasks are held per tab so that any tab switch can cancel whichever one is still running.
	 */
	public static OrderAsynTask orderdfhTask;
	public static OrderAsynTask orderdshTask;
	public static OrderAsynTask orderdpjTask;
	public static OrderAsynTask orderycgTask;
	
	public static final int Not_HAVE_MORE_CODE=10003;
	
	/**
	 * Messages 1 and 2 carry an order id in arg1; message 1 also needs a non-null obj, whose
	 * toString becomes the order number extra.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent1=new Intent(ShOrderManageActivity.this,ShOrderFhActivity.class);
				intent1.putExtra("id", msg.arg1);
				intent1.putExtra("orderno", msg.obj.toString());
				startActivity(intent1);
				break;
			case 2:
				Intent intent2=new Intent(ShOrderManageActivity.this,ShOrderDetailActivity.class);
				intent2.putExtra("id", msg.arg1+"");
				startActivity(intent2);
				break;
			case Not_HAVE_MORE_CODE:
				shorder_refresh_list.onRefreshComplete();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_order);
		
		// Falls back to state 1 when the intent has no "state" extra.
		state=getIntent().getIntExtra("state", 1);
		orderAdapter=new ShOrderAdapter(this);
		instance=this;
		gson = new Gson();
		findViewById();
		initView();
		if (state==1) {
			order_daifahuo_btn.setBackgroundResource(0);
			order_daishouhuo_btn.setBackgroundResource(0);
			order_jiaoyichenggong_btn.setBackgroundResource(0);
			order_daifukuan_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
		}else if (state==2){
			order_daifukuan_btn.setBackgroundResource(0);
			order_daishouhuo_btn.setBackgroundResource(0);
			order_jiaoyichenggong_btn.setBackgroundResource(0);
			order_daifahuo_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
		}else if (state==3) {
			order_daifukuan_btn.setBackgroundResource(0);
			order_daifahuo_btn.setBackgroundResource(0);
			order_jiaoyichenggong_btn.setBackgroundResource(0);
			order_daishouhuo_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
		}else if (state==4||state==5) {
			order_daifukuan_btn.setBackgroundResource(0);
			order_daishouhuo_btn.setBackgroundResource(0);
			order_daifahuo_btn.setBackgroundResource(0);
			order_jiaoyichenggong_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
		}
		// With no network, no request starts and the list is given no adapter.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			// Each number is turned into a String first, so MessageFormat inserts it as plain text
			// rather than applying locale number formatting (1000 would otherwise become "1,000").
			exeString = MessageFormat.format(InnerContacts.getshorderString, page+"",pagesize+"",userid+"",state+"");
			lstOrderBeans.clear();
			// The adapter is handed the same list that each task later appends to, and
			// notifyDataSetChanged then redraws it.
			orderAdapter.setData(lstOrderBeans);
			list.setAdapter(orderAdapter);
			orderAsynTask = new OrderAsynTask();
			orderAsynTask.execute(new String[] {  exeString });
		}
	}
	
	private void initView() {
		order_back_about.setOnClickListener(this);
		order_daifukuan_btn.setOnClickListener(this);
		order_daifahuo_btn.setOnClickListener(this);
		order_daishouhuo_btn.setOnClickListener(this);
		order_jiaoyichenggong_btn.setOnClickListener(this);
		
		shorder_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// page already points at the next unfetched page, because each non-empty result
				// has advanced it.
				if (isHasMore) {
					ToastUtil.show(instance, "正在加载第" + page + "页！", 0);
					// Only states 1, 2, 3 and 5 start a load; any other state, including 4,
					// reaches default and sends no request.
					switch (state) {
					case 1:
						exeString = MessageFormat.format(InnerContacts.getshorderString, page+"",pagesize+"",userid+"",state+"");
						orderAsynTask = new OrderAsynTask();
						orderAsynTask.execute(new String[] {  exeString });
						break;
					case 2:
						exeString = MessageFormat.format(InnerContacts.getshorderString, page+"",pagesize+"",userid+"",state+"");
						orderdfhTask = new OrderAsynTask();
						orderdfhTask.execute(new String[] {  exeString });
						break;
					case 3:
						exeString = MessageFormat.format(InnerContacts.getshorderString, page+"",pagesize+"",userid+"",state+"");
						orderdshTask = new OrderAsynTask();
						orderdshTask.execute(new String[] {  exeString });
						break;
					case 5:
						exeString = MessageFormat.format(InnerContacts.getshorderString, page+"",pagesize+"",userid+"",state+"");
						orderycgTask = new OrderAsynTask();
						orderycgTask.execute(new String[] {  exeString });
						break;
					default:
						break;
					}
				}else {
					ToastUtil.show(instance, "没有更多了!", 0);
					// Ends the pull-up spinner, because no task will run to call
					// onRefreshComplete.
					instance.handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
				}
			}
		});
	}

	private void findViewById() {
		order_back_about=(ImageView) findViewById(R.id.order_back_about);
		order_daifukuan_btn=(Button) findViewById(R.id.order_daifukuan_btn);
		order_daifahuo_btn=(Button) findViewById(R.id.order_daifahuo_btn);
		order_daishouhuo_btn=(Button) findViewById(R.id.order_daishouhuo_btn);
		order_jiaoyichenggong_btn=(Button) findViewById(R.id.order_jiaoyichenggong_btn);
		
		shorder_refresh_list=(PullToRefreshListView) findViewById(R.id.shorder_refresh_list);
		// With pulling only from the end, onPullDownToRefresh is never triggered.
		shorder_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//只能上拉加载
		list = shorder_refresh_list.getRefreshableView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_back_about:
			finish();
			break;
		case R.id.order_daifukuan_btn:
			order_daifahuo_btn.setBackgroundResource(0);
			order_daishouhuo_btn.setBackgroundResource(0);
			order_jiaoyichenggong_btn.setBackgroundResource(0);
			// The pay tab's own task slot is cancelled here as well as the other tabs', before it
			// is replaced.
			if (orderAsynTask!=null&&orderAsynTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderAsynTask.cancel(true);
			}
			if (orderdfhTask!=null&&orderdfhTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderdfhTask.cancel(true);
			}
			if (orderdshTask!=null&&orderdshTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderdshTask.cancel(true);
			}
			if (orderdpjTask!=null&&orderdpjTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderdpjTask.cancel(true);
			}
			if (orderycgTask!=null&&orderycgTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderycgTask.cancel(true);
			}
			// Resetting paging before building the URL makes the first request for this tab ask
			// for page 1 and show the loading dialog.
			state=1;
			page=1;
			isShowMore = true;
			isHasMore=true;
			exeString = MessageFormat.format(InnerContacts.getshorderString, page+"",pagesize+"",userid+"",state+"");
			// A fresh adapter and a cleared list drop every row from the previous tab before the
			// new page is appended.
			orderAdapter=null;
			orderAdapter=new ShOrderAdapter(this);
			lstOrderBeans.clear();
			orderAdapter.setData(lstOrderBeans);
			list.setAdapter(orderAdapter);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				orderAsynTask = new OrderAsynTask();
				orderAsynTask.execute(new String[] {  exeString });
			}
			order_daifukuan_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		// Same sequence as the daifukuan case, with state 2 and the orderdfhTask slot.
		case R.id.order_daifahuo_btn:
			order_daifukuan_btn.setBackgroundResource(0);
			order_daishouhuo_btn.setBackgroundResource(0);
			order_jiaoyichenggong_btn.setBackgroundResource(0);
			if (orderAsynTask!=null&&orderAsynTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderAsynTask.cancel(true);
			}
			if (orderdfhTask!=null&&orderdfhTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderdfhTask.cancel(true);
			}
			if (orderdshTask!=null&&orderdshTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderdshTask.cancel(true);
			}
			if (orderdpjTask!=null&&orderdpjTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderdpjTask.cancel(true);
			}
			if (orderycgTask!=null&&orderycgTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderycgTask.cancel(true);
			}
			state=2;
			page=1;
			isShowMore = true;
			isHasMore=true;
			exeString = MessageFormat.format(InnerContacts.getshorderString, page+"",pagesize+"",userid+"",state+"");
			orderAdapter=null;
			orderAdapter=new ShOrderAdapter(this);
			lstOrderBeans.clear();
			orderAdapter.setData(lstOrderBeans);
			list.setAdapter(orderAdapter);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				orderdfhTask = new OrderAsynTask();
				orderdfhTask.execute(new String[] {  exeString });
			}
			order_daifahuo_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		// Same sequence with state 3 and the orderdshTask slot.
		case R.id.order_daishouhuo_btn:
			order_daifukuan_btn.setBackgroundResource(0);
			order_daifahuo_btn.setBackgroundResource(0);
			order_jiaoyichenggong_btn.setBackgroundResource(0);
			if (orderAsynTask!=null&&orderAsynTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderAsynTask.cancel(true);
			}
			if (orderdfhTask!=null&&orderdfhTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderdfhTask.cancel(true);
			}
			if (orderdshTask!=null&&orderdshTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderdshTask.cancel(true);
			}
			if (orderdpjTask!=null&&orderdpjTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderdpjTask.cancel(true);
			}
			if (orderycgTask!=null&&orderycgTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderycgTask.cancel(true);
			}
			state=3;
			page=1;
			isShowMore = true;
			isHasMore=true;
			exeString = MessageFormat.format(InnerContacts.getshorderString, page+"",pagesize+"",userid+"",state+"");
			orderAdapter=null;
			orderAdapter=new ShOrderAdapter(this);
			lstOrderBeans.clear();
			orderAdapter.setData(lstOrderBeans);
			list.setAdapter(orderAdapter);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				orderdshTask = new OrderAsynTask();
				orderdshTask.execute(new String[] {  exeString });
			}
			order_daishouhuo_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		// Same sequence with state 5 and the orderycgTask slot.
		case R.id.order_jiaoyichenggong_btn:
			order_daifukuan_btn.setBackgroundResource(0);
			order_daishouhuo_btn.setBackgroundResource(0);
			order_daifahuo_btn.setBackgroundResource(0);
			if (orderAsynTask!=null&&orderAsynTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderAsynTask.cancel(true);
			}
			if (orderdfhTask!=null&&orderdfhTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderdfhTask.cancel(true);
			}
			if (orderdshTask!=null&&orderdshTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderdshTask.cancel(true);
			}
			if (orderdpjTask!=null&&orderdpjTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderdpjTask.cancel(true);
			}
			if (orderycgTask!=null&&orderycgTask.getStatus()==AsyncTask.Status.RUNNING) {
				orderycgTask.cancel(true);
			}
			state=5;
			page=1;
			isShowMore = true;
			isHasMore=true;
			exeString = MessageFormat.format(InnerContacts.getshorderString, page+"",pagesize+"",userid+"",state+"");
			orderAdapter=null;
			orderAdapter=new ShOrderAdapter(this);
			lstOrderBeans.clear();
			orderAdapter.setData(lstOrderBeans);
			list.setAdapter(orderAdapter);
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				orderycgTask = new OrderAsynTask();
				orderycgTask.execute(new String[] {  exeString });
			}
			order_jiaoyichenggong_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			break;
		}
	}
	
	/**
	 * Every instance shares the activity's list, page and flags, so running tasks are cancelled
	 * before a reset. A cancelled AsyncTask does not run onPostExecute, so it cannot append rows
	 * from another tab.
	 */
	public class OrderAsynTask extends AsyncTask<String, Void, ShOrderListBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (isShowMore) {
				DialogUtil.showLoadingGif(ShOrderManageActivity.this, "");
			}
		}

		@Override
		protected void onPostExecute(ShOrderListBean result) {
			super.onPostExecute(result);
			// A null result, from an empty response or a failed parse, is treated like an empty
			// page.
			List<OrderBean> orderlist = null;
			if (result == null) {
				orderlist = null;
			}else {
				orderlist = result.getList();
			}
			// Example: page 1 returns 10 orders with isNex "true". The orders are appended, page
			// becomes 2, and isHasMore stays true, so the next pull-up requests page 2.
			if (orderlist!=null&&orderlist.size()>0) {
				lstOrderBeans.addAll(orderlist);
				page++;
				if (result.getIsNex().equals("false")) {
					isHasMore=false;
				}
			}else {
				// An empty or null page ends paging, and page is not advanced.
				isHasMore=false;
			}
			orderAdapter.notifyDataSetChanged();
			// Called on every result, so the pull-up spinner stops even when nothing was added.
			shorder_refresh_list.onRefreshComplete();
			// Only the first result after a reset hides the dialog that onPreExecute showed under
			// the same flag.
			if (isShowMore) {
				isShowMore = false;
				DialogUtil.hideLoadingGif();
			}
		}

		@Override
		protected ShOrderListBean doInBackground(String... params) {
			// Any exception from the request or the parse is printed and leaves parsed as null.
			ShOrderListBean parsed = null;
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// An empty response skips parsing and returns null, so a failed request never
				// hands back the previously parsed page.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					parsed = gson.fromJson(Jsonstring, ShOrderListBean.class);
					// Keeps the most recent parsed page on the activity; each successful parse
					// overwrites it.
					orderListBean = parsed;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return parsed;
		}
	}
}
