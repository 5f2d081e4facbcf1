/*
 * Holds a func string, a flag string and an int aucid. Because aucid is a primitive, an empty
 * instance reports 0 for it, so a 0 cannot be told apart from an aucid that was never set.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class ShZcResultBean implements Serializable{
	private String func;
    private String flag;
    private int aucid;
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public int getAucid() {
		return aucid;
	}
	public void setAucid(int aucid) {
		this.aucid = aucid;
	}
	public ShZcResultBean(String func, String flag, int aucid) {
		super();
		this.func = func;
		this.flag = flag;
		this.aucid = aucid;
	}
	public ShZcResultBean() {
		super();
	}
    
    
}
