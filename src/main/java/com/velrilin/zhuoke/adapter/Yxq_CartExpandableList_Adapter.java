/*
 * Backs an expandable list of cart items grouped by company, and keeps a running selection: total
 * price, total item count and a comma-joined cart-ID string. Each child row's checkbox click
 * records the row in hasChecked and list_num, which are keyed by a one-entry {group→child} map. It
 * then adjusts scount, asks select to report all-or-not-all through statusHandler, and posts the
 * new sum and IDs to YxqCartActivity's static handler. The delete, decrease and increase buttons
 * only post messages tagged arg1 1, 2 and 3. setData must run before the list is shown, because
 * list starts null.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.YxqCartActivity;
import com.velrilin.zhuoke.bean.ShoppingCartBean;
import com.velrilin.zhuoke.bean.ShoppingCartCompanyBean;
import com.velrilin.zhuoke.utils.StringUtil;
import com.velrilin.zhuoke.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class Yxq_CartExpandableList_Adapter extends BaseExpandableListAdapter {	

	private Context context;
	
	private LayoutInflater layoutInflater;
	
	private List<ShoppingCartCompanyBean> list = null;
	
	/**
	 * Keys are fresh one-entry maps {group→child}; HashMap equality compares contents, so a map
	 * built later for the same pair finds the same entry, and a row's state survives view
	 * recycling. A row that is present counts as checked.
	 */
	private HashMap<Map<Integer ,Integer>, Boolean> hasChecked;
	
	/**
	 * Uses the same keys as hasChecked and stores 1 for each checked row; the value is read back
	 * on uncheck and passed to getTotal.
	 */
	private HashMap<Map<Integer ,Integer>, Integer> list_num;
	
	/**
	 * Sum of the price field of every checked row (not multiplied by count); getTotal never lets
	 * it drop below zero.
	 */
	public double total = 0 ;
	
	/**
	 * Adds each checked row's getCount, so it is the number of items rather than the number of
	 * rows.
	 */
	public int total_num = 0;
	
	/**
	 * Starts as "0", and each check appends ",cartID"; the string is sent to the activity after
	 * the formatted amount.
	 */
	public String ids = "0";
	
	private Handler statusHandler = null;
	
	private FinalBitmap fBitmap;//加载网络图片
	
	private Map<String, String> countOverrides = new HashMap<String,String>(); 
	
	/**
	 * Number of checked rows; select compares it with YxqCartActivity.allcount.
	 */
	private int scount = 0;
	
	private Map<String, String> mapamount = new HashMap<String,String>(); 
	
	/**
	 * Last total returned by getTotal, formatted into the checkbox message.
	 */
	private double money = 0;
	
	/**
	 * Reassigned on every getChildView, so it refers to the checkbox of the row bound most
	 * recently, not of any fixed row.
	 */
	public CheckBox cart_offer_xz;
	
	private int f = 0 ;
	
	/**
	 * statusHandler receives the all-selected / not-all-selected messages from select; the bitmap
	 * loader shows R.drawable.noimage while a remote image loads.
	 */
	public Yxq_CartExpandableList_Adapter(Context context,Handler statusHandler){		
		this.context = context;		
		this.layoutInflater = LayoutInflater.from(context);		
		this.hasChecked = new HashMap<Map<Integer ,Integer>, Boolean>();
		this.list_num = new HashMap<Map<Integer ,Integer>, Integer>();
		this.statusHandler = statusHandler;
		this.fBitmap = FinalBitmap.create(context);
		fBitmap.configLoadingImage(R.drawable.noimage);
	}
	
	/**
	 * The result depends only on scount against allcount. For example, allcount 4 and scount 4
	 * send ALL_SELECTED_CHECK, while scount 3 sends NOT_ALL_SELECTED_CHECK.
	 */
	public void select(Map<Integer ,Integer> map){
		boolean isalls;
		if(YxqCartActivity.allcount == scount){
			isalls = true;
		}else{
			isalls = false;
		}
		Message msg = statusHandler.obtainMessage();
		if(isalls){
			msg.what = YxqCartActivity.ALL_SELECTED_CHECK;
		}else{
			msg.what = YxqCartActivity.NOT_ALL_SELECTED_CHECK;
		}
		statusHandler.sendMessage(msg);		
	}
		
	/**
	 * Adds or subtracts the row's price using BigDecimal built from Double.toString, so 12.5 + 3.2
	 * gives 15.7 rather than a binary-rounded sum. On removal, ids is rebuilt without every token
	 * equal to this cart ID, e.g. "0,5,8" minus 5 gives "0,8".
	 */
	public double getTotal(int groupSelectID,int selectID,int num,boolean isPlus){
		ShoppingCartBean shoppingCartBean = list.get(groupSelectID).getList().get(selectID);
		double price = Double.parseDouble(shoppingCartBean.getPrice());
		int j = shoppingCartBean.getCount();
		//总价格相加
		BigDecimal bd1 = new BigDecimal(Double.toString(total));
		BigDecimal bd2 = new BigDecimal(Double.toString(price));
		//判断是添加/减少,选中则加,else
		if (isPlus){
			total = bd1.add(bd2).doubleValue();
			ids = ids + "," + shoppingCartBean.getCartID();
			total_num += j;
		}else{
			total = bd1.subtract(bd2).doubleValue();
			total_num -= j;
			String[] arr= ids.split(",");
			if(arr.length > 0){
				String idse = "";
				for(int b = 0;b < arr.length; b++){
					String id = arr[b];
					if(!id.equals(shoppingCartBean.getCartID()+"")){
						if(idse.equals("")){
							idse = id;
						}else{
							idse = idse + "," + id;
						}
					}
				}
				ids = idse;
			}
		}
		// Clamps a negative result to 0, e.g. 0.5 minus a 0.7 price gives 0 instead of -0.2.
		if(total <= 0){
			total = 0.00;
		}
		return total;
	}
		
	/**
	 * Each map value must be "amount,count". The amounts are summed exactly, e.g. {"10.5,2",
	 * "4,1"} gives 14.5. A value with no comma throws ArrayIndexOutOfBoundsException, and
	 * non-numeric parts throw NumberFormatException.
	 */
	public double getmoney(Map<String ,String> hMap){
		double all = 0 ;
		int zs = 0;
		for(String s : hMap.values()) {
			String[] arr= s.split(",");
			BigDecimal bd1 = new BigDecimal(Double.toString(all));
			BigDecimal bd2 = new BigDecimal(arr[0]);
			all = bd1.add(bd2).doubleValue();
			zs += Integer.parseInt(arr[1]);
		}
		return all;
	}
	
	/**
	 * Stores the reference only and does not call notifyDataSetChanged; the caller refreshes.
	 */
	public void setData(List<ShoppingCartCompanyBean> lst){
		this.list = lst;		
	}
			
	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	/**
	 * Group IDs are group indexes, and child IDs are indexes within their own group.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {	
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.activity_yxq_cart_company, null);
		}	
		TextView cart_company_nanme = (TextView)view.findViewById(R.id.cart_company_nanme);
		// The company name is passed through StringUtil.cutString with a limit of 10 and a "……"
		// suffix before display.
		cart_company_nanme.setText(StringUtil.cutString(list.get(groupPosition).getCompanyName(), 10, "……"));
		view.setClickable(false);	
		return view;
	}
			
	/**
	 * Binds one cart row and reattaches every listener on each call, because convertView may come
	 * from a different row.
	 */
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.activity_yxq_cart_product, null);
		}					
		ImageView cart_product_image = (ImageView)view.findViewById(R.id.cart_product_image);
		
		TextView cart_product_name = (TextView)view.findViewById(R.id.cart_product_name);
		
		TextView cart_product_price = (TextView)view.findViewById(R.id.cart_product_price);
		
		ImageView cart_product_delete = (ImageView)view.findViewById(R.id.cart_product_delete);
		
		ImageView cart_product_sub = (ImageView)view.findViewById(R.id.cart_product_sub);
		
		ImageView cart_product_add = (ImageView)view.findViewById(R.id.cart_product_add);
		
		final EditText cart_product_num = (EditText)view.findViewById(R.id.cart_product_num);
		
		LinearLayout cart_product_isno = (LinearLayout)view.findViewById(R.id.cart_product_isno);
		
		TextView cart_product_count = (TextView)view.findViewById(R.id.cart_product_count);
		
		cart_offer_xz = (CheckBox)view.findViewById(R.id.cart_offer_xz);
		
		// f is the edit flag set by setEditMode: 0 shows the read-only "×count", anything else shows
		// the quantity editor.
		if(f == 0){
			cart_product_isno.setVisibility(View.GONE);
			cart_product_count.setVisibility(View.VISIBLE);
		}else{
			cart_product_isno.setVisibility(View.VISIBLE);
			cart_product_count.setVisibility(View.GONE);
		}
		
		final int groupSelectID = groupPosition;
		final int selectID = childPosition;
		
		// The key for this row in hasChecked and list_num; it is rebuilt on each bind and matched
		// by content.
		final Map<Integer ,Integer> map = new HashMap<Integer ,Integer>();
		map.put(groupSelectID, selectID);		
		
		final ShoppingCartBean shoppingCartBean = list.get(groupPosition).getList().get(childPosition);
		cart_product_name.setText(shoppingCartBean.getOfferName());
		cart_product_price.setText("￥" + shoppingCartBean.getPrice());
		cart_product_count.setText("×" + shoppingCartBean.getCount());
		cart_product_num.setText(shoppingCartBean.getCount() + ""); 
		shoppingCartBean.getOfferID();
		Double.parseDouble(shoppingCartBean.getPrice());
		shoppingCartBean.getCount();
		
		// countOverrides entries are "cartID,newCount". On a matching cart ID the row shows the new count
		// and a price scaled from unit price, e.g. price 30 with count 3 gives 10.00 each, times 5
		// shown as 50.0. divide uses scale 2 with rounding mode 4 (HALF_UP).
		for(String m : countOverrides.values()) {
			String[] arr= m.split(",");
			String cid = shoppingCartBean.getCartID()+"";
			BigDecimal b1 = new BigDecimal(shoppingCartBean.getPrice());
			BigDecimal b2 = new BigDecimal(Double.toString(shoppingCartBean.getCount()));
			double s = b1.divide(b2,2,4).doubleValue();
			BigDecimal a1 = new BigDecimal(Double.toString(s));
			BigDecimal a2 = new BigDecimal(arr[1]);
			if(cid.equals(arr[0])){
				cart_product_num.setText(arr[1]);
				cart_product_count.setText("×" + arr[1]);
				cart_product_price.setText("￥" + a1.multiply(a2).doubleValue());
				a1.multiply(a2).doubleValue();
				Integer.parseInt(arr[1]);
			}
		}
		
		shoppingCartBean.getPrice();
		// In edit mode (f == 1) the click is undone and a toast asks the user to save first.
		// Otherwise the row is recorded or dropped, and the activity gets arg1 0, what = total_num
		// and obj "amount ,ids", e.g. "15.70 ,0,5".
		cart_offer_xz.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(f == 1){
					cart_offer_xz.setChecked(false);
					notifyDataSetChanged();
					ToastUtil.show(context, "请先保存修改！", 1);
				}else{
					boolean isPlus = ((CompoundButton)v).isChecked();
					int num = 0;										
					if(isPlus){
						num = 1;
						list_num.put(map, num);
						hasChecked.put(map, true);
						scount++;
						select(map);
					}else {
						// selectAll and the checked branch both store 1 for a checked row, so an
						// unchecking row finds its entry here.
						num = list_num.get(map);
						list_num.remove(map);
						hasChecked.remove(map);
						scount--;
						select(map);
					}
					money = getTotal(groupSelectID, selectID, num, isPlus);
					String percent = String.format("%.2f ", money);
					Message message = Message.obtain(); 
					message.arg1 = 0;
					message.what = total_num;
					message.obj = percent + "," + ids;
					YxqCartActivity.instance.handler.sendMessage(message);
				}
			}			
		});
		
		// This runs after the listener is attached; setChecked does not fire an OnClickListener,
		// so rebinding a row never changes the totals.
		cart_offer_xz.setChecked(hasChecked.get(map) == null ? false : true);
		       
        /**网络解析图片**/
        if(shoppingCartBean.getSmalimageurl()!=null&&shoppingCartBean.getSmalimageurl().length()>0&&view.findViewWithTag(shoppingCartBean.getSmalimageurl())==null){
            fBitmap.display(cart_product_image, shoppingCartBean.getSmalimageurl());
        }else{
            cart_product_image.setImageResource(R.drawable.noimage);
        }
		
        
        //删除单个商品
		cart_product_delete.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				// arg1 1 asks the activity to delete the item; obj carries the cart ID.
				Message message = Message.obtain(); 
				message.arg1 = 1;				
				message.obj = shoppingCartBean.getCartID();
				YxqCartActivity.instance.handler.sendMessage(message); 
			}
		});
       
        //减少一件商品数量
        cart_product_sub.setOnClickListener(new View.OnClickListener(){
        	
			@Override
			public void onClick(View v) {
				// arg1 2 means decrease: what is the offer ID and arg2 the quantity currently
				// typed; empty text is ignored and other non-numeric text throws NumberFormatException.
				if(cart_product_num.getText().toString().length() == 0){ return; }
				Message message = Message.obtain(); 
				message.arg1 = 2;				
				message.obj = shoppingCartBean.getCartID();
				message.what = shoppingCartBean.getOfferID();
				message.arg2 = Integer.parseInt(cart_product_num.getText().toString());;
				YxqCartActivity.instance.handler.sendMessage(message); 
			}        	
        });
        
      //添加一件商品数量
        cart_product_add.setOnClickListener(new View.OnClickListener(){
        	
			@Override
			public void onClick(View v) {
				if(cart_product_num.getText().toString().length() == 0){ return; }
				Message message = Message.obtain(); 
				// arg1 3 means increase, with the same what/arg2 layout and the same empty-text
				// check as the decrease button.
				message.arg1 = 3;				
				message.obj = shoppingCartBean.getCartID();
				message.what = shoppingCartBean.getOfferID();
				message.arg2 = Integer.parseInt(cart_product_num.getText().toString());;
				YxqCartActivity.instance.handler.sendMessage(message); 
			}        	
        });               	
		return view;
	}
	
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
    /**
     * When true, this clears all state, then visits every row in order, marks it checked, and adds
     * its price through getTotal. The final money is the sum of all prices, and ids becomes
     * "0,id1,id2,…". When false, it resets to zero and sends "0.00 ,0". Neither message sets arg1,
     * so it stays 0.
     */
    public void selectAll(boolean isCheckedAll){ 
    	Log.i("vinson", "进行全选判定");
        if(isCheckedAll){         
            double money = 0;
            total = 0;
            total_num = 0;
            ids = "0";
            // Setting scount to allcount lets later unchecks count down from a full selection.
            scount = YxqCartActivity.allcount;
            hasChecked.clear();
            list_num.clear();
            for(int i = 0;i < getGroupCount();i ++){
                for(int j = 0;j < getChildrenCount(i);j ++){
                    Map<Integer ,Integer> map = new HashMap<Integer ,Integer>();
                    map.put(i, j);
                    cart_offer_xz.setChecked(true);
                    hasChecked.put(map, isCheckedAll);
                    list_num.put(map, 1);
                    money = getTotal(i, j, 1, true);
                    notifyDataSetChanged();
                }
            }
            Message message = Message.obtain();
            String percent = String.format("%.2f ", money);
            message.what = total_num;
            message.obj = percent + "," + ids;
            YxqCartActivity.instance.handler.sendMessage(message); 
        }else{               
           total = 0;
           total_num = 0;
           ids = "0";
           scount = 0;
           hasChecked.clear();
           list_num.clear();
           notifyDataSetChanged();
           Message message = Message.obtain();      
           String percent = String.format("%.2f ", total);
           message.what = total_num;
           message.obj = percent + "," + ids;
           YxqCartActivity.instance.handler.sendMessage(message);      	    	
        } 
    	
    }
    
    /**
     * Values must be "cartID,newCount"; getChildView reads them when the rows are redrawn.
     */
    public void setCountOverrides(Map<String ,String> map){
    	countOverrides = map;
    	for(int i = 0;i < getGroupCount();i ++){
            for(int j = 0;j < getChildrenCount(i);j ++){
            	notifyDataSetChanged();
            }
        }
    }
    
    /**
     * 0 shows read-only counts and enables selection; 1 shows the quantity editors and makes
     * checkbox clicks undo themselves.
     */
    public void setEditMode(int i){
    	f = i;
    	for(int ii = 0;ii < getGroupCount();ii ++){
            for(int j = 0;j < getChildrenCount(ii);j ++){
            	notifyDataSetChanged();
            }
        }
    }
           
}
