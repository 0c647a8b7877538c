package com.garribex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.garribex.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the app's screens: a toast, a loading dialog and the back key. It sets no content
 * view: the screens set their own, some after requestWindowFeature.
 */
public class BaseActivity extends FragmentActivity {

    protected Activity activity;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    /** True when the reply's "result" is "success"; otherwise its "msg" is shown and false returned. */
    public boolean succeeded(String reply) {
        try {
            JSONObject jsonObject = new JSONObject(reply);
            if ("success".equals(jsonObject.getString("result"))) return true;
            toast(jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showLoadingDialog() {
        if (isFinishing() || (loadingDialog != null && loadingDialog.isShowing())) {
            return;
        }
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    protected void backPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
