/*
 * Pairs an int id with a name for one entry. Both fields are private with a getter and setter
 * each. They can be set through the two-argument constructor or one by one after the empty
 * constructor, which leaves the id at 0 and the name null.
 */
package com.velrilin.zhuoke.bean;

/**
 * 二级 分类 右边 的实体类 ：
 * 
 * @ClassName: ChildClassifiyContentBean
 */
public class ChildClassifiyContentBean {
	private int childclassifiyID;
	private String childclassifiyName;

	public int getChildclassifiyID() {
		return childclassifiyID;
	}

	public void setChildclassifiyID(int childclassifiyID) {
		this.childclassifiyID = childclassifiyID;
	}

	public String getChildclassifiyName() {
		return childclassifiyName;
	}

	public void setChildclassifiyName(String childclassifiyName) {
		this.childclassifiyName = childclassifiyName;
	}

	public ChildClassifiyContentBean(int childclassifiyID,
			String childclassifiyName) {
		super();
		this.childclassifiyID = childclassifiyID;
		this.childclassifiyName = childclassifiyName;
	}

	public ChildClassifiyContentBean() {
		super();
	}

}
