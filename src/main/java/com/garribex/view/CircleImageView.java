package com.garribex.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garribex.widget.CircularImage;

/**
 * Round avatar image: a CircularImage under the name the layouts use.
 */
public class CircleImageView extends CircularImage {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
