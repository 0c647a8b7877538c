/*
 * Declares an activity that takes all of its behavior unchanged from the share library's
 * WBShareCallBackActivity.
 */
package com.garribex.sina;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
