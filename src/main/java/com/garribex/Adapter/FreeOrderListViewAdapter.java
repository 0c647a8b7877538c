/*
 * Binds order entries to list rows showing goods image, period, name, total, a fixed claimed count
 * of one, shipping cost and a colored receive status. setList copies the given entries into the
 * adapter's own list, replacing them or, in the two-argument form with loadMore true, appending
 * them, and notifies once. Reused rows are rebound field by field from the entry at the given
 * position.
 */
package com.garribex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.utils.StringUtils;
import com.library.utils.ViewHolder;
import com.garribex.R;
import com.garribex.model.entity.OrderInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配ListView
 */
public class FreeOrderListViewAdapter extends BaseAdapter {
	private List<OrderInfo> list;
	private Context context;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;

	ViewHolder viewHolder = null;
	ViewHolder holder = null;

	public FreeOrderListViewAdapter(Context c) {
		context = c;
		imageLoader = ImageLoader.getInstance();
		list = new ArrayList<OrderInfo>();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * loadMore true appends to the current entries. False clears them first. Both notify once.
	 */
	public void setList(List<OrderInfo> list, boolean loadMore) {
		if (loadMore) {
			this.list.addAll(list);
		} else {
			this.list.clear();
			this.list.addAll(list);
		}

		notifyDataSetChanged();
	}

	/**
	 * Same as setList(list, false): clears, copies and notifies once.
	 */
	public void setList(List<OrderInfo> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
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
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Only a null convertView is inflated. Otherwise the recycled row is rebound.
		if (view == null) {
			view = mInflater.inflate(R.layout.listitem_freeorder, null);
		}
		
		ImageView iv = ViewHolder.get(view, R.id.iv);
		TextView tvPeriod = ViewHolder.get(view, R.id.tvPeriod);
		TextView tvGoodsName= ViewHolder.get(view, R.id.tvGoodsName);
		TextView tvTotal = ViewHolder.get(view, R.id.tvTotal);
		TextView tvStatus = ViewHolder.get(view, R.id.tvStatus);
		TextView tvHaving = ViewHolder.get(view, R.id.tvHaving);
		TextView tvPostFei = ViewHolder.get(view, R.id.tvPostFei);
		tvPeriod.setText("第" + list.get(i).getPeriodsNum() + "期");
		tvGoodsName.setText(list.get(i).getGoodsName());
		tvTotal.setText("总数:" + list.get(i).getTotal() + "份");
		// The claimed count is always the literal 1, shown in red through the font tag.
		tvHaving.setText(Html.fromHtml("成功领取:"+"<font color='red'>"+1+"</font>"+"份"));
		// Freight type "1" shows free shipping. Any other value, including null, shows the postage
		// cost followed by 元.
		if ("1".equals(list.get(i).getFreightType())) {
			tvPostFei.setText("运费:免运费");
		} else {
			tvPostFei.setText("运费:" + list.get(i).getPostageCost() + "元");
		}
		// The goods image is requested only for a non-empty source.
		if (!StringUtils.isNullOrEmpty(list.get(i).getGoodsSrc())) {
			imageLoader.displayImage(list.get(i).getGoodsSrc(), iv);
		}
		// This sets a default text and color. The switch below overrides them for codes "1" to "3"
		// and "7" (cancelled) with the name from the entry; any other code keeps "已发货" in green.
		if ("1".equals(list.get(i).getReceiveStatusCode())) {
			tvStatus.setText("待发货");
			tvStatus.setTextColor(Color.parseColor("#ffe93429"));
		} else {
			tvStatus.setText("已发货");
			tvStatus.setTextColor(Color.parseColor("#ff39b54a"));
		}
		// A null receive status code throws NullPointerException here, since switching on a null
		// String does.
		switch (list.get(i).getReceiveStatusCode()) {
		case "1":
			tvStatus.setText(list.get(i).getReceiveStatusCodeName());
			tvStatus.setTextColor(Color.parseColor("#ffe93429"));
			break;
		case "2":
			tvStatus.setText(list.get(i).getReceiveStatusCodeName());
			tvStatus.setTextColor(Color.parseColor("#ff39b54a"));
			break;
		case "3":
		case "7":
			tvStatus.setText(list.get(i).getReceiveStatusCodeName());
			// #e93429 parses to the same opaque color as #ffe93429, as six-digit colors get full
			// alpha.
			tvStatus.setTextColor(Color.parseColor("#e93429"));
			break;
		default:
			break;
		}
		return view;
	}
	
}
