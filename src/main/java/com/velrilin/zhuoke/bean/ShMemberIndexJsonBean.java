/*
 * Groups a func string, one CompanyInfoBean held under list, and an int IsOrgan. It has both a
 * full constructor and an empty one.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 我的首页
 */
public class ShMemberIndexJsonBean implements Serializable {
    private String func;
    private CompanyInfoBean list;
    /**
     * IsOrgan is a primitive int, so it reads 0 after the no-arg constructor rather than null. A 0
     * therefore cannot tell an unset value from a real zero.
     */
    private int IsOrgan;

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public CompanyInfoBean getList() {
        return list;
    }

    public void setList(CompanyInfoBean list) {
        this.list = list;
    }

    public int getIsOrgan() {
        return IsOrgan;
    }

    public void setIsOrgan(int isOrgan) {
        IsOrgan = isOrgan;
    }

    @Override
    public String toString() {
        return "ShMemberIndexJsonBean [func=" + func + ", list=" + list
                + ", IsOrgan=" + IsOrgan + "]";
    }

    public ShMemberIndexJsonBean(String func, CompanyInfoBean list, int isOrgan) {
        super();
        this.func = func;
        this.list = list;
        IsOrgan = isOrgan;
    }

    public ShMemberIndexJsonBean() {
        super();
    }

}
