/*
 * Takes over the image view's touch listener at construction and feeds each event to a scale
 * detector and a gesture detector, both of which call back into this class. Zoom changes the
 * view's pivot and scale properties, not an image matrix, so the drawable itself is left alone.
 * Dragging while zoomed moves the pivot, and the scale is kept between 1x and MAX_SCALE.
 */
package com.talratra.component.pictureselector.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch and double-tap zoom (1x to 3x, by scaling the view around the touch
 * point) and reports single taps to an OnViewTapListener.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    private static final float MAX_SCALE = 3f;
    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnViewTapListener viewTapListener;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
        imageView.setOnTouchListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector sees each event first, and both detectors get every event.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed in, keep the touches from the pager so the image can be looked at.
        v.getParent().requestDisallowInterceptTouchEvent(imageView.getScaleX() > 1f);
        // Consuming every event also keeps the view's own click handling from running.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Fires only after the double-tap window has passed, so a double tap never also reports a
        // single tap.
        if (viewTapListener != null) {
            viewTapListener.onViewTap(imageView, e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Acts as a toggle: at any zoom above 1x a double tap returns to 1x, and at 1x it jumps to
        // 3x around the tapped point.
        zoom(imageView.getScaleX() > 1f ? 1f : MAX_SCALE, e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        if (imageView.getScaleX() > 1f) {
            // The pivot moves by the finger's travel divided by the scale, e.g. a 30 px drag at 3x
            // shifts the pivot by 10 px; at 1x drags are ignored here.
            imageView.setPivotX(imageView.getPivotX() + dx / imageView.getScaleX());
            imageView.setPivotY(imageView.getPivotY() + dy / imageView.getScaleY());
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The result is clamped: at 2.5x a factor of 1.5 would give 3.75x and is held at 3x, and a
        // pinch below 1x stops at 1x.
        float scale = Math.max(1f, Math.min(MAX_SCALE, imageView.getScaleX() * detector.getScaleFactor()));
        zoom(scale, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on reporting onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    private void zoom(float scale, float x, float y) {
        // Each zoom replaces any pivot left by dragging with the new focus point before the scale
        // is applied.
        imageView.setPivotX(x);
        imageView.setPivotY(y);
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
    }
}
