/*
 * Shows a modal AlertDialog at construction with the progressdialog layout, holding a title and a
 * NumberProgressBar that callers update through setProgressbar and close with dismiss.
 */
package com.garribex.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.view.numberProgressbar.NumberProgressBar;

public class ProgressDialog {
    AlertDialog ad;
    TextView titleView;
    Context context;
    private NumberProgressBar progressbar;

    public ProgressDialog(Context context) {
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        Window window = ad.getWindow();

        // Set after show() so the custom layout replaces the AlertDialog's default content rather
        // than being replaced by it.
        window.setContentView(R.layout.progressdialog);//设置窗口的布局
        ad.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ad.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        titleView = (TextView) window.findViewById(R.id.title);
        progressbar = (NumberProgressBar)window.findViewById(R.id.progressbar);
    }

    public void setProgressbar(int progress) {
        // The value goes straight to the bar, with no clamping here.
        progressbar.setProgress(progress);
    }

    public void setCancelable(boolean cancle){
		// Passing false blocks the back key; outside taps are already blocked by the constructor.
		ad.setCancelable(cancle);
    }

    public void setTitle(String title) {
	titleView.setText(title);

    }

    public String getTitle() {
	String title = titleView.getText().toString();
	return title;
    }

    public void dismiss() {
	ad.dismiss();
    }

}
