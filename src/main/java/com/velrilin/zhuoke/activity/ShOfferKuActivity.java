/*
 * Shows a paged list of offer rows for the logged-in user, in one of two modes. Without an auction
 * id it is the user's own list, with search, bulk delete and add; when the intent's auctionid is
 * greater than 0, the checked rows are submitted to that auction instead. onCreate picks the mode
 * and starts the first OfferKuAsync load. Each pull-up loads the current page, and onPostExecute
 * appends its rows, advances page and clears isHasMore once the server reports no next page.
 * Static fields (instance, auctionid, name, insertsString) let the static Volley submit callback
 * reach this screen.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ShOfferKuItemAdapter;
import com.velrilin.zhuoke.bean.OrderBackBean;
import com.velrilin.zhuoke.bean.ShOfferKuJsBean;
import com.velrilin.zhuoke.bean.ShOfferKuJson;
import com.velrilin.zhuoke.bean.ShZcOfferJsonBean;
import com.velrilin.zhuoke.custom.ClearEditText;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.info.InnerContacts;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;
import com.velrilin.zhuoke.volley.LouisVolley;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*同行供货库列表页面*/
public class ShOfferKuActivity extends LouisActivityBase implements View.OnClickListener {
   private ImageView sh_offerKu_back_about;
   private ClearEditText sh_offerku_search_edit;/*搜索框*/
   private Button sh_offerku_search_button;/*搜索按钮*/
   private CheckBox radioAll;/*全选*/
   private Button sh_offerku_delete_button;/*批量删除*/
   private Button sh_offerku_insert_button;/*新增*/
   
   /*列表适配器*/
   private ShOfferKuItemAdapter adapter;
   /**
    * The one row list shared with the adapter: loads append to it, a search clears it and a delete
    * removes items from it, each followed by notifyDataSetChanged.
    */
   private List<ShOfferKuJsBean> offerKuJsBeans=new ArrayList<ShOfferKuJsBean>();
   public Gson gson;
   /**
    * Overwritten on the background thread by every successful load, so it only ever holds the
    * latest page.
    */
   private ShOfferKuJson offerKuJson=new ShOfferKuJson();
   private OfferKuAsync async;
   public String Jsonstring="";
   /**
    * Placeholders are {0} user id, {1} page, {2} offerType, {3} pcid, {4} search words and {5}
    * page size, and every caller passes -1 for offerType and pcid. Numbers are passed through
    * String.valueOf so MessageFormat does not add grouping separators. For example, user 5 on page
    * 2 with no search gives uid=5&page=2&offerType=-1&pcid=-1&q=&pagesize=20.
    */
   private String linkString=ZLHomeActivity.webAppBaseUrl+"/Market/GoodsListJs?uid={0}&page={1}&offerType={2}&pcid={3}&q={4}&pagesize={5}";
   /**
    * Holds the last URL built; the delete dialog's button reads it when pressed, so the delete URL
    * has to be built just before the dialog is shown.
    */
   private String exeString="";
   /** The searched words (URL-encoded), which the next pages keep. */
   private String q="";
   /**
    * Chooses which seller screen goToSeller opens; onCreate forces it to true in auction mode.
    */
   private boolean flag=false;
   private static PullToRefreshListView shoffer_refresh_list;
   private ListView listOffer;
   /*删除接口地址*/
   private String deleteString=ZLHomeActivity.webAppBaseUrl+"/MarketManage/DeleteOffersJs?uid={0}&ids={1}";
   /**
    * Keeps the IDs sent by the last delete so DeleteAsync can drop the same rows locally after the
    * server confirms.
    */
   private String idsString;
   private int IsOrgan=0;
   private ShZcOfferJsonBean shZcOfferJsonBean=new ShZcOfferJsonBean();
   Map<Integer, Boolean> map;
   
   /**
    * Static so the static ZcOfferTijiao callback can pass them on; each onCreate overwrites them
    * from the intent.
    */
   private static int auctionid=0;
   private static String name="";
   private static OrderBackBean orderBackBean=new OrderBackBean();
   /**
    * Set in onCreate; the pull-up listener and the static submit callback use it for toasts, the
    * handler and starting or finishing the screen.
    */
   public static ShOfferKuActivity instance=null;
   /**
    * Built in onCreate with user and auction only, then rebuilt by goToInsert with the checked ids
    * before each submit.
    */
   private static String insertsString;
   private Context mContext;
   public static final int NOTICE_BTN_VISBILE = 100001;
   
