/*
 * Shows the details of one order. onCreate reads the order id from the launching intent and binds
 * the views. If the network is available, it starts OrderDetailTask with the detail URL plus that
 * id. The task fetches JSON off the main thread and parses it with Gson. onPostExecute then fills
 * the header text views, using "暂无" for missing fields, loads the products into the list, and
 * sizes the ListView to fit every row. Views are bound in onCreate before the task starts, because
 * onPostExecute writes to them directly.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Sh_OrderDetailAdapter;
import com.velrilin.zhuoke.bean.OrderBean;
import com.velrilin.zhuoke.bean.ShOrderDetailJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

public class ShOrderDetailActivity extends LouisActivityBase implements View.OnClickListener {

	private OrderDetailTask orderTask;

	private ImageView orderdetail_back_about;
	private TextView orderdetail_state,orderdetail_shijian,orderdetail_orderno,orderdetail_shouhuoren,
					 orderdetail_mobile,orderdetail_address,orderdetail_expressno,orderdetail_money;
	private Sh_OrderDetailAdapter orderDetailAdapter;
	private ListView list;
	/**
	 * Raw response body, overwritten by each doInBackground run.
	 */
	private String Jsonstring="";
	private Gson gson;
	/**
	 * Starts as an empty bean, so doInBackground returns this object rather than null when the
	 * fetch or the parse does not replace it.
	 */
	public ShOrderDetailJsonBean orderDetailJsonBean = new ShOrderDetailJsonBean();
	public String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_orderdetail);
		Intent intent = this.getIntent();
		id = intent.getStringExtra("id");
		orderDetailAdapter=new Sh_OrderDetailAdapter(this);
		gson=new Gson();

		findViewById();
		initView();
		
		// Without a network no task starts, and every view keeps its layout default.
		if(NetWorkUtil.isNetworkAvailable(this.getApplicationContext())){
			orderTask = new OrderDetailTask();
			// The id is appended straight onto the endpoint constant, e.g. id "57" gives the
			// constant followed by "57".
			orderTask.execute(InnerContacts.getshorderdetailString+id);
		}
	}

	private void initView() {
		orderdetail_back_about.setOnClickListener(this);
		
	}

	private void findViewById() {
		orderdetail_back_about=(ImageView)findViewById(R.id.orderdetail_back_about);
		orderdetail_state=(TextView)findViewById(R.id.orderdetail_state);
		orderdetail_shijian=(TextView)findViewById(R.id.orderdetail_shijian);
		orderdetail_shouhuoren=(TextView)findViewById(R.id.orderdetail_shouhuoren);
		orderdetail_mobile=(TextView)findViewById(R.id.orderdetail_mobile);
		orderdetail_address=(TextView)findViewById(R.id.orderdetail_address);
		orderdetail_orderno=(TextView)findViewById(R.id.orderdetail_orderno);
		orderdetail_money=(TextView)findViewById(R.id.orderdetail_money);
		orderdetail_expressno=(TextView)findViewById(R.id.orderdetail_expressno);
		list=(ListView)findViewById(R.id.list);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orderdetail_back_about:
			this.finish();
			break;
		default:
			break;
		}
	}
	

	/**
	 * 订单详情
	 * 
	 */
	public class OrderDetailTask extends AsyncTask<String, Void, ShOrderDetailJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(ShOrderDetailJsonBean result) {
			super.onPostExecute(result);
				// getList here yields a single OrderBean, not a collection. A null result or null
				// order skips all view updates.
				OrderBean orderBean=result==null?null:result.getList();
			
				if(orderBean!=null){
					if(orderBean.getOrderStatus()!=null){
						orderdetail_state.setText(orderBean.getOrderStatus());
					}else{
						orderdetail_state.setText("暂无");
					}
					if(orderBean.getOrderTime()!=null){
						orderdetail_shijian.setText(orderBean.getOrderTime());
					}else{
						orderdetail_shijian.setText("暂无");
					}
					if(orderBean.getOrderNo()!=null){
						orderdetail_orderno.setText(orderBean.getOrderNo());
					}else{
						orderdetail_orderno.setText("暂无");
					}
					if(orderBean.getName()!=null){
						orderdetail_shouhuoren.setText(orderBean.getName());
					}else{
						orderdetail_shouhuoren.setText("暂无");
					}
					if(orderBean.getMobile()!=null){
						orderdetail_mobile.setText(orderBean.getMobile());
					}else{
						orderdetail_mobile.setText("暂无");
					}
					if(orderBean.getAddress()!=null){
						orderdetail_address.setText(orderBean.getAddress());
					}else{
						orderdetail_address.setText("暂无");
					}
					// Only the tracking number is null-checked. The carrier name follows in
					// parentheses, e.g. number "123" and name "X" show as "123(X)".
					if(orderBean.getWuLiuNo()!=null){
						orderdetail_expressno.setText(orderBean.getWuLiuNo()+"("+orderBean.getWuLiuName()+")");
					}else{
						orderdetail_expressno.setText("暂无");
					}
					// For example, total "25.00" and shipping "5.00" show as "￥25.00  含运费(5.00)".
					// A missing total shows "￥0.00" with no shipping part.
					if(orderBean.getTotalAmount()!=null){
						orderdetail_money.setText("￥"+orderBean.getTotalAmount()+"  含运费("+orderBean.getSendAmount()+")");
					}else{
						orderdetail_money.setText("￥0.00");
					}
				
					orderBean.getProductInfo();
					
					// Data is set before the adapter is attached, so getCount in the sizing loop
					// below already reflects the products.
					orderDetailAdapter.setData(orderBean.getProductInfo());
					list.setAdapter(orderDetailAdapter);
					orderDetailAdapter.notifyDataSetChanged();
					//动态设置listview高度
					int totalHeight = 10;
			        int len=orderDetailAdapter.getCount();
			        for(int i=0;i<len;i++){
			        	// Each row is built once with no recycled view and measured with spec 0,
			        	// which is MeasureSpec UNSPECIFIED, giving the row's natural height.
			        	View listItem=orderDetailAdapter.getView(i, null, list);
			        	listItem.measure(0,0);
			        	totalHeight+=listItem.getMeasuredHeight();
			        }
			        ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
			        // Adds the dividers between rows. For example, 3 rows of 100 px with a 2 px
			        // divider give 10 + 300 + 2*2 = 314.
			        layoutParams.height = totalHeight+(list.getDividerHeight() * (list.getCount() - 1));
			        list.setLayoutParams(layoutParams);
			}
			// Runs whether or not an order arrived.
			DialogUtil.hideLoadingGif();
			}

		@Override
		protected ShOrderDetailJsonBean doInBackground(String... urls) {
			try {
				// An empty body leaves orderDetailJsonBean as it was.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(urls[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					orderDetailJsonBean = gson.fromJson(Jsonstring, ShOrderDetailJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return orderDetailJsonBean;
		}
	}
	
}
