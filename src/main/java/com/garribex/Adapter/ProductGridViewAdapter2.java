/*
 * Adapts a list of ProductInfo into grid cells that show the goods name, a type label and the
 * first image, and can draw the last position as a load-more FooterView. The caller passes data
 * through setList, toggles the footer with setFootreViewEnable and receives footer clicks through
 * setOnFooterViewClickListener. getView reads those fields each time a cell is drawn. One
 * FooterView is built lazily and then reused, and setFooterViewStatus reaches it only after
 * getView has built it. When the footer is enabled the context must be an Activity, because the
 * footer width comes from that activity's window.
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
import com.squareup.picasso.Picasso;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductGridViewAdapter2 extends BaseAdapter {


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

    int drawableFree;
    int drawableNewBuy;
    /**
     * Holds the holder of the cell being bound. getView overwrites it on every call, so it means
     * something only inside a single getView call.
     */
    ViewHolder viewHolder = null;
    private Boolean isShowType = true;// 是否显示类型标签
    private int status = 0;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Gets the inflater once and fixes the label backgrounds for type codes "1" and "2".
     * isShowType decides for the whole adapter whether the label is shown.
     */
    public ProductGridViewAdapter2(Context context, Boolean isShowType) {
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        dm = context.getResources().getDisplayMetrics();
        drawableFree = R.drawable.btnbgfree;
        drawableNewBuy = R.drawable.btnbgnewbuy;
        this.isShowType = isShowType;
    }

    /**
     * Stores the caller's list by reference and does not notify. Call notifyDataSetChanged
     * afterward so the grid redraws, and expect later edits to the same list to appear on the next
     * redraw.
     */
    public void setList(List<ProductInfo> list) {
        this.list = list;
        bitMapList = new HashMap<Integer, Bitmap>();
    }

    public boolean isFooterViewEnable() {
        return footerViewEnable;
    }

    /**
     * Changes only how the last position is drawn. With it on, the last list entry is drawn as the
     * footer instead of a product, so that entry's data is never displayed.
     */
    public void setFootreViewEnable(boolean footerViewEnable) {
        this.footerViewEnable = footerViewEnable;
    }

    public void setOnFooterViewClickListener(View.OnClickListener onClickListener) {
        this.footerViewClickListener = onClickListener;
    }

    /**
     * Returns the default display's width in pixels, so the footer spans the full row.
     */
    private int getDisplayWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        return display.getWidth();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Example: with 21 entries and the footer on, position 20 returns the footer and positions
        // 0 to 19 are product cells.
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
            // The footer is reset to MORE every time it is drawn, so a status set earlier through
            // setFooterViewStatus is replaced when the footer scrolls back into view.
            setFooterViewStatus(FooterView.MORE);
            return footerView;
        }

        View vi = view;
        // A recycled view is reused only when it is not the footer, because the footer carries no
        // ViewHolder tag. Otherwise a fresh cell is inflated.
        if (vi != null
                && (vi == null || vi != footerView)) {
            viewHolder = (ViewHolder) vi.getTag();

        } else {
            // Inflated without a parent, so the root layout attributes from the XML are not
            // applied and the grid supplies its own.
            vi = mInflater.inflate(R.layout.griditem_product2, null);
            viewHolder = new ViewHolder();
            viewHolder.iv = (ImageView) vi.findViewById(R.id.iv);
            viewHolder.tvProductType = (TextView) vi.findViewById(R.id.tvProductType);
            viewHolder.tvGoodsName = (TextView) vi.findViewById(R.id.tvGoodsName);

            vi.setTag(viewHolder);
        }

        if (i <= list.size()) {
            viewHolder.tvGoodsName.setText(list.get(i).getGoodsName());
            // Only type codes "1" and "2" set the label text and background. Any other code
            // clears both, so a recycled cell keeps no label from before.
            if ("1".equals(list.get(i).getTypeCode())) {
                viewHolder.tvProductType.setText("领");
                viewHolder.tvProductType.setBackgroundResource(drawableFree);
            } else if ("2".equals(list.get(i).getTypeCode())) {
                viewHolder.tvProductType.setText("淘");
                viewHolder.tvProductType.setBackgroundResource(drawableNewBuy);
            } else {
                viewHolder.tvProductType.setText("");
                viewHolder.tvProductType.setBackgroundResource(0);
            }
            if (isShowType) {
                viewHolder.tvProductType.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvProductType.setVisibility(View.GONE);
            }
            // Only the first comma-separated URL is loaded: "a.jpg,b.jpg" loads "a.jpg". The none
            // drawable shows while loading and if loading fails.
            if (!StringUtils.isNullOrEmpty(list.get(i).getGoodsSrc())) {
                String[] srcs = list.get(i).getGoodsSrc().split(",");
                Picasso.with(context).load(srcs[0]).error(R.drawable.none).placeholder(R.drawable.none).into(viewHolder.iv);
            } else {
                // Cancelling first keeps an earlier load for this recycled ImageView from landing
                // after the fallback image has been set.
                Picasso.with(context).cancelRequest(viewHolder.iv);
                viewHolder.iv.setImageResource(R.drawable.none);
            }
        }
        return vi;

    }

    public FooterView getFooterView() {
        return footerView;
    }

    /**
     * Does nothing until getView has created the footer.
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
        // The position doubles as the id, so ids are not stable when entries are inserted or
        // removed.
        return i;
    }

    private class ViewHolder {
        private ImageView iv;
        private TextView tvProductType;
        private TextView tvGoodsName;
    }
}
