/*
 * Form for creating or editing a goods offer and posting it to the server. onCreate always starts
 * OfferDetailAsync, which supplies the title and send options and, when its record has an ID above
 * 0, the saved fields, category and images; FenleiTask fills the category spinner and preselects
 * the current pcid. Images come from the camera or gallery, are previewed in one of four ImageView
 * slots chosen by photoSlot, and are uploaded by UploadImageFileTask; generalHandler tags the slot
 * with each received id and records it in imgMap. TiJiao validates the form and InfoTijiao posts
 * it through Volley. Its static callbacks reach the screen and its navigation data through static
 * fields.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.velrilin.zhuoke.adapter.ShOfferSendItemAdapter;
import com.velrilin.zhuoke.adapter.Yxq_Send_Adapter;
import com.velrilin.zhuoke.bean.FenleiBean;
import com.velrilin.zhuoke.bean.FenleiJsonBean;
import com.velrilin.zhuoke.bean.OfferDetailJson;
import com.velrilin.zhuoke.bean.OfferInfoBean;
import com.velrilin.zhuoke.bean.OfferSendTypeBean;
import com.velrilin.zhuoke.bean.ShOfferBackJsonBean;
import com.velrilin.zhuoke.custom.ClearEditText;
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
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself, so every view registered in initView is dispatched by view id
 * in onClick.
 */
