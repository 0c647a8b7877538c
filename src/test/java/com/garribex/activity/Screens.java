package com.garribex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.garribex.StandIn;
import com.garribex.utils.SharePreUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** What the detail and order tests share: opening screens as the app does, logging in, reading them. */
class Screens {

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    /** Logs in as LoginActivity leaves it: the user kept and the login flag set. */
    static void login(String mobile) {
        StandIn.login(mobile, "123456");
        SharePreUtil.getInstance(RuntimeEnvironment.getApplication()).setLoginState(true);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits for the screen that the activity starts next, and takes it. */
    static Intent next(final Activity activity) {
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // a screen that the manifest does not register cannot open on a device
        if (intent.getComponent() != null) {
            try {
                activity.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new AssertionError("not in the manifest: " + intent.getComponent().getClassName());
            }
        }
        return intent;
    }

    /** Lets the replies of a reload arrive: the looper runs for a second. */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
