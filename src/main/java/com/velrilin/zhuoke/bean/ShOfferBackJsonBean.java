/*
 * Holds a func string, a flag string and an int error code as one reply. The empty constructor
 * leaves func and flag null and error at 0, so a 0 also stands for an error code that was never
 * set.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

public class ShOfferBackJsonBean implements Serializable{
	private String func;
    private String flag;
    private int error;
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
	public int getError() {
		return error;
	}
	public void setError(int error) {
		this.error = error;
	}
	public ShOfferBackJsonBean(String func, String flag, int error) {
		super();
		this.func = func;
		this.flag = flag;
		this.error = error;
	}
	public ShOfferBackJsonBean() {
		super();
	}
    
    
}
