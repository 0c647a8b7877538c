package com.garribex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garribex.banner.SimpleImageBanner;
import com.garribex.model.entity.BannerInfo;

/**
 * Banner cycle view: the pictures turn and open their links as in SimpleImageBanner.
 * ImageCycleViewListener is the callback type that the banner screens declare for it.
 */
public class ImageCycleView extends SimpleImageBanner {

    public interface ImageCycleViewListener {
        void onImageClick(BannerInfo info, int position, View imageView);

        void displayImage(String imageURL, ImageView imageView);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
