/*
 * Shows an order's product, collects three star ratings, text, an anonymity choice and up to four
 * pictures, and posts them as an evaluation. onCreate reads the order and offer ids, binds the
 * views and, when the network is up, PingJIaTask fetches the product's name, price and image.
 * Adding a picture goes from the source dialog to the camera or gallery, then onActivityResult,
 * then UploadImage, which draws the thumbnail in slot m at once and uploads in the background.
 * generalHandler later tags that slot with the returned id, stores it in imgMap and moves m. The
 * submit click joins imgMap's ids and checks the ratings and text, and the static PingJIa posts it
 * all, reaching the screen only through the static instance.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.velrilin.zhuoke.bean.PingJIaTiaoJsonBean;
import com.velrilin.zhuoke.bean.PingJiaInfoJsonBean;
import com.velrilin.zhuoke.bean.PingJianInfoBean;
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

public class YxqPingJiaActivity extends LouisActivityBase implements View.OnClickListener{
	
	private Context mContext;
	private ImageView pj_back_about,order_product_image,pj_imageall1,pj_imageall2,pj_imageall3,pj_imageall4;
	private TextView order_product_name,order_product_price;
	private RatingBar pj_miaoshu,pj_fuwu,pj_wuliu;
	private Button pj_tijiao_btn;
	private EditText pj_content;
	private CheckBox pj_niming_ckb;
	// 点击选择图片
	private LinearLayout jianbao_image_btn;
	public  String Jsonstring="";
	private PingJIaTask pingJIaTask;
	/**
	 * PingJIaTask returns this field as it stands when the fetch or parse fails, so the task
	 * starts from an empty bean rather than null.
	 */
	private PingJiaInfoJsonBean pingJiaInfoJsonBean = new PingJiaInfoJsonBean();
	public Gson gson;
	
	/**
	 * Read once, when the activity object is constructed.
	 */
	public int userid = LouisApplication.UserID;
	/**
	 * Read once at construction; getPhotoByCameraZoom tests this stored value, not the storage
	 * state at the time of the tap.
	 */
	private String environmentState = Environment.getExternalStorageState();
	private String ZhuokeImagePath = Environment.getExternalStorageDirectory() + "/velrilin/zhuoke/image/";
	// 拍照临时相片路径
	private String cameraPhotoPath = ZhuokeImagePath + "CameraPhoto/";
	// 相册临时图片路径
	private String albumPhotoTempPath = ZhuokeImagePath + "AlbumPhoto/";
	public String imageid="";
	/**
	 * Starts at 1, rises with each id the handler records and falls with each removed thumbnail;
	 * picking is allowed while it is at most 4, so after four recorded ids it is 5 and the add
	 * button only shows a toast.
	 */
	public int count = 1;
	/**
	 * Slot of the next thumbnail, 1 to 4, that changeHeadPhotoByPhotoPath draws into.
	 */
	private int m = 1;
	/** The upload started last; while it runs, its slot is taken. */
	private UploadImageFileTask lastUpload;
	/**
	 * Each uploaded id maps to itself, so an id recorded twice is kept once; submit joins the
	 * values, and a thumbnail click removes its id by the view's tag.
	 */
	private  Map<String,String> imgMap = new HashMap<String,String>();
	private AlertDialog dialog;
	
	public static final int FINISH_UPLOAD_HEAD_PHOTO_USERINFO = 112099;
	/**
	 * 1 while the anonymous box is checked, else 0; sent as the "ck" field.
	 */
	private int flag = 0;
	public static final int REQUESTCODE_TAKE_PHOTO = 10000;
	public static final int REQUESTCODE_GET_IMAGE = 10002;
	
	/**
	 * These "0" defaults are replaced in onCreate by getStringExtra, which yields null when the
	 * extra is missing.
	 */
	private String orderid = "0";
	private String offerid = "0";
	/**
	 * Static, so shared by every instance; the static PingJIa writes each parsed submit reply
	 * here.
	 */
	private static PingJIaTiaoJsonBean pingJIaTiaoJsonBean = new PingJIaTiaoJsonBean();
	private static String insertsString;
	public static final int NOTICE_BTN_VISBILE = 10000;
	/**
	 * The most recently created instance; PingJIa's callbacks toast, navigate and finish through
	 * it.
	 */
	public static YxqPingJiaActivity instance;
	public static String webAppUrl_ReturnUserImage = ZLHomeActivity.webAppBaseUrl + "/UserInfo/ReturnUserImage";
	
	// 上传图片完成后记录图片id，并移到下一个图片位
	public Handler generalHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Empty messages carry no id and are dropped here, such as NOTICE_BTN_VISBILE sent by
			// the submit error listener.
			if (msg.obj == null) {
				return;
			}
			imgMap.put(msg.obj.toString(), msg.obj.toString());
			// arg1 is the slot whose upload just finished; values above 3 all land in the fourth
			// slot.
			switch (msg.arg1) {
			case 1:
				pj_imageall1.setTag(msg.obj.toString());
				break;
			case 2:
				pj_imageall2.setTag(msg.obj.toString());
				break;
			case 3:
				pj_imageall3.setTag(msg.obj.toString());
				break;
			default:
				pj_imageall4.setTag(msg.obj.toString());
				break;
			}
			// Moves m to the lowest slot that shows no thumbnail, or to the fourth slot when all
			// are shown.
			m = nextFreeSlot();
			count++;
			
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pbb_pingjia);
		Intent mIntent = this.getIntent();
		this.orderid = mIntent.getStringExtra("orderid");
		this.offerid = mIntent.getStringExtra("offerid");
		
		// Stores the static reference that PingJIa's callbacks later use.
		this.instance = this;
		// Kept static because PingJIa is static and reads the submit URL from here.
		insertsString = InnerContacts.getpingjiainsertString;
		findViewById();
		initView();
		
		this.gson = new Gson();
		// Without network no fetch runs, so the product name, price and image stay as the layout
		// sets them.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())){	
			pingJIaTask = new YxqPingJiaActivity.PingJIaTask();
			// The query carries uid, orderid and offerid, e.g. "?uid=7&orderid=12&offerid=3".
			pingJIaTask.execute(InnerContacts.getpingjiaString + "?uid=" + userid+"&orderid="+orderid+"&offerid="+offerid);
	    }
		
	}
	/**
	 * Slot 4 is returned without being checked. Example: slots 1 and 3 shown and slot 2 hidden
	 * gives 2.
	 */
	private int nextFreeSlot() {
		if (pj_imageall1.getVisibility() != View.VISIBLE) {
			return 1;
		}
		if (pj_imageall2.getVisibility() != View.VISIBLE) {
			return 2;
		}
		if (pj_imageall3.getVisibility() != View.VISIBLE) {
			return 3;
		}
		return 4;
	}
	/**
	 * All eight clickable views share this activity's onClick, which tells them apart by id;
	 * findViewById must run first or these fields are still null.
	 */
	private void initView() {
		pj_tijiao_btn.setOnClickListener(this);
		jianbao_image_btn.setOnClickListener(this);
		pj_niming_ckb.setOnClickListener(this);
		pj_imageall1.setOnClickListener(this);
		pj_imageall2.setOnClickListener(this);
		pj_imageall3.setOnClickListener(this);
		pj_imageall4.setOnClickListener(this);
		pj_back_about.setOnClickListener(this);
	}
	private void findViewById() {
		pj_back_about = (ImageView) findViewById(R.id.pj_back_about);
		order_product_image = (ImageView) findViewById(R.id.order_product_image);
		order_product_name = (TextView) findViewById(R.id.order_product_name);
		order_product_price = (TextView) findViewById(R.id.order_product_price);
		pj_miaoshu = (RatingBar) findViewById(R.id.pj_miaoshu);
		pj_fuwu = (RatingBar) findViewById(R.id.pj_fuwu);
		pj_wuliu = (RatingBar) findViewById(R.id.pj_wuliu);
		pj_tijiao_btn = (Button) findViewById(R.id.pj_tijiao_btn);
		pj_content = (EditText) findViewById(R.id.pj_content);
		pj_niming_ckb = (CheckBox) findViewById(R.id.pj_niming_ckb);
		jianbao_image_btn = (LinearLayout) findViewById(R.id.jianbao_image_btn);
		pj_imageall1 = (ImageView) findViewById(R.id.pj_imageall1);
		pj_imageall2 = (ImageView) findViewById(R.id.pj_imageall2);
		pj_imageall3 = (ImageView) findViewById(R.id.pj_imageall3);
		pj_imageall4 = (ImageView) findViewById(R.id.pj_imageall4);
	}
	@Override
	public void onClick(View v) {
		String id;
		switch (v.getId()) {
		case R.id.pj_tijiao_btn:
			
			// 把已上传的图片id拼成逗号分隔的字符串
			imageid = "";
			if(imageid.equals("")){
				// Values come in HashMap iteration order, which is not fixed: ids "a" and "b" give
				// "a,b" or "b,a", and an empty map sends "" as Images.
				for (String tstr : imgMap.values()) {
					if(imageid.equals("")){
						imageid = tstr;
					}else{
						imageid = imageid +"," + tstr;
					}
					
				}
			}
		// The float ratings are truncated, so 2.5 stars is sent as 2, and 0.5 stars becomes 0,
		// which the check below refuses as unchosen.
		int val_m = (int) pj_miaoshu.getRating();
	    int val_f = (int) pj_fuwu.getRating();
	    int val_w = (int) pj_wuliu.getRating();
	    String contect = pj_content.getText().toString();
	    
	    // Checks run in the order description, service, logistics, text; the first failure shows a
	    // toast and leaves the switch without posting.
	    if(val_m == 0){
	    	Toast.makeText(getApplicationContext(), "请选择描述！", Toast.LENGTH_LONG).show();
	    	break;
	    }
	    if(val_f == 0){
	    	Toast.makeText(getApplicationContext(), "请选择服务态度！", Toast.LENGTH_LONG).show();
	    	break;
	    }
	    if(val_w == 0){
	    	Toast.makeText(getApplicationContext(), "请选择物流速度！", Toast.LENGTH_LONG).show();
	    	break;
	    }   
	    if(contect.equals("")){
	    	Toast.makeText(getApplicationContext(), "请输入评价内容！", Toast.LENGTH_LONG).show();
	    	break;
	    }
	    // PingJIa's getParams sends these as form fields.
	    Map<String,String> params=new HashMap<String,String>();
	    params.put("UserID", userid+"");
	    params.put("OrderID",orderid );
	    params.put("OfferID", offerid );
	    params.put("Content", contect );
	    params.put("MiaoshuLevel", val_m+"");
	    params.put("ServiceLevel", val_f+"");
	    params.put("WuliuLevel", val_w+"" );
	    params.put("Images", imageid );
	    params.put("ck", flag+"");
	    PingJIa(mContext, params);
			
			break;
		case R.id.pj_back_about:
			finish();
			break;

		case R.id.pj_niming_ckb:
			if(pj_niming_ckb.isChecked()){
				flag = 1;
			}else{
				flag = 0;
			}
			break;
		case R.id.jianbao_image_btn:
			if(count<=4){
				goToEditPhoto();
			}else{
				Toast.makeText(getApplicationContext(), "最多可以上传四张图片 ！", Toast.LENGTH_LONG).show();
			}
			
			break;
		case R.id.pj_imageall1:
			// Only a slot the handler has tagged has a recorded id; a thumbnail whose upload has
			// not reported back has no tag, and a click on it does nothing.
			id = pj_imageall1.getTag() == null ? "" : pj_imageall1.getTag().toString();
			if(id.equals("")){
				break;
			}
			 imgMap.remove(id);
			 // Points m at the emptied slot so the next picture refills it.
			 m=1;
			 count--;
			pj_imageall1.setVisibility(View.INVISIBLE);
			break;
		case R.id.pj_imageall2:
			id = pj_imageall2.getTag() == null ? "" : pj_imageall2.getTag().toString();
			if(id.equals("")){
				break;
			}
			imgMap.remove(id);
			m=2;
			count--;
			pj_imageall2.setVisibility(View.INVISIBLE);
			break;
		case R.id.pj_imageall3:
			id = pj_imageall3.getTag() == null ? "" : pj_imageall3.getTag().toString();
			if(id.equals("")){
				break;
			}
			imgMap.remove(id);
			m=3;
			count--;
			pj_imageall3.setVisibility(View.INVISIBLE);
			break;
		case R.id.pj_imageall4:
			id = pj_imageall4.getTag() == null ? "" : pj_imageall4.getTag().toString();
			if(id.equals("")){
				break;
			}
			imgMap.remove(id);
			m=4;
			count--;
			pj_imageall4.setVisibility(View.INVISIBLE);
			break;
			
			
		}
		
	}
	


    /**
     * Posts params as form fields to insertsString through Volley. A reply flag holding "true"
     * toasts success, opens YxqOrderActivity with state 5 and wc 1 and finishes this screen; any
     * other outcome toasts a failure. All screen work goes through the static instance.
     */
    public static void PingJIa(final Context mContext,final Map<String,String> params){

        StringRequest mStringRequest4Params=new StringRequest(Request.Method.POST,insertsString, new Response.Listener<String>() {

              @Override
              public void onResponse(String json) {
            	  Log.d("TAG", json);  
                  Gson mgGson=new Gson();  
                  // flag stays null when parsing throws or yields no bean, which leads to the
                  // failure toast.
                  String flag= null;
                  try {
                      pingJIaTiaoJsonBean = mgGson.fromJson(json, PingJIaTiaoJsonBean.class);
                      flag= pingJIaTiaoJsonBean == null ? null : pingJIaTiaoJsonBean.getFlag();
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  DialogUtil.hideLoadingGif();
                  // contains, not equals, so any flag text holding "true" counts as success.
                  if(flag != null && flag.contains("true")){
                	  ToastUtil.showShort(instance, "评价成功!");
                		Intent mIntent = new Intent(instance, YxqOrderActivity.class);
						mIntent.putExtra("state", 5);
						mIntent.putExtra("wc", 1);
						instance.startActivity(mIntent);
						instance.finish();
                  }else{
                      ToastUtil.showShort(instance, "提交失败!");
                  }
                 
              }
          }, new Response.ErrorListener(){

              @Override
              public void onErrorResponse(VolleyError error) {
				
            	  error.printStackTrace();
					// The message has no obj, so generalHandler drops it.
					if (instance != null) {
						instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
					}
          }
          }
          ) 
		  {
              @Override
              protected Map<String, String> getParams() throws AuthFailureError {
                  
                  return params;
              }};
           //解决超时的问题  
			  mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000,1,1.0f)); 
              LouisVolley.addToRequestQueue(mStringRequest4Params);

      }
    
    /**
     * Loads the order's product off the main thread: onPreExecute shows the loading animation,
     * doInBackground posts the URL and parses the reply, and onPostExecute fills the views and
     * hides the animation.
     */
    public class PingJIaTask extends AsyncTask<String, Void, PingJiaInfoJsonBean>{

		@Override
		protected void onPreExecute() {
			DialogUtil.showLoadingGif(YxqPingJiaActivity.this, "");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(PingJiaInfoJsonBean result) {
			
			super.onPostExecute(result);
			PingJianInfoBean ppbean=null;
			// A null result or null list leaves the views unchanged, but the animation is still
			// hidden.
			if(result==null){
				ppbean = null;
			}else{
				ppbean = result.getList();
			}
			if (ppbean != null) {
				order_product_name.setText(ppbean.getOfferName());
				order_product_price.setText(ppbean.getOfferPrice());
				try {
					// ImageTool loads the picture; a null bitmap keeps the view's current image,
					// and a malformed URL skips loading.
					ImageTool.onLoadImage(new URL(ppbean.getSmallImagesUrl()), new ImageTool.OnLoadImageListener() {
						@Override
						public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
							if(bitmap!=null){
								order_product_image.setImageBitmap(bitmap);
							}
		
						}
					});
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected PingJiaInfoJsonBean doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// The length test rejects an empty reply; a null reply throws at length() and is
				// caught, so the bean below comes back unchanged.
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					pingJiaInfoJsonBean = gson.fromJson(Jsonstring, PingJiaInfoJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns the field, not a local, so after a failure the caller gets the empty bean
			// from field setup or an earlier result.
			return pingJiaInfoJsonBean;
		}
		
	}
    
 	// 点击添加图片
 	protected void goToEditPhoto() {
 		selectPhoto();// 选择图片 ，拍照 或 从图库中选择
 	}
    // 选择图片来源。 拍照 或 从图库中选择
	private void selectPhoto() {
		// Built once and reused; the check below keeps a second tap from showing it twice.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).setTitle("更换头像")
					.setItems(new String[] { "相机", "相册" }, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Item 0 is the camera, item 1 the gallery.
							if (which == 0) {
								getPhotoByCameraZoom();
							} else {
								getPhotoFromAlbum();
							}

						}
					}).create();
		}

		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	// 转到相机拍照
	protected void getPhotoByCameraZoom() {
		if (environmentState.equals(Environment.MEDIA_MOUNTED)) {
			// No output file is set, so the camera app returns, if anything, a small bitmap in the
			// "data" extra, which getPhotoFromAlbumBack saves.
			Intent intentCameraZoom = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intentCameraZoom, REQUESTCODE_TAKE_PHOTO);
		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
		}
	}
	// 转到相册选择图片
	protected void getPhotoFromAlbum() {
		Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		intentAlbum.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intentAlbum, REQUESTCODE_GET_IMAGE);
	}
	// 图片返回处理， 开始上传图片 并更新界面
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick does nothing and any other result code counts as success; the camera
		// code is handled by getPhotoFromAlbumBack and the gallery code by
		// getPhotoByCameraZoomBack.
		if (resultCode == RESULT_CANCELED) {
		} else {
			switch (requestCode) {
			case REQUESTCODE_TAKE_PHOTO:
				getPhotoFromAlbumBack(data);
				break;
			case REQUESTCODE_GET_IMAGE:
				getPhotoByCameraZoomBack(data);
				break;
			}
		}
	}
	/**
	 * 
	 * 从相册选图之后的回调：读取图片，保存到临时目录并上传
	 * 
	 * @param dataIntent
	 */
	protected void getPhotoByCameraZoomBack(Intent dataIntent) {
		// Handles the gallery result: with a URI the full bitmap is decoded and saved under a new
		// name in albumPhotoTempPath, and read errors are only printed; without one, the "data"
		// extra bitmap goes to cameraPhotoPath.
		Uri imgUri = dataIntent.getData();
		if (imgUri == null) {
			Bundle bundle = dataIntent.getExtras();
			if (bundle != null) {
				Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
				String imagePath = ImageUtil.saveBitmap(bitmap, getPhotoFileName(), cameraPhotoPath);
				UploadImage(imagePath);
			} else {
				Toast.makeText(getApplicationContext(), "err****imgUri=" + imgUri, Toast.LENGTH_LONG).show();
			}
		} else {
			Bitmap bitmap = null;
			try {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String picPath = ImageUtil.saveBitmap(bitmap, getPhotoFileName(), albumPhotoTempPath);
			UploadImage(picPath);
		}

	}

	/**
	 * Handles the camera result: a returned URI is turned into a file path and uploaded as is,
	 * without a copy; otherwise the "data" extra bitmap is first saved under cameraPhotoPath.
	 */
	protected void getPhotoFromAlbumBack(Intent dataIntent) {
		Uri imgUri = dataIntent.getData();

		if(imgUri == null){
        	Bundle bundle = dataIntent.getExtras();
            if (bundle != null) {
                Bitmap bitmap = (Bitmap)bundle.get("data");
                String imagePath = ImageUtil.saveBitmap(bitmap, getPhotoFileName(), cameraPhotoPath);
                UploadImage(imagePath);
             }else{
            	 Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();
             }
        }else{
        	UploadImage(ImageUtil.getImagePathByUri(imgUri, this));
        }
	}

	private String getPhotoFileName() {
		String picPathType = "png";
		return DateUtil.getDateTimeStr4FileName("IMG", picPathType);
	}
	
	/**
	 * Starts the upload in the background and shows the local file at once in slot m; the id
	 * arrives later through generalHandler, with the slot of its upload, which then advances m.
	 */
	public void UploadImage(String picPath) {
		if (picPath != null && picPath.length() > 0) {
			String UpImageType = "4";

			// 打开后台上传线程
			String[] arrStrings = { picPath, UpImageType };
			// A picture picked while the last upload still runs goes to the next free slot; after a
			// failed upload the slot stays, and the new picture replaces the failed one.
			if (lastUpload != null && lastUpload.getStatus() != AsyncTask.Status.FINISHED) {
				// Example: slot 1 is still uploading and shown, so m moves to 2 and the new
				// picture does not cover it.
				m = nextFreeSlot();
			}
			UploadImageFileTask uploadFileTask = new UploadImageFileTask(YxqPingJiaActivity.this);
			// The slot is fixed here, so the handler tags the right view even if m changes before
			// this upload reports back.
			uploadFileTask.slot = m;
			uploadFileTask.execute(arrStrings);
			lastUpload = uploadFileTask;
			// The thumbnail is drawn before the upload finishes, in the slot that the handler will
			// tag.
			changeHeadPhotoByPhotoPath(picPath);
		} else {
			ToastUtil.showShort(YxqPingJiaActivity.this, "图片为null");
		}
	}
	


	/**
	 * 
	 * 根据图片路径，显示到当前图片位
	 * 
	 * @param photoPath
	 */
	protected void changeHeadPhotoByPhotoPath(String photoPath) {
		
		LogUtil.i("devmark=changeHeadPhotoByPhotoPath:"+photoPath);
	    // Decodes the whole file at full size; an m other than 1 to 3 draws into the fourth view.
	    Bitmap	bmp = BitmapFactory.decodeFile(photoPath);
	    
	    switch (m) {

		case 1 :
			pj_imageall1.setImageBitmap(bmp);
			
		    pj_imageall1.setVisibility(View.VISIBLE);
			break;
		case 2 :
			pj_imageall2.setImageBitmap(bmp);
			pj_imageall2.setVisibility(View.VISIBLE);
			break;
		case 3 :
			pj_imageall3.setImageBitmap(bmp);
			pj_imageall3.setVisibility(View.VISIBLE);
			break;
		default:
			pj_imageall4.setImageBitmap(bmp);
			pj_imageall4.setVisibility(View.VISIBLE);
			break;
		}
	    
	    
	}

}
