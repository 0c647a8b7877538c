package com.library.pagelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that holds a scrolling view and refreshes it when the user pulls past its top (or its
 * end): a line of text above (or below) tells the state, the listener is called on release, and
 * onRefreshComplete() hides the line again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

		boolean down() {
			return this == PULL_DOWN_TO_REFRESH || this == BOTH;
		}

		boolean up() {
			return this == PULL_UP_TO_REFRESH || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final T mRefreshableView;
	private final TextView mHeader, mFooter;
	private final int mTouchSlop, mThreshold;
	private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	private float mStartY;
	/** 1 while pulling down, -1 while pulling up, 0 otherwise. */
	private int mPull;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = line(context);
		mFooter = line(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooter);
	}

	private static TextView line(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		int p = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(0, p, 0, p);
		tv.setVisibility(GONE);
		return tv;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view shows its first row at the top, so that a pull down may start. */
	protected abstract boolean isReadyForPullDown();

	/** Whether the view shows its last row at the bottom, so that a pull up may start. */
	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public Mode getMode() {
		return mMode;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	/** Ends the refresh that a pull started. */
	public void onRefreshComplete() {
		mRefreshing = false;
		mPull = 0;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	/** Starts a pull once the finger has moved past the slop at an end of the view that may be pulled. */
	private boolean startPull(MotionEvent ev) {
		float dy = ev.getY() - mStartY;
		if (dy > mTouchSlop && mMode.down() && isReadyForPullDown()) {
			mPull = 1;
		} else if (dy < -mTouchSlop && mMode.up() && isReadyForPullUp()) {
			mPull = -1;
		}
		return mPull != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing || mMode == Mode.DISABLED) return false;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mStartY = ev.getY();
				mPull = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				return startPull(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing || mMode == Mode.DISABLED) return super.onTouchEvent(ev);
		// Reached when no child takes the touch, e.g. on an empty view.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
		if (mPull == 0 && !startPull(ev)) return true;
		float dy = (ev.getY() - mStartY) * mPull;
		TextView line = mPull > 0 ? mHeader : mFooter;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				line.setVisibility(dy > 0 ? VISIBLE : GONE);
				line.setText(dy >= mThreshold ? "松开刷新" : mPull > 0 ? "下拉刷新" : "上拉加载更多");
				return true;
			case MotionEvent.ACTION_UP:
				if (dy >= mThreshold) {
					mRefreshing = true;
					line.setText(mPull > 0 ? "正在刷新..." : "正在加载...");
					if (mListener != null) {
						if (mPull > 0) mListener.onPullDownToRefresh(this);
						else mListener.onPullUpToRefresh(this);
					}
				} else {
					onRefreshComplete();
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				onRefreshComplete();
				return true;
		}
		return true;
	}
}
