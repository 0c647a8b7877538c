package com.garribex.view.toggle;

/**
 * Hooks that run before and after each integration pass of a BaseSpringSystem.
 */
public interface SpringSystemListener {

  /**
   * Called each time the system will begin integration of the springs that
   * are controlled by it.
   */
  void onBeforeIntegrate(BaseSpringSystem springSystem);

  /**
   * Called each time the system has integrated the springs that are
   * controlled by it.
   */
  void onAfterIntegrate(BaseSpringSystem springSystem);
}
