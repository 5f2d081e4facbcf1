package com.velrilin.zhuoke.bean;

/**
 * 内容分类页卡顶部的一张图片
 */
public class HeaderImageBean {
}