@SuppressLint("HandlerLeak")
public class ShOfferDetailActivity extends LouisActivityBase implements
		View.OnClickListener {
	private ImageView sh_offerdetail_back_about;
	private TextView sh_offerdetail_webview_title;
	private ClearEditText sh_offerdetail_name, sh_offerdetail_zuozhe,
			sh_offerdetail_chicun, sh_offerdetail_caizhi,
			sh_offerdetail_shuliang, sh_offerdetail_jiage, sh_offerdetail_baoliujiage;
	private Spinner sh_offerdetail_mokuai, sh_offerdetail_shuxing;
	private ImageView sh_offerdetail_photo1, sh_offerdetail_photo2,
			sh_offerdetail_photo3, sh_offerdetail_photo4;
	private LinearLayout songpai_image_btn;
	private RadioGroup sh_offerdetail_jiyoutype_group;
	private RadioButton sh_offerdetail_jiyou_yici, sh_offerdetail_jiyou_leijia;
	private LinearLayout sh_offerdetail_layout_price, sh_offerdetail_layout_baoliuprice;
	private ListView sh_offerdetail_list;
	private CheckBox sh_offerdetail_cb_yijia;
	private EditText sh_offerdetail_Intro;
	private Button sh_offerdetail_btn_sumbit;
	/**
	 * Category id sent as PCID. Being static, it keeps its last value across instances until the
	 * category spinner or a loaded offer overwrites it; FenleiTask preselects the category whose
	 * pcid equals it.
	 */
	public static int pcid = 127;
	/**
	 * Message code on generalHandler that makes the submit button visible again; sent when the
	 * submit request fails.
	 */
	public static final int NOTICE_BTN_VISBILE = 100001;
	/**
	 * Placeholders {0} uid, {1} flag and {2} id are filled in onCreate. The arguments are passed
	 * as strings because MessageFormat would format ints with grouping, e.g. id 12345 as 12,345 in
	 * many locales.
	 */
	private String linkString = ZLHomeActivity.webAppBaseUrl
			+ "/Market/AddGoodsJs?uid={0}&flag={1}&id={2}";
	public static String webAppUrl_ReturnUserImage = ZLHomeActivity.webAppBaseUrl
			+ "/UserInfo/ReturnUserImage";
	private OfferDetailAsync async;
	private String exeString = "";
	private OfferDetailJson offerDetailJson;
	private OfferInfoBean offerInfoBean;
	private List<OfferSendTypeBean> offerSendTypeBeans;
	private ShOfferSendItemAdapter sendItemAdapter;
	/**
	 * Static guard for generalHandler message 2: only the first such message after a reset selects
	 * a category. It is reset to 0 on back, in onPause and after a successful submit.
	 */
	private static int shuxingSelected = 0;
	private static ShOfferBackJsonBean offerBackJsonBean = new ShOfferBackJsonBean();
	private int id;
	/**
	 * IsOrgan, auctionid and name are static so the static InfoTijiao callbacks can read them;
	 * each onCreate overwrites them with the latest intent's extras.
	 */
	private static int IsOrgan = 0;
	private static int auctionid = 0;
	private static String name = "";
	private Yxq_Send_Adapter send_Adapter;
	private FenleiTask fenleiTask;
	public Gson gson;
	/**
	 * Response text shared by FenleiTask and OfferDetailAsync; each overwrites it in
	 * doInBackground before parsing.
	 */
	public String Jsonstring = "";
	/**
	 * Starts as an empty bean; FenleiTask returns whatever it holds when a fetch or parse fails.
	 */
	public FenleiJsonBean fenleiJsonBean = new FenleiJsonBean();
	private Context mContext;
	
	public static final int REQUESTCODE_TAKE_PHOTO = 10000;
	public static final int REQUESTCODE_GET_IMAGE = 10002;
	public static final int FINISH_UPLOAD_HEAD_PHOTO_USERINFO = 112099;
	private String imageids = "";
	private AlertDialog dialog;
	/**
	 * The storage state is read once, when the activity object is built, and getPhotoByCameraZoom
	 * checks this stored value rather than the current one.
	 */
	private String environmentState = Environment.getExternalStorageState();
	private String ZhuokeImagePath = Environment
			.getExternalStorageDirectory() + "/velrilin/zhuoke/image/";
	private String cameraPhotoPath = ZhuokeImagePath + "CameraPhoto/";
	private String albumPhotoTempPath = ZhuokeImagePath + "AlbumPhoto/";
	/**
	 * Ids of images to submit, each stored as both key and value so a slot's tag removes its id
	 * directly; TiJiao joins the values.
	 */
	private Map<String, String> imgMap = new HashMap<String, String>();
	public int count = 1;
	/**
	 * Number of the preview view that the next picked image goes into; changeHeadPhotoByPhotoPath
	 * treats any value above 3 as slot 4.
	 */
	private int photoSlot = 1;// 最多4张图片预览
	/** The upload started last; while it runs, its slot is taken. */
	private UploadImageFileTask lastUpload;
	/**
	 * Set in onCreate; the static submit callbacks and Toasts reach the live screen through it.
	 */
	public static ShOfferDetailActivity instance;
	/**
	 * Read once when the activity object is built and sent as uid on submit.
	 */
	public int userid = LouisApplication.UserID;
	private int jiyoufangshi = 1; // 寄邮方式 1:一次 2:累加
	/**
	 * Copied from the detail response and sent back unchanged on submit.
	 */
	private String postagesetting = "";
	private int length=0;
	/**
	 * Filled by InitData before the module spinner's adapter is built over it.
	 */
	private List<String> list=new ArrayList<String>();//查询出模块
	/**
	 * Kind code sent as F1; set by the module spinner or by a loaded offer.
	 */
	private int F1=0;
	private ArrayAdapter<String> adapter;
	@SuppressWarnings("unused")
	private int flag;
	/**
	 * Static so the static InfoTijiao can post to it; copied in onCreate.
	 */
	private static String insertsString;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_offer_detail);
		instance = ShOfferDetailActivity.this;
		// Views must be looked up before initView registers listeners on them.
		findViewById();
		initView();

		Intent intent = getIntent();
		id = intent.getIntExtra("id", 0);
		flag = intent.getIntExtra("flag", 0);
		IsOrgan = intent.getIntExtra("IsOrgan", 0);
		auctionid = intent.getIntExtra("auctionid", 0);
		name = intent.getStringExtra("name");
		send_Adapter = new Yxq_Send_Adapter(
				ShOfferDetailActivity.this, 2);
		exeString = MessageFormat.format(linkString, LouisApplication.UserID
				+ "", flag + "", id + "");
		gson = new Gson();
		insertsString=InnerContacts.getshofferinsertString;
		// Without a network nothing is fetched and the module spinner gets no adapter; initView
		// likewise leaves the form's controls without listeners.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			async = new OfferDetailAsync();
			async.execute(exeString);
			// For a new offer the categories are fetched at once; for an existing one
			// OfferDetailAsync fetches them after setting the saved pcid, so that category can be
			// preselected.
			if (id == 0) {
				fenleiTask = new FenleiTask();
				fenleiTask.execute(InnerContacts.getfenleiString);
			}
			// The task's onPostExecute runs on the main thread only after onCreate returns, so the
			// module adapter set below is in place before a saved module is selected.
			InitData();
			adapter=new ArrayAdapter<String>(ShOfferDetailActivity.this, android.R.layout.simple_spinner_item, list);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sh_offerdetail_mokuai.setAdapter(adapter);
			sh_offerdetail_mokuai.setOnItemSelectedListener(new SpinnerOnSelectedListener());
		}
	}

	@SuppressLint("HandlerLeak")
	@SuppressWarnings({ "unused" })
	private void initView() {
		// Back works offline; every other control is wired only when a network is available at
		// creation.
		sh_offerdetail_back_about.setOnClickListener(this);
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			songpai_image_btn.setOnClickListener(this);
			sh_offerdetail_photo1.setOnClickListener(this);
			sh_offerdetail_photo2.setOnClickListener(this);
			sh_offerdetail_photo3.setOnClickListener(this);
			sh_offerdetail_photo4.setOnClickListener(this);
			sh_offerdetail_jiyou_yici.setOnClickListener(this);
			sh_offerdetail_jiyou_leijia.setOnClickListener(this);
			// Ticking this hides the price and reserve-price rows and clears both fields, so
			// TiJiao sends empty MarketPrice and MinPrice; unticking shows the rows again with the
			// fields still empty.
			sh_offerdetail_cb_yijia
			.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						sh_offerdetail_layout_price.setVisibility(View.GONE);
						sh_offerdetail_jiage.setText("");
						sh_offerdetail_layout_baoliuprice.setVisibility(View.GONE);
						sh_offerdetail_baoliujiage.setText("");
					} else {
						sh_offerdetail_layout_price.setVisibility(View.VISIBLE);
						sh_offerdetail_layout_baoliuprice.setVisibility(View.VISIBLE);
					}
				}
			});
			sh_offerdetail_btn_sumbit.setOnClickListener(this);
		}
	}

	private void findViewById() {
		sh_offerdetail_back_about = (ImageView) findViewById(R.id.sh_offerdetail_back_about);
		sh_offerdetail_webview_title = (TextView) findViewById(R.id.sh_offerdetail_webview_title);
		sh_offerdetail_name = (ClearEditText) findViewById(R.id.sh_offerdetail_name);
		sh_offerdetail_mokuai = (Spinner) findViewById(R.id.sh_offerdetail_mokuai);
		sh_offerdetail_shuxing = (Spinner) findViewById(R.id.sh_offerdetail_shuxing);
		sh_offerdetail_zuozhe = (ClearEditText) findViewById(R.id.sh_offerdetail_zuozhe);
		sh_offerdetail_chicun = (ClearEditText) findViewById(R.id.sh_offerdetail_chicun);
		sh_offerdetail_caizhi = (ClearEditText) findViewById(R.id.sh_offerdetail_caizhi);
		sh_offerdetail_shuliang = (ClearEditText) findViewById(R.id.sh_offerdetail_shuliang);
		sh_offerdetail_photo1 = (ImageView) findViewById(R.id.sh_offerdetail_photo1);
		sh_offerdetail_photo2 = (ImageView) findViewById(R.id.sh_offerdetail_photo2);
		sh_offerdetail_photo3 = (ImageView) findViewById(R.id.sh_offerdetail_photo3);
		sh_offerdetail_photo4 = (ImageView) findViewById(R.id.sh_offerdetail_photo4);
		songpai_image_btn = (LinearLayout) findViewById(R.id.songpai_image_btn);
		sh_offerdetail_Intro = (EditText) findViewById(R.id.sh_offerdetail_Intro);
		sh_offerdetail_cb_yijia = (CheckBox) findViewById(R.id.sh_offerdetail_cb_yijia);
		sh_offerdetail_layout_price = (LinearLayout) findViewById(R.id.sh_offerdetail_layout_price);
		sh_offerdetail_jiage = (ClearEditText) findViewById(R.id.sh_offerdetail_jiage);
		sh_offerdetail_layout_baoliuprice=(LinearLayout) findViewById(R.id.sh_offerdetail_layout_baoliuprice);
		sh_offerdetail_baoliujiage=(ClearEditText) findViewById(R.id.sh_offerdetail_baoliujiage);
		sh_offerdetail_jiyoutype_group = (RadioGroup) findViewById(R.id.sh_offerdetail_jiyoutype_group);
		sh_offerdetail_jiyou_yici = (RadioButton) findViewById(R.id.sh_offerdetail_jiyou_yici);
		sh_offerdetail_jiyou_leijia = (RadioButton) findViewById(R.id.sh_offerdetail_jiyou_leijia);
		sh_offerdetail_list = (ListView) findViewById(R.id.sh_offerdetail_list);
		sh_offerdetail_btn_sumbit = (Button) findViewById(R.id.sh_offerdetail_btn_sumbit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sh_offerdetail_back_about:
			// Resets the static guard so a later screen's first message 2 can preselect a category
			// again.
			shuxingSelected = 0;
			finish();
			break;
		case R.id.sh_offerdetail_photo1:
			Delete(1);
			break;
		case R.id.sh_offerdetail_photo2:
			Delete(2);
			break;
		case R.id.sh_offerdetail_photo3:
			Delete(3);
			break;
		case R.id.sh_offerdetail_photo4:
			Delete(4);
			break;
		case R.id.songpai_image_btn:
			goToEditPhoto();
			break;
		case R.id.sh_offerdetail_jiyou_yici:
			// Stored as SendPriceType, 1 for 一次 and 2 for 累加; a loaded offer with type 2 clicks
			// the 累加 button to reach this switch.
			jiyoufangshi = 1;
			break;
		case R.id.sh_offerdetail_jiyou_leijia:
			jiyoufangshi = 2;
			break;
		case R.id.sh_offerdetail_btn_sumbit:
			TiJiao();
			break;
		default:
			break;
		}
	}
	
	private void InitData(){
		// Module labels by IsOrgan: 0 or 1 give 普通, 秒拍 and 拍卖, 2 gives only 普通, and any other
		// value gives 秒拍 and 拍卖. SpinnerOnSelectedListener turns a position back into F1 using the
		// same split.
		if(IsOrgan==0 || IsOrgan==1){
			list.add("普通商品");
			list.add("秒拍商品");
			list.add("拍卖商品");
		}else if(IsOrgan==2){
			list.add("普通商品");
		}else {
			list.add("秒拍商品");
			list.add("拍卖商品");
		}
	}
	/**
	 * Rebuilds the image id list from imgMap, checks the required fields in order and posts the
	 * form only if all pass. The first empty field shows its Toast and stops the submit. Name,
	 * author, size, material, quantity and at least one image are required; price, reserve price
	 * and intro are not.
	 */
	private void TiJiao() {
		// Cleared first so each submit lists only the ids currently in imgMap.
		imageids = "";
		if (imageids.equals("")) {
			// Ids are joined with commas in HashMap iteration order, which need not follow slot
			// order; e.g. ids a and b may give a,b or b,a.
			Iterator<String> iterator = imgMap.values().iterator();
			while (iterator.hasNext()) {
				String value = iterator.next();
				if (imageids.equals("")) {
					imageids = value;
				} else {
					imageids = imageids + "," + value;
				}
			}
		}
		String name = sh_offerdetail_name.getText().toString();
		String zuozhe = sh_offerdetail_zuozhe.getText().toString();
		String chicun = sh_offerdetail_chicun.getText().toString();
		String caizhi = sh_offerdetail_caizhi.getText().toString();
		String shuoliang = sh_offerdetail_shuliang.getText().toString();
		if (name.equals("")) {
			ToastUtil.showLong(this, "请填写商品名称！");
		} else if (zuozhe.equals("")) {
			ToastUtil.showLong(this, "请填写商品作者！");
		} else if (chicun.equals("")) {
			ToastUtil.showLong(this, "请填写商品尺寸！");
		} else if (caizhi.equals("")) {
			ToastUtil.showLong(this, "请填写商品材质！");
		} else if (shuoliang.equals("")) {
			ToastUtil.showLong(this, "请填写商品数量！");
		} else if (imageids.equals("")) {
			ToastUtil.showLong(this, "请上传商品图片！");
		} else {

			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", userid+"");
			params.put("id", id+"");
			params.put("atId", auctionid+"");
			params.put("Type", "0");
			params.put("parent_id", "0");
			params.put("PCID", pcid+"");
			params.put("Name", name);
			params.put("Author", zuozhe);
			params.put("SpecificationsStr", chicun);
			params.put("Material", caizhi);
			params.put("Intro", sh_offerdetail_Intro.getText().toString());
			params.put("SendPriceType", jiyoufangshi+"");
			params.put("Images", imageids+"");
			params.put("MarketPrice",sh_offerdetail_jiage.getText().toString());
			params.put("InventoryCount", shuoliang+"");
			params.put("PifaPrice", "0");
			params.put("MinPrice", sh_offerdetail_baoliujiage.getText().toString());
			params.put("F1", F1+"");
			params.put("F3", "");
			params.put("postagesetting", postagesetting);
			// The ticked send templates; none when the detail response had no shipping list.
			params.put("postStr", getSelectIds());
			// InfoTijiao's callbacks address the screen through the static instance, not through
			// this argument.
			InfoTijiao(mContext, params);
		}
	}

	/**
	 * After confirmation, drops the slot's id from imgMap, hides the view and makes it the slot
	 * the next picked image fills. A slot without a tag is left as it is.
	 */
	private void Delete(final int index) {
		new AlertDialog.Builder(this)
				.setTitle("删除图片吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String tag;
								switch (index) {
								case 1:
									tag = sh_offerdetail_photo1.getTag() == null ? ""
											: sh_offerdetail_photo1.getTag().toString();
									if (!tag.equals("")) {
										imgMap.remove(tag);
										// Pointing photoSlot here makes the next picked image
										// refill the freed view.
										photoSlot = 1;
										count--;
										sh_offerdetail_photo1
												.setVisibility(View.GONE);
									}
									break;
								case 2:
									tag = sh_offerdetail_photo2.getTag() == null ? ""
											: sh_offerdetail_photo2.getTag().toString();
									ToastUtil.showShort(instance, tag + "");
									if (!tag.equals("")) {
										imgMap.remove(tag);
										photoSlot = 2;
										count--;
										sh_offerdetail_photo2
												.setVisibility(View.GONE);
									}
									break;
								case 3:
									tag = sh_offerdetail_photo3.getTag() == null ? ""
											: sh_offerdetail_photo3.getTag().toString();
									if (!tag.equals("")) {
										imgMap.remove(tag);
										photoSlot = 3;
										count--;
										sh_offerdetail_photo3
												.setVisibility(View.GONE);
									}
									break;
								case 4:
									tag = sh_offerdetail_photo4.getTag() == null ? ""
											: sh_offerdetail_photo4.getTag().toString();
									if (!tag.equals("")) {
										imgMap.remove(tag);
										photoSlot = 4;
										count--;
										sh_offerdetail_photo4
												.setVisibility(View.GONE);
									}
									break;
								default:
									break;
								}
							}
						}).setNegativeButton("取消", null).show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen re-arms the category preselection guard.
		shuxingSelected = 0;
	}

	/**
	 * Shared by both spinners; the spinner's view id decides whether a selection sets pcid or F1.
	 */
	class SpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View v, int position,
				long id) {
			if (parent.getId() == R.id.sh_offerdetail_shuxing) {
				FenleiBean fenleiBean = (FenleiBean) send_Adapter
						.getItem(position);
				// The position indexes send_Adapter, which FenleiTask filled with the category
				// list.
				pcid = fenleiBean.getPcid();
			} else if (parent.getId() == R.id.sh_offerdetail_mokuai) {
				// The selected row's view is cast to TextView and centred, which fits the
				// simple_spinner_item rows set in onCreate.
				TextView tv = (TextView) v;
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
				// The shown kind is the one sent, the first shown included: positions map as InitData
				// fills the list (IsOrgan 2 has only 普通).
				if(IsOrgan==0 || IsOrgan==1){
					// Example: with IsOrgan 1, position 2 (拍卖) gives F1 2; with IsOrgan 3,
					// position 1 (拍卖) also gives F1 2 and position 0 (秒拍) gives 1. With IsOrgan 2,
					// F1 keeps its value.
					F1=position;
				}else if(IsOrgan!=2){
					switch (position) {
					case 0:
						F1=1;
						break;
					default:
						F1=2;
						break;
					}
				}
			}
		}

		public void onNothingSelected(AdapterView<?> arg0) {
			System.out.println("selected===========>" + "Nothing");
		}
	}

	/***
	 * 拍卖商品提交
	 * 
	 * @param mContext
	 * @param params
	 */
	public static void InfoTijiao(final Context mContext,
			final Map<String, String> params) {
		// Posts params as form fields to insertsString through Volley; the callbacks run on the
		// main thread and reach the screen only through the static instance field.
		StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST, insertsString,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						Log.d("TAG", s);
						String flag=null;
						try {
							offerBackJsonBean = new Gson().fromJson(s, ShOfferBackJsonBean.class);
							flag = offerBackJsonBean == null ? null : offerBackJsonBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The loading dialog is hidden whatever the outcome of parsing.
						DialogUtil.hideLoadingGif();
						// Any flag text containing "true" counts as success; a body that is not
						// valid JSON, or one without a flag, counts as a failure.
						if(flag != null && flag.contains("true")){
							shuxingSelected = 0;
							ToastUtil.showShort(instance, "提交成功!");
							// With auctionid 0 the goods list screen is started with IsOrgan and
							// its flag; otherwise the auction's list is started with auctionid and
							// name. In both cases this form and the list screen it came from,
							// reached through its static instance, are finished after the new one
							// starts.
							if (auctionid == 0) {
								Intent intent = new Intent(instance,
										ShOfferKuActivity.class);
								intent.putExtra("IsOrgan", IsOrgan);
								// Copies the flag from the running ShOfferKuActivity's intent, so
								// the new list gets the same flag.
								intent.putExtra("flag", ShOfferKuActivity.instance.getIntent().getBooleanExtra("flag", false));
								instance.startActivity(intent);
								instance.finish();
								ShOfferKuActivity.instance.finish();
							} else {
								Intent intent = new Intent(instance,
										ShZcOfferActivity.class);
								intent.putExtra("auctionid", auctionid);
								intent.putExtra("name", name);
								instance.startActivity(intent);
								instance.finish();
								ShZcOfferActivity.instance.finish();
							}
						}else{
							ToastUtil.showShort(instance, "提交失败!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
						// On a network or server error the submit button is shown again through
						// the handler; this is skipped when no screen has set instance.
						if(instance!=null){
						instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// 20 s timeout and one retry; Volley grows the timeout by timeout times the multiplier, so
		// the retry waits 20 + 20 = 40 s.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,
				1, 1.0f));// 设置超时时长、重试次数
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	/**
	 * 返回选中的值
	 */
	public String getSelectIds() {
		// sendItemAdapter exists only after OfferDetailAsync received a non-empty send list, so
		// postStr is empty before that or without one.
		return sendItemAdapter == null ? "" : sendItemAdapter.getSelectIds();
	}

	protected void goToEditPhoto() {
		selectPhoto();
	}

	// 选择图片上传
	private void selectPhoto() {

		// The chooser dialog is built on first use and then reused; item 0 opens the camera and
		// any other item the gallery.
		if (null == dialog) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						getPhotoByCameraZoom();
					} else {
						getPhotoFromAlbum();
					}

				}
			};
			dialog = new AlertDialog.Builder(this)
					.setTitle("图片上传")
					.setItems(new String[] { "相机", "相册" },
							listener).create();
		}
		// Keeps a repeated tap from showing the dialog while it is already open.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	protected void getPhotoByCameraZoom() {
		// Capture starts only with external storage mounted, since the returned thumbnail is saved
		// under it.
		if (environmentState.equals(Environment.MEDIA_MOUNTED)) {// SD卡正常
			Intent intentCameraZoom = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intentCameraZoom, REQUESTCODE_TAKE_PHOTO);// 采用ForResult打开
		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",
					Toast.LENGTH_LONG).show();
		}
	}

	protected void getPhotoFromAlbum() {

		// Asks any app for an image; the result comes back with REQUESTCODE_GET_IMAGE.
		Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		intentAlbum.setDataAndType(
				MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intentAlbum, REQUESTCODE_GET_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than cancel is processed. The camera result is handled by
		// getPhotoFromAlbumBack and the gallery result by getPhotoByCameraZoomBack.
		if (resultCode != RESULT_CANCELED) {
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
	 * Handles the gallery result. With a content Uri, the bitmap is decoded through MediaStore and
	 * saved as a new file under albumPhotoTempPath, so the upload reads a local path; without one,
	 * the bitmap in the data extra is saved under cameraPhotoPath.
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
				Toast.makeText(getApplicationContext(),
						"err****imgUri=" + imgUri, Toast.LENGTH_LONG).show();
			}
		} else {
			Bitmap bitmap = null;
			try {
				bitmap = MediaStore.Images.Media.getBitmap(
						getContentResolver(), imgUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String picPath = ImageUtil.saveBitmap(bitmap, getPhotoFileName(),
					albumPhotoTempPath);
			UploadImage(picPath);
		}

	}

	/**
	 * Handles the camera result: a returned Uri is resolved to a file path directly, otherwise the
	 * data extra's bitmap is first saved under cameraPhotoPath.
	 */
	protected void getPhotoFromAlbumBack(Intent dataIntent) {
		Uri imgUri = dataIntent.getData();
		if (imgUri == null) {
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
			UploadImage(ImageUtil.getImagePathByUri(imgUri, this));
		}
	}

	private String getPhotoFileName() {
		String photoFileName = DateUtil.getDateTimeStr4FileName("IMG", "png");
		return photoFileName;
	}

	/**
	 * Starts an upload of picPath into photoSlot and shows the local file as the slot's preview at
	 * once, before the upload ends; the id joins imgMap only when generalHandler later receives
	 * it. A null or empty path only shows a Toast.
	 */
	public void UploadImage(String picPath) {
		if (picPath != null && picPath.length() > 0) {
			String arrStrings[] = new String[] { picPath, "9" };
			// A picture picked while the last upload still runs goes to the next free slot; after a
			// failed upload the slot stays, and the new picture replaces the failed one.
			if (lastUpload != null && lastUpload.getStatus() != AsyncTask.Status.FINISHED) {
				photoSlot = nextFreeSlot();
			}
			UploadImageFileTask uploadFileTask = new UploadImageFileTask(
					ShOfferDetailActivity.this);
			// The slot is fixed on the task before it runs, since photoSlot may change while it
			// uploads.
			uploadFileTask.slot = photoSlot;
			uploadFileTask.execute(arrStrings);
			lastUpload = uploadFileTask;
			// The preview uses photoSlot, which equals the task's slot at this point.
			changeHeadPhotoByPhotoPath(picPath);
		} else {
			ToastUtil.showShort(ShOfferDetailActivity.this, "图片为null");
		}
	}

	/**
	 * Returns the first of slots 1 to 3 whose view is not visible, and 4 when all three are
	 * visible, even if 4 is shown too; e.g. slots 1 and 3 shown with 2 hidden gives 2.
	 */
	private int nextFreeSlot() {
		return sh_offerdetail_photo1.getVisibility() != View.VISIBLE ? 1 : sh_offerdetail_photo2.getVisibility() != View.VISIBLE ? 2
				: sh_offerdetail_photo3.getVisibility() != View.VISIBLE ? 3 : 4;
	}

	/**
	 * Puts the decoded file into photoSlot's view and shows it; values 1 to 3 pick that view and
	 * any other value picks slot 4. decodeFile yields null for an unreadable file, which leaves
	 * the view visible but empty.
	 */
	protected void changeHeadPhotoByPhotoPath(String photoPath) {
		LogUtil.i("louisxx=zhu=changeHeadPhotoByPhotoPath:" + photoPath);
		Bitmap bmp = BitmapFactory.decodeFile(photoPath);
		switch (photoSlot) {
		case 1:
			sh_offerdetail_photo1.setImageBitmap(bmp);
			sh_offerdetail_photo1.setVisibility(View.VISIBLE);
			break;
		case 2:
			sh_offerdetail_photo2.setImageBitmap(bmp);
			sh_offerdetail_photo2.setVisibility(View.VISIBLE);
			break;
		case 3:
			sh_offerdetail_photo3.setImageBitmap(bmp);
			sh_offerdetail_photo3.setVisibility(View.VISIBLE);
			break;
		default:
			sh_offerdetail_photo4.setImageBitmap(bmp);
			sh_offerdetail_photo4.setVisibility(View.VISIBLE);
			break;
		}
	}

	/***
	 * 商品竞价分类
	 * 
	 */
	public class FenleiTask extends AsyncTask<String, Void, FenleiJsonBean> {

		@Override
		protected void onPreExecute() {
			// Shows the loading dialog; onPostExecute hides it whether or not categories arrived.
			DialogUtil.showLoadingGif(ShOfferDetailActivity.this, "");
			super.onPreExecute();
		}

		@Override
		protected FenleiJsonBean doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil
						.doLouisPostBackStrWithLoginID(params[0]);
				// Only a non-empty response is parsed; otherwise, or on any exception, the
				// previous fenleiJsonBean is returned.
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					fenleiJsonBean = gson.fromJson(Jsonstring,FenleiJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fenleiJsonBean;
		}

		@Override
		protected void onPostExecute(FenleiJsonBean result) {
			super.onPostExecute(result);
			List<FenleiBean> list = null;
			if (result == null) {
				list = null;
			} else {
				list = result.getList();
			}
			// With no categories the spinner gets no adapter and pcid keeps its value.
			if (list != null && list.size() > 0) {
				send_Adapter.setData(list);
				sh_offerdetail_shuxing.setAdapter(send_Adapter);
				sh_offerdetail_shuxing.setPrompt("请选择属性");
				sh_offerdetail_shuxing
						.setOnItemSelectedListener(new SpinnerOnSelectedListener());
				// Selects the category whose pcid equals the current one; with duplicates the last
				// match wins, and with none the first row stays selected.
				for (int i = 0; i < list.size(); i++) {// 选中已保存的属性
					if (list.get(i).getPcid() == pcid) {
						sh_offerdetail_shuxing.setSelection(i);
					}
				}
			}
			DialogUtil.hideLoadingGif();
		}
	}

	/**
	 * Main-thread handler with three roles by message code: 2 preselects a category once,
	 * NOTICE_BTN_VISBILE shows the submit button again, and any other code carries an image id in
	 * obj and its slot in arg1.
	 */
	@SuppressLint("HandlerLeak")
	public Handler generalHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The first message 2 after a reset selects row arg1 on the category spinner with
			// animation; later ones are ignored until shuxingSelected is reset.
			case 2:
				if (shuxingSelected == 0) {
					shuxingSelected = 1;
					int postion = msg.arg1;
					sh_offerdetail_shuxing.setSelection(postion, true);
				}
				break;
			case NOTICE_BTN_VISBILE:
				sh_offerdetail_btn_sumbit.setVisibility(View.VISIBLE);
				break;
			default: {
				imgMap.put(msg.obj.toString(), msg.obj.toString());
				switch (msg.arg1) {
				case 1:
					sh_offerdetail_photo1.setTag(msg.obj.toString());
					break;
				case 2:
					sh_offerdetail_photo2.setTag(msg.obj.toString());
					break;
				case 3:
					sh_offerdetail_photo3.setTag(msg.obj.toString());
					break;
				default:
					// Slot 4 can be refilled while shown, because nextFreeSlot returns 4 once
					// slots 1 to 3 are full, so the id it replaces is dropped from imgMap first;
					// e.g. tag a replaced by b leaves only b.
					if (sh_offerdetail_photo4.getTag() != null && !sh_offerdetail_photo4.getTag().toString().equals(msg.obj.toString())) {
						imgMap.remove(sh_offerdetail_photo4.getTag().toString());
					}
					sh_offerdetail_photo4.setTag(msg.obj.toString());
					break;
				}

				// The next image goes to the first slot not showing one (a delete may have freed
				// any); with all four shown, further uploads reuse slot 4.
				photoSlot = nextFreeSlot();
				count++;
			}
				break;
			}
		}
	};

	/**
	 * 拍卖商品详情
	 */
	private class OfferDetailAsync extends
			AsyncTask<String, Void, OfferDetailJson> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtil.showLoadingGif(ShOfferDetailActivity.this, "");
		}

		@Override
		protected OfferDetailJson doInBackground(String... params) {
			try {
				Jsonstring = HttpUtil
						.doLouisPostBackStrWithLoginID(params[0]);
				LogUtil.i("===OfferDetailJson==Jsonstring===" + Jsonstring);
				// A null response throws on equals and is caught like a parse error; either way
				// the previous offerDetailJson is returned, which stays null until one parse
				// succeeds.
				if (!Jsonstring.equals("") && Jsonstring.length() > 0){
					offerDetailJson = gson.fromJson(Jsonstring,OfferDetailJson.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return offerDetailJson;
		}

		@Override
		protected void onPostExecute(final OfferDetailJson result) {
			super.onPostExecute(result);
			// A null result skips the form but still reaches hideLoadingGif below.
			if (result != null) {
				sh_offerdetail_webview_title.setText(result.getTitle());
				offerInfoBean = result.getList();
				// Only a record with an ID above 0 fills the form; otherwise just the title and
				// send options are used.
				if (offerInfoBean!=null && offerInfoBean.getID()>0) {
					int position=0;
					// F1 is taken from the record before any spinner is set, so it holds the saved
					// value even when IsOrgan 2 leaves the spinner alone.
					F1=offerInfoBean.getF1();
					if(IsOrgan==0 || IsOrgan==1){
						// For IsOrgan 0 or 1 the spinner position equals F1.
						sh_offerdetail_mokuai.setSelection(offerInfoBean.getF1(), true);
					}else if(IsOrgan!=2){
						// This is the inverse of the spinner mapping for these organisation types:
						// F1 1 maps to position 0 and F1 2 to position 1. Other values stay at
						// position 0.
						switch (offerInfoBean.getF1()) {
						case 1:
							position=0;
							break;
						case 2:
							position=1;
							break;
						}
						sh_offerdetail_mokuai.setSelection(position, true);
					}
					sh_offerdetail_name.setText(offerInfoBean.getName());
					sh_offerdetail_zuozhe.setText(offerInfoBean.getAuthor());
					sh_offerdetail_chicun.setText(offerInfoBean
							.getSpecificationsStr());
					sh_offerdetail_caizhi.setText(offerInfoBean.getMaterial());
					sh_offerdetail_shuliang.setText(offerInfoBean
							.getInventoryCount() + "");
					// Price and intro are set only when present and the reserve price only when
					// above 0; otherwise those fields stay empty.
					if (offerInfoBean.getPrice()!=null){
						sh_offerdetail_jiage.setText(offerInfoBean.getPrice());
					}
					if (offerInfoBean.getMinPrice()>0){
						sh_offerdetail_baoliujiage.setText(offerInfoBean.getMinPrice() + "");
					}
					if (offerInfoBean.getIntro()!=null){
						sh_offerdetail_Intro.setText(offerInfoBean.getIntro());
					}
					pcid=offerInfoBean.getPCID();
					if (offerInfoBean.getSendPriceType() == 2) {
						// performClick runs onClick, which sets jiyoufangshi to 2 just as a tap
						// would.
						sh_offerdetail_jiyou_leijia.performClick();
					}
					// Images holds the ids to submit and SmallImagesUrl the preview URLs, matched
					// by position. E.g. two images give photoSlot 3, so the next pick fills the
					// third view.
					imageids=offerInfoBean.getImages();
					String arrImages[]=offerInfoBean.getSmallImagesUrl().split(",");
					String arr[]=imageids.split(",");
					length=arrImages.length;
					photoSlot=length+1;
					count=length;
					// Each URL loads asynchronously into the view at its index; indexes past 3
					// have no view and are ignored.
					for(int i=0;i<arrImages.length;i++){
						String string = arrImages[i];
						final int k=i;
						URL url;
						try {
							url = new URL(string);
							ImageTool.onLoadImage(url, new ImageTool.OnLoadImageListener() {
								@Override
								public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
									if(bitmap!=null){
										switch (k) {
										case 0:
											sh_offerdetail_photo1.setImageBitmap(bitmap);
											sh_offerdetail_photo1.setVisibility(View.VISIBLE);
											break;
										case 1:
											sh_offerdetail_photo2.setImageBitmap(bitmap);
											sh_offerdetail_photo2.setVisibility(View.VISIBLE);
											break;
										case 2:
											sh_offerdetail_photo3.setImageBitmap(bitmap);
											sh_offerdetail_photo3.setVisibility(View.VISIBLE);
											break;
										case 3:
											sh_offerdetail_photo4.setImageBitmap(bitmap);
											sh_offerdetail_photo4.setVisibility(View.VISIBLE);
											break;
										default:
											break;
										}
									}
								}
							});
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}
						// Tags and imgMap take the ids from Images, so a resubmit keeps every
						// saved image that was not deleted.
						for(int j=0;j<arr.length;j++){
							String tag = arr[j];
							imgMap.put(tag, tag);
							switch (j) {
							case 0:
								sh_offerdetail_photo1.setTag(tag);
								break;
							case 1:
								sh_offerdetail_photo2.setTag(tag);
								break;
							case 2:
								sh_offerdetail_photo3.setTag(tag);
								break;
							case 3:
								sh_offerdetail_photo4.setTag(tag);
								break;
							default:
								break;
							}
						}
						fenleiTask = new FenleiTask();
						fenleiTask.execute(InnerContacts.getfenleiString);
					}
				}
				postagesetting = result.getPostagesetting();
				offerSendTypeBeans = result.getSendlist();
				// The send list is shown only when present; its adapter also supplies postStr at
				// submit.
				if (offerSendTypeBeans != null && offerSendTypeBeans.size() > 0) {
					sendItemAdapter = new ShOfferSendItemAdapter(
							getApplicationContext(), offerSendTypeBeans,
							result.getPostagesetting());
					sh_offerdetail_list.setAdapter(sendItemAdapter);
					sendItemAdapter.notifyDataSetChanged();
					// Sets the list's height to show every row at once: the sum of each row's
					// measured height plus one divider between each pair. E.g. three rows of 60 px
					// with a 2 px divider give 180 + 2 × 2 = 184 px.
					int totalHeight = 0;
					int len = sendItemAdapter.getCount();
					for (int i = 0; i < len; i++) {
						View listItem = sendItemAdapter
								.getView(i, null, sh_offerdetail_list);
						// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
						// size.
						listItem.measure(0, 0);
						totalHeight += listItem.getMeasuredHeight();
					}
					ViewGroup.LayoutParams params = sh_offerdetail_list
							.getLayoutParams();
					params.height = totalHeight
							+ (sh_offerdetail_list.getDividerHeight() * (sh_offerdetail_list
									.getCount() - 1));
					sh_offerdetail_list.setLayoutParams(params);
				}
			}
			DialogUtil.hideLoadingGif();
		}
	}
}
