/*
 * Lets a seller create a new auction session or edit an existing one, gathering its fields, its
 * pictures and its spinner choices, and posting them to the server. The "Flag" intent extra picks
 * the mode. In edit mode, ZcModifyAsyncTask fills the form from the server, while FenleiTask fills
 * both spinners, and either may finish first. Pictures fall into three groups chosen by the field
 * flag (cover, up to four detail images, background). Each is previewed locally, uploaded through
 * UploadImageFileTask, and its returned id is routed back by generalHandler into imageids, imgMap1
 * or imageids2. TiJiao validates these values and hands them to the static ZCTijiao, which posts
 * them with Volley and, on success, opens ShZcOfferActivity.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.velrilin.zhuoke.adapter.ObjectViewAdapter;
import com.velrilin.zhuoke.bean.AuctionInfoBean;
import com.velrilin.zhuoke.bean.ObjectViewBean;
import com.velrilin.zhuoke.bean.ObjectViewJsonBean;
import com.velrilin.zhuoke.bean.ShZcModifyJsonBean;
import com.velrilin.zhuoke.bean.ShZcResultBean;
import com.velrilin.zhuoke.custom.ClearEditText;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.task.UploadImageFileTask;
import com.velrilin.zhuoke.tools.ImageTool;
import com.velrilin.zhuoke.utils.DateTimePickDialogUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专场新增或修改
 */
public class ShZcModifyActivity extends LouisActivityBase implements View.OnClickListener {

    private ImageView sh_zcmodify_back_about, sh_zcmodify_photo1;
    private TextView sh_zcmodify_webview_title;
    private ClearEditText sh_zcmodify_name, sh_zcmodify_starttime, sh_zcmodify_endtime, sh_zcmodify_jiti, sh_zcmodify_bzj, sh_zcmodify_zhouqi;
    private Spinner sh_zcmodify_fenlei, sh_zcmodify_shuxing;
    private ImageView sh_zcmodify_xqimage1, sh_zcmodify_xqimage2, sh_zcmodify_xqimage3, sh_zcmodify_xqimage4, sh_zcmodify_appimage1;
    private LinearLayout sh_zcmodify_image_btn, sh_zcmodify_xqimage_btn, sh_zcmodify_appimage_btn;

    private Button sh_modify_summit_btn;
    private LinearLayout sh_footer_layout_gohome, sh_footer_layout_gobuyer, sh_footer_layout_goseller;

    /**
     * Set in onCreate so the static ZCTijiao callbacks can reach the live activity for toasts,
     * navigation and the handler; it stays null until the first onCreate.
     */
    public static ShZcModifyActivity instance = null;

    /**
     * Submit endpoint, copied from InnerContacts in onCreate; static because ZCTijiao is static
     * and has no activity reference of its own.
     */
    private static String insertsString;

    /**
     * Screen mode from the intent, 0 for a new session and any other value for editing; unrelated
     * to the lower-case flag that picks an image group.
     */
    private int Flag;
    /**
     * Replaced by the intent's "auctionid" extra in onCreate, which is null when the extra is
     * absent; TiJiao turns null back into "0" before sending.
     */
    private String auctionID = "0";
    /**
     * Category pcid as text, set by the category spinner or by the loaded session, and sent as
     * "Theme".
     */
    private String fenleiString = "";// 分类
    /**
     * "3" is also the pcid of the "-请选择-" placeholder that FenleiTask puts first in the type list,
     * so TiJiao reads "3" as "nothing chosen yet".
     */
    private String shuxingString = "3";// 状态

    /**
     * Static so the anonymous Volley listener in the static ZCTijiao can store the parsed reply
     * and read its auction id afterwards.
     */
    private static ShZcResultBean shZcResultBean = new ShZcResultBean();

    /**
     * Session name copied here by TiJiao just before submitting, because the static response
     * listener cannot read the edit text itself.
     */
    private static String names = "";

    public Gson gson;
    public String Jsonstring = "";
    /**
     * MessageFormat template in which {0} is the user id and {1} the auction id. With UserID 7 and
     * auctionID "25", the result ends in "uid=7&id=25".
     */
    private String linkString = ZLHomeActivity.webAppBaseUrl + "/MarketManage/InsertOrModifyAuctionJs?uid={0}&id={1}";
    private String exeString = "";
    private ObjectViewJsonBean categoryJsonBean = new ObjectViewJsonBean();
    /**
     * Built once, when the activity object is created, so it uses whatever LouisApplication.UserID
     * holds at that moment.
     */
    private String categoryString = ZLHomeActivity.webAppBaseUrl + "/Shop/ShuxingJs?uid=" + LouisApplication.UserID;

    private Context mContext;

    private List<ObjectViewBean> flList, sxList;
    private ObjectViewAdapter adapterFl, adapterSx;
    private AuctionInfoBean auctionInfoBean;
    private ShZcModifyJsonBean zcModifyJsonBean;

    public static final int FINISH_UPLOAD_HEAD_PHOTO_USERINFO = 112099;
    public static final int NOTICE_BTN_VISBILE = 100001;

