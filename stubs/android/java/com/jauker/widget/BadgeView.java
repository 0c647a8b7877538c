package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the badge view library com.jauker.widget, which no registry serves: a small round
 * label that shows a count over the corner of its target view.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        int p = dip(5);
        setPadding(p, 0, p, 0);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
    }

    private int dip(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setBackground(int dipRadius, int badgeColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dip(dipRadius));
        bg.setColor(badgeColor);
        setBackground(bg);
        setMinWidth(dip(dipRadius * 2));
        setMinHeight(dip(dipRadius * 2));
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.gravity = gravity;
        setLayoutParams(lp);
    }

    public void setBadgeCount(int count) {
        // A count of 0 still shows "0" here; the library's BadgeView hides itself by default when
        // its text is null or "0".
        setText(String.valueOf(count));
    }

    /** Puts the target and this badge in one frame, in the target's place. */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        if (parent instanceof FrameLayout) {
            parent.addView(this);
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(this);
        parent.addView(frame, index, lp);
    }
}
