package com.custom.vg.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Stand-in for the label list library com.custom.vg.list, which no registry serves: it lays out
 * the adapter's views in rows that wrap, divider width apart in a row and divider height apart
 * between rows, and reports taps and long taps on them.
 */
public class CustomListView extends ViewGroup {

    private Adapter adapter;
    private int dividerWidth, dividerHeight;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDividerWidth(int width) {
        dividerWidth = width;
        requestLayout();
    }

    public void setDividerHeight(int height) {
        dividerHeight = height;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        clickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        longClickListener = l;
    }

    public void setAdapter(Adapter a) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = a;
        if (a != null) {
            a.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        int n = adapter == null ? 0 : adapter.getCount();
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        for (int i = 0; i < n; i++) {
            final int position = i;
            final View child = adapter.getView(i, i < old.length ? old[i] : null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(null, child, position, adapter.getItemId(position));
                    }
                }
            });
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return longClickListener != null && longClickListener.onItemLongClick(
                            null, child, position, adapter.getItemId(position));
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int max = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowH = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            c.measure(max == Integer.MAX_VALUE ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, max), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + c.getMeasuredWidth() > max) {
                x = 0;
                y += rowH + dividerHeight;
                rowH = 0;
            }
            x += c.getMeasuredWidth() + dividerWidth;
            width = Math.max(width, x - dividerWidth);
            rowH = Math.max(rowH, c.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(y + rowH + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int w = c.getMeasuredWidth(), h = c.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > max) {
                x = getPaddingLeft();
                y += rowH + dividerHeight;
                rowH = 0;
            }
            c.layout(x, y, x + w, y + h);
            x += w + dividerWidth;
            rowH = Math.max(rowH, h);
        }
    }
}
