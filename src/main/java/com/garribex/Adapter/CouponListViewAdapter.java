/*
 * Binds coupon entries to list rows using a nine-view holder and per-type binding, with no footer.
 * The adapter owns its list: both setList methods copy entries into the internal ArrayList and
 * call notifyDataSetChanged, so later changes to the caller's list are not seen. Each row's holder
 * is tagged under the R.string.app_coupon key.
 */
package com.garribex.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.utils.DateHelpUtils;
import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.model.entity.CouponInfo;
import com.garribex.widget.CircularImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配ListView
 */
public class CouponListViewAdapter extends BaseAdapter {
	private List<CouponInfo> list;
	private Context context;
	private LayoutInflater mInflater;
	private Handler handler;

	private OnClickListener useCoolCouponClickListener;

	/**
	 * Reassigned on every getView call before use, so it holds only the row currently being bound.
	 */
	ViewHolder viewHolder = null;

	public CouponListViewAdapter(Context c, Handler handler) {
		context = c;
		list = new ArrayList<CouponInfo>();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;
	}

	public OnClickListener getUseCoolCouponClickListener() {
		return useCoolCouponClickListener;
	}

	public void setUseCoolCouponClickListener(
			OnClickListener useCoolCouponClickListener) {
		this.useCoolCouponClickListener = useCoolCouponClickListener;
	}

	/**
	 * Replaces all entries with the given ones and notifies once. A null list throws
	 * NullPointerException from addAll.
	 */
	public void setList(List<CouponInfo> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Only a null convertView triggers inflation. Every non-null view reaching here was
		// inflated and tagged by this method, since no other view type is returned.
		if (view == null) {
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
			// The key must be an application resource id, which is why a string resource id is
			// used as the tag key.
			view.setTag(R.string.app_coupon, viewHolder);
		} else {
			viewHolder = (ViewHolder) view
					.getTag(R.string.app_coupon);
		}
		CouponInfo couponInfo = list.get(i);
		viewHolder.tvTime
				.setText(DateHelpUtils.formatDate(couponInfo.getStartTime())
						+ "-"
						+ DateHelpUtils.formatDate(couponInfo
								.getEndTime()));
		// Type "3" hides the brand image, big image and arrow and shows tvColl. Types "1" and "2"
		// show them again, since rows are recycled.
		if ("3".equals(couponInfo.getTypeCode())) {
			viewHolder.ivbg.setImageResource(R.drawable.lqq);
			viewHolder.ivBrandImg.setVisibility(View.GONE);
			viewHolder.ivBig.setVisibility(View.GONE);
			viewHolder.tvColl.setVisibility(View.VISIBLE);
			viewHolder.iv_next.setVisibility(View.GONE);
			// Integer division by 60 of the parsed par, e.g. "90" shows "1小时". A non-numeric or
			// null par throws NumberFormatException.
			viewHolder.tvCouponName.setText(Integer.parseInt(list.get(i).getPar()) / 60 + "小时");
			if (!StringUtils.isNullOrEmpty(couponInfo.getCouponName())) {
				viewHolder.tvUseRange.setText("【" + couponInfo.getCouponName() + "】");
			}else {
				viewHolder.tvUseRange.setText("【优选冷却券】");
			}
			// An empty brand name shows a fixed prompt text instead.
			if (!StringUtils.isNullOrEmpty(couponInfo.getBrandName())) {
				viewHolder.tvBrandName.setText(couponInfo.getBrandName());
			}else {
				viewHolder.tvBrandName.setText("立即使用");
			}
		}else if ("1".equals(couponInfo.getTypeCode()) || "2".equals(couponInfo.getTypeCode())) {
			viewHolder.ivBrandImg.setVisibility(View.VISIBLE);
			viewHolder.ivBig.setVisibility(View.VISIBLE);
			viewHolder.tvColl.setVisibility(View.GONE);
			viewHolder.iv_next.setVisibility(View.VISIBLE);
			// Amount and unit are joined with no separator, e.g. par "5" and unit "元" give "5元".
			viewHolder.tvCouponName.setText(list.get(i).getPar() + list.get(i).getParUnit());
			if (!StringUtils.isNullOrEmpty(couponInfo.getBrandName())) {
				viewHolder.tvBrandName.setText(couponInfo.getBrandName());
			} else {
				viewHolder.tvBrandName.setText("");
			}
			if (!StringUtils.isNullOrEmpty(couponInfo.getLogoSrc())) {
				// Loaded asynchronously. R.drawable.none replaces the logo if loading fails.
				Picasso.with(context).load(couponInfo.getLogoSrc()).error(R.drawable.none).into(viewHolder.ivBrandImg);
			} else {
				viewHolder.ivBrandImg.setImageResource(R.drawable.none);
			}
			if (!StringUtils.isNullOrEmpty(couponInfo.getCouponName())) {
				viewHolder.tvUseRange.setText("【" + couponInfo.getCouponName() + "】");
			}
			// Status "1" picks the yhq background, "2", "4" and "5" pick sxq, and any other value
			// leaves ivbg unchanged.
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

	/**
	 * loadMore true appends to the current entries. False replaces them. Both notify once.
	 */
	public void setList(List<CouponInfo> list, boolean loadMore) {
		// Appending keeps existing rows in place, so the list grows page by page. Replacing drops
		// them first.
		if (loadMore) {
			this.list.addAll(list);
		} else {
			this.list.clear();
			this.list.addAll(list);
		}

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
		// Ids are positions, not stable entry ids.
		return i;
	}

	/**
	 * Holds child views looked up once per inflated row and reused on every later bind of that
	 * row.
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
