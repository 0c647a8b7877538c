/*
 * Wraps a logout confirmation dialog whose confirm action the caller supplies. The dialog is
 * created by logoutPrompt or by the first show(), and its cancel button only dismisses it.
 */
package com.garribex.utils;

import android.content.Context;
import android.view.View;

import com.garribex.R;
import com.garribex.dialog.DialogPrompt;

public class ContextlogoutPromptUtils {
    private Context context;
    private DialogPrompt dialogPrompt;

    public ContextlogoutPromptUtils(Context context) {
        this.context = context;
    }

    public void logoutPrompt() {
        dialogPrompt = new DialogPrompt(context, R.style.dialog);
        dialogPrompt.setCanceledOnTouchOutside(true);
        dialogPrompt.setInfo(context.getString(R.string.title_logout_dialog),
                context.getString(R.string.desc_logout),
                context.getString(R.string.btn_cancel),
                context.getString(R.string.btn_logout_cancel));
        dialogPrompt.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPrompt.dismiss();
            }
        });
    }

    /**
     * Forwards to the current dialog, so it must follow show() or logoutPrompt(). A later
     * logoutPrompt() builds a new dialog without this listener.
     */
    public void setSureOnClickListener(View.OnClickListener onClickListener) {
        dialogPrompt.setSureOnClickListener(onClickListener);
    }

    /**
     * Also needs the dialog to exist already.
     */
    public void dismiss() {
        dialogPrompt.dismiss();
    }

    public void show() {
        if (dialogPrompt == null) {
            logoutPrompt();
        }
        dialogPrompt.show();
    }
}
