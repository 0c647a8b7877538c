package com.talratra.component.pictureselector;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShotTmpTest {
    static void shot(Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/r5shots/" + name + ".png"));
    }
    @Test
    public void shots() throws Exception {
        Robolectric.setupContentProvider(PictureSelectorTest.Media.class, MediaStore.AUTHORITY);
        Intent i = new Intent().putExtra("maxcount", 2);
        PhotoBrowseActivity a = Robolectric.buildActivity(PhotoBrowseActivity.class, i).setup().visible().get();
        PhotoBrowseActivity.mSelectedImage.add(PictureSelectorTest.PHOTOS.get(1));
        shot(a, "browse");
        Intent p = new Intent().putStringArrayListExtra("paths", new ArrayList<String>(PictureSelectorTest.PHOTOS)).putExtra("position", 1);
        shot(Robolectric.buildActivity(BasePhotoPreviewActivity.class, p).setup().visible().get(), "preview");
    }
}
