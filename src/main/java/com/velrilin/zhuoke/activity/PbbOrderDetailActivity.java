/*
 * Shows the details of one order. onCreate reads the order id from the launching intent, binds the
 * views, appends the id to the order-detail endpoint and, only when the network is available,
 * starts OrderDetailTask. The task posts to that URL off the main thread and parses the reply with
 * Gson into OrderDetailJsonBean. Back on the main thread it fills each text view, using a
 * placeholder for any null field, hands the products to the adapter and sizes the ListView to fit
 * every row. The activity publishes itself through the static instance field and finishes whenever
 * it is paused.
 */
package com.velrilin.zhuoke.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Pbb_OrderDetailAdapter;
import com.velrilin.zhuoke.bean.OrderBean;
import com.velrilin.zhuoke.bean.OrderDetailJsonBean;
import com.velrilin.zhuoke.bean.ProductInfoBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;

import java.util.List;

/**
 * @ClassName: PbbOrderDetailActivity
 * @Description: (拼包包订单详情界面)
 */
public class PbbOrderDetailActivity extends LouisActivityBase implements View.OnClickListener {

    public static final int REQUEST_CODE_BACK_LOGIN_L = 31000;

    /**
     * Assigned in onCreate, so it refers to the most recently created activity of this type.
     */
    public static PbbOrderDetailActivity instance;

    /**
     * Raw reply body of the last request, written by doInBackground; parsing is skipped when it is
     * empty.
     */
    private String Jsonstring = "";
    private Gson gson;
    private OrderDetailTask orderTask;
    // 保存接口地址
    public String jiekouurlString;
    /**
     * Read once when the activity object is constructed, so a later change to
     * LouisApplication.UserID is not seen here.
     */
    public int userid = LouisApplication.UserID;

    /**
     * Starts as an empty bean, so doInBackground returns it instead of null when the reply is
     * empty or Gson throws; what is shown then depends on its getDetail() result.
     */
    public OrderDetailJsonBean orderDetailJsonBean = new OrderDetailJsonBean();
    public OrderBean orderBean;
    public String id;

    private ListView orderdetail_list;
    private ImageView orderdetail_back_about;//返回按钮

    //订单信息
    private TextView orderdetail_state;//订单状态
    private TextView orderdetail_wuliuno;//物流编号
    private TextView orderdetail_shijian;//下单时间
    private TextView orderdetail_bianhao;//编号信息
    private TextView orderdetail_mobile;//联系电话
    private TextView orderdetail_xingming;//姓名
    private TextView orderdetail_address;//详细地址

    //实付款相关
    private TextView orderdetail_allprice;//总价
    private TextView orderdetail_dianpu;//店铺名称
    private TextView orderdetail_num;//总共几件商品
    private TextView orderdetail_yunfei;//运费
    private TextView orderdetail_shifukuan;//实付款


