/*
 * Loads one loan record by id from the server and fills a detail screen with it. onCreate reads
 * the "id" extra and builds the views. Only when the network is available does it start
 * DaiKuanAsynTask, with the uid and id in the query string. The task posts the request and parses
 * the JSON with Gson off the main thread. Then onPostExecute copies each field into its TextView,
 * uses placeholder text for missing values, loads the image asynchronously and hides the loading
 * animation. A Handler lets other code open a further detail page by sending the record id as the
 * message code.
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
import com.velrilin.zhuoke.bean.DaiKuanDetailBean;
import com.velrilin.zhuoke.bean.DaiKuanDetailJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ImageTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class PbbDaiKuanDetailActivity extends LouisActivityBase implements View.OnClickListener {
	private ImageView dkdetail_back_about;
	public static PbbDaiKuanDetailActivity instance;
	private TextView dkdetail_name, dkdetail_time, dkdetail_zuozhe;
	private TextView dkdetail_niandai, dkdetail_caizhi, dkdetail_chicun;
	private TextView dkdetail_sqjine, dkdetail_fkjine,dkdetail_yuefu,dkdetail_dkbeizhu;
	private TextView dkdetail_dktime, dkdetail_huankuanri, dkdetail_qixian;
	private ImageView dkdetail_image;

	public static final int REQUEST_CODE_BACK_LOGIN_L = 21000;
	/**
	 * Overwritten in onCreate by the "id" extra; if the extra is absent, this becomes null and the
	 * query carries the text "null".
	 */
	public String id = "0";
	public DaiKuanAsynTask daikuanAsynTask;
	/**
	 * Starts as an empty bean and is replaced only by a successful parse, so a failed request or
	 * an empty reply hands this earlier object to onPostExecute instead of null.
	 */
	public DaiKuanDetailJsonBean daiKuanDetailJsonBean = new DaiKuanDetailJsonBean();
	private Gson gson;
	private String Jsonstring = "";
	public int userid = LouisApplication.UserID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_daikuandetail);
		Intent intent = this.getIntent();
		instance = this;
		id = intent.getStringExtra("id");
		gson = new Gson();
		findViewById();
		initView();

		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			daikuanAsynTask = new DaiKuanAsynTask();
			// Without network the task never runs, so the screen keeps its layout defaults and
			// hideLoadingGif is never reached from this path.
			daikuanAsynTask.execute(InnerContacts.getdaikuandetailString + "?uid=" + userid + "&id=" + id);
		}
	}

	private void findViewById() {
		// Several fields are read from views whose ids use other names, e.g. dkdetail_name from
		// dkdetail_diyawu and dkdetail_fkjine from dkdetail_fdjine.
		dkdetail_back_about = (ImageView) findViewById(R.id.dkdetail_back_about);
		dkdetail_image = (ImageView) findViewById(R.id.dkdetail_image);
		dkdetail_time = (TextView) findViewById(R.id.dkdetail_time);
		dkdetail_name = (TextView) findViewById(R.id.dkdetail_diyawu);
		dkdetail_zuozhe = (TextView) findViewById(R.id.dkdetail_zuozhe);

		dkdetail_niandai = (TextView) findViewById(R.id.dkdetail_niandai);
		dkdetail_caizhi = (TextView) findViewById(R.id.dkdetail_caizhi);
		dkdetail_chicun = (TextView) findViewById(R.id.dkdetail_chicun);

		dkdetail_sqjine = (TextView) findViewById(R.id.dkdetail_sqjine);
		dkdetail_fkjine = (TextView) findViewById(R.id.dkdetail_fdjine);
		dkdetail_dktime = (TextView) findViewById(R.id.dkdetail_dkshijian);
		dkdetail_huankuanri = (TextView) findViewById(R.id.dkdetail_huankuanri);
		dkdetail_qixian = (TextView) findViewById(R.id.dkdetail_qixian);
		dkdetail_yuefu = (TextView) findViewById(R.id.dkdetail_yuefu);
		dkdetail_dkbeizhu = (TextView) findViewById(R.id.dkdetail_dkbeizhu);
	}

	private void initView() {
		dkdetail_back_about.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dkdetail_back_about:
			finish();
			break;
		default:
			break;
		}
	}

	public class DaiKuanAsynTask extends AsyncTask<String, Void, DaiKuanDetailJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected DaiKuanDetailJsonBean doInBackground(String... params) {

			// Any exception from the request or the parse is printed and swallowed, and the
			// previous bean is kept as the result.
			try {
				// JSON格式字符串
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					daiKuanDetailJsonBean = gson.fromJson(Jsonstring, DaiKuanDetailJsonBean.class);// 解析JSON格式字符串
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return daiKuanDetailJsonBean;
		}

		@Override
		protected void onPostExecute(DaiKuanDetailJsonBean result) {
			super.onPostExecute(result);
			DaiKuanDetailBean daiKuanDetailBean = new DaiKuanDetailBean();
			if (result == null) {
				daiKuanDetailBean = null;
			} else {
				// Only the object returned by getList is rendered; when it is null, no field is
				// touched.
				daiKuanDetailBean = result.getList();
			}
			if (daiKuanDetailBean != null) {

				// A malformed image URL is printed and skipped, so the text fields below are still
				// filled.
				try {
					URL imageUrl = new URL(daiKuanDetailBean.getImages());
					ImageTool.onLoadImage(imageUrl, new ImageTool.OnLoadImageListener() {
						@Override
						public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
							if (bitmap != null) {
								dkdetail_image.setImageBitmap(bitmap);
							}
						}
					});
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}

				dkdetail_time.setText(daiKuanDetailBean.getInsertTime());

				if (daiKuanDetailBean.getName() == null) {
					dkdetail_name.setText("暂无");
				} else {
					dkdetail_name.setText(daiKuanDetailBean.getName());
				}

				if (daiKuanDetailBean.getAuthor() == null) {
					dkdetail_zuozhe.setText("暂无");
				} else {
					dkdetail_zuozhe.setText(daiKuanDetailBean.getAuthor());
				}

				if (daiKuanDetailBean.getAge() == null) {
					dkdetail_niandai.setText("暂无");
				} else {
					dkdetail_niandai.setText(daiKuanDetailBean.getAge());
				}

				if (daiKuanDetailBean.getMaterial() == null) {
					dkdetail_caizhi.setText("暂无");
				} else {
					dkdetail_caizhi.setText(daiKuanDetailBean.getMaterial());
				}

				if (daiKuanDetailBean.getSize() == null) {
					dkdetail_chicun.setText("暂无");
				} else {
					dkdetail_chicun.setText(daiKuanDetailBean.getSize());
				}

				if (daiKuanDetailBean.getMoney() == null) {
					// Money values get a fullwidth yen sign in front, e.g. "1500" shows as
					// "￥1500"; a null amount shows as the sign followed by 0.00.
					dkdetail_sqjine.setText("\uffe50.00");
				} else {
					dkdetail_sqjine.setText("\uffe5" + daiKuanDetailBean.getMoney());
				}

				if (daiKuanDetailBean.getFKMoney() == null) {
					dkdetail_fkjine.setText("\uffe50.00");
				} else {
					dkdetail_fkjine.setText("\uffe5" + daiKuanDetailBean.getFKMoney());
				}

				if (daiKuanDetailBean.getFKTime() == null) {
					dkdetail_dktime.setText("0000-00-00 00:00");
				} else {
					dkdetail_dktime.setText(daiKuanDetailBean.getFKTime());
				}

				// A repayment day of 0 is treated as unset; a value of 15 gives "每个月15号之前还款".
				if (daiKuanDetailBean.getHkDate() == 0) {
					dkdetail_huankuanri.setText("暂无日期");
				} else {
					dkdetail_huankuanri.setText("每个月" + daiKuanDetailBean.getHkDate() + "号之前还款");
				}

				// Loan term in months, e.g. 12 shows "12个月"; 0 also gets the month suffix.
				if (daiKuanDetailBean.getDaikuanTime() == 0) {
					dkdetail_qixian.setText("0个月");
				} else {
					dkdetail_qixian.setText(daiKuanDetailBean.getDaikuanTime() + "个月");
				}

				if (daiKuanDetailBean.getAvgMoney() == null) {
					dkdetail_yuefu.setText("\uffe50.00");
				} else {
					dkdetail_yuefu.setText("\uffe5" + daiKuanDetailBean.getAvgMoney());
				}
				
				// Unlike the other fields, memo is checked both for null and for "".
				if (daiKuanDetailBean.getMemo() == null || daiKuanDetailBean.getMemo().equals("")) {
					dkdetail_dkbeizhu.setText("暂无");
				} else {
					dkdetail_dkbeizhu.setText(daiKuanDetailBean.getMemo());
				}
			}
			// Runs whether or not a record was rendered, so the loading animation is dismissed
			// after every completed task.
			DialogUtil.hideLoadingGif();
		}
	}

	public static final int NOTICE_BTN_VISBILE = 310100;

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			/** msg.what 大于 0 时作为 id 打开对应的详情页 **/

			if (msg.what > 0) {
				// Opens a new instance of this same activity; a msg.what of 42 is passed as the id
				// string "42".
				Intent intent = new Intent(PbbDaiKuanDetailActivity.this, PbbDaiKuanDetailActivity.class);
				intent.putExtra("id", msg.what + "");
				startActivity(intent);
			}
		}
	};

}
