/*
 * Callback contract that reports a progress value together with its maximum.
 */
package com.garribex.view.numberProgressbar;

/**
 * @Description: 监听进度条
 */

public interface OnProgressBarListener {
    public void onProgressChange(int current, int max);
}
