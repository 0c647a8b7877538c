/*
 * Shows the signed-in user's account page: avatar, display name, grade, coupon counts, a cooldown
 * countdown with a progress bar, and an unread-message badge, plus shortcuts that open the order,
 * coupon, message, balance and settings screens. On each onResume, if the saved login state is
 * set, it fetches the user record and the message count over HTTP, using the user id in the shared
 * MyApplication.userBean. The fetched record replaces that shared bean and is drawn by showInfo.
 * showInfo also restarts the CoolDown timer, which ticks once a second to refresh the
 * day/hour/minute/second fields and advance the bar. When logged out, the header falls back to the
 * default photo and a fixed placeholder name. The views are bound in onCreateView, and every later
 * step writes to them.
 */
package com.garribex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jauker.widget.BadgeView;
import com.library.utils.LogUtils;
import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.activity.BrandActivity;
import com.garribex.activity.CouponCoolActivity;
import com.garribex.activity.CouponZheActivity;
import com.garribex.activity.FreeOrderActivity;
import com.garribex.activity.MyBalanceActivity;
import com.garribex.activity.MyMessageActivity;
import com.garribex.activity.NewBuyOrderActivity;
import com.garribex.activity.SetActivity;
import com.garribex.activity.UserAttentActivity;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.ProductInfo;
import com.garribex.model.entity.UserBean;
import com.garribex.utils.SharePreUtil;
import com.garribex.view.CircleImageView;
import com.garribex.view.MySeekBar;
import com.garribex.view.TitleBar;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One instance is the click listener for every shortcut view except the settings icon, and onClick
 * dispatches on the clicked view's id.
 */
