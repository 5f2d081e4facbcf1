/*
 * Shows a paged list of loan records for the current user and links to the add and detail pages.
 * onCreate attaches an adapter to an empty list and, when the network is up, starts the first
 * DaiKuanAsynTask. Each later pull-up at the list end starts another task. Each task sends a
 * request string built from page, pagesize and userid, and parses the JSON reply with Gson off the
 * UI thread. On the UI thread it appends the rows, advances page and clears isHasMore once the
 * server reports no next page. The handler ends the refresh animation or opens a detail page, and
 * a successful login return reopens this list.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_DaiKuan_Adapter;
import com.velrilin.zhuoke.bean.DaiKuanBean;
import com.velrilin.zhuoke.bean.DaiKuanJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Yxq贷款列表页面
 * 
 */
public class YxqDaiKuanActivity extends LouisActivityBase implements View.OnClickListener
{

    /** 系统常用Jsonstring */
    private String Jsonstring = "";
    /**
     * Holds the last parsed reply; doInBackground overwrites it on the worker thread each time a
     * non-empty reply arrives.
     */
    public DaiKuanJsonBean daiKuanJsonBean = new DaiKuanJsonBean();
    private Gson gson;

    /**
     * A new task is created for every page load because an AsyncTask instance can be executed only
     * once.
     */
    public DaiKuanAsynTask daiKuanAsynTask;

    /**
     * Set in onCreate; the pull-up listener uses it to show toasts and to reach the handler.
     */
    public static YxqDaiKuanActivity instance;

    /**
     * Sent to the handler to stop the pull indicator. The handler treats positive codes as record
     * ids, so 0 cannot be mistaken for one.
     */
    public static final int Not_HAVE_MORE_CODE = 0;
    public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;
    /** 带款Adapter */
    public Yxq_DaiKuan_Adapter daiKuan_Adapter;

    /**
     * Read once when the activity object is built, so a later change to LouisApplication.UserID is
     * not seen by this page.
     */
    public int userid = LouisApplication.UserID;

