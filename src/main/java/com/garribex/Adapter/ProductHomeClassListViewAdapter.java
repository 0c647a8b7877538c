/*
 * Adapts a list of Classify entries into list rows, each showing an image from getImgSrc and the
 * getBrandName text, and can draw the last position as a FooterView. The caller fills the adapter
 * with setList and toggles the footer with setFootreViewEnable, and getView reads both on every
 * call. The footer is built once, lazily, and reset to the MORE status whenever it is drawn.
 */
package com.garribex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.Classify;
import com.garribex.view.FooterView;
import com.squareup.picasso.Picasso;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductHomeClassListViewAdapter extends BaseAdapter {


    private FooterView footerView;
    private String footerviewItem;
    private Context context;
    private LayoutInflater mInflater;
    private DisplayMetrics dm;
    private MyApplication application;
    private List<Classify> list = new ArrayList<>();
    private boolean footerViewEnable = false;
    private View.OnClickListener footerViewClickListener;
    Map<Integer, Bitmap> bitMapList;
    Map<Integer, SoftReference<Bitmap>> imageCache = new HashMap<Integer, SoftReference<Bitmap>>();
    SoftReference<Bitmap> defaultCoverCache = null;
    SoftReference<Bitmap> defaultHeadCache = null;

    int drawableFree;
    int drawableNewBuy;
    ViewHolder viewHolder = null;

    /**
     * Caches the inflater so that inflating each row needs no service lookup.
     */
    public ProductHomeClassListViewAdapter(Context context) {
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        dm = context.getResources().getDisplayMetrics();
        drawableFree = R.drawable.btnbgfree;
        drawableNewBuy = R.drawable.btnbgnewbuy;
    }

    /**
     * Keeps the caller's list by reference. Call notifyDataSetChanged afterward so the rows are
     * rebuilt.
     */
    public void setList(List<Classify> list) {
        this.list = list;
        bitMapList = new HashMap<Integer, Bitmap>();
    }

    public boolean isFooterViewEnable() {
        return footerViewEnable;
    }

    public void setFootreViewEnable(boolean footerViewEnable) {
        this.footerViewEnable = footerViewEnable;
    }

    public void setOnFooterViewClickListener(View.OnClickListener onClickListener) {
        this.footerViewClickListener = onClickListener;
    }

    private int getDisplayWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display.getWidth();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // With the footer enabled, the last entry (a null placeholder) is drawn as the footer.
        if (footerViewEnable && i == list.size() - 1) {
            // Created with default layout params. Later calls reuse this same instance.
            if (footerView == null) {
                footerView = new FooterView(viewGroup.getContext());
            }
            // Every draw of the footer forces the MORE status, which overrides any earlier
            // setFooterViewStatus call.
            setFooterViewStatus(FooterView.MORE);
            return footerView;
        }
        View vi = view;
        // A recycled row is reused only if it is not the footer, which has no ViewHolder tag.
        // Otherwise a new row is inflated.
        if (vi != null
                && (vi == null || vi != footerView)) {
            viewHolder = (ViewHolder) vi.getTag();

        } else {
            vi = mInflater.inflate(R.layout.listitem_homeclassproduct, null);
            viewHolder = new ViewHolder();

            viewHolder.goods_logo = (ImageView) vi.findViewById(R.id.goods_logo);
            viewHolder.goods_name = (TextView) vi.findViewById(R.id.goods_name);
            vi.setTag(viewHolder);
        }

        if (i <= list.size()) {
            // For an empty or null URL, any pending load for the recycled ImageView is cancelled
            // before the loading drawable is set, so an old image cannot replace it later.
            if (!StringUtils.isNullOrEmpty(list.get(i).getImgSrc())) {
                Picasso.with(context).load(list.get(i).getImgSrc()).into( viewHolder.goods_logo);
            } else {
                Picasso.with(context).cancelRequest(viewHolder.goods_logo);
                viewHolder.goods_logo.setImageResource(R.drawable.loading);
            }
            viewHolder.goods_name.setText(list.get(i).getBrandName());
        }
        return vi;

    }

    public FooterView getFooterView() {
        return footerView;
    }

    /**
     * Has no effect before getView has created the footer.
     */
    public void setFooterViewStatus(int status) {
        if (footerView != null) {
            this.footerView.setStatus(status);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift when the list changes.
        return i;
    }

    private class ViewHolder {
        ImageView goods_logo;
        TextView goods_name;

    }
}
