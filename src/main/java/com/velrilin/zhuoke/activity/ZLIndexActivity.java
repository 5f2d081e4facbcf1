/*
 * Builds the app's home screen and fills five auction and shop lists from one JSON request that an
 * AsyncTask runs when the network is available. IndexTask loads and parses the index JSON, hands
 * each non-empty list to its adapter, and sizes each ListView to the full height of its rows. It
 * then starts a one-second timer that counts down the auction start and end seconds and refreshes
 * three adapters through the shared handler. Row clicks, category buttons and the search field
 * lead to detail, search, category, cart or login screens. After a login that this screen started,
 * MemberTask reloads member info and goToUserInfo opens the screen chosen by the code field.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ZL_Index_Jigou_Adapter;
import com.velrilin.zhuoke.adapter.ZL_Index_Miaopai_Adapter;
import com.velrilin.zhuoke.adapter.ZL_Index_Wangpu_Adapter;
import com.velrilin.zhuoke.adapter.ZL_Index_YuZhan_Adapter;
import com.velrilin.zhuoke.adapter.ZL_Index_Zhangpai_Adapter;
import com.velrilin.zhuoke.bean.AuctionInfoBean;
import com.velrilin.zhuoke.bean.CompanyInfoBean;
import com.velrilin.zhuoke.bean.IndexJsonBean;
import com.velrilin.zhuoke.bean.MemberInfoJsonBean;
import com.velrilin.zhuoke.custom.ClearEditText;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.service.AuctionService;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
首页
 */
public class ZLIndexActivity extends LouisActivityBase implements View.OnClickListener {

    /**
     * Set in onCreate; the search touch listener and the row click listeners reach the activity
     * and its handler through this reference.
     */
    public static ZLIndexActivity instance = null;

    public Gson gson;
    /**
     * Holds the raw JSON text. IndexTask parses it directly when it is non-empty instead of
     * requesting it again, and MemberTask also writes this field.
     */
    public String Jsonstring = "";
    /**
     * Stays null if IndexTask's first request throws before a bean is assigned, and onPostExecute
     * then receives null.
     */
    public IndexJsonBean indexJsonBean;

    public MemberTask membertask;
    /**
     * Set in onDestroy so that an IndexTask finishing later does not start the countdown timer.
     */
    private boolean destroyed = false;

    private ClearEditText index_search_edit;
    private LinearLayout index_top_layout;
    private ImageButton index_category_fenlei_btn;
    private ImageButton index_category_cart_btn;
    private ImageButton index_category_nowpai_btn;
    private ImageButton index_category_shoptui_btn;
    private ImageButton index_category_jianbao_btn;
    private ImageButton index_category_yishudai_btn;
    private ListView index_list_yuzhan;
    private ListView index_list_zhangpai;
    private ListView index_list_miaopai;
    private ListView index_list_shangjia;
    private ListView index_list_jigou;

    /**
     * These four adapters are static, so they are replaced each time an instance of this activity
     * is created.
     */
    private static ZL_Index_YuZhan_Adapter yuZhan_Adapter;
    private static ZL_Index_Zhangpai_Adapter zhangpai_Adapter;
    private static ZL_Index_Miaopai_Adapter miaopai_Adapter;
    private static ZL_Index_Wangpu_Adapter wangpu_Adapter;
    private ZL_Index_Jigou_Adapter jigou_Adapter;

    /**
     * Static and reassigned by IndexTask; timeRunnable and the preview row clicks read whatever
     * list it holds at that moment.
     */
    public static List<AuctionInfoBean> yzList = new ArrayList<AuctionInfoBean>();     //预展集合
    public List<AuctionInfoBean> zcList = new ArrayList<AuctionInfoBean>();     //掌拍集合
    public List<AuctionInfoBean> sgList = new ArrayList<AuctionInfoBean>();     //秒拍集合
    public List<CompanyInfoBean> wpList = new ArrayList<CompanyInfoBean>();     //商家集合
    public List<CompanyInfoBean> jgList = new ArrayList<CompanyInfoBean>();     //机构集合

    public int result = 0;
    /**
     * Chooses what goToUserInfo opens after the member reload: 3 for the auction list and 4 for
     * the cart, and 1 or 2 lead to a real-name check first.
     */
    public int code = 0;
    public MemberInfoJsonBean memberInfojsonBean = new MemberInfoJsonBean();    //会员信息
    /**
     * Real-name status taken from member info; goToUserInfo compares it with the string "true".
     */
    public String flag = "";
    /**
     * Read once, when the activity is constructed, from the user ID held by the application.
     */
    public int userid = LouisApplication.UserID;

