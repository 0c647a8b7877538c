/*
 * Callbacks for spring events: update, coming to rest, activation and end-state change.
 */
package com.garribex.view.toggle;

public interface SpringListener {

  void onSpringUpdate(Spring spring);
  void onSpringAtRest(Spring spring);
  void onSpringActivate(Spring spring);
  void onSpringEndStateChange(Spring spring);

}
