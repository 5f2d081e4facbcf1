/*
 * Loads a merchant's saved profile from the server, shows it in editable fields, and posts the
 * edited form back. onCreate builds the submit URL from the user id, loads provinces from the
 * local database, wires the views and, when a network is present, starts InfoTask. InfoTask fills
 * the fields, chooses the ordinary or organisation category layout from IsOrgan, and then starts
 * FenleiTask, which fills the matching spinner and preselects the saved category. The fields
 * imageid, areaid, pcid and companyid carry state from loading, picking and uploading into
 * TiJiao's submit map. The static instance lets the static submit callbacks reach the live screen.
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
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_Send_Adapter;
import com.velrilin.zhuoke.bean.Area;
import com.velrilin.zhuoke.bean.AreaJsonBean;
import com.velrilin.zhuoke.bean.FenleiBean;
import com.velrilin.zhuoke.bean.FenleiJsonBean;
import com.velrilin.zhuoke.bean.OrderBackBean;
import com.velrilin.zhuoke.bean.ShZiZhiInfoBean;
import com.velrilin.zhuoke.bean.ShZiZhiInfoJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.interfaces.CascadingMenuViewOnSelectListener;
import com.velrilin.zhuoke.sql.DBhelper;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShCompanyInfoActivity extends LouisActivityBase implements View.OnClickListener {
	
	/**
	 * Built in onCreate from the user id; static so the static InfoTijiao can post to it.
	 */
	private static String insertsString;//信息保存链接
	/**
	 * Overwritten by every submit response.
	 */
	private static OrderBackBean orderBackBean=new OrderBackBean();
	/**
	 * Set in onCreate; the static submit callbacks use it to show toasts, restart the screen and
	 * post to generalHandler.
	 */
	public static ShCompanyInfoActivity instance;	
	private ImageView ziliao_back_about,ziliao_shangjiatouxiang_image;
	private Button ziliao_jibenxinxin_btn,ziliao_zizhi_btn,ziliao_tijiao_btn;
	private EditText ziliao_shangjianame,ziliao_faren,ziliao_address,ziliao_tel,ziliao_qq,
	ziliao_weixin,ziliao_email,ziliao_zip,ziliao_intro,ziliao_zhuying;/*详细地址等*/
	private TextView ziliao_area;
	private TextView ziliao_shangjiatype;
	private LinearLayout ziliao_image_btn,ziliao_jigou_fenlei,ziliao_other_zhuying,ziliao_jigou_zhuying,yy;
	private Spinner spinnercolor,spinnerfenlei;/*商家类型*/
	private Context mContext;
	private Yxq_Send_Adapter send_Adapter;
	/**
	 * Posted to generalHandler when a submit request fails at the network level.
	 */
	public  static final int NOTICE_BTN_VISBILE = 100001;//通知隐藏
	public static final int FINISH_UPLOAD_HEAD_PHOTO_USERINFO = 112099;
	private InfoTask infoTask;
	private FenleiTask fenleiTask;

	//拍照,相册操作全局参数
	public final static int REQUESTCODE_TAKE_PHOTO=10000;//拍照
	public final static int REQUESTCODE_GET_IMAGE=10002;//相册
	/**
	 * Read once when the activity object is built, so getPhotoByCameraZoom tests the storage state
	 * as it was at that moment.
	 */
	private String environmentState = Environment.getExternalStorageState(); //判断SD卡是否存在
	private String ZhuokeImagePath=Environment.getExternalStorageDirectory()+"/velrilin/zhuoke/image/"; //存放本地库的目录 - picture
	private String cameraPhotoPath=ZhuokeImagePath+"CameraPhoto/";// 相机拍照保存路径
	private String albumPhotoTempPath=ZhuokeImagePath+"AlbumPhoto/";// 从相册中选取图片临时保存路径   
	public static String webAppUrl_ReturnUserImage=ZLHomeActivity.webAppBaseUrl+"/UserInfo/ReturnUserImage";//上传图片地址
	/**
	 * An empty value means no image is attached; while it is non-empty the upload button refuses a
	 * new image, and Delete resets it to "".
	 */
	private String imageid="";
	
	/**
	 * Reused across requests, so a failed category request returns whatever the previous call left
	 * here.
	 */
	public FenleiJsonBean fenleiJsonBean=new FenleiJsonBean();
	/**
	 * Shared by InfoTask and FenleiTask; each overwrites the other's last reply.
	 */
	public String Jsonstring="";//JSON字符串
	/**
	 * Category id sent as "ShopType"; it is set by the loaded profile and then by every spinner
	 * selection. Being static, it keeps its last value when a new instance of this screen starts.
	 */
	public static int pcid=127;	
	/**
	 * The values 3 and 4 switch the page to the organisation layout; every other value uses the
	 * ordinary merchant layout.
	 */
	private int IsOrgan=1;//-1：非机构;1:普通机构;2:待审核的机构;3:运营中心;4:服务中心
	private ShZiZhiInfoJsonBean zhiInfoJsonBean=new ShZiZhiInfoJsonBean();
	
	/**
	 * Copied once when the activity object is built, so a later login change does not affect this
	 * screen.
	 */
	public int userid=LouisApplication.UserID;/*获取登录ID*/
	private int postion=0;
	/**
	 * 0 means the ordinary layout with spinnercolor; 1 means the organisation layout with
	 * spinnerfenlei. FenleiTask and generalHandler choose the spinner from this value.
	 */
	private int flag=0;
	/**
	 * Stays 0 until the profile loads; it is sent back as "CompanyID" so the submit targets the
	 * loaded record.
	 */
	private int companyid=0;	
	/**
	 * Comes from the loaded profile or from the region popup; TiJiao blocks the submit while it is
	 * null or empty.
	 */
	private String areaid;
	/**
	 * Gate for generalHandler's message 2: a selection is applied only while this is 0. Leaving
	 * the screen, pausing and a successful submit reset it.
	 */
	private static int selectionApplied = 0;
	
	public AreaJsonBean areaJsonBean=new AreaJsonBean();/*省级JSONBean类*/
	ArrayList<Area> provinceList;/*省级区域数据信息*/
	/**
	 * Created on the first tap in showPopMenu and reused afterwards.
	 */
	private ShCascadingMenuPopWindow cascadingMenuPopWindow=null;/*级联菜单*/
	private DBhelper dBhelper;//数据库工具类	
	public Gson gson;//json解析
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_companyinfo);
		gson=new Gson();
		send_Adapter=new Yxq_Send_Adapter(this,1);
		// Set before any request starts, because the static callbacks dereference it.
		instance=this;
		insertsString=InnerContacts.getshcompanyinfoinsertString+userid+"&st=0";
		dBhelper=new DBhelper(this);
		// Provinces are read synchronously from the local database; showPopMenu later passes them
		// to the popup.
		provinceList=dBhelper.getProvince();
		findViewById();
		// Must follow findViewById, because it attaches listeners to the fields that call assigns.
		initView();
		// Without a network at startup no profile is loaded, and initView has left every control
		// except back without a listener.
		if(NetWorkUtil.isNetworkAvailable(getApplicationContext())){
			infoTask = new InfoTask();
			infoTask.execute(InnerContacts.getshcompanyinfoString+userid+"&st=0");
		}
	}
	
	/**
     * 链接网络，加载商家入驻资质信息
     */
    public class InfoTask extends AsyncTask<String,Void,ShZiZhiInfoJsonBean> {
		@Override
		protected void onPreExecute() {
			// The loading animation is hidden in onPostExecute, just before FenleiTask shows its
			// own.
			DialogUtil.showLoadingGif(ShCompanyInfoActivity.this,"");
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(ShZiZhiInfoJsonBean result) {
			super.onPostExecute(result);
			// A null bean or a null inner list skips all field filling, but the layout choice
			// below still runs with the current IsOrgan, 1 by default, which gives the ordinary
			// layout.
			ShZiZhiInfoBean zhiInfoBean=result==null?null:result.getList();
            if (zhiInfoBean != null) {
            	// These ids are kept so TiJiao sends them back unchanged unless the user picks a
            	// new image, category or area.
            	companyid=zhiInfoBean.getCompanyID();
            	pcid=zhiInfoBean.getShopType();
            	IsOrgan=zhiInfoBean.getIsOrgan();
            	imageid=zhiInfoBean.getImages();
            	areaid=zhiInfoBean.getArea();
            	ziliao_shangjianame.setText(zhiInfoBean.getCname());
            	ziliao_faren.setText(zhiInfoBean.getArtificialPerson());
            	ziliao_shangjiatype.setText(zhiInfoBean.getCompanyType());
            	// An empty or null area name shows the placeholder text.
            	if(zhiInfoBean.getAreaName()==null||zhiInfoBean.getAreaName().equals("")){
            		ziliao_area.setText("-请选择区域-");	
            	}else{
            		ziliao_area.setText(zhiInfoBean.getAreaName());	
            	}
            	
            	ziliao_address.setText(zhiInfoBean.getAddress());
                ziliao_tel.setText(zhiInfoBean.getTel());
                ziliao_qq.setText(zhiInfoBean.getQQ());
                ziliao_weixin.setText(zhiInfoBean.getsWeChat());
                ziliao_email.setText(zhiInfoBean.getEmail());
                ziliao_zip.setText(zhiInfoBean.getZip());
                ziliao_intro.setText(zhiInfoBean.getIntro());
                // Appending "" turns a null main product into the text "null" in the field.
                ziliao_zhuying.setText(zhiInfoBean.getMainProduct()+"");
                try {
					// A URL that cannot be parsed is logged and the image view keeps its current
					// picture; the listener replaces the picture only when a bitmap arrives.
					ImageTool.onLoadImage(new URL(zhiInfoBean.getImagesUrl()), new ImageTool.OnLoadImageListener() {

						@Override
						public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
							if(bitmap!=null){
								ziliao_shangjiatouxiang_image.setImageBitmap(bitmap);
							}	
						}
					});
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
            DialogUtil.hideLoadingGif();
            // Example: IsOrgan 3 gives flag 1, shows the organisation rows and fetches the list
            // from getartfenleiString; IsOrgan 1 gives flag 0 and fetches from getfenleiString.
            if (IsOrgan==3||IsOrgan==4) {//运营中心/服务中心
            	flag=1;
            	ziliao_jigou_fenlei.setVisibility(View.VISIBLE);
        		ziliao_jigou_zhuying.setVisibility(View.VISIBLE);
        		ziliao_other_zhuying.setVisibility(View.GONE);
            	fenleiTask = new FenleiTask();
            	fenleiTask.execute(InnerContacts.getartfenleiString);
			}else{//普通商家
				flag=0;
				ziliao_jigou_fenlei.setVisibility(View.GONE);
        		ziliao_jigou_zhuying.setVisibility(View.GONE);
        		ziliao_other_zhuying.setVisibility(View.VISIBLE);
        		fenleiTask=new FenleiTask();
        		fenleiTask.execute(InnerContacts.getfenleiString);
			}

		}

        @Override
        protected ShZiZhiInfoJsonBean doInBackground(String... params) {
            try {
                //向服务端发起请求，获取JSON并解析得到ShZiZhiInfoJsonBean
            	Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
            	// The != check compares references, not text; the length check is what skips an
            	// empty reply. A null reply throws on length() and is caught.
            	if (Jsonstring!= ""&&Jsonstring.length() > 0) {
            		  LogUtil.i(Jsonstring);
                      zhiInfoJsonBean=gson.fromJson(Jsonstring, ShZiZhiInfoJsonBean.class);	
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the field rather than a local, so on failure the caller gets the bean from
            // the previous call or the initial empty bean.
            return zhiInfoJsonBean;
        }
    }

	/** 初始化页面 **/
	private void initView() {
		// Back always works; the other controls get listeners only if the network was available
		// when the screen opened.
		ziliao_back_about.setOnClickListener(this);
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			ziliao_jibenxinxin_btn.setOnClickListener(this);
			ziliao_zizhi_btn.setOnClickListener(this);
			ziliao_image_btn.setOnClickListener(this);
			ziliao_shangjiatouxiang_image.setOnClickListener(this);
			ziliao_area.setOnClickListener(this);
			ziliao_tijiao_btn.setOnClickListener(this);
		}
	}
	/** findViewById **/
	private void findViewById(){
		ziliao_back_about = (ImageView) findViewById(R.id.ziliao_back_about);
		ziliao_jibenxinxin_btn = (Button) findViewById(R.id.ziliao_jibenxinxin_btn);
		ziliao_zizhi_btn = (Button) findViewById(R.id.ziliao_zizhi_btn);
		ziliao_shangjiatouxiang_image=(ImageView) findViewById(R.id.ziliao_shangjiatouxiang_image);
		ziliao_image_btn = (LinearLayout) findViewById(R.id.ziliao_image_btn);
		
		ziliao_shangjianame = (EditText) findViewById(R.id.ziliao_shangjianame);
		ziliao_faren = (EditText) findViewById(R.id.ziliao_faren);
		ziliao_shangjiatype = (TextView) findViewById(R.id.ziliao_shangjiatype);
		
		spinnercolor=(Spinner) findViewById(R.id.spinnercolor);
		ziliao_area = (TextView) findViewById(R.id.ziliao_area);
		ziliao_address = (EditText) findViewById(R.id.ziliao_address);
		ziliao_tel = (EditText) findViewById(R.id.ziliao_tel);
		ziliao_qq = (EditText) findViewById(R.id.ziliao_qq);
		ziliao_weixin = (EditText) findViewById(R.id.ziliao_weixin);
		ziliao_email = (EditText) findViewById(R.id.ziliao_email);
		ziliao_zip = (EditText) findViewById(R.id.ziliao_zip);
		ziliao_intro = (EditText) findViewById(R.id.ziliao_intro);
		ziliao_tijiao_btn = (Button) findViewById(R.id.ziliao_tijiao_btn);
		
		ziliao_jigou_fenlei=(LinearLayout) findViewById(R.id.ziliao_jigou_fenlei);
		spinnerfenlei=(Spinner) findViewById(R.id.spinnerfenlei);
		ziliao_other_zhuying=(LinearLayout) findViewById(R.id.ziliao_other_zhuying);
		ziliao_jigou_zhuying=(LinearLayout) findViewById(R.id.ziliao_jigou_zhuying);
		ziliao_zhuying=(EditText) findViewById(R.id.ziliao_zhuying);
		// Anchor view for the region popup in showPopMenu.
		yy=(LinearLayout) findViewById(R.id.yy);
	}

	/** 监听点击事件 **/
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.ziliao_back_about:
			// Resets the selection gate before the screen closes.
			selectionApplied=0;
			finish();
			break;
		// 资质
		case R.id.ziliao_zizhi_btn:
			 // Opens the qualification screen on top; this screen stays in the back stack.
			 Intent intent = new Intent(ShCompanyInfoActivity.this, ShZiZhiInfoActivity.class);
			 startActivity(intent);
			break;
		//删除商家图片
		case R.id.ziliao_shangjiatouxiang_image:
			// Tapping the image asks whether to remove it instead of replacing it.
			Delete();
			break;
		//上传商家图片
		case R.id.ziliao_image_btn:
			// Only one image is allowed: a non-empty id blocks a new pick until Delete clears it.
			if(imageid!=null&&!imageid.equals("")){
				ToastUtil.showLong(this, "只能上传一张照片！");
			}else{
				 goToEditPhoto();
			}			
			break;
		case R.id.ziliao_area:
			// 显示三级联动
			showPopMenu();
			break;
		//提交
		case R.id.ziliao_tijiao_btn:
			TiJiao();
			break;
		}
	}
	
	private void TiJiao(){
		// All values are read when the user taps submit, so the edits made up to that moment are
		// sent.
		String name=ziliao_shangjianame.getText().toString();
		String faren=ziliao_faren.getText().toString();
		String zhuying=ziliao_zhuying.getText().toString();
		String address=ziliao_address.getText().toString();
		String mobile=ziliao_tel.getText().toString();
		String qq=ziliao_qq.getText().toString();
		String weixin=ziliao_weixin.getText().toString();
		String email=ziliao_email.getText().toString();
		String zip=ziliao_zip.getText().toString();
		String intro=ziliao_intro.getText().toString();

        	// The checks run in order and only the first failing one shows its toast; with both
        	// name and legal person empty, only the name message appears.
        	if(imageid==null){
        			ToastUtil.showLong(this, "请上传一张商家图片！");
        		}else if(name.equals("")){
        			ToastUtil.showLong(this, "商家名称不能为空！");
        		}else if(faren.equals("")){
        			ToastUtil.showLong(this, "法人不能为空！");
        		}else if(zhuying.equals("")){
        			// An empty main-product field always blocks submission and shows a toast.
        			ToastUtil.showLong(this, "请填写主营！");
        		}else if(areaid==null||areaid.equals("")){
        			ToastUtil.showLong(this, "请选择地区！");
        		}else if(address.equals("")){
        			ToastUtil.showLong(this, "详细地址不能为空！");
        		}else if(mobile.equals("")){
        			ToastUtil.showLong(this, "联系方式不能为空！");
        		}else {
        			// The keys are the server's field names; the optional QQ, WeChat, email, zip
        			// and intro are sent even when empty.
        			Map<String, String> params = new HashMap<String, String>();	
        			params.put("CompanyID", companyid+"");
        			params.put("Images", imageid+"");
        			params.put("Cname", name);
        			params.put("ArtificialPerson", faren);
        			// Holds the last spinner selection, or the loaded ShopType if the user never
        			// changed the spinner.
        			params.put("ShopType", pcid+"");
        			params.put("MainProduct", zhuying);
        			params.put("Area", areaid);
        			params.put("Address", address);
        			params.put("Tel", mobile);
        			params.put("QQ", qq);
        			params.put("sWeChat", weixin);
        			params.put("Email", email);
        			params.put("Zip", zip);
        			params.put("Intro", intro);
        			// The callbacks inside InfoTijiao use instance, not this context argument.
        			InfoTijiao(mContext,params);			
        		}
	}
	
	@Override
	protected void onPause() {//当本窗口不是当前窗口的时候，用onPause函数（和onResume函数相对）
		super.onPause();
		// Resets the gate so generalHandler can apply a selection again after the screen resumes.
		selectionApplied=0;
	}

	/**
	 * 提交商家基本信息
	 * 
	 * @param mContext
	 * @param params
	 */
	public static void InfoTijiao(final Context mContext,
			final Map<String, String> params) {
		// A form POST to insertsString; the body is the map returned by getParams.
		StringRequest mStringRequest4Params = new StringRequest(Method.POST,
		// URL 服务器的地址，有参数也得加到这啊
				insertsString,
				// 成功的回调
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						// A response that does not parse to a bean with a flag counts as a failed
						// submit.
						String flag = null;
						// A reply that fails to parse leaves flag null, which takes the failure
						// branch below.
						try {
							orderBackBean = new Gson().fromJson(response,
									OrderBackBean.class);
							flag = orderBackBean == null ? null : orderBackBean.getFlag();
						} catch (Exception e) {
							e.printStackTrace();
						}
						DialogUtil.hideLoadingGif();
						// Matching uses contains, so any flag text that includes "true" counts as
						// success.
						if (flag != null && flag.contains("true")) {// 成功
							selectionApplied=0;
							ToastUtil.showShort(instance,"提交成功!");
							// Starts a fresh copy of this screen and finishes the current one, so
							// the saved data is reloaded from the server.
							Intent intent = new Intent(instance, ShCompanyInfoActivity.class);
							instance.startActivity(intent);
							instance.finish();
						} else {//失败							
							ToastUtil.showShort(instance,"提交失败!");
						}
					}
				},
				// 失败的回调
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error shows no toast; it only posts NOTICE_BTN_VISBILE to the
						// live instance's handler.
						error.printStackTrace();
						//通知隐藏按钮
						if (instance != null) {
							instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
						}
					}
				}) {
			// 这里设置的是POST参数
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Returns the map built in TiJiao.
				return params;
			}
		};
		// A 20000 ms timeout with Volley's default retry count and backoff multiplier.
		mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		LouisVolley.addToRequestQueue(mStringRequest4Params);
	}

	//删除商家图片
			private void Delete() {
				// Confirming only clears the id and hides the preview; nothing is sent to the
				// server until the next submit, which sends the cleared id.
				new AlertDialog.Builder(this).setTitle("删除图片吗？")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								imageid = "";
								ziliao_shangjiatouxiang_image.setVisibility(View.INVISIBLE);
							}
						}).setNegativeButton("取消", null).show();
			}
		
	
	/*
	 * 拍照或者是从相册选取
	 */
	private AlertDialog dialog; 
	private void selectPhoto(){
	    // The chooser dialog is built once and reused; the isShowing check stops a second tap from
	    // showing it twice.
	    if(dialog == null){
	        dialog = new AlertDialog.Builder(this).setTitle("图片上传").setItems(new String[]{"相机","相册"}, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                // Item 0 is camera and item 1 is album, following the order of the array
	                // above.
	                if (which==0){
	                    getPhotoByCameraZoom();
	                }else {
	                    getPhotoFromAlbum();
	                }
	            }
	        }).create();
	    }
	    if (!dialog.isShowing()){
	        dialog.show();
	    }
	}

	//Start:总控方法:
	/**
	 * 跳转到上传照片页,进行相机目录选择
	 */
	protected void goToEditPhoto(){
	    selectPhoto();
	}
	
	/**
	 * 通过相机拍照
	 */
    protected void  getPhotoByCameraZoom() {
        if (environmentState.equals(Environment.MEDIA_MOUNTED)) {
            Intent intentCameraZoom = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With no output URI supplied, the camera app returns its picture as a thumbnail
            // bitmap under the "data" extra, which the handler below reads.
            startActivityForResult(intentCameraZoom, REQUESTCODE_TAKE_PHOTO);
        }else {
            Toast.makeText(getApplicationContext(),"请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * 从相册中获取图片
     */
    protected void getPhotoFromAlbum() {
        Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        // Asks a picker for any image type; the answer comes back as a content URI.
        intentAlbum.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentAlbum, REQUESTCODE_GET_IMAGE);
    }
    
    //End:总控方法

    //Start:onAcivityForResult回控代码:
    /**
     * 拍照及相册选取的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**判断是拍照的回调还是相册的回调**/
        if(resultCode != RESULT_CANCELED){
            switch (requestCode){
                case REQUESTCODE_TAKE_PHOTO://拍照
                	getPhotoFromAlbumBack(data);
                    break;
                case REQUESTCODE_GET_IMAGE://相册选取
                	getPhotoByCameraZoomBack(data);   
                    break;
			default:
				break;
            }
        }
    }
    
    /**
     * 拍照返回后的回调,保存并上传图片
     * @param dataIntent
     */
    protected void getPhotoFromAlbumBack(Intent dataIntent) {
    	// If the camera returned a URI, its file path is uploaded; otherwise the thumbnail in the
    	// extras is saved under cameraPhotoPath with a timestamped name, and that file is
    	// uploaded.
    	Uri imgUri = dataIntent.getData();
        if (imgUri==null) {
            Bundle bundle = dataIntent.getExtras();
            if (bundle != null) {
                Bitmap bm = (Bitmap) bundle.get("data");
               String picPath=ImageUtil.saveBitmap(bm, getPhotoFileName(), cameraPhotoPath);
               UploadImage(picPath);
            }else{
                Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();
            }
        }else{
        	UploadImage(ImageUtil.getImagePathByUri(imgUri, this));
        }
    }
    
    
    /**
     * 相册选取返回后的回调,保存并上传图片
     * @param dataIntent
     */
    protected void getPhotoByCameraZoomBack(Intent dataIntent) {
    	
        // An album pick normally carries a URI; the full bitmap is read through the content
        // resolver and saved as a copy in albumPhotoTempPath, and the copy is uploaded. A read
        // failure is only logged.
        Uri imgUri = dataIntent.getData();
        if(imgUri == null){
            Bundle bundle = dataIntent.getExtras();
            if (bundle != null) {
                Bitmap bm = (Bitmap) bundle.getParcelable("data");
                String imagePath = ImageUtil.saveBitmap(bm, getPhotoFileName(), cameraPhotoPath);
                UploadImage(imagePath);
            }else{
                Toast.makeText(getApplicationContext(), "err****imgUri="+imgUri, Toast.LENGTH_LONG).show();
            }           
        }else{
	        Bitmap bm = null;
	        try {
	            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri);
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        String picPath=ImageUtil.saveBitmap(bm, getPhotoFileName(), albumPhotoTempPath);
	        UploadImage(picPath);
        }
    }

    /**
     * 使用时间戳命名PhotoName
     * @return
     */
    private String getPhotoFileName() {
        // The name is built from the prefix "IMG" and the extension "png" by DateUtil.
        return DateUtil.getDateTimeStr4FileName("IMG", "png");
    }
  //End:onAcivityForResult回控代码

    //Start:上传图片
    /**
     * 上传图片--本地图片全路径
     * @param imgPath
     */
    public void UploadImage(String imgPath){
    	// A null or empty path, such as a save that produced no file, shows a toast and nothing is
    	// uploaded.
    	if (imgPath != null && imgPath.length() > 0) {
	        // The task receives the local path and the fixed value "7" as its two arguments.
	        String[] arrStrings = new String[] { imgPath, "7" };
	        UploadImageFileTask uploadFileTask = new UploadImageFileTask(this);
	        uploadFileTask.execute(arrStrings);
			//执行完上传后,更改相应控件可见性
	        changeHeadPhotoByPhotoPath(imgPath);
		}else{	
			ToastUtil.showShort(this, "图片为null");
		}
    }

 
    /**
     * 修改头像--本地头像路径
     * @param photoPath
     */
    protected void changeHeadPhotoByPhotoPath(String photoPath){
    	LogUtil.i("devxx=dev=changeHeadPhotoByPhotoPath:"+photoPath);
    	// decodeFile returns null for a file it cannot decode, in which case the view is cleared
    	// but still made visible.
    	Bitmap bmp=BitmapFactory.decodeFile(photoPath);
    	ziliao_shangjiatouxiang_image.setImageBitmap(bmp);
    	ziliao_shangjiatouxiang_image.setVisibility(View.VISIBLE);
    }
    
	/** 分类 **/
	public class FenleiTask extends AsyncTask<String, Void, FenleiJsonBean> {
		@Override
		protected void onPreExecute() {
			// This animation is hidden at the end of onPostExecute.
			DialogUtil.showLoadingGif(ShCompanyInfoActivity.this,"");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(FenleiJsonBean result) {
			super.onPostExecute(result);
			// A missing or empty list leaves the spinners without an adapter.
			List<FenleiBean> fenleiList = (result == null) ? null : result.getList();
			if (fenleiList!=null && fenleiList.size() > 0) {
				// Both spinners share the one adapter; flag decides which spinner is attached to
				// it.
				send_Adapter.setData(fenleiList);
				if(flag==0){
					spinnercolor.setAdapter(send_Adapter);// 设置任务类别适配器
					spinnercolor.setPrompt("请选择类别");
					spinnercolor.setOnItemSelectedListener(new SpinnerOnSelectedListener());
				}else{
					spinnerfenlei.setAdapter(send_Adapter);// 设置任务类别适配器
					spinnerfenlei.setPrompt("请选择类别");
					spinnerfenlei.setOnItemSelectedListener(new SpinnerOnSelectedListener());
				}				
				// The loop does not stop early, so the last entry whose id matches pcid is
				// selected. Example: ids [3,127,9] with pcid 127 select position 1, and the
				// listener then writes 127 back into pcid.
				for (int i = 0; i < fenleiList.size(); i++) {// 选中已保存的类别
					if (fenleiList.get(i).getPcid() == pcid) {
						(flag == 0 ? spinnercolor : spinnerfenlei).setSelection(i);
					}
				}
				
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected FenleiJsonBean doInBackground(String... params) {
			try {
			Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
			if (Jsonstring!= ""&&Jsonstring.length() > 0) {
				LogUtil.i(Jsonstring);
				fenleiJsonBean = gson.fromJson(Jsonstring,FenleiJsonBean.class);
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Like InfoTask, this returns the shared field, so a failed request returns the
			// previous or initial bean.
			return fenleiJsonBean;
		}
	}
	
	   /**
     * 显示三级联动
     */
    private void showPopMenu() {
    		// The popup is built on the first tap with the provinces loaded in onCreate.
    		if (cascadingMenuPopWindow==null) {
			        cascadingMenuPopWindow = new ShCascadingMenuPopWindow(getApplicationContext(),provinceList);
			        //获取返回值
			        cascadingMenuPopWindow.setMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
	        }
    		// A tap while the popup is open closes it; otherwise it opens at the bottom centre
    		// over yy.
    		if(cascadingMenuPopWindow!=null&&cascadingMenuPopWindow.isShowing()){
    				cascadingMenuPopWindow.dismiss();
    		}else{
    			cascadingMenuPopWindow.showAtLocation(yy, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    		}
    }
    
    /**
     * 三级联动数据返回接口
     */
    class NMCascadingMenuViewOnSelectListener  implements CascadingMenuViewOnSelectListener {
		@Override
		public void getValue(Area area) {
			// When the middle level name is empty, the two names are joined with no space.
			// Example: "A" and area "B" give "AB"; otherwise the three names are joined with
			// single spaces.
			if (ShCascadingMenuView.areaname1.equals("")) {
				ziliao_area.setText(ShCascadingMenuView.areaname+area.getName());
			}else{
				ziliao_area.setText(ShCascadingMenuView.areaname+" "+ShCascadingMenuView.areaname1+" "+area.getName());
			}
			// The area's code, not its display name, is what TiJiao sends as "Area".
			areaid=area.getPcode();
		}
    }
    
	/** 选择分类 **/

	class SpinnerOnSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// The item is read from the shared adapter, so the position maps to the same list both
			// spinners show.
			if (adapterView.getId()==R.id.spinnercolor||adapterView.getId()==R.id.spinnerfenlei) {
				FenleiBean fenleiBean = (FenleiBean) send_Adapter.getItem(position);
				pcid = fenleiBean.getPcid();
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			System.out.println("selected===========>Nothing");
		}
	}
	
  //控制按钮可见性
  	@SuppressLint("HandlerLeak") 
  	  public Handler generalHandler = new Handler(){
  		  public void handleMessage(Message msg) {
  			  // Message 2 carries a spinner position in arg1 and is applied to the active spinner
  			  // only while selectionApplied is 0. Applying it sets the gate to 1, so later
  			  // message-2 posts are ignored until the gate is reset.
  			  switch(msg.what){
  			  case 2:
  	      		  if (selectionApplied == 0) {
  	      		  selectionApplied = 1;   
  			  	  postion=msg.arg1;
  			  	if(flag==0){
  			  		spinnercolor.setSelection(postion, true);
  			  	  } else{
  	      		  spinnerfenlei.setSelection(postion, true);
  	              }
  	      		  }
  			    break; 
  			  // A failed submit lands here and needs no further handling.
  			  case NOTICE_BTN_VISBILE:
  			    break;
  			  default:
  				// Every other message is taken as a finished upload. Its obj must be
  				// non-null, and its string becomes the image id sent as "Images" on submit.
  				imageid=msg.obj.toString();
  			  }
  		  }
  	  };
	

}
