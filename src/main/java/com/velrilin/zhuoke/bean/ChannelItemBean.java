package com.velrilin.zhuoke.bean;

import java.io.Serializable;

/**
 * 频道项（频道缓存接口 ChannelDaoInface 所存的对象）
 */
public class ChannelItemBean implements Serializable {
}
