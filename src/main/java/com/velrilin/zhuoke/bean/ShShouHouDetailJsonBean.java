/*
 * Wraps one ShShouHouDetailBean under list with a func string. As with the other single-record
 * wrappers, the empty constructor leaves both fields null until the setters run.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 售后详情json
 */
public class ShShouHouDetailJsonBean implements Serializable {
    private String func;
    private ShShouHouDetailBean list;

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public ShShouHouDetailBean getList() {
        return list;
    }

    public void setList(ShShouHouDetailBean list) {
        this.list = list;
    }

    public ShShouHouDetailJsonBean(String func, ShShouHouDetailBean list) {
        super();
        this.func = func;
        this.list = list;
    }

    public ShShouHouDetailJsonBean() {
        super();
    }
}
