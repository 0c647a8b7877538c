/*
 * A message dialog with one button, built from a content string and a button label. The
 * constructor saves both, reads the display width and builds the content view at once, so the
 * dialog is ready before show(). It does not close on an outside touch. A click on the confirm
 * button dismisses it and then calls the onConfirmListener if one was given.
 */
package com.talratra.component.pictureselector.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratra.component.pictureselector.CommonUtil;
import com.talratra.component.pictureselector.R;

public class AlertMsgDialog extends Dialog implements View.OnClickListener {

    private String content;
    private String confirm;
    private int displayWidth;
    private onConfirmListener mOnConfirmListener;

    /**
     * Being private, this constructor cannot be used from outside, so every dialog made elsewhere
     * goes through the public one.
     */
    private AlertMsgDialog(Context context) {
        super(context);
    }

    public AlertMsgDialog(Context context, String content, String confirm, onConfirmListener onConfirmListener) {
        super(context, R.style.AlertDialog);
        this.content = content;
        this.confirm = confirm;
        this.mOnConfirmListener = onConfirmListener;
        this.displayWidth = CommonUtil.getDisplayWidth(context);
        // initView reads content, confirm and displayWidth, so it must run after they are set.
        this.setContentView(initView());
    }

    private View initView() {
        this.setCanceledOnTouchOutside(false);
        // The layout is inflated with no parent, so its root params are set explicitly below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_msg_dialog, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        // The box is 100 px narrower than the display; for example, 1080 gives 980.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayWidth - 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        TextView content = (TextView) view.findViewById(R.id.content);
        Button confirm = (Button) view.findViewById(R.id.confirm);
        content.setText(this.content);
        confirm.setText(this.confirm);
        confirm.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface onConfirmListener {
        void onConfirm();
    }

    @Override
    public void onClick(View v) {
        // Every click closes the dialog before the listener is checked.
        dismiss();
        if (v.getId() == R.id.confirm) {
            if (mOnConfirmListener != null)
                mOnConfirmListener.onConfirm();
            else
                dismiss();
        }
    }
}
