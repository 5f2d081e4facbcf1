/*
 * Shows the bid history of one item. onCreate reads id, aucid and count from the launching Intent,
 * shows count in the title and builds the request URL. A single PriceHistoryAsync fetches that URL
 * on a worker thread, parses the reply with Gson and gives the list to the adapter on the main
 * thread. There is no paging: count is sent as pagesize, so the whole history is asked for in one
 * call.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ZL_PriceHistory_Adapter;
import com.velrilin.zhuoke.bean.PriceHistoryBean;
import com.velrilin.zhuoke.bean.PriceHistoryJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ZLOutPriceHistory extends LouisActivityBase {

	private ImageView outprice_hostory_back_about;
	private TextView outprice_hostory_webview_title;
	private ListView outprice_history_lst;
	public static ZLOutPriceHistory instance;
	
	private int id;
	private int aucid;
	private int count ;
	
	/**
	 * Placeholders are filled in order: id 5, aucid 7, count 3 give "...?id=5&aucid=7&pagesize=3".
	 */
	private String apiString  = ZLHomeActivity.webAppBaseUrl + "/OfferDetail/OutPriceJS?id={0}&aucid={1}&pagesize={2}";
	private String exeString = "";
	
	private ZL_PriceHistory_Adapter adapter;
	private PriceHistoryAsync async;
	public String Jsonstring = "";
	private PriceHistoryJsonBean priceHistoryJsonBean;
	public Gson gson;
	private List<PriceHistoryBean> lstPriceHistoryBeans = new ArrayList<PriceHistoryBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zl_outprice_history);
		
		instance=this;
		
		gson=new Gson();
		
		findViewById();
		initView();
		
		//取得id aucid count
		Intent intent = getIntent();
		
		// A missing extra defaults to 0, which is also used in the URL and the title.
		id = intent.getIntExtra("id", 0);
		aucid = intent.getIntExtra("aucid",0);
		count = intent.getIntExtra("count", 0);
		
		outprice_hostory_webview_title.setText("出价记录（" + count + "）");
		
		// The values become strings first so MessageFormat does not group digits (12345 would
		// become "12,345").
		exeString = MessageFormat.format(apiString, id + "",aucid + "",count  + "");

		adapter = new ZL_PriceHistory_Adapter(this);
		 
		async = new PriceHistoryAsync();
		// Without a network no request is made and the list stays without an adapter.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			async.execute(exeString);
		}
        
	}

	private void initView() {
		outprice_hostory_back_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		
		});
	}

	private void findViewById() {
		outprice_hostory_back_about = (ImageView) findViewById(R.id.outprice_hostory_back_about);
		outprice_hostory_webview_title = (TextView) findViewById(R.id.outprice_hostory_webview_title);
		outprice_history_lst = (ListView) findViewById(R.id.outprice_history_lst);
		
	}

	//gethistory
	public class PriceHistoryAsync extends
	AsyncTask<String, Void, PriceHistoryJsonBean> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.showLoadingGif(ZLOutPriceHistory.this, "");
		}

		@Override
		protected void onPostExecute(PriceHistoryJsonBean result) {
			super.onPostExecute(result);
			
			lstPriceHistoryBeans = result == null ? null : result.getOutList();
			 
			// A null result or a reply without a list leaves the screen empty, but the dialog is
			// still hidden.
			if(lstPriceHistoryBeans !=null )
			{				
				adapter.setData(lstPriceHistoryBeans);
				// The adapter is attached to the list only once data has arrived.
				outprice_history_lst.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		   
		    DialogUtil.hideLoadingGif();
		}

		@Override
		protected PriceHistoryJsonBean doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]); 
				
				if(!Jsonstring.equals("")&&Jsonstring.length()>0){
					priceHistoryJsonBean = gson.fromJson(Jsonstring, PriceHistoryJsonBean.class);
					
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns null when the request throws or the reply is empty, because the field is
			// only set by a successful parse.
			return priceHistoryJsonBean;
		}

	}
}
