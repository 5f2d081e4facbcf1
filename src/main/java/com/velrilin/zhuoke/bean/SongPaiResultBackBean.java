/*
 * An appraisal-submit reply; id is a primitive int, so a reply without it reads as 0.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 鉴宝提交结果：flag 含 "true" 为成功，id 为新记录的编号（用于支付）
 */
public class SongPaiResultBackBean implements Serializable {
	private String flag;
	private int id;
	public String getFlag() {
		return flag;
	}
	public int getId() {
		return id;
	}
}
