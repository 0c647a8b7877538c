/*
 * Adapts ProductInfo entries into list rows that show the brand name and logo, the goods name, a
 * total count, a product image and a status badge, and can draw the last position as a load-more
 * FooterView. The caller sets data through setList and setBrandName and toggles the footer with
 * setFootreViewEnable. getView reads these fields on each call. The footer is built once, sized to
 * the activity's display width, and calls whatever listener setOnFooterViewClickListener holds at
 * click time. Each row keeps its ViewHolder under the R.string.app_name tag key, so getTag and
 * setTag must use that same key.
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
import com.garribex.model.entity.ProductInfo;
import com.garribex.view.FooterView;
import com.garribex.widget.CircularImage;
import com.squareup.picasso.Picasso;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListViewAdapter extends BaseAdapter {


    private FooterView footerView;
    private String footerviewItem;
    private Context context;
    private LayoutInflater mInflater;
    private DisplayMetrics dm;
    private MyApplication application;
    private List<ProductInfo> list = new ArrayList<>();
    private boolean footerViewEnable = false;
    private View.OnClickListener footerViewClickListener;
    Map<Integer, Bitmap> bitMapList;
    Map<Integer, SoftReference<Bitmap>> imageCache = new HashMap<Integer, SoftReference<Bitmap>>();
    SoftReference<Bitmap> defaultCoverCache = null;
    SoftReference<Bitmap> defaultHeadCache = null;
    private ImageView iv_type;
    ViewHolder viewHolder = null;
    private String brandName;

    /**
     * Takes the inflater, display metrics and application instance once. If the footer is enabled,
     * the context must be an Activity, because getView casts it to read the display width.
     */
    public ProductListViewAdapter(Context context) {
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        dm = context.getResources().getDisplayMetrics();
        application = MyApplication.getInstance();
    }

    /**
     * Stores the list by reference without notifying. A null entry binds nothing, so the recycled
     * row keeps whatever it last showed.
     */
    public void setList(List<ProductInfo> list) {
        this.list = list;
        bitMapList = new HashMap<Integer, Bitmap>();
    }
    /**
     * Sets the fallback brand text for rows whose ProductInfo has no brand name of its own. Set it
     * before the rows are drawn, or call notifyDataSetChanged after setting it.
     */
    public void setBrandName(String brandName) {
        this.brandName = brandName;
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

    /**
     * Returns the default display's width in pixels, used as the footer row width.
     */
    private int getDisplayWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display.getWidth();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Example: with 11 entries and the footer on, positions 0 to 9 are drawn as products and
        // position 10 as the footer.
        if (this.footerViewEnable && i == list.size() - 1) {
            if (footerView == null) {
                footerView = new FooterView(viewGroup.getContext());
                AbsListView.LayoutParams pl = new AbsListView.LayoutParams(
                        getDisplayWidth((Activity) context),
                        AbsListView.LayoutParams.WRAP_CONTENT);
                footerView.setLayoutParams(pl);
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so a listener set after the footer exists
                        // still gets the click.
                        if (footerViewClickListener != null) {
                            footerViewClickListener.onClick(view);
                        }
                    }
                });
            }
            // Each draw of the footer resets it to MORE, so a status set earlier is overwritten
            // when the footer is shown again.
            setFooterViewStatus(FooterView.MORE);
            return footerView;
        }

        View vi = view;
        // A recycled footer is never reused as a product row, because it has no ViewHolder under
        // the tag key. A new row is inflated instead.
        if (vi != null
                && (vi == null || vi != footerView)) {
            // Keyed tag lookup. It must use the same key as the setTag call below, or the holder
            // comes back null.
            viewHolder = (ViewHolder) vi.getTag(R.string.app_name);

        } else {
            vi = mInflater.inflate(R.layout.listitem_product, null);
            viewHolder = new ViewHolder();

            viewHolder.tvBrandName = (TextView) vi.findViewById(R.id.tvBrandName);
            viewHolder.ivProduct = (ImageView) vi.findViewById(R.id.ivProduct);
            viewHolder.ivBrand = (CircularImage) vi.findViewById(R.id.ivBrand);
            viewHolder.tvGoodsName = (TextView) vi.findViewById(R.id.goods_name);
            viewHolder.tvGoodsNum = (TextView) vi.findViewById(R.id.goods_num);
            viewHolder.iv_type = (ImageView) vi.findViewById(R.id.iv_type);


            vi.setTag(R.string.app_name, viewHolder);
        }

        ProductInfo productInfo = list.get(i);
        if (productInfo != null) {
            if (!StringUtils.isNullOrEmpty(productInfo.getBrandName())) {
                viewHolder.tvBrandName.setText(productInfo.getBrandName());
            } else {
                // Uses the value from setBrandName, null if it was never called.
                viewHolder.tvBrandName.setText(brandName);
            }
            viewHolder.tvGoodsName.setText(productInfo.getGoodsName());
            // Example: a total of 50 is shown as 本期总数：50.
            viewHolder.tvGoodsNum.setText("本期总数：" + productInfo.getTotal());
            if (!StringUtils.isNullOrEmpty(productInfo.getGoodsSrc())) {
                String src = productInfo.getGoodsSrc();
                // The loading drawable doubles as the error image, and no placeholder is set.
                Picasso.with(context).load(src).error(R.drawable.loading).into(viewHolder.ivProduct);
            } else {
                // Cancelling first keeps an earlier load for this recycled ImageView from
                // overwriting the fallback image.
                Picasso.with(context).cancelRequest(viewHolder.ivProduct);
                viewHolder.ivProduct.setImageResource(R.drawable.loading);
            }

            if (!StringUtils.isNullOrEmpty(productInfo.getBrandImgSrc())) {
                String src = productInfo.getBrandImgSrc();
                Picasso.with(context).load(src).error(R.drawable.none).into(viewHolder.ivBrand);
            } else {
                viewHolder.ivBrand.setImageResource(R.drawable.none);
            }
            // Status badge rules: "3" shows yjs. "2" with statusCode 1, 2 or 3 shows jinxingzhong,
            // yijieshu or yurezhong. Empty or other values show no badge.
            viewHolder.iv_type.setImageDrawable(null);
            // An empty goodsStatus skips this pass and leaves the badge cleared for the
            // goodsStatusCode pass below.
            if (StringUtils.isNullOrEmpty(productInfo.getGoodsStatus())) {
            } else if ("3".equals(productInfo.getGoodsStatus())) {
                viewHolder.iv_type.setImageResource(R.drawable.yjs);
            } else if ("2".equals(productInfo.getGoodsStatus()) && !StringUtils.isNullOrEmpty(productInfo.getStatusCode())) {
                // String switch: statusCode values other than "1", "2" and "3" match no case and
                // leave the badge as it was.
                switch (productInfo.getStatusCode()) {
                    case "1":
                        viewHolder.iv_type.setImageResource(R.drawable.jinxingzhong);
                        break;
                    case "2":
                        viewHolder.iv_type.setImageResource(R.drawable.yijieshu);
                        break;
                    case "3":
                        viewHolder.iv_type.setImageResource(R.drawable.yurezhong);
                        break;
                }

            }

            // This second pass runs after the goodsStatus pass, so it decides the badge when both
            // fields match. For example, goodsStatus "3" with goodsStatusCode "2" and statusCode
            // "1" ends on jinxingzhong. If it matches no case, for example with statusCode "4",
            // the badge from the first pass stays.
            if (StringUtils.isNullOrEmpty(productInfo.getGoodsStatusCode())) {
            } else if ("3".equals(productInfo.getGoodsStatusCode())) {
                viewHolder.iv_type.setImageResource(R.drawable.yjs);
            } else if ("2".equals(productInfo.getGoodsStatusCode()) && !StringUtils.isNullOrEmpty(productInfo.getStatusCode())) {
                switch (productInfo.getStatusCode()) {
                    case "1":
                        viewHolder.iv_type.setImageResource(R.drawable.jinxingzhong);
                        break;
                    case "2":
                        viewHolder.iv_type.setImageResource(R.drawable.yijieshu);
                        break;
                    case "3":
                        viewHolder.iv_type.setImageResource(R.drawable.yurezhong);
                        break;
                }

            }
        }


        return vi;

    }

    public FooterView getFooterView() {
        return footerView;
    }

    /**
     * Has no effect until getView has created the footer.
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
        // The position is the id, so ids change as entries are inserted or removed.
        return i;
    }

    private class ViewHolder {
        TextView tvBrandName;
        ImageView ivProduct;
        CircularImage ivBrand;
        TextView tvGoodsName;
        TextView tvGoodsNum;
        ImageView iv_type;
    }
}
