/*
 * Shows the details of one appraisal record whose id arrives as the "cid" intent extra. onCreate
 * binds the views and wires the back button. If the network is available, it starts
 * JianBaoDetailAsynTask. The task posts to the detail endpoint on a worker thread and parses the
 * JSON with Gson into a shared bean field. On the UI thread it then fills the image and text views
 * from that bean.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_Contact_Adapter;
import com.velrilin.zhuoke.bean.JianBaoDetailBean;
import com.velrilin.zhuoke.bean.JianBaoDetailJsonBean;
import com.velrilin.zhuoke.bean.ResultBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ImageTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class PbbJianBaoDetailActivity extends LouisActivityBase implements
		View.OnClickListener {

	/**
	 * Message code matched by generalHandler; its case breaks without touching any view, and every
	 * other code falls through to the default Handler handling.
	 */
	public final static int NOTICE_BTN_VISBILE = 111100;

	private ImageView jbdetail_back_about, jbdetail_image;
	private TextView jbdetail_time, jbdetail_bianhao, jbdetail_zhenwei,
			jbdetail_zuozhe, jbdetail_niandai, jbdetail_shuxing,
			jbdetail_caizhi, jbdetail_gujia;

	/**
	 * Static reference assigned in onCreate, so it always points at the most recently created
	 * instance of this screen.
	 */
	public static PbbJianBaoDetailActivity instance;
	public YxqContactListActivity.ContactAsynTask contactAsynTask;

	private Yxq_Contact_Adapter contact_Adapter;
	public JianBaoDetailAsynTask jianBaoDetailAsynTask;
	public static ResultBean resultBean = new ResultBean();
	/**
	 * Replaced by the intent extra in onCreate; if the extra is absent, getStringExtra yields
	 * null, and string concatenation then puts "null" into the request query.
	 */
	public String cid = "0";
	private Gson gson;
	private String Jsonstring = "";
	/**
	 * Starts as an empty bean, so doInBackground still returns a non-null object when the response
	 * is empty or parsing fails; a successful parse replaces it.
	 */
	public JianBaoDetailJsonBean jianBaoDetailJsonBean = new JianBaoDetailJsonBean();
	/**
	 * Copied once when the activity object is constructed, so a later change to the application
	 * user id does not affect this screen.
	 */
	public int userid = LouisApplication.UserID;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_jianbaodetail);
		Intent intent = getIntent();
		instance = this;
		contact_Adapter = new Yxq_Contact_Adapter(this);
		cid = intent.getStringExtra("cid");
		gson = new Gson();
		// Views must be looked up before initView registers the click listener and before the
		// task's result writes into them.
		findViewById();
		initView();
		// Without a network the request is never sent and the views keep their layout contents.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			jianBaoDetailAsynTask = new JianBaoDetailAsynTask();
			// 开启异步任务
			jianBaoDetailAsynTask
					.execute(new String[] { InnerContacts.getjianbaodetailString
							+ "?uid=" + userid + "&id=" + cid

			});

		}
	}

	/**
	 * Fetches and parses the detail JSON off the main thread, then updates the views in
	 * onPostExecute.
	 */
	public class JianBaoDetailAsynTask extends
			AsyncTask<String, Void, JianBaoDetailJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JianBaoDetailJsonBean result) {
			super.onPostExecute(result);
			// A null result or a missing list bean skips every view update, but the loading dialog
			// is still hidden below.
			JianBaoDetailBean jianBaoDetailBean = result == null ? null
					: result.getList();
			if (jianBaoDetailBean != null) {
				try {
					// The image loads asynchronously, and the callback sets the bitmap only when
					// one was decoded; a malformed URL is just printed, and the text fields are
					// still filled.
					ImageTool.onLoadImage(
							new URL(jianBaoDetailBean.getMiddleImage()),
							new ImageTool.OnLoadImageListener() {
								public void OnLoadImage(Bitmap bp,
										String mImageUrl) {
									if (bp != null) {
										jbdetail_image.setImageBitmap(bp);

									}
								}
							});
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				jbdetail_time.setText(jianBaoDetailBean.getInsertTime());
				jbdetail_bianhao.setText(jianBaoDetailBean.getNoID());
				// Each nullable field falls back to the same placeholder text instead of showing
				// an empty view.
				if (jianBaoDetailBean.getZhenwei() == null) {
					jbdetail_zhenwei.setText("暂无");
				} else {
					jbdetail_zhenwei.setText(jianBaoDetailBean.getZhenwei());
				}
				if (jianBaoDetailBean.getAuthor() == null) {
					jbdetail_zuozhe.setText("暂无");
				} else {
					jbdetail_zuozhe.setText(jianBaoDetailBean.getAuthor());
				}
				if (jianBaoDetailBean.getYear() == null) {
					jbdetail_niandai.setText("暂无");
				} else {
					jbdetail_niandai.setText(jianBaoDetailBean.getYear());
				}
				if (jianBaoDetailBean.getShuXing() == null) {
					jbdetail_shuxing.setText("暂无");
				} else {
					jbdetail_shuxing.setText(jianBaoDetailBean.getShuXing());
				}
				if (jianBaoDetailBean.getCaizhi() == null) {
					jbdetail_caizhi.setText("暂无");
				} else {
					jbdetail_caizhi.setText(jianBaoDetailBean.getCaizhi());
				}
				if (jianBaoDetailBean.getPrice() == null) {
					jbdetail_gujia.setText("暂无");
				} else {
					jbdetail_gujia.setText(jianBaoDetailBean.getPrice());
				}

			}
			// Runs on every completion, whether or not data arrived.
			DialogUtil.hideLoadingGif();

		}

		@Override
		protected JianBaoDetailJsonBean doInBackground(String... params) {
			// 客户端post请求服务端
			Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
			try {
				// An empty response skips parsing; a null response or a Gson error throws inside
				// the try and is caught, leaving the previous bean in place.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					jianBaoDetailJsonBean = gson.fromJson(Jsonstring,
							JianBaoDetailJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jianBaoDetailJsonBean;
		}
	}

	private void initView() {
		jbdetail_back_about.setOnClickListener(this);
	}

	private void findViewById() {
		jbdetail_back_about = (ImageView) findViewById(R.id.jbdetail_back_about);
		jbdetail_image = (ImageView) findViewById(R.id.jbdetail_image);
		jbdetail_time = (TextView) findViewById(R.id.jbdetail_time);
		jbdetail_bianhao = (TextView) findViewById(R.id.jbdetail_bianhao);

		jbdetail_zhenwei = (TextView) findViewById(R.id.jbdetail_zhenwei);
		jbdetail_zuozhe = (TextView) findViewById(R.id.jbdetail_zuozhe);
		jbdetail_niandai = (TextView) findViewById(R.id.jbdetail_niandai);
		jbdetail_shuxing = (TextView) findViewById(R.id.jbdetail_shuxing);
		jbdetail_caizhi = (TextView) findViewById(R.id.jbdetail_caizhi);
		jbdetail_gujia = (TextView) findViewById(R.id.jbdetail_gujia);

	}

	public Handler generalHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case NOTICE_BTN_VISBILE:

				break;
			default:
				super.handleMessage(msg);
			}
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.jbdetail_back_about:
			finish();

			break;
		default:
			break;
		}
	}

}
