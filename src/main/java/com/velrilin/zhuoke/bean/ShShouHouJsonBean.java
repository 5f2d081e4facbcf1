/*
 * Holds a list of ShShouHouBean entries, a func string and a String IsNex. It has a full
 * constructor and an empty one.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 售后列表
 */
public class ShShouHouJsonBean implements Serializable {
    private String func;
    private List<ShShouHouBean> list;
    /**
     * IsNex is text here, not a boolean. Its content passes through without any checks, so callers
     * decide how to read it and must allow for null.
     */
    private String IsNex;

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public List<ShShouHouBean> getList() {
        return list;
    }

    public void setList(List<ShShouHouBean> list) {
        this.list = list;
    }

    public String getIsNex() {
        return IsNex;
    }

    public void setIsNex(String isNex) {
        IsNex = isNex;
    }

 
    
    public ShShouHouJsonBean(String func, List<ShShouHouBean> list, String isNex) {
        super();
        this.func = func;
        this.list = list;
        IsNex = isNex;
    }
    public ShShouHouJsonBean() {
        super();
    }
    
    
}
