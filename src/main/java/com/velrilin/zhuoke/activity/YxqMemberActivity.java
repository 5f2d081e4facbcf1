/*
 * Member-center screen: on creation it fetches the signed-in user's profile with a background
 * task. It then fills in the nickname, avatar, order counts and balance, and stores the real-name
 * flag and shop status that later gate several buttons. Every tappable view routes through one
 * onClick switch, which mostly opens other screens with state extras. Nickname edits go out as a
 * static Volley request whose URL is the static insertsString with the encoded name appended.
 * Avatar changes run through a camera-or-album chooser, onActivityResult, a save-to-file step and
 * a crop screen, after which a handler message carrying the cropped path redraws the avatar as a
 * circle.
 */
package com.velrilin.zhuoke.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.MemberInfoBean;
import com.velrilin.zhuoke.bean.MemberInfoJsonBean;
import com.velrilin.zhuoke.bean.OrderBackBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.tools.ImageTool;
import com.velrilin.zhuoke.utils.DateUtil;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.ImageUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * @Description: (会员中心)
 */
public class YxqMemberActivity extends LouisActivityBase implements View.OnClickListener {
	
	/**
	 * Set in onCreate and read by NickeTijiao's static callbacks and as the toast context, so it
	 * points at the most recently created member screen.
	 */
	public static YxqMemberActivity instance;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	
	private ImageView member_top_touxiang_image;
	/**
	 * Static so the static NickeTijiao response listener can write the updated nickname into it.
	 */
	private static TextView member_top_nickname;
	private ImageButton member_top_shoucang_btn;
	private ImageButton member_top_shoppingcart_btn;
	private ImageButton member_top_jifen_btn;
	private Button member_zhengzaipai_btn;
	private Button member_yijieshu_btn;
	private Button member_paimaiorder_daifukuan_btn;
	private Button member_paimaiorder_daifahuo_btn;
	private Button member_paimaiorder_daishouhuo_btn;
	private Button member_flah_daifukuan_btn;
	private Button member_flah_daifahuo_btn;
	private Button member_flah_daishouhuo_btn;
	private LinearLayout member_putongorder_btn;
	private LinearLayout member_zhanghu_yue_btn;
	private ImageButton member_songpai_btn;
	private ImageButton member_jianbao_btn;
	private ImageButton member_daikuan_btn;
	private LinearLayout member_shinghmingrenzheng_btn;
	private LinearLayout member_maijiazhongxin_btn;
	private LinearLayout member_shezhi_btn;
	private LinearLayout member_helpcenter_btn;
	
