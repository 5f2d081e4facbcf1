/*
 * An unchangeable drop-down entry pairing a label with its pcid; the constructor fixes both and
 * there are no setters.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 专场属性（分类、状态等）下拉项
 */
public class ObjectViewBean implements Serializable {
	private String name;
	private int pcid;
	public ObjectViewBean(String name, int pcid) {
		this.name = name;
		this.pcid = pcid;
	}
	public String getName() {
		return name;
	}
	public int getPcid() {
		return pcid;
	}
}
