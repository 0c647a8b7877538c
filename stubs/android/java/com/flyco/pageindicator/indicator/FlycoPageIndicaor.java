package com.flyco.pageindicator.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.flyco.pageindicator.anim.select.ZoomInEnter;

/**
 * Stand-in for the page indicator library com.flyco.pageindicator, which no registry serves: a
 * row of dots, one for each of realCount pages, that follows its ViewPager (whose adapter may
 * repeat the pages, so the position is taken modulo realCount).
 */
public class FlycoPageIndicaor extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius, gap;
    private int count, current;
    private float offset;
    private boolean snap;
    private float selectScale = 1f;

    public FlycoPageIndicaor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No XML attribute is read here: dot radius 3dp, gap 8dp and the colours are fixed,
        // whereas the library takes size, gap and colours from its fpi_ attributes.
        float d = getResources().getDisplayMetrics().density;
        radius = 3 * d;
        gap = 8 * d;
    }

    public FlycoPageIndicaor setIsSnap(boolean isSnap) {
        snap = isSnap;
        return this;
    }

    public FlycoPageIndicaor setSelectAnimClass(Class<?> selectAnimClass) {
        // Only ZoomInEnter changes anything here, by drawing the selected dot larger at all times;
        // the library instead plays the given animation class on the dot each time a page is
        // selected.
        selectScale = selectAnimClass == ZoomInEnter.class ? ZoomInEnter.SCALE : 1f;
        return this;
    }

    public void setViewPager(ViewPager vp, int realCount) {
        count = realCount;
        current = realCount > 0 ? vp.getCurrentItem() % realCount : 0;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int px) {
                if (!snap && count > 0) {
                    current = position % count;
                    offset = positionOffset;
                    invalidate();
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (count > 0) {
                    current = position % count;
                    offset = 0;
                    invalidate();
                }
            }
        });
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = (int) (count * radius * 2 * selectScale + Math.max(0, count - 1) * gap) + 1;
        int h = (int) (radius * 2 * selectScale) + 1;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = radius * 2 * selectScale + gap;
        float left = (getWidth() - (count * step - gap)) / 2 + radius * selectScale;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(Color.argb(150, 255, 255, 255));
            canvas.drawCircle(left + i * step, cy, radius, paint);
        }
        if (count > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(left + (current + (current < count - 1 ? offset : 0)) * step, cy, radius * selectScale, paint);
        }
    }
}
