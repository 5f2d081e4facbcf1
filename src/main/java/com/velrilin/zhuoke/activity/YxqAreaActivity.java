/*
 * Lets the user pick an area one level at a time, with one instance of this activity per level.
 * Each instance copies the level, parent id and pass-through values from its intent into static
 * fields and builds that level's URL. With a network available, it loads the level's list through
 * AreaAsynTask into the adapter. Handler message 1 or 2 restarts this activity one level down with
 * msg.obj as the parent and finishes the current instance. Message 3, or a reply with an empty
 * list, sends the chosen id to the contact insert or modify screen.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_Area_Adapter;
import com.velrilin.zhuoke.bean.AreaBean;
import com.velrilin.zhuoke.bean.AreaJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区逐级选择
 *
 */
public class YxqAreaActivity extends LouisActivityBase implements View.OnClickListener {

	private ListView area_list; 
	
	private Gson gson;
	private ImageView area_back_about;
	public Yxq_Area_Adapter  area_Adapter;
	public AreaJsonBean areaJsonBean = new AreaJsonBean(); 
	public AreaAsynTask areaAsynTask;
	private String Jsonstring = "";
	public String areastString;
	public static int layer = 1;  //1操作的市县，2操作的县乡，3操作的乡村
	public static int flag = 0;  //判断是联系人修改还是插入
	public static String id ;   //用于保存父级
	public static String cid = "0" ;   //用于保存地址编号
	public static int f = 0;  //判断哪个请求
	/**
	 * Passed on unchanged to each next level and to the contact screen.
	 */
	public static String cartid = "0";
	public static YxqAreaActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_area);	
		gson = new Gson(); 
		area_Adapter = new Yxq_Area_Adapter(this); 
		instance = this;
		findViewById();
		initView();
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		flag = intent.getIntExtra("flag", 0); 
		// getStringExtra yields null for an absent extra, so cid and cartid lose their "0"
		// defaults when the caller omits them.
		cid = intent.getStringExtra("cid");
		f = intent.getIntExtra("f", 0);
		cartid = intent.getStringExtra("cartid");
		// The level comes with the intent ("layer", none for the first level). Levels 2 and 3
		// append the parent id as Area_FatherID.
		layer = intent.getIntExtra("layer", 1);
		// With layer 2 and id 15, the URL becomes getareatwoString?Area_FatherID=15; any layer
		// other than 1 or 2 uses the third-level URL.
		if (layer==1) {
			areastString = InnerContacts.getareaString;
		}else if (layer == 2) {
			areastString = InnerContacts.getareatwoString+"?Area_FatherID="+id;
		}else {
			areastString = InnerContacts.getareathreeString+"?Area_FatherID="+id;
		}
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			areaAsynTask = new AreaAsynTask();
			areaAsynTask.execute(areastString);
		}
	}

	private void initView() {
		area_back_about.setOnClickListener(this);
	}

	private void findViewById() {
		area_back_about = (ImageView) findViewById(R.id.area_back_about);
		area_list = (ListView)findViewById(R.id.area_list);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.area_back_about:
			// Steps the shared level back by one (3 to 2, 2 to 1, 1 stays 1) and clears the parent
			// id. Each level finished its predecessor when it advanced, so closing this one
			// returns to the screen that started level 1.
			if (layer == 3) {
				layer = 2;
			}else if (layer==2) {
				layer = 1;
			}
			id = null;
			finish();
			break;

		default:
			break;
		}
	}
	
	/** 异步任务 */
	public class AreaAsynTask extends AsyncTask<String, Void, AreaJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override 
		protected void onPostExecute(AreaJsonBean result) {
			super.onPostExecute(result);
			List<AreaBean> list = new ArrayList<>();
			// A null result is a failed or unreadable reply: the list stays as it is. An empty
			// list means no lower level, and the current id is then taken as the final choice.
			if (result == null) {
				list = null;
			}else {
				list = result.getList();
			}
			// Only a non-empty list replaces the adapter data, and the adapter is attached again
			// each time.
			if (list!=null&&list.size()>0) {
				area_Adapter.setData(list);
				area_list.setAdapter(area_Adapter);
				area_Adapter.notifyDataSetChanged();
			}else if (result != null) {
				// Resets the shared level so the next selection starts from the top.
				layer = 1;
				Intent intent;
				if (flag==0) {
					intent = new Intent(YxqAreaActivity.this,YxqContactInsertActivity.class); 
				}else {
					intent = new Intent(YxqAreaActivity.this,YxqContactModifyActivity.class);
				}
				intent.putExtra("id", id);
				// f is always sent as 1 here, while the caller's own f travels as fl.
				intent.putExtra("f", 1);
				intent.putExtra("cid", cid);
				intent.putExtra("fl", f);
				intent.putExtra("cartid", cartid);
				startActivity(intent);
				finish();
				YxqContactListActivity.instance.finish();
			}
			// Runs on every outcome, including a null result.
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected AreaJsonBean doInBackground(String... params) {
			// Cleared first so this run returns only what its own reply produced.
			areaJsonBean = null;
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					areaJsonBean = gson.fromJson(Jsonstring, AreaJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// After a failed or empty request, this returns null.
			return areaJsonBean;
		}
	}
	
	/**
	 * msg.obj carries the selected area id, which is read through toString.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Cases 1 and 2 differ only in the level they open.
				layer = 2;
				Intent intent = new Intent(YxqAreaActivity.this,YxqAreaActivity.class);
				intent.putExtra("id", msg.obj.toString());
				intent.putExtra("layer", layer);
				intent.putExtra("flag", flag);
				intent.putExtra("cid", cid);
				intent.putExtra("f", f);
				intent.putExtra("cartid", cartid);
				startActivity(intent);
				finish();
				break;
			case 2:
				layer = 3;
				Intent i = new Intent(YxqAreaActivity.this,YxqAreaActivity.class);
				i.putExtra("id", msg.obj.toString());
				i.putExtra("layer", layer);
				i.putExtra("flag", flag);
				i.putExtra("cid", cid);
				i.putExtra("f", f);
				i.putExtra("cartid", cartid);
				startActivity(i);
				finish();
				break;
			case 3:
				// Final pick: the id in msg.obj is sent on exactly as onPostExecute sends the
				// current id when a level comes back empty.
				layer = 1;
				Intent intent2;
				if (flag==0) {
					intent2 = new Intent(YxqAreaActivity.this,YxqContactInsertActivity.class); 
				}else {
					intent2 = new Intent(YxqAreaActivity.this,YxqContactModifyActivity.class);
				}
				intent2.putExtra("id", msg.obj.toString());
				intent2.putExtra("f", 1);
				intent2.putExtra("cid", cid);
				intent2.putExtra("fl", f);
				intent2.putExtra("cartid", cartid);
				startActivity(intent2);
				finish();
				YxqContactListActivity.instance.finish(); 
				break;
			default:
				break;
			}
		}
	};
}
