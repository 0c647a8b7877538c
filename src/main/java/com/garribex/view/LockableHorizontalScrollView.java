/*
 * Lets a HorizontalScrollView be locked at run time. While mScrollable is false it never
 * intercepts touches, so children keep every gesture, but touches delivered straight to this view
 * still reach the inherited handling.
 */
package com.garribex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class LockableHorizontalScrollView extends HorizontalScrollView {

	private boolean mScrollable = true; // 默认可以滚动

	public LockableHorizontalScrollView(Context context, AttributeSet attrset) {
		super(context, attrset);
	}

	// 动态设置是否可以滚动
	public void setIsScrollable(boolean value) {
		mScrollable = value;
	}

	public boolean getIsScrollable() {
		return this.mScrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (mScrollable) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}
}
