/*
 * Holds six string values as one ad record, with a getter and a setter for each field and a
 * toString that prints every field. The only constructor takes all six values, so there is no
 * empty instance: each one starts from whatever the caller passes, nulls included.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 广告实体
 */

public class ShGuangGaoBean implements Serializable {
    /**
     * Fields are capitalised and parameters are lower case, so plain assignments like Logoimage =
     * logoimage reach the field. Renaming a parameter to match its field would make that
     * assignment write the parameter to itself and leave the field unchanged.
     */
    private String Logoimage;
    private String Logourl;
    private String Zdhttp;
    private String Dlmages;
    private String Dlmagesurl;
    private String Dlhttp;

    public String getLogoimage() {
        return Logoimage;
    }

    public void setLogoimage(String logoimage) {
        Logoimage = logoimage;
    }

    public String getLogourl() {
        return Logourl;
    }

    public void setLogourl(String logourl) {
        Logourl = logourl;
    }

    public String getZdhttp() {
        return Zdhttp;
    }

    public void setZdhttp(String zdhttp) {
        Zdhttp = zdhttp;
    }

    public String getDlmages() {
        return Dlmages;
    }

    public void setDlmages(String dlmages) {
        Dlmages = dlmages;
    }

    public String getDlmagesurl() {
        return Dlmagesurl;
    }

    public void setDlmagesurl(String dlmagesurl) {
        Dlmagesurl = dlmagesurl;
    }

    public String getDlhttp() {
        return Dlhttp;
    }

    public void setDlhttp(String dlhttp) {
        Dlhttp = dlhttp;
    }

    @Override
    public String toString() {
        return "ShGuangGaoBean [Logoimage=" + Logoimage + ", Logourl="
                + Logourl + ", Zdhttp=" + Zdhttp + ", Dlmages=" + Dlmages
                + ", Dlmagesurl=" + Dlmagesurl + ", Dlhttp=" + Dlhttp + "]";
    }

    public ShGuangGaoBean(String logoimage, String logourl, String zdhttp,
                          String dlmages, String dlmagesurl, String dlhttp) {
        super();
        Logoimage = logoimage;
        Logourl = logourl;
        Zdhttp = zdhttp;
        Dlmages = dlmages;
        Dlmagesurl = dlmagesurl;
        Dlhttp = dlhttp;
    }

}
