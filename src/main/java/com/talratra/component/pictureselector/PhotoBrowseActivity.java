/*
 * Queries the media store once, at creation, to fill mImages and shows the paths in a grid through
 * MyAdapter. The adapter's add and remove callbacks edit the static selection and redraw the count
 * on the title button. Tapping a cell opens BasePhotoPreviewActivity on the whole path list at
 * that position, and an OK result from it sends the current selection. A "selectupdata" broadcast
 * makes the grid and the count redraw. finish is overridden and checks the sent flag, so a close
 * that send did not start goes through send first.
 */
package com.talratra.component.pictureselector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.talratra.component.pictureselector.adapter.MyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid of the picture selector: the device's images, newest first. Checks pick photos up
 * to maxSelectCount, a tap previews them, "完成" hands the picks to the PictureSelector by the
 * "selectimage" broadcast; leaving any other way hands over an empty list (a cancel).
 */
public class PhotoBrowseActivity extends BaseActivity implements MyAdapter.onPictureClickListener {
    /**
     * Static and public, so it is shared by every instance and reachable from other classes; the
     * count on the button only changes when updateCount runs after an edit.
     */
    public static List<String> mSelectedImage = new ArrayList<String>();
    /**
     * Overwritten from the "maxcount" extra in each onCreate; being static, it keeps the last
     * screen's value afterwards.
     */
    public static int maxSelectCount = 9;
    private static final int DEFAULT_MAX = 9;
    private static final int PREVIEW = 1;

    /**
     * Absolute file paths from the DATA column, newest modified first; the same list is handed
     * whole to the preview.
     */
    private final ArrayList<String> mImages = new ArrayList<String>();
    private MyAdapter mAdapter;
    /**
     * Set by send before it calls finish, so the overridden finish knows the result has already
     * gone out.
     */
    private boolean sent;

    /**
     * Redraws the checks and the count after the selection is changed outside this screen's own
     * callbacks.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mAdapter.notifyDataSetChanged();
            updateCount();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse);
        // PictureSelector sends -1 when the caller gives no limit.
        int max = getIntent().getIntExtra("maxcount", -1);
        // Zero or a negative count falls back to 9: -1 gives 9, while 4 gives 4.
        maxSelectCount = max > 0 ? max : DEFAULT_MAX;
        showBack();
        showTitle("图片");
        updateCount();
        // The adapter keeps a reference to mImages, so the list is filled first and the grid's
        // first layout already has every path.
        loadImages();
        mAdapter = new MyAdapter(this, mImages, R.layout.grid_item_photo);
        mAdapter.setOnPictureClickListener(this);
        GridView grid = (GridView) findViewById(R.id.photo_grid);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PhotoBrowseActivity.this, BasePhotoPreviewActivity.class);
                intent.putStringArrayListExtra("paths", mImages);
                intent.putExtra("position", position);
                // PREVIEW ties the answer back to onActivityResult, where only RESULT_OK sends the
                // selection.
                startActivityForResult(intent, PREVIEW);
            }
        });
        // Registered after mAdapter is set, since onReceive uses it; onDestroy removes it.
        registerReceiver(updateReceiver, new IntentFilter("com.talratra.component.pictureselector.selectupdata"));
    }

    private void loadImages() {
        // Only the DATA column is fetched; a null cursor returns early and leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Column 0 is DATA, the only column in the projection.
            mImages.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void updateCount() {
        // Rebuilds the right-hand text and its listener on each call; the click copies the list so
        // the broadcast extra does not change with later edits of the static list.
        showRightTv("完成(" + mSelectedImage.size() + "/" + maxSelectCount + ")", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(new ArrayList<String>(mSelectedImage));
            }
        });
    }

    /** Hands the list to the PictureSelector (empty means cancelled) and closes the grid. */
    private void send(ArrayList<String> list) {
        // Set before finish so the override goes straight to super.finish instead of sending an
        // empty list.
        sent = true;
        Intent intent = new Intent("com.talratra.component.pictureselector.selectimage");
        intent.putStringArrayListExtra("select_image", list);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void finish() {
        // A finish from anywhere but send turns into send of an empty list, which calls finish
        // again with sent now true and closes the screen.
        if (!sent) {
            send(new ArrayList<String>());
            return;
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the preview, keeps the grid open.
        if (requestCode == PREVIEW && resultCode == RESULT_OK) {
            send(new ArrayList<String>(mSelectedImage));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void onAddPicture(String path) {
        // No duplicate or limit check is made here.
        mSelectedImage.add(path);
        updateCount();
    }

    @Override
    public void onRemovePicture(String path) {
        // Removes the first equal path; a path not in the list leaves it unchanged.
        mSelectedImage.remove(path);
        updateCount();
    }
}
