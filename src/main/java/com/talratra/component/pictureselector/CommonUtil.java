/*
 * Reads the current screen width in pixels from the context's display metrics.
 */
package com.talratra.component.pictureselector;

import android.content.Context;

public class CommonUtil {
    /** The screen's width in pixels. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
