/*
 * Feeds a list widget with one row per Classify2, showing its classify name in the listitem_class
 * layout; setList swaps the backing list and asks the widget to redraw.
 */
package com.garribex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.model.entity.Classify2;
import com.library.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of the category popup, one name a row.
 */
public class ClassListViewAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount is zero until setList is called.
	 */
	private List<Classify2> list = new ArrayList<Classify2>();
	private LayoutInflater mInflater;

	public ClassListViewAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/** Keeps the list itself, so that rows added to it later show. */
	public void setList(List<Classify2> list) {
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
		// The position doubles as the row id, so an id follows the row's place in the list, not
		// the category itself.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		// Only a new row is inflated, without attaching it to the parent; a recycled row just gets
		// its name replaced.
		if (view == null) {
			view = mInflater.inflate(R.layout.listitem_class, parent, false);
		}
		TextView tvName = ViewHolder.get(view, R.id.tvName);
		tvName.setText(list.get(i).getClassifyName());
		return view;
	}
}
