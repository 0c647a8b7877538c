/*
 * Drives springs on the main looper. activateSpring adds a spring to the active list and, if no
 * frame is pending, posts a frame that calls loop with the seconds elapsed. The frame reposts
 * itself every 16 ms until loop has removed every spring. Listeners hear before and after each
 * pass.
 */
package com.garribex.view.toggle;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs its springs on the main thread, one integration pass a frame, while any of them moves.
 */
public class BaseSpringSystem {
    private static final long FRAME_MS = 16;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Spring> active = new ArrayList<Spring>();
    private final CopyOnWriteArraySet<SpringSystemListener> listeners = new CopyOnWriteArraySet<SpringSystemListener>();
    private long lastTime;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            loop((now - lastTime) / 1000.0);
            lastTime = now;
            // running turns false only once no spring is left, so a later activateSpring posts a
            // new frame.
            running = !active.isEmpty();
            if (running) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public Spring createSpring() {
        return new Spring(this);
    }

    public void addListener(SpringSystemListener listener) {
        listeners.add(listener);
    }

    void activateSpring(Spring spring) {
        if (!active.contains(spring)) {
            active.add(spring);
        }
        if (!running) {
            running = true;
            // lastTime is backdated by one frame so that the first pass gets a dt of about 16 ms
            // rather than zero.
            lastTime = SystemClock.uptimeMillis() - FRAME_MS;
            handler.post(frame);
        }
    }

    /** One integration pass over the moving springs, dt seconds after the last one. */
    public void loop(double dt) {
        for (SpringSystemListener l : listeners) {
            l.onBeforeIntegrate(this);
        }
        // A copy is iterated because springs that come to rest are removed from active during the
        // pass.
        for (Spring s : new ArrayList<Spring>(active)) {
            if (!s.advance(dt)) {
                active.remove(s);
            }
        }
        for (SpringSystemListener l : listeners) {
            l.onAfterIntegrate(this);
        }
    }
}
