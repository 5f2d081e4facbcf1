/*
 * Shows and collects five qualification images for the logged-in user's company, keeps one server
 * image id per slot, and posts all five ids with the company id to the server. On create, InfoTask
 * fetches the saved ids and image URLs and fills the slots and previews. Tapping an empty slot's
 * button records that slot in flag, then offers camera or gallery. The picked image is saved or
 * resolved to a file, uploaded by UploadImageFileTask, and shown in that slot's preview. The
 * returned id reaches generalHandler, which stores it by the slot in msg.arg1.
 */
package com.velrilin.zhuoke.activity;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.bean.OrderBackBean;
import com.velrilin.zhuoke.bean.ShZiZhiInfoBean;
import com.velrilin.zhuoke.bean.ShZiZhiInfoJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.task.UploadImageFileTask;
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
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ShZiZhiInfoActivity extends LouisActivityBase implements View.OnClickListener{

	//从相机返回的返回码为10000，从相册返回码为10002
	public static final int REQUESTCODE_TAKE_PHOTO = 10000;
	public static final int REQUESTCODE_GET_IMAGE = 10002;
	public static final int REQUESTCODE_GET_Area = 10003;
	/**
	 * Set in onCreate so the static submit callbacks can reach the live screen for toasts,
	 * restarting and the handler.
	 */
	public static ShZiZhiInfoActivity instance = null;

	/**
	 * Submit URL for this user, built in onCreate; static because InfoTijiao is static and reads
	 * it.
	 */
	private static String insertsString;
	public static String webAppUrl_ReturnUserImage = ZLHomeActivity.webAppBaseUrl + "/UserInfo/ReturnUserImage";
	/**
	 * Holds the parsed body of the latest submit response.
	 */
	private static OrderBackBean orderBackBean = new OrderBackBean();
	public Gson gson;
	private AlertDialog dialog;
	private Context mContext;
	
	/**
	 * Read once when the activity is created, so later card mounts or unmounts are not seen by
	 * getPhotoByCameraZoom.
	 */
	private String environmentState = Environment.getExternalStorageState();
	/**
	 * Camera thumbnails are saved under CameraPhoto/ and re-encoded gallery picks under
	 * AlbumPhoto/, both below this folder.
	 */
	private String ZhuokeImagePath = Environment.getExternalStorageDirectory()+"/velrilin/zhuoke/image/";
	private String cameraPhotoPath = ZhuokeImagePath + "CameraPhoto/";
	private String albumPhotoTempPath = ZhuokeImagePath + "AlbumPhoto/";
	
	private InfoTask infoTask;

	private ImageView ziliao_back_about;
	private Button ziliao_jibenxinxin_btn;
	private Button ziliao_zizhi_btn;
	private ImageView ziliao_qiyeyingyezhizhao_image;
	private LinearLayout ziliao_qiyeyingyezhizhao_btn;
	private ImageView ziliao_zuzhijigou_image;
	private LinearLayout ziliao_zuzhijigou_btn;
	private ImageView ziliao_qiyeshuiwu_image;
	private LinearLayout ziliao_qiyeshuiwu_btn;
	private ImageView ziliao_fanrencardnozm_image;
	private LinearLayout ziliao_fanrencardnozm_btn;
	private ImageView ziliao_fanrencardnofm_image;
	private LinearLayout ziliao_fanrencardnofm_btn;
	private Button ziliao_tijiao_btn;

	/**
	 * Server image ids for slots 0 to 4, in the order licence, organisation code, tax
	 * registration, ID front, ID back; an empty string means the slot has no image, which TiJiao
	 * rejects and which the slot buttons require before a new pick.
	 */
	private String imageid = "";
	private String imageid1 = "";
	private String imageid2 = "";
	private String imageid3 = "";
	private String imageid4 = "";
	
	public String Jsonstring = "";
	private ShZiZhiInfoJsonBean zhiInfoJsonBean = new ShZiZhiInfoJsonBean();
	
	/**
	 * Filled from the loaded info; stays 0 if that load fails or returns no list, and is still
	 * sent as CompanyID.
	 */
	private int companyid = 0;
	public int userid = LouisApplication.UserID;
	
	
	/**
	 * 当前正在上传的图片位置（0-4）
	 */
	private int flag = 0;

	/**
	 * 最近一次开始上传时的图片位置（0-4）
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_zizhi);

		gson = new Gson();
		instance = this;
		// Built before InfoTask starts so a submit always has a URL; the list URL and the submit
		// URL both end with the user id and "&st=1".
		insertsString = InnerContacts.getshcompanyinfoinsertString + userid + "&st=1";
		findViewById();
		initView();
		// With no network nothing is loaded, so all ids stay empty and submitting will ask for the
		// first image.
		if(NetWorkUtil.isNetworkAvailable(getApplicationContext()))
		{
			//加载资质信息
			infoTask = new InfoTask();
			infoTask.execute(InnerContacts.getshcompanyinfoString + userid + "&st=1");
		}
	}
	private void initView() {
		ziliao_back_about.setOnClickListener(this);
		ziliao_jibenxinxin_btn.setOnClickListener(this);
		ziliao_zizhi_btn.setOnClickListener(this);
		ziliao_qiyeyingyezhizhao_image.setOnClickListener(this);
		ziliao_qiyeyingyezhizhao_btn.setOnClickListener(this);
		ziliao_zuzhijigou_image.setOnClickListener(this);
		ziliao_zuzhijigou_btn.setOnClickListener(this);
		ziliao_qiyeshuiwu_image.setOnClickListener(this);
		ziliao_qiyeshuiwu_btn.setOnClickListener(this);
		ziliao_fanrencardnozm_image.setOnClickListener(this);
		ziliao_fanrencardnozm_btn.setOnClickListener(this);
		ziliao_fanrencardnofm_image.setOnClickListener(this);
		ziliao_fanrencardnofm_btn.setOnClickListener(this);
		ziliao_tijiao_btn.setOnClickListener(this);
		
		
	}
	private void findViewById() {
		ziliao_back_about = (ImageView) findViewById(R.id.ziliao_back_about);
		ziliao_jibenxinxin_btn =(Button) findViewById(R.id.ziliao_jibenxinxin_btn);
		ziliao_zizhi_btn = (Button) findViewById(R.id.ziliao_zizhi_btn);
		ziliao_qiyeyingyezhizhao_image = (ImageView) findViewById(R.id.ziliao_qiyeyingyezhizhao_image);
		ziliao_qiyeyingyezhizhao_btn = (LinearLayout) findViewById(R.id.ziliao_qiyeyingyezhizhao_btn);
		ziliao_zuzhijigou_image = (ImageView) findViewById(R.id.ziliao_zuzhijigou_image);
		ziliao_zuzhijigou_btn = (LinearLayout) findViewById(R.id.ziliao_zuzhijigou_btn);
		ziliao_qiyeshuiwu_image = (ImageView) findViewById(R.id.ziliao_qiyeshuiwu_image);
		ziliao_qiyeshuiwu_btn = (LinearLayout) findViewById(R.id.ziliao_qiyeshuiwu_btn);
		ziliao_fanrencardnozm_image = (ImageView) findViewById(R.id.ziliao_fanrencardnozm_image);
		ziliao_fanrencardnozm_btn = (LinearLayout) findViewById(R.id.ziliao_fanrencardnozm_btn);
		ziliao_fanrencardnofm_image = (ImageView) findViewById(R.id.ziliao_fanrencardnofm_image);
		ziliao_fanrencardnofm_btn = (LinearLayout) findViewById(R.id.ziliao_fanrencardnofm_btn);
		ziliao_tijiao_btn = (Button) findViewById(R.id.ziliao_tijiao_btn);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ziliao_back_about:
			this.finish();
			break;
		case R.id.ziliao_jibenxinxin_btn:
			Intent intent = new Intent(ShZiZhiInfoActivity.this,
					ShCompanyInfoActivity.class);
			startActivity(intent);
			// Finishing here means the two tabs swap screens rather than stack them.
			this.finish();
			break;
		case R.id.ziliao_tijiao_btn://提交
			TiJiao();
			break;
			
		case R.id.ziliao_qiyeyingyezhizhao_image://企业营业执照
			Delete(0);
			
			break;
		case R.id.ziliao_qiyeyingyezhizhao_btn:
			if(imageid.equals(""))
			{
				flag = 0;
				goToEditPhoto();
			}
			else
			{
				ToastUtil.showLong(this, "只能上传一张照片！");
			}
			break;
		case R.id.ziliao_zuzhijigou_image://组织机构代码证
			Delete(1);
			
			break;
		case R.id.ziliao_zuzhijigou_btn:
			if(imageid1.equals(""))
			{
				flag = 1 ;
				goToEditPhoto();
			}
			else
			{
				ToastUtil.showLong(this, "只能上传一张照片！");
			}
			break;
		case R.id.ziliao_qiyeshuiwu_image://企业税务
			Delete(2);
			
			break;
		case R.id.ziliao_qiyeshuiwu_btn:
			if(imageid2.equals(""))
			{
				flag = 2 ;
				goToEditPhoto();
			}
			else
			{
				ToastUtil.showLong(this, "只能上传一张照片！");
			}
			break;
			
		case R.id.ziliao_fanrencardnozm_image://法定代表人身份证
			Delete(3);
			
			break;
		case R.id.ziliao_fanrencardnozm_btn:
			if(imageid3.equals(""))
			{
				flag = 3 ;
				goToEditPhoto();
			}
			else
			{
				ToastUtil.showLong(this, "只能上传一张照片！");
			}
			break;
		case R.id.ziliao_fanrencardnofm_image:
			Delete(4);
			
			break;
		case R.id.ziliao_fanrencardnofm_btn:
			if(imageid4.equals(""))
			{
				flag = 4 ;
				goToEditPhoto();
			}
			else
			{
				ToastUtil.showLong(this, "只能上传一张照片！");
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 提交
	 */
	private void TiJiao(){
		if(imageid.equals("")){
			ToastUtil.showLong(this, "请上传企业营业执照！");
		}else if(imageid1.equals("")){
			ToastUtil.showLong(this, "请上传组织机构代码证！");
		}else if(imageid2.equals("")){
			ToastUtil.showLong(this, "请上传税务登记证！");
		}else if(imageid3.equals("")){
			ToastUtil.showLong(this, "请上传法人身份证正面！");
		}else if(imageid4.equals("")){
			ToastUtil.showLong(this, "请上传法人身份证反面！");
		}else{
			Map<String, String> params = new HashMap<String, String>();
			// CompanyID is the value from the info load, 0 if none was loaded.
			params.put("CompanyID",String.valueOf(companyid));
			params.put("LicenseImages",String.valueOf(imageid));
			params.put("Organizational", imageid1);
			params.put("TaxRegistrationAccounts", imageid2);
			params.put("frontimageid", imageid3);
			params.put("backimageid", imageid4);
			
			InfoTijiao(mContext, params);
		}
	}
	
	/**
	 * 删除图片
	 * @param f
	 */
	private void Delete(final int f){
		new AlertDialog.Builder(this)
		.setTitle("删除图片吗？")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setPositiveButton("确定", new  DialogInterface.OnClickListener() {
		 
		public void onClick( DialogInterface dialog,  int which) {
			switch (f) {
			case 0:
				imageid="";
				ziliao_qiyeyingyezhizhao_image.setVisibility(View.INVISIBLE);
				break;
				
			case 1:
				imageid1="";
				ziliao_zuzhijigou_image.setVisibility(View.INVISIBLE);
				break;
			case 2:
				imageid2="";
				ziliao_qiyeshuiwu_image.setVisibility(View.INVISIBLE);
				break;
			case 3:
				imageid3="";
				ziliao_fanrencardnozm_image.setVisibility(View.INVISIBLE);
				break;
			case 4:
				imageid4="";
				ziliao_fanrencardnofm_image.setVisibility(View.INVISIBLE);
				break;

			default:
				break;
			}
		}
		})
		.setNegativeButton("取消" , null).show();
	}

	/**
	 * 提交信息
	 * 
	 * @param mContext
	 *            传递当前Activity上下文
	 * @param params
	 *            向服务器传递的相关参数参数
	 */
	public static void InfoTijiao(Context mContext,
			final Map<String, String> params) {

		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST,
				insertsString, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						// A body that is not valid JSON, or one without a flag, counts as a
						// failed submit.
						String flag = null;
						try {
							orderBackBean = new Gson().fromJson(response,
									OrderBackBean.class);
							// A parsed bean with a null flag also fails the check below.
							flag = orderBackBean == null ? null : orderBackBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Hidden before either branch so the loading indicator ends on any
						// parsable or unparsable reply.
						DialogUtil.hideLoadingGif();
						if (flag != null && flag.contains("true")) {
							ToastUtil.showShort(instance, "提交成功!");
							// On success this screen is restarted, so the new instance reloads the
							// saved ids from the server.
							Intent intent = new Intent(instance,
									ShZiZhiInfoActivity.class);
							instance.startActivity(intent);
							instance.finish();
						} else {
							ToastUtil.showShort(instance, "提交失败!");
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// Guarded because instance is static and may be null here.
						if (instance != null) {
							instance.generalHandler
									.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};

		// Timeout 20000 ms with one retry; with multiplier 1.0 Volley grows the timeout by 20000 ×
		// 1.0, so the retry waits up to 40000 ms.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(
				20000,
				1,
				1.0f));

		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}//提交信息

	public static final int NOTICE_BTN_VISBILE = 100001;

	/**
	 * 接收上传后的图片id，按当前位置保存
	 */
	public Handler generalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages without an obj carry no id and change no slot.
			if (msg.obj == null) {
				return;
			}

			// The id goes into the slot that was current when the upload began, not whatever
			// slot flag names now.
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
			default:
				break;

			}
		}
	};
	public static final int FINISH_UPLOAD_HEAD_PHOTO_USERINFO = 112099;


	protected void goToEditPhoto() {
		selectPhoto();


	}
	
	private void selectPhoto(){
		// The chooser is built once and reused; item 0 opens the camera, any other item opens the
		// gallery.
		if(dialog==null){
			dialog = new AlertDialog.Builder(this)
				.setTitle("图片上传")
				.setItems(new String[]{"相机","相册"}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which==0){
							getPhotoByCameraZoom();
						}else{
							getPhotoFromAlbum();
						}
					}
				}).create();
		}
		
		if(!dialog.isShowing()){
			dialog.show();
		}
	}

	/**
	 * 通过拍照获得图片
	 */
	protected void getPhotoByCameraZoom() {

		if (environmentState.equals(Environment.MEDIA_MOUNTED)) { // 确认存在SD卡
			// No output file is given, so the camera app returns its result in the intent,
			// normally a small bitmap in the "data" extra.
			Intent intentCameraZoom = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intentCameraZoom, REQUESTCODE_TAKE_PHOTO);
		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",
					Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * 从相册里面取相片
	 */
	protected void getPhotoFromAlbum() {
		Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		intentAlbum.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intentAlbum, REQUESTCODE_GET_IMAGE);
	}

	/**
	 * 回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than cancel is handled, matched only by request code.
		if (resultCode != Activity.RESULT_CANCELED) {

			switch (requestCode) {
			// Camera results go to getPhotoFromAlbumBack and gallery results to
			// getPhotoByCameraZoomBack; each method below is written for the source it is called
			// for.
			case REQUESTCODE_TAKE_PHOTO: // 当选择拍照时调用
				getPhotoFromAlbumBack(data);
				break;

			case REQUESTCODE_GET_IMAGE: // 当选择从本地获取图片时
				getPhotoByCameraZoomBack(data);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * 处理从相册选取的图片
	 * 
	 * @param dataIntent
	 */
	protected void getPhotoByCameraZoomBack(Intent dataIntent) {
		Uri imgUri = dataIntent.getData();
		if (imgUri == null) {
			Bundle bundle = dataIntent.getExtras();
			if (bundle != null) {
				Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
				String imagePath = ImageUtil.saveBitmap(bitmap,
						getPhotoFileName(), cameraPhotoPath);

				UploadImage(imagePath);
			} else {
				Toast.makeText(getApplicationContext(), "err****imgUri="+imgUri,
						Toast.LENGTH_LONG).show();
				return;
			}
		} else {
			Bitmap bitmap = null;
			try {
				// If decoding throws, bitmap stays null and is still handed to saveBitmap.
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			String picPath = ImageUtil.saveBitmap(bitmap,
					getPhotoFileName(), albumPhotoTempPath);
			UploadImage(picPath);
		
		}
	}

	/**
	 * 处理拍照返回的图片
	 * 
	 * @param dataIntent
	 */
	protected void getPhotoFromAlbumBack(Intent dataIntent) {
		Uri imgUri = dataIntent.getData();
		if (imgUri == null) {
			// /这里有些相机应用的图片地址又有一层的bundle，所以还要取出bundle
			Bundle bundle = dataIntent.getExtras();
			if (bundle != null) {
				Bitmap bitmap = (Bitmap) bundle.get("data");
				String imagePath = ImageUtil.saveBitmap(bitmap,
						getPhotoFileName(), cameraPhotoPath);
				
				UploadImage(imagePath);
			} else {
				Toast.makeText(getApplicationContext(), "err****",
						Toast.LENGTH_LONG).show();

				return;
			}
		} else {
			UploadImage(ImageUtil.getImagePathByUri(imgUri, this));
		}

	}

	/**
	 * 为照片命名，以时间命名
	 * 
	 * @return
	 */
	private String getPhotoFileName() {
		// Builds the file name from the current date and time with an "IMG" prefix and a "png"
		// extension.
		return DateUtil.getDateTimeStr4FileName("IMG", "png");
	}

	/**
	 * Starts the upload and then shows the local file as the slot's preview; the slot id itself
	 * arrives later through generalHandler.
	 */
	public void UploadImage(String picPath) {

		// A null or empty path, such as from a failed save or path lookup, stops here with a toast
		// and no upload.
		if (picPath == null || picPath.length() <= 0) {
			ToastUtil.showShort(this, "图片为null");
			return;
		}

		String[] arrStrings = { picPath, "8" };
		UploadImageFileTask uploadFileTask = new UploadImageFileTask(this);
		// The slot is fixed at start, so switching slots while this upload runs does not misfile
		// its id.
		uploadFileTask.slot = flag;
		uploadFileTask.execute(arrStrings);

		// The preview uses the local file at once, before the server confirms the upload.
		changeHeadPhotoByPhotoPath(picPath);
	}

	/*
	 * 显示选中的图片
	 */
	protected void changeHeadPhotoByPhotoPath(String photoPath) {
		LogUtil.i("louisxx=zhu=changeHeadPhotoByPhotoPath:" + photoPath);
		Bitmap bmp = BitmapFactory.decodeFile(photoPath);
		switch (flag) {
		case 0:
			ziliao_qiyeyingyezhizhao_image.setImageBitmap(bmp);
			ziliao_qiyeyingyezhizhao_image.setVisibility(View.VISIBLE);
			
			break;
		case 1:
			ziliao_zuzhijigou_image.setImageBitmap(bmp);
			ziliao_zuzhijigou_image.setVisibility(View.VISIBLE);
			break;
		case 2:
			ziliao_qiyeshuiwu_image.setImageBitmap(bmp);
			ziliao_qiyeshuiwu_image.setVisibility(View.VISIBLE);
			break;
		case 3:
			ziliao_fanrencardnozm_image.setImageBitmap(bmp);
			ziliao_fanrencardnozm_image.setVisibility(View.VISIBLE);
			break;
		case 4:
			ziliao_fanrencardnofm_image.setImageBitmap(bmp);
			ziliao_fanrencardnofm_image.setVisibility(View.VISIBLE);
			break;
		default:
			break;

		}
	
	}
	
	/**
	 * Loads the saved qualification data on a background thread and fills the slots and previews
	 * on the UI thread; onPreExecute shows the loading indicator and onPostExecute always hides
	 * it.
	 */
	public class InfoTask extends AsyncTask<String, Void, ShZiZhiInfoJsonBean> {

		@Override
		protected void onPreExecute() {

				DialogUtil.showLoadingGif(ShZiZhiInfoActivity.this, "");
				super.onPreExecute();
			}

		@Override
		protected void onPostExecute(ShZiZhiInfoJsonBean result) {
			super.onPostExecute(result);

			ShZiZhiInfoBean zhiInfoBean;
			// A null result or a result without a list leaves all slots as they were.
			if(result == null){
				zhiInfoBean = null;
			}else{
				zhiInfoBean = result.getList();
			}
	
			if (zhiInfoBean != null) {
				
				companyid = zhiInfoBean.getCompanyID();
				// Ids from the server replace the slot values, so a slot the server reports as
				// filled blocks a new pick until it is deleted.
				imageid = zhiInfoBean.getLicenseImages();
				imageid1 = zhiInfoBean.getOrganizational();
				imageid2 = zhiInfoBean.getTaxRegistrationAccounts();
				imageid3 = zhiInfoBean.getFrontimageid();
				imageid4 = zhiInfoBean.getBackimageid();
				
				
				// 加载图片
				try {
					ImageTool.onLoadImage(new URL(zhiInfoBean.getLicenseImagesUrl())
							, new ImageTool.OnLoadImageListener() {
								
								@Override
								public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
									if(bitmap != null){
										// Only the bitmap is set here; visibility is not changed
										// by this load.
										ziliao_qiyeyingyezhizhao_image.setImageBitmap(bitmap);
										
									}
								}
							});
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}
				// 加载图片
				try {
					ImageTool.onLoadImage(new URL(zhiInfoBean.getOrganizationalUrl())
							, new ImageTool.OnLoadImageListener() {
						
						@Override
						public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
							if(bitmap != null){
								ziliao_zuzhijigou_image.setImageBitmap(bitmap);
								
							}
						}
					});
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}
				// 加载图片
				try {
					ImageTool.onLoadImage(new URL(zhiInfoBean.getTaxRegistrationAccountsUrl())
							, new ImageTool.OnLoadImageListener() {
						
						@Override
						public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
							if(bitmap != null){
								ziliao_qiyeshuiwu_image.setImageBitmap(bitmap);
								
							}
						}
					});
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}
				
				// 加载图片
				try {
					ImageTool.onLoadImage(new URL(zhiInfoBean.getFrontimageidUrl())
							, new ImageTool.OnLoadImageListener() {
						
						@Override
						public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
							if(bitmap != null){
								ziliao_fanrencardnozm_image.setImageBitmap(bitmap);
								
							}
						}
					});
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}
				
				// 加载图片
				try {
					ImageTool.onLoadImage(new URL(zhiInfoBean.getBackimageidUrl())
							, new ImageTool.OnLoadImageListener() {
						
						@Override
						public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
							if(bitmap != null){
								ziliao_fanrencardnofm_image.setImageBitmap(bitmap);
								
							}
						}
					});
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}
				
				
			}//if-end

			DialogUtil.hideLoadingGif();
			
		}

		@Override
		protected ShZiZhiInfoJsonBean doInBackground(String... params) {
			
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// Only a non-empty body is parsed; a body that is not valid JSON throws and is
				// caught below.
				if (Jsonstring != ""
						&& Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					zhiInfoJsonBean = gson.fromJson(
							Jsonstring, ShZiZhiInfoJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return zhiInfoJsonBean;
		}
		
		
	}

}
