/*
 * Shows the current user's auction list in pages and lets the user filter it, delete entries and
 * open their detail pages. ZcManageAsync fetches one page from a URL built from linkString,
 * appends the rows to auctionInfoBeans and advances page. Pulling up at the list end fetches the
 * next page. FlushList resets paging and reloads whenever the type buttons or either spinner
 * change the filters. FenleiTask fills both spinners, and the handler turns incoming messages into
 * navigation, a DeleteAsync request, or stopping the pull indicator. All tasks share the fields
 * exeString, Jsonstring, page and the flags, and each writes them from its own callbacks.
 */
package com.velrilin.zhuoke.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.adapter.ObjectViewAdapter;
import com.velrilin.zhuoke.adapter.ShZcManageItemAdapter;
import com.velrilin.zhuoke.bean.AuctionInfoBean;
import com.velrilin.zhuoke.bean.ObjectViewBean;
import com.velrilin.zhuoke.bean.ObjectViewJsonBean;
import com.velrilin.zhuoke.bean.ShZcManageJsonBean;
import com.velrilin.zhuoke.custom.LouisActivityBase;
import com.velrilin.zhuoke.custom.LouisApplication;
import com.velrilin.zhuoke.utils.DialogUtil;
import com.velrilin.zhuoke.utils.HttpUtil;
import com.velrilin.zhuoke.utils.LogUtil;
import com.velrilin.zhuoke.utils.NetWorkUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShZcManageActivity extends LouisActivityBase implements View.OnClickListener
{
	/**
	 * Set in onCreate. Used as the context for toasts and intents, and to reach handler from the
	 * pull-up listener.
	 */
	public static ShZcManageActivity instance;
	private ImageView sh_zcmanage_back_about;//返回
	private LinearLayout sh_zcmanage_layout_add;//添加转场信息
	private Button sh_zcmanage_paimai_btn,sh_zcmanage_miaopai_btn;
	private Spinner sh_zcmanage_fenlei_spinner,sh_zcmanage_state_spinner;//宝石分类下拉，状态下拉
	/**
	 * Held in a static field, so it refers to the list of the most recently created instance.
	 */
	private static PullToRefreshListView zcmanage_refresh_list;//转场列表
	private ListView sh_zcmanage_list;
	private ShZcManageItemAdapter adapter;//转场列表适配器
	private ObjectViewAdapter adapterFl,adapterZl;//分类下拉适配器，状态下拉适配器
	private List<AuctionInfoBean> auctionInfoBeans = new ArrayList<AuctionInfoBean>();
	private ShZcManageJsonBean zcManageJsonBean;//转场管理json实体
	public Gson gson;
	public String Jsonstring = "";
	/**
	 * Filled by MessageFormat as uid, type, page, category pcid, state pcid, pagesize. For
	 * example, uid 7, type "0", page 1, "-1", "-2" and 10 give
	 * "...uid=7&type=0&page=1&aucType=-1&aucState=-2&pagesize=10". Numbers are passed as strings
	 * so that MessageFormat does not group digits (1000 would otherwise become "1,000").
	 */
	private String linkString = ZLHomeActivity.webAppBaseUrl + "/MarketManage/AuctionListJs?uid={0}&type={1}&page={2}&aucType={3}&aucState={4}&pagesize={5}";//转场列表接口
	private String exeString = "";//执行连接
	/**
	 * Built when the activity is constructed, so it uses the UserID current at that moment.
	 */
	private String categoryString = ZLHomeActivity.webAppBaseUrl + "/Shop/ShuxingJs?uid="+LouisApplication.UserID;//分类下拉JSON
	private ObjectViewJsonBean categoryJsonBean = new ObjectViewJsonBean();//分类实体
	private List<ObjectViewBean> flList = new ArrayList<ObjectViewBean>();//分类列表
	private List<ObjectViewBean> ztList = new ArrayList<ObjectViewBean>();//状态列表
	/**
	 * Matches the pcid of the "所有" entry that initView puts at index 0 of flList.
	 */
	private String flPcidString = "-1";//默认分类全部
	/**
	 * Matches the pcid of the "所有" entry at index 0 of ztList.
	 */
	private String ztPcidString = "-2";//默认状态全部
	/**
	 * "0" is set by the paimai button and "1" by the miaopai button. It is sent as the type
	 * parameter.
	 */
	private String zctypeString = "0";//拍卖和秒拍标识
	/**
	 * Message codes handled by handler. The obj of the first three carries an auction ID.
	 */
	public static final int GOTOSHZCDETAILCODE = 0;
	public static final int GOTOZCDETAILCODE = 1;
	public static final int GOTODELETECODE = 2;
	private FenleiTask fenleiTask;
	private ZcManageAsync async;
	private String deleteString = ZLHomeActivity.webAppBaseUrl + "/MarketManage/DeleteAuctionJs?uid={0}&aucid={1}";//删除转场
	/**
	 * Set when a delete message arrives, then compared with each row's getID() once the server
	 * confirms the deletion.
	 */
	private String idsString;//转场ID
	private int pagesize = 10;//每页数量
	/**
	 * The next page to request. It only advances after a non-empty page has been appended.
	 */
	private int page = 1;//当前页码数，默认第一页
	/**
	 * True only for the first load after a reset, so the loading dialog is not shown on pull-up
	 * loads.
	 */
	private Boolean isShowMore = true;//是否显示加载框
	/**
	 * Becomes false when the server reports no next page or returns an empty page. Pull-up then
	 * stops requesting.
	 */
	private Boolean isHasMore = true;//服务器是否还有更多
	public static final int Not_HAVE_MORE_CODE = 10003;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sh_zcmanage);
		
		findViewById();
		initView();
		gson = new Gson();
		instance = this;
		
		// The first request uses page 1 with the default filters.
		exeString = MessageFormat.format(linkString,new String[]{LouisApplication.UserID+"",zctypeString,page+"",flPcidString,ztPcidString,pagesize+""});
		if(NetWorkUtil.isNetworkAvailable(getApplicationContext()))
		{
			auctionInfoBeans.clear();//防止集合数据重复，先进行清空
			async = new ZcManageAsync();
			async.execute(exeString);
			
			fenleiTask = new FenleiTask();
			fenleiTask.execute(categoryString);
		}
		
		// The adapter is attached before either task's onPostExecute runs, because those callbacks
		// are posted to the main thread after onCreate returns.
		adapter = new ShZcManageItemAdapter(getApplicationContext(), auctionInfoBeans);
		sh_zcmanage_list.setAdapter(adapter);
	}
	
	private void initView()
	{
		sh_zcmanage_back_about.setOnClickListener(this);
		sh_zcmanage_paimai_btn.setOnClickListener(this);
		sh_zcmanage_miaopai_btn.setOnClickListener(this);
		sh_zcmanage_layout_add.setOnClickListener(this);
		
		// Both lists start with an "all" entry at position 0, so the initial selection maps to the
		// default pcids. Server options are appended after it.
		flList.add(0, new ObjectViewBean("所有", -1));
		ztList.add(0, new ObjectViewBean("所有", -2));

		adapterZl = new ObjectViewAdapter(this, ztList);
		sh_zcmanage_state_spinner.setAdapter(adapterZl);
		sh_zcmanage_state_spinner.setSelection(0, true);
		
		adapterFl = new ObjectViewAdapter(this, flList);
		sh_zcmanage_fenlei_spinner.setAdapter(adapterFl);
		sh_zcmanage_fenlei_spinner.setSelection(0, true);
		sh_zcmanage_fenlei_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// The position indexes flList directly, since adapterFl displays that same list.
				flPcidString = String.valueOf(flList.get(position).getPcid());
				FlushList(zctypeString, flPcidString, ztPcidString);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		sh_zcmanage_state_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The same lookup as for the category spinner, using ztList.
				ztPcidString = String.valueOf(ztList.get(position).getPcid());
				FlushList(zctypeString, flPcidString, ztPcidString);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){}
		});
		
		////////////////////////////上拉加载更多/////////////////////////////
		zcmanage_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

			// Left empty because the mode is PULL_FROM_END, so only pull-up fires.
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				if(NetWorkUtil.isNetworkAvailable(getApplicationContext()))//有网络时执行
				{
					if(isHasMore)
					{
						// page already holds the next page to fetch, because onPostExecute
						// increments it after each appended page.
						ToastUtil.show(ShZcManageActivity.instance, "正在加载第"+page+"页！", 0);
						exeString = MessageFormat.format(linkString,new String[]{LouisApplication.UserID+"",zctypeString,page+"",flPcidString,ztPcidString,pagesize+""});
						async = new ZcManageAsync();
						async.execute(exeString);
					}
					else
					{
						ToastUtil.show(ShZcManageActivity.instance,"没有更多了!", 0);
						// Routed through the handler so that onRefreshComplete runs after this
						// callback returns and the pull indicator is released.
						instance.handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
					}
				}
				else
				{
					instance.handler.sendEmptyMessage(Not_HAVE_MORE_CODE);
				}
			}
		});
	}
	private void findViewById() 
	{
		sh_zcmanage_back_about = (ImageView) findViewById(R.id.sh_zcmanage_back_about);
		sh_zcmanage_paimai_btn = (Button) findViewById(R.id.sh_zcmanage_paimai_btn);
		sh_zcmanage_miaopai_btn = (Button) findViewById(R.id.sh_zcmanage_miaopai_btn);
		sh_zcmanage_fenlei_spinner = (Spinner) findViewById(R.id.sh_zcmanage_fenlei_spinner);
		sh_zcmanage_state_spinner = (Spinner) findViewById(R.id.sh_zcmanage_state_spinner);
		sh_zcmanage_layout_add = (LinearLayout) findViewById(R.id.sh_zcmanage_layout_add);
		zcmanage_refresh_list = (PullToRefreshListView) findViewById(R.id.zcmanage_refresh_list);
		// Only pulling from the end is enabled, which makes the widget a load-more trigger.
		zcmanage_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		sh_zcmanage_list = zcmanage_refresh_list.getRefreshableView();
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		//////底部导航/////////////////////
		case R.id.sh_footer_layout_gohome:
			goToHome();
			break;
		case R.id.sh_footer_layout_gobuyer:
			goToBuyer();
			break;
		case R.id.sh_footer_layout_goseller:
			goToSeller();
			this.finish();
			break;
		////////////卖家索引返回/////////////
		case R.id.sh_zcmanage_back_about:
			this.finish();
			goToSeller();
			break;
		////////////拍卖、秒拍///////////////
		case R.id.sh_zcmanage_paimai_btn:
			// Changes the type, swaps the highlighted button, then reloads from page 1 with the
			// current spinner filters.
			zctypeString = "0";
			sh_zcmanage_miaopai_btn.setBackgroundResource(0);
			sh_zcmanage_miaopai_btn.setTextColor(Color.BLACK);
			sh_zcmanage_paimai_btn.setTextColor(Color.RED);
			sh_zcmanage_paimai_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			
			FlushList(zctypeString, flPcidString, ztPcidString);
			break;
		case R.id.sh_zcmanage_miaopai_btn:
			zctypeString = "1";
			sh_zcmanage_paimai_btn.setBackgroundResource(0);
			sh_zcmanage_paimai_btn.setTextColor(Color.BLACK);
			sh_zcmanage_miaopai_btn.setTextColor(Color.RED);
			sh_zcmanage_miaopai_btn.setBackgroundResource(R.drawable.paimai_btn_focus);
			
			FlushList(zctypeString, flPcidString, ztPcidString);
			break;
		////////////添加转场信息///////////////
		case R.id.sh_zcmanage_layout_add:
			// Opens the modify page with Flag 0.
			goToZcAdd(0);
			break;
		}
	}
	
	/**
	 * 跳转添加转场信息页面
	 */
	private void goToZcAdd(int Flag)
	{
		Intent intent = new Intent();
		intent.setClass(instance, ShZcModifyActivity.class);
		intent.putExtra("Flag", Flag);
		startActivity(intent);
	}
	
	/**
	 * 根据条件筛选转场管理数据
	 * @param zctypeString2
	 * @param flPcidString2
	 * @param ztPcidString2
	 */
	private void FlushList(String zctypeString2, String flPcidString2, String ztPcidString2) 
	{
		//全局参数初始化并进行相应的处理
		// A load still running (the first one, or the one of the spinners' first selections) would
		// append its rows to the new list, so it is cancelled.
		if (async != null) {
			async.cancel(true);
		}
		// Clears the rows and resets the paging state so that the new filter starts from page 1
		// with the loading dialog. A fresh adapter is bound to the same list.
		auctionInfoBeans.clear();
		adapter = null;
		
		page = 1;
		isShowMore = true;
		isHasMore = true;
		adapter = new ShZcManageItemAdapter(this, auctionInfoBeans);
		sh_zcmanage_list.setAdapter(adapter);
		// Uses the varargs form of format. The result is the same as the array form in onCreate.
		exeString = MessageFormat.format(linkString,LouisApplication.UserID+"",zctypeString2,page+"",flPcidString2,ztPcidString2,pagesize+"");
		if(NetWorkUtil.isNetworkAvailable(getApplicationContext()))//有网络时执行
		{
			async = new ZcManageAsync();
			async.execute(exeString);
		}		
	}

	public void goToBuyer()
	{
		Intent intent = new Intent(this,YxqMemberActivity.class);
		startActivity(intent);
	}
	public void goToHome()
	{
		Intent intent = new Intent(this,ZLHomeActivity.class);
		startActivity(intent);
	}
	private void goToSeller()
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ShMemberIndexActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 转场管理异步加载
	 */
	class ZcManageAsync extends AsyncTask<String, Void, ShZcManageJsonBean>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Shows the dialog only on the first load after a reset.
			if(isShowMore)
			{
				DialogUtil.showLoadingGif(ShZcManageActivity.this, "");
			}
		}
		@Override
		protected ShZcManageJsonBean doInBackground(String... params) 
		{
			try 
			{
				// Jsonstring is a field that the other tasks also write.
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				zcManageJsonBean = gson.fromJson(Jsonstring,ShZcManageJsonBean.class);
			} catch (Exception e) 
			{
				e.printStackTrace();
				return null;
			}
			// On any failure this returns null, so nothing is appended and the page does not
			// advance.
			return zcManageJsonBean;
		}
		@Override
		protected void onPostExecute(ShZcManageJsonBean result)
		{
			super.onPostExecute(result);
			if(result!=null)
			{
				// Example: page 1 returns 10 rows with isNex true, so page becomes 2 and the next
				// pull requests page 2. If isNex is false, later pulls show "no more" instead.
				List<AuctionInfoBean> auction = result.getList();
				if(auction!=null&&auction.size()>0)
				{
					auctionInfoBeans.addAll(auction);
					page++;
					if(!result.getIsNex())
					{
						isHasMore = false;
					}
				}
				else
				{
					// An empty page stops further loading without advancing page.
					isHasMore = false;
				}
			}
			// Runs even when result is null, so the pull indicator is always released and the
			// dialog hidden.
			adapter.notifyDataSetChanged();
			zcmanage_refresh_list.onRefreshComplete();
			if(isShowMore)
			{
				isShowMore = false;
				DialogUtil.hideLoadingGif();
			}
		}
	}
	/**
	 * 删除转场
	 */
	private class DeleteAsync extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			DialogUtil.showLoadingGif(ShZcManageActivity.this, "正在删除，请稍候！");
		}
		@Override
		protected String doInBackground(String... params)
		{
			try 
			{
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				LogUtil.i("==sh==offerku==delete=="+Jsonstring);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return Jsonstring;
		}
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// An empty response skips all handling except hiding the dialog.
			if(!TextUtils.isEmpty(result))
			{
				JSONObject jsonObject;
				try 
				{
					jsonObject = new JSONObject(result);
					// A response without a boolean "flag" throws JSONException, which is caught,
					// so no toast appears.
					boolean jsonFlag = jsonObject.getBoolean("flag");
					if(jsonFlag)
					{
						if(!TextUtils.isEmpty(idsString)&&auctionInfoBeans!=null&&auctionInfoBeans.size()>0)
						{
							// Removes through the iterator to avoid
							// ConcurrentModificationException. Every row whose ID string equals
							// idsString is dropped.
							for(Iterator<AuctionInfoBean> iterator=auctionInfoBeans.iterator();iterator.hasNext();)
							{
								AuctionInfoBean offerSkuItem = iterator.next();
								if(idsString.equals(String.valueOf(offerSkuItem.getID())))
								{
									iterator.remove();
								}
							}
							adapter.notifyDataSetChanged();
							//重置listview高度
							int totalHeight = 0;
							int len = adapter.getCount();
							for (int i = 0; i < len; i++) {
								// adapter.getCount()返回数据项的数目
								View listItem = adapter.getView(i, null,sh_zcmanage_list);
								// 计算子项View 的宽高
								listItem.measure(0, 0);
								// 统计所有子项的总高度
								totalHeight += listItem.getMeasuredHeight();
							}

							ViewGroup.LayoutParams params = sh_zcmanage_list.getLayoutParams();

							params.height = Math.min(totalHeight+ (sh_zcmanage_list.getDividerHeight() * (sh_zcmanage_list.getCount() - 1)), ((View) sh_zcmanage_list.getParent()).getHeight());
							// listView.getDividerHeight()获取子项间分隔符占用的高度
							// params.height最后得到整个ListView完整显示需要的高度，但不超过其父布局的高度

							sh_zcmanage_list.setLayoutParams(params);
						}
						ToastUtil.show(getApplicationContext(), "删除成功！", 1);
					}
					else
					{
						ToastUtil.show(getApplicationContext(), "删除失败！", 1);
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
			// Hides the deletion dialog whatever the outcome was.
			DialogUtil.hideLoadingGif();
		}
	}
	
	/**
	 * 分类下拉异步加载
	 */
	public class FenleiTask extends AsyncTask<String, Void, ObjectViewJsonBean>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(ObjectViewJsonBean result) 
		{
			super.onPostExecute(result);
			if (result != null) 
			{
				List<ObjectViewBean> flListOb = result.getFllist();
				List<ObjectViewBean> ztListOb = result.getZtlist();
				// Server options are appended after the "all" entry, so position 0 keeps its
				// default pcid.
				if(flListOb!=null&&flListOb.size()>0)
				{
					flList.addAll(flListOb);
					adapterFl.notifyDataSetChanged();
				}
				if (ztListOb != null && ztListOb.size() > 0) 
				{
					ztList.addAll(ztListOb);
					adapterZl.notifyDataSetChanged();

				}
			}
			// Hides the shared loading dialog, which ZcManageAsync may have shown.
			DialogUtil.hideLoadingGif();
		}
		@Override
		protected ObjectViewJsonBean doInBackground(String... params) 
		{
			try 
			{
				Jsonstring = HttpUtil.doLouisPostBackStrWithLoginID(params[0]);
				// Parses only a non-empty response. Otherwise the previous categoryJsonBean is
				// returned, and it starts as an empty bean.
				if (Jsonstring != "" && Jsonstring.length() > 0) 
				{
					categoryJsonBean = gson.fromJson(Jsonstring,ObjectViewJsonBean.class);
				}
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			return categoryJsonBean;
		}
		
	}
	/**
	 * 消息处理机制
	 */
	public Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg)
		{
			String acid;
			switch (msg.what)
			{
			case GOTOSHZCDETAILCODE:
				acid = msg.obj.toString();
				goToShZcDetail(acid);
				break;
			case GOTOZCDETAILCODE:
				acid = msg.obj.toString();
				goToZcDetail(acid);
				break;
			case GOTODELETECODE:
				// Stored so that DeleteAsync can find the matching row after the server replies.
				idsString = msg.obj.toString();
				
				exeString = MessageFormat.format(deleteString, LouisApplication.UserID+"",idsString);
				LogUtil.i("==ids=="+exeString);
				// Without a network, the delete request is silently skipped.
				if(NetWorkUtil.isNetworkAvailable(getApplicationContext()))
				{
					DeleteAsync deleteAsync = new DeleteAsync();
					deleteAsync.execute(exeString);
				}
				break;
			////////////没有更多时，停止刷新//////////////////
			case Not_HAVE_MORE_CODE:
				// Ends the pull-up indicator when there is nothing to load or no network.
				zcmanage_refresh_list.onRefreshComplete();
				break;
			default:
				break;
			}
		}
		
	};
	/**
	 * 跳转转场详情
	 * @param acid
	 */
	private void goToZcDetail(String acid) 
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ZLZhuanChangDetailActivity.class);
		// The detail page receives the ID under the key "auctionid".
		intent.putExtra("auctionid", acid);
		startActivity(intent);		
	}
	/**
	 * 跳转转场完善信息页面
	 * @param acid
	 */
	private void goToShZcDetail(String acid) 
	{
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), ShZcDetailActivity.class);
		// Uses the same "auctionid" extra as goToZcDetail, but opens ShZcDetailActivity.
		intent.putExtra("auctionid", acid);
		startActivity(intent);
	}
}
