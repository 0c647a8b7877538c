/*
 * Owns a ViewPager whose adapter reads pages from a private list, and a Runnable that reposts
 * itself to turn the pages. setSource replaces the list and makes the adapter rebuild every page.
 * startScroll begins the turning and onDetachedFromWindow stops it. Subclasses supply only imgOf
 * and linkOf; page calls them to fill each ImageView and its tap handler.
 */
package com.garribex.banner;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garribex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Image pager that turns to the next picture every few seconds, from the last back to the first.
 * A tap on a picture that has a link opens the link in AboutUsActivity.
 */
public abstract class BaseImageBanner<E> extends RelativeLayout {
    private static final long PERIOD_MS = 3000;
    private final ViewPager viewPager;
    private final List<E> list = new ArrayList<E>();
    /**
     * Moves one page forward and wraps with modulo: with 3 items at index 2, (2+1)%3 gives 0. With
     * 0 or 1 items it does not turn but still reposts itself, so the loop runs until
     * removeCallbacks stops it.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (list.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size());
            }
            postDelayed(this, PERIOD_MS);
        }
    };

    public BaseImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Android saves view state only for views that have an id, so the pager needs one.
        viewPager.setId(R.id.banner_pager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built on demand from the current list entry at that position.
                View v = page(list.get(position));
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so views
                // left over from an earlier setSource are never reused.
                return POSITION_NONE;
            }
        });
    }

    protected abstract String imgOf(E item);

    protected abstract String linkOf(E item);

    private View page(final E item) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String img = imgOf(item);
        // With no image URL the loading drawable is set directly, and Picasso is not called.
        if (TextUtils.isEmpty(img)) {
            iv.setImageResource(R.drawable.loading);
        } else {
            Picasso.with(getContext()).load(img).placeholder(R.drawable.loading).error(R.drawable.loading).into(iv);
        }
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read at tap time, from the item the page was built for.
                String link = linkOf(item);
                if (!TextUtils.isEmpty(link)) {
                    // The target activity is named by a string. It receives type 0 and the link as
                    // linkSrc.
                    Intent i = new Intent().setClassName(getContext(), "com.garribex.activity.AboutUsActivity");
                    i.putExtra("type", 0);
                    i.putExtra("linkSrc", link);
                    getContext().startActivity(i);
                }
            }
        });
        return iv;
    }

    public BaseImageBanner<E> setSource(List<E> source) {
        list.clear();
        // The items are copied into the banner's own list, so later changes to source do not reach
        // the pager.
        list.addAll(source);
        viewPager.getAdapter().notifyDataSetChanged();
        return this;
    }

    /**
     * Removing any pending callback first means that repeated calls never stack several copies of
     * the runnable, which would turn pages faster.
     */
    public void startScroll() {
        removeCallbacks(next);
        postDelayed(next, PERIOD_MS);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop when the view leaves the window; startScroll must be called again after
        // it is reattached.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
