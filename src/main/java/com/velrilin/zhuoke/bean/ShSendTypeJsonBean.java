/*
 * Holds a func string and a list of ShSendTypeBean entries, with no IsNex field. getList returns
 * the stored list itself, so changes made through it show up in this bean.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 物流方式json
 */
public class ShSendTypeJsonBean implements Serializable {
    private String func;
    private List<ShSendTypeBean> list;
    public String getFunc() {
        return func;
    }
    public void setFunc(String func) {
        this.func = func;
    }
    public List<ShSendTypeBean> getList() {
        return list;
    }
    public void setList(List<ShSendTypeBean> list) {
        this.list = list;
    }
    public ShSendTypeJsonBean(String func, List<ShSendTypeBean> list) {
        super();
        this.func = func;
        this.list = list;
    }
    public ShSendTypeJsonBean() {
        super();
    }
    
}
