/*
 * Pages through the intent's image list in a ViewPager, building one MyPhotoView per page when the
 * pager asks for it and removing it when the pager drops the page. The counter text follows the
 * selected page through the page listener. It is also set once for the start position, because
 * ViewPager reports a selection only when the current item changes, and starting at 0 changes
 * nothing.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garribex.R;
import com.talratra.component.pictureselector.MyPhotoView;
import com.talratra.component.pictureselector.photoview.PhotoViewAttacher;

import java.util.List;

/**
 * Full-screen pictures: extras imageList (URLs, or "file://" paths) and position, the one shown
 * first. Swipe to page, pinch or double tap to zoom, a single tap closes.
 */
public class PictureBrowseActivity extends BaseActivity {
    private List<String> imageList;
    private TextView tvPictureIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_browse);
        // May be null when the extra is missing; getCount and the counter then treat it as zero
        // pictures.
        imageList = getIntent().getStringArrayListExtra("imageList");
        tvPictureIndex = (TextView) findViewById(R.id.tvPictureIndex);
        ViewPager vp = (ViewPager) findViewById(R.id.vpPicture);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList == null ? 0 : imageList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MyPhotoView photoView = new MyPhotoView(container.getContext());
                // Each entry is handed to loadImage as given, whether a URL or a file path.
                photoView.loadImage(imageList.get(position));
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        // A single tap on any page closes the whole browser.
                        finish();
                    }
                });
                // The view is added to the container before it is returned, so that
                // isViewFromObject can match it to its page.
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key: the object returned by instantiateItem is the view
                // itself.
                return view == object;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        vp.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // One-based: position 0 of three pictures reads "1/3"; with no list it reads "1/0".
        tvPictureIndex.setText((position + 1) + "/" + (imageList == null ? 0 : imageList.size()));
    }
}
