/*
 * Drags the touched view: each move adds the finger's screen travel since the previous event to
 * the view's translation.
 */
package com.garribex.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that lets the user drag the touched view around.
 */
public class DragOnTouchListener implements View.OnTouchListener {
    private float lastX, lastY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true here keeps the gesture, so the MOVE events that follow reach this
            // listener.
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because view-relative ones shift as the view
                // itself moves.
                v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return false;
        }
    }
}
