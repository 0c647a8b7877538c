/*
 * Turns a comma-separated string of image addresses into RecyclerView thumbnails. setData splits
 * the string, drops empty pieces and stores the rest in reverse order. Each bound item loads its
 * address through Picasso at 150 by 150, centre-cropped, with the same drawable for placeholder
 * and error. Tapping a thumbnail opens PictureBrowseActivity with every address and the tapped
 * position.
 */
package com.garribex.Adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.activity.PictureBrowseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.ViewHolder> {
    private ArrayList<String> list = new ArrayList<String>();
    private String imageList;

    /**
     * Entries are added to the existing list without clearing it, and no redraw is requested here.
     */
    public void setData(String imageList){
        if (!StringUtils.isNullOrEmpty(imageList)) {
            this.imageList = imageList;
            String[] searchList = imageList.split(",");
            if (searchList.length>0) {
                // Walking from the end reverses the order, so "a,b,,c" yields c, b, a with the
                // empty piece skipped.
                for (int i = searchList.length -1; i>=0; i--) {
                    if (!StringUtils.isNullOrEmpty(searchList[i])) {
                        list.add(searchList[i]);
                    }
                }
            }

        }
    }


    @Override
    public PhotoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_photo, parent ,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PhotoListAdapter.ViewHolder holder, int position) {
        final String imageUri = list.get(position);
        Picasso.with(holder.circlePhoto.getContext()).load(imageUri)
                .error(R.drawable.none)
                .placeholder(R.drawable.none)
                .resize(150, 150)
                .centerCrop()
                .into(holder.circlePhoto);
        // The tag carries the position this view was last bound to, so the shared listener body
        // opens the right picture after recycling.
        holder.circlePhoto.setTag(position);
        holder.circlePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // A separate ArrayList is built because putStringArrayListExtra needs an ArrayList
                // of the addresses.
                ArrayList<String> pictureList = new ArrayList<String>();
                for (int i = 0; i < list.size(); i++) {
                    String url = list.get(i);
                    pictureList.add(url);
                }
                Intent i = new Intent(v.getContext(), PictureBrowseActivity.class);
                i.putStringArrayListExtra("imageList", pictureList);
                i.putExtra("position", position);
                v.getContext().startActivity(i);
            }
        });
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the ImageView once per inflated item, so binding doesn't search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView circlePhoto;
        public ViewHolder(View v) {
            super(v);
            circlePhoto = (ImageView)v.findViewById(R.id.circle_photo);
        }

    }
}
