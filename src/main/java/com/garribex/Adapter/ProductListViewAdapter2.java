/*
 * Binds ProductInfo entries to RecyclerView rows with the same fields as the list-view product
 * rows: brand name and logo, goods name, total, product image and status badge. A null entry in
 * the list is the footer. getItemViewType reports 1 for it, onCreateViewHolder builds a full-width
 * FooterView for that type, and onBindViewHolder skips its data. The caller supplies data through
 * setList and setBrandName and row gestures through setOnItemClickLitener, and all of these are
 * read at bind time.
 */
package com.garribex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.model.entity.ProductInfo;
import com.garribex.view.FooterView;
import com.garribex.widget.CircularImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductListViewAdapter2 extends RecyclerView.Adapter<ProductListViewAdapter2.MyViewHolder> {

    private String brandName;

    /**
     * Callback for taps and long presses on a row. The position passed in is the holder's layout
     * position at the moment of the gesture.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private ArrayList<ProductInfo> list = new ArrayList<>();
    private Context context;

    public ProductListViewAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and does not notify. Call notifyDataSetChanged, or a
     * finer notify method, afterward.
     */
    public void setList(ArrayList<ProductInfo> list) {
        this.list = list;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Only rows bound after this call get listeners, because onBindViewHolder attaches them only
     * when this field is non-null.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Listeners are set again on every bind, replacing those from the row's previous position.
        // The footer row gets them as well, because this runs before the null check below.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, so it reflects moves made since
                    // this bind rather than the bind-time position.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        // A null entry is the footer row, drawn by a FooterView.
        ProductInfo productInfo = list.get(position);
        // Footer rows stop here, so their holder fields, looked up on a FooterView, are never
        // touched.
        if (productInfo != null) {
            if (!StringUtils.isNullOrEmpty(productInfo.getBrandName())) {
                holder.tvBrandName.setText(productInfo.getBrandName());
            } else {
                // Uses the value from setBrandName, null if it was never called.
                holder.tvBrandName.setText(brandName);
            }
            holder.tvGoodsName.setText(productInfo.getGoodsName());
            holder.tvGoodsNum.setText("本期总数：" + productInfo.getTotal());
            if (!StringUtils.isNullOrEmpty(productInfo.getGoodsSrc())) {
                String src = productInfo.getGoodsSrc();
                Picasso.with(context).load(src).error(R.drawable.loading).into(holder.ivProduct);
            } else {
                // Cancelling first keeps an earlier load for this reused ImageView from landing
                // over the fallback image.
                Picasso.with(context).cancelRequest(holder.ivProduct);
                holder.ivProduct.setImageResource(R.drawable.loading);
            }

            if (!StringUtils.isNullOrEmpty(productInfo.getBrandImgSrc())) {
                String src = productInfo.getBrandImgSrc();
                Picasso.with(context).load(src).error(R.drawable.none).into(holder.ivBrand);
            } else {
                holder.ivBrand.setImageResource(R.drawable.none);
            }
            // Status badge rules: "3" shows yjs. "2" with statusCode 1, 2 or 3 shows jinxingzhong,
            // yijieshu or yurezhong. Empty or other values show no badge.
            holder.iv_type.setImageDrawable(null);
            // The badge is set in two passes, goodsStatus first and then goodsStatusCode, so the
            // second pass wins when both match. For example, goodsStatus "3" and goodsStatusCode
            // "2" with statusCode "2" ends on yijieshu. With statusCode "5", the second pass
            // matches no case and yjs stays.
            if (StringUtils.isNullOrEmpty(productInfo.getGoodsStatus())) {
            } else if ("3".equals(productInfo.getGoodsStatus())) {
                holder.iv_type.setImageResource(R.drawable.yjs);
            } else if ("2".equals(productInfo.getGoodsStatus()) && !StringUtils.isNullOrEmpty(productInfo.getStatusCode())) {
                switch (productInfo.getStatusCode()) {
                    case "1":
                        holder.iv_type.setImageResource(R.drawable.jinxingzhong);
                        break;
                    case "2":
                        holder.iv_type.setImageResource(R.drawable.yijieshu);
                        break;
                    case "3":
                        holder.iv_type.setImageResource(R.drawable.yurezhong);
                        break;
                }

            }

            if (StringUtils.isNullOrEmpty(productInfo.getGoodsStatusCode())) {
            } else if ("3".equals(productInfo.getGoodsStatusCode())) {
                holder.iv_type.setImageResource(R.drawable.yjs);
            } else if ("2".equals(productInfo.getGoodsStatusCode()) && !StringUtils.isNullOrEmpty(productInfo.getStatusCode())) {
                switch (productInfo.getStatusCode()) {
                    case "1":
                        holder.iv_type.setImageResource(R.drawable.jinxingzhong);
                        break;
                    case "2":
                        holder.iv_type.setImageResource(R.drawable.yijieshu);
                        break;
                    case "3":
                        holder.iv_type.setImageResource(R.drawable.yurezhong);
                        break;
                }

            }
        }

    }

    /**
     * 创建view，View holder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for a null entry. The footer is built in code with
        // MATCH_PARENT width, and its holder's findViewById lookups run against the FooterView.
        if (viewType == 1) {
            FooterView footer = new FooterView(context);
            footer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new MyViewHolder(footer);
        }
        // Inflating with the parent and attachToRoot false keeps the XML layout params while
        // leaving attachment to the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(
                context).inflate(R.layout.listitem_product, parent,
                false));
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the footer and gives type 1. Every product entry is type 0.
        return list.get(position) == null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // The footer placeholder is counted as an item, so the count includes it.
        return list.size();
    }

    //得到一个Item的布局文件对象，通过这个对象拿到布局中的组件
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvBrandName;
        ImageView ivProduct;
        CircularImage ivBrand;
        TextView tvGoodsName;
        TextView tvGoodsNum;
        ImageView iv_type;

        /**
         * Looks up each view once per holder, so binding needs no repeated findViewById calls.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tvBrandName = (TextView) itemView.findViewById(R.id.tvBrandName);
            ivProduct = (ImageView) itemView.findViewById(R.id.ivProduct);
            ivBrand = (CircularImage) itemView.findViewById(R.id.ivBrand);
            tvGoodsName = (TextView) itemView.findViewById(R.id.goods_name);
            tvGoodsNum = (TextView) itemView.findViewById(R.id.goods_num);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
        }
    }

}
