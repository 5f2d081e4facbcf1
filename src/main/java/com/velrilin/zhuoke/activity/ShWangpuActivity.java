/*
 * Collects a shop application: the user names the shop, picks a category from a spinner filled by
 * a background request, and chooses personal or enterprise type, where enterprise also needs five
 * certificate images. Each image slot opens a camera or gallery pick, turns the picture into a
 * local file, uploads it with UploadImageFileTask and shows a preview. The uploaded id comes back
 * through generalHandler into that slot's imageid field. The flag field links these steps, since
 * it picks the slot for both the preview and the upload task. Submitting checks the fields and
 * posts them through Volley in the static Wangpu method, which reaches the screen only through the
 * static instance set in onCreate.
 */
package com.velrilin.zhuoke.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_Send_Adapter;
import com.velrilin.zhuoke.bean.FenleiBean;
import com.velrilin.zhuoke.bean.FenleiJsonBean;
import com.velrilin.zhuoke.bean.ResultBackBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.task.UploadImageFileTask;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public class ShWangpuActivity extends LouisActivityBase implements View.OnClickListener {
	
	/**
	 * Camera request code. onActivityResult hands its result to getPhotoFromAlbumBack, while
	 * REQUESTCODE_GET_IMAGE results go to getPhotoByCameraZoomBack.
	 */
	public static final int REQUESTCODE_TAKE_PHOTO = 10000;
	public static final int REQUESTCODE_GET_IMAGE = 10002;
	
	private Spinner spinnercolor;
	private EditText wangpu_type,wangpu_dianpuname;
	
	private LinearLayout sh_footer_layout_gohome,sh_footer_layout_gobuyer,sh_footer_layout_goseller;
	
	private LinearLayout wangpu_yingyezhizhao,wangpu_zuzhijigou,wangpu_qiyeshuiwu,wangpu_cardnozm,wangpu_cardnofm;
	private LinearLayout wangpu_yingyezhizhao_btn,wangpu_zuzhijigou_btn,wangpu_qiyeshuiwu_btn,wangpu_cardnozm_btn,wangpu_cardnofm_btn;
	public static final int FINISH_UPLOAD_HEAD_PHOTO_USERINFO = 112099;
	private AlertDialog dialog;
	private ImageView wangpu_back_about,wangpu_yingyezhizhao_image,wangpu_zuzhijigou_image,wangpu_qiyeshuiwu_image,wangpu_cardnozm_image,wangpu_cardnofm_image;
	private FenleiTask fenleiTask;
	private Button wangpu_tijiao_btn;
	private Yxq_Send_Adapter send_Adapter;
	/**
	 * Category id sent as ObjectCategory. It is set to the first loaded category, then follows the
	 * spinner selection.
	 */
	private int pcid=127;
	private Context mContext;
	public Gson gson;
	public FenleiJsonBean fenleiJsonBean = new FenleiJsonBean();
	public String Jsonstring = "";
	/**
	 * 0 for personal, 1 for enterprise. Only the type dialog changes it, so until the user picks,
	 * Insert takes the personal path.
	 */
	private int IsOrgan=0;
	/**
	 * Slot index 0 to 4 of the image being picked. The slot buttons set it before the chooser
	 * opens, and UploadImage and changeHeadPhotoByPhotoPath read it later.
	 */
	private int flag=0;
	/**
	 * Static handle to the live activity, set in onCreate. Wangpu's callbacks use it for toasts,
	 * to start the payment screen and to reach generalHandler.
	 */
	public static ShWangpuActivity instance=null;
	public static final int NOTICE_BTN_VISBILE = 100001;
	public static String webAppUrl_ReturnUserImage = ZLHomeActivity.webAppBaseUrl + "/UserInfo/ReturnUserImage";
	
	/**
	 * Shared by every Wangpu call, so it holds only the latest parsed response.
	 */
	private static ResultBackBean resultBackBean = new ResultBackBean();
	
	/**
	 * Read once when the activity object is built, so getPhotoByCameraZoom does not see a card
	 * mounted later.
	 */
	private String environmentState = Environment.getExternalStorageState(); //判断SDCard是否存在
	private String ZhuokeImagePath = Environment.getExternalStorageDirectory()+ "/velrilin/zhuoke/image/"; //在SDCard上的头像保存路径
	private String cameraPhotoPath = ZhuokeImagePath+"CameraPhoto/"; //相机的头像路径
	private String albumPhotoTempPath = ZhuokeImagePath+"AlbumPhoto/"; //相册的头像路径
	
	/**
	 * Static submit URL, built in onCreate from getwangpuString plus the user id and read by
	 * Wangpu.
	 */
	private static String insertsString = "";
	/**
	 * An empty string means the slot has no uploaded image. onClick and Insert both test for it.
	 */
	private String imageid="";
	private String imageid1="";
	private String imageid2="";
	private String imageid3="";
	private String imageid4="";
	/**
	 * Copied once when the activity object is built.
	 */
	public int userid = LouisApplication.UserID;
	
	// 按开始上传时的 flag 保存上传返回的图片 id
	public Handler generalHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Empty messages carry no obj and stop here, including NOTICE_BTN_VISBILE sent from
			// Wangpu's error path.
			if (msg.obj == null) {
				return;
			}
			// msg.arg1 is the slot that the upload was started for, so the id lands in that slot
			// even if another slot was chosen since. Slots are 0 licence, 1 organisation code, 2 tax
			// registration, 3 ID front, 4 ID back; any other value drops the id.
			switch (msg.arg1) {
			case 0:
				imageid = msg.obj.toString();
				break;
			case 1:
				imageid1 = msg.obj.toString();
				break;
			case 2:
				imageid2 = msg.obj.toString();
				break;
			case 3:
				imageid3 = msg.obj.toString();
				break;
			case 4:
				imageid4 = msg.obj.toString();
				break;
				
			}
		}
	};

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_wangpu);
		gson = new Gson();
		send_Adapter = new Yxq_Send_Adapter(ShWangpuActivity.this, 0);
		// Set before any submit is possible, because Wangpu's callbacks dereference instance.
		instance = this;
		insertsString=InnerContacts.getwangpuString+userid;
		// findViewById fills the view fields that initView then wires, so it must run first.
		findViewById();
		initView();
		// Without a network the category task never runs, the spinner stays empty and pcid keeps
		// its default.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			fenleiTask = new FenleiTask();
			fenleiTask.execute(InnerContacts.getfenleiString);
		}
	}
	
	private void initView(){
		
		wangpu_type.setOnClickListener(this);
		wangpu_yingyezhizhao_btn.setOnClickListener(this);
		wangpu_zuzhijigou_btn.setOnClickListener(this);
		wangpu_qiyeshuiwu_btn.setOnClickListener(this);
		wangpu_cardnozm_btn.setOnClickListener(this);
		wangpu_cardnofm_btn.setOnClickListener(this);
		wangpu_back_about.setOnClickListener(this);
		wangpu_tijiao_btn.setOnClickListener(this);
		wangpu_yingyezhizhao_image.setOnClickListener(this);
		wangpu_zuzhijigou_image.setOnClickListener(this);
		wangpu_qiyeshuiwu_image.setOnClickListener(this);
		wangpu_cardnozm_image.setOnClickListener(this);
		wangpu_cardnofm_image.setOnClickListener(this);
		
		sh_footer_layout_gohome.setOnClickListener(this);
		sh_footer_layout_gobuyer.setOnClickListener(this);
		sh_footer_layout_goseller.setOnClickListener(this);
		
	}
	/**
	 * Overloads the framework's findViewById with no arguments and only stores views in fields.
	 */
	private void findViewById()
	{
		spinnercolor = (Spinner) findViewById(R.id.spinnercolor);
		wangpu_type =  (EditText) findViewById(R.id.wangpu_type);
		wangpu_back_about =(ImageView) findViewById(R.id.wangpu_back_about);
		wangpu_dianpuname = (EditText)findViewById(R.id.wangpu_dianpuname);
		
		//营业执照
		wangpu_yingyezhizhao=(LinearLayout) findViewById(R.id.wangpu_yingyezhizhao);
		wangpu_yingyezhizhao_image=(ImageView) findViewById(R.id.wangpu_yingyezhizhao_image);
		wangpu_yingyezhizhao_btn=(LinearLayout) findViewById(R.id.wangpu_yingyezhizhao_btn);
		
		//组织机构代码证
		wangpu_zuzhijigou=(LinearLayout) findViewById(R.id.wangpu_zuzhijigou);
		wangpu_zuzhijigou_image=(ImageView) findViewById(R.id.wangpu_zuzhijigou_image);	
		wangpu_zuzhijigou_btn=(LinearLayout) findViewById(R.id.wangpu_zuzhijigou_btn);	
		
		
		//企业税务登记证
		wangpu_qiyeshuiwu=(LinearLayout) findViewById(R.id.wangpu_qiyeshuiwu);
		wangpu_qiyeshuiwu_image=(ImageView) findViewById(R.id.wangpu_qiyeshuiwu_image);
		wangpu_qiyeshuiwu_btn=(LinearLayout) findViewById(R.id.wangpu_qiyeshuiwu_btn);		
		
		//身份正
		wangpu_cardnozm=(LinearLayout) findViewById(R.id.wangpu_cardnozm);
		wangpu_cardnozm_image=(ImageView) findViewById(R.id.wangpu_cardnozm_image);
		wangpu_cardnozm_btn=(LinearLayout) findViewById(R.id.wangpu_cardnozm_btn);
		

		//身份反
		wangpu_cardnofm=(LinearLayout) findViewById(R.id.wangpu_cardnofm);
		wangpu_cardnofm_image=(ImageView) findViewById(R.id.wangpu_cardnofm_image);
		wangpu_cardnofm_btn=(LinearLayout) findViewById(R.id.wangpu_cardnofm_btn);
		
		//提交
		wangpu_tijiao_btn=(Button) findViewById(R.id.wangpu_tijiao_btn);

		//通用底部
		sh_footer_layout_gohome= (LinearLayout) findViewById(R.id.sh_footer_layout_gohome);
		sh_footer_layout_gobuyer= (LinearLayout) findViewById(R.id.sh_footer_layout_gobuyer);
		sh_footer_layout_goseller= (LinearLayout) findViewById(R.id.sh_footer_layout_goseller);
	}
	

	@Override
	public void onClick(View v) {
		// Each image slot has a button and a preview. The button uploads only while the slot's id
		// is empty, and the preview offers deletion only while an id is present, so a slot holds
		// at most one image.
		switch (v.getId()) {         
		case R.id.sh_footer_layout_gohome:goToHome();break; 
		case R.id.sh_footer_layout_gobuyer:goToBuyer();break;
		case R.id.sh_footer_layout_goseller:ToastUtil.showShort(ShWangpuActivity.this, "你还未申请店铺功能!");break;
		case R.id.wangpu_back_about:finish();break;
		case R.id.wangpu_type:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择店铺类型");
			final String[] bankuais = { "个人", "企业" };
			builder.setItems(bankuais, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					wangpu_type.setText(bankuais[which] + "");
					// Choosing personal hides the five sections but keeps their ids. Insert then
					// sends only type, name and category, so those ids are left out.
					if (which == 0) {
						IsOrgan = 0;
						wangpu_yingyezhizhao.setVisibility(View.GONE);
						wangpu_zuzhijigou.setVisibility(View.GONE);
						wangpu_qiyeshuiwu.setVisibility(View.GONE);
						wangpu_cardnozm.setVisibility(View.GONE);
						wangpu_cardnofm.setVisibility(View.GONE);
						
					} else {
						IsOrgan = 1;
						wangpu_yingyezhizhao.setVisibility(View.VISIBLE);
						wangpu_zuzhijigou.setVisibility(View.VISIBLE);
						wangpu_qiyeshuiwu.setVisibility(View.VISIBLE);
						wangpu_cardnozm.setVisibility(View.VISIBLE);
						wangpu_cardnofm.setVisibility(View.VISIBLE);
					}
				}
			});
			builder.show();
			
			break;
			//删除图片
		case R.id.wangpu_yingyezhizhao_image:if(!imageid.equals("")){
			Delete(0);
			
		};break;
		case R.id.wangpu_yingyezhizhao_btn:
			if(imageid.equals("")){
				flag=0;
				goToEditPhoto();
			}else{
				ToastUtil.showLong(this, "只能上传一张照片！");
			};break;
		case R.id.wangpu_zuzhijigou_image:if(!imageid1.equals("")){
			
			Delete(1);
			
		};break;
		case R.id.wangpu_zuzhijigou_btn:
			if(imageid1.equals("")){
				flag=1;
				goToEditPhoto();
			}else{
				ToastUtil.showLong(this, "只能上传一张照片！");
			};break;
		case R.id.wangpu_qiyeshuiwu_image:if(!imageid2.equals("")){
			Delete(2);
			
		}break;
		case R.id.wangpu_qiyeshuiwu_btn:
			if(imageid2.equals("")){
				flag=2;
				goToEditPhoto();
			}else{
				ToastUtil.showLong(this, "只能上传一张照片！");
			};break;
		case R.id.wangpu_cardnozm_image:if(!imageid3.equals("")){
			Delete(3);
			
		};break;
		case R.id.wangpu_cardnozm_btn:
			if(imageid3.equals("")){
				flag=3;
				goToEditPhoto();
			}else{
				ToastUtil.showLong(this, "只能上传一张照片！");
			};break;
		case R.id.wangpu_cardnofm_image:if(!imageid4.equals("")){
			Delete(4);
		}break;
		case R.id.wangpu_cardnofm_btn:
			if(imageid4.equals("")){
				flag=4;
				goToEditPhoto();
			}else{
				ToastUtil.showLong(this, "只能上传一张照片！");
			};break;
		case R.id.wangpu_tijiao_btn:
			
			Insert();break;
		}
	}

	public void goToBuyer() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
	}

	public void goToHome() {
		Intent intent = new Intent(this,ZLHomeActivity.class);
		startActivity(intent);
	}

	// 添加
	private void Insert() {
		String name = wangpu_dianpuname.getText().toString();
		
		
		// Checks run in field order and stop at the first gap, so each tap shows at most one
		// toast.
		if (IsOrgan == 1) {//  IsOrgan 是否是企业 0为 个人  1 为 企业 
			
			if (name.equals(""))
			{
				ToastUtil.showLong(this, "请输入店铺名称！");
			} else if (imageid.equals(""))
			{
				ToastUtil.showLong(this, "请上传营业执照证！");
			} else if (imageid1.equals(""))
			{
				ToastUtil.showLong(this, "请上传组织机构代码证！");
			} else if (imageid2.equals(""))
			{
				ToastUtil.showLong(this, "请上传企业税务登记证！");
			} else if (imageid3.equals("")) 
			{
				ToastUtil.showLong(this, "请上传法人代表身份证正面！");
			} else if (imageid4.equals(""))
			{
				ToastUtil.showLong(this, "请上传法人代表身份证反面！");
			} else 
			{
				Map<String, String> parms = new HashMap<String, String>();
				parms.put("IsOrgan",IsOrgan+"");//0 个人 1企业 
				parms.put("Name",name);//店铺名称
				// pcid keeps 127 until the categories load, so a failed category load still
				// submits 127.
				parms.put("ObjectCategory",pcid+"");//店铺类别
				parms.put("LicenseImages",imageid);//营业执照
				parms.put("Organizational",imageid1);//组织机构证
				parms.put("TaxRegistrationAccounts",imageid2);//企业税务登记证
				parms.put("frontimageid",imageid3);//正面身份证
				parms.put("backimageid",imageid4);//反面身份证
				ShWangpuActivity.Wangpu(mContext, parms);
			}
		} else {
			if (name.equals("")) 
			{
				ToastUtil.showLong(this, "请输入店铺名称！");
			} else 
			{
				Map<String, String> parms = new HashMap<String, String>();
				parms.put("IsOrgan",IsOrgan+"");//0 个人 1企业 
				parms.put("Name",name);//店铺名称
				parms.put("ObjectCategory",pcid+"");//店铺类别
	
				ShWangpuActivity.Wangpu(mContext, parms);
			}
		
			
		}
	
	}

	// 删除图片上传

	private void Delete(final int f) {

		// Confirming clears the id, which reopens the slot's button for a new upload. The preview
		// turns INVISIBLE rather than GONE, so its space stays in the layout.
		new AlertDialog.Builder(this)
				.setTitle("删除图片吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								switch (f) {
								case 0:
									imageid = "";
									wangpu_yingyezhizhao_image.setVisibility(View.INVISIBLE);
									break;
								case 1:
									imageid1 = "";
									wangpu_zuzhijigou_image.setVisibility(View.INVISIBLE);
									break;
								case 2:
									imageid2 = "";
									wangpu_qiyeshuiwu_image.setVisibility(View.INVISIBLE);
									break;
								case 3:
									imageid3 = "";
									wangpu_cardnozm_image.setVisibility(View.INVISIBLE);
									break;
								case 4:
									imageid4 = "";
									wangpu_cardnofm_image.setVisibility(View.INVISIBLE);
									break;
								}
							}
						}).setNegativeButton("取消", null).show();
	}
	
		/**
		 * Posts params as form fields to insertsString. Both callbacks run later and touch the
		 * screen only through the static instance.
		 */
		public static void Wangpu(final Context mContext, final Map<String, String> params) {

			StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST,insertsString,
					new Response.Listener<String>() {
						public void onResponse(String response) {
							Log.d("TAG", response);
							// The parsed result goes into a static field shared by every call, so
							// the last response wins. A body that is not valid JSON, or one without
							// a flag, counts as a failed submit.
							String  resultString = null;
							try {
								resultBackBean = new Gson().fromJson(response, ResultBackBean.class);
								resultString = resultBackBean == null ? null : resultBackBean.getFlag();
							} catch (Exception e) {
								e.printStackTrace();
							}

							DialogUtil.hideLoadingGif();
							// A submit counts as successful when the flag text contains "true".
							if (resultString != null && resultString.contains("true")) {
							
								ToastUtil.showShort(instance, "提交成功!");

								// Draws up to 1000 numbers from 0 to 999 and keeps the first one
								// that is at least 100, so rd has three digits. If every draw
								// falls below 100, rd keeps "000".
								Random rdm=new Random();
								 String rd="000";		            
					             for(int i=0;i<1000;i++){
					               int rdom=rdm.nextInt(1000);	              
					               if (rdom>=100){           
					                 rd=Integer.toString(rdom);
					                 break;
					               }
					             }
					              
					             // The 14-digit time in GMT+8 plus the three random digits gives a
					             // 17-character order number.
					             SimpleDateFormat   dateFormat=new   SimpleDateFormat("yyyyMMddHHmmss"); 	               
					             dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
					             
								//当前系统时间			
								String timeStr = dateFormat.format(new Date());
								//订单号
								String orderStr = timeStr + rd ;	
								
								Intent intent = new Intent(instance, ZLSelectPayChongActivity.class);
					            intent.putExtra("timeStr", timeStr);
					    		intent.putExtra("orderStr", orderStr);
					    		intent.putExtra("ext2", "1");
								instance.startActivity(intent);							
							} else {
								ToastUtil.showShort(instance, "提交失败!");
							}

						}
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
							
							// The message has no obj, so generalHandler returns at once; a failed
							// request shows no toast from here.
							if(instance!=null){
							   instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
							}
							
						}
					}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					// The caller's map becomes the POST form body.
					return params;
				}
			};
			// Allows a 20 s timeout and one retry. With a multiplier of 1.0, Volley grows the
			// timeout to 40 s for the retry.
			mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000,1,1.0f));
			LouisVolley.addToRequestQueue(mStringRequest4Params);
		}
	
	
