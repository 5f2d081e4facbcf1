/*
 * Lets the user edit a company's advertisement, which has one top image with a link and up to two
 * couplet images with a link; the company id comes from the launching Intent. On creation
 * GuangGaoTask fetches the saved ad and fills the views, the ids, imgMap and the slot index j.
 * Adding an image opens a camera/album chooser. The result becomes a local file path that is
 * previewed at once and uploaded by UploadImageFileTask, whose returned id reaches generalHandler
 * and goes into imageids or imgMap. The shared fields flag, j and count decide which group and
 * slot each pick, upload or delete touches. Submit joins the ids and posts them through Volley,
 * and on success the screen restarts itself.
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
import com.velrilin.zhuoke.bean.OrderBackBean;
import com.velrilin.zhuoke.bean.ShGuangGaoBean;
import com.velrilin.zhuoke.bean.ShGuangGaoJsonBean;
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

public class ShGuangGaoActivity extends LouisActivityBase implements View.OnClickListener {
private Context mContext;
    public Gson gson;
    /**
     * 提交广告数据的网络地址
     */
    private static String insertsString;
    /**
     * Set in onCreate to the most recently created screen. The static Volley callbacks in
     * GangGaoTijiao use it to show toasts and to restart and finish the screen, so a submit reply
     * acts on whichever instance was created last.
     */
    public static ShGuangGaoActivity instance;
    private ImageView guanggao_back_about;
    private ImageView guanggao_image;
    private LinearLayout guanggao_image_btn;
    private EditText guanggao_zhidingdlink;
    private ImageView guanggao_duilian_image;
    private ImageView guanggao_duilian_image1;
    private LinearLayout guanggao_duilian_btn;
    private EditText guanggao_duilianlink;
    private Button guangao_tijiao_btn;
    private AlertDialog dialog; 
    public String Jsonstring = "";
    private ShGuangGaoJsonBean shGuangGaoJsonBean = new ShGuangGaoJsonBean();
    /**
     * 获取广告activty-Task
     */
    private GuangGaoTask gaoTask;
    /**
     * Id of the top image. The string "0" means none, and both the add button and TiJiao check for
     * it.
     */
    private String imageids = "0";
    /**
     * Comma-joined couplet ids. TiJiao rebuilds it from imgMap on every submit, so the value
     * loaded by GuangGaoTask lasts only until then.
     */
    private String imageids1 = "";
    /**
     * Couplet image ids keyed by themselves, so the tag on a slot's view is enough to remove its
     * id on delete.
     */
    private Map<String, String> imgMap = new HashMap<>();

    /**
     * Read once when the activity object is created; getPhotoByCameraZoom tests this snapshot, not
     * the storage state at the moment of the tap.
     */
    private String environmentState = Environment.getExternalStorageState();
    /**
     * Bitmaps saved before upload go under these external-storage folders: camera thumbnails into
     * CameraPhoto, album copies into AlbumPhoto.
     */
    private String ZhuokeImagePath = Environment.getExternalStorageDirectory() + "/velrilin/zhuoke/image/";
    private String cameraPhotoPath = ZhuokeImagePath + "CameraPhoto/";
    private String albumPhotoTempPath = ZhuokeImagePath + "AlbumPhoto/";
    /**
     * Image group for the current pick or delete: 0 is the top image and 1 the couplets. onClick
     * sets it before opening the chooser or delete dialog, and the submit error callback sets it
     * to 100. Being static, it is shared by every instance.
     */
    private static int flag = 0;
    /**
     * Number of couplet images present; onClick refuses a new couplet pick once it reaches 2. It
     * rises when an upload id arrives or a loaded couplet bitmap appears, and falls on delete.
     */
    public int count = 0;
    /**
     * Index of the next couplet slot (0 or 1) for an upload result. Deleting a slot points j back
     * at the lowest freed slot. After two uploads without a delete, j is 2, and neither the switch here nor the one
     * in changeHeadPhotoByPhotoPath matches.
     */
    private int j = 0;

    /**
     * 定义返回的bean:OrderBackBean
     */
    private static OrderBackBean orderBackBean = new OrderBackBean();;

    /**
     * Static so the static submit callback can reopen the screen for the same company.
     */
    private static int companyid = 0;

    public static final int REQUESTCODE_TAKE_PHOTO = 10000;

    public static final int REQUESTCODE_GET_IMAGE = 10002;

    public static final int FINISH_UPLOAD_HEAD_PHOTO_USERINFO = 112099;

    public static final int NOTICE_BTN_VISBILE = 100001;

    /**
     * Read once at construction and appended to the submit URL in onCreate.
     */
    public int userid = LouisApplication.UserID;

    /**
     * 上传本地照片的网络地址
     */
    public static String webAppUrl_ReturnUserImage = ZLHomeActivity.webAppBaseUrl + "/UserInfo/ReturnUserImage";

    /**
     * Receives upload results on the main thread, with msg.obj carrying the server's image id.
     */
    public Handler generalHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 提交失败时发送的是空消息，没有图片id
            if (msg.obj == null) {
                return;
            }
            // arg2 and arg1 are the flag and j that the upload started with.
            if (msg.arg2 == 0) {
                // For a top-image upload the id replaces imageids, after which the add button
                // refuses a second top image.
                imageids = msg.obj.toString();
                guanggao_image.setTag(imageids);
            } else {
                // For a couplet upload the id is both key and value, and the slot view's tag is
                // set so Delete can find it. Example: j was 0 at upload start and id "37" returns,
                // giving imgMap {37=37}, first couplet tag "37", then j 1 and count 1.
                imgMap.put(msg.obj.toString(), msg.obj.toString());
                switch (msg.arg1) {
                case 0:
                    guanggao_duilian_image.setTag(msg.obj.toString());
                    break;
                case 1:
                    guanggao_duilian_image1.setTag(msg.obj.toString());
                    break;
                }
                // j advances only here, when the id arrives, not when the upload starts.
                j++;
                count++;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sh_guanggao);
        // Defaults to 0 when the caller omits the extra.
        companyid = getIntent().getIntExtra("companyid", 0);
        gson = new Gson();
        instance = this;
        insertsString = InnerContacts.getshguanggaotijiaoString + userid;
        findViewById();
        initView();
        // The saved ad is fetched only when the network is up at creation; otherwise the views
        // stay empty.
        if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
            gaoTask = new GuangGaoTask();
            gaoTask.execute(InnerContacts.getshguanggaoString + companyid);
        }
    }

    private void initView() {
        guanggao_back_about.setOnClickListener(this);
        // Editing and submit listeners are attached only if the network is up now, so an offline
        // screen keeps only the back button working.
        if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
            guanggao_image.setOnClickListener(this);
            guanggao_image_btn.setOnClickListener(this);
            guanggao_duilian_image.setOnClickListener(this);
            guanggao_duilian_image1.setOnClickListener(this);
            guanggao_duilian_btn.setOnClickListener(this);
            guangao_tijiao_btn.setOnClickListener(this);
        }
    }

    private void findViewById() {
        guanggao_back_about = (ImageView) findViewById(R.id.guanggao_back_about);
        guanggao_image = (ImageView) findViewById(R.id.guanggao_image);
        guanggao_image_btn = (LinearLayout) findViewById(R.id.guanggao_image_btn);
        guanggao_zhidingdlink = (EditText) findViewById(R.id.guanggao_zhidingdlink);
        guanggao_duilian_image = (ImageView) findViewById(R.id.guanggao_duilian_image);
        guanggao_duilian_image1 = (ImageView) findViewById(R.id.guanggao_duilian_image1);
        guanggao_duilian_btn = (LinearLayout) findViewById(R.id.guanggao_duilian_btn);
        guanggao_duilianlink = (EditText) findViewById(R.id.guanggao_duilianlink);
        guangao_tijiao_btn = (Button) findViewById(R.id.guangao_tijiao_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.guanggao_back_about:
            finish();
            break;
        case R.id.guanggao_image:
            flag = 0;
            // The argument 100 matches no slot case, and it does not matter because flag 0 takes
            // the top-image branch in Delete.
            Delete(100);
            break;
        case R.id.guanggao_image_btn:
            flag = 0;
            if (imageids.equals("0")) {
                goToEditPhoto();
            } else {
                ToastUtil.showLong(this, "最多上传一张图片！");
            }
            break;
        case R.id.guanggao_duilian_image:
            flag = 1;
            Delete(0);
            break;
        case R.id.guanggao_duilian_image1:
            flag = 1;
            Delete(1);
            break;
        case R.id.guanggao_duilian_btn:
            flag = 1;
            if (count < 2) {
                goToEditPhoto();
            } else {
                ToastUtil.showLong(this, "最多上传两张图片！");
            }
            break;
        case R.id.guangao_tijiao_btn:
            TiJiao();
            break;
        }
    }

    private void TiJiao() {
        // Because imageids1 is rebuilt from imgMap, HashMap iteration order, not slot order,
        // decides the order of the ids. Example: imgMap {12=12, 15=15} gives "12,15" or "15,12".
        imageids1 = "";
        if (imageids1.equals("")) {
            for (String value : imgMap.values()) {
                if (imageids1.equals("")) {
                    imageids1 = value;
                } else {
                    imageids1 = imageids1 + "," + value;
                }
            }
        }
        // Both groups are required: the top image id must not be "0", and at least one couplet id
        // must exist.
        if (imageids.equals("0")) {
            ToastUtil.showLong(this, "请上传置顶广告图片");
        } else if (imageids1.equals("")) {
            ToastUtil.showLong(this, "请上传对联广告图片");
        } else {
            // Form fields for GangGaoTijiao: the top image id and its link, then the comma-joined
            // couplet ids and their link.
            Map<String, String> params = new HashMap<String, String>();
            params.put("Logo", imageids);
            params.put("Logohttp", guanggao_zhidingdlink.getText().toString());
            params.put("Dlmages", imageids1);
            params.put("Dlhttp", guanggao_duilianlink.getText().toString());
            GangGaoTijiao(mContext, params);
        }
    }

    /**
     * 删除图片
     * 
     * @param f
     *            要删除的对联图片序号
     */
    private void Delete(final int f) {
        // The group is read from flag when the user confirms, not when the dialog opens. onClick
        // sets flag just before calling, so the two match unless flag changes while the dialog is
        // shown.
        new AlertDialog.Builder(ShGuangGaoActivity.this).setTitle("删除图片吗？").setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (flag == 0) {
                            // Clearing the top image only resets the id and hides the view; the
                            // add button then accepts a new one.
                            imageids = "0";
                            guanggao_image.setVisibility(View.INVISIBLE);
                        } else {
                            String tag = "";
                            switch (f) {
                            case 0:
                                tag = String.valueOf(guanggao_duilian_image.getTag() == null ? "" : guanggao_duilian_image.getTag());
                                // A slot without a tag holds no uploaded id, so confirming there
                                // changes nothing and count is untouched.
                                if (!tag.equals("")) {
                                    imgMap.remove(tag);
                                    // Freeing slot 0 sends the next upload there. Example: both
                                    // slots full (j 2), delete slot 1 gives j 1; then delete slot
                                    // 0 gives j 0.
                                    j = 0;
                                    count--;
                                    guanggao_duilian_image.setVisibility(View.GONE);
                                }
                                break;
                            case 1:
                                tag = String.valueOf(guanggao_duilian_image1.getTag() == null ? "" : guanggao_duilian_image1.getTag());
                                if (!tag.equals("")) {
                                    imgMap.remove(tag);
                                    j = Math.min(j, 1);
                                    count--;
                                    guanggao_duilian_image1.setVisibility(View.GONE);
                                }
                                break;
                            }
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * 提交广告数据
     * @param mContext 上下文
     * @param params 提交的参数
     */
    public static void GangGaoTijiao(Context mContext, final Map<String, String> params) {
        // Posts to insertsString through the shared Volley queue. getParams returns params, so
        // Volley sends them as the form body.
        StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST, insertsString,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // 返回响应信息
                        Log.d("TAG", response);
                        // A body that is not valid JSON, or one without a flag, counts as a
                        // failed submit.
                        String flag = null;
                        try {
                            // The parsed reply is kept in the static orderBackBean, and success
                            // requires its flag text to contain "true".
                            orderBackBean = new Gson().fromJson(response, OrderBackBean.class);
                            flag = orderBackBean == null ? null : orderBackBean.getFlag();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        DialogUtil.hideLoadingGif();
                        if (flag != null && flag.contains("true")) {
                            ToastUtil.showShort(instance, "提交成功!");
                            // On success the screen restarts with the same companyid, so
                            // GuangGaoTask reloads the saved ad, and the old instance finishes.
                            Intent intent = new Intent(instance, ShGuangGaoActivity.class);
                            intent.putExtra("companyid", companyid);
                            instance.startActivity(intent);
                            instance.finish();

                        } else {
                            ToastUtil.showShort(instance, "提交失败!");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 打印响应失败信息
                        error.printStackTrace();
                        if (instance != null) {
                            // Here flag is the static int group field, not the String local in
                            // onResponse. The empty message carries no obj, so generalHandler
                            // returns at its null check.
                            flag = 100;
                            instance.generalHandler.sendEmptyMessage(NOTICE_BTN_VISBILE);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // Uses a 20000 ms timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        LouisVolley.addToRequestQueue(mStringRequest4Params);
    }

    protected void goToEditPhoto() {
        selectPhoto();

    }

    private void selectPhoto() {
        // The chooser is built once and reused. show is skipped while it is already open, so
        // repeated taps don't stack dialogs.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).setTitle("图片上传")
                    .setItems(new String[] { "相机", "相册" }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 opens the camera and item 1 the album.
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

    protected void getPhotoByCameraZoom() {
        if (environmentState.equals(android.os.Environment.MEDIA_MOUNTED)) {
            Intent intentCameraZoom = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(intentCameraZoom, REQUESTCODE_TAKE_PHOTO);
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }

    }

    protected void getPhotoFromAlbum() {
        Intent intentAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any image type; the result comes back under REQUESTCODE_GET_IMAGE.
        intentAlbum.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentAlbum, REQUESTCODE_GET_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and every other result code is processed.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
            // Camera results go to getPhotoFromAlbumBack and album results to
            // getPhotoByCameraZoomBack; each method's javadoc describes the source it actually
            // receives.
            case REQUESTCODE_TAKE_PHOTO: // 拍照
                getPhotoFromAlbumBack(data);
                break;
            case REQUESTCODE_GET_IMAGE:// 相册
                getPhotoByCameraZoomBack(data);
                break;
            default:
                break;
            }

        }
    }

    /**
     * 处理相册选择回来的图片
     * 
     * @param data
     */
    protected void getPhotoByCameraZoomBack(Intent data) {
        // Without a Uri, the bitmap in the "data" extra is saved under cameraPhotoPath and that
        // file is uploaded.
        Uri imgUri = data.getData();
        if (imgUri == null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                String imagePath = ImageUtil.saveBitmap(bitmap, getPhotoFileName(), cameraPhotoPath);

                UploadImage(imagePath);
            } else {
                Toast.makeText(getApplicationContext(), "err****imgUri=" + imgUri, Toast.LENGTH_LONG).show();
            }

        } else {
            Bitmap bitmapAlbum = null;
            try {
                // A picked content Uri is decoded to a bitmap and saved as a new file under
                // albumPhotoTempPath, so the upload reads a local file path.
                bitmapAlbum = MediaStore.Images.Media.getBitmap(getContentResolver(), imgUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String picPath = ImageUtil.saveBitmap(bitmapAlbum, getPhotoFileName(), albumPhotoTempPath);
            UploadImage(picPath);
        }

    }

    /**
     * 处理拍照回来的图片
     * 
     * @param data
     */
    protected void getPhotoFromAlbumBack(Intent data) {
        Uri imgUri = data.getData();
        if (imgUri == null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Bitmap bitmap = (Bitmap) bundle.get("data");
                String imagePath = ImageUtil.saveBitmap(bitmap, getPhotoFileName(), cameraPhotoPath);

                UploadImage(imagePath);
            } else {
                Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();
            }
        } else {
            // A returned Uri is resolved to its file path and uploaded in place, without a copy.
            UploadImage(ImageUtil.getImagePathByUri(imgUri, this));
        }
    }

    private String getPhotoFileName() {
        return DateUtil.getDateTimeStr4FileName("IMG", "png");
    }

    /**
     * 上传图片
     * 
     * @param picPath
     */
    public void UploadImage(String picPath) {
        // A null or empty path only shows a toast; nothing is uploaded or previewed.
        if (picPath != null && picPath.length() > 0) {
            String picPathUpload = picPath;
            String[] arrStrings = { picPathUpload, "10" };
            UploadImageFileTask uploadFileTask = new UploadImageFileTask(this);
            // group and slot freeze flag and j for this upload and come back as arg2 and arg1.
            // generalHandler therefore fills the slot chosen now, even if flag or j change before
            // the reply.
            uploadFileTask.group = flag;
            uploadFileTask.slot = j;
            uploadFileTask.execute(arrStrings);
            // The preview appears at once, before the id arrives, and uses the same flag and j.
            changeHeadPhotoByPhotoPath(picPathUpload);
        } else {
            ToastUtil.showShort(this, "图片为null");
        }
    }

    protected void changeHeadPhotoByPhotoPath(String photoPath) {
        LogUtil.i("louisxx=zhu=changeHeadPhotoByPhotoPath:" + photoPath);
        // Decodes the local file at full size for the preview.
        Bitmap bmp = BitmapFactory.decodeFile(photoPath);
        if (flag == 0) {
            guanggao_image.setImageBitmap(bmp);
            guanggao_image.setVisibility(View.VISIBLE);
        } else {
            switch (j) {
            case 0:
                guanggao_duilian_image.setImageBitmap(bmp);
                guanggao_duilian_image.setVisibility(View.VISIBLE);
                break;
            case 1:
                guanggao_duilian_image1.setImageBitmap(bmp);
                guanggao_duilian_image1.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Loads the company's current ad in the background and fills the views, ids, imgMap, tags and
     * j, so later edits start from the saved state.
     */
    public class GuangGaoTask extends AsyncTask<String, Void, ShGuangGaoJsonBean> {

        @Override
        protected void onPreExecute() {
            // The loading indicator shown here is hidden at the end of onPostExecute.
            DialogUtil.showLoadingGif(ShGuangGaoActivity.this, "");
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ShGuangGaoJsonBean result) {
            super.onPostExecute(result);
            // A null result or list leaves the screen empty, with imageids still "0".
            ShGuangGaoBean shGuangGaoBean = result == null ? null : result.getList();
            if (shGuangGaoBean != null) {
                imageids = shGuangGaoBean.getLogoimage();
                imageids1 = shGuangGaoBean.getDlmages();
                guanggao_zhidingdlink.setText(shGuangGaoBean.getZdhttp());
                guanggao_duilianlink.setText(shGuangGaoBean.getDlhttp());
                try {
                    // Bitmap loading is asynchronous, and the callback sets the top image only
                    // when a bitmap arrives.
                    ImageTool.onLoadImage(new URL(shGuangGaoBean.getLogourl()), new ImageTool.OnLoadImageListener() {

                        @Override
                        public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
                            if (bitmap != null) {
                                guanggao_image.setImageBitmap(bitmap);
                            }

                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                guanggao_image.setTag(shGuangGaoBean.getLogoimage());
                final String urlString = shGuangGaoBean.getDlmagesurl();
                String arrids = shGuangGaoBean.getDlmages();
                if (arrids != null) {
                    // URLs and ids are separate comma lists, and position i in each maps to
                    // couplet slot i. Example: ids "12,15" with two URLs put tag 12 on slot 0 and
                    // tag 15 on slot 1, giving imgMap {12, 15} and j 2.
                    String[] arr = urlString.split(",");
                    for (int i = 0; i < arr.length; i++) {
                        final String string = arr[i];
                        // k copies i so each asynchronous callback knows its slot.
                        final int k = i;
                        try {
                            ImageTool.onLoadImage(new URL(string), new ImageTool.OnLoadImageListener() {

                                @Override
                                public void OnLoadImage(Bitmap bitmap, String bitmapPath) {
                                    if (bitmap != null) {
                                        // count grows only for a bitmap that actually loads, and
                                        // only when its callback runs, so it can lag behind the
                                        // ids already put into imgMap.
                                        count++;
                                        switch (k) {
                                        case 0:
                                            guanggao_duilian_image.setImageBitmap(bitmap);
                                            guanggao_duilian_image.setVisibility(View.VISIBLE);
                                            break;
                                        case 1:
                                            guanggao_duilian_image1.setImageBitmap(bitmap);
                                            guanggao_duilian_image1.setVisibility(View.VISIBLE);
                                            break;
                                        }

                                    }

                                }
                            });
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                    String[] idsStrings = arrids.split(",");
                    for (int i = 0; i < idsStrings.length; i++) {
                        final String string = idsStrings[i];
                        imgMap.put(string, string);

                        switch (i) {
                        case 0:
                            guanggao_duilian_image.setTag(string);
                            break;
                        case 1:
                            guanggao_duilian_image1.setTag(string);
                            break;
                        }
                    }
                    // the next upload goes to the slot after the loaded ones
                    j = idsStrings.length;
                }
            }
            DialogUtil.hideLoadingGif();
        }

        @Override
        protected ShGuangGaoJsonBean doInBackground(String... params) {
            try {
                Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
                // The length test is what rejects an empty body, since != compares references.
                if (Jsonstring != "" && Jsonstring.length() > 0) {
                    LogUtil.i(Jsonstring);
                    shGuangGaoJsonBean = gson.fromJson(Jsonstring, ShGuangGaoJsonBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On an empty body or an exception, the previous bean field is returned; it starts as
            // a fresh ShGuangGaoJsonBean.
            return shGuangGaoJsonBean;
        }
    }

}
