/*
 * Gives PullToRefreshBase a ListView and tells it when the list sits at its top or its end. An
 * empty list, or one with no rows laid out yet, counts as ready both ways, so a pull works on it
 * in either direction. Adapter, click and empty-view calls pass through to the list.
 */
package com.library.pagelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes on a pull down and loads more on a pull up.
 */
public class RefreshableListView extends PullToRefreshBase<ListView> {
	private View mEmptyView;

	public RefreshableListView(Context context) {
		super(context);
	}

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context, attrs);
		// The list takes the standard android.R.id.list id.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = mRefreshableView;
		// The getChildCount check also stops getChildAt(0) from returning null before layout.
		if (lv.getCount() == 0 || lv.getChildCount() == 0) return true;
		// Comparing with the top padding lets a padded list count as at its top when its first row
		// rests on the padding.
		return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = mRefreshableView;
		if (lv.getCount() == 0 || lv.getChildCount() == 0) return true;
		View last = lv.getChildAt(lv.getChildCount() - 1);
		return lv.getLastVisiblePosition() == lv.getCount() - 1
				&& last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	/** Shows the view in place of the list while the list has no rows; null removes it. */
	public void setEmptyView(View emptyView) {
		if (mEmptyView != null && mEmptyView != emptyView) removeView(mEmptyView);
		if (emptyView != null && emptyView.getParent() != this) {
			if (emptyView.getParent() != null) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
			// The empty view goes right after the list with the same weight, so it takes the
			// list's space when ListView hides itself; a view that has another parent is moved
			// here first.
			addView(emptyView, indexOfChild(mRefreshableView) + 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
		mEmptyView = emptyView;
		mRefreshableView.setEmptyView(emptyView);
	}
}
