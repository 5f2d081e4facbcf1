/*
 * Runs a seller application form: the user enters a shop name and a legal representative, picks a
 * category from a spinner, and fills five document slots with photos from the camera or the
 * gallery. Each photo is saved or resolved to a file, previewed in its slot's ImageView, and
 * handed to UploadImageFileTask along with the slot index held in flag. The upload result reaches
 * generalHandler, which stores the returned id in that slot's imageid field. Insert then checks
 * that every field and id is filled and posts them through the static Art method with Volley. A
 * successful reply opens the payment screen with a generated order number.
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
import com.google.gson.JsonParseException;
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

/**
 * Click handling, the upload handler and the static request callbacks all share one set of fields:
 * flag picks the slot, imageid to imageid4 hold the uploaded ids, and instance points to the live
 * activity.
 */
public class ShArtOrganInActivity extends LouisActivityBase implements
		View.OnClickListener {
	private Context mContext;
	/**头部返回ImageView*/
	private ImageView art_back_about;
	/**店铺名称EditText*/
	private EditText art_dianpuname;
	/**法人代表人EditText*/
	private EditText art_faren;
	/**分类Spinner*/
	private Spinner spinnercolor;
	/**营业执照ImageView*/
	private ImageView art_yingyezhizhao_image;
	/**营业执照LinearLayout*/
	private LinearLayout art_yingyezhizhao_btn;
	/**组织机构ImageView*/
	private ImageView art_zuzhijigou_image;
	/**组织机构LinearLayout*/
	private LinearLayout art_zuzhijigou_btn;
	/**企业税务ImageView*/
	private ImageView art_qiyeshuiwu_image;
	/**企业税务LinearLayout*/
	private LinearLayout art_qiyeshuiwu_btn;
	/**法人代表证正面ImageView*/
	private ImageView art_cardnozm_image;
	/**法人代表证正面LinearLayout*/
	private LinearLayout art_cardnozm_btn;
	/**法人代表证反面ImageView*/
	private ImageView art_cardnofm_image;
	/**法人代表证反面LinearLayout*/
	private LinearLayout art_cardnofm_btn;
	/**提交Button*/
	private Button art_tijiao_btn;
	/**底部菜单*/
	private LinearLayout sh_footer_layout_gohome, sh_footer_layout_gobuyer,
			sh_footer_layout_goseller;
	/**分类*/
	private Yxq_Send_Adapter send_Adapter;
	/**分类请求的gson对象*/
	public Gson gson;
	/**
	 * Category id sent as ObjectCategory; it keeps this default until the spinner listener
	 * replaces it with the pcid of the chosen FenleiBean.
	 */
	private int pcid = 141;
	public FenleiJsonBean fenleiJsonBean = new FenleiJsonBean();
	public String Jsonstring = "";
	private FenleiTask fenleiTask;
	public static final int NOTICE_BTN_VISBILE = 100001;
	/**
	 * Static and replaced by each parsed response in Art, so it only ever holds the most recent
	 * submit result.
	 */
	private static ResultBackBean resultBackBean = new ResultBackBean();
	private AlertDialog dialog;
	/**
	 * Slot index 0 to 4 for the document being filled; onClick sets it before opening the picker,
	 * and UploadImage and changeHeadPhotoByPhotoPath read it later, so the picked image goes to
	 * the slot the user last tapped.
	 */
	private int flag = 0;
	/**
	 * Read once when the activity object is built, so getPhotoByCameraZoom tests the storage state
	 * from that moment and not from the time of the tap.
	 */
	private String environmentState = android.os.Environment
			.getExternalStorageState();
	// 存放的路径
	private String ZhuokeImagePath = Environment.getExternalStorageDirectory()
			+ "/velrilin/zhuoke/image/";
	/**
	 * Thumbnails from the data extra are saved under this folder.
	 */
	private String cameraPhotoPath = ZhuokeImagePath + "CameraPhoto/";
	/**
	 * Bitmaps read from a content URI are saved here as a copy before upload.
	 */
	private String albumPhotoTempPath = ZhuokeImagePath + "AlbumPhoto/";

	// 判断提交正确
	private String imageid = "";
	/**
	 * With imageid above, the five ids map to slots 0 to 4; an empty string means nothing is
	 * uploaded, which lets the slot button open the picker, while a filled id lets an image tap
	 * offer deletion and lets Insert pass that check.
	 */
	private String imageid1 = "";
	private String imageid2 = "";
	private String imageid3 = "";
	private String imageid4 = "";
	public int userid = LouisApplication.UserID;

	// invoke
	public static final int REQUESTCODE_TAKE_PHOTO = 10000;// 拍照
	public static final int REQUESTCODE_GET_IMAGE = 10002;
	public static final int FINISH_UPLOAD_HEAD_PHOTO_USERINFO = 112099;

	// webapp
	public static String webAppUrl_ReturnUserImage = ZLHomeActivity.webAppBaseUrl
			+ "/UserInfo/ReturnUserImage";

	/**
	 * insert
	 */
	private static String insertsString = "";
	// instance
	public static ShArtOrganInActivity instance;

	/**
	 * Fields are bound before initView attaches listeners, and insertsString is built before any
	 * submit can call Art, because Art is static and reads the URL from that field.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_artorgan);
		gson = new Gson();
		send_Adapter = new Yxq_Send_Adapter(this, 0);
		// Static callbacks in Art and the upload handler path reach the activity through this
		// reference.
		instance = this;
		findViewById();
		initView();
		insertsString = InnerContacts.getwangpuString + userid;
		// load
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			// The category list loads only when the network is up at creation; otherwise the
			// spinner stays empty and pcid keeps its default.
			fenleiTask = new FenleiTask();
			fenleiTask.execute(InnerContacts.getartfenleiString);
		}

	}

	/**
	 * The upload, image and submit listeners are attached only if the network is available at this
	 * point, so without a connection those views ignore taps; back and the footer links always
	 * work.
	 */
	private void initView() {
		art_back_about.setOnClickListener(this);
		// isNet
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			art_yingyezhizhao_btn.setOnClickListener(this);
			art_zuzhijigou_btn.setOnClickListener(this);
			art_qiyeshuiwu_btn.setOnClickListener(this);
			art_cardnozm_btn.setOnClickListener(this);
			art_cardnofm_btn.setOnClickListener(this);
			art_tijiao_btn.setOnClickListener(this);
			art_yingyezhizhao_image.setOnClickListener(this);
			art_zuzhijigou_image.setOnClickListener(this);
			art_qiyeshuiwu_image.setOnClickListener(this);
			art_cardnozm_image.setOnClickListener(this);
			art_cardnofm_image.setOnClickListener(this);
		}
		sh_footer_layout_gohome.setOnClickListener(this);
		sh_footer_layout_gobuyer.setOnClickListener(this);
		sh_footer_layout_goseller.setOnClickListener(this);
	}

	private void findViewById() {
		spinnercolor = (Spinner) findViewById(R.id.spinnercolor);
		art_back_about = (ImageView) findViewById(R.id.art_back_about);
		art_dianpuname = (EditText) findViewById(R.id.art_dianpuname);
		art_faren = (EditText) findViewById(R.id.art_faren);
		art_yingyezhizhao_image = (ImageView) findViewById(R.id.art_yingyezhizhao_image);
		art_yingyezhizhao_btn = (LinearLayout) findViewById(R.id.art_yingyezhizhao_btn);
		art_zuzhijigou_image = (ImageView) findViewById(R.id.art_zuzhijigou_image);
		art_zuzhijigou_btn = (LinearLayout) findViewById(R.id.art_zuzhijigou_btn);
		art_qiyeshuiwu_image = (ImageView) findViewById(R.id.art_qiyeshuiwu_image);
		art_qiyeshuiwu_btn = (LinearLayout) findViewById(R.id.art_qiyeshuiwu_btn);
		art_cardnozm_image = (ImageView) findViewById(R.id.art_cardnozm_image);
		art_cardnozm_btn = (LinearLayout) findViewById(R.id.art_cardnozm_btn);
		art_cardnofm_image = (ImageView) findViewById(R.id.art_cardnofm_image);
		art_cardnofm_btn = (LinearLayout) findViewById(R.id.art_cardnofm_btn);
		art_tijiao_btn = (Button) findViewById(R.id.art_tijiao_btn);
		sh_footer_layout_gohome = (LinearLayout) findViewById(R.id.sh_footer_layout_gohome);
		sh_footer_layout_gobuyer = (LinearLayout) findViewById(R.id.sh_footer_layout_gobuyer);
		sh_footer_layout_goseller = (LinearLayout) findViewById(R.id.sh_footer_layout_goseller);

	}

	@Override
	public void onClick(View v) {
		// Each document has two views: a tap on the image asks to delete when its id is set, and a
		// tap on the button starts a pick only while the id is empty, else it shows a toast that
		// only one photo is allowed.
		switch (v.getId()) {
		case R.id.art_back_about:
			finish();
			break;
		case R.id.art_yingyezhizhao_image:
			if (!(imageid.equals(""))) {
				Delete(0);
			}
			break;
		case R.id.art_yingyezhizhao_btn:
			if (imageid.equals("")) {
				flag = 0;
				goToEditPhoto();
			} else {
				ToastUtil.showLong(this, "只能上传一张照片！");
			}
			break;
		case R.id.art_zuzhijigou_image:
			if (!(imageid1.equals(""))) {
				Delete(1);
			}
			break;
		case R.id.art_zuzhijigou_btn:
			if (imageid1.equals("")) {
				flag = 1;
				goToEditPhoto();
			} else {
				ToastUtil.showLong(this, "只能上传一张照片！");
			}
			break;
		case R.id.art_qiyeshuiwu_image:
			if (!(imageid2.equals(""))) {
				Delete(2);
			}
			break;
		case R.id.art_qiyeshuiwu_btn:
			if (imageid2.equals("")) {
				flag = 2;
				goToEditPhoto();
			} else {
				ToastUtil.showLong(this, "只能上传一张照片！");
			}
			break;
		case R.id.art_cardnozm_image:
			if (!(imageid3.equals(""))) {
				Delete(3);
			}
			break;
		case R.id.art_cardnozm_btn:// cardnozm_btn
			if (imageid3.equals("")) {
				flag = 3;
				goToEditPhoto();
			} else {
				ToastUtil.showLong(this, "只能上传一张照片！");
			}
			break;
		case R.id.art_cardnofm_image:
			if (!(imageid4.equals(""))) {
				Delete(4);
			}
			break;
		case R.id.art_cardnofm_btn:
			if (imageid4.equals("")) {
				flag = 4;
				goToEditPhoto();
			} else {
				ToastUtil.showLong(this, "只能上传一张照片！");
			}
			break;
		case R.id.art_tijiao_btn:
			Insert();
			break;

		case R.id.sh_footer_layout_gohome:
			goToHome();
			break;
		case R.id.sh_footer_layout_gobuyer:
			goToBuyer();
			break;
		case R.id.sh_footer_layout_goseller:
			ToastUtil.showShort(ShArtOrganInActivity.this, "你还未申请店铺功能!");
			break;
		default:
			break;
		}
	}

	public void goToBuyer() {
		Intent intent = new Intent(ShArtOrganInActivity.this,
				YxqMemberActivity.class);
		startActivity(intent);
	}

	public void goToHome() {
		Intent intent = new Intent(ShArtOrganInActivity.this,
				ZLHomeActivity.class);
		startActivity(intent);

	}

	/**
	 * 提交判断
	 */
	private void Insert() {
		// Checks run in a fixed order and only the first missing item is reported; the request is
		// sent only when both texts and all five ids are non-empty.
		String name = art_dianpuname.getText().toString();
		String faren = art_faren.getText().toString();

		if (name.equals("")) {
			ToastUtil.showLong(ShArtOrganInActivity.this, "请输入店铺名称！");
		} else if (faren.equals("")) {
			ToastUtil.showLong(ShArtOrganInActivity.this, "请输入法定代表人！");
		} else if (imageid.equals("")) {
			ToastUtil.showLong(ShArtOrganInActivity.this, "请上传营业执照证！");
		} else if (imageid1.equals("")) {
			ToastUtil.showLong(ShArtOrganInActivity.this, "请上传组织机构代码证！");
		} else if (imageid2.equals("")) {
			ToastUtil.showLong(ShArtOrganInActivity.this, "请上传企业税务登记证！");
		} else if (imageid3.equals("")) {
			ToastUtil.showLong(ShArtOrganInActivity.this, "请上传法人代表身份证正面！");
		} else if (imageid4.equals("")) {
			ToastUtil.showLong(ShArtOrganInActivity.this, "请上传法人代表身份证反面！");
		} else {
			// Field names are the keys the server form expects; IsOrgan is fixed at "3" and pcid
			// is sent as a decimal string.
			Map<String, String> parms = new HashMap<String, String>();
			parms.put("IsOrgan", "3");
			parms.put("Name", name);
			parms.put("ArtificialPerson", faren);
			parms.put("ObjectCategory", pcid + "");
			parms.put("LicenseImages", imageid);
			parms.put("Organizational", imageid1);
			parms.put("TaxRegistrationAccounts", imageid2);
			parms.put("frontimageid", imageid3);
			parms.put("backimageid", imageid4);
			Art(mContext, parms);
		}
	}

	/**
	 * Static, so every UI action in the callbacks goes through instance instead of an outer
	 * activity reference; the mContext argument is not read inside.
	 */
	public static void Art(Context mContext, final Map<String, String> params) {
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST,
				insertsString, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						// flag stays null if Gson throws or returns null, which sends control to
						// the failure toast.
						String flag = null;
						try {
							resultBackBean = new Gson().fromJson(response,
									ResultBackBean.class);
							if (resultBackBean != null)
								flag = resultBackBean.getFlag();
						} catch (JsonParseException e) {
							e.printStackTrace();
						}
						DialogUtil.hideLoadingGif();
						// Success is any flag text containing "true"; a null flag or a body that
						// Gson cannot parse shows the failure toast.
						if (flag != null && flag.contains("true")) {
							ToastUtil.showShort(
									ShArtOrganInActivity.instance, "提交成功!");
							// Draws up to 1000 numbers in 0 to 999 and keeps the first one of at
							// least 100, so rd is always three digits; for example draws 42 then
							// 517 give "517", and "000" remains only if all draws fall under 100.
							Random rdm = new Random();
							String rd = "000";
							for (int i = 0; i < 1000; i++) {
								int rdom = rdm.nextInt(1000);
								if (rdom >= 100) {
									rd = Integer.toString(rdom);
									break;
								}
							}
							// The timestamp is formatted in the GMT+8 zone whatever the device
							// zone, giving 14 digits; with rd appended, orderStr is 17 characters
							// long.
							SimpleDateFormat dateFormat = new SimpleDateFormat(
									"yyyyMMddHHmmss");
							dateFormat.setTimeZone(TimeZone
									.getTimeZone("GMT+8"));
							String timeStr = dateFormat
									.format(new Date());
							// The payment activity receives the same timeStr that begins orderStr,
							// plus ext2 set to "1".
							String orderStr = timeStr + rd;
							Intent intent = new Intent(
									ShArtOrganInActivity.instance,
									ZLSelectPayChongActivity.class);
							intent.putExtra("timeStr", timeStr);
							intent.putExtra("orderStr", orderStr);
							intent.putExtra("ext2", "1");
							ShArtOrganInActivity.instance
									.startActivity(intent);
						} else {
							ToastUtil.showShort(
									ShArtOrganInActivity.instance, "提交失败!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// A network error only posts NOTICE_BTN_VISBILE with no obj, and
						// generalHandler returns early for such messages, so nothing on screen
						// changes.
						if (ShArtOrganInActivity.instance != null)
							ShArtOrganInActivity.instance.generalHandler
									.sendEmptyMessage(NOTICE_BTN_VISBILE);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};

		// Waits 20 seconds per try, allows one retry, and a backoff multiplier of 1.0 keeps the
		// second timeout at the same length.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,
				1, 1.0f));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	/**
	 * Selections from views other than spinnercolor are ignored; the position indexes
	 * send_Adapter, the adapter filled with the loaded list.
	 */
	class SpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getId() == R.id.spinnercolor) {
				FenleiBean fenleiBean = (FenleiBean) send_Adapter
						.getItem(position);
				pcid = fenleiBean.getPcid();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			System.out.println("selected===========>Nothing");
		}
	}

	/**
	 * Fetches the category list off the main thread, shows the loading dialog before the request,
	 * and fills the spinner after it returns.
	 */
	public class FenleiTask extends AsyncTask<String, Void, FenleiJsonBean> {
		@Override
		protected void onPreExecute() {
			DialogUtil.showLoadingGif(ShArtOrganInActivity.this, "");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(FenleiJsonBean result) {
			super.onPostExecute(result);
			// A null result or an empty list leaves the spinner without an adapter, but the
			// loading dialog is hidden in every case.
			List<FenleiBean> list = result == null ? null : result.getList();
			if (list != null && list.size() > 0) {
				send_Adapter.setData(list);
				spinnercolor.setAdapter(send_Adapter);
				spinnercolor.setPrompt("请选择类别");
				// Selecting position 0 first puts the first category on screen before the listener
				// that updates pcid is attached.
				spinnercolor.setSelection(0, true);
				spinnercolor
						.setOnItemSelectedListener(new SpinnerOnSelectedListener());
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected FenleiJsonBean doInBackground(String... params) {
			try {
				// The raw body is kept in the public Jsonstring field, and only a non-empty body
				// is parsed.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					fenleiJsonBean = gson.fromJson(Jsonstring,
							FenleiJsonBean.class);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			// Returns the field, which starts as an empty FenleiJsonBean, so a failed request or a
			// parse exception yields that default or the previous result rather than null.
			return fenleiJsonBean;
		}
	}

	// handler
	public Handler generalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.arg1, the slot that the upload was started for, selects the slot, so each upload
			// result is stored for its own document; the same handler also receives
			// NOTICE_BTN_VISBILE from the request error path, and a message without an obj is ignored.
			if (msg.obj == null) {
				return;
			}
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

	/**
	 * Only after confirmation does it clear the slot's id and hide its preview, which lets the
	 * slot button accept a new photo again and makes Insert stop at that slot until it is filled
	 * again.
	 */
	private void Delete(final int index) {
		new AlertDialog.Builder(ShArtOrganInActivity.this)
		// -----------删除图片-----------
		.setTitle("删除图片吗？").setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (index) {
						case 0:
							imageid = "";
							art_yingyezhizhao_image.setVisibility(View.INVISIBLE);
							break;
						case 1:
							imageid1 = "";
							art_zuzhijigou_image.setVisibility(View.INVISIBLE);
							break;
						case 2:
							imageid2 = "";
							art_qiyeshuiwu_image.setVisibility(View.INVISIBLE);
							break;
						case 3:
							imageid3 = "";
							art_cardnozm_image.setVisibility(View.INVISIBLE);
							break;
						case 4:
							imageid4 = "";
							art_cardnofm_image.setVisibility(View.INVISIBLE);
							break;
						default:
							break;
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	protected void goToEditPhoto() {
		selectPhoto();
	}

	private void selectPhoto() {
		// The chooser is built once and then reused, and it is shown only when it is not already
		// visible, so repeated taps do not stack dialogs.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(ShArtOrganInActivity.this)
					.setTitle("更换头像")
					.setItems(new String[] { "相机", "相册" },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == 0) {
										getPhotoByCameraZoom();// 相机
									} else {
										getPhotoFromAlbum();// 相册
									}
								}
							}).create();
		}
		if (dialog.isShowing() == false) {
			dialog.show();
		}
	}

	protected void getPhotoByCameraZoom() {
		// Without mounted external storage the camera is not launched, because captured images are
		// saved under the external storage folders.
		if (environmentState.equals(android.os.Environment.MEDIA_MOUNTED)) {
			Intent intentCameraZoom = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);// 调系统相机
			startActivityForResult(intentCameraZoom, REQUESTCODE_TAKE_PHOTO);
		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",
					Toast.LENGTH_LONG).show();
		}
	}

	protected void getPhotoFromAlbum() {
		Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		intentAlbum.setDataAndType(
				MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intentAlbum, REQUESTCODE_GET_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent dataIntent) {
		super.onActivityResult(requestCode, resultCode, dataIntent);
		// A cancelled picker returns here, so no upload starts and the slot stays empty.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		// The camera request is handled by getPhotoFromAlbumBack and the gallery request by
		// getPhotoByCameraZoomBack.
		switch (requestCode) {
		case REQUESTCODE_TAKE_PHOTO:
			this.getPhotoFromAlbumBack(dataIntent);
			break;
		case REQUESTCODE_GET_IMAGE:
			this.getPhotoByCameraZoomBack(dataIntent);
			break;

		default:
			break;
		}
	}

	protected void getPhotoByCameraZoomBack(Intent dataIntent) {
		// Reached for the gallery request: with a URI the bitmap is loaded through MediaStore and
		// saved as a copy under albumPhotoTempPath; without one the bitmap in the data extra is
		// saved under cameraPhotoPath.
		Uri imgUri = dataIntent.getData();
		if (imgUri == null) {
			Bundle bundle = dataIntent.getExtras();
			if (bundle != null) {
				Bitmap bitmap = bundle.getParcelable("data"); // 取得对应data区的数据
				String imagePath = ImageUtil.saveBitmap(bitmap,
						getPhotoFileName(), cameraPhotoPath);
				this.UploadImage(imagePath);// 上传
			} else {
				Toast.makeText(getApplicationContext(), "err****imgUri=" + imgUri,
						Toast.LENGTH_LONG).show();
			}
		} else {
			// If loading throws, bitmapxx stays null and is still passed to saveBitmap;
			// UploadImage then shows a toast if the returned path is null or empty.
			Bitmap bitmapxx = null;
			try {
				bitmapxx = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), imgUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 保存到文件夹albumPhotoTempPath
			String picPath = ImageUtil.saveBitmap(bitmapxx, getPhotoFileName(),
					albumPhotoTempPath);
			// 上传图片
			this.UploadImage(picPath);// 上传
		}
	}

	protected void getPhotoFromAlbumBack(Intent dataIntent) {
		// Reached for the camera request: the data extra bitmap is saved under cameraPhotoPath
		// when no URI is returned.
		Uri imgUri2 = dataIntent.getData();
		if (imgUri2 == null) {
			Bundle bundle = dataIntent.getExtras();
			if (bundle != null) {
				Bitmap bitmap = (Bitmap) bundle.get("data"); // 取得对应data区的数据
				String imagePath2 = ImageUtil.saveBitmap(bitmap,
						getPhotoFileName(), cameraPhotoPath);
				this.UploadImage(imagePath2);// 上传
			} else {
				Toast.makeText(getApplicationContext(), "err****",
						Toast.LENGTH_LONG).show();
			}
		} else {
			// With a URI, the file path is resolved from it and uploaded in place without making a
			// copy.
			UploadImage(ImageUtil.getImagePathByUri(imgUri2, this));
		}
	}

	/**
	 * The IMG prefix and png extension are passed to DateUtil, which builds the time-based file
	 * name for each saved photo.
	 */
	private String getPhotoFileName() {
		return DateUtil.getDateTimeStr4FileName("IMG", "png");
	}

	/**
	 * 上传图片文件并显示到当前选择的ImageView
	 * 
	 * @param picPath
	 */
	public void UploadImage(String picPath) {
		if (picPath != null && picPath.length() > 0) {
			// The task gets the file path and the fixed argument "6", and its slot is set from
			// flag so the returned id goes to the slot that started the upload.
			String[] arrStrings = new String[] { picPath, "6" };
			UploadImageFileTask uploadFileTask = new UploadImageFileTask(this);
			uploadFileTask.slot = flag;
			uploadFileTask.execute(arrStrings);
			// The preview shows as soon as the upload starts, before any id arrives, so tapping
			// the image does nothing until the handler has stored the id.
			this.changeHeadPhotoByPhotoPath(picPath);
		} else {
			ToastUtil.showShort(this, "图片为null");
		}
	}

	protected void changeHeadPhotoByPhotoPath(String photoPath) {
		LogUtil.i("louisxx=zhu=changeHeadPhotoByPhotoPath:" + photoPath);
		// The same flag that UploadImage gives the upload to route the stored id chooses which
		// preview receives the decoded bitmap.
		Bitmap bmp = BitmapFactory.decodeFile(photoPath);
		switch (flag) {
		case 0:
			art_yingyezhizhao_image.setImageBitmap(bmp);
			// Previews become visible only here; Delete hides them again when their id is cleared.
			art_yingyezhizhao_image.setVisibility(View.VISIBLE);
			break;
		case 1:
			art_zuzhijigou_image.setImageBitmap(bmp);
			art_zuzhijigou_image.setVisibility(View.VISIBLE);
			break;
		case 2:
			art_qiyeshuiwu_image.setImageBitmap(bmp);
			art_qiyeshuiwu_image.setVisibility(View.VISIBLE);
			break;
		case 3:
			art_cardnozm_image.setImageBitmap(bmp);
			art_cardnozm_image.setVisibility(View.VISIBLE);
			break;
		case 4:
			art_cardnofm_image.setImageBitmap(bmp);
			art_cardnofm_image.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}
}
