/*
 * Holds a list of ShNoticeBean items under list, along with the func string and IsNex. It has a
 * full constructor and an empty one.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公告
 */
public class ShNoticeJsonBean implements Serializable {
    private String func;
    private List<ShNoticeBean> list;
    /**
     * IsNex is a String here, not a boolean as in ShOfferKuJson, so callers must compare its text
     * rather than test it directly. It is null until set.
     */
    private String IsNex;
    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public List<ShNoticeBean> getList() {
        return list;
    }

    public void setList(List<ShNoticeBean> list) {
        this.list = list;
    }

    public String getIsNex() {
        return IsNex;
    }

    public void setIsNex(String isNex) {
        IsNex = isNex;
    }
 
    
    public ShNoticeJsonBean(String func, List<ShNoticeBean> list, String isNex) {
        super();
        this.func = func;
        this.list = list;
        IsNex = isNex;
    }
    public ShNoticeJsonBean() {
        super();
    }
    
    
    
}
