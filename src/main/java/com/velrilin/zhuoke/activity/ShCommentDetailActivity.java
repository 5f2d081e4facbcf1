/*
 * Shows the details of one comment and the seller's reply. onCreate reads the "ids" and "oid"
 * extras and binds the views. If the network is up, it then starts CommentDetailTask, which posts
 * to the detail endpoint and parses the JSON into a ShCommentDetailJsonBean on a worker thread.
 * Back on the UI thread, the task fills the text views and rating bar and loads the thumbnail. The
 * task also stores the order id that the order-detail row later passes to ShOrderDetailActivity.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.CommentInfoBean;
import com.velrilin.zhuoke.bean.ShCommentDetailJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ImageTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class ShCommentDetailActivity extends LouisActivityBase implements View.OnClickListener{
	private ImageView commentdetail_back_about,commentdetail_image;
	private TextView commentdetail_pl,commentdetail_offername,commentdetail_jiage,commentdetail_nr,commentdetail_time
	,commentdetail_hf,commentdetail_hftime;
	private RatingBar commentdetail_miaoshu;
	private LinearLayout commentdetail_orderdetail;
	//json解析工具
	public Gson gson;
	public String Jsonstring="";
	
	/**
	 * Read once when the activity object is constructed, so a later change to
	 * LouisApplication.UserID is not seen by this screen.
	 */
	public int userid=LouisApplication.UserID;

	/**
	 * Starts as an empty bean, so doInBackground returns this instance instead of null when the
	 * request throws or the body is empty.
	 */
	private ShCommentDetailJsonBean shCommentJsonBean=new ShCommentDetailJsonBean();
    
	//异步线程
	private CommentDetailTask commentDetailTask;
	
	private String ids="";
	private int oid=0;
	/**
	 * Filled from the response in onPostExecute; until then it is 0, so tapping the order row
	 * early sends "0".
	 */
	private int orderid=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_commentdetail);
		Intent intent=getIntent();
		ids=intent.getStringExtra("ids");
		oid=intent.getIntExtra("oid", 0);
		gson=new Gson();
		findViewById();
		initView();
		// Without a network the task never runs, no loading dialog appears and the views keep
		// their layout defaults.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			commentDetailTask = new CommentDetailTask();
			// The user id is appended straight after the base string, e.g. userid 5, ids "12", oid
			// 3 appends "5&cid=12&oid=3".
			commentDetailTask
					.execute(InnerContacts.getshcommentdetailString
							+ userid+"&cid="+ids+"&oid="+oid);
		}
	}
	
	private void initView(){
		commentdetail_back_about.setOnClickListener(this);
		// The order row only becomes clickable if the network was available when the screen was
		// created.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			commentdetail_orderdetail.setOnClickListener(this);
		}
	}
	
	/**
	 * Takes no arguments, so it overloads Activity.findViewById(int) rather than replacing it; it
	 * must run before initView, which uses these fields.
	 */
	private void findViewById(){
		commentdetail_back_about=(ImageView)findViewById(R.id.commentdetail_back_about);
		commentdetail_pl=(TextView)findViewById(R.id.commentdetail_pl);
		commentdetail_image=(ImageView)findViewById(R.id.commentdetail_image);
		commentdetail_offername=(TextView)findViewById(R.id.commentdetail_offername);
		commentdetail_jiage=(TextView)findViewById(R.id.commentdetail_jiage);
		
		commentdetail_nr=(TextView)findViewById(R.id.commentdetail_nr);
		commentdetail_time=(TextView)findViewById(R.id.commentdetail_time);
		commentdetail_hf=(TextView)findViewById(R.id.commentdetail_hf);
		commentdetail_hftime=(TextView)findViewById(R.id.commentdetail_hftime);
		commentdetail_miaoshu=(RatingBar)findViewById(R.id.commentdetail_miaoshu);
		commentdetail_orderdetail=(LinearLayout)findViewById(R.id.commentdetail_orderdetail);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.commentdetail_back_about:
			finish();
			break;
		case R.id.commentdetail_orderdetail:
			Intent intent = new Intent(this,ShOrderDetailActivity.class);
			// ShOrderDetailActivity receives the order id as a string extra, e.g. 0 becomes "0".
			intent.putExtra("id", orderid+"");
			startActivity(intent);
			break;
    }
  }

	// 评论详情异步任务
	public class CommentDetailTask extends
			AsyncTask<String, Void, ShCommentDetailJsonBean> {
		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the request; onPostExecute hides it on every path.
			DialogUtil.showLoadingGif(ShCommentDetailActivity.this, "");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ShCommentDetailJsonBean result) {
			super.onPostExecute(result);
			// Guards against a null result so a missing bean or list simply leaves the screen
			// unfilled.
			CommentInfoBean commentInfoBean = result == null ? null : result
					.getList();
			if (commentInfoBean != null) {
				commentdetail_pl.setText("买家"+commentInfoBean.getUserName()+"评论");
				commentdetail_offername.setText(commentInfoBean.getOfferName());
				commentdetail_jiage.setText(commentInfoBean.getOfferPrice());
				commentdetail_nr.setText(commentInfoBean.getContent());
				commentdetail_time.setText(commentInfoBean.getInsertTime());
				commentdetail_hf.setText(commentInfoBean.getIntro());
				commentdetail_hftime.setText(commentInfoBean.getBigImagesUrl());
				commentdetail_miaoshu.setRating(commentInfoBean.getAvg());
				orderid=commentInfoBean.getOrderID();
				try {
					// If the thumbnail string is not a valid URL, the exception is caught below
					// and the text fields set above still stay.
					ImageTool.onLoadImage(new URL(commentInfoBean.getSmallImagesUrl()),
							new ImageTool.OnLoadImageListener() {

								@Override
								public void OnLoadImage(Bitmap bitmap,
										String bitmapPath) {
									// A failed load hands back a null bitmap, which leaves the
									// layout's image in place.
									if (bitmap != null) {
										commentdetail_image.setImageBitmap(bitmap);
									}
								}
							});
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
    	// Runs whether or not a list arrived, so the loading dialog is always dismissed.
    	DialogUtil.hideLoadingGif();
	}

		@Override
		protected ShCommentDetailJsonBean doInBackground(String... params) {
			try {
				// Runs on the worker thread and writes the outer activity's Jsonstring field.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// Only a non-empty body is logged and parsed; otherwise the previously held bean
				// is returned unchanged.
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					shCommentJsonBean = gson.fromJson(Jsonstring, ShCommentDetailJsonBean.class);
				}
			} catch (Exception e) {
				// Any request or parse error is swallowed, and the bean held before the call is
				// returned.
				e.printStackTrace();
			}
			return shCommentJsonBean;
		}

   }
}
