package com.velrilin.zhuoke.interfaces;

import com.velrilin.zhuoke.bean.Area;

/**
 * 被选择监听的接口 继承CascadingMenuViewOnSelectListener就可以获得获得选中地区对象
 */
public interface CascadingMenuViewOnSelectListener {
    /**
     * 选中的地区
     */
    public void getValue(Area area);

}