   private int pagesize=20;
   /**
    * Next page to request; starts at 1 and grows only when a load returns rows.
    */
   private int page=1;
   /**
    * The loading dialog is shown only until the first load finishes, after which onPostExecute
    * sets this to false, so later pages and searches load without it.
    */
   private Boolean isShowMore=true;
   /**
    * Cleared when the server reports no next page; a new search sets it back to true.
    */
   private Boolean isHasMore=true;
   
   @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_sh_offerku);
	// Must run before initView, which attaches listeners to the views found here.
	findViewById();
	initView();
	 instance = this;
	 Intent intent=getIntent();
	 flag=intent.getBooleanExtra("flag", false);
	 IsOrgan=intent.getIntExtra("IsOrgan", 0);
	 auctionid=intent.getIntExtra("auctionid", 0);
	 name=intent.getStringExtra("name");
	 insertsString=InnerContacts.getshzcofferaddString+LouisApplication.UserID+"&aucid="+auctionid;
	 
	 gson=new Gson();
	 if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
		// Auction mode: the delete button is blanked and made unclickable, and the insert button,
		// labelled 确定, submits the checked rows. Note this URL takes page and page size first,
		// then user and auction id.
		if (auctionid>0) {
			flag=true;
			sh_offerku_delete_button.setText("");
			sh_offerku_delete_button.setBackgroundResource(0);
			sh_offerku_delete_button.setClickable(false);
			sh_offerku_insert_button.setText("确定");
			exeString=MessageFormat.format(InnerContacts.getshzcofferxzString, String.valueOf(page),String.valueOf(pagesize),String.valueOf(LouisApplication.UserID),String.valueOf(auctionid));
			async=new OfferKuAsync();
			async.execute(exeString);
			
		}else {
			sh_offerku_delete_button.setText("批量删除");
			sh_offerku_delete_button.setBackgroundResource(R.color.red);
			sh_offerku_delete_button.setClickable(true);
			sh_offerku_insert_button.setText("新增");
			// The first load has no search words, so {4} is empty.
			exeString=MessageFormat.format(linkString, String.valueOf(LouisApplication.UserID),String.valueOf(page),String.valueOf(-1),String.valueOf(-1),"",String.valueOf(pagesize));
			async=new OfferKuAsync();
			async.execute(exeString);
		}
	}
	// The adapter is created after execute, but onPostExecute runs later on the main thread, so it
	// exists by the time rows arrive.
	adapter=new ShOfferKuItemAdapter(getApplicationContext(), offerKuJsBeans);
	listOffer.setAdapter(adapter);
	 
}

   private void initView() {

	sh_offerKu_back_about.setOnClickListener(this);
	sh_offerku_search_button.setOnClickListener(this);
	sh_offerku_delete_button.setOnClickListener(this);
	sh_offerku_insert_button.setOnClickListener(this);
	   // Checking the box selects every row through the adapter and unchecking clears every
	   // selection.
	   radioAll.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (radioAll.isChecked()) {
					selectAll();
				}else {
					disSelectAll();
				}
				
			}
	    });
	   
	   // Pull-down does nothing; the PULL_FROM_END mode set in findViewById means only pull-up is
	   // offered.
	   shoffer_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (isHasMore) {
					// The page shown is the one about to be requested.
					ToastUtil.show(instance, "正在加载第"+page+"页！", Toast.LENGTH_SHORT);
					// auctionid 0 reloads the seller's own list, and any other value reloads the
					// auction list. This uses the same URLs as onCreate with the current page (and the search words).
					switch (auctionid) {
					case 0:
						if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
							exeString=MessageFormat.format(linkString, String.valueOf(LouisApplication.UserID),
									String.valueOf(page),String.valueOf(-1),String.valueOf(-1),q,String.valueOf(pagesize));
						async=new OfferKuAsync();
						async.execute(exeString);
						} else {
							// Without network the message only ends the refresh animation; page is
							// unchanged, so a later pull retries the same page.
							instance.handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
						}
						
						break;

					default:
						if (NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
							exeString=MessageFormat.format(InnerContacts.getshzcofferxzString, String.valueOf(page),String.valueOf(pagesize),String.valueOf(LouisApplication.UserID),String.valueOf(auctionid));
							async=new OfferKuAsync();
							async.execute(exeString);
						} else {
							instance.handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
						}
						
						break;
					}
					
				}else {
					ToastUtil.show(instance, "没有更多了!", Toast.LENGTH_SHORT);
					instance.handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
				}
				
			}
	     });
}

   private void findViewById() {
	
	sh_offerKu_back_about=(ImageView) findViewById(R.id.sh_offerKu_back_about);
	sh_offerku_search_edit=(ClearEditText) findViewById(R.id.sh_offerku_search_edit);
	sh_offerku_search_button=(Button) findViewById(R.id.sh_offerku_search_button);
	radioAll=(CheckBox) findViewById(R.id.radioAll);
	sh_offerku_delete_button=(Button) findViewById(R.id.sh_offerku_delete_button);
	sh_offerku_insert_button=(Button) findViewById(R.id.sh_offerku_insert_button);
	shoffer_refresh_list=(PullToRefreshListView) findViewById(R.id.shoffer_refresh_list);
	// Only pulling past the end of the list triggers a load.
	shoffer_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	listOffer=shoffer_refresh_list.getRefreshableView();
}

