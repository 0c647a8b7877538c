/*
 * Tests the posts screen and the comment screen under Robolectric with native graphics: paging the
 * list by real touch gestures, opening a post's photos in the picture browser, and posting a
 * comment with a photo chosen in the picture selector. The static field photo and the nested Media
 * provider work as a pair: a test writes a PNG, stores its path in photo and registers Media under
 * the MediaStore authority, so any image query returns that single path. setUp calls
 * StandIn.server() and tearDown StandIn.settle() around each test, and every list count after a
 * load is awaited with StandIn.waitFor.
 */
package com.garribex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.StandIn;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.utils.SharePreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

/** Posts: the list, pull to refresh and load more, a post's photos, and a comment with a photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * Path placed in each row Media returns; it is null until a test sets it, and it keeps its
     * value for later tests in the same run.
     */
    static String photo;

    /** The device's image table, as the picture selector queries it (and the scan a camera start asks of it). */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every provider call with an empty Bundle instead of failing it.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        /**
         * The cursor takes the caller's projection and one row of one value; MatrixCursor.addRow
         * throws IllegalArgumentException when the row length differs from the column count, so
         * only a one-column projection can be served.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{photo});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        StandIn.server();
    }

    @After
    public void tearDown() {
        StandIn.settle();
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.test_list);
    }

    /**
     * Sends one gesture: down at (100, 400), ten moves of dy/10 each, then up at 400 + dy; dy =
     * -600 ends at y = -200, an upward pull for the next page, and dy = 600 ends at y = 1000, a
     * downward pull to refresh.
     */
    private static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int k = 1; k <= 10; k++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400 + dy * k / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    /** Lets the layout finish a gesture and scrolls the list to its end, ready to pull up. */
    private static void toEnd(ListView lv) {
        // Two seconds of looper time let the last gesture's delayed work end before the list moves
        // to its last row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsLoadMorePullingUpAndAFailedLoadSkipsNoPage() throws Exception {
        StandIn.login("13800000001", "123456");
        // Eleven posts are added by a form POST straight to the server; with the two the list
        // shows before any are added, that makes 13, read as a page of 10 and a page of 3.
        for (int k = 0; k < 11; k++) { // 13 posts: pages of 10 and 3
            HttpURLConnection c = (HttpURLConnection) new URL(Constants.WEBSITE2 + "/postsApp/savePostsForImgBase64").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("userId=" + MyApplication.userBean.getUser().getUserId() + "&goodsId=101&content="
                        + URLEncoder.encode("帖子" + k, "UTF-8")).getBytes("UTF-8"));
            }
            assertEquals(200, c.getResponseCode());
        }
        // visible() attaches the screen to a window, so touch events reach the refresh layout and
        // the list lays out.
        Activity a = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("type", 2)).setup().visible().get();
        ListView lv = list(a);
        View layout = a.findViewById(R.id.refresh_view);
        StandIn.waitFor(() -> lv.getCount() == 10);
        String site = Constants.WEBSITE2;
        // Port 1 on the loopback address is used so the next page request fails; the saved address
        // is put back once the failure text shows.
        Constants.WEBSITE2 = "http://127.0.0.1:1"; // nothing listens: the load fails
        toEnd(lv);
        pull(layout, -600);
        // The refresh layout's child at index 2 is the view that shows the failure text after the
        // load fails.
        StandIn.waitFor(() -> "加载失败".equals(((TextView) ((android.view.ViewGroup) layout).getChildAt(2)).getText().toString()));
        Constants.WEBSITE2 = site;
        toEnd(lv);
        pull(layout, -600);
        // Reaching 13, not more, shows the failed load did not move the page on: the retry loads
        // the page of 3.
        StandIn.waitFor(() -> lv.getCount() == 13);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The list goes back to its first row so the downward pull is read as a refresh.
        lv.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(layout, 600); // a refresh goes back to the first page
        StandIn.waitFor(() -> lv.getCount() == 10);
    }

    @Test
    public void aPostsPhotosOpenFullScreen() {
        Activity a = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("type", 2)).setup().visible().get();
        ListView lv = list(a);
        StandIn.waitFor(() -> lv.getCount() == 2);
        // The row is built off screen and must be measured, at an exact width of 720, and laid out
        // before its photo list creates child views; without that getChildAt(1) is null.
        View row = lv.getAdapter().getView(1, null, lv); // the older post has two photos
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 720, row.getMeasuredHeight());
        RecyclerView photos = (RecyclerView) row.findViewById(R.id.photo_list);
        assertEquals(2, photos.getAdapter().getItemCount());
        // Clicking the second photo must open the browser with both images and show "2/2", so the
        // browser starts at the clicked image.
        photos.getChildAt(1).findViewById(R.id.circle_photo).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(2, i.getStringArrayListExtra("imageList").size());
        Activity b = Robolectric.buildActivity(PictureBrowseActivity.class, i).setup().get();
        assertEquals("2/2", ((TextView) b.findViewById(R.id.tvPictureIndex)).getText().toString());
    }

    @Test
    public void aCommentWithAPhotoShowsInTheGoodsPosts() throws Exception {
        StandIn.login("13800000001", "123456");
        SharePreUtil.getInstance(RuntimeEnvironment.getApplication()).setLoginState(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An 8 by 8 PNG is written and its path put in photo, so the picture selector's grid lists
        // exactly this image.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo = f.getPath();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        // as the order detail opens it: goodsSellId a long
        Intent open = new Intent().putExtra("type", 1).putExtra("goodsId", "104").putExtra("goodsSellId", 1004L);
        Activity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        StandIn.waitFor(() -> list(share).getCount() == 2);
        share.findViewById(R.id.btnRight).performClick(); // 评论
        StandIn.waitFor(() -> shadowOf(share).peekNextStartedActivityForResult() != null);
        Intent ci = shadowOf(share).getNextStartedActivityForResult().intent;
        // The posts screen received goodsSellId as the long 1004 and must pass it to the comment
        // screen as the String "1004".
        assertEquals("1004", ci.getStringExtra("goodsSellId"));

        // The comment screen is built from the intent the posts screen started, so it gets the
        // same extras.
        CommentActivity c = Robolectric.buildActivity(CommentActivity.class, ci).setup().get();
        ((EditText) c.findViewById(R.id.et)).setText("很好用");
        c.findViewById(R.id.btn_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.head_portrait_dialog_choose_from_album).performClick();
        // The picture selector is built from the intent the comment screen started; its first grid
        // item is the single image from Media, selected and then confirmed.
        Activity pick = Robolectric.buildActivity(com.talratra.component.pictureselector.PhotoBrowseActivity.class,
                shadowOf(c).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) pick.findViewById(com.talratra.component.pictureselector.R.id.photo_grid);
        grid.getAdapter().getView(0, null, grid).findViewById(com.talratra.component.pictureselector.R.id.id_item_select).performClick();
        pick.findViewById(com.talratra.component.pictureselector.R.id.right_tv).performClick();
        // Idling delivers the chosen photo to the comment screen, whose grid must then hold
        // exactly one item.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((GridView) c.findViewById(R.id.photo_list)).getCount());
        c.findViewById(R.id.btnSubmit).performClick();
        StandIn.waitFor(c::isFinishing);
        // After the submit, the comment screen finishes with result code 2.
        assertEquals(2, shadowOf(c).getResultCode());

        // The comment screen's result code and intent are handed to the posts screen as the result
        // for ci, which reloads its list.
        shadowOf(share).receiveResult(ci, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // The new comment comes first in the reloaded list, with its text and its one photo.
        StandIn.waitFor(() -> list(share).getCount() == 3);
        View row = list(share).getAdapter().getView(0, null, list(share));
        assertEquals("很好用", ((TextView) row.findViewById(R.id.info_content)).getText().toString());
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.photo_list)).getAdapter().getItemCount());
    }

    @Test
    public void aCancelledCameraOpensNoCropForTheComment() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // goodsSellId is given here as a String, the form in which the posts screen passes it on.
        CommentActivity c = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("goodsId", "104").putExtra("goodsSellId", "1004")).setup().get();
        c.findViewById(R.id.btn_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.head_portrait_dialog_take_photo).performClick();
        Intent camera = shadowOf(c).getNextStartedActivityForResult().intent;
        // A cancelled camera returns RESULT_CANCELED with no data, and no crop may be started for
        // a result.
        shadowOf(c).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(c).getNextStartedActivityForResult());
    }
}
