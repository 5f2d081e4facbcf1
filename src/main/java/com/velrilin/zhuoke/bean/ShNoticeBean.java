/*
 * Carries one notice record: an int ID, a title, an intro, an insert time kept as a String, and an
 * int Check. The only constructor sets all five fields at once, and the setters change them one by
 * one afterwards.
 */
package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 公告信息
 */
public class ShNoticeBean implements Serializable {
    private int ID;
    private String Title;
    private String Intro;
    /**
     * InsertTime is kept as text and never parsed, so any date format arrives and leaves
     * unchanged.
     */
    private String InsertTime;
    private int Check;
    public int getID() {
        return ID;
    }
    /**
     * The parameter iD differs in case from the field ID, which is why the unqualified assignment
     * reaches the field.
     */
    public void setID(int iD) {
        ID = iD;
    }
    public String getTitle() {
        return Title;
    }
    public void setTitle(String title) {
        Title = title;
    }
    public String getIntro() {
        return Intro;
    }
    public void setIntro(String intro) {
        Intro = intro;
    }
    public String getInsertTime() {
        return InsertTime;
    }
    public void setInsertTime(String insertTime) {
        InsertTime = insertTime;
    }
    public int getCheck() {
        return Check;
    }
    public void setCheck(int check) {
        Check = check;
    }
    @Override
    public String toString() {
        return "ShNoticeBean [ID=" + ID + ", Title=" + Title + ", Intro="
                + Intro + ", InsertTime=" + InsertTime + ", Check=" + Check
                + "]";
    }
    public ShNoticeBean(int iD, String title, String intro, String insertTime,
                        int check) {
        super();
        ID = iD;
        Title = title;
        Intro = intro;
        InsertTime = insertTime;
        Check = check;
    }
}