    // 全局的Handler
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msg.obj.toString();
        }
    };

    private Pbb_OrderDetailAdapter orderDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbb_orderdetail);

        gson = new Gson();
        instance = this;
        orderDetailAdapter = new Pbb_OrderDetailAdapter(this);

        //获取订单id
        id = getIntent().getStringExtra("id");

        // 绑定Layout里面的控件
        findViewById();

        initView();

        // The id is appended directly to the endpoint; if the intent carried no "id" extra, string
        // concatenation inserts the text "null".
        jiekouurlString = InnerContacts.getorderdetailString + id;

        // 检查网络是否可用
        if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
            orderTask = new OrderDetailTask();
            orderTask.execute(jiekouurlString);
        }
    }

    private void initView() {
        orderdetail_back_about.setOnClickListener(this);
    }

    private void findViewById() {
        orderdetail_list = (ListView) findViewById(R.id.orderdetail_list);
        orderdetail_back_about = (ImageView) findViewById(R.id.orderdetail_back_about);

        //订单详情相关
        orderdetail_state = (TextView) findViewById(R.id.orderdetail_state);
        orderdetail_shijian = (TextView) findViewById(R.id.orderdetail_shijian);
        orderdetail_bianhao = (TextView) findViewById(R.id.orderdetail_bianhao);
        orderdetail_xingming = (TextView) findViewById(R.id.orderdetail_xingming);
        orderdetail_mobile = (TextView) findViewById(R.id.orderdetail_mobile);
        orderdetail_address = (TextView) findViewById(R.id.orderdetail_address);
        orderdetail_wuliuno = (TextView) findViewById(R.id.orderdetail_wuliuno);
        orderdetail_dianpu = (TextView) findViewById(R.id.orderdetail_dianpu);

        orderdetail_allprice = (TextView) findViewById(R.id.orderdetail_allprice);
        orderdetail_num = (TextView) findViewById(R.id.orderdetail_offernum);
        orderdetail_yunfei = (TextView) findViewById(R.id.orderdetail_yunfei);
        orderdetail_shifukuan = (TextView) findViewById(R.id.orderdetail_shifukuan);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderdetail_back_about:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on every pause means leaving this screen, for another activity or the home
        // screen, closes it; coming back needs a new launch with the order id.
        finish();
    }

    /**
     * 加载订单详情的异步任务
     */
    public class OrderDetailTask extends AsyncTask<String, Void, OrderDetailJsonBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(OrderDetailJsonBean result) {
            super.onPostExecute(result);

            // Guards against a null result; when there is no detail bean none of the views are
            // filled, but the loading gif below is still hidden.
            orderBean = result == null ? null : result.getDetail();

            if (orderBean != null) {
                if (orderBean.getOrderStatus() != null) {
                    orderdetail_state.setText(orderBean.getOrderStatus());
                } else {
                    orderdetail_state.setText("暂无");
                }
                if (orderBean.getOrderTime() != null) {
                    orderdetail_shijian.setText(orderBean.getOrderTime());
                } else {
                    orderdetail_shijian.setText("暂无");
                }
                if (orderBean.getOrderNo() != null) {
                    orderdetail_bianhao.setText(orderBean.getOrderNo());
                } else {
                    orderdetail_bianhao.setText("暂无");
                }
                if (orderBean.getName() != null) {
                    orderdetail_xingming.setText(orderBean.getName());
                } else {
                    orderdetail_xingming.setText("暂无");
                }
                if (orderBean.getMobile() != null) {
                    orderdetail_mobile.setText(orderBean.getMobile());
                } else {
                    orderdetail_mobile.setText("暂无");
                }
                if (orderBean.getAddress() != null) {
                    orderdetail_address.setText(orderBean.getAddress());
                } else {
                    orderdetail_address.setText("暂无");
                }
                // The tracking number is wrapped in the label, e.g. "SF123" becomes "快递单号(SF123)".
                if (orderBean.getWuLiuNo() != null) {
                    orderdetail_wuliuno.setText("快递单号(" + orderBean.getWuLiuNo() + ")");
                } else {
                    orderdetail_wuliuno.setText("快递单号(暂无)");
                }
                if (orderBean.getCompanyName() != null) {
                    orderdetail_dianpu.setText(orderBean.getCompanyName());
                } else {
                    orderdetail_dianpu.setText("店铺不存在");
                }
                if (orderBean.getProductAmount() != null) {
                    orderdetail_allprice.setText("￥" + orderBean.getProductAmount());
                } else {
                    orderdetail_allprice.setText("￥0.00");
                }
                if (orderBean.getOfferNum() != null) {
                    orderdetail_num.setText("x" + orderBean.getOfferNum());
                } else {
                    orderdetail_num.setText("x0");
                }
                // Only the exact string "0.00" counts as free shipping and shows 包邮; "12.00" shows
                // "+12.00", while "0" would show "+0".
                if (orderBean.getSendAmount() != null && !orderBean.getSendAmount().equals("0.00")) {
                    orderdetail_yunfei.setText("+" + orderBean.getSendAmount());
                } else {
                    orderdetail_yunfei.setText("包邮");
                }
                if (orderBean.getTotalAmount() != null) {
                    orderdetail_shifukuan.setText("￥" + orderBean.getTotalAmount());
                } else {
                    orderdetail_shifukuan.setText("￥0.00");
                }

                List<ProductInfoBean> productInfo = orderBean.getProductInfo();
                // The adapter is attached only when there is at least one product, so an empty or
                // null list leaves the ListView without an adapter.
                if (null != productInfo && productInfo.size() > 0) {
                    orderDetailAdapter.setData(orderBean.getProductInfo());
                    orderdetail_list.setAdapter(orderDetailAdapter);
                    orderDetailAdapter.notifyDataSetChanged();
                }
                // The list is given a fixed height equal to all of its rows, starting from 10 px
                // of extra space. Example: three rows of 120 px and a 2 px divider give 10 + 360 +
                // 2 × 2 = 374 px.
                int totalHeight = 10;
                for (int i = 0, len = orderDetailAdapter.getCount(); i < len; i++) {
                    // Each row is inflated afresh with no recycled view, only to measure it; these
                    // views are never displayed.
                    View listItem = orderDetailAdapter.getView(i, null, orderdetail_list);
                    // A measure spec of 0 means UNSPECIFIED, so each row reports its natural
                    // height rather than one limited by the parent.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = orderdetail_list.getLayoutParams();
                // Dividers sit only between rows, so there is one fewer divider than there are
                // items.
                params.height = orderdetail_list.getDividerHeight() * (orderdetail_list.getCount() - 1) + totalHeight;
                orderdetail_list.setLayoutParams(params);
            }
            // Runs whatever the result, so the loading indicator is dismissed even when nothing
            // could be shown.
            DialogUtil.hideLoadingGif();
        }

        @Override
        protected OrderDetailJsonBean doInBackground(String... params) {
            // Runs on a background thread; params[0] is the URL that onCreate passed to execute.
            Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
            try {
                if (!Jsonstring.equals("") && Jsonstring.length() > 0) {
                    // Replaces the shared bean only when the reply is non-empty and parses
                    // successfully.
                    orderDetailJsonBean = gson.fromJson(Jsonstring, OrderDetailJsonBean.class);
                }
            } catch (Exception e) {
                // On a parse error the trace is printed and the bean is left as it was, either the
                // initial empty one or the last parsed one.
                e.printStackTrace();
            }
            return orderDetailJsonBean;
        }

    }

}
