/*
 * Shows a prompt telling the user they are not logged in, building the dialog on the first show()
 * and reusing it afterwards. loginPrompt builds the dialog from string resources and wires its two
 * buttons. Cancel only dismisses, while confirm dismisses and then opens LoginActivity through the
 * stored context.
 */
package com.garribex.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garribex.R;
import com.garribex.activity.LoginActivity;
import com.garribex.application.MyApplication;
import com.garribex.dialog.DialogPrompt;

public class ContextLoginPromptUtils {
    private Context context;
    private DialogPrompt dialogPrompt;
    private MyApplication application;

    public ContextLoginPromptUtils(Context context) {
        this.context = context;
        application = MyApplication.getInstance();
    }

    /**
     * Each call replaces any earlier dialog, so calling it after show() makes later show() and
     * dismiss() act on the new instance.
     */
    public void loginPrompt() {
        dialogPrompt = new DialogPrompt(context, R.style.dialog);
        dialogPrompt.setCanceledOnTouchOutside(true);
        dialogPrompt.setInfo(context.getString(R.string.title_main_dialog),
                context.getString(R.string.desc_notlogin),
                context.getString(R.string.btn_dialog_cancel),
                context.getString(R.string.btn_sure));
        dialogPrompt.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPrompt.dismiss();
            }
        });
        dialogPrompt.setSureOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPrompt.dismiss();
                Intent intent = new Intent(context,
                        LoginActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Needs show() or loginPrompt() to have created the dialog first, because the field starts out
     * null.
     */
    public void dismiss() {
        dialogPrompt.dismiss();
    }

    public void show() {
        if (dialogPrompt == null) {
            loginPrompt();
        }
        dialogPrompt.show();
    }
}