    /**
     * Message what values for the handler, except REQUEST_CODE_BACK_LOGIN_L, which is a request
     * code passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int gENXINSHIJIAN = 10000;
    public static final int ZHANGPAIDIANJICODE = 10001;
    public static final int MIAOPAIDIANJICODE = 10002;
    public static final int JIGOUDIANJICODE = 10003;
    public static final int WANGPUCODE = 10004;
    public static final int LOGIN_OUT = 10005;
    public static final int REQUEST_CODE_BACK_LOGIN_L = 10006;
    public static final int YUZHANDIANJICODE = 10007;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zl_index);
        gson = new Gson();
        // Adapters are built before findViewById and initView, because IndexTask later hands data
        // to them and the handler refreshes them.
        this.yuZhan_Adapter = new ZL_Index_YuZhan_Adapter(this);
        this.zhangpai_Adapter = new ZL_Index_Zhangpai_Adapter(this);
        this.miaopai_Adapter = new ZL_Index_Miaopai_Adapter(this);
        this.wangpu_Adapter = new ZL_Index_Wangpu_Adapter(this);
        this.jigou_Adapter = new ZL_Index_Jigou_Adapter(this);
        // Must be set before any listener fires, because the listeners call instance.handler and
        // use instance as a Context.
        instance = this;
        findViewById();
        initView();
        // With no network neither task runs, so the lists stay empty and the countdown timer never
        // starts.
        if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
            new IndexTask().execute(AuctionService.getAuctionInfoPath);
            // Member info loads only when the user is logged in online and has a positive ID.
            if (LouisApplication.isUserLoginedOnLine() && this.userid > 0) {
                membertask = new MemberTask();
                membertask.execute(InnerContacts.getMemberString + LouisApplication.UserID);
            }
        }
    }

    @Override
    protected void onResume() {
        // Moves focus to the top layout, away from the search field, each time the screen comes
        // back.
        super.onResume();
        index_top_layout.requestFocus();
    }

    /**
     * Binds the view fields; it must run after setContentView and before initView, which attaches
     * listeners to these views.
     */
    private void findViewById() {
        index_search_edit = (ClearEditText) findViewById(R.id.index_search_edit);
        index_top_layout = (LinearLayout) findViewById(R.id.index_top_layout);
        index_category_fenlei_btn = (ImageButton) findViewById(R.id.index_category_fenlei_btn);
        index_category_cart_btn = (ImageButton) findViewById(R.id.index_category_cart_btn);
        index_category_nowpai_btn = (ImageButton) findViewById(R.id.index_category_nowpai_btn);
        index_category_shoptui_btn = (ImageButton) findViewById(R.id.index_category_shoptui_btn);
        index_category_jianbao_btn = (ImageButton) findViewById(R.id.index_category_jianbao_btn);
        index_category_yishudai_btn = (ImageButton) findViewById(R.id.index_category_yishudai_btn);
        index_list_yuzhan = (ListView) findViewById(R.id.index_list_yuzhan);
        index_list_zhangpai = (ListView) findViewById(R.id.index_list_zhangpai);
        index_list_miaopai = (ListView) findViewById(R.id.index_list_miaopai);
        index_list_shangjia = (ListView) findViewById(R.id.index_list_shangjia);
        index_list_jigou = (ListView) findViewById(R.id.index_list_jigou);
    }

