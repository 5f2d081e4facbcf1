/*
 * Runs a form that submits an artwork for appraisal. It loads categories into a spinner, lets the
 * user attach up to four pictures in each of two groups, and posts the entries together with the
 * picture ids. Each picture comes from the camera or the album and becomes a file path. It is
 * shown at once in its group's current slot and handed to UploadImageFileTask, and generalHandler
 * later receives the uploaded id, stores it, tags the slot view and advances the slot index. The
 * flag field picks the group, j and k the slot, and count and count1 the group sizes, so they must
 * change together; a successful submit then opens the payment screen through the static instance.
 */
package com.velrilin.zhuoke.activity;

import android.annotation.SuppressLint;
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
import com.velrilin.zhuoke.adapter.Yxq_Send_Adapter;
import com.velrilin.zhuoke.bean.FenleiBean;
import com.velrilin.zhuoke.bean.FenleiJsonBean;
import com.velrilin.zhuoke.bean.SongPaiResultBackBean;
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

public class YxqJianBaoInsertActivity extends LouisActivityBase implements View.OnClickListener {
	public static final int FINISH_UPLOAD_HEAD_PHOTO_USERINFO = 112099 ;
    public Context mContext;
    /**
     * Set in onCreate; the static JianBao callbacks use it to show the dialog, toast, start the
     * payment screen and finish, because that method is static.
     */
    public static YxqJianBaoInsertActivity instance;
	public static String webAppUrl_ReturnUserImage = ZLHomeActivity.webAppBaseUrl+"/UserInfo/ReturnUserImage";
	/**
	 * Read once when the activity object is created, so a later change to LouisApplication.UserID
	 * is not seen by this instance.
	 */
	public int userid=LouisApplication.UserID;
	/**
	 * image1 to image4 form the group chosen by flag 1, whose ids go to imgMap and the F2
	 * parameter; imageall1 to imageall4 form the flag 0 group, whose ids go to imgMap1 and the
	 * images parameter.
	 */
	private ImageView jianbao_back_about,jianbao_image1,jianbao_image2,jianbao_image3,jianbao_image4;
	private ImageView jianbao_imageall1,jianbao_imageall2,jianbao_imageall3,jianbao_imageall4;
	/**消息传递标识符*/
	public static final int NOTICE_BTN_VISBILE = 10000;
	/**相机拍照后的请求码标识*/
	public static final int REQUESTCODE_TAKE_PHOTO = 10000;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	/**相册取照片后的请求码标识*/
	public static final int REQUESTCODE_GET_IMAGE = 10002;
	private LinearLayout jianbao_fenlei,jianbao_image_btn,jianbao_imagexijie_btn;
	private EditText jianbao_zuozhe,jianbao_niandai,jianbao_caizhi,jianbap_liuyan;
	private TextView jianbao_feiyong;
	private Button jianbao_tianjia_btn,jianbao_list_btn,jianbao_tijiao_btn;
	/**
	 * Submit URL, filled from InnerContacts in onCreate; static because JianBao, which reads it,
	 * is static.
	 */
	public static String insertsString;
	private Spinner spinnercolor;
	private Yxq_Send_Adapter send_Adapter;
	/**
	 * Replaced by each submit response; its flag decides success and its id becomes the payment
	 * screen's id extra.
	 */
	public static SongPaiResultBackBean resultBackBean = new SongPaiResultBackBean();
	private FenleiTask fenleiTask;
	public Gson gson;
	/**
	 * Category id sent as PCID. It keeps 127 if the category list never loads; FenleiTask sets it
	 * to the first row and the spinner listener to the chosen row, and the submit check only
	 * rejects 0.
	 */
	private int pcid=127;
	public FenleiJsonBean fenleiJsonBean = new FenleiJsonBean();
	public String Jsonstring="";
	/**
	 * Read once when the object is created; getPhotoByCameraZoom checks this saved value, not the
	 * state at the moment of the call.
	 */
	private String environmentState = Environment.getExternalStorageState();
	/**手机sd卡中的图片路径文件夹*/
	private String ZhuokeImagePath = Environment.getExternalStorageDirectory()+"/velrilin/zhuoke/image/";
	/**手机sd卡中相机拍照时的图片路径文件夹*/
	private String cameraPhotoPath = ZhuokeImagePath+"CameraPhoto/";
	/**手机sd卡中相册取照时的图片路径文件夹*/
	private String albumPhotoTempPath = ZhuokeImagePath+"AlbumPhoto/";
	public String imageid="";//图片id
	/**
	 * One more than the number of stored ids in the flag 1 group: it starts at 1, rises when
	 * generalHandler stores an id and falls on removal, so a pick is allowed while it is at most
	 * 4, that is with up to three stored.
	 */
	public int count=1;
	public String imageidString="";
	/**
	 * Uploaded ids of the flag 1 group, each id as both key and value so a view's tag can remove
	 * it; a repeated id is kept once.
	 */
	private Map<String, String> imgMap=new HashMap<String, String>();
	private Map<String, String> imgMap1=new HashMap<String, String>();
	/**
	 * Same counting as count, for the flag 0 group.
	 */
	public int count1=1;
	/**
	 * Selects which image group the next upload belongs to. It is read when the bitmap is shown,
	 * and UploadImage gives it to the upload, whose answer carries it back to the Handler.
	 */
	public int flag=0;
	/**
	 * 1-based slot for the next picture: j for image1 to image4, k for imageall1 to imageall4. Any
	 * value other than 1 to 3 lands on slot 4.
	 */
	private int j=1,k=1;
	/** The upload started last; while it runs, its slot is taken. */
	private UploadImageFileTask lastUpload;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_jianbaoinsert);
		instance=this;
		gson = new Gson();
		send_Adapter = new Yxq_Send_Adapter(this, 0);
    	insertsString = InnerContacts.getjianbaoinsertString;
		// Views must be bound before initView attaches listeners to them.
		findViewById();
		initView();
		// Without a network the category task never starts, so the spinner stays empty and pcid
		// keeps its initial value.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			//请求分类
	       	fenleiTask = new FenleiTask();
	       	fenleiTask.execute(InnerContacts.getfenleiString);
		}
	}
	private void initView() {
		jianbao_back_about.setOnClickListener(this);
		jianbao_tianjia_btn.setOnClickListener(this);
		jianbao_list_btn.setOnClickListener(this);
		jianbao_fenlei.setOnClickListener(this);
		jianbao_feiyong.setOnClickListener(this);
		jianbao_tijiao_btn.setOnClickListener(this);
		jianbao_imagexijie_btn.setOnClickListener(this);
		jianbao_image_btn.setOnClickListener(this);
		jianbao_image1.setOnClickListener(this);
		jianbao_image2.setOnClickListener(this);
		jianbao_image3.setOnClickListener(this);
		jianbao_image4.setOnClickListener(this);
		jianbao_imageall1.setOnClickListener(this);
		jianbao_imageall2.setOnClickListener(this);
		jianbao_imageall3.setOnClickListener(this);
		jianbao_imageall4.setOnClickListener(this);
	}

	private void findViewById() {
		jianbao_back_about=(ImageView) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_back_about);
		jianbao_tianjia_btn=(Button) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_tianjia_btn);
		jianbao_list_btn=(Button) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_list_btn);
		jianbao_fenlei=(LinearLayout) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_fenlei);
		jianbao_image_btn=(LinearLayout) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_image_btn);
		jianbao_imagexijie_btn=(LinearLayout) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_imagexijie_btn);
		jianbao_zuozhe=(EditText) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_zuozhe);
		jianbao_niandai=(EditText) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_niandai);
		jianbao_caizhi=(EditText) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_caizhi);
		jianbap_liuyan=(EditText) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbap_liuyan);
		jianbao_feiyong=(TextView) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_feiyong);
		jianbao_tijiao_btn=(Button) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_tijiao_btn);
		spinnercolor=(Spinner) YxqJianBaoInsertActivity.this.findViewById(R.id.spinnercolor);
		jianbao_image1=(ImageView) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_image1);
		jianbao_image2=(ImageView) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_image2);
		jianbao_image3=(ImageView) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_image3);
		jianbao_image4=(ImageView) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_image4);
		jianbao_imageall1=(ImageView) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_imageall1);
		jianbao_imageall2=(ImageView) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_imageall2);
		jianbao_imageall3=(ImageView) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_imageall3);
		jianbao_imageall4=(ImageView) YxqJianBaoInsertActivity.this.findViewById(R.id.jianbao_imageall4);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.jianbao_back_about:
			finish();
			break;
		//鉴宝列表
		case R.id.jianbao_list_btn:
			// Opens the appraisal list and closes this form, dropping any entered text and picture
			// ids.
			Intent jianbaointen=new Intent(YxqJianBaoInsertActivity.this,YxqJianBaoActivity.class);
			startActivity(jianbaointen);
			finish();
			break;
		//上传图片
		case R.id.jianbao_image_btn:
			// flag is set before the dialog opens because the activity result, UploadImage and the
			// display all read it to choose the group.
			flag=0;
			if (count1<=4) {
				goToEditPhoto();
			}else{
				 Toast.makeText(getApplicationContext(), "最多可以上传四张图片 ！", Toast.LENGTH_LONG).show();
			}
			break;
		//上传图片细节
		case R.id.jianbao_imagexijie_btn:
			flag=1;
			if (count<=4) {
				goToEditPhoto();
			}else{
				 Toast.makeText(getApplicationContext(), "最多可以上传四张图片 ！", Toast.LENGTH_LONG).show();
			}
			break;
		//提交信息
		case R.id.jianbao_tijiao_btn:
			// The id lists are rebuilt from the current images on every submit. HashMap value
			// order is unspecified, so the ids are comma-joined in no fixed order, for example "a,b".
			imageid="";
			imageidString="";
			if (imageid.equals("")) {
                for(String value:imgMap.values()){
					if (imageid.equals("")) {
						imageid=value;
					}else{
						imageid=imageid+","+value;
					}
                }
			}
			if (imageidString.equals("")) {
                for(String value:imgMap1.values()){
					if (imageidString.equals("")) {
						imageidString=value;
					}else{
						imageidString=imageidString+","+value;
					}
                }
			}
			String zuozhe=jianbao_zuozhe.getText().toString();
			String niandai=jianbao_niandai.getText().toString();
			String caizhi=jianbao_caizhi.getText().toString();
			String liuyan=jianbap_liuyan.getText().toString();
			// Checks run in this order and stop at the first failure; the memo may be empty.
			if (pcid==0) {
				Toast.makeText(getApplicationContext(), "请选择艺术品属性！", Toast.LENGTH_LONG).show();
				return;
			}
			if (zuozhe.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入艺术品作者！", Toast.LENGTH_LONG).show();
				return;
			}
			if (niandai.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入艺术品年代！", Toast.LENGTH_LONG).show();
				return;
			}
			if (caizhi.equals("")) {
				Toast.makeText(getApplicationContext(), "请输艺术品材质！", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Sent as form fields through getParams in JianBao; flag 0 ids go under images and
			// flag 1 ids under F2.
			Map<String, String> params= new HashMap<String, String>();
			params.put("uid", userid+"");
			params.put("PCID",pcid+"");
			params.put("images",imageidString+""); 
			params.put("F2",imageid+"");
			params.put("Author",zuozhe+"");
			params.put("Year",niandai+"");
			params.put("Caizhi",caizhi+"");
			params.put("Memo",liuyan+"");
			JianBao(mContext, params);
			break;
		//删除细节图片
		case R.id.jianbao_imageall1:
			// A slot whose upload has not answered has no tag, so clicking it does nothing. With a
			// tag, the id leaves imgMap1, k points back here so the next picture refills this
			// slot, and the hidden view counts as free for nextFreeSlot.
			String url1=jianbao_imageall1.getTag()==null ? "" : jianbao_imageall1.getTag().toString();
			if (!url1.equals("")) {
				imgMap1.remove(url1);
				k=1;count1=count1-1;
				jianbao_imageall1.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.jianbao_imageall2:
			String url2=jianbao_imageall2.getTag()==null ? "" : jianbao_imageall2.getTag().toString();
			if (!url2.equals("")) {
				imgMap1.remove(url2);
				k=2;count1=count1-1;
				jianbao_imageall2.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.jianbao_imageall3:
			String url3=jianbao_imageall3.getTag()==null ? "" : jianbao_imageall3.getTag().toString();
			if (!url3.equals("")) {
				imgMap1.remove(url3);
				k=3;count1=count1-1;
				jianbao_imageall3.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.jianbao_imageall4:
			String url4=jianbao_imageall4.getTag()==null ? "" : jianbao_imageall4.getTag().toString();
			if (!url4.equals("")) {
				imgMap1.remove(url4);
				k=4;count1=count1-1;
				jianbao_imageall4.setVisibility(View.INVISIBLE);
			}
			break;
		//删除介绍图片
		case R.id.jianbao_image1:
			// Same removal for the flag 1 group, using imgMap, j and count.
			String urla=jianbao_image1.getTag()==null ? "" : jianbao_image1.getTag().toString();
			if (!urla.equals("")) {
				imgMap.remove(urla);
				j=1;count=count-1;
				jianbao_image1.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.jianbao_image2:
			String urlb=jianbao_image2.getTag()==null ? "" : jianbao_image2.getTag().toString();
			if (!urlb.equals("")) {
				imgMap.remove(urlb);
				j=2;count=count-1;
				jianbao_image2.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.jianbao_image3:
			String urlc=jianbao_image3.getTag()==null ? "" : jianbao_image3.getTag().toString();
			if (!urlc.equals("")) {
				imgMap.remove(urlc);
				j=3;count=count-1;
				jianbao_image3.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.jianbao_image4:
			String urld=jianbao_image4.getTag()==null ? "" : jianbao_image4.getTag().toString();
				if (!urld.equals("")) {
					imgMap.remove(urld);
					j=4;count=count-1;
					jianbao_image4.setVisibility(View.INVISIBLE);
				}
			break;
		default:
			break;
		}
		
	}
	/**
	 * 选择图片的方法
	 */
	protected void goToEditPhoto() {
		selectPhoto();
	}
	private AlertDialog dialog;
	private void selectPhoto(){
		// Built once and reused on later picks; index 0 is the camera entry and any other index
		// the album.
		if(dialog==null){//为空时，实例化对象
			dialog=new AlertDialog.Builder(YxqJianBaoInsertActivity.this)
								  .setTitle("上传商品图片")
								  .setItems(new String[]{"相机","相册"}, new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if(which==0){
											getPhotoByCameraZoom();//相机
										} else {
											getPhotoFromAlbum();//相册
										}
									}
								   })
								   .create();//创建对话框
		}

		if(!dialog.isShowing()){//如果不显示，就显示。（如果显示开始的dialog就不弹了！）
			dialog.show();//显示对话框 
		}
	}

	/**
	 * 添加鉴宝上传的网络请求
	 * @param mContext
	 * @param params
	 */
	public static void JianBao(final Context mContext,final Map<String,String> params){
		// Posts to whatever insertsString holds when this runs, so onCreate must have set it
		// first.
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST,insertsString,
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.d("TAG", response);
					String flag=null;
					try {
						// A body that does not parse into this bean leaves flag null, which is
						// treated as failure below.
						resultBackBean = new Gson().fromJson(response, SongPaiResultBackBean.class);
						flag=resultBackBean==null ? null : resultBackBean.getFlag();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 0 when no flag was read, such as after a parse error; otherwise the id from
					// the response.
					final int offerid=flag==null ? 0 : resultBackBean.getId();
					DialogUtil.hideLoadingGif();
					// Success needs a flag containing "true"; the match is case sensitive, so
					// "True" fails.
					if (flag!=null && flag.contains("true")) {
						// The dialog needs a live activity, so a finishing one shows nothing.
						if (instance.isFinishing()) {
							return;
						}
						new AlertDialog.Builder(instance)
						.setTitle("提交成功")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//请求支付
								Random rdm = new Random();
								// Draws numbers below 1000 until one has three digits (100 to
								// 999); after 1000 misses the suffix stays "000". Appended to the
								// 14-digit GMT+8 time, this gives a 17-character order number.
								String rd = "000";
								for (int i = 0; i < 1000; i++)
								{
								int rdom = rdm.nextInt(1000);
								if (rdom >= 100)
								{
								rd = Integer.toString(rdom);
								break;
								}
								}
								String money="100";
								SimpleDateFormat dateFormat = new SimpleDateFormat(
										"yyyyMMddHHmmss");
								dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));// 设置时区为GMT+8
								String timeStr = dateFormat.format(new Date());
								String orderStr=timeStr+rd;
								// The payment screen gets the time, order number, the fixed amount
								// "100", ext2 "5" and the submitted record's id, and this form
								// then closes.
								Intent intent = new Intent(instance,ZLSelectPayChongActivity.class);
								intent.putExtra("timeStr",timeStr);
								intent.putExtra("orderStr",orderStr);
								intent.putExtra("money",money);
								intent.putExtra("ext2", "5");
								intent.putExtra("id", offerid);
								instance.startActivity(intent);
								instance.finish();
								}
							})
						.show();
						}else{
							ToastUtil.showShort(instance, "提交失败!");
						}
					}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					error.printStackTrace();
					// The message carries no obj, so generalHandler returns at its first check.
					if(instance!=null){
						instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
					}
				}
			}
		){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley sends this map as the form-encoded body.
				return params;
			}
		};
		// 20 s timeout and one retry; with multiplier 1.0 Volley doubles the timeout, so the retry
		// waits 40 s.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000, 
				1, 1.0f));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}
    /**************************** 以下为照相拍照的源生调用******************************************/
	/**
	 * 调用相机拍照的方法
	 */
	protected void getPhotoByCameraZoom() {
		//判断SD卡是否正常
		if(!environmentState.equals(Environment.MEDIA_MOUNTED)){
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
			return;
		}
		//调用相机
		Intent intentCameraZoom=new Intent("android.media.action.IMAGE_CAPTURE");
		startActivityForResult(intentCameraZoom,REQUESTCODE_TAKE_PHOTO);
	}
	/**
	 * 打开相册取照的方法
	 */
	protected void getPhotoFromAlbum() {
		// Asks for any image type; the answer arrives under REQUESTCODE_GET_IMAGE.
		Intent intentAlbum=new Intent("android.intent.action.GET_CONTENT");
		intentAlbum.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intentAlbum,REQUESTCODE_GET_IMAGE);
	}
	/**
	 * 拍照或相册取图后的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_CANCELED){ //判断如果是被取消了，那么会resultCode == 0
			return;
		}
		// Camera results go to getPhotoFromAlbumBack and album results to
		// getPhotoByCameraZoomBack; other request codes are ignored.
		switch (requestCode) {
		case REQUESTCODE_TAKE_PHOTO: //相机拍照返回
			getPhotoFromAlbumBack(data);
			break;
		case REQUESTCODE_GET_IMAGE: //相册取图返回
			getPhotoByCameraZoomBack(data);
			break;
		}
	}
	/**
	 * 相册取图后，返回的方法处理
	 * @param dataIntent
	 */
	protected void getPhotoByCameraZoomBack(Intent dataIntent) {
		// Without a Uri the bitmap in the data extra is saved under the camera folder; with one it
		// is loaded through the content resolver and saved under the album folder, and both
		// branches upload the path saveBitmap returns.
		Uri imgUri = dataIntent.getData();
		if(imgUri==null){
			Bundle bundle = dataIntent.getExtras();
			if(bundle != null)
			{
				Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
				String imagePath=ImageUtil.saveBitmap(bitmap, getPhotoFileName(), cameraPhotoPath);
				UploadImage(imagePath);	
			}else{
					Toast.makeText(getApplicationContext(), "err****imgUri="+imgUri, Toast.LENGTH_LONG).show();
				}
			} else {
				Bitmap bitmapxx = null;
				try {
					// On a read error bitmapxx stays null; UploadImage then goes by the returned
					// path, refusing only a null or empty one.
					bitmapxx = MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}catch (IOException e) {
					e.printStackTrace();
				}
				//调用ImageUtil的保存Bitmap并返回所保存的图片的路径的方法
				String picPath=ImageUtil.saveBitmap(bitmapxx, getPhotoFileName(), albumPhotoTempPath);
				UploadImage(picPath);
			}
	}
	/**
	 * 相机拍照返回处理的方法
	 * @param dataIntent
	 */
	protected void getPhotoFromAlbumBack(Intent dataIntent) {
		// A Uri is turned into a file path and uploaded as it is; without one, the data extra
		// bitmap is saved to the camera folder first.
		Uri imgUri2 = dataIntent.getData();
		if(imgUri2==null){
				Bundle bundle = dataIntent.getExtras();
				if(bundle != null) {
					Bitmap bitmap = (Bitmap) bundle.get("data");
					String imagePath2=ImageUtil.saveBitmap(bitmap, getPhotoFileName(), cameraPhotoPath);
					UploadImage(imagePath2);
				} else {
					Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();
				}
			} else {
				UploadImage(ImageUtil.getImagePathByUri(imgUri2,this));
			}
	}
	/**
	 * 命名照片的名字
	 * @return
	 */
	private String getPhotoFileName()
	{
		// DateUtil builds the name from the current date and time with an IMG prefix and a png
		// extension.
		return DateUtil.getDateTimeStr4FileName("IMG", "png");
	}
	public void UploadImage(String picPath){
        if(picPath!=null && picPath.length()>0){
			//上传图片，类型为3
			String[] arrStrings = new String[]{picPath,"3"};
			// A picture picked while the last upload still runs goes to the next free slot; after a
			// failed upload the slot stays, and the new picture replaces the failed one.
			if (lastUpload != null && lastUpload.getStatus() != AsyncTask.Status.FINISHED) {
				if (flag==0) {
					k=nextFreeSlot(jianbao_imageall1,jianbao_imageall2,jianbao_imageall3,jianbao_imageall4);
				}else{
					j=nextFreeSlot(jianbao_image1,jianbao_image2,jianbao_image3,jianbao_image4);
				}
			}
			// group and slot are set on the task before execute so the returned id can be placed;
			// the picture is shown right after, which marks the slot as taken for nextFreeSlot.
			UploadImageFileTask uploadFileTask = new UploadImageFileTask(YxqJianBaoInsertActivity.this);
			uploadFileTask.group=flag;
			uploadFileTask.slot=flag==0 ? k : j;
			uploadFileTask.execute(arrStrings);
			lastUpload = uploadFileTask;
			changeHeadPhotoByPhotoPath(picPath);       	
        }else{
        	ToastUtil.showShort(this, "图片为null");
        }
	}
	/**
	 * 根据传送的图片路径生成Bitmap图片，并显示到界面上
	 * @param photoPath
	 */
	protected void changeHeadPhotoByPhotoPath(String photoPath) {
		LogUtil.i("louisxx=zhu=changeHeadPhotoByPhotoPath:"+photoPath);
		// A file that cannot be decoded gives null, which leaves the view without an image but
		// still makes it visible, so the slot counts as taken.
		Bitmap bmp = BitmapFactory.decodeFile(photoPath);// 从SD卡读取图片，转换成Bitmap
		// flag 1 uses j and the image views, any other flag k and the imageall views, matching the
		// slot UploadImage gave the task.
		if (flag==1) {
			switch (j) {
			case 1:
				jianbao_image1.setImageBitmap(bmp);
				jianbao_image1.setVisibility(View.VISIBLE);
				break;
			case 2:
				jianbao_image2.setImageBitmap(bmp);
				jianbao_image2.setVisibility(View.VISIBLE);
				break;
			case 3:
				jianbao_image3.setImageBitmap(bmp);
				jianbao_image3.setVisibility(View.VISIBLE);
				break;

			default:
				jianbao_image4.setImageBitmap(bmp);
				jianbao_image4.setVisibility(View.VISIBLE);
				break;
			}
		}else{
			switch (k) {
			case 1:
				jianbao_imageall1.setImageBitmap(bmp);
				jianbao_imageall1.setVisibility(View.VISIBLE);
				break;
			case 2:
				jianbao_imageall2.setImageBitmap(bmp);
				jianbao_imageall2.setVisibility(View.VISIBLE);
				break;
			case 3:
				jianbao_imageall3.setImageBitmap(bmp);
				jianbao_imageall3.setVisibility(View.VISIBLE);
				break;

			default:
				jianbao_imageall4.setImageBitmap(bmp);
				jianbao_imageall4.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Returns the 1-based position of the first view not VISIBLE, or the number of views when all
	 * are shown. Example: first two shown and third hidden gives 3; all four shown gives 4, the
	 * last slot again.
	 */
	private int nextFreeSlot(ImageView... views) {
		for (int i = 0; i < views.length; i++) {
			if (views[i].getVisibility() != View.VISIBLE) {
				return i + 1;
			}
		}
		return views.length;
	}

	/**
	 * Built with the activity object on the UI thread, so messages are handled there. obj is the
	 * uploaded id, arg2 the group (0 for the imageall views) and arg1 the slot.
	 */
	@SuppressLint("HandlerLeak")
	public Handler generalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj==null) {
				return;
			}
			// arg2 0 matches flag 0 in UploadImage: the id goes to imgMap1 and onto an imageall
			// view.
			if (msg.arg2==0) {
				imgMap1.put(msg.obj.toString(), msg.obj.toString());
				// The id is tagged on the slot that its upload was started for.
				switch (msg.arg1) {
				case 1:
					jianbao_imageall1.setTag(msg.obj.toString());
					break;
				case 2:
					jianbao_imageall2.setTag(msg.obj.toString());
					break;
				case 3:
					jianbao_imageall3.setTag(msg.obj.toString());
					break;

				default:
					jianbao_imageall4.setTag(msg.obj.toString());
					break;
				}
				// Moves k to the first slot not showing an image. When all are full k is 4, and
				// count1 becomes 5, which blocks further picks.
				k=nextFreeSlot(jianbao_imageall1,jianbao_imageall2,jianbao_imageall3,jianbao_imageall4);
				count1=count1+1;
			}else{
				// Any other arg2 is the flag 1 group, stored in imgMap and tagged on an image
				// view.
				imgMap.put(msg.obj.toString(), msg.obj.toString());
				switch (msg.arg1) {
				case 1:
					jianbao_image1.setTag(msg.obj.toString());
					break;
				case 2:
					jianbao_image2.setTag(msg.obj.toString());
					break;
				case 3:
					jianbao_image3.setTag(msg.obj.toString());
					break;

				default:
					jianbao_image4.setTag(msg.obj.toString());
					break;
				}
				// Same advance as for k: j moves to the first slot not showing an image.
				j=nextFreeSlot(jianbao_image1,jianbao_image2,jianbao_image3,jianbao_image4);
				count=count+1;
			}
	}
	};
	/**分类的异步*/
    public class FenleiTask extends AsyncTask<String, Void, FenleiJsonBean> {
		/**
		 * Shows the loading animation, which onPostExecute hides whether or not a list arrived.
		 */
		@Override
		protected void onPreExecute() {
			DialogUtil.showLoadingGif(YxqJianBaoInsertActivity.this, "");
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(FenleiJsonBean result) {
			super.onPostExecute(result);
			// A null result or an empty list leaves the spinner without an adapter and pcid
			// unchanged.
			List<FenleiBean> list = result==null ? null:result.getList();
			if (list != null && list.size()>0) {
				//将分类数据设置到选择器
				send_Adapter.setData(list);
				spinnercolor.setAdapter(send_Adapter);
				spinnercolor.setPrompt("请选择类别");
		        spinnercolor.setSelection(0, true);
		        pcid=list.get(0).getPcid();
		        spinnercolor.setOnItemSelectedListener(new SpinnerOnSelectedListener());
			}
			DialogUtil.hideLoadingGif();
		}
		@Override
		protected FenleiJsonBean doInBackground(String... params) {
			try {
				// Runs off the UI thread; a network or parse exception is printed and the field's
				// current bean is returned, which on a first failure is the empty initial bean.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					fenleiJsonBean = gson.fromJson(Jsonstring,com.velrilin.zhuoke.bean.FenleiJsonBean.class);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fenleiJsonBean;
		}

	}
	/**
	 * 填单类型选择器
	 */
	class SpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener
	{
		/**
		 * Only events from spinnercolor change pcid; the row is read back from send_Adapter, the
		 * adapter set on that spinner.
		 */
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position,
				long id) {
			FenleiBean fenleiBean=null;
			// pcid follows whichever spinner row the user selects; the first row is set in
			// FenleiTask.onPostExecute, before this listener is attached.
			if(adapterView.getId()==R.id.spinnercolor){//选择类型触发
				fenleiBean=(FenleiBean) send_Adapter.getItem(position);
				pcid=fenleiBean.getPcid();
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			System.out.println("selected===========>Nothing");
		}
	}

}
