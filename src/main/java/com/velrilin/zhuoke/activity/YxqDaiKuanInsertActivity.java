/*
 * Runs a loan application form for an artwork. It prefills the applicant's name, phone and ID
 * number from a background fetch, lets the user attach pictures in four slots from camera or
 * gallery, and posts the form with Volley. Each picked picture is saved or resolved to a file,
 * previewed at once in slot j, and uploaded by UploadImageFileTask. The id that comes back through
 * generalHandler is stored in imgMap and tagged on its slot; tapping a slot drops that id and
 * hides it, and submit joins the ids still in imgMap. The static DaiKuan request reaches the live
 * screen through instance and posts to insertsString, so onCreate must run before it.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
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
import com.velrilin.zhuoke.bean.ResultBackBean;
import com.velrilin.zhuoke.bean.SmrzJsonBean;
import com.velrilin.zhuoke.bean.SmrzUserInfoBean;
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
import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "SimpleDateFormat", "ShowToast", "InlinedApi" })
public class YxqDaiKuanInsertActivity extends LouisActivityBase implements OnClickListener{
	private ImageView daikuan_back_about;
	private Button daikuan_tianjia_btn,daikuan_list_btn,daikuan_tijiao_btn;
	private EditText daikuan_name,daikuan_tel,daikuan_carno,daikuan_mingcheng,daikuan_zuozhe,daikuan_niandai,daikuan_chicun,daikuan_price,daikuan_qixian;
	private LinearLayout daikuan_image_btn;
	private ImageView daikuan_photo1,daikuan_photo2,daikuan_photo3,daikuan_photo4;
	
	// Set in onCreate. The static callbacks in DaiKuan use it to show dialogs and toasts and to
	// reach generalHandler, since they hold no other reference to the screen.
	public static YxqDaiKuanInsertActivity instance = null;
	// Replaced by each parsed submit reply; only its flag is read.
	public static ResultBackBean resultBackBean = new ResultBackBean();
	// Sent as an empty message on a submit network error. generalHandler returns at once for it,
	// because the message carries no obj.
	public static final int NOTICE_BTN_VISBILE = 10000;
	public Context mContext;
	public static String webAppUrl_ReturnUserImage = ZLHomeActivity.webAppBaseUrl+"/UserInfo/ReturnUserImage";
	// Request codes passed to startActivityForResult; onActivityResult routes the camera and
	// gallery results on them.
	public static final int REQUESTCODE_TAKE_PHOTO = 10000;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	public static final int REQUESTCODE_GET_IMAGE = 10002;
	public static final int FINISH_UPLOAD_HEAD_PHOTO_USERINFO=112099;
	
	private AlertDialog dialog;
	public Gson gson;
	// Read once when the screen object is built. It is the uid posted on submit and the suffix of
	// the prefill URL.
	public int userid = LouisApplication.UserID;
	public SmrzTask smrzTask;
	public SmrzJsonBean smrzJsonBean = new SmrzJsonBean();
	// Last raw reply of the prefill request, written on the background thread.
	public String Jsonstring = "";
	// Submit URL, set in onCreate before any submit can run; DaiKuan posts to it.
	public static String insertsString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_daikuaninsert);
		instance = this;
		gson = new Gson();
		findViewById();
		initView();
		insertsString = InnerContacts.getdaikuaninsertString;
		// Without a network the prefill is skipped, and the three identity fields keep whatever
		// the layout gives them.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			smrzTask = new SmrzTask();
			// The prefill URL is the base string with the user id appended, e.g. a userid of 42
			// gives the base followed by 42.
			smrzTask.execute(InnerContacts.getSmrzString+userid);
		}
		
	}
	private void initView() {
		daikuan_back_about.setOnClickListener(this);
		daikuan_tianjia_btn.setOnClickListener(this);
		daikuan_list_btn.setOnClickListener(this);
		daikuan_image_btn.setOnClickListener(this);
		daikuan_tijiao_btn.setOnClickListener(this);
		daikuan_photo1.setOnClickListener(this);
		daikuan_photo2.setOnClickListener(this);
		daikuan_photo3.setOnClickListener(this);
		daikuan_photo4.setOnClickListener(this);
	}
	private void findViewById() {
		daikuan_back_about = (ImageView)findViewById(R.id.daikuan_back_about);
		daikuan_tianjia_btn = (Button)findViewById(R.id.daikuan_tianjia_btn);
		daikuan_list_btn = (Button)findViewById(R.id.daikuan_list_btn);
		daikuan_name = (EditText)findViewById(R.id.daikuan_name);
		daikuan_tel = (EditText)findViewById(R.id.daikuan_tel);
		daikuan_carno = (EditText)findViewById(R.id.daikuan_carno);
		daikuan_mingcheng = (EditText)findViewById(R.id.daikuan_mingcheng);
		daikuan_zuozhe = (EditText)findViewById(R.id.daikuan_zuozhe);
		daikuan_niandai = (EditText)findViewById(R.id.daikuan_niandai);
		daikuan_chicun = (EditText)findViewById(R.id.daikuan_chicun);
		daikuan_price = (EditText)findViewById(R.id.daikuan_price);
		daikuan_qixian = (EditText)findViewById(R.id.daikuan_qixian);
		daikuan_image_btn = (LinearLayout)findViewById(R.id.daikuan_image_btn);
		daikuan_tijiao_btn = (Button)findViewById(R.id.daikuan_tijiao_btn);
		daikuan_photo1 = (ImageView)findViewById(R.id.daikuan_photo1);
		daikuan_photo2 = (ImageView)findViewById(R.id.daikuan_photo2);
		daikuan_photo3 = (ImageView)findViewById(R.id.daikuan_photo3);
		daikuan_photo4 = (ImageView)findViewById(R.id.daikuan_photo4);
		
	}
	// Routes every tap on this screen. The four photo slots, the add button and submit share state
	// through imgMap, count and j.
	@Override
	public void onClick(View v) {
		Intent intent;
		String id;

		switch (v.getId()) {
			case R.id.daikuan_list_btn:
				intent = new Intent(YxqDaiKuanInsertActivity.this, YxqDaiKuanActivity.class);
				startActivity(intent);
				finish();
				break;
	
			case R.id.daikuan_photo1:
				// A slot's tag holds the server id of its image, set by generalHandler. A missing or
				// empty tag means no id has arrived yet, so the tap does nothing.
				id = daikuan_photo1.getTag() == null ? "" : daikuan_photo1.getTag().toString();
				if(!id.equals("")){
					imgMap.remove(id);
					// j now points at the emptied slot, so the next picked picture fills this gap.
					j = 1;
					// count goes back down so the add button allows another picture; with three
					// ids held, count is 4 and becomes 3.
					count-=1;
					// Hiding the slot also makes nextFreeSlot treat it as free.
					daikuan_photo1.setVisibility(View.INVISIBLE);
					
				}
				break;
			case R.id.daikuan_photo2:
				id = daikuan_photo2.getTag() == null ? "" : daikuan_photo2.getTag().toString();
				if(!id.equals("")){
					imgMap.remove(id);
					j = 2;
					count-=1;
					daikuan_photo2.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.daikuan_photo3:
				id = daikuan_photo3.getTag() == null ? "" : daikuan_photo3.getTag().toString();
				if(!id.equals("")){
					imgMap.remove(id);
					j = 3;
					count-=1;
					daikuan_photo3.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.daikuan_photo4:
				id = daikuan_photo4.getTag() == null ? "" : daikuan_photo4.getTag().toString();
				if(!id.equals("")){
					imgMap.remove(id);
					j = 4;
					count-=1;
					daikuan_photo4.setVisibility(View.INVISIBLE);
	
				}
				break;
	
			case R.id.daikuan_image_btn:
				
				// count starts at 1 and rises by one per upload id received, so it is one more
				// than the ids held. With three held it is 4 and another may be added; with four
				// held it is 5 and the toast shows instead.
				if(count<=4){
					goToEditPhoto();
					
				}else{
					
					Toast.makeText(getApplicationContext(),
							"最多可以上传四张图片 ！", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.daikuan_tijiao_btn:
				
				// imageid is rebuilt on every submit from the images currently held. The order
				// follows HashMap iteration, not slot order.
				this.imageid = "";
				if(this.imageid.equals("")){
					for (String value : imgMap.values()) {
						 
						if(this.imageid.equals("")){
							this.imageid = value;
						}else{
							this.imageid = this.imageid + "," + value;
						} 	
						}
				}
	
				String name_value = daikuan_name.getText().toString();
				String zuozhe_value = daikuan_zuozhe.getText().toString();
				String tel_value = daikuan_tel.getText().toString();
				String cardno_value = daikuan_carno.getText().toString();
				String mingcheng_value = daikuan_mingcheng.getText().toString();
				String qixian_value = daikuan_qixian.getText().toString();
				String niandai_value = daikuan_niandai.getText().toString();
				String chicun_value = daikuan_chicun.getText().toString();
				String price_value = daikuan_price.getText().toString();
				// Checks run in form order and only the first empty field is reported. Nothing is
				// sent until all nine fields are filled.
				if(name_value.equals("")){
					Toast.makeText(getApplicationContext(), "请输入姓名！", Toast.LENGTH_LONG).show();
				}else if(tel_value.equals("")){
					Toast.makeText(getApplicationContext(), "请输入电话！", Toast.LENGTH_LONG).show();
				}else if(cardno_value.equals("")){
					Toast.makeText(getApplicationContext(), "请输入身份证号！", Toast.LENGTH_LONG).show();
				}else if(mingcheng_value.equals("")){
					Toast.makeText(getApplicationContext(), "请输入艺术品名称！", Toast.LENGTH_LONG).show();
				}else if(zuozhe_value.equals("")){
					Toast.makeText(getApplicationContext(), "请输入作者！", Toast.LENGTH_LONG).show();
				}else if(niandai_value.equals("")){
					Toast.makeText(getApplicationContext(), "请输入艺术品年代！", Toast.LENGTH_LONG).show();
				}else if(chicun_value.equals("")){
					Toast.makeText(getApplicationContext(), "请输入艺术品尺寸！", Toast.LENGTH_LONG).show();
				}else if(price_value.equals("")){
					Toast.makeText(getApplicationContext(), "请输入贷款金额！", Toast.LENGTH_LONG).show();
				}else if(qixian_value.equals("")){
					Toast.makeText(getApplicationContext(), "请输入贷款期限！", Toast.LENGTH_LONG).show();
				}else{
						
					// Only the uid, the artwork fields and the image ids are posted. Name carries
					// the artwork title field; the person's name, phone and ID number are required
					// above but not put in params.
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", userid+"");
					params.put("Name",mingcheng_value+"");
					params.put("Author",zuozhe_value+"");
					params.put("Age", niandai_value+"");
					params.put("Size", chicun_value+"");
					params.put("Money",price_value+"");
					params.put("daikuanTime", qixian_value+"");
					// Empty when no upload has returned an id; ids 17 and 18 would give 17,18 or
					// 18,17.
					params.put("Images", imageid);
					DaiKuan(mContext,params);
				}
				break;
			case R.id.daikuan_back_about:
				this.finish();
				break;
	
		}
	}
	protected void goToEditPhoto() {
		selectPhoto();
	}
	// The chooser dialog is built once and reused, and is not shown again while it is already
	// showing. Item 0 opens the camera, any other item the gallery.
	private void selectPhoto(){
		if(dialog==null){
			dialog = new AlertDialog.Builder(this).setTitle("上传商品图片")
	                .setItems(new String[]{"相机","相册"}, 
	                        new DialogInterface.OnClickListener(){
	                            @Override
	                            public void onClick(DialogInterface dialog,
	                            int which) {
	                                if(which==0){
	                                    // 拍照
	                                    getPhotoByCameraZoom();
	                                }else{
	                                    // 从相册获取
	                                    getPhotoFromAlbum();
	                                }
	                            }
	            }).create();
		}
	    if(!dialog.isShowing()){
	        dialog.show();            
	    } 
	}
	// Comma-joined upload ids, rebuilt on each submit.
	public String imageid = "";
	// One more than the number of upload ids held; see the add button check.
	public int count = 1;
	// 1-based slot used by the next preview and upload. Any value other than 1 to 3 falls to slot
	// 4.
	private int j = 1;
	/** The upload started last; while it runs, its slot is taken. */
	private UploadImageFileTask lastUpload;
	
	// Upload ids held for submit, each stored as both key and value. A repeated id is kept once,
	// and a slot tap can remove it by its tag.
	private Map<String, String> imgMap = new HashMap<String, String>();

	// Posts params as a form body to insertsString and reports the outcome on instance.
	public static void DaiKuan(final Context mContext,
			final Map<String, String> params) {
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST,
				insertsString,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("TAG", response);
        				// A success shows a confirm dialog that opens the list screen and closes
        				// this form. Any other reply only shows a toast and keeps the form.
        				String flag = null;
        				try {
        					resultBackBean = new Gson().fromJson(response,
        							ResultBackBean.class);
        					// A reply that fails to parse leaves flag null and leads to the
        					// failure toast.
        					flag = resultBackBean == null ? null : resultBackBean.getFlag();
        				} catch (Exception e) {
        					e.printStackTrace();
        				}
        				
        				DialogUtil.hideLoadingGif();
        				// Success only needs the flag to contain true somewhere.
        				if (flag != null && flag.contains("true")) {
        					// If the screen is already closing, no dialog is built on it.
        					if (instance.isFinishing()) {
        						return;
        					}
        					new AlertDialog.Builder(instance)
        							.setTitle("提交成功")
        							.setPositiveButton("确定",
        									new DialogInterface.OnClickListener() {
        										@Override
        										public void onClick(DialogInterface dialog,
        												int which) {
        											Intent intent = new Intent(
        													instance,
        													YxqDaiKuanActivity.class);
        											instance.startActivity(intent);
        											instance.finish();

        										}
        									}).show();

        				} else {
        					ToastUtil.showShort(instance, "提交失败!");

        				}
        				
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The empty message has no obj, so generalHandler returns at its first
                        // check and the form stays as it is.
                        error.printStackTrace();
                        if(instance!=null){
							instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);							
						}
                    }
                })
		{
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
            	
                // Volley reads the form fields from here when it builds the body; the map is used
                // as passed in.
                return params;
            }
        };
        // Each try waits up to 20000 ms; Volley's default retry count and backoff factor then
        // apply.
        mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(
				20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}
	
	
	// 收到上传后的图片id，记录并挂到上传时所在位置的图片上
	public Handler generalHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A message without an id, such as the one sent on a submit error, changes nothing.
			if(msg.obj==null){
				return;
			}
			 
			imgMap.put(msg.obj.toString(), msg.obj.toString());
			// arg1 names the slot the upload was started for. A late id still lands on its own
			// picture, even if j has moved since.
			switch (msg.arg1) {
			case 1:
				daikuan_photo1.setTag(msg.obj.toString());
				break;
			case 2:
				daikuan_photo2.setTag(msg.obj.toString());
				break;
			case 3:
				daikuan_photo3.setTag(msg.obj.toString());
				break;
			default:
				daikuan_photo4.setTag(msg.obj.toString());
				break;
			}
			// j moves to the first hidden slot; slots 1 and 2 shown and slot 3 hidden gives 3.
			j = nextFreeSlot();

			// count rises only here, once per id received.
			count++;
		}
	};

	// Returns the 1-based index of the first slot that is not VISIBLE. When all four are visible
	// it returns 4, so a new picture replaces the one in the last slot.
	private int nextFreeSlot() {
		ImageView[] slots = {daikuan_photo1, daikuan_photo2, daikuan_photo3, daikuan_photo4};
		for (int i = 0; i < slots.length; i++) {
			if (slots[i].getVisibility() != View.VISIBLE) {
				return i + 1;
			}
		}
		return 4;
	}
	// Read once when the screen object is built, so a card mounted or removed later is not seen by
	// the camera check.
	private String environmentState = Environment.getExternalStorageState();
	// Camera bitmaps and gallery copies are saved to separate subfolders under this external
	// storage folder.
	private String ZhuokeImagePath = Environment.getExternalStorageDirectory()
			+ "/velrilin/zhuoke/image/";
	private String cameraPhotoPath = ZhuokeImagePath + "CameraPhoto/";
	private String albumPhotoTempPath = ZhuokeImagePath + "AlbumPhoto/";
	//相机拍照获取图片
	protected void getPhotoByCameraZoom() {
		if(environmentState.equals(Environment.MEDIA_MOUNTED)){
			Intent intentCameraZoom = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// No output file is passed, so the camera returns its picture only as a small bitmap
			// in the data extra. getPhotoFromAlbumBack reads that extra.
			startActivityForResult(intentCameraZoom, REQUESTCODE_TAKE_PHOTO);
		}else{
			Toast.makeText(getApplicationContext(),
					"请确认已经插入SD卡", Toast.LENGTH_LONG).show();
		}
		
	}

	//从相册中取图
	protected void getPhotoFromAlbum() {
		Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		// The image type limits the picker to pictures.
		intentAlbum.setDataAndType(
				android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intentAlbum, REQUESTCODE_GET_IMAGE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is RESULT_CANCELED; a cancelled pick leaves every slot as it was.
		if(resultCode==0){
			return;
		}
		switch (requestCode) {
		case REQUESTCODE_TAKE_PHOTO:
			
			// Camera results go to getPhotoFromAlbumBack and gallery results to
			// getPhotoByCameraZoomBack. Each handles both a returned Uri and a bitmap extra.
			this.getPhotoFromAlbumBack(data);
			break;
		case REQUESTCODE_GET_IMAGE:
			this.getPhotoByCameraZoomBack(data);
			break;
		default:
			break;
		}
		
	}
	/**
	 * 相册中获取图片 回调处理
	 * @param data
	 */
	protected void getPhotoByCameraZoomBack(Intent data) {
		String picPath = "";
		Uri imgUri = data.getData();
		// With no Uri, the picture is taken from the data bitmap extra and saved under the camera
		// folder before upload.
		if(imgUri==null){
			Bundle extras = data.getExtras();  
            if (extras != null)  {  
                Bitmap bm = (Bitmap) extras.getParcelable("data"); 
                picPath = ImageUtil.saveBitmap(bm, this.getPhotoFileName(),this.cameraPhotoPath);
                this.UploadImage(picPath);
            }else{
            	Toast.makeText(getApplicationContext(), "err****imgUri="+imgUri, Toast.LENGTH_LONG).show();
            }
		}else{
			Bitmap photo = null;  
			try {
				// A gallery pick is decoded in full and saved again under the album folder. The
				// uploaded file is that copy, named by getPhotoFileName.
				photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imgUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}  
			picPath = ImageUtil.saveBitmap(photo, this.getPhotoFileName(),this.albumPhotoTempPath);
			this.UploadImage(picPath);
		}
		
	}
	protected void getPhotoFromAlbumBack(Intent data) {
		String picPath = "";
		Uri imgUri = data.getData();
		
		 if(imgUri==null){
			Bundle extras = data.getExtras();  
            if (extras != null)  {  
                // The bitmap extra from the camera is saved under a new file name, and that file
                // is uploaded.
                Bitmap bm = (Bitmap) extras.get("data"); 
                picPath = ImageUtil.saveBitmap(bm, this.getPhotoFileName(),this.cameraPhotoPath);
                this.UploadImage(picPath);
            }else{
            	Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();
            }
		}else{
			// In this branch the picture is uploaded from the path resolved from the Uri.
			picPath = ImageUtil.getImagePathByUri(imgUri, this);
			this.UploadImage(picPath);
		}
		
	}

	
	private String getPhotoFileName() {
		// The name is built by DateUtil from the prefix IMG and the png extension.
		return DateUtil.getDateTimeStr4FileName("IMG", "png");
	}
	public void UploadImage(String picPath) {
		// A null or empty path uploads nothing and only shows a toast.
		if (picPath != null && picPath.length() > 0) {
			String[] arrStrings = { picPath, "2" };
			// A picture picked while the last upload still runs goes to the next free slot; after a
			// failed upload the slot stays, and the new picture replaces the failed one.
			if (lastUpload != null && lastUpload.getStatus() != AsyncTask.Status.FINISHED) {
				j = nextFreeSlot();
			}
			UploadImageFileTask uploadFileTask = new UploadImageFileTask(this);
			// The slot travels with the task, so the returned id can be tagged on the right
			// picture.
			uploadFileTask.slot = j;
			uploadFileTask.execute(arrStrings);
			lastUpload = uploadFileTask;

			// The preview goes into slot j right away, before the upload returns an id. The slot's
			// tag is set only later, by generalHandler, from the upload's slot.
			this.changeHeadPhotoByPhotoPath(picPath);
		} else {
			ToastUtil.showShort(this, "图片为null");
		}
	}



	protected void changeHeadPhotoByPhotoPath(String photoPath) {
		LogUtil.i("dev=zhu=changeHeadPhotoByPhotoPath:"+photoPath);
		// decodeFile gives null for a file it cannot decode; the slot is then made visible with no
		// picture.
		Bitmap bmp = BitmapFactory.decodeFile(photoPath);
		
		// Uses the j chosen in UploadImage; any value other than 1 to 3 fills slot 4.
		switch (j) {
		case 1:
			daikuan_photo1.setImageBitmap(bmp);
			daikuan_photo1.setVisibility(View.VISIBLE);
			break;
		case 2:
			daikuan_photo2.setImageBitmap(bmp);
			daikuan_photo2.setVisibility(View.VISIBLE);
			break;
		case 3:
			daikuan_photo3.setImageBitmap(bmp);
			daikuan_photo3.setVisibility(View.VISIBLE);
			break;
		default:
			daikuan_photo4.setImageBitmap(bmp);
			daikuan_photo4.setVisibility(View.VISIBLE);
			break;
		}

	}

	
	// Fetches a profile record off the main thread and fills the name, phone and ID number fields.
	// The loading animation is shown before the fetch and hidden after it.
	public class SmrzTask extends AsyncTask<String, Void, SmrzJsonBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 显示加载动画
			DialogUtil.showLoadingGif(YxqDaiKuanInsertActivity.this, "");
		}

		@Override
		protected void onPostExecute(SmrzJsonBean result) {
			super.onPostExecute(result);
			SmrzUserInfoBean bean;
			
			// A missing result or missing userinfo leaves the three fields untouched.
			if(result==null){
				 bean = null;
			}else{
				 bean = result.getUserinfo();
			}
		
			if(bean!=null){
				daikuan_name.setText(bean.Name + "");
				daikuan_tel.setText(bean.Mobile + "");
				daikuan_carno.setText(bean.CardNo + "");

			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected SmrzJsonBean doInBackground(String... params) {

			try {
				// Any thrown error, including one from a null reply, is caught and logged, and the
				// bean last held is returned.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);

				if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
					smrzJsonBean = gson.fromJson(Jsonstring,
							SmrzJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Not null here, because the field starts as a new bean. A failed fetch returns that
			// empty bean or the last one parsed.
			return smrzJsonBean;
		}

	}
}
