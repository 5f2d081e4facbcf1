/*
 * Wraps one ShGuangGaoBean together with the func and flag strings. The bean sits in a field named
 * list, although it is a single object and not a collection. The no-arg constructor leaves all
 * three fields null until the setters fill them.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 广告json
 */
public class ShGuangGaoJsonBean implements Serializable {
    private String func;
    /**
     * This is a single bean, not a collection, and getList returns null when nothing was set.
     */
    private ShGuangGaoBean list;
    private String flag;
    public String getFunc() {
        return func;
    }
    public void setFunc(String func) {
        this.func = func;
    }
    public ShGuangGaoBean getList() {
        return list;
    }
    public void setList(ShGuangGaoBean list) {
        this.list = list;
    }
    public String getFlag() {
        return flag;
    }
    public void setFlag(String flag) {
        this.flag = flag;
    }
    public ShGuangGaoJsonBean(String func, ShGuangGaoBean list, String flag) {
        super();
        this.func = func;
        this.list = list;
        this.flag = flag;
    }
    public ShGuangGaoJsonBean() {
        super();
    }
}
