/*
 * Shows the goods count for one auction and sends the user on to the related screens. onCreate
 * reads the auction id and name from the launching intent and stores itself in the static instance
 * field. It then wires the four clickable views and, only when a network is available, starts
 * ShZcAsync. The task writes the reply into the shared Jsonstring and shZcOfferJsonBean fields,
 * and onPostExecute then updates the count label on the UI thread. ShZcSuccessActivity uses the
 * instance field to close this screen.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.ShZcOfferJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

public class ShZcOfferActivity extends LouisActivityBase implements View.OnClickListener {

	public static ShZcOfferActivity instance;
	private ImageView sh_zcoffer_back_about;
	private LinearLayout sh_zcoffer_offerlistxz;
	private LinearLayout sh_zcoffer_offeradd;
	private TextView sh_zcoffercount;
	private Button sh_zcoffer_btn_sumbit;

	private int auctionid = 0;
	private ShZcAsync shZcAsync;
	/**
	 * Starts as an empty bean, so a failed or empty reply still hands onPostExecute a non-null
	 * object.
	 */
	private ShZcOfferJsonBean shZcOfferJsonBean = new ShZcOfferJsonBean();
	public String Jsonstring = "";
	private String name = "";

	public Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_zcoffer);

		Intent intent = getIntent();
		// When these extras are missing, the auction id is 0 and the name becomes null instead of
		// keeping its empty default.
		auctionid = intent.getIntExtra("auctionid", 0);
		name = intent.getStringExtra("name");

		instance = this;
		gson = new Gson();
		findViewById();
		initView();

		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			shZcAsync = new ShZcAsync();
			// The query is the base string followed by the user id and the auction id; user 7 and
			// auction 42 give a URL ending in 7&aucid=42.
			shZcAsync.execute(InnerContacts.getshzcofferString
					+ LouisApplication.UserID + "&aucid=" + auctionid);
		}
	}

	private void initView() {
		sh_zcoffer_back_about.setOnClickListener(this);
		sh_zcoffer_offerlistxz.setOnClickListener(this);
		sh_zcoffer_offeradd.setOnClickListener(this);
		sh_zcoffer_btn_sumbit.setOnClickListener(this);
	}

	private void findViewById() {
		sh_zcoffer_back_about = (ImageView) findViewById(R.id.sh_zcoffer_back_about);
		sh_zcoffer_offerlistxz = (LinearLayout) findViewById(R.id.sh_zcoffer_offerlistxz);
		sh_zcoffer_offeradd = (LinearLayout) findViewById(R.id.sh_zcoffer_offeradd);
		sh_zcoffercount = (TextView) findViewById(R.id.sh_zcoffercount);
		sh_zcoffer_btn_sumbit = (Button) findViewById(R.id.sh_zcoffer_btn_sumbit);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.sh_zcoffer_back_about:
			finish();
			break;
		case R.id.sh_zcoffer_offerlistxz:
			intent = new Intent(ShZcOfferActivity.this,ShOfferKuActivity.class);
			intent.putExtra("auctionid", auctionid);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		case R.id.sh_zcoffer_offeradd:
			intent = new Intent(ShZcOfferActivity.this,ShOfferDetailActivity.class);
			intent.putExtra("auctionid", auctionid);
			intent.putExtra("name", name);
			startActivity(intent);
			LogUtil.i("-->>" + name);
			break;
		case R.id.sh_zcoffer_btn_sumbit:
			// Unlike the other two targets, the success screen receives only the name and not the
			// auction id.
			intent = new Intent(ShZcOfferActivity.this, ShZcSuccessActivity.class);
			intent.putExtra("name", name);
			startActivity(intent);
			LogUtil.i("-->>" + name);
			break;
		default:
			break;
		}
	}

	/** 异步任务 */
	private class ShZcAsync extends
			AsyncTask<String, Void, ShZcOfferJsonBean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ShZcOfferJsonBean doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// Parses only a non-empty reply. Any exception, including a parse error, is
				// printed, and the bean held before the call is returned.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					shZcOfferJsonBean = gson.fromJson(Jsonstring,
							ShZcOfferJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return shZcOfferJsonBean;
		}

		@Override
		protected void onPostExecute(ShZcOfferJsonBean result) {
			super.onPostExecute(result);
			// A count of 5 makes the label read 商品数量(5); a null result leaves the label as the
			// layout set it.
			if (result != null) {
				sh_zcoffercount.setText("商品数量("+result.getCount()+")");
			}
		}
	}

}
