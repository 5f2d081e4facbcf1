/*
 * Holds a list of OrderBean items with a func string and a String IsNex, the same shape as
 * ShNoticeJsonBean. The empty constructor leaves the list null rather than empty, so a caller
 * iterating it must check for null first.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表bean
 */

public class ShOrderListBean implements Serializable {
    private String func;
    private List<OrderBean> list;
    private String IsNex;
    public String getFunc() {
        return func;
    }
    public void setFunc(String func) {
        this.func = func;
    }
    public List<OrderBean> getList() {
        return list;
    }
    public void setList(List<OrderBean> list) {
        this.list = list;
    }
    public String getIsNex() {
        return IsNex;
    }
    public void setIsNex(String isNex) {
        IsNex = isNex;
    }
    public ShOrderListBean(String func, List<OrderBean> list, String isNex) {
        super();
        this.func = func;
        this.list = list;
        IsNex = isNex;
    }
    public ShOrderListBean() {
        super();
    }
    
    
}
