/*
 * Holds the detail of one DaiKuan record as public fields: most values, money amounts and times
 * included, are strings, while HkDate and daikuanTime are ints. It has a no-argument constructor
 * and one that sets every field in declaration order. It does not implement Serializable, so Java
 * serialization cannot write it alone or inside another serialized object.
 */
package com.velrilin.zhuoke.bean;

public class DaiKuanDetailBean {

	public String InsertTime;//	申请时间
	public String Name;//	项目名称
	public String Author;//	作者
	public String Age;//	年代
	public String Material;//	材质
	public String Size;//	尺寸
	public String Images;//	图片
	/**
	 * Money, FKMoney and avgMoney are separate strings; nothing here computes one from another or
	 * checks that they parse.
	 */
	public String Money;//	申请金额
	public String FKMoney;//	放款金额
	public String FKTime;//	放款时间
	/**
	 * Plain ints with no unit or range enforced; both are 0 after the no-argument constructor.
	 */
	public int HkDate;//	还款期限
	public int daikuanTime;//	实际贷款时间
	public String avgMoney;//	施行月利息费用
	public String Memo;
	public String getInsertTime() {
		return InsertTime;
	}
	public void setInsertTime(String insertTime) {
		InsertTime = insertTime;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAuthor() {
		return Author;
	}
	public void setAuthor(String author) {
		Author = author;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	public String getMaterial() {
		return Material;
	}
	public void setMaterial(String material) {
		Material = material;
	}
	public String getSize() {
		return Size;
	}
	public void setSize(String size) {
		Size = size;
	}
	public String getImages() {
		return Images;
	}
	public void setImages(String images) {
		Images = images;
	}
	public String getMoney() {
		return Money;
	}
	public void setMoney(String money) {
		Money = money;
	}
	public String getFKMoney() {
		return FKMoney;
	}
	public void setFKMoney(String fKMoney) {
		FKMoney = fKMoney;
	}
	public String getFKTime() {
		return FKTime;
	}
	public void setFKTime(String fKTime) {
		FKTime = fKTime;
	}
	public int getHkDate() {
		return HkDate;
	}
	public void setHkDate(int hkDate) {
		HkDate = hkDate;
	}
	public int getDaikuanTime() {
		return daikuanTime;
	}
	public void setDaikuanTime(int daikuanTime) {
		this.daikuanTime = daikuanTime;
	}
	public String getAvgMoney() {
		return avgMoney;
	}
	public void setAvgMoney(String avgMoney) {
		this.avgMoney = avgMoney;
	}
	public String getMemo() {
		return Memo;
	}
	public void setMemo(String memo) {
		Memo = memo;
	}
	/**
	 * Ten String parameters run in a row before the two ints, so swapping two of them compiles
	 * silently.
	 */
	public DaiKuanDetailBean(String insertTime, String name, String author, String age, String material, String size,
			String images, String money, String fKMoney, String fKTime, int hkDate, int daikuanTime, String avgMoney,
			String memo) {
		super();
		InsertTime = insertTime;
		Name = name;
		Author = author;
		Age = age;
		Material = material;
		Size = size;
		Images = images;
		Money = money;
		FKMoney = fKMoney;
		FKTime = fKTime;
		HkDate = hkDate;
		// The same-named parameters make this. necessary here; without it the field would keep its
		// default.
		this.daikuanTime = daikuanTime;
		this.avgMoney = avgMoney;
		Memo = memo;
	}
	public DaiKuanDetailBean() {
		super();
	}
	
}
