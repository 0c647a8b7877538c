/*
 * Binds ShareInfo posts to rows inflated from item_circle, showing the poster's avatar, name,
 * goods name, content and creation date. The caller must call setList before the list asks for a
 * count, because the list field has no default. When a post has a first image URL, the row's
 * RecyclerView is shown with a new PhotoListAdapter on a three-column grid; otherwise it is
 * hidden. getItem and getItemId return fixed values, so rows are reached only by position through
 * getView.
 */
package com.garribex.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.model.entity.ShareInfo;
import com.garribex.widget.CircularImage;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Null until setList; calling getCount before that throws NullPointerException.
	 */
	private List<ShareInfo> list;
	private LinearLayout rl_item;

	public ShareAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setList(List<ShareInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns null for every position, so callers cannot fetch the ShareInfo through getItem.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	PhotoListAdapter photoListAdapter;
	private ImageView circlePhoto;

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			// Inflated against the parent with attachToRoot false, so the parent's layout params
			// apply while the list itself attaches the row.
			view = LayoutInflater.from(context)
					.inflate(R.layout.item_circle, viewGroup, false);
			holder = new ViewHolder();
			holder.me_icon = (CircularImage) view.findViewById(R.id.me_icon);
			holder.info_name = (TextView) view.findViewById(R.id.info_name);
			holder.info_gooods = (TextView) view.findViewById(R.id.info_gooods);
			holder.info_content = (TextView) view
					.findViewById(R.id.info_content);
			holder.photoList = (RecyclerView) view
					.findViewById(R.id.photo_list);
			holder.iv_time = (TextView) view.findViewById(R.id.iv_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ShareInfo shareInfo = list.get(position);

		// Picasso shows the none drawable while loading and on error; an empty head URL sets that
		// drawable directly.
		if (!StringUtils.isNullOrEmpty(shareInfo.getHeadSrc())) {
			Picasso.with(context).load(shareInfo.getHeadSrc())
					.error(R.drawable.none).placeholder(R.drawable.none)
					.into(holder.me_icon);
		} else
			holder.me_icon.setImageResource(R.drawable.none);

		holder.info_name.setText(shareInfo.getUserName());
		holder.info_gooods.setText(shareInfo.getGoodsName());
		holder.info_content.setText(shareInfo.getContent());
		holder.iv_time.setText(shareInfo.getCreateDate());
		// 商品多张图片
		String pic = shareInfo.getImgUrl1();
		// Visibility is set in both branches because a recycled row may carry the other state.
		if (!StringUtils.isNullOrEmpty(pic)) {
			holder.photoList.setVisibility(View.VISIBLE);
			// A new adapter and a new three-column GridLayoutManager are created on every bind of
			// a row with images; the photoListAdapter field keeps only the last one created.
			photoListAdapter = new PhotoListAdapter();
			photoListAdapter.setData(shareInfo.getImgUrl1());
			holder.photoList.setLayoutManager(new GridLayoutManager(context, 3));
			holder.photoList.setAdapter(photoListAdapter);
		} else
			holder.photoList.setVisibility(View.GONE);

		return view;
	}

	class ViewHolder {
		LinearLayout ivllone, ivlltwo, ivllthree,ivll;
		RelativeLayout info_wrapper;
		CircularImage me_icon;
		TextView info_name, info_gooods, info_content;
		RecyclerView photoList;
		TextView iv_time;
	}

}
