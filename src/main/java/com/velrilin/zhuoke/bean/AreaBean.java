/*
 * Holds one region record as five public String fields: id, name, order, layer and parent id.
 * Records can be linked to a parent through the parent id. Each field can be read or set directly
 * or through its getter and setter, and toString prints all five.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 省市区实体 AreaBean
 * 
 * @ClassName: AreaBean
 */
public class AreaBean implements Serializable
{
	public String Area_ID;// id
	public String Area_Name;// 名字
	public String Area_Order;// 排序
	public String Area_Layer;// 层
	public String getArea_ID() {
		return Area_ID;
	}

	public void setArea_ID(String area_ID) {
		Area_ID = area_ID;
	}

	/**
	 * This is the only constructor, so a record cannot be created without passing all five values.
	 * The parent id comes last, even though its field is declared below this constructor.
	 */
	public AreaBean(String area_ID, String area_Name, String area_Order,
			String area_Layer, String area_FatherID) {
		super();
		Area_ID = area_ID;
		Area_Name = area_Name;
		Area_Order = area_Order;
		Area_Layer = area_Layer;
		Area_FatherID = area_FatherID;
	}

	/**
	 * This field is declared after the constructor but is still assigned there, because it has no
	 * initializer that could run and overwrite it.
	 */
	public String Area_FatherID;// 父亲id

	public String getArea_Name()
	{
		return Area_Name;
	}
	
	@Override
	public String toString() {
		return "AreaBean [Area_ID=" + Area_ID + ", Area_Name=" + Area_Name
				+ ", Area_Order=" + Area_Order + ", Area_Layer=" + Area_Layer
				+ ", Area_FatherID=" + Area_FatherID + "]";
	}

	public void setArea_Name(String area_Name)
	{
		Area_Name = area_Name;
	}

	public String getArea_Order()
	{
		return Area_Order;
	}

	public void setArea_Order(String area_Order)
	{
		Area_Order = area_Order;
	}

	public String getArea_Layer()
	{
		return Area_Layer;
	}

	public void setArea_Layer(String area_Layer)
	{
		Area_Layer = area_Layer;
	}

	public String getArea_FatherID()
	{
		return Area_FatherID;
	}

	public void setArea_FatherID(String area_FatherID)
	{
		Area_FatherID = area_FatherID;
	}

}