@Override
protected void onResume() {

	super.onResume();
}

/**
 * An AsyncTask instance can run once, which is why every load creates a new OfferKuAsync.
 */
public class OfferKuAsync extends AsyncTask<String, Void, ShOfferKuJson>{

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isShowMore) {
			DialogUtil.showLoadingGif(ShOfferKuActivity.this,"");
		}
	}

	@Override
	protected ShOfferKuJson doInBackground(String... params) {

		try {
			// If this returns null, equals throws, the catch handles it and null is returned.
			Jsonstring=HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
			if (!Jsonstring.equals("")&&Jsonstring.length()>0) {
				// The result is parsed into the shared offerKuJson field and returned. On an empty
				// body or an exception, null is returned, so a failed request adds no rows.
				offerKuJson=gson.fromJson(Jsonstring, ShOfferKuJson.class);
				return offerKuJson;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}

	@Override
	protected void onPostExecute(ShOfferKuJson result) {
		super.onPostExecute(result);
		// A null result (empty body or error) adds nothing but still ends the refresh and hides
		// the dialog below.
		if (result!=null) {
			List<ShOfferKuJsBean> offerKu=result.getList();
			if (offerKu!=null&&offerKu.size()>0) {
					// Rows are appended; a search empties the list first.
					offerKuJsBeans.addAll(offerKu);
					adapter.tz(offerKuJsBeans);
					// Example: page 1 returns 20 rows with isNex true, so page becomes 2 and the
					// next pull asks for page 2. If isNex is false, isHasMore turns false and
					// later pulls only toast.
					page++;
					if (!result.isIsNex()) {
						isHasMore=false;
					}
				
				adapter.notifyDataSetChanged();
			}
		}
		// Runs in every case so the pull-up indicator never stays spinning.
		shoffer_refresh_list.onRefreshComplete();
		if (isShowMore) {
			isShowMore = false;
			DialogUtil.hideLoadingGif();
		}
		
	}
	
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
	case R.id.sh_footer_layout_goseller:
		goToSeller();
		finish();
		break;
	// The back arrow behaves like the seller footer: open the seller screen and close this one.
	case R.id.sh_offerKu_back_about:
		goToSeller();
		finish();
		break;
	case R.id.sh_offerku_search_button:
		String qString=sh_offerku_search_edit.getText().toString();
		// Empty text only shows a toast and keeps the current list and paging.
		if (!TextUtils.isEmpty(qString)) {
			if (async!=null&&async.getStatus()==AsyncTask.Status.RUNNING) {
				// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the old load
				// cannot append its rows to the new search results.
				async.cancel(true);
			}
			// A search starts over at page 1 with the rows of the search alone.
			page=1;
			isHasMore=true;
			offerKuJsBeans.clear();
			adapter.notifyDataSetChanged();
			// Encoded so spaces and non-ASCII words survive in the query string, for example "a b"
			// becomes "a+b"; later pull-ups reuse this value.
			q=URLEncoder.encode(qString);
			// Page is literal 1 here; after this load succeeds, page becomes 2.
			exeString=MessageFormat.format(linkString, String.valueOf(LouisApplication.UserID),String.valueOf(1),String.valueOf(-1),String.valueOf(-1),q,String.valueOf(pagesize));
			async=new OfferKuAsync();
			async.execute(exeString);
		}else {
			ToastUtil.show(getBaseContext(), "搜索内容不能为空", 1);
		}
		
		break;
	case R.id.sh_offerku_delete_button:
		idsString=getSelectIds();
		// The URL is built now but sent only if the dialog's confirm button is pressed.
		exeString=MessageFormat.format(deleteString, String.valueOf(LouisApplication.UserID),idsString);
		LogUtil.i("==ids=="+exeString);
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
         builder.setTitle("确认删除吗?")
         .setIcon(android.R.drawable.ic_dialog_info)
         .setPositiveButton("确定",new break_but_listener())
         .setNegativeButton("取消", null)
         .show();
         
		break;
	case R.id.sh_offerku_insert_button:
		goToInsert(0, 0);
		break;
	default:
		break;
	}
	
	
}
/**
 * Confirm handler for the delete dialog: runs DeleteAsync on exeString as built by the delete
 * button.
 */
