package com.garribex.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView for PullToRefreshLayout: it can be pulled down at its top and pulled up at its end.
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        View first = getChildAt(0);
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return getCount() == 0 || (getLastVisiblePosition() == getCount() - 1 && last != null
                && last.getBottom() <= getMeasuredHeight());
    }
}
