/*
 * Wraps an AlertDialog that is shown as soon as it is constructed and then filled with the
 * noticedialog layout. The setters write the title, a scrollable message and the two button texts
 * and listeners; the caller closes it with dismiss.
 */
package com.garribex.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garribex.R;

public class NoticeDialog {
    AlertDialog ad;
    private final TextView messageView;
    TextView titleView;
    private final TextView quxiao;
    private final TextView queding;
    private final View line;
    Context context;
    public NoticeDialog(Context context) {
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        Window window = ad.getWindow();

        // This runs after show() so the AlertDialog's own layout, installed on first show, does
        // not replace the custom one.
        window.setContentView(R.layout.noticedialog);//设置窗口的布局
        // Clearing these flags lets the window take focus and work with the input method; the next
        // call asks for the soft keyboard to be visible.
        ad.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ad.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        titleView = (TextView) window.findViewById(R.id.title);
        messageView = (TextView) window.findViewById(R.id.message);

        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());//设置滚动

        quxiao = (TextView) window.findViewById(R.id.quxiao);
        queding = (TextView) window.findViewById(R.id.queding);
        line = window.findViewById(R.id.line);
    }

    public void setCancelable(boolean cancle){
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
	int length = message.length();
	// A message of 133 characters or more gives length/19 above 6 and is capped at six lines, e.g.
	// 140/19 = 7, while 132/19 = 6 stays uncapped; the rest scrolls. A later shorter message does
	// not lift the cap, and a null message throws here.
	int i = length/19;
	if(i>6){
		messageView.setMaxLines(6);
	}
	messageView.setVisibility(View.VISIBLE);
	messageView.setText(message);
    }

    public String getMessage() {
	return messageView.getText().toString();
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
	queding.setText(text);
	queding.setOnClickListener(listener);
    }
    public void setNegativeButton(String text, View.OnClickListener listener) {
	quxiao.setText(text);
	quxiao.setOnClickListener(listener);
    }
    public void dismiss() {
	ad.dismiss();
    }

}
