/*
 * Keeps one Animation object, loaded from a resource when the wrapper is built. The setters change
 * that same object and return the wrapper so calls chain, and startAnimation plays it on a view.
 * Starting one wrapper on several views shares that single Animation instance.
 */
package com.talratra.component.pictureselector;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Loads an animation resource and starts it on a view, with chained settings.
 */
public class AnimationUtil {
    private final Animation animation;

    public AnimationUtil(Context context, int animRes) {
        animation = AnimationUtils.loadAnimation(context, animRes);
    }

    public AnimationUtil setInterpolator(Interpolator interpolator) {
        animation.setInterpolator(interpolator);
        return this;
    }

    public AnimationUtil setFillAfter(boolean fillAfter) {
        animation.setFillAfter(fillAfter);
        return this;
    }

    public void startAnimation(View view) {
        view.startAnimation(animation);
    }
}
