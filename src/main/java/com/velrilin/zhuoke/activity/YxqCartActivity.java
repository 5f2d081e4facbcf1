/*
 * Shows the user's shopping cart as an expandable list grouped by shop, with quantity edits,
 * deletion, select-all and checkout. On creation it resets the static selection state, wires the
 * views and runs CartTask, which fetches and parses the cart JSON, fills the adapter and expands
 * every group. The adapter talks back through two handlers: statusHandler keeps the select-all box
 * in step, and handler carries price totals, delete requests and plus/minus taps. Quantity changes
 * and deletes go out as Volley requests from static methods. Their callbacks reach the live screen
 * through the static instance, adapter, map, id and sum fields.
 */
package com.velrilin.zhuoke.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.Yxq_CartExpandableList_Adapter;
import com.velrilin.zhuoke.bean.CartModifyBackBean;
import com.velrilin.zhuoke.bean.OrderBackBean;
import com.velrilin.zhuoke.bean.ShoppingCartCompanyBean;
import com.velrilin.zhuoke.bean.ShoppingCartJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.tools.ActivityAnimTool;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisJsonObjectRequest4Params;
import com.velrilin.zhuoke.volley.LouisVolley;
import com.velrilin.zhuoke.volley.LouisVolleyErrorHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

public class YxqCartActivity extends LouisActivityBase implements View.OnClickListener{
	/**
	 * Set in onCreate; the static network callbacks use it for toasts, for restarting the screen
	 * and for posting to handler.
	 */
	public static YxqCartActivity instance;// 自身引用
	private ExpandableListView list;
	private TextView cart_price, cart_jiesuan,cart_modify;
    private CheckBox cart_qx;
	private ImageView cart_back_about;
	/**
	 * Raw text of the last cart response, written on the CartTask background thread.
	 */
	public String Jsonstring = "";
	/**
	 * "0" means nothing is selected and checkout refuses; otherwise the string is sent as the cid
	 * extra. Handler case 0 sets it from what the adapter reports.
	 */
	public static String ids="0";//选中的商品ID
	/**
	 * Static so the static ModifyCountCart callback can push count overrides into it; replaced on
	 * every save and by each new screen's onCreate.
	 */
	private static Yxq_CartExpandableList_Adapter yxq_CartExpandableList_Adapter;
	private Context mContext;
	private FinalBitmap fBitmap;
    /**
     * Starts as an empty bean and is what CartTask returns when the request throws or the response
     * is empty, so a failed fetch yields the previous or initial value.
     */
    private ShoppingCartJsonBean shoppingCartJsonBean = new ShoppingCartJsonBean();
    /**
     * Lowered around programmatic setChecked calls so the checkbox listener does not turn a sync
     * into a selectAll call.
     */
    private boolean updateAllCheckBox  = true;// 是否需要更新下方的全选CheckBox
    /**
     * f only chooses the loading text in CartTask; flag is what setEditMode receives.
     */
    private int f=0,flag=0;//用来判断是什么操作f等于1时 是编辑操作，等于0时就是 刷新操作 ,flag==1时 是编辑状态  flag==0 就是完成状态
    public static int count=0;//商品件数
    public static double amount=0;//总价
    /**
     * Set from the response count only when the cart list is non-empty; the edit toggle and
     * select-all do nothing while it is zero.
     */
    public static int allcount=0;//指某一家商铺的商品个数
	/**
	 * These what codes are posted to statusHandler, which the adapter receives at construction.
	 */
	public static final int ALL_SELECTED_CHECK = 0;
	public static final int NOT_ALL_SELECTED_CHECK = 1;
	public static final int UPDATE_ALL_CHECKBOX = 2;
	public static final int REQUEST_CODE_BACK_LOGIN_L = 10001;// 从登录界面返回
	/**结果通知  **/
	public static final int NOTICE_BTN_VISBILE = 100001;
	private static OrderBackBean orderBackBean = new OrderBackBean();
	private static CartModifyBackBean cartModifyBackBean = new CartModifyBackBean();
	public Gson gson;
	public int userid = LouisApplication.UserID;//用户ID
	public CartTask cartTask;
	/**
	 * Holds every quantity change since edit mode was entered, cleared on entering and on leaving
	 * edit mode, and handed whole to setCountOverrides after each successful modify.
	 */
	private static Map<String, String> map=new HashMap<String, String>(); //修改数量的参数付map集合此Map键为cartid内容为cartid+count
	/**
	 * id and sum are single slots, so when two modify requests overlap each response acts on the
	 * most recent change.
	 */
	private static String id = "0";//记录修改商品数量的ID
	private static int sum=0;//记录修改后的数量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yxq_cart);
	    this.gson = new Gson();
		Jsonstring="";
		ids="0";// 新的购物车界面未选中任何商品
		count=0;
		instance = this;
		mContext = this;
		findViewById();
		initView();
		// Built with statusHandler so the adapter can post the select-all codes back.
		yxq_CartExpandableList_Adapter = new Yxq_CartExpandableList_Adapter(this,statusHandler);
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			cartTask = new CartTask(); 
			cartTask.execute(InnerContacts.getcartinsertString+userid);
		}
	     fBitmap = FinalBitmap.create(this);// 初始化FinalBitmap模块
	     fBitmap.configLoadfailImage(R.drawable.noimage);// 设置加载失败的图片

	}
	private void initView() {
		cart_back_about.setOnClickListener(this);
		// With no network at creation, the cart is never loaded and checkout, edit and select-all
		// get no listeners, so only the back button responds.
		if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
			cart_jiesuan.setOnClickListener(this);
			cart_modify.setOnClickListener(this);
			list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					// Consuming the click stops groups from collapsing, keeping the expansion
					// CartTask applies after loading.
					return true;
				}
			});
			cart_qx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The allcount guard skips selectAll while the last load found no items.
					if (updateAllCheckBox && allcount>0) {
						Message msg = statusHandler.obtainMessage();
						msg.what = UPDATE_ALL_CHECKBOX;
						msg.obj = isChecked;
						statusHandler.sendMessage(msg);
					}
				}
			});
		}
	}

	private void findViewById() {
		list = (ExpandableListView) findViewById(R.id.list);
		cart_price = (TextView) findViewById(R.id.cart_price);
		cart_jiesuan = (TextView) findViewById(R.id.cart_jiesuan);
		cart_qx = (CheckBox) findViewById(R.id.cart_qx);//全选
		cart_back_about = (ImageView) findViewById(R.id.cart_back_about);
		cart_modify = (TextView) findViewById(R.id.cart_modify);

	}
    /**根据下方全选checkbox和字布局选中checkbox自动判断父节点是否要选中
     * 记一次状态
     */
    private  Handler statusHandler = new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    		switch (msg.what) {
				case ALL_SELECTED_CHECK:
					// setChecked calls the listener synchronously, so lowering the flag for just
					// this call stops the listener from sending UPDATE_ALL_CHECKBOX back.
					updateAllCheckBox = false;
					cart_qx.setChecked(true);
					updateAllCheckBox = true;
					break;
				case NOT_ALL_SELECTED_CHECK:
					updateAllCheckBox = false;
					cart_qx.setChecked(false);
					updateAllCheckBox = true;
					break;
				// msg.obj is the Boolean boxed by the checkbox listener; it goes through String to
				// reach selectAll.
				case UPDATE_ALL_CHECKBOX:
					((Yxq_CartExpandableList_Adapter)list.getExpandableListAdapter()).selectAll(Boolean.parseBoolean(String.valueOf(msg.obj)));
				
					break;
				default:
					break;
				}
	    	}
    };

    
  //更改购物车中商品数量
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The case comes from arg1; case 0 uses what as the item count, while cases 2 and 3
			// use what as the oid and arg2 as the current quantity.
			switch (msg.arg1) {
			case 0:
				// obj holds the total price, then the selected ids after the first comma;
				// "12.50,3,7" gives money "12.50" and ids "3,7". The string needs at least one
				// comma.
				String arString=msg.obj.toString();
				String[] arr=arString.split(",");
				String money = arString.substring(0, arr[0].length());
				ids = arString.substring(arr[0].length()+1, arString.length());
				count = msg.what;
				cart_price.setText(money);
				cart_jiesuan.setText("结算(" + count + ")");
				break;
			case 1:
				Delete(msg.obj.toString());
				break;
			case 2:
				// Minus: a quantity of 1 becomes 0, which SubOrAdd refuses with a toast.
				SubOrAdd(msg.obj.toString(),String.valueOf(msg.what),(msg.arg2-1));
				break;
			case 3:
				// Plus: quantity 2 is sent as 3.
				SubOrAdd(msg.obj.toString(),String.valueOf(msg.what),(msg.arg2+1));
				break;
			}
		}
	};
	
	
	
	//修改购物车商品数量
	public void SubOrAdd(String cartid,String oid,int count) {
		// A target of zero is refused before anything is recorded or sent.
		if (count ==0) {
			Toast.makeText(getApplicationContext(), "商品不能在减少了！", Toast.LENGTH_LONG)
					.show();
		} else {
			// Stored as "cartid,count"; cart 15 raised to 3 gives "15,3", and id and sum keep the
			// same pair for the response handler.
			map.remove(cartid);
			map.put(cartid,new StringBuilder(cartid).append(",").append(count).toString());
			id=cartid;  //商品ID
			sum=count;	//商品数量
			// The cart id goes straight after the base URL, followed by oid and the new count.
			final String url=InnerContacts.getcartmodifyString+cartid+"&oid="+oid+"&count="+count;
			ModifyCountCart(mContext, url);
		}
	}
	
	/***
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cart_back_about://返回
			finish();
			break;
		case R.id.cart_modify://编辑
			 // Toggling is ignored when the last load found an empty cart.
			 if (allcount>0) {
				if (flag == 0) {
					// Entering edit mode zeroes the shown total and the selection, so checkout
					// refuses until items are chosen again.
					flag=1;
					f=0;
                    map.clear();
					cart_modify.setText("保存");
					cart_price.setText("0.00");
					cart_jiesuan.setText("结算(0)");
					ids="0";
					yxq_CartExpandableList_Adapter.setEditMode(flag);
				} else {
					// Leaving edit mode swaps in a fresh adapter and reloads the cart, and f=1
					// gives the loading dialog its saving text. Each quantity was already sent by
					// SubOrAdd, so this step sends nothing itself.
					flag=0;
					f=1;
					map.clear();
                    cart_modify.setText("编辑");
					yxq_CartExpandableList_Adapter.setEditMode(flag);
					yxq_CartExpandableList_Adapter = null;
					yxq_CartExpandableList_Adapter = new Yxq_CartExpandableList_Adapter(this,statusHandler);
					if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
						cartTask = new CartTask(); 
						cartTask.execute(InnerContacts.getcartinsertString+userid);
					}
					
				}
			 }
			break;
        case R.id.cart_jiesuan://结算
			if (ids.equals("0")) {
				// The literal 1 equals Toast.LENGTH_LONG.
				Toast.makeText(getApplicationContext(), "请选择要结算的商品！", 1).show();
			}else {
				
				Intent intent = new Intent(this, YxqOrderInfoActivity.class);
				// The order screen receives the comma-joined ids reported through handler case 0.
				intent.putExtra("cid", ids);
				startActivity(intent);

			}
			break;
		}

	}

	/**
	 * 转去用户信息
	 */
	public void goToUserInfo() {
		Intent intent = new Intent(this, YxqMemberActivity.class);
		startActivity(intent);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
	}
	
	/**
	 * <p>描述：转去登录界面</p>
	 * @param toastcontent 提示内容
	 * @param requestcode 请求code
	 */
	public void goToLoginAtyWithStr(String toastcontent,int requestcode){
		ToastUtil.showShort(this, toastcontent);
		LogUtil.i(toastcontent);
		goToLoginAtyForResult(requestcode);
	}
	
	/**
	 * 转去登录界面
	 * @param requestCode
	 */
	public void goToLoginAtyForResult(int requestCode) {
		final Intent intent=new Intent(this, ZLLoginActivity.class);
		// The result comes back to onActivityResult under the same requestCode.
		startActivityForResult(intent, requestCode);
		ActivityAnimTool.setAnim(this, ActivityAnimTool.YOU_2_ZUO_HUA_RU_IOS_MAN_FAST);
		LogUtil.i("louis==app==goToLoginAtyForResult==requestCode:"+requestCode);
	}
	
	/** 界面返回时的回调 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is Activity.RESULT_CANCELED, so a cancelled login is ignored; a returning login is
		// only logged.
		if (resultCode != 0) {
			switch (requestCode) {
			case REQUEST_CODE_BACK_LOGIN_L:
				LogUtil.i("louis==app==REQUEST_CODE_BACK_LOGIN_L");
				break;
			}
		}


	}

    


	/**
	 * 请求数据
	 */
	public class CartTask extends AsyncTask<String, Void, ShoppingCartJsonBean> {

		@Override
		protected void onPreExecute() {// 然后预先显示正在加载中
			if (f==1) {
				DialogUtil.showLoadingGif(YxqCartActivity.this, "正在保存中");
			} else {
				DialogUtil.showLoadingGif(YxqCartActivity.this, "");
			}
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ShoppingCartJsonBean result) {// 请求完毕后会执行
	
			super.onPostExecute(result);
			List<ShoppingCartCompanyBean> shoppingbean = new ArrayList<ShoppingCartCompanyBean>();
			// A null result or an empty list leaves the old adapter data and allcount as they
			// were; the dialog is hidden either way.
			shoppingbean = result == null ? null : result.getList();
			if (shoppingbean != null && shoppingbean.size() > 0) {
				// The response count must be numeric, or parseInt throws here on the main thread.
				allcount=Integer.parseInt(result.getCount());
				yxq_CartExpandableList_Adapter.setData(shoppingbean);
				// setAdapter runs on every load because saving replaces the adapter object.
				list.setAdapter(yxq_CartExpandableList_Adapter);
				// 更新适配器中的数据
				yxq_CartExpandableList_Adapter.notifyDataSetChanged();
				for (int i = 0; i < yxq_CartExpandableList_Adapter.getGroupCount(); i++) {// 初始时展开所有列表
					list.expandGroup(i);
				}
				list.setGroupIndicator(null);// 去掉分组指示器
				list.setDivider(null);
			}
			DialogUtil.hideLoadingGif();
		}

		@Override
		protected ShoppingCartJsonBean doInBackground(String... params) {

			try {
				// Runs off the main thread; any exception is printed, and the field's previous
				// value is returned.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				if (Jsonstring != "" && Jsonstring.length() > 0) {
					LogUtil.i(Jsonstring);
					shoppingCartJsonBean = gson.fromJson(Jsonstring,ShoppingCartJsonBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return shoppingCartJsonBean;
		}
	}

    /**
     * 
     * @param cartid 删除购物车商品 传递 ids
     */
	public void Delete(final String cartid) {
		// Only the positive button sends the request; cancel just closes the dialog.
		new AlertDialog.Builder(this)
		.setTitle("确认删除吗?")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				DeleteCart(mContext,cartid);
			}
		})
		.setNegativeButton("取消", null)
		.show();
	}
	/** 删除购物车商品  网络请求
	 * @param mContext
	 * @param cartid 传递  ids
	 */
	public static void DeleteCart(Context mContext, String cartid) {

		// The params map is sent empty; the cart id travels in the URL.
		Map<String, String> params = new HashMap<String, String>();
		String urlString=InnerContacts.getcartdeleteString+cartid;
        LouisJsonObjectRequest4Params mJsonObjectRequest4Params = new LouisJsonObjectRequest4Params(urlString,
                                                new Response.Listener<JSONObject>() {
             @Override
                     public void onResponse(JSONObject response) {
                                Log.d("TAG", response.toString());
                               String jsonStr = response.toString();
                               orderBackBean=  new Gson().fromJson(jsonStr, OrderBackBean.class);
                               String code = orderBackBean.getFlag();
                               DialogUtil.hideLoadingGif();
                               // On success the screen restarts itself, and the new screen's
                               // onCreate replaces instance and the static adapter and reloads the
                               // cart.
                               if ("true".equals(code)) {
                            	   ToastUtil.showShort(instance, "删除成功!");
								   Intent intent = new Intent(instance, YxqCartActivity.class);
								   instance.startActivity(intent);
								   instance.finish();
                               } else {
                            	   ToastUtil.showShort(instance, "删除失败!");
                               }
                                 System.out.println("LOUIS==QQQ=="+jsonStr);
                               
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

								   error.printStackTrace();
								   LouisVolleyErrorHelper.doErrorShow(mContext,error);
								if (instance!=null) {
									// NOTICE_BTN_VISBILE goes to handler, whose switch reads arg1;
									// arg1 carries the same value, so no case runs.
									instance.handler.obtainMessage(NOTICE_BTN_VISBILE, NOTICE_BTN_VISBILE, 0).sendToTarget();
								}
                               }
                        }, params);

        // Besides the timeout, the policy allows one retry, after which the error listener runs.
        mJsonObjectRequest4Params
                .setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));// 超时时间为20秒
        LouisVolley.addToRequestQueue(mJsonObjectRequest4Params);
	}
	/** 编辑购物车中数量
	 * @param mContext
	 * @param url 编辑购物车商品 
	 */
	public static void ModifyCountCart(Context mContext, String url) {

		// Same request shape as DeleteCart, but the full URL with oid and count comes from
		// SubOrAdd.
		Map<String, String> params = new HashMap<String, String>();
        LouisJsonObjectRequest4Params mJsonObjectRequest4Params = new LouisJsonObjectRequest4Params(url,
                                                new Response.Listener<JSONObject>() {
             @Override
                     public void onResponse(JSONObject response) {
                                Log.d("TAG", response.toString());
                               String jsonStr = response.toString();
                               cartModifyBackBean=  new Gson().fromJson(jsonStr, CartModifyBackBean.class);
                               String code = cartModifyBackBean.getFlag();
                               DialogUtil.hideLoadingGif();
                               // The whole map, with earlier changes from this edit session, goes
                               // to the adapter so every shown count matches what was accepted.
                               if ("true".equals(code)) {
                           		yxq_CartExpandableList_Adapter.setCountOverrides(map);//计件恢复
                               } else {
                           		// On refusal the entry for the latest change is rewritten to one
                           		// less than requested, so a raise to 5 is stored as 4; the adapter
                           		// is not refreshed in this branch.
                           		map.remove(id);
								map.put(id, new StringBuilder(id).append(",")
										.append((sum-1)).toString());
                            	   ToastUtil.showShort(instance,"库存不足!" );
                            	   
                               }
                                 System.out.println("LOUIS==QQQ=="+jsonStr);
                               
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

								   error.printStackTrace();
								   LouisVolleyErrorHelper.doErrorShow(mContext,error);
								// On a network error the map keeps the count recorded in SubOrAdd,
								// since only the response branches change it.
								if (instance!=null) {
									instance.handler.obtainMessage(NOTICE_BTN_VISBILE, NOTICE_BTN_VISBILE, 0).sendToTarget();
								}
                               }
                        }, params);

        mJsonObjectRequest4Params
                .setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1.0f));// 超时时间为20秒
        LouisVolley.addToRequestQueue(mJsonObjectRequest4Params);
	}
}
