/*
 * Binds coupon entries to list rows through a private holder of nine child views, tagged on each
 * inflated row under the R.string.app_coupon2 key. Every row gets a start-end date range. Type "3"
 * coupons show an hour count, and types "1" and "2" show amount and unit, brand, logo and a
 * status-based background. An enabled footer replaces the row at the last position, is built once
 * and forwards clicks to the registered listener. setList stores the given list by reference, so
 * callers must notify the adapter themselves.
 */
package com.garribex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.utils.DateHelpUtils;
import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.model.entity.CouponInfo;
import com.garribex.view.FooterView;
import com.garribex.widget.CircularImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配ListView
 */
public class CouponGridViewAdapter extends BaseAdapter {
	private List<CouponInfo> list;
	private Context context;
	private LayoutInflater mInflater;
	private FooterView footerView;
	private Handler handler;

	private String footerviewItem;

	private OnClickListener footerViewClickListener;

	private boolean isFooterviewEnable = false;
	/**
	 * Holds the holder of the row currently being bound. getView reassigns it on every call before
	 * use, so it carries no state between rows.
	 */
	ViewHolder viewHolder = null;

	public CouponGridViewAdapter(Context c, Handler handler) {
		context = c;
		list = new ArrayList<CouponInfo>();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;
	}

	public void setList(List<CouponInfo> list) {
		this.list = list;
	}

	public boolean isFooterViewEnable() {
		return isFooterviewEnable;
	}

	public void setFootreViewEnable(boolean enable) {
		isFooterviewEnable = enable;
	}

	public void setOnFooterViewClickListener(OnClickListener l) {
		footerViewClickListener = l;
	}

