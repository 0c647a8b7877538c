/*
 * Shows a modal AlertDialog as soon as it is constructed, using the updatedialog layout, with no
 * line cap or scrolling on the message. Callers set the title, message and button texts and
 * listeners, then close it with dismiss.
 */
package com.garribex.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garribex.R;

public class UseDialog {
    AlertDialog ad;
    private final TextView messageView;
    TextView titleView;
    private final TextView quxiao;
    private final TextView queding;
    private final View line;
    Context context;
    public UseDialog(Context context) {
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        Window window = ad.getWindow();

        // Set after show() so the AlertDialog's default content, installed on first show, does not
        // overwrite this layout.
        window.setContentView(R.layout.updatedialog);//设置窗口的布局
        ad.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ad.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        titleView = (TextView) window.findViewById(R.id.title);
        messageView = (TextView) window.findViewById(R.id.message);
        quxiao = (TextView) window.findViewById(R.id.quxiao);
        queding = (TextView) window.findViewById(R.id.queding);
        line = window.findViewById(R.id.line);
    }
    public void setCancelable(boolean cancle){
		// Passing false blocks the back key; outside taps are blocked in the constructor
		// regardless.
		ad.setCancelable(cancle);
    }
    public void setTitle(String title) {
	titleView.setText(title);

    }

    public String getTitle() {
	String title = titleView.getText().toString();
	return title;
    }

    public void setMessage(String message) {
	// Making the view visible here means the message appears even if the layout starts with the
	// view hidden.
	messageView.setVisibility(View.VISIBLE);
	messageView.setText(message);
    }

    public String getMessage() {
	return messageView.getText().toString();
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
	queding.setText(text);
	// The listener replaces any earlier one and does not close the dialog by itself, so it must
	// call dismiss.
	queding.setOnClickListener(listener);
    }
    public void setNegativeButton(String text, View.OnClickListener listener) {
	quxiao.setText(text);
	// Same as the positive button: clicks only run the listener, and dismissal is up to it.
	quxiao.setOnClickListener(listener);
    }
    public void dismiss() {
	ad.dismiss();
    }

}