	public MemberTask membertask;
	/**
	 * Raw body of the last profile response, written on the task's worker thread.
	 */
	public String Jsonstring="";
	/**
	 * Starts as an empty bean, so doInBackground returns this default when the response is empty
	 * or parsing fails.
	 */
	public MemberInfoJsonBean memberInfojsonBean = new MemberInfoJsonBean();
	/**
	 * Copied once when the activity object is constructed; a later change to
	 * LouisApplication.UserID only reaches a new instance.
	 */
	public int userid = LouisApplication.UserID;
	/**
	 * Nickname-update URL: base plus user id, set in onCreate, extended with a NickName query for
	 * one submission and then reset.
	 */
	private static String insertsString;
	public String jiekouurlString;
	public static String webAppUrl_ReturnUserImage = ZLHomeActivity.webAppBaseUrl + "/UserInfo/ReturnUserImage";
	public static final int REQUESTCODE_TAKE_PHOTO = 10000;
	public static final int REQUESTCODE_GET_IMAGE = 10002;
	public static final int NOTICE_BTN_VISBILE = 100001;
	public Gson gson;
	/**
	 * Real-name status string from the server; it starts as false and checks use contains("true"),
	 * so the appraisal and loan entries stay locked until the profile load reports otherwise.
	 */
	public String flag = "false";
	/**
	 * Last loaded or entered nickname; it prefills the edit dialog and is displayed after a
	 * successful update.
	 */
	public static String nickname = "";
	private static OrderBackBean orderBackBean = new OrderBackBean();
	private Context mContext;
	/**
	 * Shop status from the profile; it starts at 0, so Tiaozhuan shows the under-review toast
	 * until the load delivers another value.
	 */
	private int state = 0;
	private AlertDialog dialog;
	/**
	 * Read once at construction; getPhotoByCameraZoom tests this stored value instead of
	 * re-reading the storage state.
	 */
	private String environmentState = Environment.getExternalStorageState();
	/**
	 * Folder on external storage where images are saved before cropping; the two subfolders below
	 * keep camera copies and album copies apart.
	 */
	private String ZhuokeImagePath = Environment.getExternalStorageDirectory()
			+ "/velrilin/zhuoke/image/";
	private String cameraPhotoPath = ZhuokeImagePath + "CameraPhoto/";
	private String albumPhotoTempPath = ZhuokeImagePath + "AlbumPhoto/";
	
	
	/**
	 * Views must be looked up before initView attaches listeners. Without a network no URL is
	 * built and no task runs, so the counts keep their layout text and flag and state keep their
	 * defaults.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_member);
		gson = new Gson();
		instance = this;
		findViewById();
		initView();
		if(!NetWorkUtil.isNetworkAvailable(getApplicationContext())){
		}else{
		// Both URLs end with the numeric user id; for user 42 each is its base string followed by
		// 42.
		insertsString = InnerContacts.getmembernicknameString+userid;
		jiekouurlString = InnerContacts.getMemberString + userid;
		membertask=new MemberTask();
		// The task shows a loading animation, posts to the URL off the main thread and fills the
		// views in onPostExecute.
		membertask.execute(jiekouurlString);
		}
	}
	
	/**
	 * Routes each listed view to this class's onClick; a view left out here never reaches that
	 * switch.
	 */
	private void initView() {
		// 个人中心头像
		member_top_touxiang_image.setOnClickListener(this);
		// 用户昵称
		member_top_nickname.setOnClickListener(this);
		// 收藏
		member_top_shoucang_btn.setOnClickListener(this);
		// 购物车
		member_top_shoppingcart_btn.setOnClickListener(this);
		// 积分
		member_top_jifen_btn.setOnClickListener(this);
		// 正在拍
		member_zhengzaipai_btn.setOnClickListener(this);
		// 以结束
		member_yijieshu_btn.setOnClickListener(this);
		//待付款
		member_paimaiorder_daifukuan_btn.setOnClickListener(this);
		//待发货
		member_paimaiorder_daifahuo_btn.setOnClickListener(this);
		//待收货
		member_paimaiorder_daishouhuo_btn.setOnClickListener(this);
		//秒拍 -- 待付款
		member_flah_daifukuan_btn.setOnClickListener(this);
		//秒拍 -- 待发货
		member_flah_daifahuo_btn.setOnClickListener(this);
		//秒拍 -- 待收货
		member_flah_daishouhuo_btn.setOnClickListener(this);
		// 普通订单
		member_putongorder_btn.setOnClickListener(this);
		// 账户余额
		member_zhanghu_yue_btn.setOnClickListener(this);
		// 送拍
		member_songpai_btn.setOnClickListener(this);
		
		// 鉴宝
		member_jianbao_btn.setOnClickListener(this);
		
		// 贷款
		member_daikuan_btn.setOnClickListener(this);
		
		// 实名认证
		member_shinghmingrenzheng_btn.setOnClickListener(this);
		// 卖家中心
		member_maijiazhongxin_btn.setOnClickListener(this);
		// 设置
		member_shezhi_btn.setOnClickListener(this);
		// 帮助中心
		member_helpcenter_btn.setOnClickListener(this);
		
	}
	
	
	/**
	 * Caches each layout view in a field; the count TextViews are looked up later, in
	 * MemberTask.onPostExecute.
	 */
	private void findViewById() {
		// 头像
		member_top_touxiang_image = (ImageView)findViewById(R.id.member_top_touxiang_image);
		// 昵称
		member_top_nickname= (TextView)findViewById(R.id.member_top_nickname);
		//收藏
		member_top_shoucang_btn= (ImageButton)findViewById(R.id.member_top_shoucang_btn);
		// 购物车
		member_top_shoppingcart_btn= (ImageButton)findViewById(R.id.member_top_shoppingcart_btn);
		// 积分
		member_top_jifen_btn= (ImageButton)findViewById(R.id.member_top_jifen_btn);
		// 正在拍
		member_zhengzaipai_btn= (Button)findViewById(R.id.member_zhengzaipai_btn);
		// 已结束
		member_yijieshu_btn= (Button)findViewById(R.id.member_yijieshu_btn);
		// 待付款
		member_paimaiorder_daifukuan_btn= (Button)findViewById(R.id.member_paimaiorder_daifukuan_btn);
		// 待发货
		member_paimaiorder_daifahuo_btn= (Button)findViewById(R.id.member_paimaiorder_daifahuo_btn);
		// 待收货
		member_paimaiorder_daishouhuo_btn= (Button)findViewById(R.id.member_paimaiorder_daishouhuo_btn);
		// 秒拍-待付款
		member_flah_daifukuan_btn= (Button)findViewById(R.id.member_flah_daifukuan_btn);
		// 秒拍-待发货
		member_flah_daifahuo_btn= (Button)findViewById(R.id.member_flah_daifahuo_btn);
		// 秒拍-待收货
		member_flah_daishouhuo_btn= (Button)findViewById(R.id.member_flah_daishouhuo_btn);
		// 普通订单
		member_putongorder_btn= (LinearLayout)findViewById(R.id.member_putongorder_btn);
		// 账户余额
		member_zhanghu_yue_btn= (LinearLayout)findViewById(R.id.member_zhanghu_yue_btn);
		// 送拍
		member_songpai_btn= (ImageButton)findViewById(R.id.member_songpai_btn);
		// 鉴宝
		member_jianbao_btn= (ImageButton)findViewById(R.id.member_jianbao_btn);
		// 贷款
		member_daikuan_btn= (ImageButton)findViewById(R.id.member_daikuan_btn);
		// 实名认证
		member_shinghmingrenzheng_btn= (LinearLayout)findViewById(R.id.member_shinghmingrenzheng_btn);
		// 卖家中心
		member_maijiazhongxin_btn= (LinearLayout)findViewById(R.id.member_maijiazhongxin_btn);
		//设置
		member_shezhi_btn= (LinearLayout)findViewById(R.id.member_shezhi_btn);
		//帮助中心
		member_helpcenter_btn= (LinearLayout)findViewById(R.id.member_helpcenter_btn);
	}


