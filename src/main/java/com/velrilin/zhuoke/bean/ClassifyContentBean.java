/*
 * Holds a first-level category's id and name plus one child category bean. It is filled either
 * through the three-argument constructor or through the no-arg constructor and then the setters,
 * and it is read back only through toString.
 */
package com.velrilin.zhuoke.bean;

/**
 * 一级分类及其二级分类的实体类
 */
public class ClassifyContentBean {
	private int classifyID;
	private String classifyName;
	private ChildClassifiyContentBean childclassifiyBean;

	public void setClassifyID(int classifyID) {
		this.classifyID = classifyID;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public void setChildclassifiyBean(ChildClassifiyContentBean childclassifiyBean) {
		this.childclassifiyBean = childclassifiyBean;
	}

	public ClassifyContentBean(int classifyID, String classifyName,
			ChildClassifiyContentBean childclassifiyBean) {
		this.classifyID = classifyID;
		this.classifyName = classifyName;
		this.childclassifiyBean = childclassifiyBean;
	}

	public ClassifyContentBean() {
	}

	@Override
	public String toString() {
		// The child's id and name print as null when no child bean is set, so toString does not
		// throw on a bean built with the no-arg constructor before setChildclassifiyBean runs.
		return "ClassifyContentBean [classifyID=" + classifyID + ", classifyName=" + classifyName
				+ ", childclassifiyID=" + (childclassifiyBean == null ? null : childclassifiyBean.getChildclassifiyID())
				+ ", childclassifiyName=" + (childclassifiyBean == null ? null : childclassifiyBean.getChildclassifiyName()) + "]";
	}
}
