/*
 * Base activity whose helpers set up a shared title bar and show toasts. Each helper looks up a
 * view by a fixed id in the layout the subclass has set. setContentView must therefore be called
 * first, with a layout that holds those ids; otherwise findViewById returns null and the helper
 * throws. The back arrow and the left image share one slot, so showing either one hides the other.
 */
package com.talratra.component.pictureselector;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class BaseActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes the back arrow finish the activity, shows it, and hides the custom left image.
     */
    public void showBack() {
        ImageView iv = (ImageView)findViewById(R.id.left_back);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv.setVisibility(View.VISIBLE);
        findViewById(R.id.left_image).setVisibility(View.GONE);
    }

    /**
     * Puts resId in the left image slot with a click handler and hides the back arrow, so only one
     * left control appears.
     */
    public void showLeft(int resId, View.OnClickListener listener) {
        ImageView iv = (ImageView)findViewById(R.id.left_image);
        iv.setImageResource(resId);
        iv.setOnClickListener(listener);
        iv.setVisibility(View.VISIBLE);
        findViewById(R.id.left_back).setVisibility(View.GONE);
    }

    /**
     * Like the two-argument form, but any click listener set earlier on the image stays in place.
     */
    public void showLeft(int resId) {
        ImageView iv = (ImageView)findViewById(R.id.left_image);
        iv.setImageResource(resId);
        iv.setVisibility(View.VISIBLE);
        findViewById(R.id.left_back).setVisibility(View.GONE);
    }

    public void showRightTv(String s, View.OnClickListener listener) {
        TextView tv = (TextView)findViewById(R.id.right_tv);
        tv.setText(s);
        tv.setOnClickListener(listener);
        tv.setVisibility(View.VISIBLE);
    }

    public void showRight(int resId, View.OnClickListener listener) {
        ImageView iv = (ImageView)findViewById(R.id.right_image);
        iv.setImageResource(resId);
        iv.setOnClickListener(listener);
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps whatever image the layout or an earlier call set; only the listener and visibility
     * change.
     */
    public void showRight(View.OnClickListener listener) {
        ImageView iv = (ImageView)findViewById(R.id.right_image);
        iv.setOnClickListener(listener);
        iv.setVisibility(View.VISIBLE);
    }

    public void showRight(int resId) {
        ImageView iv = (ImageView)findViewById(R.id.right_image);
        iv.setImageResource(resId);
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * 显示标题
     * @param title
     */
    public void showTitle(String title) {
        ((TextView)findViewById(R.id.center_title)).setText(title);
    }

    public void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
    }

    /**
     * length goes straight to Toast, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public void showToast(String toast, int length) {
        Toast.makeText(this, toast, length).show();
    }
}
