/*
 * Each holder inflates its row layout once, without attaching it to the parent, and stores itself
 * as the row's tag; get either makes a new holder or recovers the one tagged on a recycled row.
 * getView caches the child views it finds by id in a SparseArray, so each id is usually searched
 * once per row, and the setters use it and return the holder for chaining.
 */
package com.talratra.component.pictureselector.widget;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talratra.component.pictureselector.R;

import java.io.File;

/**
 * Holds the views of one adapter row, looked up once by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again; a row whose tag is replaced elsewhere makes
        // the cast in get fail.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A recycled row is taken as built from this layout; layoutId is not checked then.
        return convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // A view that is not found caches null, so the search is repeated on every later call
            // for that id.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /** Shows a local image file, by its path. */
    public ViewHolder setImageByUrl(int viewId, String path) {
        ImageView view = getView(viewId);
        // The path is wrapped in a File, so it must be a local path, not a URL; the bitmap is
        // resized to 200 by 200 and center-cropped, with the placeholder drawable shown until it
        // loads.
        Picasso.with(view.getContext()).load(new File(path)).placeholder(R.drawable.pictures_no)
                .resize(200, 200).centerCrop().into(view);
        return this;
    }
}