	/**
	 * Dispatches on view id. Most branches start a screen and pass extras, such as type 0 or 1 for
	 * ongoing or ended auctions and state 1, 2 or 3 for order tabs; the appraisal, loan and
	 * verification entries branch on flag instead.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			// 用户头像
			case R.id.member_top_touxiang_image:
				goToEditPhoto();
				break;
			// 用户昵称
			case R.id.member_top_nickname:
				// Prefilled with the last loaded nickname so the user edits it rather than
				// retyping it.
				final EditText et = new EditText(this);
				et.setText(nickname);
				new AlertDialog.Builder(
						this).setTitle("昵称")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(et)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								String input = et
										.getText()
										.toString();
								if (input.equals("")) {
									Toast.makeText(
											getApplicationContext(),
											"请输入昵称！",
											Toast.LENGTH_LONG)
											.show();
									// Setting the dialog's inherited mShowing field to false makes
									// the button's automatic dismiss do nothing, so the dialog
									// stays open for another try after an empty entry; if the
									// field lookup fails, the exception is printed and the dialog
									// closes as usual.
									try {
										Field field = dialog
												.getClass()
												.getSuperclass()
												.getDeclaredField(
														"mShowing");
										field.setAccessible(true);
										field.set(
												dialog,
												false);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									String nc = "";
									nickname = input;
									try {
										Field field = dialog
												.getClass()
												.getSuperclass()
												.getDeclaredField(
														"mShowing");
										// Restoring mShowing to true lets the dialog close
										// normally after a non-empty entry.
										field.setAccessible(true);
										field.set(
												dialog,
												true);
										// URL-encodes the name as UTF-8, so "a b" becomes a+b; on
										// failure nc stays empty and an empty NickName is sent.
										nc = URLEncoder
												.encode(input,
														"UTF-8");
									} catch (Exception e) {
										e.printStackTrace();
									}
									// The name travels in the query string; the params map stays
									// empty, so the POST body carries no fields.
									insertsString += "&NickName="+nc;
									
									Map<String, String> params=new HashMap<String, String>();
									NickeTijiao(mContext, params);
									
									// The request has already taken the full URL at construction,
									// so resetting here keeps the next submission from appending a
									// second NickName.
									insertsString = InnerContacts.getmembernicknameString+userid;
									
								}
							}
						}).setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								// Cancel also sets mShowing to true, so a dialog held open by an
								// earlier empty entry can close.
								try {
									Field field = dialog
											.getClass()
											.getSuperclass()
											.getDeclaredField(
													"mShowing");
									field.setAccessible(true);
									field.set(dialog,
											true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).show();
				break;
				
				// 收藏
			case R.id.member_top_shoucang_btn:
				// 转入收藏
				Intent itent = new Intent(YxqMemberActivity.this,YxqShouCangActivity.class);
				startActivity(itent);
				break;
				
				// 购物车
			case R.id.member_top_shoppingcart_btn:
				// 转入购物车
				Intent itent1 = new Intent(YxqMemberActivity.this,YxqCartActivity.class);
				startActivity(itent1);
				break;
				
				// 积分
			case R.id.member_top_jifen_btn:
				// 转入积分
				Intent itent2 = new Intent(YxqMemberActivity.this,YxqJifenActivity.class);
				startActivity(itent2);
				break;
				
				// 正在拍
			case R.id.member_zhengzaipai_btn:
				// 转入我的拍卖（正在拍）
				Intent itent3 = new Intent(YxqMemberActivity.this,PbbAuctioningActivity.class);
				itent3.putExtra("type", "0");
				startActivity(itent3);
				break;
				
				// 以结束
			case R.id.member_yijieshu_btn:
				// 转入我的拍卖（结束的）
				Intent itent4 = new Intent(YxqMemberActivity.this,PbbAuctioningActivity.class);
				itent4.putExtra("type", "1");
				startActivity(itent4);
				break;
				
				// 待付款
			case R.id.member_paimaiorder_daifukuan_btn:
				// 转入拍卖订单
				Intent itent5 = new Intent(YxqMemberActivity.this,PbbPaiMaiActivity.class);
				// 1代表待付款，2代表待发货，3代表待收货
				itent5.putExtra("state", "1");
				startActivity(itent5);
				break;

				// 待发货
			case R.id.member_paimaiorder_daifahuo_btn:
				// 转入拍卖订单
				Intent itent6 = new Intent(YxqMemberActivity.this,PbbPaiMaiActivity.class);
				// 1代表待付款，2代表待发货，3代表待收货
				itent6.putExtra("state", "2");
				startActivity(itent6);
				break;

				// 待收货
			case R.id.member_paimaiorder_daishouhuo_btn:
				// 转入拍卖订单
				Intent itent7 = new Intent(YxqMemberActivity.this,PbbPaiMaiActivity.class);
				// 1代表待付款，2代表待发货，3代表待收货
				itent7.putExtra("state", "3");
				startActivity(itent7);
				break;

				//秒拍 -- 待付款
			case R.id.member_flah_daifukuan_btn:
				// 转入秒拍订单
				Intent itent8 = new Intent(YxqMemberActivity.this,PbbMiaoPaiActivity.class);
				// 1代表待付款，2代表待发货，3代表待收货
				itent8.putExtra("state", "1");
				startActivity(itent8);
				break;
				
				//秒拍 -- 待发货
			case R.id.member_flah_daifahuo_btn:
				// 转入秒拍订单
				Intent itent9 = new Intent(YxqMemberActivity.this,PbbMiaoPaiActivity.class);
				// 1代表待付款，2代表待发货，3代表待收货
				itent9.putExtra("state", "2");
				startActivity(itent9);
				break;
				
				// 秒拍 -- 待收货
			case R.id.member_flah_daishouhuo_btn:
				// 转入秒拍订单
				Intent itent10 = new Intent(YxqMemberActivity.this,PbbMiaoPaiActivity.class);
				// 1代表待付款，2代表待发货，3代表待收货
				itent10.putExtra("state", "3");
				startActivity(itent10);
				break;
				
				// 普通订单
			case R.id.member_putongorder_btn:
				// 转入订单
				Intent itent11 = new Intent(YxqMemberActivity.this,YxqOrderActivity.class);
				startActivity(itent11);
				break;
				
				// 账户余额
			case R.id.member_zhanghu_yue_btn:
				// 转入余额
				Intent itent12 = new Intent(YxqMemberActivity.this,YxqYueYindaoActivity.class);
				// Passes the real-name flag string on so the balance screen can branch on it.
				itent12.putExtra("flag", flag);
				startActivity(itent12);
				break;
				
				// 送拍
			case R.id.member_songpai_btn:
				// 转入送拍
				Intent itent13 = new Intent(YxqMemberActivity.this,YxqSongPaiActivity.class);
				startActivity(itent13);
				break;
				
				// 鉴宝
			case R.id.member_jianbao_btn:
				// Opens appraisal only after the profile has reported real-name verification;
				// otherwise a toast asks the user to verify first.
				if(flag.contains("true")){
					// 转入鉴宝
					Intent itent14 = new Intent(YxqMemberActivity.this,YxqJianBaoActivity.class);
					startActivity(itent14);
				}else{
					ToastUtil.show(instance, "你还未实名认证，请实名认证后再来操作", Toast.LENGTH_LONG);
				}
				break;
				
				// 贷款
			case R.id.member_daikuan_btn:
				if(flag.contains("true")){
					// 转入贷款
					Intent itent15 = new Intent(YxqMemberActivity.this,YxqDaiKuanActivity.class);
					startActivity(itent15);
				}else{
					ToastUtil.show(instance, "你还未实名认证，请实名认证后再来操作", Toast.LENGTH_LONG);
				}
				break;
				
				// 实名认证
			case R.id.member_shinghmingrenzheng_btn:
				Intent itent16;
				// Verified users get the finished-verification screen and others get the
				// verification form.
				if(flag.contains("true")){
					// 转入认证
					itent16 = new Intent(YxqMemberActivity.this,YxqSmrzEndActivity.class);
				}else{
					// 转入认证
					 itent16 = new Intent(YxqMemberActivity.this,YxqSmrzActivity.class);
				}
				startActivity(itent16);
				break;
				
				// 卖家中心
			case R.id.member_maijiazhongxin_btn:
				// Where seller center leads depends on the shop status loaded into state.
				Tiaozhuan();
				break;
				
				// 设置
			case R.id.member_shezhi_btn:
				Intent itent18 = new Intent(YxqMemberActivity.this,YxqShezhiActivity.class);
				startActivity(itent18);
				break;
				
				// 帮助中心
			case R.id.member_helpcenter_btn:
				Intent itent19 = new Intent(YxqMemberActivity.this,YxqHelpCenterActivity.class);
				startActivity(itent19);
				break;
		}
	}
	
	/**
	 * Maps the shop status to an action: 0 shows an under-review toast, 1 and 3 open the seller
	 * center, 2 opens ShMemberIndexMfActivity, -1 starts the service-fee payment, -4 opens the
	 * shop application, and any other value shows an error toast.
	 */
	private void Tiaozhuan() {
		if(state==0){
			//审核中
			ToastUtil.show(instance, "你的店铺正在审核中", Toast.LENGTH_LONG);
		}else if(state==1){
			goToSeller();
		}else if(state==2){
			Intent itent = new Intent(YxqMemberActivity.this, ShMemberIndexMfActivity.class);
			startActivity(itent);
		}else if(state==3){
			goToSeller();
		}else if(state==-1){
			//未缴纳服务费（跳转服务费）
			ToastUtil.show(instance, "你还未缴那服务费", Toast.LENGTH_LONG);
			
			// Draws up to 1000 numbers in 0–999 and keeps the first that is at least 100, so the
			// suffix has three digits; if no draw qualifies, it stays 000.
			Random rdm = new Random();
			String rd = "000";
			for (int i = 0; i < 1000; i++) {
				int rdom = rdm.nextInt(1000);
				if (rdom >= 100) {
					rd = Integer.toString(rdom);
					break;
				}
			}
			// A fourteen-digit timestamp in the GMT+8 zone whatever the device setting; with a
			// suffix such as 437 it makes a 17-character order number.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			String timeStr = dateFormat.format(new Date());
			String orderStr = timeStr + rd;
			// The timestamp and the order number travel together to the payment screen, with ext2
			// set to 1.
			Intent intent = new Intent(instance,ZLSelectPayChongActivity.class);
			intent.putExtra("timeStr", timeStr);
			intent.putExtra("orderStr", orderStr);
			intent.putExtra("ext2", "1");
			startActivity(intent);

		}else if(state==-4){
			//未申请店铺
			Intent itent = new Intent(YxqMemberActivity.this,YxqSellerapplicationActivity.class);
			startActivity(itent);
		}else{
			//程序异常
			ToastUtil.show(instance, "你的申请的店铺出现异常，请联系管理员", Toast.LENGTH_LONG);
		}
	}

