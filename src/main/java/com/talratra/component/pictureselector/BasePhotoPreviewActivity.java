/*
 * Full-screen preview that pages through image file paths from the launch extras. The user can
 * toggle each image in or out of PhotoBrowseActivity.mSelectedImage, a static list shared with the
 * browsing screen. onCreate binds the views first, then initData reads the paths and start
 * position, refreshes the check mark and count, and attaches the pager. Each add or remove sends a
 * broadcast. Tapping an image slides the top and bottom bars out of view or back in, and isUp
 * records which of the two states they are in.
 */
package com.talratra.component.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talratra.component.pictureselector.photoview.PhotoViewAttacher;
import com.talratra.component.pictureselector.widget.AlertMsgDialog;

import java.util.List;

/**
 * 查看大图界面
 */
public class BasePhotoPreviewActivity extends Activity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    // 当前的位置
    protected int current;
    // 存放图片的集合
    protected List<String> photosPath;
    private ViewPager mViewPager;
    private ImageView select, btnBack;
    private TextView select_count;
    // 判断顶部和底部导航条是否隐藏
    protected boolean isUp;
    private LinearLayout finish;
    private RelativeLayout layoutTop, layoutBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photopreview);
        // 关闭
        finish = (LinearLayout) findViewById(R.id.finish);
        finish.setOnClickListener(this);
        // 显示张数
        select_count = (TextView) findViewById(R.id.select_count);
        // 顶部导航条
        layoutTop = (RelativeLayout) findViewById(R.id.layout_top_app);
        // 底部导航条
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom_app);
        // 返回
        btnBack = (ImageView) findViewById(R.id.btn_back_app);
        // 选择
        select = (ImageView) findViewById(R.id.select);
        // 切换图片位置
        mViewPager = (ViewPager) findViewById(R.id.vp_base_app);
        select.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);

        // Fades this screen in; the 0 means the outgoing activity gets no exit animation.
        overridePendingTransition(R.anim.activity_alpha_action_in, 0);

        // initData must run last, because updateSelectState uses select and select_count, which
        // are bound above.
        initData();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Expects a paths string list and an optional position (default 0). Without extras the
        // bundle is null and this throws. A null or empty list, or a position outside it, makes
        // updateSelectState throw on photosPath.get(current).
        Bundle bundle = getIntent().getExtras();
        photosPath = bundle.getStringArrayList("paths");
        current = bundle.getInt("position", 0);
        updateSelectState();
        bindData();
    }

    /**
     * 与数据的绑定
     */
    protected void bindData() {
        mViewPager.setAdapter(mPagerAdapter);
        // The position is set after the adapter because ViewPager ignores setCurrentItem while it
        // has no adapter or no pages.
        mViewPager.setCurrentItem(current);
    }

    /**
     * 图片预览的适配器，每页一张可缩放的图片
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of an exception.
            return photosPath == null ? 0 : photosPath.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            MyPhotoView photoView = new MyPhotoView(container.getContext());
            photoView.loadImage("file://" + photosPath.get(position));
            // Every page shares one tap listener, so a tap on any image toggles the bars.
            photoView.setOnViewTapListener(viewTapListener);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key is the view itself, because instantiateItem returns the view it added.
            return view == object;
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back, select and finish respond only while the bars show (isUp false).
        if (id == R.id.btn_back_app) {// 返回按钮
            // A view animation only moves what is drawn, so hidden bars would still take clicks;
            // the isUp check blocks them.
            if (!isUp) {
                finish();
            }
        } else if (id == R.id.select) {//选中/未选中
            if (!isUp) {

                // The shared selection is toggled: a path already in it is removed; otherwise it
                // is added unless the limit is reached.
                if (PhotoBrowseActivity.mSelectedImage.contains(photosPath.get(current))) {
                    PhotoBrowseActivity.mSelectedImage.remove(photosPath.get(current));
                    Intent intent1 = new Intent();
                    // The broadcast carries only its action and no extras, so a receiver has to
                    // read the shared static list itself.
                    intent1.setAction("com.talratra.component.pictureselector.selectupdata");
                    sendBroadcast(intent1);
                } else {
                    //最多选择maxSelectCount张照片
                    if (PhotoBrowseActivity.mSelectedImage.size() >= PhotoBrowseActivity.maxSelectCount) {
                        // At the limit nothing changes and only a dialog appears, for example with
                        // maxSelectCount 9 and 9 already chosen.
                        AlertMsgDialog dialog = new AlertMsgDialog(this, "你最多只能选择" + PhotoBrowseActivity.maxSelectCount + "张照片", "确定", null);
                        dialog.show();
                    } else {
                        PhotoBrowseActivity.mSelectedImage.add(photosPath.get(current));
                        Intent intent2 = new Intent();
                        intent2.setAction("com.talratra.component.pictureselector.selectupdata");
                        sendBroadcast(intent2);
                    }
                }

                // Runs for all three outcomes, including the unchanged at-limit case.
                updateSelectState();
            }
        } else if (id == R.id.finish) {
            if (!isUp) {
                // Confirming with an empty selection picks the image on screen, so the selection
                // is never empty when the screen closes.
                if (PhotoBrowseActivity.mSelectedImage.size() == 0) {
                    PhotoBrowseActivity.mSelectedImage.add(photosPath.get(current));
                    updateSelectState();
                }
                Intent intent = new Intent();
                // The result intent is empty; the chosen paths exist only in the shared static
                // list.
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * 当切换页面时候，获取position
     *
     * @param arg0
     */
    @Override
    public void onPageSelected(int arg0) {
        // current must follow the visible page so that select and finish act on the image being
        // shown.
        current = arg0;
        updateSelectState();
    }

    /**
     * Shows the check mark when the visible image is selected. Shows the selection size, for
     * example "3", or hides the count when the list is empty.
     */
    protected void updateSelectState() {

        if (PhotoBrowseActivity.mSelectedImage.contains(photosPath.get(current))) {
            select.setBackgroundResource(R.drawable.circular_check);
        } else {
            select.setBackgroundResource(R.drawable.circular_uncheck);
        }

        if (PhotoBrowseActivity.mSelectedImage.size() > 0) {
            select_count.setText(PhotoBrowseActivity.mSelectedImage.size() + "");
            select_count.setVisibility(View.VISIBLE);
        } else {
            select_count.setVisibility(View.GONE);
        }
    }

    /**
     * Each tap plays slide animations for the current state and flips isUp. Fill-after is
     * requested so the bars stay where their animation ends.
     */
    private PhotoViewAttacher.OnViewTapListener viewTapListener = new PhotoViewAttacher.OnViewTapListener() {
        @Override
        public void onViewTap(View view, float x, float y) {
            if (!isUp) {
                // 向上滑动隐藏顶部和底部导航条
                new AnimationUtil(getApplicationContext(), R.anim.top_translate_up)
                        .setInterpolator(new LinearInterpolator())
                        .setFillAfter(true).startAnimation(layoutTop);
                new AnimationUtil(getApplicationContext(), R.anim.bottom_translate_down)
                        .setInterpolator(new LinearInterpolator())
                        .setFillAfter(true).startAnimation(layoutBottom);
                isUp = true;
            } else {
                // 向下滑动显示顶部和底部导航条
                new AnimationUtil(getApplicationContext(), R.anim.top_translate_down)
                        .setInterpolator(new LinearInterpolator())
                        .setFillAfter(true).startAnimation(layoutTop);
                new AnimationUtil(getApplicationContext(), R.anim.bottom_translate_up)
                        .setInterpolator(new LinearInterpolator())
                        .setFillAfter(true).startAnimation(layoutBottom);
                isUp = false;
            }
        }
    };
}
