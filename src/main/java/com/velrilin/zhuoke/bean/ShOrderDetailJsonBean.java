/*
 * Wraps one OrderBean under list together with func and flag strings. The empty constructor leaves
 * all three null, while the full one takes them in the order func, list, flag.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 订单
 */

public class ShOrderDetailJsonBean implements Serializable {
    private String func;
    private OrderBean list;
    private String flag;
    public String getFunc() {
        return func;
    }
    public void setFunc(String func) {
        this.func = func;
    }
    public OrderBean getList() {
        return list;
    }
    public void setList(OrderBean list) {
        this.list = list;
    }
    public String getFlag() {
        return flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public ShOrderDetailJsonBean(String func, OrderBean list, String flag) {
        super();
        this.func = func;
        this.list = list;
        this.flag = flag;
    }
    public ShOrderDetailJsonBean() {
        super();
    }
    
}
