/*
 * Lists the current member's shop notices and opens screens to view, edit or add one. onCreate
 * stores itself in the static instance, binds the views and, when online, runs NoticeAsyncTask.
 * The task's result either fills the list through ShNoticeAdapter or reveals the empty-state
 * layout. The static handler turns messages into navigation through that instance, so it works
 * only after onCreate has run.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ShNoticeAdapter;
import com.velrilin.zhuoke.bean.ShNoticeBean;
import com.velrilin.zhuoke.bean.ShNoticeJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

import java.util.List;

public class ShNoticeActivity extends LouisActivityBase implements
		View.OnClickListener {

	private ImageView notice_back_about;
	private ListView list;
	private NoticeAsyncTask noticeAsyncTask;
	private ShNoticeJsonBean shNoticeJsonBean = new ShNoticeJsonBean();
	private ShNoticeAdapter shNoticeAdapter;
	private LinearLayout notice_null;
	private TextView notice_insert;
	public Gson gson;
	public String Jsonstring = "";
	public int userid = LouisApplication.UserID;
	/**
	 * Set in onCreate and read by the static handler as the Context for starting activities.
	 */
	public static ShNoticeActivity instance = null;
	
	/**
	 * A message with what=1 opens the edit screen for the notice id in msg.obj with flag 0, and
	 * what=2 opens the detail screen for that id. Other codes are ignored. msg.obj must be
	 * non-null, because toString is called on it.
	 */
	public static Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1:
				Intent i = new Intent(instance,ShNoticeModifyActivity.class);
				i.putExtra("nid", msg.obj.toString());
				i.putExtra("flag", 0);
				instance.startActivity(i);
				break;
			case 2:
				Intent i2 = new Intent(instance,ShNoticeDetailActivity.class);
				i2.putExtra("nid", msg.obj.toString());
				instance.startActivity(i2);
				break;
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_notice);
		gson = new Gson();
		shNoticeAdapter = new ShNoticeAdapter(this);
		instance = this;
		findViewById();
		initView();
		if (NetWorkUtil.isNetworkAvailable(this.getApplicationContext())) {
			noticeAsyncTask = new NoticeAsyncTask();
			noticeAsyncTask.execute(InnerContacts.getshnoticeString + userid);

		}
	}

	private void initView() {
		notice_back_about.setOnClickListener(this);
		notice_insert.setOnClickListener(this);
	}

	private void findViewById() {
		notice_back_about = (ImageView) findViewById(R.id.notice_back_about);
		list = (ListView) findViewById(R.id.list);
		notice_null = (LinearLayout) findViewById(R.id.notice_null);
		notice_insert = (TextView)findViewById(R.id.notice_insert);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		// 返回
		case R.id.notice_back_about:
			finish();
			break;
		// Adding a notice reuses the edit screen with nid "0" and flag 1, while editing an
		// existing notice uses flag 0.
		case R.id.notice_insert:
			Intent i = new Intent(instance,ShNoticeModifyActivity.class);
			i.putExtra("nid", "0");
			i.putExtra("flag", 1);
			instance.startActivity(i);
			break;

		default:
			break;
		}
	}

	private class NoticeAsyncTask extends
			AsyncTask<String, Void, ShNoticeJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ShNoticeJsonBean doInBackground(String... params) {
			try {

				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);

				// An empty or failed response leaves the default-constructed bean in place. That
				// bean's list then decides between showing the list and the empty state.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					shNoticeJsonBean = gson.fromJson(Jsonstring,
							ShNoticeJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return shNoticeJsonBean;
		}

		protected void onPostExecute(ShNoticeJsonBean result) {
			super.onPostExecute(result);

			List<ShNoticeBean> shNoticeBean = null;
			if (result == null) {
				shNoticeBean = null;
			} else {
				shNoticeBean = result.getList();
			}

			// A null result, a null list and an empty list all show notice_null. The adapter is
			// attached only when at least one notice exists.
			if (shNoticeBean != null && shNoticeBean.size() > 0) {

				notice_null.setVisibility(View.GONE);
				shNoticeAdapter.setData(shNoticeBean);
				list.setAdapter(shNoticeAdapter);
				shNoticeAdapter.notifyDataSetChanged();

			} else {

				notice_null.setVisibility(View.VISIBLE);
			}
			// Runs on every completion, whichever branch ran.
			DialogUtil.hideLoadingGif();
		}

	}
}
