/*
 * Wraps a single ShNoticeBean under list with a func string. The empty constructor leaves both
 * fields null, and unlike ShNoticeJsonBean this class has no IsNex field.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 公告详情
 */
public class ShNoticeDetailJsonBean implements Serializable {

    private String func;
    private ShNoticeBean list;

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public ShNoticeBean getList() {
        return list;
    }

    public void setList(ShNoticeBean list) {
        this.list = list;
    }

    public ShNoticeDetailJsonBean(String func, ShNoticeBean list) {
        super();
        this.func = func;
        this.list = list;
    }

    public ShNoticeDetailJsonBean() {
        super();
    }

}
