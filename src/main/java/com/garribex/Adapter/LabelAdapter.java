/*
 * Backs a list widget with one row per Label, showing its title in listitem_label. getCount and
 * getView read the held list at each call, so the row count follows that list's current size.
 */
package com.garribex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.model.entity.Label;
import com.library.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The search-history labels.
 */
public class LabelAdapter extends BaseAdapter {
	/**
	 * Empty until setList, giving a count of zero.
	 */
	private List<Label> list = new ArrayList<Label>();
	private LayoutInflater mInflater;

	public LabelAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/** Keeps the list itself; the caller fills it and notifies. */
	public void setList(List<Label> list) {
		this.list = list;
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
		// Inflates only when no row is offered for reuse; a recycled row just gets its title
		// replaced.
		if (view == null) {
			view = mInflater.inflate(R.layout.listitem_label, parent, false);
		}
		TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
		tvTitle.setText(list.get(i).getTitle());
		return view;
	}
}
