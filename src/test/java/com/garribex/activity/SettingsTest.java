/*
 * Tests the settings screen and each screen it opens under Robolectric, driving them by clicking
 * views by id and reading toasts, started intents, alert dialogs and the stored user. Before every
 * test, setUp calls StandIn.server() and logs in 13800000001 with password 123456; after it,
 * tearDown calls StandIn.settle(). Steps that wait on a reply, such as the password change, the
 * profile save and the cache clear, are awaited with StandIn.waitFor polling a condition rather
 * than checked straight after the click. The password test ends by logging in with the new
 * password it set.
 */
package com.garribex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.StandIn;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.UserBean;
import com.garribex.utils.FileUtil;
import com.garribex.utils.SharePreUtil;
import com.garribex.view.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen and what it opens: the password, the profile, general settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Holds what StandIn.server() returns for the current test.
     */
    private standin.BackendServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        StandIn.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        StandIn.settle();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call reads a new start; if
     * nothing was started it returns null and this throws NullPointerException, so call it only
     * after a click that opens a screen.
     */
    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Replaces the whole text of the EditText with this id; a view of another type throws
     * ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void settingsOpenEachPageAndLogOutAfterConfirming() {
        // setup() runs the screen through create, start and resume, so its click listeners are in
        // place before the loop.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // rows and pages are parallel arrays: clicking rows[i] must start pages[i], so a change to
        // one needs the same change to the other.
        int[] rows = {R.id.llInfo, R.id.llChangePwd, R.id.llAddress, R.id.llCustome, R.id.llQuestion};
        Class<?>[] pages = {AboutMeActivity.class, ChangePwdActivity.class, AddressActivity.class,
                GeneralActivity.class, WebActivity.class};
        // started() consumes each intent, so every pass checks only the start caused by its own
        // click.
        for (int i = 0; i < rows.length; i++) {
            click(set, rows[i]);
            assertEquals(pages[i].getName(), started(set));
        }
        // The login flag and the saved user are set first so the asserts below show that logout
        // clears both of them.
        SharePreUtil.getInstance(set).setLoginState(true);
        MyApplication.userBean.save(set);
        click(set, R.id.btnQuit);
        // Logout runs only after the positive button of the confirm dialog; idling the main looper
        // lets any posted work finish before the screen is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(set.isFinishing());
        assertNull(MyApplication.userBean.getUser().getUserId());
        assertNull(UserBean.read(set));
        assertFalse(SharePreUtil.getInstance(set).getLoginState());
    }

    @Test
    public void changesThePasswordOnlyWithTheRightOldOne() {
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // The toasts show the order of the checks: an empty old password is reported first, then
        // an empty new password, then a confirmation that does not match.
        click(change, R.id.btnUpdate);
        assertEquals(change.getString(R.string.desc_notnull_oldpwd), ShadowToast.getTextOfLatestToast());
        type(change, R.id.etOldPwd, "000000");
        click(change, R.id.btnUpdate);
        assertEquals(change.getString(R.string.desc_notnull_newpwd), ShadowToast.getTextOfLatestToast());
        type(change, R.id.etNewPwd, "abcdef");
        type(change, R.id.etConfirmPwd, "abcdeg");
        click(change, R.id.btnUpdate);
        assertEquals(change.getString(R.string.desc_notmatch_pwd), ShadowToast.getTextOfLatestToast());

        // The new passwords now match but the old one, 000000, is wrong, so the server is asked;
        // the wait ends once the toast is no longer the mismatch text, and the screen must stay
        // open with no success toast.
        type(change, R.id.etConfirmPwd, "abcdef");
        click(change, R.id.btnUpdate);
        StandIn.waitFor(() -> !change.getString(R.string.desc_notmatch_pwd).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertFalse(change.getString(R.string.desc_changepwd_success).equals(ShadowToast.getTextOfLatestToast()));

        // With the real old password the change succeeds and the screen finishes itself.
        type(change, R.id.etOldPwd, "123456");
        click(change, R.id.btnUpdate);
        StandIn.waitFor(change::isFinishing);
        assertEquals(change.getString(R.string.desc_changepwd_success), ShadowToast.getTextOfLatestToast());
        // Logs in again with abcdef, the password the account now has.
        StandIn.login("13800000001", "abcdef");
    }

    @Test
    public void profileSavesTheNicknameAndTheCroppedPhoto() {
        // External storage is reported as mounted before the screen is built, so the photo steps
        // run with it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AboutMeActivity me = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        String number = MyApplication.userBean.getUser().getUserNumber();
        assertEquals(number, ((TextView) me.findViewById(R.id.tvUserNumber)).getText().toString());

        // Tapping the head image opens a popup window; its album entry must start an ACTION_PICK
        // for a result.
        click(me, R.id.ivHead);
        PopupWindow popup = shadowOf(me.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.head_portrait_dialog_choose_from_album).performClick();
        Intent album = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returning the picked image URI must start a crop of that same URI.
        shadowOf(me).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(me).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // A 250 by 250 bitmap filled with one colour is returned as the crop result under the
        // extra "data".
        Bitmap photo = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        shadowOf(me).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        type(me, R.id.etNickName, "新昵称");
        click(me, R.id.btnRight);
        StandIn.waitFor(me::isFinishing);
        assertEquals("新昵称", MyApplication.userBean.getUser().getNickName());
        String head = MyApplication.userBean.getUser().getHeadSrc();
        // The saved head source must be an http address; the assert message is the value itself,
        // so a failure shows what was stored.
        assertTrue(head, head != null && head.startsWith("http"));
        // The nickname must also be saved, so reading the stored user back returns it.
        assertEquals("新昵称", UserBean.read(me).getUser().getNickName());
    }

    @Test
    public void aCancelledCameraOpensNoCrop() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers ShareTest.Media as the MediaStore provider before the screen is built.
        Robolectric.setupContentProvider(ShareTest.Media.class, MediaStore.AUTHORITY);
        AboutMeActivity me = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        click(me, R.id.ivHead);
        shadowOf(me.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.head_portrait_dialog_take_photo).performClick();
        Intent camera = shadowOf(me).getNextStartedActivityForResult().intent;
        // A cancelled camera returns RESULT_CANCELED with no data, and no further screen may be
        // started for a result.
        shadowOf(me).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(me).getNextStartedActivityForResult());
    }

    @Test
    public void generalShowsTheCacheSizeClearsItAndFlipsTheSwitches() throws Exception {
        // This instance is never set up; it only provides the cache, external cache and files
        // folders so they can be filled before the measured screen reads its size.
        GeneralActivity probe = Robolectric.buildActivity(GeneralActivity.class).get();
        // 1024 bytes in the cache folder plus 1024 in the external cache folder gives the expected
        // 2048; the 4096 bytes in the files folder must not be counted.
        write(new File(probe.getCacheDir(), "a.bin"), 1024);
        write(new File(probe.getExternalCacheDir(), "b.bin"), 1024);
        write(new File(probe.getFilesDir(), "kept.bin"), 4096);
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class).setup().get();
        TextView cache = general.findViewById(R.id.cache);
        assertEquals(FileUtil.formatFileSize(2048), cache.getText().toString());

        click(general, R.id.clearcache);
        // Clearing runs only after the dialog's positive button; the wait ends on the success
        // toast, after which the size reads 0KB and the files folder file still exists.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0KB", cache.getText().toString());
        assertTrue(new File(general.getFilesDir(), "kept.bin").exists());

        ToggleButton one = general.findViewById(R.id.push_one);
        ToggleButton two = general.findViewById(R.id.push_two);
        // The first switch starts on and the second off; one click flips each.
        assertTrue(one.isToggleOn());
        assertFalse(two.isToggleOn());
        one.performClick();
        two.performClick();
        assertFalse(one.isToggleOn());
        assertTrue(two.isToggleOn());
    }

    /**
     * Creates the parent folders, then writes size zero bytes, replacing any file already there.
     */
    private static void write(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
    }
}
