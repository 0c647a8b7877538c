/*
 * Lets an implementer report whether it may be pulled down or up.
 */
package com.library.view;

public interface Pullable {
	/**
	 * 判断是否可以下拉
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉
	 */
	boolean canPullUp();
}