	public void goToSeller() {
		Intent intent = new Intent(YxqMemberActivity.this,ShMemberIndexActivity.class);
		startActivity(intent);
	}

	protected void goToEditPhoto() {
		selectPhoto();
	}
	
	/**
	 * Builds the chooser once and reuses it; the isShowing check avoids showing it again when the
	 * avatar is tapped repeatedly. Item 0 is the camera and any other item the album.
	 */
	private void selectPhoto()
	{
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).setTitle("更换头像")  
            .setItems(new String[]{"相机","相册"},  
                    new DialogInterface.OnClickListener() {  
                        @Override  
                        public void onClick(DialogInterface dialog,int which) {
                        	if(which == 0){
                        		getPhotoByCameraZoom();
                        	}else{
                        		getPhotoFromAlbum();
                        	}
                        }  
                    })  
            .create();
		}
		if(!dialog.isShowing())
		{
			dialog.show();
		}

	}
	
	protected void getPhotoByCameraZoom(){
		// Without mounted external storage the captured image could not be saved under
		// cameraPhotoPath, so the camera is not started.
		if(environmentState.equals(Environment.MEDIA_MOUNTED))
		{
			// No output file is supplied, so the camera app returns a small thumbnail in the
			// result's data extra, which getPhotoFromAlbumBack handles.
			Intent intentCameraZoom = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intentCameraZoom, REQUESTCODE_TAKE_PHOTO);
		}
		else
		{
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",
					Toast.LENGTH_LONG).show();
		}
	}
	
	protected void getPhotoFromAlbum()
	{
		// Asks any picker for an image; the result arrives under REQUESTCODE_GET_IMAGE.
		Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);  
					        intentAlbum.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI , "image/*");  
					        startActivityForResult(intentAlbum, REQUESTCODE_GET_IMAGE);
	}
	
	/*
	 * 跳转 TO UserInfo Aty
	 */
	public void goToUserInfo() {
		// Starts a fresh member screen, which reruns onCreate and reloads the profile with the
		// user id current at that moment.
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(YxqMemberActivity.this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}
	
	/*
	 * 跳转登录页面
	 */
	public void goToLoginAtyWithStr(String msg, int requestcode) {
		// Shows and logs the message, then opens login expecting a result under the given request
		// code.
		ToastUtil.showShort(this, msg);
		LogUtil.i(msg);
		goToLoginAtyForResult(requestcode);
	}
	
	/*
	 * 跳转登录界面,带返回结果
	 */
	public void goToLoginAtyForResult(int requestCode) {
		// The login result comes back through onActivityResult, where REQUEST_CODE_BACK_LOGIN_L
		// reopens this screen.
		Intent intent = new Intent(YxqMemberActivity.this, ZLLoginActivity.class);
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(YxqMemberActivity.this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:" + requestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are skipped before any handler reads data. The camera request code is
		// handled by getPhotoFromAlbumBack and the album request code by getPhotoByCameraZoomBack.
		if(resultCode!=RESULT_CANCELED){
			switch (requestCode) {

			case REQUESTCODE_TAKE_PHOTO:
				getPhotoFromAlbumBack(data);
				break;

			case REQUESTCODE_GET_IMAGE:
				getPhotoByCameraZoomBack(data);
				break;
				/*
				 * 返回登录界面
				 */
			case REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				goToUserInfo();
				break;
			}
		}

	}
	
	/**
	 * Handles the album result. A returned Uri is decoded to a full bitmap and copied to
	 * albumPhotoTempPath, while a result without a Uri falls back to the data extra, saved under
	 * cameraPhotoPath. Either way the saved path goes to the crop screen.
	 */
	protected void getPhotoByCameraZoomBack(Intent dataIntent) {
		Uri imgUri = dataIntent.getData();
		if(imgUri==null)
		{
			Bundle bundle = dataIntent.getExtras();
			if (bundle != null) {
				Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
				String imagePath =  ImageUtil.saveBitmap(bitmap, getPhotoFileName(), cameraPhotoPath);
				goToCropped(imagePath);
			} else {
				Toast.makeText(getApplicationContext(), "err****imgUri="+imgUri,
						Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			Bitmap bitmap = null;
			// If decoding fails, the exception is only printed and bitmap stays null when passed
			// to saveBitmap.
			try {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String picPath = ImageUtil.saveBitmap(bitmap, getPhotoFileName(), albumPhotoTempPath);
			goToCropped(picPath);
		}
	}
	
	/**
	 * Handles the camera result: the thumbnail in the data extra is saved under cameraPhotoPath,
	 * while a returned Uri is resolved to a file path without copying.
	 */
	protected void getPhotoFromAlbumBack(Intent dataIntent) {
		Uri imgUri = dataIntent.getData();
		if(imgUri==null)
		{
			Bundle bundle = dataIntent.getExtras();
			if (bundle != null) {
				Bitmap bitmap = (Bitmap) bundle.get("data");
				String imagePath =  ImageUtil.saveBitmap(bitmap, getPhotoFileName(), cameraPhotoPath);
				goToCropped(imagePath);
			} else {
				Toast.makeText(getApplicationContext(), "err****",
						Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			String imagePath = ImageUtil.getImagePathByUri(imgUri, this);
			goToCropped(imagePath);
		}
	}

	/**
	 * A timestamped png name with the IMG prefix from DateUtil, so separate saves get separate
	 * files.
	 */
	private String getPhotoFileName() {
		return DateUtil.getDateTimeStr4FileName("IMG", "png");
	}
	
	/**
	 * Cropping runs in another screen, and its result comes back through generalHandler, not
	 * onActivityResult.
	 */
	private void goToCropped(String imagePath) {
		Intent intent = new Intent(this, CroppedPhotoActivity.class);
		intent.putExtra("imagePath", imagePath);
		startActivity(intent);
	}
	
	/**
	 * Runs on the main thread. For what 112099 it closes the crop screen through its static
	 * instance and redraws the avatar from the path in msg.obj; any other what value is ignored.
	 */
	public Handler generalHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 裁剪完成后取得的头像图片路径
			case 112099:
				CroppedPhotoActivity.instance.finish();
				String imgSrcPath = msg.obj.toString();
				// 改变本地页面显示的头像
				changeHeadPhotoByPhotoPath(imgSrcPath);
				break;
			}
		}
	};
	
	/*
	 * 改变本地页面显示的头像
	 */
	protected void changeHeadPhotoByPhotoPath(String photoPath) {
		// Decodes the file and rounds its corners with a radius of half the height; a 200×200 crop
		// gets radius 100 and becomes a circle, while a wider image gets rounded pill-shaped ends.
		LogUtil.i("louisxx=zhu=changeHeadPhotoByPhotoPath:" + photoPath);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(
				BitmapFactory.decodeFile(photoPath));

		// 圆角与正圆
		Bitmap bitmap = ImageUtil.getRoundedCornerBitmap(bitmapDrawable.getBitmap(),
				bitmapDrawable.getBitmap().getHeight() / 2);

		member_top_touxiang_image.setImageBitmap(bitmap);

	}
	
	/**
	 * Loads the profile: onPreExecute shows a loading animation, doInBackground posts the URL and
	 * parses the JSON, and onPostExecute applies the result on the main thread and then hides the
	 * animation.
	 */
	public class MemberTask extends AsyncTask<String,Void,MemberInfoJsonBean>{
		
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.showLoadingGif(YxqMemberActivity.this, "");
			}
	    protected void onPostExecute(MemberInfoJsonBean memberInfoj) {	
		   super.onPostExecute(memberInfoj);
		   MemberInfoBean member = null;
		   if(memberInfoj == null ){
			   member = null;
				}else{
					member = memberInfoj.getMemberInfo();
				}
		   
			// Only a bean that carries member info updates flag, state and the views; otherwise
			// the screen keeps its defaults.
			if (member!= null) {
				//是否实名认证
				flag = memberInfoj.getSmRz();
				//店铺状态
				state = memberInfoj.getStatus();
				
						if (member != null) {
							nickname = member.NickName;
							// 昵称
							if (member.NickName.equals("")) {
								member_top_nickname.setText(member.Name);
							} else {
								member_top_nickname.setText(member.NickName);
							}
							
							// 多线程加载图片
							try {
								// The avatar is fetched asynchronously; the callback replaces the
								// image only when a bitmap arrived, so a failed download keeps the
								// layout's default.
								ImageTool.onLoadImage(new URL(member.Imagesrc),
										new ImageTool.OnLoadImageListener() {

											@Override
											public void OnLoadImage(Bitmap bitmap,
													String bitmapPath) {
												if (bitmap != null) {
													member_top_touxiang_image
															.setImageBitmap(bitmap);
												}
												
											}
										});
							} catch (MalformedURLException e1) {
								e1.printStackTrace();
							}
							
							// 收藏数量
							TextView member_shoucang_count = (TextView)findViewById(R.id.member_shoucang_count);
							// Each count is shown in parentheses, so 3 favourites appear as (3).
							member_shoucang_count.setText("(" + member.ShoucangCount
									+ ")");

							// 购物车数量
							TextView member_shoppingcart_count = (TextView)findViewById(R.id.member_shoppingcart_count);
							member_shoppingcart_count.setText("("+ member.ShoppingCartCount
									+ ")");

							// 积分数量
							TextView member_jifen_count = (TextView)findViewById(R.id.member_jifen_count);
							member_jifen_count.setText("("+ member.Jifen
									+ ")");

							// 拍卖正在拍的数量
							TextView member_zhengzaipai_count = (TextView)findViewById(R.id.member_zhengzaipai_count);
							member_zhengzaipai_count.setText("("+ member.NowPai
									+ ")");

							// 拍卖已结束的数量
							TextView member_yijieshu_count = (TextView)findViewById(R.id.member_yijieshu_count);
							member_yijieshu_count.setText("("+ member.EndPai
									+ ")");

							// 拍卖待付款的数量
							TextView member_paimaiorder_daifukuan = (TextView)findViewById(R.id.member_paimaiorder_daifukuan);
							member_paimaiorder_daifukuan.setText("("+ member.AuctiondfkCount
									+ ")");
							// 拍卖待发货的数量
							TextView member_paimaiorder_daifahuo = (TextView)findViewById(R.id.member_paimaiorder_daifahuo);
							member_paimaiorder_daifahuo.setText("("+ member.AuctiondfhCount
									+ ")");
							// 拍卖待收获的数量
							TextView member_paimaiorder_daishouhuo = (TextView)findViewById(R.id.member_paimaiorder_daishouhuo);
							member_paimaiorder_daishouhuo.setText("("+ member.AuctiondshCount
									+ ")");
							
							// 秒拍待付款的数量
							TextView member_flah_daifukuan = (TextView)findViewById(R.id.member_flah_daifukuan);
							member_flah_daifukuan.setText("("+ member.FlahdfkCount
									+ ")");
							// 秒拍待发货的数量
							TextView member_flah_daifahuo = (TextView)findViewById(R.id.member_flah_daifahuo);
							member_flah_daifahuo.setText("("+ member.FlahdfhCount
									+ ")");
							// 秒拍待收获的数据
							TextView member_flah_daishouhuo = (TextView)findViewById(R.id.member_flah_daishouhuo);
							member_flah_daishouhuo.setText("("+ member.FlahdshCount
									+ ")");
							
							// 账户余额
							TextView member_zhanghu_yue = (TextView)findViewById(R.id.member_zhanghu_yue);
							// The balance is shown as the server sends it, without parentheses.
							member_zhanghu_yue.setText(member.Balance);
							}
				}
			// Reached whether or not member info arrived, so the loading animation is hidden on
			// both paths.
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected MemberInfoJsonBean doInBackground(String... params) {
			try {
				 // Posts with the stored login id attached; any exception, including a parse
				 // error, is printed and the previous bean is returned.
				 Jsonstring=HttpUtil.doLouisPostBackStrWithLoginID(params[0].toString());
				 // An empty body skips parsing and leaves memberInfojsonBean as it was.
				 if(Jsonstring.equals("")||!(Jsonstring.length()>0)){
				 }else{
					memberInfojsonBean = gson.fromJson(Jsonstring, MemberInfoJsonBean.class); 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return memberInfojsonBean;
		}

	}
	
	/**
	 * 
	 * @Description: (昵称提交)
	 * @param context
	 * @param params
	 *  
	 */
public static void NickeTijiao(final Context context,final Map<String, String> params){
	// Posts to insertsString as it stands at construction, so the caller must append NickName
	// first.
	StringRequest mStringRequest4Params=new StringRequest(Request.Method.POST,
			 insertsString,
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("TAG", response);
                    Gson gson=new Gson();
                    
                    // The response must be JSON with a flag field. A null flag, or a body that
                    // does not parse, is reported as a failed update.
                    try {
                        orderBackBean=gson.fromJson(response, OrderBackBean.class);
                    } catch (Exception e) {
                        orderBackBean=null;
                        e.printStackTrace();
                    }
                    // Success needs a parsed body whose flag contains true; only then is the
                    // static nickname written to the static TextView.
                    String flag=orderBackBean!=null?orderBackBean.getFlag():null;
                    	// Hides a loading animation started elsewhere; this method does not show
                    	// one itself.
                    	DialogUtil.hideLoadingGif();
                    	if(flag!=null&&flag.contains("true")){
                    		ToastUtil.showShort(YxqMemberActivity.instance, "修改成功!");
                    		member_top_nickname.setText(nickname);
                    	}else{
                    		ToastUtil.showShort(YxqMemberActivity.instance, "修改失败!");
                    	}
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                	error.printStackTrace();
                	// The check matters because the static callback can outlive the screen; when a
                	// screen exists, NOTICE_BTN_VISBILE is posted to its handler.
                	if(YxqMemberActivity.instance!=null)
        			{
        				YxqMemberActivity.instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
        			}
                    
                }
            }
    ) {
        @Override
        protected Map<String, String> getParams()
                throws AuthFailureError {
        	
            // Returns the caller's map as the form body; when called from onClick it is empty.
            return params;
        }
    };

	// 超时重发的设置方法
	DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(20000,
			1, 1.0f);

	// 20000 ms first timeout, one retry and a backoff multiplier of 1.0: the retry's timeout grows
	// by 20000 × 1.0 to 40000 ms, so an unreachable server fails after about a minute.
	mStringRequest4Params.setRetryPolicy(retryPolicy);
    // Queued on the queue kept by LouisVolley; the listeners above run when the request finishes
    // or fails.
    LouisVolley.addToRequestQueue(mStringRequest4Params);
}
	
	
}
