/*
 * Holds one order as a flat record: identifiers, money figures, status, recipient and shipping
 * details, plus the list of products in it. Every field is public and also has a getter and
 * setter, so both paths read and write the same state, and neither checks its input. Money figures
 * and counts are kept as strings, so nothing here parses or adds them. The class implements
 * Serializable and is the element type of OrderJsonBean's list and the detail held by
 * OrderDetailJsonBean.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单信息实体
 * 
 */
public class OrderBean implements Serializable {

	/**
	 * The only primitive field; every other value here is a String or a list, and any of those may
	 * be null.
	 */
	public int OrderID;
	public String OrderNo;// 订单号
	/**
	 * Stored as text, so TotalAmount is not computed from ProductAmount and SendAmount here;
	 * whatever the source supplies is kept as is.
	 */
	public String ProductAmount;// 货款
	public String SendAmount;// 运费
	public String TotalAmount;// 合计
	public String OfferNum;// 订单件数
	public String OrderStatus;// 订单状态
	/**
	 * Held by reference, so changes to the list passed in, or to the one the getter returns, show
	 * through this object, and Java serialization of the order also writes each element.
	 */
	public List<ProductInfoBean> ProductInfo;
	public String CompanyName;// 公司名称
	public String Name;// 收件人姓名
	public String Mobile;// 手机号
	public String WuLiuNo;// 物流单号
	public String WuLiuName;// 物流公司
	public String WuLiuCode;// 物流编号
	public String OrderTime;// 订单时间
	public String Address;// 详细地址

	/**
	 * Builds a one-line dump of all sixteen fields; the product list is rendered through the
	 * list's own toString, which for standard lists calls ProductInfoBean.toString on each
	 * element.
	 */
	@Override
	public String toString() {
		return "OrderBean [OrderID=" + OrderID + ", OrderNo=" + OrderNo
				+ ", ProductAmount=" + ProductAmount + ", SendAmount="
				+ SendAmount + ", TotalAmount=" + TotalAmount + ", OfferNum="
				+ OfferNum + ", OrderStatus=" + OrderStatus + ", ProductInfo="
				+ ProductInfo + ", CompanyName=" + CompanyName + ", Name="
				+ Name + ", Mobile=" + Mobile + ", WuLiuNo=" + WuLiuNo
				+ ", WuLiuName=" + WuLiuName + ", WuLiuCode=" + WuLiuCode
				+ ", OrderTime=" + OrderTime + ", Address=" + Address + "]";
	}

	/**
	 * The only constructor, so code that creates an order with new must pass all sixteen values in
	 * this order; there is no no-argument form.
	 */
	public OrderBean(int orderID, String orderNo, String productAmount,
			String sendAmount, String totalAmount, String offerNum,
			String orderStatus, List<ProductInfoBean> productInfo,
			String companyName, String name, String mobile, String wuLiuNo,
			String wuLiuName, String wuLiuCode, String orderTime, String address) {
		super();
		OrderID = orderID;
		OrderNo = orderNo;
		ProductAmount = productAmount;
		SendAmount = sendAmount;
		TotalAmount = totalAmount;
		OfferNum = offerNum;
		OrderStatus = orderStatus;
		ProductInfo = productInfo;
		CompanyName = companyName;
		Name = name;
		Mobile = mobile;
		WuLiuNo = wuLiuNo;
		WuLiuName = wuLiuName;
		WuLiuCode = wuLiuCode;
		OrderTime = orderTime;
		Address = address;
	}

	public int getOrderID() {
		return OrderID;
	}

	public void setOrderID(int orderID) {
		OrderID = orderID;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getProductAmount() {
		return ProductAmount;
	}

	public void setProductAmount(String productAmount) {
		ProductAmount = productAmount;
	}

	public String getSendAmount() {
		return SendAmount;
	}

	public void setSendAmount(String sendAmount) {
		SendAmount = sendAmount;
	}

	public String getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	public String getOfferNum() {
		return OfferNum;
	}

	public void setOfferNum(String offerNum) {
		OfferNum = offerNum;
	}

	public String getOrderStatus() {
		return OrderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}

	public List<ProductInfoBean> getProductInfo() {
		return ProductInfo;
	}

	public void setProductInfo(List<ProductInfoBean> productInfo) {
		ProductInfo = productInfo;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getWuLiuNo() {
		return WuLiuNo;
	}

	public void setWuLiuNo(String wuLiuNo) {
		WuLiuNo = wuLiuNo;
	}

	public String getWuLiuName() {
		return WuLiuName;
	}

	public void setWuLiuName(String wuLiuName) {
		WuLiuName = wuLiuName;
	}

	public String getWuLiuCode() {
		return WuLiuCode;
	}

	public void setWuLiuCode(String wuLiuCode) {
		WuLiuCode = wuLiuCode;
	}

	public String getOrderTime() {
		return OrderTime;
	}

	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

}