    /** 相机拍照请求码 */
    public static final int REQUESTCODE_TAKE_PHOTO = 10000;
    /** 本地图片库请求码 */
    public static final int REQUESTCODE_GET_IMAGE = 10002;

    public static String webAppUrl_ReturnUserImage = ZLHomeActivity.webAppBaseUrl + "/UserInfo/ReturnUserImage";

    // 创建Environment调用方法获得外部存储设备状态
    private String environmentState = android.os.Environment.getExternalStorageState();

    private String ZhuokeImagePath = Environment.getExternalStorageDirectory() + "/velrilin/zhuoke/image/";

    private String cameraPhotoPath = ZhuokeImagePath + "CameraPhoto/";
    private String albumPhotoTempPath = ZhuokeImagePath + "AlbumPhoto/";

    /**
     * Comma-free id of the single cover image, where "" means no cover; the cover add button is
     * refused while this is non-empty.
     */
    private String imageids = "";
    /**
     * Comma-joined detail ids. The edit load fills it, but TiJiao always rebuilds it from imgMap1
     * before use, so imgMap1 is what counts.
     */
    private String imageids1 = "";
    private String imageids2 = "";
    private Map<String, String> imgMap = new HashMap<String, String>();
    /**
     * Detail image ids, each keyed by itself, so it works as a set: a repeated id collapses into
     * one entry and removal by id is direct.
     */
    private Map<String, String> imgMap1 = new HashMap<String, String>();
    private Map<String, String> imgMap2 = new HashMap<String, String>();

    /**
     * Image group for the next pick, upload, preview or delete: 0 cover, 1 detail, 2 background.
     * onClick sets it before each of these starts.
     */
    private int flag = 0;
    private int j = 0;
    /**
     * Index 0 to 3 of the detail view that the next detail upload and preview fill; 4 means all
     * four are shown.
     */
    private int k = 0;
    private int l = 0;

