/*
 * An after-sales row: ID is private behind a getter, while the display fields are public and read
 * directly.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 售后列表项：State 为处理状态
 */
public class ShShouHouBean implements Serializable {
	private int ID;
	public String Name;
	public String Money;
	public String InsertTime;
	public int State;
	public int getID() {
		return ID;
	}
}