	/**
	 * Width in pixels of the default display, used as the footer's fixed width.
	 */
	@SuppressWarnings("deprecation")
	private int getDisplayWidth(Activity atv) {
		Display display = atv.getWindowManager().getDefaultDisplay();
		return display.getWidth();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// 最后一项显示为加载更多的底部视图
		if (this.isFooterViewEnable() && (i == list.size() - 1)) {
			// Created once. The listener field is read on each click, so a listener set later
			// still applies.
			if (footerView == null) {
				footerView = new FooterView(viewGroup.getContext());
				// The constructor's context must be an Activity when the footer is enabled, or
				// this cast throws ClassCastException.
				AbsListView.LayoutParams pl = new AbsListView.LayoutParams(
						getDisplayWidth((Activity) context),
						AbsListView.LayoutParams.WRAP_CONTENT);
				footerView.setLayoutParams(pl);
				footerView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (footerViewClickListener != null) {
							footerViewClickListener.onClick(v);
						}
					}
				});
			}

			this.setFooterViewStatus(FooterView.MORE);

			return footerView;
		}

		// A recycled footer has no holder tag and none of the row's children, so it is replaced by
		// a newly inflated row.
		if (view == null
				|| (view != null && footerView != null && view == footerView)) {
			view = mInflater.inflate(R.layout.listitem_coupon, null);
			viewHolder = new ViewHolder();
			viewHolder.ivBrandImg = (CircularImage) view
					.findViewById(R.id.ivBrandImg);
			viewHolder.tvColl = (TextView) view.findViewById(R.id.tvColl);
			viewHolder.tvCouponName = (TextView) view
					.findViewById(R.id.tvCouponName);
			viewHolder.tvBrandName = (TextView) view
					.findViewById(R.id.tvBrandName);
			viewHolder.iv_next = (ImageView) view.findViewById(R.id.iv_next);
			viewHolder.tvUseRange = (TextView) view
					.findViewById(R.id.tvUseRange);
			viewHolder.tvTime = (TextView) view.findViewById(R.id.tvTime);
			viewHolder.ivBig = (ImageView) view.findViewById(R.id.ivBig);
			viewHolder.ivbg = (ImageView) view.findViewById(R.id.ivbg);
			// setTag with a key needs an application resource id, so a string resource id serves
			// as the unique key for the holder.
			view.setTag(R.string.app_coupon2, viewHolder);
		} else {
			viewHolder = (ViewHolder) view
					.getTag(R.string.app_coupon2);
		}
		CouponInfo couponInfo = list.get(i);
		viewHolder.tvTime
		.setText(DateHelpUtils.formatDate(couponInfo.getStartTime())
				+ "-"
				+ DateHelpUtils.formatDate(couponInfo
						.getEndTime()));
		// Type "3" uses the lqq background, hides the brand image, big image and arrow, and shows
		// tvColl. Types "1" and "2" show their amount, brand and range; others only get their time
		// updated.
		if ("3".equals(couponInfo.getTypeCode())) {
		viewHolder.ivbg.setImageResource(R.drawable.lqq);
		viewHolder.ivBrandImg.setVisibility(View.GONE);
		viewHolder.ivBig.setVisibility(View.GONE);
		viewHolder.tvColl.setVisibility(View.VISIBLE);
		viewHolder.iv_next.setVisibility(View.GONE);
		// Par is parsed as an int and divided by 60 with integer division, so "150" shows "2小时"
		// and "59" shows "0小时". A non-numeric par throws NumberFormatException.
		viewHolder.tvCouponName.setText(Integer.parseInt(list.get(i).getPar()) / 60 + "小时");
		// An empty coupon name falls back to a fixed bracketed label, and an empty brand name
		// falls back to a fixed prompt text.
		if (!StringUtils.isNullOrEmpty(couponInfo.getCouponName())) {
			viewHolder.tvUseRange.setText("【" + couponInfo.getCouponName() + "】");
		}else {
			viewHolder.tvUseRange.setText("【优选冷却券】");
		}
		if (!StringUtils.isNullOrEmpty(couponInfo.getBrandName())) {
			viewHolder.tvBrandName.setText(couponInfo.getBrandName());
		}else {
			viewHolder.tvBrandName.setText("立即使用");
		}
		}else if ("1".equals(couponInfo.getTypeCode()) || "2".equals(couponInfo.getTypeCode())) {
			// Visibility is set back explicitly because a recycled row may have been bound to a
			// type "3" coupon that hid these views.
			viewHolder.ivBrandImg.setVisibility(View.VISIBLE);
			viewHolder.ivBig.setVisibility(View.VISIBLE);
			viewHolder.tvColl.setVisibility(View.GONE);
			viewHolder.iv_next.setVisibility(View.VISIBLE);
			viewHolder.tvCouponName.setText(list.get(i).getPar() + list.get(i).getParUnit());
			if (!StringUtils.isNullOrEmpty(couponInfo.getBrandName())) {
				viewHolder.tvBrandName.setText(couponInfo.getBrandName());
			} else {
				viewHolder.tvBrandName.setText("");
			}
			if (!StringUtils.isNullOrEmpty(couponInfo.getLogoSrc())) {
				// Picasso loads the logo asynchronously and shows R.drawable.none if loading
				// fails.
				Picasso.with(context).load(couponInfo.getLogoSrc()).error(R.drawable.none).into(viewHolder.ivBrandImg);
			} else {
				viewHolder.ivBrandImg.setImageResource(R.drawable.none);
			}
			if (!StringUtils.isNullOrEmpty(couponInfo.getCouponName())) {
				viewHolder.tvUseRange.setText("【" + couponInfo.getCouponName() + "】");
			}
			// Status "1" selects the yhq background, and "2", "4" and "5" select sxq. Any other or
			// empty status leaves ivbg as it was.
			if (!StringUtils.isNullOrEmpty(couponInfo.getStatusCode())) {
				if ("1".equals(couponInfo.getStatusCode())) {
					viewHolder.ivbg.setImageResource(R.drawable.yhq);
				} else if ("2".equals(couponInfo.getStatusCode())) {
					viewHolder.ivbg.setImageResource(R.drawable.sxq);
				} else if ("4".equals(couponInfo.getStatusCode())) {
					viewHolder.ivbg.setImageResource(R.drawable.sxq);
				} else if ("5".equals(couponInfo.getStatusCode())) {
					viewHolder.ivbg.setImageResource(R.drawable.sxq);
				}
			}
		}
				return view;
	}

	public FooterView getFooterView() {
		return footerView;
	}

	public void setFooterViewStatus(int status) {
		if (footerView != null) {
			footerView.setStatus(status);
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
		// Ids equal positions, so they change when entries are inserted or removed.
		return i;
	}

	/**
	 * Caches the row's child views so getView does not repeat findViewById for a reused row.
	 */
	private class ViewHolder {
		CircularImage ivBrandImg;
		TextView tvColl;
		TextView tvCouponName;
		TextView tvBrandName;
		ImageView iv_next;
		TextView tvUseRange;
		TextView tvTime;
		ImageView ivBig;
		ImageView ivbg;
	}
	
	
}
