package com.flyco.pageindicator.anim.select;

/**
 * Stand-in for the page indicator library's ZoomInEnter (com.flyco.pageindicator, which no
 * registry serves): as the select animation, it draws the selected dot enlarged by SCALE.
 */
public class ZoomInEnter {
    public static final float SCALE = 1.5f;
}