    private void initView() {
        // The search field acts as a button: on each touch down it opens the search screen with
        // the field's trimmed text under "word".
        index_search_edit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    String keywordString = index_search_edit.getText().toString().trim();
                    Intent itent = new Intent(instance, ZLSearchOfferActivity.class);
                    itent.putExtra("word", keywordString);
                    startActivity(itent);
                }
                // Returning false leaves the touch event to the edit text's own handling.
                return false;
            }
        });
        index_category_fenlei_btn.setOnClickListener(this);
        index_category_cart_btn.setOnClickListener(this);
        index_category_nowpai_btn.setOnClickListener(this);
        index_category_shoptui_btn.setOnClickListener(this);
        index_category_jianbao_btn.setOnClickListener(this);
        index_category_yishudai_btn.setOnClickListener(this);

        // Each row click posts the clicked item's ID to the handler with a list-specific what
        // code, and the handler opens the matching detail screen.
        index_list_yuzhan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = Message.obtain();
                message.what = YUZHANDIANJICODE;
                // Indexes the list that IndexTask last stored, which matches the rows only while
                // the adapter holds that same data.
                message.obj = yzList.get(position).getID();
                instance.handler.sendMessage(message);
            }
        });

        index_list_zhangpai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = Message.obtain();
                message.what = ZHANGPAIDIANJICODE;
                message.obj = zcList.get(position).getID();
                instance.handler.sendMessage(message);
            }
        });
        index_list_miaopai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = Message.obtain();
                message.what = MIAOPAIDIANJICODE;
                message.obj = sgList.get(position).getID();
                instance.handler.sendMessage(message);
            }
        });
        index_list_shangjia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = Message.obtain();
                message.what = WANGPUCODE;
                message.obj = wpList.get(position).getID();
                instance.handler.sendMessage(message);
            }
        });
        index_list_jigou.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = Message.obtain();
                message.what = JIGOUDIANJICODE;
                message.obj = jgList.get(position).getID();
                instance.handler.sendMessage(message);
            }
        });
    }
    /**
     * Fetches or parses the index JSON off the main thread, then fills and sizes the five lists on
     * the main thread.
     */
    public class IndexTask extends AsyncTask<String, Void, IndexJsonBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a loading dialog that onPostExecute hides once all lists have been filled.
            DialogUtil.showLoadingGif(ZLIndexActivity.this, "");
        }

        @Override
        protected void onPostExecute(IndexJsonBean result) {
            super.onPostExecute(result);
            // A null result sets every list to null, so each block below is skipped and the
            // adapters keep their earlier data.
            yzList = null == result ? null : result.getYzList();
            if (null != yzList && yzList.size() > 0) {
                yuZhan_Adapter.setData(yzList);
                index_list_yuzhan.setAdapter(yuZhan_Adapter);
                yuZhan_Adapter.notifyDataSetChanged();
                // Sizes the list to the sum of its measured rows plus fixed padding, so the list
                // lays out at full height. With 3 rows of 120 px and a 2 px divider, the height is
                // 100 + 360 + 2 * 2 = 464.
                int totalHeight = 100;
                int len = yuZhan_Adapter.getCount();
                for (int i = 0; i < len; i++) {
                    View listItem = yuZhan_Adapter.getView(i, null, index_list_yuzhan);
                    // measure(0, 0) passes an UNSPECIFIED spec, so each row reports its natural
                    // height.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = index_list_yuzhan.getLayoutParams();
                params.height = totalHeight + index_list_yuzhan.getDividerHeight() * (index_list_yuzhan.getCount() - 1);
                index_list_yuzhan.setLayoutParams(params);
            }
            // Declared outside the block, so its base of 10 applies to the zhangpai list, and the
            // miaopai block resets it before reuse.
            int totalHeight = 10;
            zcList = null == result ? null : result.getZcList();
            if (null != zcList && zcList.size() > 0) {
                zhangpai_Adapter.setData(zcList);
                index_list_zhangpai.setAdapter(zhangpai_Adapter);
                zhangpai_Adapter.notifyDataSetChanged();
                int len = zhangpai_Adapter.getCount();
                for (int i = 0; i < len; i++) {
                    View listItem = zhangpai_Adapter.getView(i, null, index_list_zhangpai);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = index_list_zhangpai.getLayoutParams();
                params.height = totalHeight + index_list_zhangpai.getDividerHeight() * (index_list_zhangpai.getCount() - 1);

                index_list_zhangpai.setLayoutParams(params);
            }

            sgList = null == result ? null : result.getSgList();
            if (null != sgList && sgList.size() > 0) {
                miaopai_Adapter.setData(sgList);
                index_list_miaopai.setAdapter(miaopai_Adapter);
                miaopai_Adapter.notifyDataSetChanged();
                // The reset keeps the zhangpai rows' heights out of this list's total.
                totalHeight = 10;
                int len = miaopai_Adapter.getCount();
                for (int i = 0; i < len; i++) {
                    View listItem = miaopai_Adapter.getView(i, null, index_list_miaopai);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams paramsmiao = index_list_miaopai.getLayoutParams();
                paramsmiao.height = totalHeight + index_list_miaopai.getDividerHeight() * (index_list_miaopai.getCount() - 1);
                index_list_miaopai.setLayoutParams(paramsmiao);
            }

            wpList = null == result ? null : result.getWpList();
            if (null != wpList && wpList.size() > 0) {
                wangpu_Adapter.setData(wpList);
                index_list_shangjia.setAdapter(wangpu_Adapter);
                wangpu_Adapter.notifyDataSetChanged();
                // The shop and organization lists start from a base of 30 instead of 10.
                totalHeight = 30;
                int len = wangpu_Adapter.getCount();
                for (int i = 0; i < len; i++) {
                    View listItem = wangpu_Adapter.getView(i, null, index_list_shangjia);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams parampu = index_list_shangjia.getLayoutParams();
                parampu.height = totalHeight + index_list_shangjia.getDividerHeight() * (index_list_shangjia.getCount() - 1);
                index_list_shangjia.setLayoutParams(parampu);
            }

            jgList = null == result ? null : result.getJgList();
            if (null != jgList && jgList.size() > 0) {
                jigou_Adapter.setData(jgList);
                index_list_jigou.setAdapter(jigou_Adapter);
                jigou_Adapter.notifyDataSetChanged();
                totalHeight = 30;
                int len = jigou_Adapter.getCount();
                for (int i = 0; i < len; i++) {
                    View listItem = jigou_Adapter.getView(i, null, index_list_jigou);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams paramjigou = index_list_jigou.getLayoutParams();
                paramjigou.height = totalHeight + index_list_jigou.getDividerHeight() * (index_list_jigou.getCount() - 1);
                index_list_jigou.setLayoutParams(paramjigou);
            }
            // Starts the countdown loop one second after data arrives, but only while the activity
            // is alive.
            if (!destroyed) {
                handler.postDelayed(timeRunnable, 1000);
            }
            DialogUtil.hideLoadingGif();
        }

        @Override
        protected IndexJsonBean doInBackground(String... params) {
            try {
                if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
                    indexJsonBean = gson.fromJson(Jsonstring, IndexJsonBean.class);
                } else {
                    HttpClient httpClient = new DefaultHttpClient();
                    HttpPost httpPost = new HttpPost(params[0]);
                    HttpResponse response = httpClient.execute(httpPost);
                    // A non-200 status or an empty body yields an empty bean, so onPostExecute
                    // gets an object but no list data.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        Jsonstring = EntityUtils.toString(response.getEntity(), "utf-8");
                        if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
                            indexJsonBean = gson.fromJson(Jsonstring, IndexJsonBean.class);
                        } else {
                            indexJsonBean = new IndexJsonBean();  //返回一个空JSON对象
                        }
                    } else {
                        indexJsonBean = new IndexJsonBean();
                    }
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception is only printed, so the result is whatever bean was assigned last, or
            // null.
            return indexJsonBean;
        }
    }

    /**
     * Ticks once a second: preview items count down their start seconds, zhangpai and miaopai
     * items count down their end seconds, and values stop at 0.
     */
    Runnable timeRunnable = new Runnable() {

        @Override
        public void run() {
            if (yzList != null && yzList.size() > 0) {
                for (AuctionInfoBean auctionInfoBean : yzList) {
                    if (auctionInfoBean.getJuStartSecond() > 0) {   //如果预展或预览没有开始
                        auctionInfoBean.setJuStartSecond(auctionInfoBean.getJuStartSecond() - 1);
                    } else {
                        // Values that are already 0 or negative are set to 0, so a counter never
                        // goes below zero.
                        auctionInfoBean.setJuStartSecond(0);
                    }
                }
            }
            if (zcList != null && zcList.size() > 0) {
                for (AuctionInfoBean auctionInfoBean : zcList) {
                    if (auctionInfoBean.getJuEndSecond() > 0) {
                        auctionInfoBean.setJuEndSecond(auctionInfoBean.getJuEndSecond() - 1);
                    } else {
                        auctionInfoBean.setJuEndSecond(0);
                    }
                }
            }

            if (sgList != null && sgList.size() > 0) {
                for (AuctionInfoBean auctionInfoBean : sgList) {
                    if (auctionInfoBean.getJuEndSecond() > 0) {
                        auctionInfoBean.setJuEndSecond(auctionInfoBean.getJuEndSecond() - 1);
                    } else {
                        auctionInfoBean.setJuEndSecond(0);
                    }
                }
            }
            // Asks the handler to refresh the three countdown adapters so the new seconds are
            // redrawn.
            Message message = Message.obtain();
            message.what = gENXINSHIJIAN;
            handler.sendMessage(message);
            // Reposts itself, so the loop runs until onDestroy removes these callbacks.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onClick(View v) {
        Message message = Message.obtain();
        switch (v.getId()) {
            case R.id.index_category_fenlei_btn:
                Intent itent = new Intent(this, YxqFenLeiActivity.class);
                startActivity(itent);
                break;
            case R.id.index_category_cart_btn:
                // Records the cart as the target, so that after a login goToUserInfo opens the
                // cart.
                code = 4;
                if (LouisApplication.isUserLoginedOnLine()) {
                    itent = new Intent(this, YxqCartActivity.class);
                    startActivity(itent);
                } else {
                    // When not logged in, shows a toast and opens login for a result;
                    // onActivityResult then reloads member info.
                    goToLoginAtyWithStr("请先登录", REQUEST_CODE_BACK_LOGIN_L);
                    LogUtil.i("请先登录L");
                }
                break;
            case R.id.index_category_nowpai_btn:
                code = 3;
                // Sets ZLShangjia.type before sending each message, so the home handler reads the
                // type that matches the button.
                message.what = 200;
                ZLShangjia.type = 0;  //设置商家初始化页面
                ZLHomeActivity.instance.generalHandler.sendMessage(message);
                break;
            case R.id.index_category_shoptui_btn:
                message.what = 100;
                ZLShangjia.type = 0;
                ZLHomeActivity.instance.generalHandler.sendMessage(message);
                break;
            case R.id.index_category_jianbao_btn:
                message.what = 100;
                ZLShangjia.type = 4;
                ZLHomeActivity.instance.generalHandler.sendMessage(message);
                break;
            case R.id.index_category_yishudai_btn:
                message.what = 100;
                ZLShangjia.type = 3;
                ZLHomeActivity.instance.generalHandler.sendMessage(message);
                break;
            default:
                break;
        }
    }

    public Handler handler = new Handler() {                    //Handler对象更新处理消息
        // Runs on the main thread that created the handler; row clicks and timer ticks both pass
        // through it.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case gENXINSHIJIAN:
                    miaopai_Adapter.notifyDataSetChanged();
                    zhangpai_Adapter.notifyDataSetChanged();
                    yuZhan_Adapter.notifyDataSetChanged();
                    break;
                case MIAOPAIDIANJICODE:             //秒拍列表
                    if (null != msg.obj)
                        goToAuctionDetail(msg.obj.toString(), InnerContacts.MiaoOffer);
                    break;
                case ZHANGPAIDIANJICODE:             //掌拍列表
                    if (null != msg.obj)
                        goToAuctionDetail(msg.obj.toString(), InnerContacts.PaiOffer);
                    break;
                // Preview rows open the same detail screen with the same offer code as zhangpai
                // rows.
                case YUZHANDIANJICODE:               //预展集合
                    if (null != msg.obj)
                        goToAuctionDetail(msg.obj.toString(), InnerContacts.PaiOffer);
                    break;
                case JIGOUDIANJICODE:            //机构列表
                    if (null != msg.obj)
                        goToJiGouDetail(msg.obj.toString());
                    break;
                case WANGPUCODE:                 //商家列表
                    // Shop rows pass "1" as iswang to the shop detail screen.
                    if (null != msg.obj)
                        goToWangPuDetail(msg.obj.toString(), "1");
                    break;
                case LOGIN_OUT:
                    // Clears the login state in the application and confirms with a toast.
                    LouisApplication.loginOutDoSomeThing();
                    ToastUtil.showShort(ZLIndexActivity.this, "注销登录成功");
                    break;
            }
        }
    };


    /**
     * Opens the auction detail screen with the auction ID and an offer code that tells which list
     * the row came from.
     */
    private void goToAuctionDetail(String auctionid, String offercode) {
        Intent itent = new Intent(this, ZLZhuanChangDetailActivity.class);
        itent.putExtra("auctionid", auctionid);
        itent.putExtra("offercode", offercode);
        startActivity(itent);
    }

    private void goToJiGouDetail(String shopidString) {
        Intent itent = new Intent(this, ZLShopDetailActivity.class);
        itent.putExtra("shopid", shopidString);
        startActivity(itent);
    }

    /**
     * Public, so callers that hold this activity can also open a shop detail with their own iswang
     * value.
     */
    public void goToWangPuDetail(String shopidString, String iswang) {
        Intent itent = new Intent(this, ZLWangShopDetailActivity.class);
        itent.putExtra("shopid", shopidString);
        itent.putExtra("iswang", iswang);
        startActivity(itent);
    }

    /**
     * Shows and logs the message, then opens login for a result with the given request code.
     */
    public void goToLoginAtyWithStr(String str, int requestCode) {
        ToastUtil.showShort(this, str);
        LogUtil.i(str);
        goToLoginAtyForResult(requestCode);
    }

    public void goToLoginAtyForResult(int requestCode) {
        Intent intent = new Intent(this, ZLLoginActivity.class);
        // CLEAR_TOP reuses a login activity already in the task instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, requestCode);
        ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
        LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:" + requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login started with REQUEST_CODE_BACK_LOGIN_L starts the member reload;
        // other results are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login reloads member info, and that reload leads to goToUserInfo once.
        if (RESULT_OK == resultCode)
        {
            switch (requestCode) {
                case REQUEST_CODE_BACK_LOGIN_L:
                    LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
                    // Clearing the flag before the task starts lets that task's onPostExecute call
                    // goToUserInfo.
                    userInfoHandled = 0;
                    membertask = new MemberTask();
                    membertask.execute(InnerContacts.getMemberString + LouisApplication.UserID);
                    break;
            }
        }
    }

    /**
     * Loads member info for the user ID appended to the URL, stores the real-name flag, and then
     * may call goToUserInfo.
     */
    public class MemberTask extends AsyncTask<String, Void, MemberInfoJsonBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtil.showLoadingGif(ZLIndexActivity.this, "");
        }

        @Override
        protected void onPostExecute(MemberInfoJsonBean result) {
            super.onPostExecute(result);
            // result is the memberInfojsonBean field, which starts as an empty bean and keeps its
            // last value when a reload returns no text.
            flag = result.getSmRz();

            // userInfoHandled is cleared by each login started here, so goToUserInfo runs once
            // after that login's MemberTask.
            if(userInfoHandled == 0)
            {
                goToUserInfo();
                userInfoHandled = 1;
            }

            // Hides the loading dialog shown in onPreExecute.
            DialogUtil.hideLoadingGif();
        }

        @Override
        protected MemberInfoJsonBean doInBackground(String... params) {
            try {
                Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);// 传入用户ID,获取会员信息
                // An empty response leaves memberInfojsonBean unchanged, so onPostExecute sees the
                // previous member info.
                if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
                    memberInfojsonBean = gson.fromJson(Jsonstring, MemberInfoJsonBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return memberInfojsonBean;
        }
    }


    /**
     * Static, so its value outlives a single instance: 0 means goToUserInfo is still pending, and
     * 1 means it has run. Because it starts at 0, the member load in onCreate also calls
     * goToUserInfo.
     */
    private static int userInfoHandled = 0;
    public void goToUserInfo() {
        Intent intent;
        // With code still 0 no screen opens, yet the slide animation below still runs.
        switch (code) {
            case 1:
                if (LouisApplication.isUserLoginedOnLine()) {
                    // Cases 1 and 2 open their screen only when flag is "true"; otherwise they
                    // show a toast and open the real-name screen.
                    if (flag.equals("true")) {
                        intent = new Intent(this, YxqDaiKuanActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(instance, "请先进行实名认证！", 1);
                        intent = new Intent(this, YxqSmrzActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case 2:
                if (LouisApplication.isUserLoginedOnLine()) {
                    if (flag.equals("true")) {
                        intent = new Intent(this, YxqJianBaoActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(instance, "请先进行实名认证！", 1);
                        intent = new Intent(this, YxqSmrzActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case 3:
                if (LouisApplication.isUserLoginedOnLine()) {
                    intent = new Intent(this, PbbAuctioningActivity.class);
                    intent.putExtra("type", "0");
                    startActivity(intent);
                }
                break;
            case 4:
                if (LouisApplication.isUserLoginedOnLine()) {
                    intent = new Intent(this, YxqCartActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        // Applies the slide-in animation whether or not a screen was started.
        ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        destroyed = true;
        // Removes any pending timer posts, so the countdown stops with the activity.
        handler.removeCallbacks(timeRunnable);
        // Resets the flag so the next instance of this screen starts with goToUserInfo pending
        // again.
        userInfoHandled = 0;
    }
}
