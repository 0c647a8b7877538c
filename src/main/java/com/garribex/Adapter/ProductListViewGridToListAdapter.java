/*
 * Binds a list of ProductInfo records to product rows for a list or grid, and can replace the row
 * at the last index with one shared load-more FooterView. The caller fills data with setList,
 * turns the footer on with setFootreViewEnable and supplies a click handler with
 * setOnFooterViewClickListener. The footer's own click listener forwards to that handler when one
 * is set. Each bind of the footer resets it to FooterView.MORE, and setFooterViewStatus lets the
 * caller change it afterwards. Product rows keep their child views in a ViewHolder stored as the
 * view's tag, and each row's button opens NewBuyDetailActivity for that row's goods id.
 */
package com.garribex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.activity.NewBuyDetailActivity;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.ProductInfo;
import com.garribex.view.FooterView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductListViewGridToListAdapter extends BaseAdapter {
	Map<Integer, Bitmap> bitMapList;
	private MyApplication application;
	private Context context;

	private LayoutInflater mInflater;
	/**
	 * Starts empty so getCount returns 0 before setList is called; after setList(null), getCount
	 * throws NullPointerException.
	 */
	private List<ProductInfo> list = new ArrayList<ProductInfo>();
	private FooterView footerView;
	private boolean footerViewEnable = false;
	private String footerviewItem;
	private View.OnClickListener footerViewClickListener;
	Map<Integer, SoftReference<Bitmap>> imageCache = new HashMap<Integer, SoftReference<Bitmap>>();
	SoftReference<Bitmap> defaultCoverCache = null;
	SoftReference<Bitmap> defaultHeadCache = null;
	/**
	 * Shared across getView calls and reassigned on every product bind, so it only refers to the
	 * holder of the row most recently bound.
	 */
	ViewHolder viewHolder = null;
	private DisplayMetrics displayMetrics;
	int drawableFree, drawableNewBuy;

	public ProductListViewGridToListAdapter(Context context) {
		this.context = context;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.displayMetrics = context.getResources().getDisplayMetrics();

		drawableFree = R.drawable.btnbgfree;
		drawableNewBuy = R.drawable.btnbgnewbuy;
	}

	/**
	 * Keeps the caller's list by reference rather than copying it, so later changes to that list
	 * show up at the next getView; this method does not call notifyDataSetChanged.
	 */
	public void setList(List<ProductInfo> list) {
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
	 * Pixel width of the default display, used as the footer's layout width so it spans the
	 * screen.
	 */
	@SuppressWarnings("deprecation")
	private int getDisplayWidth(Activity activity) {
		Display d = activity.getWindowManager().getDefaultDisplay();
		return d.getWidth();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// With the footer enabled, the row at index list.size() - 1 shows the footer instead of
		// that element; with 10 elements, position 9 becomes the footer and positions 0 to 8 are
		// products.
		if (footerViewEnable && position == list.size() - 1) {

			if (footerView == null) {
				footerView = new FooterView(parent.getContext());
				// The context is cast to Activity here, so the adapter must be built with an
				// Activity when the footer is enabled, or a ClassCastException follows.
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
			// Every rebind of the footer resets its status to MORE and overrides any status set
			// earlier through setFooterViewStatus.
			setFooterViewStatus(FooterView.MORE);
			convertView = footerView;
		} else {
			// A recycled footer carries no ViewHolder tag, so it is never reused as a product row;
			// a fresh row is inflated in its place.
			if (convertView == null
					|| (convertView != null && convertView.equals(footerView))) {
				convertView = mInflater.inflate(
						R.layout.gridtolistitem_product, null);
				viewHolder = new ViewHolder();
				viewHolder.tvDuValue = (TextView) convertView
						.findViewById(R.id.tvDuValue);
				viewHolder.tvGoodsName = (TextView) convertView
						.findViewById(R.id.tvGoodsName);
				viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
				viewHolder.sb = (SeekBar) convertView.findViewById(R.id.sb);
				viewHolder.btn = (Button) convertView.findViewById(R.id.btn);
				viewHolder.tvTotal = (TextView) convertView
						.findViewById(R.id.tvTotal);
				viewHolder.tvDu = (TextView) convertView
						.findViewById(R.id.tvDu);
				viewHolder.tvShengyuValue = (TextView) convertView
						.findViewById(R.id.tvShengyuValue);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (position <= list.size()) {
				viewHolder.tvTotal.setText("总需" + list.get(position).getTotal()
						+ "人次");
				// The remaining count is total minus sold, both parsed as integers: total "100"
				// and sellNum "37" show 63; a value that is not an integer string makes
				// Integer.parseInt throw NumberFormatException.
				viewHolder.tvShengyuValue
						.setText(Integer
								.parseInt(list.get(position).getTotal())
								- Integer.parseInt(list.get(position)
										.getSellNum()) + "");

				viewHolder.tvDuValue.setText(list.get(position)
						.getCompPercent() + "%");
				viewHolder.tvGoodsName
						.setText(list.get(position).getGoodsName());
				// The progress bar gets the completion percentage truncated toward zero, so "42.7"
				// gives progress 42 while the text above shows "42.7%".
				viewHolder.sb.setProgress((int) Double.parseDouble(list.get(
						position).getCompPercent()));
				// With an empty source no load starts; a recycled row's pending load is cancelled
				// and it shows R.drawable.none.
				if(!StringUtils.isNullOrEmpty(list.get(position).getGoodsSrc()))
					ImageLoader.getInstance().displayImage(list.get(position).getGoodsSrc(),viewHolder.iv);
				else {
					ImageLoader.getInstance().cancelDisplayTask(viewHolder.iv);
					viewHolder.iv.setImageResource(R.drawable.none);
				}
				// A new listener is set on every bind; it captures position and reads the list at
				// click time, so the goods id sent is whatever sits at that index when the button
				// is pressed.
				viewHolder.btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(context, NewBuyDetailActivity.class);
						// The id is turned into a string extra by appending an empty string.
						intent.putExtra("goodsId", list.get(position).getGoodsId()+"");
						context.startActivity(intent);
					}
				});

			}
		}
		return convertView;
	}
	public FooterView getFooterView() {
		return footerView;
	}

	/**
	 * Has no effect until the footer exists, which happens at the first getView for the footer
	 * position.
	 */
	public void setFooterViewStatus(int status) {
		if (footerView != null) {
			footerView.setStatus(status);
		}
	}

	private class ViewHolder {
		private TextView  tvGoodsName,tvDu, tvShengyuValue,
				tvTotal,tvDuValue;
		private ImageView iv;
		private SeekBar sb;
		private Button btn;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with an item when the list changes.
		return position;
	}

}
