/*
 * Tests three views and helpers on a plain Robolectric activity. TitleBar must take its title and
 * button settings from layout attributes. ImageDownloadTask must save a served image into folders
 * it creates, and Util.compressImage must write a compressed copy. MyGridView must grow to the
 * height of all its rows once scrolling is turned off.
 */
package com.garribex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.StandIn;
import com.garribex.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * Built fresh for each test instance and taken through setup, so views can be created on it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The layout attributes reach TitleBar at the indices it reads (26..35 of ActionBar). */
    @Test
    public void titleBarTakesItsTitleAndBackButtonFromTheLayout() {
        // buildAttributeSet supplies these values as if they came from a layout file.
        TitleBar bar = new TitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleText, "我的余额")
                .addAttribute(R.attr.showLeft, "2")
                .addAttribute(R.attr.rightText, "明细")
                .addAttribute(R.attr.showRight, "1")
                .build());
        // Called by hand because the bar is built in code, not inflated, and the checks below need
        // it to have run.
        bar.onFinishInflate();
        assertEquals("我的余额", ((TextView) bar.findViewById(R.id.tvBarTitle)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.llBarBack).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.ivLeft).getVisibility());
        assertEquals("明细", ((TextView) bar.findViewById(R.id.btnRight)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.llBarHome).getVisibility());
    }

    /** Image files go into folders not made yet: a download into the server's folders, a .jpeg compressed. */
    @Test
    public void imagesAreSavedWhereNoFolderIsYet() throws Exception {
        // Marks external storage as mounted, which the download below writes to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = StandIn.server().url() + "/img/goods1.png";
        // doInBackground is called directly on the test thread with a main-looper Handler; it
        // returns the path of the saved file.
        String saved = new ImageDownloadTask(new ImageView(activity)).doInBackground(url, new Handler(Looper.getMainLooper()));
        assertTrue(saved != null && new File(saved).length() > 0);
        File photo = new File(saved + ".jpeg");
        // A .jpeg copy of the download is made next to it, so compressImage gets a file with that
        // extension.
        Files.copy(new File(saved).toPath(), photo.toPath());
        assertTrue(new File(Util.compressImage(photo.getPath())).length() > 0);
    }

    /** Inside a ScrollView a grid with setIsScroll(false) is as tall as all its rows. */
    @Test
    public void gridThatDoesNotScrollMeasuresAllItsRows() {
        MyGridView grid = new MyGridView(activity);
        grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Collections.nCopies(12, "x")));
        int width = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST);
        grid.measure(width, height);
        // While scrolling is allowed, the grid stays within the AT_MOST bound of 100 px.
        assertTrue(grid.getMeasuredHeight() <= 100);
        grid.setIsScroll(false);
        grid.measure(width, height);
        View row = grid.getAdapter().getView(0, null, grid);
        // A single row is measured with unlimited height to give the height of one row.
        row.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Without scrolling the grid must be at least twelve rows tall, well past the 100 px
        // bound.
        assertTrue(grid.getMeasuredHeight() >= 12 * row.getMeasuredHeight());
    }
}
