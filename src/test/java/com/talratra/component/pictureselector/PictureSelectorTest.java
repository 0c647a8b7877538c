/*
 * These Robolectric tests drive the picture selector from the calling screen to the answer it gets
 * back. Media serves three fixed image paths under the media store's authority, and MainActivity
 * stands in as the caller. open() shows a PictureSelector and then builds PhotoBrowseActivity
 * itself from the intent the caller started. The listener records results in picked and cancelled,
 * which setUp resets. Most tests idle the main looper after the final click and only then check
 * what reached the caller.
 */
package com.talratra.component.pictureselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The picture selector: pick within the limit, preview, finish or cancel, delete. */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectorTest {
    /**
     * Every query returns these three paths in this order, so grid positions 0, 1 and 2 map to
     * PHOTOS.get(0), get(1) and get(2) in the assertions.
     */
    static final List<String> PHOTOS = Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg");

    /** The device's image table, as PhotoBrowseActivity queries it. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Selection, arguments and sort order are ignored, and the cursor takes the caller's
         * projection as its columns.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            // Each row holds one value, so the projection must have exactly one column;
            // MatrixCursor.addRow throws IllegalArgumentException when the counts differ.
            for (String path : PHOTOS) c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private Activity caller;
    private List<String> picked;
    private boolean cancelled;

    @Before
    public void setUp() {
        // With Media registered under MediaStore.AUTHORITY, PhotoBrowseActivity's media store
        // queries reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        caller = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the listener fields are reset here; PhotoBrowseActivity.mSelectedImage is static
        // and is not cleared by setUp.
        picked = null;
        cancelled = false;
    }

    /**
     * A max of 0 or less takes the constructor without a limit; the demo test shows that this
     * gives a limit of 9.
     */
    private PhotoBrowseActivity open(int max) {
        PictureSelector.onPictureSelectListener l = new PictureSelector.onPictureSelectListener() {
            // The list is copied so picked keeps its contents even if the selector later changes
            // the list it handed over.
            @Override public void onSelect(List<String> list) { picked = new ArrayList<String>(list); }
            @Override public void onCancel() { cancelled = true; }
        };
        (max > 0 ? new PictureSelector(caller, max, l) : new PictureSelector(caller, l)).show();
        // Robolectric records started activities instead of launching them, so the selector's
        // intent is taken from the caller and the browse screen is built from it by hand.
        Intent i = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(PhotoBrowseActivity.class, i).setup().get();
    }

    private void check(PhotoBrowseActivity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.photo_grid);
        // A new item view is requested with no convertView, and its select mark is clicked, so
        // this depends on the adapter attaching the click handling in each getView.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.id_item_select).performClick();
    }

    @Test
    public void picksWithinTheLimitReachTheCaller() {
        PhotoBrowseActivity a = open(2);
        assertEquals(3, ((GridView) a.findViewById(R.id.photo_grid)).getAdapter().getCount());
        check(a, 0);
        check(a, 2);
        check(a, 1); // a third pick is over the limit: refused with a message
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView done = (TextView) a.findViewById(R.id.right_tv);
        // The button shows selected/limit, here 2/2, because the third pick was refused.
        assertEquals("完成(2/2)", done.getText().toString());
        done.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(PHOTOS.get(0), PHOTOS.get(2)), picked);
        assertTrue(a.isFinishing());
        // The shared static selection is emptied once the result has been handed to the caller.
        assertTrue(PhotoBrowseActivity.mSelectedImage.isEmpty());
    }

    @Test
    public void backCancels() {
        PhotoBrowseActivity a = open(3);
        check(a, 0);
        a.findViewById(R.id.left_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled);
        assertNull(picked);
    }

    @Test
    public void demoScreenOpensTheSelectorWithTheDefaultLimit() {
        caller.findViewById(R.id.show).performClick();
        Intent i = shadowOf(caller).getNextStartedActivity();
        // The demo button sends maxcount -1, and PhotoBrowseActivity turns that into the static
        // limit of 9.
        assertEquals(-1, i.getIntExtra("maxcount", 0));
        PhotoBrowseActivity a = Robolectric.buildActivity(PhotoBrowseActivity.class, i).setup().get();
        assertEquals(9, PhotoBrowseActivity.maxSelectCount);
        a.findViewById(R.id.left_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After a cancel, no receiver for the selectimage action may be left on the application.
        assertTrue(!shadowOf(caller.getApplication()).hasReceiverForIntent(
                new Intent("com.talratra.component.pictureselector.selectimage")));
    }

    @Test
    public void previewSelectsAndFinishes() {
        PhotoBrowseActivity a = open(3);
        GridView grid = (GridView) a.findViewById(R.id.photo_grid);
        // Tapping item 1 outside its select mark opens the preview for a result instead of
        // selecting it.
        grid.performItemClick(null, 1, 1);
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        ActivityController<BasePhotoPreviewActivity> pc = Robolectric.buildActivity(BasePhotoPreviewActivity.class, i).setup();
        BasePhotoPreviewActivity p = pc.get();
        p.findViewById(R.id.select).performClick(); // the bars show: the check works
        shadowOf(Looper.getMainLooper()).idle();
        // The preview writes to the same static list that the browse screen reads.
        assertEquals(Arrays.asList(PHOTOS.get(1)), PhotoBrowseActivity.mSelectedImage);
        assertEquals("1", ((TextView) p.findViewById(R.id.select_count)).getText().toString());
        assertEquals("完成(1/3)", ((TextView) a.findViewById(R.id.right_tv)).getText().toString());
        p.findViewById(R.id.finish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // Robolectric does not pass results between separately built activities, so RESULT_OK is
        // handed to the browse screen's onActivityResult by hand.
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(PHOTOS.get(1)), picked);
    }

    @Test
    public void deleteScreenHandsBackTheRest() {
        final List<String> rest = new ArrayList<String>();
        caller.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { rest.addAll(i.getStringArrayListExtra("result_image")); }
        }, new IntentFilter("com.talratra.component.pictureselector.deleteimage"));
        Intent i = new Intent(caller, PreviewDeleteActivity.class)
                .putStringArrayListExtra("paths", new ArrayList<String>(PHOTOS)).putExtra("position", 0);
        PreviewDeleteActivity d = Robolectric.buildActivity(PreviewDeleteActivity.class, i).setup().get();
        // The position label is 1-based: starting at position 0 of three paths shows 1/3.
        assertEquals("1/3", ((TextView) d.findViewById(R.id.position)).getText().toString());
        d.findViewById(R.id.delete).performClick();
        d.findViewById(R.id.btn_back_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the shown first path and going back broadcasts the other two, b and c, in
        // order.
        assertEquals(PHOTOS.subList(1, 3), rest);
        assertTrue(d.isFinishing());
    }
}