private class break_but_listener implements android.content.DialogInterface.OnClickListener{
    @Override  
    public void onClick(DialogInterface dialog, int which) {

    	DeleteAsync deleteAsync=new DeleteAsync();
    	deleteAsync.execute(exeString);
    	
    
    }
     
}

   public void goToBuyer(){
   	
       Intent intent=new Intent(this,YxqMemberActivity.class);
       startActivity(intent);
   }
   
   public void goToHome(){
       Intent intent=new Intent(this,ZLHomeActivity.class);
       startActivity(intent);
   }

	/**
	 * flag true opens ShMemberIndexActivity, otherwise ShMemberIndexMfActivity; the caller decides
	 * whether to finish.
	 */
	private void goToSeller() {
		Intent intent=new Intent();
		if (flag) {
			intent.setClass(getApplicationContext(), ShMemberIndexActivity.class);
		}else {
			intent.setClass(getApplicationContext(), ShMemberIndexMfActivity.class);
		}
		
		startActivity(intent);
		
	}
	
	   public void selectAll(){
	    	adapter.selectAll();
	    }
	   public void disSelectAll(){
	    	adapter.disSelectAll();
	    }
	    public void switchSelect(){
	    	adapter.switchSelect();
	    }
	    public String getSelectIds(){
	    	return adapter.getSelectIds();
	    }
	    /**
	     * In list mode i and f become the "id" and "flag" extras of the detail screen: the insert
	     * button passes 0, 0 and handler message 1 passes its arg1 and 1. In auction mode both are
	     * ignored; at least one checked row is required, and the checked ids are appended to
	     * insertsString before submitting.
	     */
	    public void goToInsert(int i,int f){
			if (auctionid==0) {
				Intent intent=new Intent();
		    	intent.setClass(this, ShOfferDetailActivity.class);
		    	
		    	intent.putExtra("id", i);
		    	intent.putExtra("flag", f);
		    	intent.putExtra("IsOrgan", IsOrgan);
		    	startActivity(intent);
			}else {
				
				if (getSelectIds().equals("")) {
					ToastUtil.show(getBaseContext(), "请选择商品！", Toast.LENGTH_LONG);
					
				}else {
					insertsString=InnerContacts.getshzcofferaddString+LouisApplication.UserID+"&aucid="+auctionid+"&ids="+getSelectIds();
					 // The POST body is this empty map; the user, auction and ids travel in the
					 // URL query.
					 Map<String, String> params=new HashMap<String, String>();
					 ZcOfferTijiao(mContext, params);
					
				}
				
				
			}
	    	
	    }
	    
	    /**
	     * 将选中同行供货库商品加入拍卖供货
	     */
	    public  static void ZcOfferTijiao(Context mContext, final Map<String, String> params) {
	        StringRequest mStringRequest4Params = new StringRequest(Request.Method.POST, insertsString, new Response.Listener<String>() {
	            @Override
	            public void onResponse(String response) {
	                Log.d("TAG", response);

	                // A body that is not valid JSON, or one without a flag, counts as a failure.
	                String flag = null;
	                try {
	                    orderBackBean = new Gson().fromJson(response, OrderBackBean.class);
	                    // The flag stays null if parsing throws or the body parses to null, and a
	                    // null flag goes to the failure toast.
	                    flag = orderBackBean == null ? null : orderBackBean.getFlag();
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	                DialogUtil.hideLoadingGif();
	                // Success opens a new ShZcOfferActivity with the auction id and name, then
	                // finishes this screen and the screen ShZcOfferActivity.instance refers to.
	                if (flag != null && flag.contains("true")) {
	                    ToastUtil.showShort(instance, "添加成功!");
	                    Intent intent=new Intent(instance, ShZcOfferActivity.class);
	                    intent.putExtra("auctionid", auctionid);
	                    intent.putExtra("name", name);
	                    instance.startActivity(intent);
	                    instance.finish();
	                    ShZcOfferActivity.instance.finish();
	                } else {
	                    ToastUtil.showShort(instance, "添加失败!");
	                }

	            }
	        }, new Response.ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError error) {
	                error.printStackTrace();
	                // On a network or server error only a message is posted to the handler; no
	                // toast is shown.
	                if(instance!=null){
	                    instance.handler.sendEmptyMessage(NOTICE_BTN_VISBILE);
	                }

	            }
	        }) {
	            @Override
	            protected Map<String, String> getParams() throws AuthFailureError {
	                return params;
	            }
	        };
	        // 20000 ms timeout, one retry, backoff multiplier 1.0.
	        mStringRequest4Params.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
	        LouisVolley.addToRequestQueue(mStringRequest4Params);
	    }
	    
	    
	    /**
	     * Posts the delete URL, and on a confirmed flag removes the deleted rows from the shared
	     * list without reloading.
	     */
	    private class DeleteAsync extends AsyncTask<String, Void, String>{

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				DialogUtil.showLoadingGif(ShOfferKuActivity.this,"正在删除，请稍候！");
			}

			@Override
			protected String doInBackground(String... params) {
				
					Jsonstring=HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
					LogUtil.i("==sh==offerku==delete=="+Jsonstring);
				return Jsonstring;
				
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject object=new JSONObject(result);
						boolean jsonFlag=object.getBoolean("flag");
						if (jsonFlag) {
							// Rows are removed only when the request carried ids and there are
							// rows to check.
							if (!TextUtils.isEmpty(idsString)&&offerKuJsBeans!=null&&offerKuJsBeans.size()>0) {
								Iterator<ShOfferKuJsBean> iterator = offerKuJsBeans.iterator();
								while(iterator.hasNext()){
									ShOfferKuJsBean item = iterator.next();
								    // Both sides are wrapped in commas so ID 1 does not match 12:
								    // for idsString "3,12" the search string is ",3,12,", where
								    // ",12," is found and ",1," is not. The iterator's remove
								    // avoids a ConcurrentModificationException.
								    if(("," + idsString + ",").indexOf("," + item.getID() + ",")>-1){
								    	iterator.remove();
								    }
								}
								
								adapter.notifyDataSetChanged();
								// Sets the list height to the sum of every row's measured height
								// plus the dividers between rows. For example, 3 rows of 100 px
								// with a 2 px divider give 300 + 2 * 2 = 304.
								int totalHeight = 0;
				                int len = adapter.getCount();//listAdapter.getCount()返回数据项的数目
				                for (int i = 0; i <len; i++) {
				                	View listItem = adapter.getView(i,null,listOffer);
				                    // measure(0, 0) passes UNSPECIFIED specs, so each row reports
				                    // its natural size.
				                    listItem.measure(0, 0);
				                    //计算子项View 的宽高
				                    totalHeight += listItem.getMeasuredHeight();
				                    //统计所有子项的总高度
				                }
				                ViewGroup.LayoutParams params2 = listOffer.getLayoutParams();
				                params2.height = totalHeight+ (listOffer.getDividerHeight() * (listOffer.getCount() - 1));
				                listOffer.setLayoutParams(params2);
								
							}
							
							ToastUtil.show(getApplicationContext(), "删除成功！", Toast.LENGTH_LONG);
						}else {
							ToastUtil.show(getApplicationContext(), "删除失败！", Toast.LENGTH_LONG);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				DialogUtil.hideLoadingGif();
			}
	    	
	    }
	    
	    /** 处理handler **/
	    public Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case Not_HAVE_MORE_CODE:
	                	// Ends the pull-up animation when there is no network or no further page.
	                	shoffer_refresh_list.onRefreshComplete();
	                	break;	
					
	                case 1:
				    	// Opens the detail screen for the row id in arg1, with flag 1.
				    	goToInsert(msg.arg1,1);
						break;
					
	                default:
	                    break;
	            }
	        }
	    };
	    
	   /**
	    * What code posted to the handler to end the refresh without loading.
	    */
	   public static final int Not_HAVE_MORE_CODE=10003;
	   
}
