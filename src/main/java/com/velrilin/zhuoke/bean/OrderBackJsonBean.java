/*
 * An order-submit reply; both flag and ids are plain strings with getters only, so ids arrives
 * unparsed.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 订单提交结果：flag 含 "true" 为成功，ids 为生成的订单号（交给支付页）
 */
public class OrderBackJsonBean implements Serializable {
	private String flag;
	private String ids;
	public String getFlag() {
		return flag;
	}
	public String getIds() {
		return ids;
	}
}
