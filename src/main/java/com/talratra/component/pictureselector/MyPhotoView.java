package com.talratra.component.pictureselector;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talratra.component.pictureselector.photoview.PhotoViewAttacher;

/**
 * A full-screen image that zooms (pinch, double tap) and reports single taps.
 */
public class MyPhotoView extends ImageView {
    private final PhotoViewAttacher attacher;

    public MyPhotoView(Context context) {
        super(context);
        attacher = new PhotoViewAttacher(this);
    }

    /** Loads an image by its URI: "file://..." for a local file, or an http URL. */
    public void loadImage(String uri) {
        Picasso.with(getContext()).load(uri).placeholder(R.drawable.pictures_no)
                .error(R.drawable.pictures_no).fit().centerInside().into(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }
}
