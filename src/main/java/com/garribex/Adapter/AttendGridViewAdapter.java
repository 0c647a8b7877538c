/*
 * Binds attendee entries to list rows showing a head image, nick name, location with optional IP
 * and a remark whose count is shown in red. When the footer is enabled, the last position gets one
 * lazily built footer view instead of an entry row, and that footer is reset to MORE on each call.
 * The footer forwards clicks to the listener set through setOnFooterViewClickListener.
 */
package com.garribex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.library.utils.StringUtils;
import com.library.utils.ViewHolder;
import com.garribex.R;
import com.garribex.model.entity.AttendInfo;
import com.garribex.view.CircularImageView;
import com.garribex.view.FooterView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配ListView
 */
public class AttendGridViewAdapter extends BaseAdapter {
	private List<AttendInfo> list;
	private Context context;
	private LayoutInflater mInflater;
	private FooterView footerView;

	private String footerviewItem;

	private OnClickListener footerViewClickListener;

	private boolean isFooterviewEnable = false;
	private ImageLoader imageLoader;

	ViewHolder viewHolder = null;

	public AttendGridViewAdapter(Context c) {
		context = c;
		imageLoader = ImageLoader.getInstance();
		list = new ArrayList<AttendInfo>();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the caller's list by reference without notifying, so the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setList(List<AttendInfo> list) {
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

	@SuppressWarnings("deprecation")
	private int getDisplayWidth(Activity atv) {
		Display display = atv.getWindowManager().getDefaultDisplay();
		return display.getWidth();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// 最后一项显示为加载更多的底部视图
		if (this.isFooterViewEnable() && (i == list.size() - 1)) {
			// Built once and reused. The listener field is read at click time, so a listener set
			// later still takes effect.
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

		// A recycled footer lacks the row's child views, so a fresh row is inflated instead of
		// reusing it.
		if (view == null
				|| (view != null && footerView != null && view == footerView)) {
			view = mInflater.inflate(R.layout.listitem_attend, null);
		}
		if (i <= list.size()) {
			CircularImageView ivHead = ViewHolder.get(view, R.id.ivHead);
			TextView tvNickName = ViewHolder.get(view, R.id.tvNickName);
			TextView tvAddress = ViewHolder.get(view, R.id.tvAddress);
			TextView tvRemark = ViewHolder.get(view, R.id.tvRemark);
			if (StringUtils.isNullOrEmpty(list.get(i).getHeadSrc())) {
				ivHead.setImageResource(R.drawable.none);
			} else {
				imageLoader.displayImage(list.get(i).getHeadSrc(), ivHead);
			}
			tvNickName.setText(list.get(i).getNickName());
			// Province and city ids are joined with no separator, and the IP part appears only
			// when non-empty, e.g. ids 11 and 01 with no IP give "(1101)".
			tvAddress.setText("("
					+ list.get(i).getProvinceId()
					+ list.get(i).getCityId()
					+ (StringUtils.isNullOrEmpty(list.get(i).getIp()) ? ""
							: " IP:" + list.get(i).getIp()) + ")");
			// fromHtml turns the font tag into a colored span, so only the loot count is red,
			// followed by a space and the receive date.
			tvRemark.setText(Html.fromHtml("参与了"+"<font color='red'>"+list.get(i).getLootCount()+"</font>"+"人次"+" "+list.get(i).getReceiveDate()));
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
		return i;
	}
}
