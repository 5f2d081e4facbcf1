/*
 * Serializable data holder that groups a func string, an int uid and an IsNex string with a list
 * of SongPaiInfoBean items. Setters and the full constructor store the given references as they
 * are, so the list is shared with whoever passed it and is not copied.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class SongPaiInfoJsonBean implements Serializable
{
	private String func;
	
	private int uid;
	
	private String IsNex;

	private List<SongPaiInfoBean> list;

	public SongPaiInfoJsonBean()
	{
		super();
	}

	public SongPaiInfoJsonBean(String func, int uid, String isNex,
			List<SongPaiInfoBean> list) {
		super();
		this.func = func;
		this.uid = uid;
		IsNex = isNex;
		this.list = list;
	}

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}



	public String getIsNex() {
		return IsNex;
	}

	public void setIsNex(String isNex) {
		IsNex = isNex;
	}

	public List<SongPaiInfoBean> getList() {
		return list;
	}

	public void setList(List<SongPaiInfoBean> list) {
		this.list = list;
	}
	
	
}
