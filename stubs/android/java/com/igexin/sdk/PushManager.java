package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the push SDK's PushManager (a push service, not rebuilt): initialising it does
 * nothing, and no message ever arrives.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
