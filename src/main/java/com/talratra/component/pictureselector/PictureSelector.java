/*
 * Opens PhotoBrowseActivity for picking images and returns the chosen paths to an
 * onPictureSelectListener by way of a broadcast. Each constructor registers a receiver for the
 * select-image action on the given context. show() then starts the browse activity with maxCount
 * as the "maxcount" extra. When the broadcast arrives, the receiver reports either a selection or
 * a cancel, clears the static selection list on PhotoBrowseActivity and unregisters itself, so one
 * instance handles one result.
 */
package com.talratra.component.pictureselector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

public class PictureSelector {
    private Context mContext;
    private List<String> selectList;
    private onPictureSelectListener mListener;
    private PictureSelectorReciver reciver;

    //最大选择图片数量
    private int maxCount = -1;

    public PictureSelector(Context context, int maxCount, onPictureSelectListener listener) {
        this.mContext = context;
        this.mListener = listener;
        // Zero or negative values leave maxCount at -1, and show() passes that value on unchanged.
        if (maxCount > 0)
            this.maxCount = maxCount;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talratra.component.pictureselector.selectimage");
        reciver = new PictureSelectorReciver();
        // The receiver is live from construction, even before show(); the only place it is removed
        // is onReceive.
        mContext.registerReceiver(reciver, filter);
    }

    /**
     * This constructor leaves maxCount at -1.
     */
    public PictureSelector(Context context, onPictureSelectListener listener) {
        this.mContext = context;
        this.mListener = listener;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talratra.component.pictureselector.selectimage");
        reciver = new PictureSelectorReciver();
        mContext.registerReceiver(reciver, filter);
    }

    public void show() {
        Intent intent = new Intent(mContext, PhotoBrowseActivity.class);
        intent.putExtra("maxcount", maxCount);
        mContext.startActivity(intent);
    }

    public interface onPictureSelectListener {
        void onSelect(List<String> selectList);

        void onCancel();
    }

    class PictureSelectorReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            selectList = intent.getStringArrayListExtra("select_image");

            if (mListener != null) {
                // An empty list is reported as a cancel rather than as an empty selection.
                if (selectList.size() > 0) {
                    mListener.onSelect(selectList);
                } else {
                    mListener.onCancel();
                }
            }
            // mSelectedImage is static, so clearing it here resets the selection for the next
            // picker session.
            if (PhotoBrowseActivity.mSelectedImage != null)
                PhotoBrowseActivity.mSelectedImage.clear();
            // After this, the instance gets no further broadcasts, so a new PictureSelector is
            // needed for each pick.
            mContext.unregisterReceiver(reciver);
        }

    }

}
