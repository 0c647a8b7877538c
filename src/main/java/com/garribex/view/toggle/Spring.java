/*
 * Moves a value towards its end value under a damped spring. setEndValue records the target and
 * registers with the system, whose frames call advance with the elapsed time. advance integrates
 * velocity and position, snaps to the end at rest, and tells listeners of activation, each update
 * and rest.
 */
package com.garribex.view.toggle;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A damped spring that moves its current value towards its end value; its BaseSpringSystem advances
 * it frame by frame and tells the SpringListeners.
 */
public class Spring {
    /**
     * Rest means both the speed and the distance to the end are within 0.005; each step covers at
     * most 0.064 s.
     */
    private static final double REST_SPEED = 0.005, REST_DISTANCE = 0.005, MAX_STEP = 0.064;
    private final BaseSpringSystem system;
    private final CopyOnWriteArraySet<SpringListener> listeners = new CopyOnWriteArraySet<SpringListener>();
    private double tension = 40, friction = 7;
    private double current, end, velocity;
    private boolean wasAtRest = true;

    Spring(BaseSpringSystem system) {
        this.system = system;
    }

    public Spring setSpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
        return this;
    }

    public Spring addListener(SpringListener listener) {
        listeners.add(listener);
        return this;
    }

    public double getCurrentValue() {
        return current;
    }

    /** Puts the spring at rest at value at once. */
    public Spring setCurrentValue(double value) {
        current = end = value;
        velocity = 0;
        for (SpringListener l : listeners) {
            l.onSpringUpdate(this);
        }
        return this;
    }

    public double getEndValue() {
        return end;
    }

    public Spring setEndValue(double value) {
        // A repeated target on a settled spring changes nothing; otherwise the system is asked
        // again, and it skips a spring it already holds.
        if (end == value && isAtRest()) {
            return this;
        }
        end = value;
        for (SpringListener l : listeners) {
            l.onSpringEndStateChange(this);
        }
        system.activateSpring(this);
        return this;
    }

    public boolean isAtRest() {
        return Math.abs(velocity) <= REST_SPEED && Math.abs(end - current) <= REST_DISTANCE;
    }

    /** Integrates the spring over dt seconds; returns false once it has come to rest. */
    boolean advance(double dt) {
        // Returning false makes the system drop the spring from its active list.
        if (isAtRest() && wasAtRest) {
            return false;
        }
        if (wasAtRest) {
            wasAtRest = false;
            for (SpringListener l : listeners) {
                l.onSpringActivate(this);
            }
        }
        // The cap keeps a long gap between frames from producing one huge, unstable step.
        dt = Math.min(dt, MAX_STEP);
        // Velocity is updated first and position then uses the new velocity; e.g. tension 50,
        // friction 7, end 1, current 0, velocity 0 and dt 0.016 give velocity 0.8 and current
        // 0.0128.
        velocity += (tension * (end - current) - friction * velocity) * dt;
        current += velocity * dt;
        boolean rest = isAtRest();
        if (rest) {
            current = end;
            velocity = 0;
        }
        for (SpringListener l : listeners) {
            l.onSpringUpdate(this);
        }
        if (rest) {
            wasAtRest = true;
            for (SpringListener l : listeners) {
                l.onSpringAtRest(this);
            }
        }
        return !rest;
    }
}
