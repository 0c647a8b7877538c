/*
 * Draws an on/off switch whose knob follows a spring. toggle flips the toggleOn flag and sets the
 * spring's end value to 1 or 0. The spring system then advances the value each frame and calls
 * onSpringUpdate, which invalidates so that onDraw paints the track and knob from the current
 * value.
 */
package com.garribex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garribex.view.toggle.BaseSpringSystem;
import com.garribex.view.toggle.Spring;
import com.garribex.view.toggle.SpringListener;

/**
 * On/off switch: a tap flips it, and a spring slides the knob across.
 */
public class ToggleButton extends View implements SpringListener {
    private static final int ON_COLOR = Color.parseColor("#4ebb7f"), OFF_COLOR = Color.parseColor("#dadbda");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Each button builds its own spring system, with tension 50 in place of the Spring default of
     * 40.
     */
    private final Spring spring = new BaseSpringSystem().createSpring().setSpringConfig(50, 7);
    /**
     * The flag changes at once, while the drawn knob lags behind it until the spring settles.
     */
    private boolean toggleOn;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        spring.addListener(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void toggle() {
        if (toggleOn) {
            setToggleOff();
        } else {
            setToggleOn();
        }
    }

    public void setToggleOn() {
        toggleOn = true;
        spring.setEndValue(1);
    }

    public void setToggleOff() {
        toggleOn = false;
        spring.setEndValue(0);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp, e.g. 100 by 60 px at density 2, unless the parent's spec limits or
        // fixes the size.
        setMeasuredDimension(resolveSize((int) (50 * d), widthSpec), resolveSize((int) (30 * d), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The spring can overshoot past 0 or 1, so the value is clamped before it places the knob;
        // the track takes the on colour once past halfway.
        float v = (float) Math.max(0, Math.min(1, spring.getCurrentValue()));
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(v > 0.5f ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre runs from r at 0 to w - r at 1; e.g. w 100 and h 60 at v 0.5 put it at
        // 30 + 40 * 0.5 = 50, with radius 28.
        canvas.drawCircle(r + (w - h) * v, r, r - 2, paint);
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        invalidate();
    }

    @Override
    public void onSpringAtRest(Spring spring) {
    }

    @Override
    public void onSpringActivate(Spring spring) {
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {
    }
}
