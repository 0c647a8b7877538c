/*
 * Binds OtherInfoBean records to rows inflated from listitem_product2, showing each goods name and
 * loading its picture with Picasso. When the footer is enabled, the row at the last index shows
 * one shared FooterView instead of a product. That footer forwards its clicks to the listener from
 * setOnFooterViewClickListener and is reset to FooterView.MORE on each bind. Row views are cached
 * in a ViewHolder stored under the R.string.app_name tag key. The holder field is reassigned on
 * each product bind.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.OtherInfoBean;
import com.garribex.view.FooterView;
import com.garribex.widget.CircularImage;
import com.squareup.picasso.Picasso;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductOtherListViewAdapter extends BaseAdapter {
    Map<Integer, Bitmap> bitMapList;
    private MyApplication application;
    private Context context;
    private String brandName;

    private LayoutInflater mInflater;
    /**
     * Empty until setList, so getCount is 0 before then; after setList the adapter reads the
     * caller's list directly.
     */
    private List<OtherInfoBean> list = new ArrayList<OtherInfoBean>();
    private FooterView footerView;
    private boolean footerViewEnable = false;
    private String footerviewItem;
    private View.OnClickListener footerViewClickListener;
    Map<Integer, SoftReference<Bitmap>> imageCache = new HashMap<Integer, SoftReference<Bitmap>>();
    SoftReference<Bitmap> defaultCoverCache = null;
    SoftReference<Bitmap> defaultHeadCache = null;
    ViewHolder viewHolder = null;
    private DisplayMetrics displayMetrics;
    private ImageView iv_type;

    /**
     * Also fetches the application singleton; the context must be an Activity if the footer is
     * enabled, because getView casts it to size the footer.
     */
    public ProductOtherListViewAdapter(Context context) {
        this.context = context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.displayMetrics = context.getResources().getDisplayMetrics();
        application = MyApplication.getInstance();

    }

    /**
     * Swaps in the caller's list and starts a new empty bitmap map; the list view is not notified
     * of the change here.
     */
    public void setList(List<OtherInfoBean> list) {
        this.list = list;

        bitMapList = new HashMap<Integer, Bitmap>();

    }

    public boolean isFooterViewEnable() {
        return footerViewEnable;
    }

    public void setFootreViewEnable(boolean enable) {
        this.footerViewEnable = enable;
    }

    public void setOnFooterViewClickListener(View.OnClickListener listener) {
        this.footerViewClickListener = listener;
    }

    /**
     * Pixel width of the default display, used so the footer spans the whole screen.
     */
    @SuppressWarnings("deprecation")
    private int getDisplayWidth(Activity activity) {
        Display d = activity.getWindowManager().getDefaultDisplay();
        return d.getWidth();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With 5 beans and the footer enabled, positions 0 to 3 are products and position 4 is the
        // footer, whatever bean sits there.
        if (footerViewEnable && position == list.size() - 1) {

            if (footerView == null) {
                footerView = new FooterView(parent.getContext());
                AbsListView.LayoutParams pl = new AbsListView.LayoutParams(
                        getDisplayWidth((Activity) context),
                        AbsListView.LayoutParams.WRAP_CONTENT);

                footerView.setLayoutParams(pl);
                footerView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (footerViewClickListener != null) {
                            footerViewClickListener.onClick(v);
                        }
                    }
                });
            }
            setFooterViewStatus(FooterView.MORE);
            convertView = footerView;
        } else {
            // A recycled footer has no holder under the tag key, so it is replaced by a newly
            // inflated product row rather than reused.
            if (convertView == null
                    || (convertView != null && convertView.equals(footerView))) {
                convertView = mInflater.inflate(
                        R.layout.listitem_product2, null);
                viewHolder = new ViewHolder();
                viewHolder.ivProduct = (ImageView) convertView.findViewById(R.id.ivProduct);
                viewHolder.ivBrand = (CircularImage) convertView.findViewById(R.id.ivBrand);
                viewHolder.tvGoodsName = (TextView) convertView.findViewById(R.id.goods_name);
                viewHolder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
                // The holder is stored under a keyed tag, so it must be read back with
                // getTag(R.string.app_name), not plain getTag.
                convertView.setTag(R.string.app_name, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView
                        .getTag(R.string.app_name);
            }


            OtherInfoBean otherInfoBean = list.get(position);
            // A null bean skips all binding, so a recycled row keeps the name and image it showed
            // before.
            if (otherInfoBean != null) {
                viewHolder.tvGoodsName.setText(otherInfoBean.getGoodsName());
                // With a source URL, Picasso loads it and falls back to the loading drawable on
                // error. Without one, any pending request for this recycled ImageView is cancelled
                // first, so it cannot overwrite the placeholder.
                if (!StringUtils.isNullOrEmpty(otherInfoBean.getGoodsSrc())) {
                    String url = otherInfoBean.getGoodsSrc();
                    Picasso.with(context).load(url).error(R.drawable.loading)
                            .into(viewHolder.ivProduct);
                } else {
                    Picasso.with(context).cancelRequest(viewHolder.ivProduct);
                    viewHolder.ivProduct.setImageResource(R.drawable.loading);
                }
            }



        }
        return convertView;
    }

    public FooterView getFooterView() {
        return footerView;
    }

    /**
     * Does nothing until the footer exists, that is, before getView has reached the footer
     * position.
     */
    public void setFooterViewStatus(int status) {
        if (footerView != null) {
            footerView.setStatus(status);
        }
    }

    private class ViewHolder {
        CircularImage ivBrand;
        TextView tvGoodsName;
        ImageView ivProduct;
        ImageView iv_type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Ids are plain positions, so they do not stay with an item when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
