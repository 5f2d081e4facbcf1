/*
 * Lets the user fill in an auction item, attach up to four pictures and post it to the server,
 * either as a new item or as an edit of an existing one. When an offer id arrives in the launching
 * Intent, the item's details are fetched first and the category list is loaded afterwards;
 * otherwise only the category list is loaded. Picked or captured pictures are saved, shown in the
 * current photo slot at once and uploaded in the background, and generalHandler records each
 * returned image id in imgMap and on that slot's tag. Submitting joins the ids in imgMap, checks
 * the fields in a fixed order and hands the form to the static SongPai method, which reaches the
 * screen through the static instance field.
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
import android.widget.ArrayAdapter;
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
import com.velrilin.zhuoke.bean.OfferInfoBean;
import com.velrilin.zhuoke.bean.ResultBackBean;
import com.velrilin.zhuoke.bean.SongPaiDetailJsonBean;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class YxqSongPaiInsertActivity extends LouisActivityBase implements
		View.OnClickListener {

	private ImageView songpai_back_about;
	private EditText songpai_name, songpai_zuozhe, songpai_chicun,
			songpai_caizhi, songpai_xiangqing, songpai_bankuai, songpai_price, songpai_tupian;
	private Button songpai_tianjia_btn, songpai_tijiao_btn, songpai_list_btn;
	public LinearLayout songpai_image_btn;
	private ImageView songpai_photo1, songpai_photo2, songpai_photo3,
			songpai_photo4;
	private TextView songpai_pricename;
	public Spinner songpai_fenlei;
	private EditText songpai_leibie;
	public Context mContext;
	public static YxqSongPaiInsertActivity instance;
	/**
	 * Message code sent to generalHandler when the submit request fails; it shares the value 10000
	 * with REQUESTCODE_TAKE_PHOTO, but one is a Handler what and the other an activity request
	 * code, so they never meet.
	 */
	public static final int NOTICE_BTN_VISBILE = 10000;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
	private FinalBitmap fBitmap;
	/**
	 * Read from LouisApplication once, when the activity object is built, and sent both in the
	 * detail URL and as uid on submit.
	 */
	public int userid = LouisApplication.UserID;
	public Gson gson;
	/**
	 * Last raw reply from either background task; both tasks write into this one field.
	 */
	public String Jsonstring = "";
	/**
	 * FenleiTask returns this field even when the request fails or the reply is empty, so
	 * onPostExecute then gets whatever it already held.
	 */
	public FenleiJsonBean fenleiJsonBean = new FenleiJsonBean();
	private FenleiTask fenleiTask;
	private ArrayAdapter<FenleiBean> adapter;
	private Yxq_Send_Adapter send_Adapter;
	private int type = 3; // 拍卖为3，秒拍为4
	private boolean unusedFlag = false;
	
	/**
	 * Submit URL, copied from InnerContacts in onCreate; SongPai posts to it, so it must be set
	 * before any submit.
	 */
	public static String insertsString;
	/**
	 * Holds the parsed reply of the latest submit.
	 */
	public static ResultBackBean resultBackBean = new ResultBackBean();
	/**
	 * Shared flag for generalHandler's message 2: while it is 0 the next such message applies its
	 * category position and sets it to 1; leaving or pausing the screen resets it to 0.
	 */
	static int positionSet = 0;
	private SongPaiAsyncTask songPaiAsyncTask;
	/**
	 * Category id sent as PCID; the spinner listener and a loaded offer overwrite it, and submit
	 * refuses only the value 0. Being static, it keeps its value across instances of this screen.
	 */
	public static int pcid = 127;
	
	//=======图片上传部分相关
	private String environmentState = Environment.getExternalStorageState();
	/**
	 * Root folder on external storage for saved pictures; camera thumbnails are written under
	 * CameraPhoto/ and decoded gallery pictures under AlbumPhoto/.
	 */
	private String ZhuokeImagePath = Environment.getExternalStorageDirectory()
			+ "/velrilin/zhuoke/image/";
	private String cameraPhotoPath = ZhuokeImagePath + "CameraPhoto/";
	private String albumPhotoTempPath = ZhuokeImagePath + "AlbumPhoto/";
	public static final int REQUESTCODE_TAKE_PHOTO = 10000;// 摄像头拍摄照片
	public static final int REQUESTCODE_GET_IMAGE = 10002;// 图库获取照片
	public static final int FINISH_UPLOAD_HEAD_PHOTO_USERINFO = 112099;
	/**
	 * Rebuilt from imgMap on each submit as ids joined by commas; for example, ids a and b give
	 * a,b.
	 */
	public String imageid = "";//提交到后台的图片id字符串
	/**
	 * One more than the number of images held: it starts at 1, rises after each finished upload
	 * and falls when a shown picture is tapped away, and the add button opens the picker only
	 * while it is at most 4, so four images is the limit.
	 */
	public int count = 1;
	/**
	 * Slot, 1 to 4, in which the next picked picture is shown and whose number is handed to its
	 * upload task.
	 */
	private int photoSlot = 1;
	/** The upload started last; while it runs, its slot is taken. */
	private UploadImageFileTask lastUpload;
	/**
	 * Maps each image id to itself; it acts as the set of ids to submit, and its keys are compared
	 * with the slot tags to tell filled slots from free ones.
	 */
	private Map<String,String> imgMap = new HashMap<String,String>();
	private AlertDialog dialog;
	private SongPaiDetailJsonBean songPaiDetailJsonBean = new SongPaiDetailJsonBean();
	/**
	 * Overwritten in onCreate by the Intent extra; null there means a new item, and submit turns
	 * null into 0 before posting.
	 */
	private String offerid = "0";//默认为新添加的
	public static String webAppUrl_ReturnUserImage = ZLHomeActivity.webAppBaseUrl
			+ "/UserInfo/ReturnUserImage";
	/**
	 * Category position taken from message 2 of generalHandler and applied to the spinner.
	 */
	private int postion = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_songpaimodify);
		
		// A missing extra leaves offerid null, which selects the new-item path below and later
		// becomes 0 on submit.
		offerid = getIntent().getStringExtra("offerid");
		gson = new Gson();
		// Feeds the category spinner; FenleiTask fills it and the selection listener reads items
		// back from it.
		send_Adapter = new Yxq_Send_Adapter(this, 3);
		// The static instance lets the static SongPai callbacks show dialogs on this screen and
		// post to its handler.
		instance = this;
		fBitmap = FinalBitmap.create(this);
		fBitmap.configLoadingImage(R.drawable.noimage);
		findViewById();
		initView();

		insertsString = InnerContacts.getsongpaiinsertString;
		// Without a network neither task starts, so the category spinner stays empty and an edit
		// shows none of the stored values.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			// For an edit, the detail task runs first and starts the category task itself when it
			// ends, so the two requests never overlap.
			if(offerid != null){
				songPaiAsyncTask = new SongPaiAsyncTask();
				songPaiAsyncTask.execute(InnerContacts.getsongpaidetailString + userid +"&oid=" + offerid);
			}else {
				fenleiTask = new FenleiTask();
				fenleiTask.execute(InnerContacts.getfenleiString);
			}
		}

	}

	private void initView() {
		songpai_back_about.setOnClickListener(this);
		songpai_tianjia_btn.setOnClickListener(this);
		songpai_list_btn.setOnClickListener(this);
		songpai_tijiao_btn.setOnClickListener(this);
		songpai_image_btn.setOnClickListener(this);
		songpai_bankuai.setOnClickListener(this);
		songpai_photo1.setOnClickListener(this);
		songpai_photo2.setOnClickListener(this);
		songpai_photo3.setOnClickListener(this);
		songpai_photo4.setOnClickListener(this);
	}

	private void findViewById() {
		songpai_name = (EditText) findViewById(R.id.songpai_name);
		songpai_zuozhe = (EditText) findViewById(R.id.songpai_zuozhe);
		songpai_chicun = (EditText) findViewById(R.id.songpai_chicun);
		songpai_caizhi = (EditText) findViewById(R.id.songpai_caizhi);
		songpai_xiangqing = (EditText) findViewById(R.id.songpai_xiangqing);
		songpai_bankuai = (EditText) findViewById(R.id.songpai_bankuai);
		songpai_price = (EditText) findViewById(R.id.songpai_price);
		songpai_back_about = (ImageView) findViewById(R.id.songpai_back_about);
		songpai_tianjia_btn = (Button) findViewById(R.id.songpai_tianjia_btn);
		songpai_list_btn = (Button) findViewById(R.id.songpai_list_btn);
		songpai_tijiao_btn = (Button) findViewById(R.id.songpai_tijiao_btn);
		songpai_image_btn = (LinearLayout) findViewById(R.id.songpai_image_btn);
		songpai_photo1 = (ImageView) findViewById(R.id.songpai_photo1);
		songpai_photo2 = (ImageView) findViewById(R.id.songpai_photo2);
		songpai_photo3 = (ImageView) findViewById(R.id.songpai_photo3);
		songpai_photo4 = (ImageView) findViewById(R.id.songpai_photo4);
		songpai_pricename = (TextView) findViewById(R.id.songpai_pricename);
		songpai_fenlei = (Spinner) findViewById(R.id.songpai_fenlei);
	}

	@Override
	public void onClick(View v) {
		String id = null;
		switch (v.getId()) {
		case R.id.songpai_back_about:
			// Clearing the shared flag lets the next instance of this screen apply a category
			// position again.
			positionSet = 0;
			finish();
			break;
		case R.id.songpai_list_btn://跳转到上一个列表页面
		{
			positionSet = 0;
			Intent intent = new Intent(this,YxqSongPaiActivity.class);
			startActivity(intent);
			finish();
		}
			break;
		// The chosen board text is what submit reads to pick type 4 for 秒拍 or 3 otherwise, and the
		// price label follows the choice.
		case R.id.songpai_bankuai:
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择所属板块");// 标题
			final String[] bankuais = { "拍卖", "秒拍" };
			builder.setItems(bankuais, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					songpai_bankuai.setText(bankuais[which] + "");
					if (bankuais[which].equals("拍卖")) {
						songpai_pricename.setText("起  拍  价");
					} else {
						songpai_pricename.setText("秒  拍  价");
					}
				}
			});
			builder.show();
		}
			break;
		case R.id.songpai_image_btn:
			// count is one above the images held, so a value of 4 means three are held and one
			// more may be added.
			if(count <= 4){
				goToEditPhoto();
			}else {
				Toast.makeText(getApplicationContext(), "最多可以上传四张图片 ！", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.songpai_photo1:
		{
			// A slot with no tag or an empty tag holds no uploaded image and is left alone.
			id = songpai_photo1.getTag() == null ? "" : songpai_photo1.getTag().toString();			
			// Removing the id drops the picture from the submit, and pointing photoSlot here makes
			// this the slot for the next picture; the tag is kept, but with its id gone from
			// imgMap and the view hidden the slot counts as free.
			if (!id.equals("")) {
				imgMap.remove(id);
				photoSlot = 1;
				count--;
				songpai_photo1.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.songpai_photo2:
		{
			id = songpai_photo2.getTag() == null ? "" : songpai_photo2.getTag().toString();			
			if (!id.equals("")) {
				imgMap.remove(id);
				photoSlot = 2;
				count--;
				songpai_photo2.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.songpai_photo3:
		{
			id = songpai_photo3.getTag() == null ? "" : songpai_photo3.getTag().toString();
			if (!id.equals("")) {
				imgMap.remove(id);
				photoSlot = 3;
				count--;
				songpai_photo3.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.songpai_photo4:
		{
			id = songpai_photo4.getTag() == null ? "" : songpai_photo4.getTag().toString();
			if (!id.equals("")) {
				imgMap.remove(id);
				photoSlot = 4;
				count--;
				songpai_photo4.setVisibility(View.INVISIBLE);
			}
		}
			break;
		case R.id.songpai_tijiao_btn:
		{
			// 把imgmap里面的图片id，循环添加到imageid字符串里
			imageid = "";
			if (imageid.equals("")) {
				Iterator<String> it = imgMap.values().iterator();
				while (it.hasNext()) {
					String obj = it.next();
					if (imageid.equals("")) {
						imageid = obj;
					} else {
						imageid = imageid + "," + obj;
					}
				}
			}
			String name = songpai_name.getText().toString(), zuozhe = songpai_zuozhe
					.getText().toString(), chicun = songpai_chicun.getText()
					.toString(), caizhi = songpai_caizhi.getText().toString(), xiangqing = songpai_xiangqing
					.getText().toString(), bankuai = songpai_bankuai.getText()
					.toString(), price = songpai_price.getText().toString();
			// Checks run in this order and only the first missing field is reported; nothing is
			// sent until all of them pass.
			if (name.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入拍品名称！",
						Toast.LENGTH_LONG).show();
			} else if (zuozhe.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入作者！",
						Toast.LENGTH_LONG).show();
			} else if (pcid == 0) {
				Toast.makeText(getApplicationContext(), "请选择类别！",
						Toast.LENGTH_LONG).show();
			} else if (chicun.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入尺寸！",
						Toast.LENGTH_LONG).show();
			} else if (caizhi.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入材质！",
						Toast.LENGTH_LONG).show();
			} else if (imageid.equals("")) {
				Toast.makeText(getApplicationContext(), "请上传图片！",
						Toast.LENGTH_LONG).show();
			} else if (xiangqing.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入商品详情！",
						Toast.LENGTH_LONG).show();
			} else if (bankuai.equals("")) {
				Toast.makeText(getApplicationContext(), "请选择板块！",
						Toast.LENGTH_LONG).show();
			} else if (price.equals("")) {
				Toast.makeText(getApplicationContext(), "请输入价格！",
						Toast.LENGTH_LONG).show();
			} else {
				// Any board text other than 秒拍 is sent as type 3, the auction board.
				type = bankuai.equals("秒拍") ? 4 : 3;
				if(offerid == null){
					offerid = "0";//0为新增的
				}
				// The same price is sent as both MarketPrice and MinPrice, and hidID carries 0 for
				// a new item or the offer id being edited.
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", userid+"");
				params.put("hidID", offerid+"");
				params.put("Type", type+"");
				params.put("PCID", pcid+"");
				params.put("Name", name);
				params.put("Author", zuozhe);
				params.put("SpecificationsStr", chicun);
				params.put("Material", caizhi);
				params.put("Intro", xiangqing);
				params.put("MarketPrice", price);
				params.put("Images", imageid);
				params.put("MinPrice", price);
				SongPai(mContext, params);
			}
		}
			break;
		}
	}
	/**
	 * Records the category id of the item the spinner reports as selected; the listener is
	 * attached only after categories arrive.
	 */
	class SpinnerOnSelectedListener implements
			AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// 记录选中分类的id
			if (adapterView.getId() == R.id.songpai_fenlei) {
				FenleiBean item = (FenleiBean) send_Adapter.getItem(position);
				pcid = item.getPcid();
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			System.out.println("selected===========>Nothing");
		}
	}
	
	/**
	 * Loads the category list in the background and binds it to the spinner, showing a loading
	 * animation until the reply is handled.
	 */
	public class FenleiTask extends AsyncTask<String, Void, FenleiJsonBean> {

		@Override
		protected void onPreExecute() {
			DialogUtil.showLoadingGif(YxqSongPaiInsertActivity.this, "");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(FenleiJsonBean result) {
			super.onPostExecute(result);
			// A null result or an empty list leaves the spinner without adapter or listener, so
			// pcid keeps its previous value.
			List<FenleiBean> list = result == null ? null : result.getList();
			if (list != null && list.size() > 0) {
				send_Adapter.setData(list);
				songpai_fenlei.setAdapter(send_Adapter);
				songpai_fenlei.setPrompt("请选择类别");
				songpai_fenlei.setOnItemSelectedListener(new SpinnerOnSelectedListener());
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected FenleiJsonBean doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// Only a non-empty reply is parsed; on an empty reply or any exception the task
				// returns fenleiJsonBean as it already was.
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					fenleiJsonBean = gson.fromJson(Jsonstring, FenleiJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fenleiJsonBean;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Resetting here lets message 2 apply its position again once the screen comes back.
		positionSet = 0;
	}
	
	/**
	 * Fetches the stored offer for an edit, fills the form and photo slots from it, then starts
	 * the category load.
	 */
	private class SongPaiAsyncTask extends AsyncTask<String, Void, SongPaiDetailJsonBean> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SongPaiDetailJsonBean doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// An empty reply or a failure leaves songPaiDetailJsonBean unchanged, so
				// onPostExecute sees its earlier value.
				if(!Jsonstring.equals("") && Jsonstring.length() > 0){
					songPaiDetailJsonBean = gson.fromJson(Jsonstring, SongPaiDetailJsonBean.class);	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return songPaiDetailJsonBean;
		}

		@Override
		protected void onPostExecute(SongPaiDetailJsonBean result) {
			super.onPostExecute(result);
			OfferInfoBean offerInfoBean = result == null ? null : result.getList();
			if(offerInfoBean != null){
				type = offerInfoBean.getF1();
				// The offer's category becomes the PCID sent on submit unless the spinner later
				// reports another category.
				pcid = offerInfoBean.getPCID();
				songpai_name.setText(offerInfoBean.getName());
				songpai_zuozhe.setText(offerInfoBean.getAuthor());
				songpai_chicun.setText(offerInfoBean.getSpecificationsStr());
				songpai_caizhi.setText(offerInfoBean.getMaterial());
				songpai_xiangqing.setText(offerInfoBean.getIntro());
				songpai_price.setText(offerInfoBean.getPrice());
				
				// Board number 3 shows 拍卖; every other value shows 秒拍, which submit maps back to
				// type 4.
				if(offerInfoBean.getF1() == 3){
					songpai_bankuai.setText("拍卖");
				}else {
					songpai_bankuai.setText("秒拍");
				}
				// Thumbnails and image ids come as two comma lists matched by position: the i-th
				// URL is shown in slot i+1 and the i-th id becomes that slot's tag.
				String urlString = offerInfoBean.getSmallImagesUrl();
				if(urlString != null){
					String[] arr = urlString.split(",");
					for(int i = 0;i < arr.length;i++){
						String u = arr[i];
						switch (i) {
						case 0:
							fBitmap.display(songpai_photo1, u);
							songpai_photo1.setVisibility(View.VISIBLE);
							break;
						case 1:
							fBitmap.display(songpai_photo2, u);
							songpai_photo2.setVisibility(View.VISIBLE);
							break;
						case 2:
							fBitmap.display(songpai_photo3, u);
							songpai_photo3.setVisibility(View.VISIBLE);
							break;
						case 3:
							fBitmap.display(songpai_photo4, u);
							songpai_photo4.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}
					}
					// Every id goes into imgMap, so ids beyond the fourth are still submitted even
					// though no slot shows them.
					String[] arrStrings = offerInfoBean.getImages().split(",");
					for(int i = 0;i < arrStrings.length;i++){
						String t = arrStrings[i];
						imgMap.put(t, t);
						switch(i){
						case 0:
							songpai_photo1.setTag(t);
							break;
						case 1:
							songpai_photo2.setTag(t);
							break;
						case 2:
							songpai_photo3.setTag(t);
							break;
						case 3:
							songpai_photo4.setTag(t);
							break;
						default:
							break;
						}						
					}
					// 已有的图片占去前几个位置，下一张上传到其后的位置
					count = Math.min(arrStrings.length, 4) + 1;
					photoSlot = Math.min(count, 4);
				}
			}
			DialogUtil.hideLoadingGif();
			//此处异步请求的分类显示在执行完上个请求后才进行
			if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
				fenleiTask = new FenleiTask();
				fenleiTask.execute(InnerContacts.getfenleiString);
			}
		}
		
	}	
	/**
	 * Posts the form fields as a POST body through the shared Volley queue and reports the outcome
	 * on the current instance of the screen.
	 */
	public static void SongPai(Context mContext,final Map<String, String> params) {
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST,
				insertsString, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);

						// A response that is not valid JSON, or lacks flag, counts as a failed submit.
						String flag = null;
						try {
							resultBackBean = new Gson().fromJson(response,
									ResultBackBean.class);
							flag = resultBackBean == null ? null : resultBackBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						DialogUtil.hideLoadingGif();
						// Success is any flag text containing true; then a dialog leads back to
						// the list screen, otherwise a short failure toast appears.
						if (flag != null && flag.contains("true")) {
							// A finishing screen gets no dialog, since a dialog cannot be shown on
							// an activity that is going away.
							if (instance.isFinishing()) {
								return;
							}
							new AlertDialog.Builder(instance).setTitle("提交成功")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													positionSet = 0;
													Intent intent = new Intent(
															instance,
															YxqSongPaiActivity.class);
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
						error.printStackTrace();
						// The failure reaches the handler as NOTICE_BTN_VISBILE with no obj, and
						// generalHandler's default branch stops at its null check, so nothing more
						// happens.
						if (instance != null) {
							instance.generalHandler
									.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				}) {
			// Volley reads the request body from getParams, so the map built at submit becomes the
			// form fields.
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				return params;

			}
		};

		// Allows 20 seconds per attempt, with Volley's default retry count and backoff multiplier.
		mStringRequest4Params
				.setRetryPolicy(new DefaultRetryPolicy(20000,
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}
	
	protected void goToEditPhoto() {
		selectPhoto();
	}

	/**
	 * The picker dialog is built once and reused, and tapping again while it shows does not stack
	 * a second one.
	 */
	private void selectPhoto() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this)
					.setTitle("上传商品图片")
					.setItems(new String[] { "相机", "相册" },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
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
	
	/**
	 * 相机缩放获图片
	 */
	protected void getPhotoByCameraZoom() {
		if (environmentState.equals(android.os.Environment.MEDIA_MOUNTED)) {
			Intent intentCameraZoom = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intentCameraZoom,
					REQUESTCODE_TAKE_PHOTO);
		} else {
			Toast.makeText(getApplicationContext(),
					"请确认已经插入SD卡", Toast.LENGTH_LONG).show();
		}
	}

	protected void getPhotoFromAlbum() {
		// Asks any app for image content, with the internal media store as the data URI.
		Intent intentAlbum = new Intent("android.intent.action.GET_CONTENT");
		intentAlbum.setDataAndType(
				MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intentAlbum, REQUESTCODE_GET_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 0 is RESULT_CANCELED, so backing out of the camera or gallery changes
		// nothing.
		if (resultCode == 0) {// 确保可以取消
		} else {
			switch (requestCode) {
			// The camera result is handled by getPhotoFromAlbumBack and the gallery result by
			// getPhotoByCameraZoomBack; each reads either a Uri or a bitmap under the data extra.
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
	 * Without a Uri, the bitmap in the data extra is saved under CameraPhoto/; with one, the
	 * picture is decoded through the content resolver and saved under AlbumPhoto/. Either saved
	 * file is then uploaded.
	 */
	protected void getPhotoByCameraZoomBack(Intent dataIntent) {
		Bitmap bitmapxx = null;
		Uri imgUri = dataIntent.getData();
		if (imgUri == null) {
			Bundle bundle = dataIntent.getExtras();
			if (bundle != null) {
				// 把返回的bitmap存到SD卡后上传
				Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
				String imagePath = ImageUtil.saveBitmap(bitmap,
						getPhotoFileName(), cameraPhotoPath);
				UploadImage(imagePath);
			} else {
				Toast.makeText(getApplicationContext(),
						"err****imgUri=" + imgUri, Toast.LENGTH_LONG).show();
			}
		} else {
			try {
				bitmapxx = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), imgUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String picPath = ImageUtil.saveBitmap(bitmapxx, getPhotoFileName(),
					albumPhotoTempPath);
			UploadImage(picPath);
		}
	}

	/**
	 * Without a Uri, the bitmap in the data extra is saved under CameraPhoto/ and uploaded; with
	 * one, the file path behind the Uri is uploaded as it is, with no copy.
	 */
	protected void getPhotoFromAlbumBack(Intent dataIntent) {
		Uri imgUri2 = dataIntent.getData();
		if (imgUri2 == null) {
			Bundle bundle = dataIntent.getExtras();
			if (bundle != null) {
				Bitmap bitmap = (Bitmap) bundle.get("data");
				String imagePath = ImageUtil.saveBitmap(bitmap,
						getPhotoFileName(), cameraPhotoPath);
				UploadImage(imagePath);
			} else {
				Toast.makeText(getApplicationContext(), "err****",
						Toast.LENGTH_LONG).show();
			}
		} else {
			UploadImage(ImageUtil.getImagePathByUri(imgUri2, this));
		}
	}

	/**
	 * Builds the file name from the prefix IMG and the extension png through DateUtil.
	 */
	private String getPhotoFileName() {
		return DateUtil.getDateTimeStr4FileName("IMG", "png");
	}
	
	/**
	 * Starts one upload for a saved picture and shows it in photoSlot at once, before the server
	 * answers; the image id arrives later through generalHandler.
	 */
	public void UploadImage(String picPath) {
		if (picPath != null && picPath.length() > 0) {
			String[] arrStrings = { picPath, "1" };
			// A picture picked while the last upload still runs goes to the next free slot; after a
			// failed upload the slot stays, and the new picture replaces the failed one.
			if (lastUpload != null && lastUpload.getStatus() != AsyncTask.Status.FINISHED) {
				moveToFreeSlot();
			}
			UploadImageFileTask uploadFileTask = new UploadImageFileTask(YxqSongPaiInsertActivity.this);
			// The slot is handed to the task when it starts, so it is fixed before photoSlot can
			// move again.
			uploadFileTask.slot = photoSlot;
			uploadFileTask.execute(arrStrings);
			lastUpload = uploadFileTask;

			changeHeadPhotoByPhotoPath(picPath);
		} else {
			ToastUtil.showShort(this, "图片为null");
		}
	}

	/**
	 * Decodes the saved file and shows it in slot photoSlot; any value outside 1 to 3 goes to slot
	 * 4.
	 */
	protected void changeHeadPhotoByPhotoPath(String photoPath) {
		LogUtil.i("louisxx=zhu=changeHeadPhotoByPhotoPath:" + photoPath);
		Bitmap bmp = BitmapFactory.decodeFile(photoPath);//最好不要同步长时间处理，最好开启异步处理
		switch(photoSlot){
			case 1:
				songpai_photo1.setImageBitmap(bmp);
				songpai_photo1.setVisibility(View.VISIBLE);
				break;
			case 2:
				songpai_photo2.setImageBitmap(bmp);
				songpai_photo2.setVisibility(View.VISIBLE);
				break;
			case 3:
				songpai_photo3.setImageBitmap(bmp);
				songpai_photo3.setVisibility(View.VISIBLE);
				break;
			default:
				songpai_photo4.setImageBitmap(bmp);
				songpai_photo4.setVisibility(View.VISIBLE);
				break;
		}
	}
	/**
	 * Sets photoSlot to the first slot that is hidden and whose tag is absent or not in imgMap; if
	 * none qualifies, photoSlot is left as it was. For example, with slots 1 and 2 showing
	 * uploaded pictures and slot 3 hidden after a tap, photoSlot becomes 3.
	 */
	private void moveToFreeSlot() {
		ImageView[] slots = { songpai_photo1, songpai_photo2, songpai_photo3, songpai_photo4 };
		for (int i = 0; i < slots.length; i++) {
			Object tag = slots[i].getTag();
			if ((tag == null || !imgMap.containsKey(tag.toString())) && slots[i].getVisibility() != View.VISIBLE) {
				photoSlot = i + 1;
				return;
			}
		}
	}
	/**
	 * Built with the activity on the main thread, so it runs there and may touch views; it handles
	 * message 2 and treats every other code as a finished upload, with obj as the image id and
	 * arg1 as the slot.
	 */
	public Handler generalHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				// 图片上传完成后记录返回的图片id，并移到下一个图片位置
				if (msg.obj == null) {
					break;
				}
				imgMap.put(msg.obj.toString(), msg.obj.toString());
				switch(msg.arg1){
				case 1:
					songpai_photo1.setTag(msg.obj.toString());
					break;
				case 2:
					songpai_photo2.setTag(msg.obj.toString());
					break;
				case 3:
					songpai_photo3.setTag(msg.obj.toString());
					break;
				default:
					songpai_photo4.setTag(msg.obj.toString());
					break;
				}
				// After storing the id, the next slot is the first one that shows no picture and whose
				// tag holds no id in imgMap; when all four are filled the slot stays.
				moveToFreeSlot();
				// count rises only after the server has returned an id, so a failed upload does
				// not use up one of the four places.
				count++;
				break;
			
			case 2:
				// Only the first message 2 after a reset moves the spinner; later ones are ignored
				// until positionSet returns to 0.
				if(positionSet == 0){
					positionSet = 1;
					postion = msg.arg1;
					// Passing true animates the change of selection.
					songpai_fenlei.setSelection(postion, true);
				}
				break;
			}

		}
	};
}
