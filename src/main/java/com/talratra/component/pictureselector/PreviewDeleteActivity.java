/*
 * Shows image paths from the "paths" extra in a full-screen pager, starting at the "position"
 * extra, and lets the user delete the image on screen. Each deletion removes the path from
 * photosPath in place and refreshes the pager. Going back, or deleting the only remaining image,
 * broadcasts what is left under the delete-image action and finishes the activity. A tap on an
 * image slides the top bar up or down, and isUp tracks which way it went last.
 */
package com.talratra.component.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talratra.component.pictureselector.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片删除界面
 */
public class PreviewDeleteActivity extends Activity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private TextView positionTv;
    private ImageView btnBack, delete;
    /**
     * Mutated by deletions and sent back whole as the result.
     */
    protected List<String> photosPath;
    /**
     * Index of the page on screen, set by onPageSelected and used by delete.
     */
    protected int current;
    private ViewPager mViewPager;
    private RelativeLayout layoutTop;
    /**
     * True while the top bar is slid up; each tap flips it.
     */
    protected boolean isUp;

    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        private int mChildCount = 0;

        @Override
        public int getCount() {
            return photosPath == null ? 0 : photosPath.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged discard and rebuild every page, so after a
            // removal the pages show the shifted paths instead of stale views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MyPhotoView imageView = new MyPhotoView(container.getContext());
            imageView.loadImage("file://" + photosPath.get(position));
            imageView.setOnViewTapListener(viewTapListener);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so identity is enough.
            return view == object;
        }
    };

    private PhotoViewAttacher.OnViewTapListener viewTapListener = new PhotoViewAttacher.OnViewTapListener() {

        @Override
        public void onViewTap(View view, float x, float y) {
            if (!isUp) {
                AnimationUtil anim = new AnimationUtil(getApplicationContext(),
                        R.anim.top_translate_up);
                // Fill-after keeps the bar where the animation left it, so the next tap must run
                // the opposite animation.
                anim.setInterpolator(new LinearInterpolator()).setFillAfter(
                        true).startAnimation(layoutTop);
                isUp = true;
            } else {
                AnimationUtil anim = new AnimationUtil(getApplicationContext(),
                        R.anim.top_translate_down);
                anim.setInterpolator(new LinearInterpolator()).setFillAfter(
                        true).startAnimation(layoutTop);
                isUp = false;
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photodelete);

        positionTv = (TextView) findViewById(R.id.position);
        layoutTop = (RelativeLayout) findViewById(R.id.layout_top_app);
        btnBack = (ImageView) findViewById(R.id.btn_back_app);
        delete = (ImageView) findViewById(R.id.delete);
        mViewPager = (ViewPager) findViewById(R.id.vp_base_app);
        delete.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        overridePendingTransition(R.anim.activity_alpha_action_in, 0);

        initData();

    }

    public void initData() {
        Bundle bundle = getIntent().getExtras();
        photosPath = bundle.getStringArrayList("paths");
        // Falls back to the first image when no position is given.
        current = bundle.getInt("position", 0);
        bindData();
    }

    protected void bindData() {
        upDataPosition();
        mViewPager.setAdapter(mPagerAdapter);
        // The adapter is set first so that the pager has pages to move to.
        mViewPager.setCurrentItem(current);
    }

    private void upDataPosition() {
        // Shows a 1-based position; for example, current 2 with 5 paths gives "3/5".
        positionTv.setText((current + 1) + "/" + photosPath.size());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back_app) {
            returnResult();
        } else if (id == R.id.delete) {

            // Deleting the last image leaves nothing to page through, so an empty list is returned
            // at once.
            if (photosPath.size() == 1) {
                photosPath.clear();
                returnResult();
                return;
            }

            // Removes only when current is a valid index; for example, size 4 allows current up to
            // 3.
            if ((photosPath.size() - 1) >= current) {
                photosPath.remove(current);
            }
            mPagerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnResult();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        Log.e("zwj", "...onPageScrollStateChanged");
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Log.e("zwj", "...onPageScrolled");
        // The label is refreshed on each scroll callback from current, which onPageSelected keeps
        // up to date.
        upDataPosition();
    }

    @Override
    public void onPageSelected(int arg0) {
        current = arg0;
    }

    public void returnResult() {
        Intent intent = new Intent();
        intent.setAction("com.talratra.component.pictureselector.deleteimage");
        // The cast holds because getStringArrayList returns an ArrayList.
        intent.putStringArrayListExtra("result_image", (ArrayList<String>) photosPath);
        // The result goes out as a broadcast, not through setResult, so a receiver registered for
        // the delete-image action gets it.
        sendBroadcast(intent);
        this.finish();

    }
}