    /**
     * The same list instance is shared with the adapter, and each page is appended to it.
     */
    private List<DaiKuanBean> lst = new ArrayList<DaiKuanBean>();
    private int pagesize = 10;
    /**
     * Next page to request, starting at 1. It advances only when a non-empty page arrives; after
     * two full pages of 10 it is 3.
     */
    private int page = 1;
    /**
     * True only until the first task finishes, so the loading dialog is shown just for the initial
     * load.
     */
    private Boolean isShowMore = true;
    /**
     * Cleared on an empty or failed reply or when the server says there is no next page; nothing
     * here sets it back to true.
     */
    private Boolean isHasMore = true;
    private String exeString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_yxq_daikuan);
        instance = this;
        daiKuan_Adapter = new Yxq_DaiKuan_Adapter(this);
        gson = new Gson();

        findViewById();
        initView();
        // Clearing before setData means the adapter starts from the same empty list that
        // onPostExecute later fills.
        lst.clear();
        daiKuan_Adapter.setData(lst);
        daikuan_list_mingxi.setAdapter(daiKuan_Adapter);
        // Without a network no request is sent here and the list stays empty; a later pull-up
        // still tries, since isHasMore is still true.
        if (NetWorkUtil.isNetworkAvailable(this.getApplicationContext()))
        {
            // String.valueOf keeps MessageFormat from formatting the numbers with locale grouping;
            // 10001 would otherwise become "10,001".
            exeString = MessageFormat.format(InnerContacts.getdaikuanString, String.valueOf(page), String.valueOf(pagesize),
                String.valueOf(userid));
            daiKuanAsynTask = new DaiKuanAsynTask();
            daiKuanAsynTask.execute(exeString);
        }
    }

    private void initView()
    {
        daikuan_back_about.setOnClickListener(this);
        daikuan_tianjia_btn.setOnClickListener(this);
        daikuan_list_btn.setOnClickListener(this);
        /** 设置上拉加载事件 */
        daikuan_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            // Left empty because the list is set to pull only from the end.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (isHasMore)
                {
                    ToastUtil.show(YxqDaiKuanActivity.instance, "正在加载第" + page + "页！", 0);
                    // Requests the page after the last one appended; a failed load does not
                    // advance page, so the next pull asks for it again.
                    exeString = MessageFormat.format(InnerContacts.getdaikuanString, String.valueOf(page), String.valueOf(pagesize),
                        String.valueOf(userid));
                    daiKuanAsynTask = new DaiKuanAsynTask();
                    daiKuanAsynTask.execute(exeString);
                }
                else
                {
                    ToastUtil.show(YxqDaiKuanActivity.instance, "没有更多了!", 0);
                    // The indicator is stopped through the handler rather than directly in the
                    // listener callback.
                    YxqDaiKuanActivity.instance.handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
                }
            }
        });
    }

    private void findViewById()
    {

        daikuan_back_about = (ImageView) findViewById(R.id.daikuan_back_about);
        daikuan_tianjia_btn = (Button) findViewById(R.id.daikuan_tianjia_btn);
        daikuan_list_btn = (Button) findViewById(R.id.daikuan_list_btn);

        daikuan_refresh_list = (PullToRefreshListView) findViewById(R.id.daikuan_refresh_list);
        daikuan_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        daikuan_list_mingxi = daikuan_refresh_list.getRefreshableView();

    }

    private ImageView daikuan_back_about;
    private Button daikuan_tianjia_btn;
    private Button daikuan_list_btn;
    private static PullToRefreshListView daikuan_refresh_list;
    private ListView daikuan_list_mingxi;

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
        case R.id.daikuan_back_about:
            this.finish();
            break;
        case R.id.daikuan_tianjia_btn:
            this.finish();
            // Opens the add page and closes this list.
            Intent intent = new Intent(YxqDaiKuanActivity.this, YxqDaiKuanInsertActivity.class);
            startActivity(intent);
            this.finish();
            break;
        default:
            break;
        }
    }

    public class DaiKuanAsynTask extends AsyncTask<String, Void, DaiKuanJsonBean>
    {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (isShowMore)
            {
                DialogUtil.showLoadingGif(YxqDaiKuanActivity.this, "");
            }
        }

        @Override
        protected void onPostExecute(DaiKuanJsonBean result)
        {
            super.onPostExecute(result);
            List<DaiKuanBean> lstdaikuanBean = null;
            if (result == null)
            {
                lstdaikuanBean = null;
            }
            else
            {
                lstdaikuanBean = result.getList();
            }
            // A null result and an empty list are treated alike: nothing is added and paging
            // stops.
            if (lstdaikuanBean != null && lstdaikuanBean.size() > 0)
            {
                lst.addAll(lstdaikuanBean);
                page++;
                // result cannot be null here, because its list was non-empty. Any value other than
                // "false" keeps paging on.
                if (result.getIsNex().equals("false"))
                {
                    isHasMore = false;
                }
            }
            else
            {
                isHasMore = false;
            }
            // The adapter is refreshed and the pull indicator stopped on both the success and the
            // failure path.
            daiKuan_Adapter.notifyDataSetChanged();
            daikuan_refresh_list.onRefreshComplete();
            if (isShowMore)
            {
                isShowMore = false;
                DialogUtil.hideLoadingGif();
            }
        }

        @Override
        protected DaiKuanJsonBean doInBackground(String... params)
        {
            DaiKuanJsonBean bean = null;
            try
            {
                // The response is parsed only when it is non-empty. An exception is printed and
                // null is returned instead.
                Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
                // An empty reply leaves bean null, which onPostExecute treats as the end of the
                // data.
                if (!Jsonstring.equals("") && Jsonstring.length() > 0)
                {
                    bean = gson.fromJson(Jsonstring, DaiKuanJsonBean.class);
                    daiKuanJsonBean = bean;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return bean;
        }
    }

    /** 页面内部消息处理 */
    public Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what)
            {
            case Not_HAVE_MORE_CODE:
                daikuan_refresh_list.onRefreshComplete();
                break;

            default:
                // Any positive code is passed to the detail page as the id string, so 42 opens
                // record "42". Negative codes are ignored.
                if (msg.what > 0)
                {
                    Intent intent = new Intent(YxqDaiKuanActivity.this, PbbDaiKuanDetailActivity.class);
                    intent.putExtra("id", String.valueOf(msg.what));
                    startActivity(intent);
                }
                break;
            }
        }
    };

    /**
     * 重新打开贷款列表页面
     */
    public void goToUserInfo()
    {
        // Starts a fresh instance of this list, which then loads again from page 1.
        Intent intent = new Intent(this, YxqDaiKuanActivity.class);
        startActivity(intent);
        ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
    }

    /**
     * 跳转登录页
     * 
     * @param msg
     *            跳转到登录页面之前显示的信息
     * @param requestCode
     *            startActivityForResult的requestCode
     */
    public void goToLoginAtyWithStr(String msg, int requestCode)
    {
        ToastUtil.showShort(this, msg);
        LogUtil.i(msg);
        goToLoginAtyForResult(requestCode);
    }

    /**
     * 跳转登录页
     * 
     * @param requestCode
     *            startActivityForResult的requestCode
     */
    public void goToLoginAtyForResult(int requestCode)
    {

        Intent intent = new Intent(this, ZLLoginActivity.class);
        // The login page's result comes back to onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
        ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
        LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:" + requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled login changes nothing.
        // Any other result for REQUEST_CODE_BACK_LOGIN_L reopens the list.
        if (resultCode != 0)
        {
            switch (requestCode)
            {

            /**
             * 登录返回
             */
            case REQUEST_CODE_BACK_LOGIN_L:
                LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
                goToUserInfo();
                break;

            default:
                break;
            }
        }
    }
}
