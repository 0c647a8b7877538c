/*
 * Fills a grid of square image cells, each with a check button, from a list of paths. Which images
 * are selected is kept in the static PhotoBrowseActivity.mSelectedImage. The adapter reads that
 * list to draw each check mark and to enforce maxSelectCount, but adding and removing entries is
 * left to the onPictureClickListener.
 */
package com.talratra.component.pictureselector.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talratra.component.pictureselector.CommonUtil;
import com.talratra.component.pictureselector.PhotoBrowseActivity;
import com.talratra.component.pictureselector.R;
import com.talratra.component.pictureselector.widget.AlertMsgDialog;
import com.talratra.component.pictureselector.widget.ViewHolder;

import java.util.List;

public class MyAdapter extends CommonAdapter<String> {

    private onPictureClickListener mListener;
    private int itemWidth;

    public void setOnPictureClickListener(onPictureClickListener listener) {
        mListener = listener;
    }

    public MyAdapter(Context context, List<String> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        // Four columns: 15 px is taken off the display width before dividing; for example, 1080
        // gives (1080 - 15) / 4 = 266.
        itemWidth = (CommonUtil.getDisplayWidth(context) - 15) / 4;
    }

    @Override
    public void convert(ViewHolder helper, final String item) {
        // The placeholder is set before the path is loaded.
        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        helper.setImageByUrl(R.id.id_item_image, item);
        final ImageView mImageView = helper.getView(R.id.id_item_image);
        final ImageView mSelect = helper.getView(R.id.id_item_select);
        mImageView
                .setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
        // Clears any color filter left on a reused cell view.
        mImageView.setColorFilter(null);
        // 设置ImageView的点击事件
        mSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // The drawable flips here at once, but mSelectedImage itself changes only through
            // mListener.
            if (PhotoBrowseActivity.mSelectedImage.contains(item)) // 已经选择过该图片
            {
                mSelect.setBackgroundResource(R.drawable.circular_uncheck);
                if (mListener != null)
                    mListener.onRemovePicture(item);
            } else // 未选择该图片
            {
                // At the limit a dialog is shown and nothing is added; for example, with
                // maxSelectCount 9 and 9 already chosen.
                if (PhotoBrowseActivity.mSelectedImage.size() >= PhotoBrowseActivity.maxSelectCount) {
                    AlertMsgDialog dialog = new AlertMsgDialog(mContext, "你最多只能选择" + PhotoBrowseActivity.maxSelectCount + "张照片", "确定", null);
                    dialog.show();
                } else {
                    mSelect.setBackgroundResource(R.drawable.circular_check);
                     if (mListener != null)
                        mListener.onAddPicture(item);
                }
            }
            }
        });
        // The mark is redrawn from the shared list on every bind, so a reused view shows the state
        // of its current item.
        if (PhotoBrowseActivity.mSelectedImage.contains(item)) {
            mSelect.setBackgroundResource(R.drawable.circular_check);
        } else
            mSelect.setBackgroundResource(R.drawable.circular_uncheck);

    }

    public interface onPictureClickListener {
        void onAddPicture(String path);

        void onRemovePicture(String path);
    }
}
