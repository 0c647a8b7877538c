/*
 * Wraps one public DragOnTouchListener field so several users can share and reassign it.
 */
package com.garribex.view;

public class DragOnTouchListenerHolder {
    public DragOnTouchListener dragOnTouchListener;
}
