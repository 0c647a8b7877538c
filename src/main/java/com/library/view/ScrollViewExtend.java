/*
 * Reports every scroll position change to one listener, with the new and old offsets and the view
 * itself as the source. Calling setOnScrollChangedListener again replaces the earlier listener,
 * and passing null stops the reports.
 */
package com.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to a listener.
 */
public class ScrollViewExtend extends ScrollView {
	public interface OnScrollChangedListener {
		void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
	}

	private OnScrollChangedListener mListener;

	public ScrollViewExtend(Context context) {
		super(context);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scrolling still works; only the report is skipped.
		if (mListener != null) mListener.onScrollChanged(this, l, t, oldl, oldt);
	}
}
