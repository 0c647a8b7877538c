/*
 * Binds a mobile number to the account given by the userId extra, and shows the email extra for
 * reference. The user first asks for an SMS code through sendVerificationCode; a success reply
 * starts a 60-second countdown that keeps the code button disabled. The user then sends the number
 * and code through CheckBound. Both paths check the number locally and write the first problem
 * into tv_error instead of sending. A successful bind opens BoundOkActivity with request code
 * 9001, and a 9002 result from it is passed back to this screen's caller before this screen
 * closes.
 */
package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.model.entity.UserBean;
import com.google.gson.Gson;
import com.garribex.view.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 绑定手机页
 */
public class BoundPhoneActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Countdown length in milliseconds; with the 1000 ms tick set in onCreate, the button counts
	 * down from about 60 seconds.
	 */
	private static final long DEFAULT_TOTAL_MILLIS = 60 * 1000;

	private TitleBar pageHeader;// 标题栏
	private TextView tv_email;
	private EditText et_phone;
	private Button btn_code;
	private EditText et_code;
	private TextView tv_error;
	private Button btn_bound;

	/**
	 * Both values come from the launching intent and stay null if the caller left them out; email
	 * is only displayed, while userId is sent with the bind request.
	 */
	private String email;
	private String userId;

	/**
	 * Created once in onCreate and reused, so each start() after a finish runs the same 60-second
	 * countdown again.
	 */
	private MyCountDown mCountDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bound_phone);
		mCountDown = new MyCountDown(DEFAULT_TOTAL_MILLIS, 1000);
		Intent intent = getIntent();
		email = intent.getStringExtra("email");
		userId = intent.getStringExtra("userId");
		initView();
		initActionBar();
	}

	private void initView() {
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_email.setText(email);
		et_phone = (EditText) findViewById(R.id.et_phone);
		btn_code = (Button) findViewById(R.id.btn_code);
		btn_code.setOnClickListener(this);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_error = (TextView) findViewById(R.id.tv_error);
		btn_bound = (Button) findViewById(R.id.btn_bound);
		btn_bound.setOnClickListener(this);
	}

	private void initActionBar() {
		pageHeader.setBarBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backPressed();
			}
		});

	}

	@Override
	protected void backPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; only the two buttons registered in initView send clicks here.
		switch (v.getId()) {
		case R.id.btn_code:
			sendVerificationCode();
			break;
		case R.id.btn_bound:
			CheckBound();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order (phone empty, phone format, code empty) and only the first failure is
	 * shown; the request goes out only when all three pass.
	 */
	private void CheckBound() {
		String phone = et_phone.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(phone)) {
			tv_error.setVisibility(View.VISIBLE);
			tv_error.setText("手机号不能为空");
		} else if (!StringUtils.isMobile(phone)) {
			tv_error.setVisibility(View.VISIBLE);
			tv_error.setText("手机号码输入有误");
		} else if (StringUtils.isNullOrEmpty(code)) {
			tv_error.setVisibility(View.VISIBLE);
			tv_error.setText("验证码不能为空");
		} else {
			showLoadingDialog();
			RequestParams params = new RequestParams(Constants.WEBSITE2
					+ "/userApp/bindUserMobilePhone");
			params.addBodyParameter("userId", userId);
			params.addBodyParameter("mobilePhone", et_phone.getText().toString()
					.trim());
			params.addBodyParameter("code", et_code.getText().toString());
			x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String result) {
					dismissLoadingDialog();
					Log.e("result",result);
					JSONObject object;
					try {
						object = new JSONObject(result);
						// getString throws JSONException when the key is absent; the catch below
						// only prints it.
						String result1 = object.getString("result");
						if ("success".equals(result1)) {
							Intent intent = new Intent(BoundPhoneActivity.this,
									BoundOkActivity.class);
							// BoundOkActivity's result is handled in onActivityResult under
							// request code 9001.
							startActivityForResult(intent, 9001);
						} else {
							String msg = object.getString("msg");
							toast(msg);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}

				@Override
				public void onFinished() {
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					dismissLoadingDialog();
					Log.e("ex", ex.toString());
				}

				@Override
				public void onCancelled(
						org.xutils.common.Callback.CancelledException cex) {

				}
			});

		}

	}

	/**
	 * The button is disabled here and again in onTick, so it stays greyed while the timer runs;
	 * onFinish restores it.
	 */
	private void startCountDown() {
		mCountDown.start();
		btn_code.setEnabled(false);
		btn_code.setBackgroundResource(R.drawable.btnbgcodegray);
	}

	/**
	 * Non-static inner class, so its callbacks can update btn_code and call the activity's
	 * getString directly.
	 */
	class MyCountDown extends CountDownTimer {

		public MyCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Once the full period has run out, the button is relabelled as resend and enabled
			// again.
			btn_code.setText(R.string.register_resend);
			btn_code.setEnabled(true);
			btn_code.setBackgroundResource(R.drawable.btnbgcode);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Stops further ticks once the activity reference is null or the activity is
			// finishing.
			if (activity == null || activity.isFinishing()) {
				cancel();
			}
			// Whole seconds left, truncated: 59,400 ms remaining is shown as 59.
			long until = millisUntilFinished / 1000;

			btn_code.setText(String.format(getString(R.string.register_second_remain), until));
			// The button is disabled again only if it has become enabled, so the background is not
			// reset on every tick.
			if (btn_code.isEnabled()) {
				btn_code.setEnabled(false);
				btn_code.setBackgroundResource(R.drawable.btnbgcodegray);
			}
		}
	}
	
	private void sendVerificationCode() {
		String mobile = et_phone.getText().toString().trim();
			if(StringUtils.isNullOrEmpty(mobile)){
				tv_error.setVisibility(View.VISIBLE);
				tv_error.setText("手机号不能为空");
			}else if(!StringUtils.isMobile(mobile)){
				tv_error.setVisibility(View.VISIBLE);
				tv_error.setText("手机号码输入有误");
			}else{
		// Clears any earlier validation message before the request is made.
		tv_error.setText("");
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2
				+ "/userApp/sendVerificationCode");
		params.addQueryStringParameter("account", mobile);
		x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				// The reply is parsed into UserBean only to read its result and msg fields.
				UserBean reply = new Gson().fromJson(result, UserBean.class);
				if (!"success".equals(reply.getResult())) {
					tv_error.setVisibility(View.VISIBLE);
					tv_error.setText(reply.getMsg());
					return;
				}
				toast("验证码发送成功");
				// The countdown starts only after a successful reply, so a failed or refused send
				// leaves the button usable.
				startCountDown();
			}

			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissLoadingDialog();
				tv_error.setVisibility(View.VISIBLE);
				tv_error.setText(ex.toString());
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
				// Cancellation only shows a toast; the loading dialog is closed in onFinished.
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}
		});
			}
	}
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);

	        // Only the BoundOkActivity launch (9001) coming back with 9002 is acted on; any other
	        // result leaves this screen open.
	        if(requestCode == 9001 && resultCode == 9002){
	            // Defaults to 0 when the returned intent has no type extra.
	            int type = data.getIntExtra("type",0);
	            Intent intent = new Intent();
	            intent.putExtra("type",type);
	            setResult(9002,intent);
	            finish();
	        }
	    }
	
}
