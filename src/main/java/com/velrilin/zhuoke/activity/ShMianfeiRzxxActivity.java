/*
 * Shows the user's profile details fetched from the server (avatar, name, a time value and bank
 * fields) and routes the user onward. The int extra "type", kept in a static field, picks which
 * application screen the next button opens and is forwarded to the modify screen. Fetching runs in
 * SmrzTask only when the network is up at creation; the same network check decides whether any
 * button except back is wired.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.SmrzJsonBean;
import com.velrilin.zhuoke.bean.SmrzUserInfoBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ImageTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class ShMianfeiRzxxActivity extends LouisActivityBase implements View.OnClickListener{

	/**
	 * Static, so every instance shares it and each onCreate overwrites it; it is 0 when the intent
	 * has no "type" extra.
	 */
	private static int type=0;
	private ImageView smrz_back_about,smrz_touxiang_image;
	private LinearLayout smrz_modify,
	                     sh_footer_layout_gohome,
						 sh_footer_layout_gobuyer,
						 sh_footer_layout_goseller;
	private TextView smrz_name,smrz_rztime,smrz_chikaren, smrz_kaihuhang, smrz_bankno;
	private Button smrz_xiyibu_btn;
	public Gson gson;
	// 接收服务器返回信息的bean
	public String Jsonstring = "";
	public SmrzJsonBean smrzJsonBean = new SmrzJsonBean();
	public SmrzTask smrzTask;
	
	public int userid = LouisApplication.UserID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_rzxx);

		type = getIntent().getIntExtra("type", 0);
		gson = new Gson();
		findViewById();
		initView();
		
		if(NetWorkUtil.isNetworkAvailable(getApplicationContext())){
			smrzTask = new SmrzTask();
			smrzTask.execute(InnerContacts.getSmrzString + userid);
		}
		
		
	}

	private void initView() {
		smrz_back_about.setOnClickListener(this);
		// Without network at creation only the back button responds.
		if(NetWorkUtil.isNetworkAvailable(getApplicationContext())){
		    smrz_modify.setOnClickListener(this);
		    smrz_xiyibu_btn.setOnClickListener(this);
		// 底部切换导航
		    sh_footer_layout_gohome.setOnClickListener(this);
		    sh_footer_layout_gobuyer.setOnClickListener(this);
	        sh_footer_layout_goseller.setOnClickListener(this);
		}
	}

	private void findViewById() {
		smrz_back_about = (ImageView) findViewById(R.id.smrz_back_about);
		smrz_touxiang_image = (ImageView) findViewById(R.id.smrz_touxiang_image);
		smrz_name = (TextView) findViewById(R.id.smrz_name);
		smrz_rztime = (TextView) findViewById(R.id.smrz_rztime);
		smrz_chikaren = (TextView) findViewById(R.id.smrz_chikaren);
		smrz_kaihuhang = (TextView) findViewById(R.id.smrz_kaihuhang);
		smrz_bankno = (TextView) findViewById(R.id.smrz_bankno);
		smrz_modify = (LinearLayout) findViewById(R.id.smrz_modify);
		smrz_xiyibu_btn = (Button)findViewById(R.id.smrz_xiyibu_btn);
		// 底部切换导航
		sh_footer_layout_gohome = (LinearLayout) findViewById(R.id.sh_footer_layout_gohome);
		sh_footer_layout_gobuyer = (LinearLayout) findViewById(R.id.sh_footer_layout_gobuyer);
		sh_footer_layout_goseller = (LinearLayout) findViewById(R.id.sh_footer_layout_goseller);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sh_footer_layout_gohome:
			goToHome();
			break;
		case R.id.sh_footer_layout_gobuyer:
			goToBuyer();
			break;
	    case R.id.sh_footer_layout_goseller:
			ToastUtil.showShort(ShMianfeiRzxxActivity.this, "你还未申请店铺功能!");
			break;
	   case R.id.smrz_back_about:
		   finish();
		   break;
	  case R.id.smrz_modify:
		   //跳转到修改页面
		  Intent itent =new Intent(ShMianfeiRzxxActivity.this,YxqSmrzModfiyActivity.class);
		  // "f" is always 1 from this screen, and the current type is passed along unchanged.
		  itent.putExtra("f", 1);
		  itent.putExtra("type", type);
		  startActivity(itent);
		 break;
	 case R.id.smrz_xiyibu_btn:
		 //跳转到申请页面
		 if(type==0){
			 Intent itent1 =new Intent(ShMianfeiRzxxActivity.this,ShMianfeiDianpuActivity.class);
			 startActivity(itent1);
		 }else if(type==1){
			 Intent itent2 =new Intent(ShMianfeiRzxxActivity.this,ShWangpuActivity.class);
			 startActivity(itent2);
		 }else{
			 Intent itent3 =new Intent(ShMianfeiRzxxActivity.this,ShArtOrganInActivity.class);
			 startActivity(itent3);
		 }
	  }

   }
	
    public void goToBuyer() {
		Intent intent = new Intent(ShMianfeiRzxxActivity.this,
				YxqMemberActivity.class);
		startActivity(intent);
	}
	
	public void goToHome() {
		Intent intent = new Intent(ShMianfeiRzxxActivity.this,
				ZLHomeActivity.class);
		startActivity(intent);
	}
	
	public class SmrzTask extends AsyncTask<String, Void, SmrzJsonBean> {

		@Override
		protected SmrzJsonBean doInBackground(String... params) {

			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					smrzJsonBean = gson.fromJson(Jsonstring,
							SmrzJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// On an exception or empty response this returns the earlier bean, so the dialog is
			// still hidden in onPostExecute.
			return smrzJsonBean;
		}

		@Override
		protected void onPostExecute(SmrzJsonBean result) {

			super.onPostExecute(result);

			SmrzUserInfoBean userinfo = (result == null ? null : result
					.getUserinfo());
			if (userinfo != null) {
				// Local variable holding the same view as the field; the anonymous listener below
				// captures it.
				ImageView smrz_touxiang_image =(ImageView)findViewById(R.id.smrz_touxiang_image);
				try {
					// A malformed ImagesSmallurl throws MalformedURLException, which is caught, so
					// the text fields below are still filled.
					ImageTool.onLoadImage(new URL(userinfo.ImagesSmallurl), new ImageTool.OnLoadImageListener() {  
			             @Override
			             public void OnLoadImage(Bitmap bitmap, String bitmapPath) {  
			                  // A null bitmap leaves the layout's image unchanged.
			                  if (bitmap != null) {  
			                	  smrz_touxiang_image.setImageBitmap(bitmap);  
			                  }  
			             }
			        });
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				// Concatenating with "" turns the value into text; a null String field shows as
				// the word null.
				smrz_name.setText(userinfo.Name+"");
				// The value is shown with the suffix 年 appended.
				smrz_rztime.setText(userinfo.AuthenticationTime+"年");
				// The card holder field shows the same Name value as the name field.
				smrz_chikaren.setText(userinfo.Name+"");
				smrz_kaihuhang.setText(userinfo.Bankdeposit+"");
				smrz_bankno.setText(userinfo.BankNo+"");
			}

			DialogUtil.hideLoadingGif();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.showLoadingGif(ShMianfeiRzxxActivity.this, "");
		}
	}

	

}