public class CenterFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TitleBar pageHeader;

    private MyApplication application;

    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvXinyu;
    /**
     * Progress bar measured in seconds of the cool period: showInfo sets its max and starting
     * value, and each CoolDown tick adds one.
     */
    private MySeekBar sb;
    private TextView tvday;
    private TextView tvhour;
    private TextView tvminute;
    private TextView tvsecond;
    private TextView tvAttentProduct;
    private TextView tvAttentBrand;
    private RelativeLayout llAttentBrand;
    private BadgeView badgeView;

    private TextView tvZheKouQuan;
    private TextView tvLingQueQuan;

    private LinearLayout llFreeAll;

    private LinearLayout llFreeWait;

    private LinearLayout llFreeSend;

    private LinearLayout llFreeGet;

    private LinearLayout llFreeCancle;

    private LinearLayout llNewAll;

    private LinearLayout llNewDoing;

    private LinearLayout llNewFinish;

    /**
     * Timer that is currently running, kept so that showInfo can cancel it before it starts a
     * replacement. It stays null until a user with a non-zero cool count is drawn.
     */
    private CoolDown coolDown;

    private TextView tvCoolDownValue;

    private TextView tvDiYongQuan;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = MyApplication.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view below is looked up once here and stored in fields, so showInfo and the timer
        // can only run after this method has returned.
        View view = inflater.inflate(R.layout.fragment_center, null);

        ivHead = ((CircleImageView) view.findViewById(R.id.ivHead));
        ImageView iv_set = ((ImageView) view.findViewById(R.id.iv_set));
        // The settings icon has its own listener, so it has no case in onClick.
        iv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetActivity.class);
                startActivity(intent);
            }
        });
        tvName = ((TextView) view.findViewById(R.id.tvName));
        tvXinyu = ((TextView) view.findViewById(R.id.tvXinyu));
        sb = ((MySeekBar) view.findViewById(R.id.sb));
        tvday = ((TextView) view.findViewById(R.id.tvday));
        tvhour = ((TextView) view.findViewById(R.id.tvhour));
        tvminute = ((TextView) view.findViewById(R.id.tvminute));
        tvsecond = ((TextView) view.findViewById(R.id.tvsecond));
        tvAttentProduct = ((TextView) view.findViewById(R.id.tvAttentProduct));
        tvAttentProduct.setOnClickListener(this);
        llAttentBrand = ((RelativeLayout) view.findViewById(R.id.llAttentBrand));
        llAttentBrand.setOnClickListener(this);

        tvAttentBrand = ((TextView) view.findViewById(R.id.tvAttentBrand));

        // The badge is attached to tvAttentBrand and stays hidden until loadBadgeCount gets a
        // non-zero count.
        badgeView = new BadgeView(getActivity());
        badgeView.setVisibility(View.GONE);
        badgeView.setBackground(9, Color.parseColor("#e93429"));
        badgeView
                .setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        badgeView
                .setTargetView(tvAttentBrand);

        tvZheKouQuan = ((TextView) view.findViewById(R.id.tvZheKouQuan));
        tvZheKouQuan.setOnClickListener(this);
        tvLingQueQuan = ((TextView) view.findViewById(R.id.tvLingQueQuan));
        tvLingQueQuan.setOnClickListener(this);

        llFreeAll = ((LinearLayout) view.findViewById(R.id.llFreeAll));
        llFreeAll.setOnClickListener(this);
        llFreeWait = ((LinearLayout) view.findViewById(R.id.llFreeWait));
        llFreeWait.setOnClickListener(this);
        llFreeSend = ((LinearLayout) view.findViewById(R.id.llFreeSend));
        llFreeSend.setOnClickListener(this);
        llFreeGet = ((LinearLayout) view.findViewById(R.id.llFreeGet));
        llFreeGet.setOnClickListener(this);
        llFreeCancle = ((LinearLayout) view.findViewById(R.id.llFreeCancle));
        llFreeCancle.setOnClickListener(this);

        llNewAll = ((LinearLayout) view.findViewById(R.id.llNewAll));
        llNewDoing = ((LinearLayout) view.findViewById(R.id.llNewDoing));
        llNewFinish = ((LinearLayout) view.findViewById(R.id.llNewFinish));
        llNewAll.setOnClickListener(this);
        llNewDoing.setOnClickListener(this);
        llNewFinish.setOnClickListener(this);
        view.findViewById(R.id.tvMyBalance).setOnClickListener(this);
        return view;
    }

    /**
     * 拿到提醒啊个数
     */
    private void loadBadgeCount() {
        // Skipped when logged out, because the request reads the user id from
        // MyApplication.userBean, and in that case the badge keeps whatever state it had.
        if (SharePreUtil.getInstance(getActivity()).getLoginState()) {
            RequestParams params = new RequestParams(Constants.WEBSITE2 + "/userApp/getUserMessageCount");
            params.addBodyParameter("userId", MyApplication.userBean.getUser().getUserId());
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("result", result);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // Only a "success" result carries messageCount, and any other result shows
                        // the server's msg instead.
                        String status = jsonObject.getString("result");
                        if ("success".equals(status)) {
                            String messageCount = jsonObject.getString("messageCount");
                            // org.json's getString returns the text "null" for a JSON null, so
                            // "0", empty and null all hide the badge. A missing key throws
                            // JSONException, which is caught below and leaves the badge as it was.
                            if ("0".equals(messageCount) || "".equals(messageCount) || "null".equals(messageCount) || messageCount == null) {
                                badgeView.setVisibility(View.GONE);
                            } else {
                                // A count of "5" becomes 5 on the badge, and the badge is then
                                // shown.
                                int num = Integer.parseInt(messageCount);
                                badgeView.setBadgeCount(num);
                                badgeView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Network failures are only logged, and the badge is left unchanged.
                    Log.e("ex", ex.toString());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Redraws the whole header from one UserBean, so a refetch and the cached redraw in
     * sendUseCoolCoupon go through the same path and leave the page in the same state.
     */
    private void showInfo(UserBean body) {
        //头像
        if (StringUtils.isNullOrEmpty(body.getUser().getHeadSrc())) {
            ivHead.setImageResource(R.drawable.default_photo);
        } else {
            Picasso.with(getActivity()).load(body.getUser().getHeadSrc())
                    .error(R.drawable.default_photo)
                    .into(ivHead);
        }
        //用户名
        if (StringUtils.isNullOrEmpty(body.getUser().getNickName())) {
            // The nickname takes priority, and the account user name is shown only when the
            // nickname is null or empty.
            tvName.setText(body.getUser().getUserName());
        } else {
            tvName.setText(body.getUser().getNickName());
        }
        //用户等级
        if (body.getUser().getUserGradeName() != null) {
            // The grade line is hidden entirely when the grade name is null, rather than showing
            // an empty label.
            tvXinyu.setVisibility(View.VISIBLE);
            tvXinyu.setText("用户等级：" + body.getUser().getUserGradeName());
        } else {
            tvXinyu.setVisibility(View.GONE);
        }

        //优惠券
        if (body != null && body.getUsCouCount() != null) {
            // The coupon counts come from a map keyed by the strings "1", "2" and "3" and are cast
            // to Integer. A missing key yields null, which string concatenation prints as "null".
            Integer one = (Integer) body.getUsCouCount().get("1");
            Integer two = (Integer) body.getUsCouCount().get("2");
            Integer three = (Integer) body.getUsCouCount().get("3");
            tvZheKouQuan.setText(one + "\n商品优惠券");
            tvLingQueQuan.setText(three + "\n免费领冷却券");
        }
        //免费券冷却剩余时间

        int coolCountDown = body.getUser().getCoolCount();
        int coolPeriod = body.getUser().getCoolPeriod();
        // coolPeriod is in hours, and the bar runs in seconds over the whole period, so 72 hours
        // gives a max of 259200.
        sb.setMax(coolPeriod * 60 * 60);
        // Progress starts at the seconds already elapsed. For example, a 72-hour period with 3600
        // seconds left gives 259200 − 3600 = 255600.
        sb.setProgress(coolPeriod * 60 * 60 - coolCountDown);


        if (coolCountDown != 0) {
            // Any earlier timer is cancelled first, because two live timers would both write the
            // countdown fields and each add one to the bar every second.
            if (coolDown != null)
                coolDown.cancel();
            // The 1000L makes the product a long. An int product would overflow for counts above
            // about 2,147,483 seconds. With 3600 seconds, the timer runs 3,600,000 ms and ticks
            // every 1000 ms.
            coolDown = new CoolDown(coolCountDown * 1000L, 1000);
            coolDown.start();
        } else {
            // A zero count means no cooldown is running, so any old timer is stopped and the
            // fields are shown as all zeros, the same as when a timer finishes.
            if (coolDown != null)
                coolDown.cancel();
            tvday.setText("00");
            tvhour.setText("00");
            tvminute.setText("00");
            tvsecond.setText("00");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void sendUseCoolCoupon(String userCouponId) {
        // Redraws from the cached user only and sends no request, so the cooldown restarts from
        // the last loaded cool count. A page with no views yet is drawn in its own onResume.
        if (ivHead == null) return;
        showInfo(MyApplication.userBean);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * When logged in, sends a GET for the full user record, parses it with Gson, stores it as the
     * shared bean and draws it. When logged out, it resets only the header fields.
     */
    private void sendUserDetail() {
        if (SharePreUtil.getInstance(getActivity()).getLoginState()) {
            RequestParams params = new RequestParams(Constants.WEBSITE2 + "/userApp/loadUserMessage");
            params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    // The whole response body is mapped onto UserBean. Its result and msg fields
                    // carry the status, and the rest carries the user and coupon data.
                    UserBean userBean = gson.fromJson(result, UserBean.class);
                    Log.e("result", userBean.toString());
                    if (userBean.getResult().equals("success")) {
                        final UserBean body = userBean;
                        if (body == null) {
                            throw new RuntimeException();
                        } else {
                            // The shared bean is replaced before the redraw, so later readers such
                            // as sendUseCoolCoupon and loadBadgeCount see the fresh record.
                            MyApplication.userBean=body;
                            showInfo(body);
                        }
                    } else {
                        // A non-success reply only logs the server message, so the page keeps the
                        // values from the last successful load.
                        Log.e("msg", userBean.getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("response",ex.toString());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            // Logged-out state clears the avatar, name and grade, but the coupon texts, timer and
            // bar are not touched.
            ivHead.setImageResource(R.drawable.default_photo);
            tvName.setText("帐户名");
            tvXinyu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests are asynchronous and start back to back. The badge request reads the user
        // id from the bean as it is now, not from the reply this call will store.
        sendUserDetail();
        loadBadgeCount();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("...onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The clicked row's data object comes from the list's own adapter at the given position.
        ProductInfo bean = (ProductInfo) parent.getAdapter().getItem(
                position);
        if (bean != null) {
            Intent i = new Intent(getActivity(), BrandActivity.class);
            i.putExtra("brandId", bean.getBrandId() + "");
        }

    }

    @Override
    public void onClick(View v) {
        // Each case opens one screen. The order screens receive a string type and an int page, and
        // the coupon, message and balance screens receive no extras.
        switch (v.getId()) {
            case R.id.tvAttentProduct://关注商品
                Intent intentAttent1 = new Intent(getActivity(), UserAttentActivity.class);
                intentAttent1.putExtra("type", "0");
                intentAttent1.putExtra("page", 0);
                startActivity(intentAttent1);
                break;
            case R.id.llAttentBrand://通知
                Intent intentAttent = new Intent(getActivity(), MyMessageActivity.class);
                startActivity(intentAttent);
                break;
            case R.id.tvZheKouQuan://打折券
                Intent intentZhe = new Intent(getActivity(), CouponZheActivity.class);
                startActivity(intentZhe);
                break;
            case R.id.tvLingQueQuan://冷却券
                Intent intentLingQue = new Intent(getActivity(), CouponCoolActivity.class);
                startActivity(intentLingQue);
                break;
            case R.id.llFreeAll://全部
                // The five free-order entries send page values 0 to 4 in their display order. Type
                // matches page for the first four.
                Intent i = new Intent(getActivity(), FreeOrderActivity.class);
                i.putExtra("type", "0");
                i.putExtra("page", 0);
                startActivity(i);
                break;
            case R.id.llFreeWait:
                Intent intentWait = new Intent(getActivity(), FreeOrderActivity.class);
                intentWait.putExtra("type", "1");
                intentWait.putExtra("page", 1);
                startActivity(intentWait);
                break;
            case R.id.llFreeSend:
                Intent intentSend = new Intent(getActivity(), FreeOrderActivity.class);
                intentSend.putExtra("type", "2");
                intentSend.putExtra("page", 2);
                startActivity(intentSend);
                break;
            case R.id.llFreeGet:
                Intent intentGet = new Intent(getActivity(), FreeOrderActivity.class);
                intentGet.putExtra("type", "3");
                intentGet.putExtra("page", 3);
                startActivity(intentGet);
                break;
            case R.id.llFreeCancle://已取消
                Intent intentCancle = new Intent(getActivity(), FreeOrderActivity.class);
                // The cancelled entry is the one place where the two differ: type "7" with page 4.
                intentCancle.putExtra("type", "7");
                intentCancle.putExtra("page", 4);
                startActivity(intentCancle);
                break;
            case R.id.llNewAll://全部
                // NewBuyOrderActivity picks its tab from page, which matches type.
                Intent intentNewAll = new Intent(getActivity(), NewBuyOrderActivity.class);
                intentNewAll.putExtra("type", "0");
                intentNewAll.putExtra("page", 0);
                startActivity(intentNewAll);
                break;
            case R.id.llNewDoing://进行中
                Intent intentNewDoing = new Intent(getActivity(), NewBuyOrderActivity.class);
                intentNewDoing.putExtra("type", "1");
                intentNewDoing.putExtra("page", 1);
                startActivity(intentNewDoing);
                break;
            case R.id.llNewFinish://已完成
                Intent intentFinish = new Intent(getActivity(), NewBuyOrderActivity.class);
                intentFinish.putExtra("type", "2");
                intentFinish.putExtra("page", 2);
                startActivity(intentFinish);
                break;
            case R.id.tvMyBalance://余额
                // The balance screen is opened without extras, so it needs nothing from this page.
                startActivity(new Intent(getActivity(), MyBalanceActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Countdown for the remaining cool time. It is created by showInfo with the remaining
     * milliseconds and a one-second interval, and it writes straight into the fragment's countdown
     * fields and bar.
     */
    class CoolDown extends CountDownTimer {

        public CoolDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvday.setText("00");
            tvhour.setText("00");
            tvminute.setText("00");
            tvsecond.setText("00");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Stops the timer once the hosting activity is gone or finishing, so no later ticks
            // run against a screen that is going away.
            if (getActivity() == null || getActivity().isFinishing()) {
                cancel();
            }

            // Integer division drops the partial second, so 3,599,400 ms left becomes 3599
            // seconds, which is split across the day, hour, minute and second fields.
            long untilUserCoolDown = millisUntilFinished / 1000;
            StringUtils.secToTime(untilUserCoolDown, tvday, tvhour, tvminute, tvsecond);
            // Advances the bar one second per tick, so it moves toward the max of coolPeriod hours
            // in seconds that showInfo set.
            sb.setProgress(sb.getProgress() + 1);
        }
    }
}
