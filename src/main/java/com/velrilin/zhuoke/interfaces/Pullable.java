/*
 * Lets a container ask its content whether it can be pulled down or up.
 */
package com.velrilin.zhuoke.interfaces;

public interface Pullable {
	/**
	 * 判断是否可以向下拉 取决于实际内容是否已经在非顶部
	 * @return true可以向下拉
	 *        false不可以向下拉
	 */
	boolean canPullDown();
	/**
	 * 判断是否可以向上拉
	 * @return true可以向上拉
	 *         false不可以向上拉
	 */
	boolean canPullUp();
}