//选择图片
	protected void goToEditPhoto() {
		selectPhoto();
	}
	private void selectPhoto() {
		// The chooser is built once and reused. The isShowing check keeps a second tap from
		// showing it twice.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).setTitle("更换头像").setItems(new String[]{"相机", "相册"}, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						//camera
						getPhotoByCameraZoom();	
					} else {
						//album
						getPhotoFromAlbum();
					}
				}
	}).create();
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	//相册
	protected void getPhotoFromAlbum() {
		Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		intentAlbum.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intentAlbum, REQUESTCODE_GET_IMAGE);
	}

	//相机
	protected void getPhotoByCameraZoom() {
		if (environmentState.equals(Environment.MEDIA_MOUNTED)) {
			// No output file is passed. Camera apps then usually return a small bitmap in the
			// "data" extra, which getPhotoFromAlbumBack saves.
			Intent intentCameraZoom = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intentCameraZoom, REQUESTCODE_TAKE_PHOTO);
		} else {
			Toast.makeText(getApplicationContext(),"请确认已经插入SD卡", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick ends here, so flag stays set but nothing is uploaded.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
			case REQUESTCODE_TAKE_PHOTO:
				getPhotoFromAlbumBack(data);
				break;
			case REQUESTCODE_GET_IMAGE:
				getPhotoByCameraZoomBack(data);
				break;		
			default:
				break;
		}
	}

	
	/**
	 * Handles gallery results. A content uri is loaded as a bitmap and saved again as a PNG under
	 * albumPhotoTempPath, so the upload reads a local file. Without a uri, it falls back to a
	 * bitmap in the extras.
	 */
	protected void getPhotoByCameraZoomBack(Intent dataIntent) {
		Uri imgUri = dataIntent.getData();
		if (imgUri == null) { //若imgUri没值，可能相机应用把图片保存在Extras中了
			Bundle bundle = dataIntent.getExtras();
			if (bundle != null) {
				Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
				String imagePath = ImageUtil.saveBitmap(bitmap,getPhotoFileName(),cameraPhotoPath);
				
				UploadImage(imagePath);
				
			} else {
				Toast.makeText(getApplicationContext(),
						"err****imgUri=" + imgUri, Toast.LENGTH_LONG).show();
			}
		} else {			
			// If loading throws, bitmap stays null and still goes to saveBitmap; UploadImage's
			// path check is the only guard after that.
			Bitmap bitmap = null;
			try {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),imgUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String picPath = ImageUtil.saveBitmap(bitmap,getPhotoFileName(),albumPhotoTempPath);
			
			UploadImage(picPath);
		}
	}
	
	/**
	 * Handles camera results. A bitmap in the extras is saved under cameraPhotoPath, while a
	 * returned uri is turned into a file path by ImageUtil and uploaded in place.
	 */
	protected void getPhotoFromAlbumBack(Intent dataIntent) {
		Uri imgUri2 = dataIntent.getData();
		if (imgUri2 == null) { //若imgUri没值，可能相机应用把图片保存在Extras中了
			Bundle bundle = dataIntent.getExtras();
			if (bundle != null) {
				Bitmap bitmap = (Bitmap) bundle.get("data");
				String imagePath2 = ImageUtil.saveBitmap(bitmap,getPhotoFileName(),cameraPhotoPath);
				
				UploadImage(imagePath2);
				
			} else {
				Toast.makeText(getApplicationContext(), "err****",
						Toast.LENGTH_LONG).show();
			}
		} else {			
			UploadImage(ImageUtil.getImagePathByUri(imgUri2, this));
		}
	}

	private String getPhotoFileName() {
		
		// Both save paths name their files through DateUtil with the IMG prefix and png extension.
		String photoName = DateUtil.getDateTimeStr4FileName("IMG","png");
		return photoName;
	}
	
	public void UploadImage(String picPath){

		if(picPath!=null && picPath.length()>0){
			
			// The task gets the path and "5". Its slot is set to flag so the id it reports lands
			// in the slot chosen now.
			String[] arrStrings={picPath,"5"};
			UploadImageFileTask uploadFileTask=new UploadImageFileTask(ShWangpuActivity.this);		
			uploadFileTask.slot=flag;
			uploadFileTask.execute(arrStrings);			
			// The preview is drawn at once, before the upload ends. If no id ever comes back, the
			// slot shows an image but its id stays empty, so its button still accepts an upload
			// and tapping the image does nothing.
			changeHeadPhotoByPhotoPath(picPath);

		}else{  
			ToastUtil.showShort(this, "图片为null");
			}	
	}
	
	protected void changeHeadPhotoByPhotoPath(String photoPath){
		
		LogUtil.i("louisxx=zhu=changeHeadPhotoByPhotoPath:"+photoPath);
		// Decodes the file at full size. Setting the preview VISIBLE also undoes the INVISIBLE
		// state left by Delete.
		Bitmap bmp=BitmapFactory.decodeFile(photoPath);		
		/**
		 * 根据获取的位置本地更新头像
		 */
		
		switch (flag) {
		case 0:
			wangpu_yingyezhizhao_image.setImageBitmap(bmp);
			wangpu_yingyezhizhao_image.setVisibility(View.VISIBLE);
			break;
		case 1:
			wangpu_zuzhijigou_image.setImageBitmap(bmp);
			wangpu_zuzhijigou_image.setVisibility(View.VISIBLE);
			break;
			
		case 2:
			wangpu_qiyeshuiwu_image.setImageBitmap(bmp);
			wangpu_qiyeshuiwu_image.setVisibility(View.VISIBLE);
			break;
		case 3:
			wangpu_cardnozm_image.setImageBitmap(bmp);
			wangpu_cardnozm_image.setVisibility(View.VISIBLE);
			break;
		case 4:
			wangpu_cardnofm_image.setImageBitmap(bmp);
			wangpu_cardnofm_image.setVisibility(View.VISIBLE);
			break;
		}
				
	}
	
	/**
	 * Loads the category list off the main thread. A loading indicator is shown in onPreExecute
	 * and hidden again in onPostExecute.
	 */
	public class FenleiTask extends
			AsyncTask<String, Void, FenleiJsonBean> {

		@Override
		protected void onPreExecute() {
			DialogUtil.showLoadingGif(ShWangpuActivity.this, "");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(FenleiJsonBean result) {
			super.onPostExecute(result);
			List<FenleiBean> list;
			// A null result or an empty list leaves the spinner without an adapter and pcid
			// unchanged, but the indicator is still hidden.
			if (result == null)
			{
				list = null;
			} else 
			{
				list = result.getList();
			}
			if (list != null && list.size() > 0)
			{
				send_Adapter.setData(list);
				spinnercolor.setAdapter(send_Adapter);
				spinnercolor.setPrompt("请选择类别");
				// The listener is attached after the selection, so pcid is set here to the first
				// list item and later follows the spinner.
				spinnercolor.setSelection(0, true);
				pcid = list.get(0).getPcid();
				spinnercolor.setOnItemSelectedListener(new SpinnerOnSelectedListener());
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected FenleiJsonBean doInBackground(String... params) {
			try {
				// If the request throws or returns an empty body, the field fenleiJsonBean is
				// returned as it stands, which is initially an empty bean.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (Jsonstring != "" && Jsonstring.length()>0) {
					LogUtil.i(Jsonstring);
					fenleiJsonBean = gson.fromJson(Jsonstring,
							FenleiJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fenleiJsonBean;
		}
	}
	
	class SpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// Reads the chosen FenleiBean from the adapter at the same position and copies its id
			// into pcid.
			if (adapterView.getId() == R.id.spinnercolor) {
				FenleiBean fenleiBean = (FenleiBean) send_Adapter
						.getItem(position);
				pcid = fenleiBean.getPcid();

			}
		}

		/**
		 * When nothing is selected, pcid keeps its last value.
		 */
		public void onNothingSelected(AdapterView<?> arg0) {
			System.out.println("selected===========>Nothing");
		}

	}
}
