package com.garribex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garribex.R;
import com.garribex.activity.PictureBrowseActivity;
import com.squareup.picasso.Picasso;
import com.talratra.component.pictureselector.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter2 extends BaseAdapter {
    private final Context context;
    private List<String> list = new ArrayList<String>();

    public PhotoListAdapter2(Context context) {
        this.context = context;
    }

    /**
     * A null argument keeps the current list. Otherwise the caller's list object itself is kept,
     * and no redraw is requested here.
     */
    public void setData(List<String> list) {
        if (list != null) {
            this.list = list;
        }
    }

    private class ViewHolder {
        ImageView circlePhoto;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Always returns null, so a file path has to come from the list passed to setData.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new item gets its holder stored as the view tag, and recycled items read it back to
        // avoid repeated lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_circle_photo, null);
            viewHolder = new ViewHolder();
            viewHolder.circlePhoto = (ImageView) view.findViewById(R.id.circle_photo);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Picasso.with(context).load("file://" + list.get(i))
                .resize(150, 150)
                .centerCrop()
                .into(viewHolder.circlePhoto);
        viewHolder.circlePhoto.setBackground(null);
        // The side is a third of the display width minus 20 pixels, using integer division; for a
        // 1080-pixel width, (1080 - 20) / 3 = 353.
        viewHolder.circlePhoto.setLayoutParams(new LinearLayout.LayoutParams((CommonUtil.getDisplayWidth(viewHolder.circlePhoto.getContext()) - 20) / 3, (CommonUtil.getDisplayWidth(viewHolder.circlePhoto.getContext()) - 20) / 3));

        // The position is reset on every bind because the view may be showing a different file
        // after recycling.
        viewHolder.circlePhoto.setTag(i);
        viewHolder.circlePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                ArrayList<String> pictureList = new ArrayList<String>();
                for (int i = 0; i < list.size(); i++) {
                    // Paths get the same prefix here as when loading, so the browser receives full
                    // URIs.
                    String url = "file://" + list.get(i);
                    pictureList.add(url);
                }
                Intent i = new Intent(v.getContext(), PictureBrowseActivity.class);
                i.putStringArrayListExtra("imageList", pictureList);
                i.putExtra("position", position);
                v.getContext().startActivity(i);
            }
        });
        return view;
    }


}
