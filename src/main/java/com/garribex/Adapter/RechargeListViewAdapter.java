/*
 * Shows one row per RechargeInfo in listitem_recharge: a prefixed payment number, the date, and
 * the amount with a plus sign and a currency suffix. The rows live in the adapter's own list,
 * which setList empties and refills.
 */
package com.garribex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.model.entity.RechargeInfo;
import com.library.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's top-ups: number, date and amount a row.
 */
public class RechargeListViewAdapter extends BaseAdapter {
	/**
	 * Final and owned here: after setList copies the rows, later changes to the caller's list
	 * don't show until setList runs again; setList needs a non-null list.
	 */
	private final List<RechargeInfo> list = new ArrayList<RechargeInfo>();
	private LayoutInflater mInflater;

	public RechargeListViewAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/** Shows a copy of the given rows. */
	public void setList(List<RechargeInfo> list) {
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
	public View getView(int i, View view, ViewGroup parent) {
		if (view == null) {
			view = mInflater.inflate(R.layout.listitem_recharge, parent, false);
		}
		RechargeInfo info = list.get(i);
		TextView tvPayId = ViewHolder.get(view, R.id.tvPayId);
		TextView tvDate = ViewHolder.get(view, R.id.tvDate);
		TextView tvMoney = ViewHolder.get(view, R.id.tvMoney);
		tvPayId.setText("充值单号：" + info.getPayId());
		tvDate.setText(info.getRechargeDate());
		// An amount of 50 reads "+50元"; the value is joined as getRechargeMoney returns it, with
		// no formatting.
		tvMoney.setText("+" + info.getRechargeMoney() + "元");
		return view;
	}
}
