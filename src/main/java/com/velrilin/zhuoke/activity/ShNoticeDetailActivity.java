/*
 * Shows one shop notice, chosen by the "nid" string extra. onCreate reads the id, binds the views
 * and, when online, runs NoticeAsyncTask with the member id and the notice id in the query. The
 * single notice in the parsed bean fills the title, time and intro views, and back simply finishes
 * the screen.
 */
package com.velrilin.zhuoke.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.ShNoticeBean;
import com.velrilin.zhuoke.bean.ShNoticeDetailJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

public class ShNoticeDetailActivity extends LouisActivityBase implements
		View.OnClickListener {

	private ImageView notice_back_about;
	private TextView notice_title;
	private TextView notice_time;
	private TextView notice_intro;
	private ShNoticeDetailJsonBean shNoticeDetailJsonBean = new ShNoticeDetailJsonBean();
	private NoticeAsyncTask noticeAsyncTask;
	public Gson gson;
	public String Jsonstring = "";
	public int userid = LouisApplication.UserID;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_noticedetail);

		// Supplied by the notice list's handler when it opens a notice for viewing.
		String nid = getIntent().getStringExtra("nid");

		gson = new Gson();

		findViewById();
		initView();
		if (NetWorkUtil.isNetworkAvailable(this.getApplicationContext())) {
			noticeAsyncTask = new NoticeAsyncTask();
			// Query example: with userid 7 and nid "12", the request is the endpoint string
			// followed by "7&nid=12".
			noticeAsyncTask.execute(InnerContacts.getshnoticedetailString
					+ userid + "&nid=" + nid);

		}

	}

	private void initView() {
		notice_back_about.setOnClickListener(this);
	}

	private void findViewById() {
		notice_back_about = (ImageView) findViewById(R.id.notice_back_about);
		notice_title = (TextView) findViewById(R.id.notice_title);
		notice_time = (TextView) findViewById(R.id.notice_time);
		notice_intro = (TextView) findViewById(R.id.notice_intro);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		// 返回
		case R.id.notice_back_about:
			finish();
			break;
		default:
			break;
		}
	}

	private class NoticeAsyncTask extends
			AsyncTask<String, Void, ShNoticeDetailJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ShNoticeDetailJsonBean doInBackground(String... params) {
			try {

				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);

				// Only a non-empty response is parsed. Otherwise, or after an exception, the
				// default-constructed bean is returned.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					shNoticeDetailJsonBean = gson.fromJson(Jsonstring,
							ShNoticeDetailJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return shNoticeDetailJsonBean;
		}

		protected void onPostExecute(ShNoticeDetailJsonBean result) {
			super.onPostExecute(result);

			ShNoticeBean shNoticeBean = null;
			if (result == null) {
				shNoticeBean = null;
			} else {
				shNoticeBean = result.getList();
			}

			// Without a notice, the three text views keep their layout content. The loading dialog
			// is hidden in either case.
			if (shNoticeBean != null) {

				notice_title.setText(shNoticeBean.getTitle());
				notice_time.setText(shNoticeBean.getInsertTime());
				notice_intro.setText(shNoticeBean.getIntro());

			}
			DialogUtil.hideLoadingGif();
		}

	}
}