    /**
     * Receives the server id of each uploaded image. The slot is chosen by the flag its upload
     * started with (arg2): 0 is the cover, 1 the detail images, 2 the background. Detail ids go to
     * the view that k picked then (arg1).
     */
    public Handler generalHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages with no payload stop here; for example, the NOTICE_BTN_VISBILE message sent
            // by ZCTijiao's error listener is an empty message, so its obj is null.
            if (msg.obj == null) {
                return;
            }
            // Only groups 0 to 2 are handled; any other arg2 is ignored.
            switch (msg.arg2) {
            case 0:// 封面
                imageids = msg.obj.toString();
                break;
            case 1:// 详情
            {
                // Keyed by the id itself, so a repeated id is stored only once.
                imgMap1.put(msg.obj.toString(), msg.obj.toString());
                // The id is stored as the tag of the view whose index k was when the upload
                // started. Delete later reads that tag to know which id to remove.
                switch (msg.arg1) {
                case 0:
                    sh_zcmodify_xqimage1.setTag(msg.obj.toString());
                    break;
                case 1:
                    sh_zcmodify_xqimage2.setTag(msg.obj.toString());
                    break;
                case 2:
                    sh_zcmodify_xqimage3.setTag(msg.obj.toString());
                    break;
                case 3:
                    sh_zcmodify_xqimage4.setTag(msg.obj.toString());
                    break;
                }
            }
            break;
            // A new background id replaces the old one, since only a single background image is
            // kept.
            case 2:// 背景
                imageids2 = msg.obj.toString();
                break;

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sh_zcmodify);
        // Must run before initView, which attaches listeners to the views looked up here.
        findViewById();
        initView();
        gson = new Gson();
        // Set before either task starts, so ZCTijiao's listeners can reach this activity later.
        instance = this;
        Intent intent = this.getIntent();
        Flag = intent.getIntExtra("Flag", 0);
        auctionID = intent.getStringExtra("auctionid");
        // Stored in the static field because the static ZCTijiao reads it as its POST URL.
        insertsString = InnerContacts.getshzcmodifyString;
        if (Flag == 0) {
            sh_zcmodify_webview_title.setText("新增专场");
        } else {
            sh_zcmodify_webview_title.setText("修改专场");
            // UserID is turned into a String first, so MessageFormat inserts it as plain text:
            // 12345 stays "12345" rather than becoming "12,345" as a number would.
            exeString = MessageFormat.format(linkString, LouisApplication.UserID + "", auctionID);
            // Without a network the edit form simply stays empty, with no message shown.
            if (NetWorkUtil.isNetworkAvailable(this.getApplicationContext())) {
                asyncTask = new ZcModifyAsyncTask();
                asyncTask.execute(exeString);
            }
        }
        // Runs in both modes, in parallel with the edit load; both tasks call select, so the
        // spinner choice holds whichever finishes last.
        if (NetWorkUtil.isNetworkAvailable(this.getApplicationContext())) {
            fenleiTask = new FenleiTask();
            fenleiTask.execute(categoryString);// 数据加载
        }
    }

    /**
     * Wires every click, touch and selection listener; it needs the views from findViewById to
     * exist already.
     */
    private void initView() {

        sh_zcmodify_back_about.setOnClickListener(this);

        sh_modify_summit_btn.setOnClickListener(this);

        sh_zcmodify_image_btn.setOnClickListener(this);
        sh_zcmodify_xqimage_btn.setOnClickListener(this);
        sh_zcmodify_appimage_btn.setOnClickListener(this);

        sh_zcmodify_photo1.setOnClickListener(this);
        sh_zcmodify_xqimage1.setOnClickListener(this);
        sh_zcmodify_xqimage2.setOnClickListener(this);
        sh_zcmodify_xqimage3.setOnClickListener(this);
        sh_zcmodify_xqimage4.setOnClickListener(this);
        sh_zcmodify_appimage1.setOnClickListener(this);

        sh_zcmodify_starttime.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The start field opens its picker on finger down, and the end field opens its
                // picker on finger up.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(ShZcModifyActivity.this,
                            DateUtil.getCurrentTimeWithFormat("yyyy年MM月dd日 HH:mm"));
                    dateTimePicKDialog.dateTimePicKDialog(sh_zcmodify_starttime);
                }
                // Returning false lets the edit text handle the touch as well.
                return false;
            }
        });

        sh_zcmodify_endtime.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    DateTimePickDialogUtil dateTimePicKDialog1 = new DateTimePickDialogUtil(ShZcModifyActivity.this,
                            DateUtil.getCurrentTimeWithFormat("yyyy年MM月dd日 HH:mm"));
                    dateTimePicKDialog1.dateTimePicKDialog(sh_zcmodify_endtime);
                }
                return false;
            }
        });
        sh_footer_layout_gohome.setOnClickListener(this);
        sh_footer_layout_gobuyer.setOnClickListener(this);
        sh_footer_layout_goseller.setOnClickListener(this);

        // Selecting before any adapter exists has no visible effect; the real choices arrive later
        // through select.
        sh_zcmodify_fenlei.setSelection(0, true);// 设置默认选中项
        sh_zcmodify_shuxing.setSelection(0, true);// 设置默认选中项

        sh_zcmodify_fenlei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // 设置默认值
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes flList, the same list the adapter shows, so the two must stay
                // in step.
                fenleiString = flList.get(position).getPcid() + "";

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sh_zcmodify_shuxing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // 设置默认值
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder with pcid 3, which leaves shuxingString at "3" and
                // makes TiJiao refuse to submit.
                shuxingString = sxList.get(position).getPcid() + "";

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * This no-argument overload caches every view used here, and the calls inside it go to the
     * framework's findViewById(int).
     */
    private void findViewById() {
        sh_zcmodify_back_about = (ImageView) findViewById(R.id.sh_zcmodify_back_about);
        sh_zcmodify_webview_title = (TextView) findViewById(R.id.sh_zcmodify_webview_title);
        sh_zcmodify_name = (ClearEditText) findViewById(R.id.sh_zcmodify_name);
        sh_zcmodify_fenlei = (Spinner) findViewById(R.id.sh_zcmodify_fenlei);
        sh_zcmodify_shuxing = (Spinner) findViewById(R.id.sh_zcmodify_shuxing);
        sh_zcmodify_photo1 = (ImageView) findViewById(R.id.sh_zcmodify_photo1);
        sh_zcmodify_image_btn = (LinearLayout) findViewById(R.id.sh_zcmodify_image_btn);
        sh_zcmodify_xqimage1 = (ImageView) findViewById(R.id.sh_zcmodify_xqimage1);
        sh_zcmodify_xqimage2 = (ImageView) findViewById(R.id.sh_zcmodify_xqimage2);
        sh_zcmodify_xqimage3 = (ImageView) findViewById(R.id.sh_zcmodify_xqimage3);
        sh_zcmodify_xqimage4 = (ImageView) findViewById(R.id.sh_zcmodify_xqimage4);
        sh_zcmodify_xqimage_btn = (LinearLayout) findViewById(R.id.sh_zcmodify_xqimage_btn);
        sh_zcmodify_appimage1 = (ImageView) findViewById(R.id.sh_zcmodify_appimage1);
        sh_zcmodify_appimage_btn = (LinearLayout) findViewById(R.id.sh_zcmodify_appimage_btn);
        sh_zcmodify_starttime = (ClearEditText) findViewById(R.id.sh_zcmodify_starttime);
        sh_zcmodify_endtime = (ClearEditText) findViewById(R.id.sh_zcmodify_endtime);
        sh_zcmodify_jiti = (ClearEditText) findViewById(R.id.sh_zcmodify_jiti);
        sh_zcmodify_bzj = (ClearEditText) findViewById(R.id.sh_zcmodify_bzj);
        sh_zcmodify_zhouqi = (ClearEditText) findViewById(R.id.sh_zcmodify_zhouqi);

        sh_modify_summit_btn = (Button) findViewById(R.id.sh_modify_summit_btn);

        sh_footer_layout_gohome = (LinearLayout) findViewById(R.id.sh_footer_layout_gohome);
        sh_footer_layout_gobuyer = (LinearLayout) findViewById(R.id.sh_footer_layout_gobuyer);
        sh_footer_layout_goseller = (LinearLayout) findViewById(R.id.sh_footer_layout_goseller);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sh_footer_layout_gohome:
            goToHome();
            break;
        case R.id.sh_footer_layout_gobuyer:
            goToBuyer();
            break;
        // Unlike home and buyer, the seller link also closes this screen.
        case R.id.sh_footer_layout_goseller:
            goToSeller();
            finish();
            break;
        case R.id.sh_zcmodify_back_about:
            finish();
            break;
        case R.id.sh_zcmodify_photo1:
            // Tapping a shown picture asks to delete it. flag picks the group, and for the cover
            // and background the argument to Delete is not read.
            j = 0;// 删除标记
            flag = 0;
            Delete(1);
            break;
        case R.id.sh_zcmodify_image_btn:
            flag = 0;
            // Only one cover is allowed, and a delete must clear imageids before another can be
            // added.
            if (imageids.equals("")) {
                goToEditPhoto();
            } else {
                ToastUtil.showLong(this, "最多上传1张图片");
            }

            break;
        case R.id.sh_zcmodify_xqimage1:
            // For detail images, the argument to Delete (1 to 4) picks which view and which tag to
            // remove.
            k = 0;// 删除标记
            flag = 1;
            Delete(1);
            break;
        case R.id.sh_zcmodify_xqimage2:
            k = 1;// 删除标记
            flag = 1;
            Delete(2);
            break;
        case R.id.sh_zcmodify_xqimage3:
            k = 2;// 删除标记
            flag = 1;
            Delete(3);
            break;
        case R.id.sh_zcmodify_xqimage4:
            k = 3;// 删除标记
            flag = 1;
            Delete(4);
            break;
        case R.id.sh_zcmodify_xqimage_btn:
            flag = 1;
            // The image goes to the first detail view not showing one (a delete may have freed any);
            // with all four shown, k is 4 and no more can be added.
            k = sh_zcmodify_xqimage1.getVisibility() != View.VISIBLE ? 0 : sh_zcmodify_xqimage2.getVisibility() != View.VISIBLE ? 1
                    : sh_zcmodify_xqimage3.getVisibility() != View.VISIBLE ? 2 : sh_zcmodify_xqimage4.getVisibility() != View.VISIBLE ? 3 : 4;
            if (k < 4) {
                goToEditPhoto();
            } else {
                ToastUtil.showLong(this, "最多上传4张图片");
            }
            break;
        case R.id.sh_zcmodify_appimage1:
            l = 0;// 删除标记
            flag = 2;
            Delete(1);
            break;
        case R.id.sh_zcmodify_appimage_btn:
            flag = 2;
            // Like the cover, the background allows one image at a time.
            if (imageids2.equals("")) {
                goToEditPhoto();
            } else {
                ToastUtil.showLong(this, "最多上传1张图片");
            }
            break;
        case R.id.sh_modify_summit_btn:
            TiJiao();
            break;
        default:
            break;
        }
    }

    /**
     * 提交数据校验
     */
    private void TiJiao() {
        // The detail id list is rebuilt from imgMap1 on every submit. HashMap iteration order is
        // unspecified, so ids "12" and "15" may join as "12,15" or "15,12", whatever order they
        // show in.
        imageids1 = "";
        if (imageids1.equals("")) {
            for (String value : imgMap1.values()) {
                if (imageids1.equals("")) {
                    imageids1 = value;
                } else {
                    imageids1 = imageids1 + "," + value;
                }
            }
        }

        String name = sh_zcmodify_name.getText().toString();
        String starttime = sh_zcmodify_starttime.getText().toString();
        String endtime = sh_zcmodify_endtime.getText().toString();
        // Only the first failing check shows its toast. The order is name, type, cover, detail
        // images, start time, then end time.
        if (name.equals("")) {
            ToastUtil.showLong(this, "请输入专场名称");
        } else if (shuxingString.equals("3")) {
            ToastUtil.showLong(this, "请选择分类");
        } else if (imageids.equals("")) {
            ToastUtil.showLong(this, "请上传封面图片");
        } else if (imageids1.equals("")) {
            ToastUtil.showLong(this, "请上传详情封面图片");
        } else if (starttime.equals("")) {
            ToastUtil.showLong(this, "请选择开始时间");
        } else if (endtime.equals("")) {
            ToastUtil.showLong(this, "请选择结束时间");
        } else {
            names = name;
            // For a new session the intent may carry no auctionid, and the server then receives
            // "0".
            if (auctionID == null) {
                auctionID = "0";
            }
            // These keys are the form fields that the endpoint receives. The bid, deposit and
            // cycle texts are sent as typed, even when empty.
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", auctionID);
            params.put("uid", LouisApplication.UserID + "");
            params.put("Tite", name);
            params.put("Theme", fenleiString);
            params.put("State", shuxingString);
            params.put("Images", imageids);
            params.put("XqImages", imageids1);
            params.put("BaImages", imageids2);
            params.put("StartTime", starttime);
            params.put("EndTime", endtime);
            params.put("JjJt", sh_zcmodify_jiti.getText().toString());
            params.put("Bzj", sh_zcmodify_bzj.getText().toString());
            params.put("YsZq", sh_zcmodify_zhouqi.getText().toString());

            // ZCTijiao does not read this context and reports back through the static instance.
            ZCTijiao(mContext, params);

        }
    }

    /**
     * Only confirms and clears; it never contacts the server, so a removed id just drops out of
     * what the next TiJiao sends.
     */
    private void Delete(final int f) {

        new AlertDialog.Builder(ShZcModifyActivity.this).setTitle("删除图片吗？")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    String tag = "";

                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // This reads the field flag when OK is tapped, not when the dialog was
                        // built; onClick sets flag right before calling Delete.
                        switch (flag) {
                        case 0:// 封面
                            imageids = "";
                            sh_zcmodify_photo1.setVisibility(View.GONE);
                            break;
                        case 1:// 详情
                            switch (f) {
                            case 1:
                                // The tag holds the id that the handler or the edit load stored. A
                                // view with no tag gives "null", which matches no key in imgMap1,
                                // so the remove does nothing.
                                tag = String.valueOf(sh_zcmodify_xqimage1.getTag());
                                imgMap1.remove(tag);
                                // Hiding the view frees its slot, and the next detail add picks
                                // the first hidden view.
                                sh_zcmodify_xqimage1.setVisibility(View.GONE);
                                break;
                            case 2:
                                tag = String.valueOf(sh_zcmodify_xqimage2.getTag());
                                imgMap1.remove(tag);
                                sh_zcmodify_xqimage2.setVisibility(View.GONE);
                                break;
                            case 3:
                                tag = String.valueOf(sh_zcmodify_xqimage3.getTag());
                                imgMap1.remove(tag);
                                sh_zcmodify_xqimage3.setVisibility(View.GONE);
                                break;
                            case 4:
                                tag = String.valueOf(sh_zcmodify_xqimage4.getTag());
                                imgMap1.remove(tag);
                                sh_zcmodify_xqimage4.setVisibility(View.GONE);
                                break;
                            }
                            break;
                        case 2:// 环境
                            imageids2 = "";
                            sh_zcmodify_appimage1.setVisibility(View.GONE);
                            break;
                        }

                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Static, and it reports only through the static instance, so it needs onCreate to have run.
     * The params map is handed to Volley unchanged as the form body.
     */
    public static void ZCTijiao(final Context mContext, final Map<String, String> params) {
        StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST, insertsString, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("TAG", response);
                // A body that is not valid JSON, or one without a flag, counts as a failed submit.
                String flag = null;
                try {
                    // A reply that Gson cannot parse throws here and leaves flag null, which then
                    // shows the failure toast.
                    shZcResultBean = new Gson().fromJson(response, ShZcResultBean.class);
                    flag = shZcResultBean == null ? null : shZcResultBean.getFlag();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DialogUtil.hideLoadingGif();
                // A substring test, so any flag text containing "true" counts as success.
                if (flag != null && flag.contains("true")) {
                    ToastUtil.showShort(instance, "提交成功!");
                    // Opens the next screen with the server's new auction id and the submitted
                    // name. This screen stays open underneath.
                    Intent intent = new Intent(instance, ShZcOfferActivity.class);
                    intent.putExtra("auctionid", shZcResultBean.getAucid());
                    intent.putExtra("name", names);
                    instance.startActivity(intent);
                } else {
                    ToastUtil.showShort(instance, "提交失败!");

                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The empty message stops at the null-obj check in generalHandler, so nothing
                // visible happens on a network error.
                if (instance != null) {
                    instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
                }
            }
        }) {

            // Volley sends this map as the POST form body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // 设置超时时间
        mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));
        // Allows a 20-second timeout and one retry before the error listener runs.
        LouisVolley.addToRequestQueue(mStringRequest4Params);

    }

    public void goToBuyer() {
        // 跳转会员中心
        Intent intent = new Intent(this, YxqMemberActivity.class);
        startActivity(intent);
    }

    public void goToHome() {
        // 跳转至首页
        Intent intent = new Intent(this, ZLHomeActivity.class);
        startActivity(intent);
    }

    private void goToSeller() {
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), ShMemberIndexActivity.class);
        startActivity(intent);
    }

    protected void goToEditPhoto() {
        selectPhoto();// 请选择从什么方式可获得图片
    }

    /**
     * Built once in selectPhoto and reused, so it is shown again rather than rebuilt.
     */
    private AlertDialog dialog;

    /**
     * 请选择从什么方式可获得图片
     */
    private void selectPhoto() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).setTitle("图片上传").setItems(new String[] { "相机", "相册" }, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int position) {
                    // Item 0 is the camera and item 1 the gallery.
                    if (position == 0)
                        getPhotoByCameraZoom();
                    else
                        getPhotoFromAlbum();
                }
            }).create();
        }
        // The check stops a second tap from showing the same dialog twice.
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * 通过相机获得照片
     */
    protected void getPhotoByCameraZoom() {
        // environmentState was read when the activity object was created, so a card mounted or
        // removed later is not seen here.
        if (environmentState.equals(android.os.Environment.MEDIA_MOUNTED)) {
            // No output file is given, so the camera returns only a small bitmap in the "data"
            // extra, and the result handler reads that.
            Intent intentCameraZoom = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intentCameraZoom, REQUESTCODE_TAKE_PHOTO);
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 通过从相册获得照片
     */
    protected void getPhotoFromAlbum() {
        Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        // Asks any app that can pick images; the chosen item returns as a content Uri in the
        // result.
        intentAlbum.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentAlbum, REQUESTCODE_GET_IMAGE);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is RESULT_CANCELED, so a cancelled camera or picker leaves the form unchanged.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
        // 相机
        case REQUESTCODE_TAKE_PHOTO:
            // Camera results go to getPhotoFromAlbumBack, which reads the "data" extra whenever no
            // Uri comes back.
            getPhotoFromAlbumBack(data);
            break;
        // 相册
        case REQUESTCODE_GET_IMAGE:
            // Gallery results go to getPhotoByCameraZoomBack, which turns the Uri into a saved
            // file before uploading.
            getPhotoByCameraZoomBack(data);
            break;
        default:
            break;
        }
    }

    /**
     * 通过相机获得照片，返回处理方法
     * 
     * @param dataIntent
     */
    protected void getPhotoByCameraZoomBack(Intent dataIntent) {
        // A null Uri means the result carries a bitmap extra instead, which is written to the
        // camera folder as a file.
        Uri imgUri = dataIntent.getData();

        if (imgUri == null) {
            Bundle bundle = dataIntent.getExtras();
            if (bundle != null) {
                Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                String imagePath = ImageUtil.saveBitmap(bitmap, getPhotoFileName(), cameraPhotoPath);
                // 上传用户选择后的图片
                UploadImage(imagePath);
            } else {
                Toast.makeText(getApplicationContext(), "err****imgUri=" + imgUri, Toast.LENGTH_LONG).show();
            }
        } else {
            Bitmap bitmapxx = null;
            try {
                // The picked image is decoded at full size and copied into the album temp folder,
                // so the upload and the preview both work from a local file path.
                bitmapxx = MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String picPath = ImageUtil.saveBitmap(bitmapxx, getPhotoFileName(), albumPhotoTempPath);
            // 上传用户选择后的图片
            UploadImage(picPath);
        }
    }

    /**
     * 通过从相册获得照片，返回处理方法
     * 
     * @param dataIntent
     */
    protected void getPhotoFromAlbumBack(Intent dataIntent) {
        Uri imgUri2 = dataIntent.getData();

        if (null == imgUri2) {
            Bundle bundle = dataIntent.getExtras();
            if (bundle != null) {
                // The "data" extra holds the thumbnail bitmap from the camera. It is saved under a
                // file name built by getPhotoFileName, so it can be uploaded from a path.
                Bitmap bitmap = (Bitmap) bundle.get("data");
                String imagePath2 = ImageUtil.saveBitmap(bitmap, getPhotoFileName(), cameraPhotoPath);
                // 上传用户选择后的图片
                UploadImage(imagePath2);
            } else {
                Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();
            }
        } else {
            // With a Uri, the file path is looked up directly and no copy is made.
            UploadImage(ImageUtil.getImagePathByUri(imgUri2, this));
        }
    }

    /**
     * 获得照片的文件名
     * 
     * @return 获得照片的文件名
     */
    private String getPhotoFileName() {
        // File names come from DateUtil with the "IMG" prefix and the png extension.
        return DateUtil.getDateTimeStr4FileName("IMG", "png");
    }

    public void UploadImage(String picPath) {
        // A null or empty path shows "图片为null" and starts no upload.
        if (picPath != null && picPath.length() > 0) {
            String[] arrStrings = { picPath, "11" };

            UploadImageFileTask uploadFileTask = new UploadImageFileTask(this);
            // group and slot carry the current flag and k into the task. The handler then reads
            // them back as arg2 and arg1, so a later tap that changes flag or k does not misroute
            // this result.
            uploadFileTask.group = flag;
            uploadFileTask.slot = k;
            uploadFileTask.execute(arrStrings);
            // 换图片
            changeHeadPhotoByPhotoPath(picPath);
        } else {
            ToastUtil.showShort(this, "图片为null");
        }

    }

    /**
     * 根据图片路径显示所选位置的图片
     * 
     * @param photoPath
     */
    protected void changeHeadPhotoByPhotoPath(String photoPath) {
        LogUtil.i("louisxx=zhu=changeHeadPhotoByPhotoPath:" + photoPath);

        // The preview is decoded again from the saved file, and flag and k choose the view. A k
        // outside 0 to 3 in the detail group matches no case, so nothing is shown.
        Bitmap bmp = BitmapFactory.decodeFile(photoPath);
        switch (flag) {
        case 0:// 封面
            sh_zcmodify_photo1.setImageBitmap(bmp);
            sh_zcmodify_photo1.setVisibility(View.VISIBLE);
            break;
        case 1:// 详情
            switch (k) {
            case 0:
                sh_zcmodify_xqimage1.setImageBitmap(bmp);
                sh_zcmodify_xqimage1.setVisibility(View.VISIBLE);
                break;
            case 1:
                sh_zcmodify_xqimage2.setImageBitmap(bmp);
                sh_zcmodify_xqimage2.setVisibility(View.VISIBLE);
                break;
            case 2:
                sh_zcmodify_xqimage3.setImageBitmap(bmp);
                sh_zcmodify_xqimage3.setVisibility(View.VISIBLE);
                break;
            case 3:
                sh_zcmodify_xqimage4.setImageBitmap(bmp);
                sh_zcmodify_xqimage4.setVisibility(View.VISIBLE);
                break;
            }
            break;
        case 2:// 环境
            sh_zcmodify_appimage1.setImageBitmap(bmp);
            sh_zcmodify_appimage1.setVisibility(View.VISIBLE);
            break;
        }

    }

    private FenleiTask fenleiTask;
    private ZcModifyAsyncTask asyncTask;

    /** Shows the entry of the list whose pcid is the given one (none: the selection stays). */
    private void select(Spinner spinner, List<ObjectViewBean> list, String pcid) {
        // Every entry is checked, and each match moves the selection, so the last matching pcid
        // wins. A null list or a spinner without an adapter leaves it unchanged.
        for (int i = 0; list != null && spinner.getAdapter() != null && i < list.size(); i++) {
            if ((list.get(i).getPcid() + "").equals(pcid)) {
                spinner.setSelection(i);
            }
        }
    }

    // 获取分类等数据
    public class FenleiTask extends AsyncTask<String, Void, ObjectViewJsonBean> {

        /**
         * Shows the shared loading animation while the lists download; onPostExecute hides it,
         * whether or not a result came back.
         */
        @Override
        protected void onPreExecute() {
            DialogUtil.showLoadingGif(ShZcModifyActivity.this, "");//显示等待加载
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(ObjectViewJsonBean result) {
            super.onPostExecute(result);
            if (result != null) {
                // fllist fills the category spinner and auclist the type spinner. An empty or
                // missing list leaves that spinner without an adapter.
                flList = result.getFllist();
                sxList = result.getAuclist();
                if (flList != null && flList.size() > 0) {
                    adapterFl = new ObjectViewAdapter(ShZcModifyActivity.this, flList);
                    sh_zcmodify_fenlei.setAdapter(adapterFl);
                }
                if (sxList != null && sxList.size() > 0) {
                    // The placeholder uses pcid 3, which matches shuxingString's default and the
                    // check TiJiao makes.
                    ObjectViewBean objectViewBean = new ObjectViewBean("-请选择-", 3);
                    sxList.add(0, objectViewBean);
                    adapterSx = new ObjectViewAdapter(ShZcModifyActivity.this, sxList);
                    sh_zcmodify_shuxing.setAdapter(adapterSx);
                }
                // If the edit load already set fenleiString and shuxingString, this applies them
                // now that the adapters exist.
                select(sh_zcmodify_fenlei, flList, fenleiString);
                select(sh_zcmodify_shuxing, sxList, shuxingString);
            }
            DialogUtil.hideLoadingGif();
        }

        @Override
        protected ObjectViewJsonBean doInBackground(String... params) {
            // 在doInBackground 得到数据，处理耗时任务
            try {
                // Runs off the UI thread. Any failure is caught, and the bean kept from before is
                // returned.
                Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
                if (Jsonstring != "" && Jsonstring.length() > 0) {
                    categoryJsonBean = gson.fromJson(Jsonstring, ObjectViewJsonBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // categoryJsonBean starts as an empty bean, so a failed first load returns that empty
            // bean rather than null.
            return categoryJsonBean;
        }
    }

    //网络获取专场相关信息异步加载
    public class ZcModifyAsyncTask extends AsyncTask<String, Void, ShZcModifyJsonBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtil.showLoadingGif(ShZcModifyActivity.this, "");

        }

        @Override
        protected ShZcModifyJsonBean doInBackground(String... params) {
            try {
                // A failed download or parse is caught, and zcModifyJsonBean, null until a parse
                // succeeds, is returned.
                Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
                if (Jsonstring != "" && Jsonstring.length() > 0) {
                    zcModifyJsonBean = gson.fromJson(Jsonstring, ShZcModifyJsonBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return zcModifyJsonBean;
        }

        @Override
        protected void onPostExecute(ShZcModifyJsonBean result) {
            super.onPostExecute(result);
            // The session record sits in the reply's list field. A null reply or record leaves the
            // form blank and only hides the loading animation.
            auctionInfoBean = result == null ? null : result.getList();
            if (auctionInfoBean != null) {
                sh_zcmodify_name.setText(auctionInfoBean.getTitle());
                sh_zcmodify_starttime.setText(auctionInfoBean.getStartTime());
                sh_zcmodify_endtime.setText(auctionInfoBean.getEndTime());
                sh_zcmodify_jiti.setText(auctionInfoBean.getJjJt());
                sh_zcmodify_bzj.setText(auctionInfoBean.getBzj());
                // YsZq is joined with "" so a number can be passed to setText.
                sh_zcmodify_zhouqi.setText(auctionInfoBean.getYsZq() + "");
                // the session's category and type are the spinners' choices, whichever list came first
                fenleiString = auctionInfoBean.getTheme() + "";
                shuxingString = auctionInfoBean.getType() + "";
                select(sh_zcmodify_fenlei, flList, fenleiString);
                select(sh_zcmodify_shuxing, sxList, shuxingString);

                // The loaded ids count as already uploaded, so TiJiao passes its cover and detail
                // checks without new pictures.
                imageids = auctionInfoBean.getImages();
                imageids1 = auctionInfoBean.getXqImages();
                imageids2 = auctionInfoBean.getBaImages();

                ImageTool.OnLoadImageListener onLoadImageListener;
                try {
                    onLoadImageListener = new ImageTool.OnLoadImageListener() {

                        @Override
                        public void OnLoadImage(final Bitmap bitmap, String bitmapPath) {
                            if (bitmap != null) {
                                sh_zcmodify_photo1.setVisibility(View.VISIBLE);
                                sh_zcmodify_photo1.setImageBitmap(bitmap);
                            }
                        }
                    };

                    // Cover and background pictures load asynchronously from their URLs, and each
                    // view is shown only if its bitmap arrives; a bad URL is logged and skipped.
                    ImageTool.onLoadImage(new URL(auctionInfoBean.getImagesUrl()), onLoadImageListener);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                // An empty URL string still splits into one empty entry. For "", arr is [""], k
                // becomes 1, and new URL("") throws, which the catch below logs.
                String[] arr = auctionInfoBean.getXqImagesUrl().split(",");
                // k matches the number of existing detail images (the add button picks the first free
                // view again, so new uploads fill the views they leave free).
                k = arr.length;
                for (int i = 0; i < arr.length; i++) {
                    String string = arr[i];
                    // A final copy of i lets each listener know its view, whatever order the
                    // downloads finish in.
                    final int c = i;

                    try {
                        ImageTool.OnLoadImageListener onLoadImageListener1 = new ImageTool.OnLoadImageListener() {

                            @Override
                            public void OnLoadImage(final Bitmap bitmap, String bitmapPath) {
                                if (bitmap != null) {
                                    // A fifth or later URL has no case here, and its bitmap is
                                    // dropped.
                                    switch (c) {
                                    case 0:
                                        sh_zcmodify_xqimage1.setVisibility(View.VISIBLE);
                                        sh_zcmodify_xqimage1.setImageBitmap(bitmap);
                                        break;
                                    case 1:
                                        sh_zcmodify_xqimage2.setVisibility(View.VISIBLE);
                                        sh_zcmodify_xqimage2.setImageBitmap(bitmap);
                                        break;
                                    case 2:
                                        sh_zcmodify_xqimage3.setVisibility(View.VISIBLE);
                                        sh_zcmodify_xqimage3.setImageBitmap(bitmap);
                                        break;
                                    case 3:
                                        sh_zcmodify_xqimage4.setVisibility(View.VISIBLE);
                                        sh_zcmodify_xqimage4.setImageBitmap(bitmap);
                                        break;
                                    }
                                }
                            }
                        };

                        ImageTool.onLoadImage(new URL(string), onLoadImageListener1);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }

                }

                // Ids are matched to views by position, so the i-th id becomes the tag of the i-th
                // view that the URL loop fills. This holds only if both lists share the same
                // order.
                String[] xqImageIds = auctionInfoBean.getXqImages().split(",");
                for (int i = 0; i < xqImageIds.length; i++) {
                    String string = xqImageIds[i];
                    // Every id goes into imgMap1, but only the first four get a tag, so a fifth id
                    // cannot be removed through a view.
                    imgMap1.put(string, string);
                    switch (i) {
                    case 0:
                        sh_zcmodify_xqimage1.setTag(string);
                        break;
                    case 1:
                        sh_zcmodify_xqimage2.setTag(string);
                        break;
                    case 2:
                        sh_zcmodify_xqimage3.setTag(string);
                        break;
                    case 3:
                        sh_zcmodify_xqimage4.setTag(string);
                        break;
                    }
                }

                try {
                    ImageTool.OnLoadImageListener onLoadImageListener2 = new ImageTool.OnLoadImageListener() {

                        @Override
                        public void OnLoadImage(final Bitmap bitmap, String bitmapPath) {
                            if (bitmap != null) {
                                sh_zcmodify_appimage1.setVisibility(View.VISIBLE);
                                sh_zcmodify_appimage1.setImageBitmap(bitmap);
                            }
                        }
                    };

                    // The background loads the same way as the cover, and a bad URL leaves its
                    // view hidden.
                    ImageTool.onLoadImage(new URL(auctionInfoBean.getBaImagesUrl()), onLoadImageListener2);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

            }
            // Hidden in every case, including when nothing was loaded.
            DialogUtil.hideLoadingGif();

        }

    }

}
