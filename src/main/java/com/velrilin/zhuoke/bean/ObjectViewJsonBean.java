/*
 * Carries a func string and four lists of ObjectViewBean, named fllist, sxlist, ztlist and
 * auclist. It has getters, setters, a full constructor and a toString. The lists are stored and
 * returned as the very references the caller supplied, so nothing here copies them or guards
 * against null.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

public class ObjectViewJsonBean implements Serializable
{
	private String func;
	private List<ObjectViewBean> fllist;
	private List<ObjectViewBean> sxlist;
	private List<ObjectViewBean> ztlist;
	private List<ObjectViewBean> auclist;
	public String getFunc() {
		return func;
	}
	public void setFunc(String func) {
		this.func = func;
	}
	public List<ObjectViewBean> getFllist() {
		return fllist;
	}
	public void setFllist(List<ObjectViewBean> fllist) {
		this.fllist = fllist;
	}
	
	public List<ObjectViewBean> getSxlist() {
		return sxlist;
	}
	public void setSxlist(List<ObjectViewBean> sxlist) {
		this.sxlist = sxlist;
	}
	
	public List<ObjectViewBean> getZtlist() {
		return ztlist;
	}
	public void setZtlist(List<ObjectViewBean> ztlist) {
		this.ztlist = ztlist;
	}
	public List<ObjectViewBean> getAuclist() {
		return auclist;
	}
	public void setAuclist(List<ObjectViewBean> auclist) {
		this.auclist = auclist;
	}
	/**
	 * Concatenating a list calls its toString, which prints every element inside brackets, and a
	 * list that was never set prints as null.
	 */
	@Override
	public String toString() {
		return "ObjectViewJsonBean [func=" + func + ", fllist=" + fllist
				+ ", sxlist=" + sxlist + ", ztlist=" + ztlist + ", auclist="
				+ auclist + "]";
	}
	public ObjectViewJsonBean(String func, List<ObjectViewBean> fllist,
			List<ObjectViewBean> sxlist, List<ObjectViewBean> ztlist,
			List<ObjectViewBean> auclist) {
		this.func = func;
		this.fllist = fllist;
		this.sxlist = sxlist;
		this.ztlist = ztlist;
		this.auclist = auclist;
	}
	public ObjectViewJsonBean() {
	}
}
