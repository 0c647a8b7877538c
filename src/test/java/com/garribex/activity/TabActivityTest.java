/*
 * Tests TabActivity's start-up work: the home goods, the update offer and its download, the notice
 * dialog, the unread badge, the login check on the personal tab and the broadcast that switches
 * tabs. Each test resets state with fresh() in setUp, may then call noUpdateCheck() or loggedIn(),
 * and only then calls open(), because the activity reads that state while starting. The preference
 * helpers all act on the one SharePreUtil instance, so values set in a test stay in place when a
 * test opens the activity a second time. The public static helpers let other test classes reach
 * the same starting state.
 */
package com.garribex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.StandIn;
import com.garribex.model.entity.ProductInfo;
import com.garribex.utils.SharePreUtil;
import com.jauker.widget.BadgeView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** TabActivity's own jobs, as the launcher opens it against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
    /**
     * The activity the current test opened.
     */
    private TabActivity tab;

    @Before
    public void setUp() {
        fresh();
    }

    @After
    public void tearDown() {
        StandIn.settle();
    }

    /** The stand-in at its seed, logged out, no update found yet, no notice put aside. */
    public static void fresh() {
        // A saved update time of 0 lets the update check run, and clearing the notice lets the
        // notice show again.
        StandIn.server();
        SharePreUtil p = SharePreUtil.getInstance(RuntimeEnvironment.getApplication()); // one instance for all tests
        p.setLoginState(false);
        p.setUpdateTime(0);
        p.setNotice("");
    }

    /** Opens the launcher and lets the pages send their first requests (500 ms after their views). */
    public static TabActivity open() {
        TabActivity a = Robolectric.buildActivity(TabActivity.class).setup().get();
        // 600 ms of looper time covers the 500 ms delay before the pages send their first
        // requests.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return a;
    }

    /** Skips the update check, as within 12 hours of a found update. */
    public static void noUpdateCheck() {
        // Saves the current time as the update time, so the check is skipped for the next 12
        // hours.
        SharePreUtil.getInstance(RuntimeEnvironment.getApplication()).setUpdateTime(System.currentTimeMillis());
    }

    public static void loggedIn() {
        StandIn.login("13800000001", "123456");
        SharePreUtil.getInstance(RuntimeEnvironment.getApplication()).setLoginState(true);
    }

    /** The title of the app's latest dialog (UseDialog, NoticeDialog and ProgressDialog wrap an AlertDialog). */
    private static String dialogText(int id) {
        // Returns null when there is no dialog, it is not showing, the id is absent or the view is
        // not a TextView, so a null title means no dialog is on screen.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        View v = d == null || !d.isShowing() ? null : d.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /**
     * Depth-first search that returns the first view of the given type, v itself included, or
     * null.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void startShowsTheHomeGoodsFromTheStandIn() {
        noUpdateCheck();
        tab = open();
        AdapterView<?> free = tab.findViewById(R.id.gvFree);
        StandIn.waitFor(() -> free.getCount() > 0);
        assertEquals(View.VISIBLE, free.getVisibility());
        assertEquals("纯棉T恤", ((ProductInfo) free.getItemAtPosition(0)).getGoodsName());
    }

    @Test
    public void updateOfferDownloadsWithProgressAndOpensTheInstaller() {
        // No noUpdateCheck() here, so the update time of 0 lets the offer appear.
        tab = open();
        StandIn.waitFor(() -> "检查更新".equals(dialogText(R.id.title)));
        assertTrue(dialogText(R.id.message).contains("新增品牌馆"));
        // Confirming the offer changes the title to the downloading text, and the test then waits
        // until the installer is started for a non-empty file.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.queding).performClick();
        assertEquals("正在下载...", dialogText(R.id.title));
        StandIn.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent install = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void noticeShowsUntilDontShowAgain() {
        noUpdateCheck();
        tab = open();
        StandIn.waitFor(() -> "公告".equals(dialogText(R.id.title)));
        assertTrue(dialogText(R.id.message).contains("欢迎"));
        // After "don't show again" the dialog is gone, and a second launch with the same
        // preferences must not show it, even once its goods have loaded.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.quxiao).performClick(); // 不再提示
        assertEquals(null, dialogText(R.id.title));

        TabActivity again = open();
        AdapterView<?> free = again.findViewById(R.id.gvFree);
        StandIn.waitFor(() -> free.getCount() > 0);
        assertEquals(null, dialogText(R.id.title));
    }

    @Test
    public void badgeShowsTheUnreadCount() {
        loggedIn();
        noUpdateCheck();
        tab = open();
        // The badge is found inside the personal tab button and must show 2 once it is visible.
        BadgeView badge = (BadgeView) find(tab.findViewById(R.id.rbMyCenter), BadgeView.class);
        StandIn.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void myTabAsksALoggedOutUserToLogIn() {
        noUpdateCheck();
        tab = open();
        ViewPager pager = tab.findViewById(R.id.pager);
        // A logged-out user is sent to the login screen and the pager stays on page 0.
        tab.findViewById(R.id.rbMyCenter).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());

        loggedIn();
        // Once logged in, the same click moves the pager to page 3 and starts no screen.
        tab.findViewById(R.id.rbMyCenter).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(shadowOf(tab).getNextStartedActivity() != null);
    }

    @Test
    public void garribexBroadcastSwitchesToTheFreeTab() {
        noUpdateCheck();
        tab = open();
        // Idling delivers the broadcast, whose type of 1 must move the pager to page 1.
        tab.sendBroadcast(new Intent("Garribex").putExtra("type", 1));
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) tab.findViewById(R.id.pager)).getCurrentItem());
    }
}
