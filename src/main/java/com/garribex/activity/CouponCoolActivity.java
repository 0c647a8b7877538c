/*
 * Shows the user's cool-down countdown above a coupon list and lets a cool coupon be spent. Each
 * onResume reloads the user record from the server and stores it in MyApplication.userBean. It
 * then passes the user to initData, which sets the seek bar and restarts the CoolDown timer that
 * writes days, hours, minutes and seconds into four text views. sendUseCoolCoupon posts a coupon
 * id, stores the returned remaining seconds, refreshes the embedded CouponFragment and restarts
 * the countdown. initView already reads the cool period from userBean, so userBean must hold a
 * user before onCreate runs.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.fragment.CouponFragment;
import com.garribex.model.entity.Account;
import com.garribex.model.entity.UserBean;
import com.garribex.view.MySeekBar;
import com.garribex.view.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CouponCoolActivity extends BaseFragmentActivity implements View.OnClickListener {
	private View fragment_1_container;
	private FragmentManager manager;

	private CouponFragment fragment;
	private TextView tvday;
	private TextView tvhour;
	private TextView tvminute;
	private TextView tvsecond;
	private TitleBar pageHeader;
	private static final int GETACCOUNT = 5;
	MyApplication application;
	private TextView credit;
	private MySeekBar sb;

	private TextView tvCoolDown;
	/**
	 * Current countdown; initData cancels it before starting a new one, otherwise two timers would
	 * write the same four text views.
	 */
	private CoolDown coolDown;
	/**
	 * Tag under which the list fragment is added, so it can be found again when the
	 * FragmentManager restores it.
	 */
	private String TAG_1 = "1";
	/**
	 * Passed to CouponFragment as its "type" argument.
	 */
	private String type="3";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_couponcool);
		manager = getSupportFragmentManager();

		initView();
		initActionBar();
		updateFragmentsVisibility(0);
	}

	/**
	 * 获取天数信息
	 */
	private void sendGetAccount() {
		// GETs the user record by userId, parses it with Gson into a UserBean and, when its result
		// is "success", replaces the global userBean and refreshes the countdown from it; any
		// other result only logs msg. The dialog is dismissed in onSuccess or onError and again in
		// onFinished.
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2+"/userApp/loadUserMessage");
		params.addQueryStringParameter("userId",
				MyApplication.userBean.getUser().getUserId());
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				Gson gson = new Gson();
				UserBean body = gson.fromJson(result, UserBean.class);
				Log.e("result", body.toString());
				if(body.getResult().equals("success")){
					if (body == null) {
						throw new RuntimeException();
					} else {
						MyApplication.userBean = body;
						initData(body.getUser());
					}
				}else{
					Log.e("msg", body.getMsg());
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissLoadingDialog();
				Log.e("response", ex.toString());
			}

			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * 使用冷却券
	 *
	 * @param userCouponId
	 */
	public void sendUseCoolCoupon(String userCouponId) {
		// POSTs userId and userCouponId. On "success" the reply's coolCountDown string is parsed
		// as the new remaining seconds; otherwise its msg is shown. A reply missing a key raises
		// JSONException, which is only printed.
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2+"/couponApp/useCoolCoupon");
		params.addBodyParameter("userId", MyApplication.userBean.getUser()
				.getUserId());
		params.addBodyParameter("userCouponId", userCouponId);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				Log.e("result", result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					String result1 = jsonObject.getString("result");
					if ("success".equals(result1)) {
						String coolCountDown = jsonObject
								.getString("coolCountDown");
						// Stored on the shared user before initData below, because initData reads
						// the remaining seconds from that user.
						MyApplication.userBean.getUser().setCoolCount(
								Integer.parseInt(coolCountDown));
						// 弹出框提示
						toast("使用成功");
						// 列表从第一页重新刷新
						fragment.onPullDownToRefresh(null);
						// 更新倒计时
						initData(MyApplication.userBean.getUser());
					} else {
						String msg = jsonObject.getString("msg");
						toast(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissLoadingDialog();
				Log.e("ex", ex.toString());
			}

			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Only index 0 is handled. Looking the fragment up by tag first reuses one the FragmentManager
	 * restored after recreation instead of adding a second copy.
	 */
	private void updateFragmentsVisibility(int index) {
		if (index == 0) {
			fragment = (CouponFragment) manager.findFragmentByTag(TAG_1);
			if (fragment == null) {
				FragmentTransaction transaction = manager.beginTransaction();
				fragment = new CouponFragment();
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				fragment.setArguments(bundle);
				transaction.add(R.id.fragment_1_container,fragment, TAG_1);
				transaction.commit();
			}
		}
	}

	void initView() {
		tvday = (TextView) findViewById(R.id.tvday);
		tvhour = (TextView) findViewById(R.id.tvhour);
		tvminute = (TextView) findViewById(R.id.tvminute);
		tvsecond = (TextView) findViewById(R.id.tvsecond);

		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		fragment_1_container = findViewById(R.id.fragment_1_container);
		sb = (MySeekBar) findViewById(R.id.sb);
		// The bar counts seconds: the cool period in hours times 3600, so 24 hours gives a max of
		// 86400.
		sb.setMax(MyApplication.userBean.getUser().getCoolPeriod() * 60 * 60);
	}

	private void initActionBar() {
		pageHeader.setBarBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backPressed();
			}
		});

	}

	private void initData(Account user) {
		// coolPeriod：冷静券的时长（小时），coolCount：剩余冷却秒数
		int coolCountDown = user.getCoolCount();
		int coolPeriod = user.getCoolPeriod();
		// Progress is the elapsed seconds: with a 24-hour period and 3600 seconds left, 86400 -
		// 3600 = 82800.
		sb.setProgress(coolPeriod * 60 * 60 - coolCountDown);
		if (coolCountDown != 0) {
			if (coolDown != null) {
				coolDown.cancel();
			}
			// Seconds become milliseconds for the timer, ticking once per second; 3600 seconds
			// gives 3600000 ms.
			coolDown = new CoolDown(coolCountDown * 1000, 1000);
			coolDown.start();
		} else {
			// With nothing left, no timer is started and all fields show zero directly.
			tvday.setText("00");
			tvhour.setText("00");
			tvminute.setText("00");
			tvsecond.setText("00");
		}
	}

	/**
	 * Android CountDownTimer whose ticks and finish write into the activity's four time views.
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
			// When the activity is null or finishing, the timer is cancelled so no further ticks
			// reach its views.
			if (activity == null || activity.isFinishing()) {
				cancel();
			}
			// Integer division drops the partial second, so 3599500 ms shows as 3599 seconds.
			long untilUserCoolDown = millisUntilFinished / 1000;
			StringUtils.secToTime(untilUserCoolDown, tvday, tvhour, tvminute,
					tvsecond);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume keeps the countdown current after returning from other
		// screens.
		sendGetAccount();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		default:
			break;
		}
	}
}
