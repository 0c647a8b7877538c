/*
 * Shows the signed-in user's balance. Each onResume fetches the user's record from
 * loadUserMessage, using the userId held in MyApplication.userBean. On success it replaces that
 * cached bean and writes the balance into tvBalance. The recharge button opens AddMoneyActivity,
 * the title bar's home action opens RechargeListActivity, and back finishes the screen. The views
 * are looked up in onCreate, which the lifecycle runs before onResume, so they exist before any
 * response can reach them.
 */
package com.garribex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.Account;
import com.garribex.model.entity.UserBean;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.garribex.view.TitleBar;

public class MyBalanceActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar pageHeader;
    private TextView tvBalance;
    private Button btnRecharge;
    private static final int GETACCOUNT = 5;
    MyApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybalance);
        // initView must run first, because initActionBar installs listeners on pageHeader, which
        // is null until initView looks it up.
        initView();
        initActionBar();
    }

    /**
     * Loads the account from the server, caches it in MyApplication.userBean and shows its balance.
     * When the request fails, the balance text keeps whatever it showed before.
     */
    private void sendGetAccount() {
        RequestParams params = new RequestParams(Constants.WEBSITE2 + "/userApp/loadUserMessage");
        // The userId comes from the shared cached bean, so MyApplication.userBean and its user
        // must already be set when this screen resumes; otherwise the call throws before any
        // request is sent.
        params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UserBean bean = new Gson().fromJson(result, UserBean.class);
                // Both checks must pass before anything changes: a "success" result and a non-null
                // user. Otherwise the cached bean and the shown balance stay as they were.
                // Comparing with the literal first keeps a null result from throwing.
                if ("success".equals(bean.getResult()) && bean.getUser() != null) {
                    // Replacing the shared bean lets other screens that read
                    // MyApplication.userBean see the fresh account, and the next request here
                    // reuses its userId.
                    MyApplication.userBean = bean;
                    initData(bean.getUser());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the exception's string form is shown. There is no retry; the next attempt
                // happens at the next onResume.
                toast(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void initData(Account account) {
        // Concatenating with an empty string turns the balance into its plain string form with no
        // currency formatting, so a balance of 12.5 is shown as "12.5".
        tvBalance.setText(account.getBalance() + "");
    }

    void initView() {
        pageHeader = (TitleBar) findViewById(R.id.pageHeader);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        btnRecharge = (Button) findViewById(R.id.btnRecharge);
        // The activity itself handles the button; onClick dispatches on the view id.
        btnRecharge.setOnClickListener(this);
    }

    private void initActionBar() {
        // Back goes through backPressed, which this class overrides to just finish.
        pageHeader.setBarBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                backPressed();
            }
        });
        pageHeader.setBarHomeListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intentRecharge = new Intent(activity,
                        RechargeListActivity.class);
                startActivity(intentRecharge);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume instead of onCreate refreshes the balance every time the screen
        // returns to the front, for example after coming back from AddMoneyActivity.
        sendGetAccount();
    }

    @Override
    protected void backPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Any id other than btnRecharge falls to default and does nothing.
        switch (v.getId()) {
            case R.id.btnRecharge:
                Intent i = new Intent(activity, AddMoneyActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    private PopupWindow mPopupWindowSex;
    private PopupWindow mPopupWindowPhoto;

    private TextView tvSecrecy;
    private TextView tvCancel;
    private TextView tvMen;
    private TextView tvWomen;

    private void doSelectSex() {
        InputMethodManager inputmanger = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View viewSoft = activity.getWindow().peekDecorView();
        inputmanger.hideSoftInputFromWindow(viewSoft.getWindowToken(), 0);
        if (mPopupWindowSex == null) {

            View view = getLayoutInflater().inflate(R.layout.dialog_sex,
                    null);

            tvSecrecy = (TextView) view.findViewById(R.id.tvSecrecy);
            tvCancel = (TextView) view.findViewById(R.id.tvCancel);
            tvMen = (TextView) view.findViewById(R.id.tvMen);
            tvWomen = (TextView) view.findViewById(R.id.tvWomen);
            tvCancel.setOnClickListener(this);
            tvSecrecy.setOnClickListener(this);
            tvMen.setOnClickListener(this);
            tvWomen.setOnClickListener(this);
            mPopupWindowSex = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopupWindowSex.setAnimationStyle(R.style.Dialog_Anim);
            mPopupWindowSex.setOutsideTouchable(true);
            mPopupWindowSex.setBackgroundDrawable(new BitmapDrawable());

            mPopupWindowSex.update();

            mPopupWindowSex.showAtLocation(getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
            mPopupWindowSex
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            mPopupWindowSex.dismiss();
                        }
                    });
        } else {
            mPopupWindowSex.showAtLocation(getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        }
    }

}
