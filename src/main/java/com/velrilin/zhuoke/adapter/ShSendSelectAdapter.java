/*
 * Spinner adapter whose rows show each ShSendTypeBean's getName(); it starts empty until setData
 * supplies a list.
 */
package com.velrilin.zhuoke.adapter;

import android.content.Context;

import com.velrilin.zhuoke.bean.ShSendTypeBean;

/**
 * 发货页快递公司下拉框适配器，显示 ShSendTypeBean 的名称
 */
public class ShSendSelectAdapter extends AbstractSpinnerAdapter<ShSendTypeBean> {

	public ShSendSelectAdapter(Context context) {
		super(context);
	}

	@Override
	protected String label(ShSendTypeBean item) {
		return item.getName();
	}
}
