/*
 * Shows the seller home screen for the logged-in user. onCreate binds the views and registers this
 * activity as the click listener for each one wired in initView. If the network is up, it starts
 * MemberIndexAsync with a URL built from LouisApplication.UserID. The task posts that URL on a
 * background thread and parses the JSON into ShMemberIndexJsonBean with Gson; back on the UI
 * thread it fills the shop image, title, score, points and four order counts. It also stores
 * IsOrgan and companyid, which later clicks read to choose and parameterize the shop and product
 * screens, while other clicks start their own activities or return to ZLHomeActivity.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.CompanyInfoBean;
import com.velrilin.zhuoke.bean.ShMemberIndexJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.text.MessageFormat;

import net.tsz.afinal.FinalBitmap;

public class ShMemberIndexActivity extends LouisActivityBase implements View.OnClickListener {

	private ImageView sh_index_maijia, sh_index_setting,
			                  // 头部
			sh_index_shop_image;// 店铺图片
	private TextView sh_index_title, sh_index_pingfen, sh_index_jifen;// 店铺标题，店铺评分，积分值
	private TextView sh_index_daifukuan_count, sh_index_daifahuo_count,
			sh_index_daishouhuo_count, sh_index_sucess_count;// 待付款数量，代发货数量,代收货数量,成功交易数量
	private LinearLayout sh_index_layout_goshop, sh_index_layout_chanpin,
			sh_index_layout_zcmanage, sh_index_layout_zhyue,
			sh_index_layout_plmanage, sh_index_layout_ggmanage,
			sh_index_layout_tzmanage, sh_index_layout_shmanage,
			sh_index_layout_dpziliao, sh_footer_layout_gohome,
			sh_footer_layout_gobuyer, sh_footer_layout_goseller; // 到店铺，商品管理，资产管理，钱包余额，评论管理，广告管理，通知管理，售后管理，店铺资料，到首页，到买家，卖家中心

	private RelativeLayout sh_index_layout_daifukuan, sh_index_layout_daifahuo,
			sh_index_layout_daishouhuo, sh_index_layout_sucess; // 待付款，代发货，代收货，成功

	public Gson gson;
	private MemberIndexAsync async;
	/**
	 * Starts as an empty bean so doInBackground has something to return when the request fails or
	 * the body is empty; a successful parse replaces it.
	 */
	private ShMemberIndexJsonBean jsonBean = new ShMemberIndexJsonBean();

	public String Jsonstring = "";
	/**
	 * {0} is the MessageFormat slot that onCreate fills with the user id.
	 */
	private String linkString = ZLHomeActivity.webAppBaseUrl
			+ "/Market/MarketDefaultJs?uid={0}";

	private FinalBitmap fb;
	private String exeString = "";

	/**
	 * Both stay 0 until the load finishes: IsOrgan comes from the top-level response and companyid
	 * from its company bean. A shop tap before then sends shopid "0" and takes the non-3 branch of
	 * goToDianpu.
	 */
	private int IsOrgan = 0, companyid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sh_member_index);

		// The views must be looked up before initView registers listeners on them, or those calls
		// would run on null fields.
		findViewById();
		initView();
		// gson and fb are created before the task starts because doInBackground parses with gson
		// and onPostExecute loads the shop image through fb; noimage shows while that image loads.
		gson = new Gson();
		fb = FinalBitmap.create(this);
		fb.configLoadingImage(R.drawable.noimage);

		// 获取用户信息
		exeString = MessageFormat.format(linkString, LouisApplication.UserID + "");
		// Without a network no request is made, so the screen keeps the layout's default texts and
		// IsOrgan and companyid stay 0.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			async = new MemberIndexAsync();
			async.execute(exeString);
		}
	}

	private void initView() {
		sh_index_maijia.setOnClickListener(this);
		sh_index_setting.setOnClickListener(this);
		sh_index_shop_image.setOnClickListener(this);
		sh_index_layout_goshop.setOnClickListener(this);
		sh_index_layout_daifukuan.setOnClickListener(this);
		sh_index_layout_daifahuo.setOnClickListener(this);
		sh_index_layout_daishouhuo.setOnClickListener(this);
		sh_index_layout_sucess.setOnClickListener(this);
		sh_index_layout_chanpin.setOnClickListener(this);
		sh_index_layout_zcmanage.setOnClickListener(this);
		sh_index_layout_zhyue.setOnClickListener(this);
		sh_index_layout_plmanage.setOnClickListener(this);
		sh_index_layout_ggmanage.setOnClickListener(this);
		sh_index_layout_tzmanage.setOnClickListener(this);
		sh_index_layout_shmanage.setOnClickListener(this);
		sh_index_layout_dpziliao.setOnClickListener(this);
		sh_footer_layout_gohome.setOnClickListener(this);
		sh_footer_layout_gobuyer.setOnClickListener(this);
		sh_footer_layout_goseller.setOnClickListener(this);
	}

	/**
	 * A no-argument helper beside Activity.findViewById(int); the calls inside pass an id, so they
	 * resolve to the framework method.
	 */
	private void findViewById() {
		sh_index_maijia = (ImageView) findViewById(R.id.sh_index_maijia);
		sh_index_setting = (ImageView) findViewById(R.id.sh_index_setting);
		sh_index_shop_image = (ImageView) findViewById(R.id.sh_index_shop_image);
		sh_index_title = (TextView) findViewById(R.id.sh_index_title);
		sh_index_layout_goshop = (LinearLayout) findViewById(R.id.sh_index_layout_goshop);
		sh_index_pingfen = (TextView) findViewById(R.id.sh_index_pingfen);
		sh_index_jifen = (TextView) findViewById(R.id.sh_index_jifen);
		sh_index_layout_daifukuan = (RelativeLayout) findViewById(R.id.sh_index_layout_daifukuan);
		sh_index_daifukuan_count = (TextView) findViewById(R.id.sh_index_daifukuan_count);
		sh_index_layout_daifahuo = (RelativeLayout) findViewById(R.id.sh_index_layout_daifahuo);
		sh_index_daifahuo_count = (TextView) findViewById(R.id.sh_index_daifahuo_count);
		sh_index_layout_daishouhuo = (RelativeLayout) findViewById(R.id.sh_index_layout_daishouhuo);
		sh_index_daishouhuo_count = (TextView) findViewById(R.id.sh_index_daishouhuo_count);
		sh_index_layout_sucess = (RelativeLayout) findViewById(R.id.sh_index_layout_sucess);
		sh_index_sucess_count = (TextView) findViewById(R.id.sh_index_sucess_count);
		sh_index_layout_chanpin = (LinearLayout) findViewById(R.id.sh_index_layout_chanpin);
		sh_index_layout_zcmanage = (LinearLayout) findViewById(R.id.sh_index_layout_zcmanage);
		sh_index_layout_zhyue = (LinearLayout) findViewById(R.id.sh_index_layout_zhyue);
		sh_index_layout_plmanage = (LinearLayout) findViewById(R.id.sh_index_layout_plmanage);
		sh_index_layout_ggmanage = (LinearLayout) findViewById(R.id.sh_index_layout_ggmanage);
		sh_index_layout_tzmanage = (LinearLayout) findViewById(R.id.sh_index_layout_tzmanage);
		sh_index_layout_shmanage = (LinearLayout) findViewById(R.id.sh_index_layout_shmanage);
		sh_index_layout_dpziliao = (LinearLayout) findViewById(R.id.sh_index_layout_dpziliao);
		sh_footer_layout_gohome = (LinearLayout) findViewById(R.id.sh_footer_layout_gohome);
		sh_footer_layout_gobuyer = (LinearLayout) findViewById(R.id.sh_footer_layout_gobuyer);
		sh_footer_layout_goseller = (LinearLayout) findViewById(R.id.sh_footer_layout_goseller);
	}

	/**
	 * Dispatches on the clicked view's id; each case either calls a helper below or starts its
	 * target activity directly with the extras that screen reads.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sh_footer_layout_gohome:
			goToHome();// 到首页
			break;
		case R.id.sh_footer_layout_gobuyer:
			goToBuyer();// 到买家
			break;
		// This already is the seller screen, so this tab shows a toast instead of navigating.
		case R.id.sh_footer_layout_goseller:
			ToastUtil.show(getApplicationContext(), "当前就是卖家中心！",
					Toast.LENGTH_LONG);
			break;
		case R.id.sh_index_maijia:
			goToBuyer();// 头部买家
			break;
		case R.id.sh_index_setting:
			// 到修改默认店铺还其他
			{
				Intent intent = new Intent(this, ShSheZhiActivity.class);
				this.startActivity(intent);
			}
			break;
		case R.id.sh_index_shop_image:
			goToDianpu(companyid);// 到点击店铺
			break;
		case R.id.sh_index_layout_goshop:
			goToDianpu(companyid);// 到点击店铺
			break;
		case R.id.sh_index_layout_daifukuan:
			// 到待付款
			{
				Intent intent = new Intent(this, ShOrderManageActivity.class);
				// The four order cards all open ShOrderManageActivity and differ only in the state
				// extra, which is 1, 2, 3 or 5.
				intent.putExtra("state", 1);
				this.startActivity(intent);
			}
			break;
		case R.id.sh_index_layout_daifahuo:
			// 到带发货
			{
				Intent intent = new Intent(this, ShOrderManageActivity.class);
				intent.putExtra("state", 2);
				this.startActivity(intent);
			}
			break;
		case R.id.sh_index_layout_daishouhuo:
			// 到带收货
			{
				Intent intent = new Intent(this, ShOrderManageActivity.class);
				intent.putExtra("state", 3);
				this.startActivity(intent);
			}
			break;
		case R.id.sh_index_layout_sucess:
			// 到成功交易
			{
				Intent intent = new Intent(this, ShOrderManageActivity.class);
				intent.putExtra("state", 5);
				this.startActivity(intent);
			}
			break;
		case R.id.sh_index_layout_chanpin:
			goToOfferKu(true);// 到商品管理
			break;
		case R.id.sh_index_layout_zcmanage:
			goToZcManage();// 到资产管理
			break;
		case R.id.sh_index_layout_zhyue:
			// 到钱包余额
			{
				Intent intent = new Intent(this, PbbYuEActivity.class);
				this.startActivity(intent);
			}
			break;
		case R.id.sh_index_layout_plmanage:
			// 到评论管理
			{
				Intent intent = new Intent(this, ShCommentActivity.class);
				this.startActivity(intent);
			}
			break;
		case R.id.sh_index_layout_ggmanage:
			// 到广告管理
			{
				Intent intent = new Intent(this, ShGuangGaoActivity.class);
				// The ad screen gets companyid as an int extra, whereas goToDianpu passes it as a
				// String under shopid.
				intent.putExtra("companyid", companyid);
				this.startActivity(intent);
			}
			break;
		case R.id.sh_index_layout_tzmanage:
			// 到通知
			{
				Intent intent = new Intent(this, ShNoticeActivity.class);
				this.startActivity(intent);
			}
			break;
		case R.id.sh_index_layout_shmanage:
			// 到售后
			{
				Intent intent = new Intent(this, ShShouHouActivity.class);
				this.startActivity(intent);
			}
			break;
		case R.id.sh_index_layout_dpziliao:
			// 到店铺资料
			{
				Intent intent = new Intent(this, ShCompanyInfoActivity.class);
				this.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 到买家
	 */
	public void goToBuyer() {
		Intent intent = new Intent(this, ZLHomeActivity.class);
		// The tab id is written to ZLHomeActivity's static field before starting it, and finish()
		// removes this screen so back does not return here; goToHome does the same with the main
		// tab.
		ZLHomeActivity.tabid = R.id.home_tab_personal;
		this.startActivity(intent);
		finish();
	}

	/**
	 * 到首页
	 */
	public void goToHome() {
		Intent intent = new Intent(this, ZLHomeActivity.class);
		ZLHomeActivity.tabid = R.id.home_tab_main;
		this.startActivity(intent);
		finish();
	}

	/**
	 * 到商品库
	 */
	private void goToOfferKu(boolean flag) {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ShOfferKuActivity.class);
		// flag is always true from this screen; IsOrgan is forwarded as loaded, or as 0 if the
		// load has not finished.
		intent.putExtra("flag", flag);
		intent.putExtra("IsOrgan", IsOrgan);
		this.startActivity(intent);
	}

	/**
	 * 到资产管理
	 */
	private void goToZcManage() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ShZcManageActivity.class);
		this.startActivity(intent);
	}

	/**
	 * 到点击店铺
	 * 
	 * @param id 店铺ID
	 **/

	private void goToDianpu(int id) {

		Intent intent = new Intent();
		// IsOrgan 3 opens ZLShopDetailActivity; any other value, including the unloaded 0, opens
		// ZLWangShopDetailActivity with iswang "1". The id is sent as a String, so companyid 42
		// becomes shopid "42".
		if (IsOrgan == 3) {
			Intent itent = new Intent(this, ZLShopDetailActivity.class);
			itent.putExtra("shopid", id + "");
			this.startActivity(itent);
		} else {
			Intent itent = new Intent(this, ZLWangShopDetailActivity.class);
			itent.putExtra("shopid", id + "");
			itent.putExtra("iswang", "1");
			this.startActivity(itent);
		}
	}

	/**
	 * 异步加载会员中心首页
	 */
	private class MemberIndexAsync extends
			AsyncTask<String, Void, ShMemberIndexJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ShMemberIndexJsonBean doInBackground(String... params) {
			// Runs off the UI thread and writes the activity's Jsonstring and jsonBean fields. Any
			// exception from the request or parse is caught and printed, and the current jsonBean
			// is returned, which on a first failed load is the empty default.
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					jsonBean = gson.fromJson(Jsonstring,
							ShMemberIndexJsonBean.class);
				}
			} catch (Exception x) {
				x.printStackTrace();
			}
			return jsonBean;
		}

		@Override
		protected void onPostExecute(ShMemberIndexJsonBean result) {
			super.onPostExecute(result);
			CompanyInfoBean bean = null;
			// result is null only if Gson produced null. Both that case and a missing company bean
			// are guarded, so a failed load leaves the views as they were.
			bean = (result == null) ? null : result.getList();
			if (result != null) {
				// IsOrgan is taken from the top level even without a company bean, so the
				// goToDianpu branch can change while companyid stays 0.
				IsOrgan = result.getIsOrgan();
			}
			if (bean != null) {
				companyid = bean.getID();
				fb.display(sh_index_shop_image, bean.getSmallImagesUrl());
				sh_index_title.setText(bean.getName());
				sh_index_pingfen.setText(bean.getTLevelsAvg());
				// Appending "" turns each value into text before setText; a bare int would instead
				// select setText(int), the string-resource overload.
				sh_index_jifen.setText(bean.getActive() + "");
				sh_index_daifukuan_count.setText(bean.getDfk() + "");
				sh_index_daifahuo_count.setText(bean.getDfh() + "");
				sh_index_daishouhuo_count.setText(bean.getDsh() + "");
				sh_index_sucess_count.setText(bean.getYcg() + "");
			}
		}

	}

}
