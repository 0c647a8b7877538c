/*
 * Draws two thin lines with the percentage label between them. The reached line grows from the
 * left padding, the label follows its end, and the unreached line fills what is left up to the
 * right padding. setProgress clamps the value and redraws.
 */
package com.garribex.view.numberProgressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar (0 to 100) with the percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {
    private int progress;
    private final int max = 100;
    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bar thickness of 2 dp and a gap of 3 dp on each side of the label, fixed at construction.
     */
    private final float barHeight, offset;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        barHeight = 2 * d;
        offset = 3 * d;
        reached.setColor(Color.parseColor("#e93429"));
        unreached.setColor(Color.parseColor("#cccccc"));
        text.setColor(Color.parseColor("#e93429"));
        text.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The height fits one line of text plus vertical padding; the width takes the size the
        // parent's spec offers.
        int h = (int) (text.descent() - text.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = progress + "%";
        float textWidth = text.measureText(label);
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        float cy = getHeight() / 2f;
        // The room for the reached line leaves out the label and its two gaps, so the label stays
        // inside at 100%; e.g. width 300, no padding, label 30 and offset 6 at 50% give end = (300
        // - 30 - 12) * 50 / 100 = 129.
        float end = left + (right - left - textWidth - 2 * offset) * progress / max;
        if (progress > 0) {
            canvas.drawRect(left, cy - barHeight / 2, end, cy + barHeight / 2, reached);
        }
        // Ascent is negative, so this shift centres the text vertically on cy.
        canvas.drawText(label, end + offset, cy - (text.descent() + text.ascent()) / 2, text);
        float start = end + textWidth + 2 * offset;
        // At 100% start equals right, so no unreached line is drawn.
        if (start < right) {
            canvas.drawRect(start, cy - barHeight / 2, right, cy + barHeight / 2, unreached);
        }
    }
}
