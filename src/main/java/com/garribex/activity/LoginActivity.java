/*
 * One activity hosts four forms (login, registration, forgot-password code check and new password)
 * by toggling panel visibility and recording the current mode in type. onClick and backPressed
 * both read type to route the shared main button and the back action. Each submit validates its
 * fields locally and shows the first failure in tvError; otherwise it calls a path under
 * Constants.WEBSITE2 through xUtils and parses the JSON reply with Gson into UserBean. A
 * successful login or registration stores the user in MyApplication and SharePreUtil, then closes
 * the screen; a login whose phone is not yet checked detours through BoundPhoneActivity and
 * completes in onActivityResult. The forgot flow must run sendForget before sendUpdatePwd, because
 * the second posts the currentUserId the first stores.
 */
package com.garribex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.UserBean;
import com.garribex.utils.SharePreUtil;
import com.garribex.view.TitleBar;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * showLoadingDialog, dismissLoadingDialog, toast and activity are not declared here, so they come
 * from BaseActivity, whose backPressed is overridden below.
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

	// view
	private TitleBar pageHeader;
	/**
	 * tvError is the one error line shared by every form; onClick hides it on each click so only
	 * the newest validation or server message is visible.
	 */
	private TextView tvError, txtForget,tvAgree;
	private EditText etAccount, etPwd, etMobile, etRegPwd, etCode, etForgetMobile, etForgetCode, etUpdatePwd,
			etUpdateAgainPwd, etEmail;
	private TextView txtReg;
	private Button btnLogin, btnRegSendCode, btnForgetSendCode;
	private LinearLayout llLogin, llReg, llForget, llUpdate,llBottom;
	private Activity mContext;
	private ImageView ivCheckPsw;
	// data
	private int type = 0;// 0:登录，1：注册，2：忘记，3：更新
	private LinearLayout llWenxin;
	private RelativeLayout rlLogin,rlReg;

	/**
	 * currentUserId is filled by sendForget from the server reply and is the userId that
	 * sendUpdatePwd posts with the new password.
	 */
	private String code, currentUserId;

	/**
	 * Holds the last login reply so that onActivityResult can finish the login after the
	 * phone-binding screen returns.
	 */
	private UserBean userBean;

	/**
	 * True while the login password is shown as plain text; the eye icon flips it.
	 */
	private boolean isCheck = false;

	private MyCountDown mCountDown;
	/**
	 * 1 * 60 * 1000 = 60000 ms, so with the one-second interval set in onCreate the send-code
	 * button counts down from 60 before it can be pressed again.
	 */
	private static final long DEFAULT_TOTAL_MILLIS = 1 * 60 * 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mContext = this;
		// Built once and reused: each successful code request calls start() on this same instance.
		mCountDown = new MyCountDown(DEFAULT_TOTAL_MILLIS, 1000);
		// initView must run before initActionBar, because the latter uses pageHeader, which is
		// only looked up in initView.
		initView();
		initActionBar();
	}

	void initView() {
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		tvError = (TextView) findViewById(R.id.tvError);
		rlLogin = (RelativeLayout) findViewById(R.id.rlLogin);
		rlReg =  (RelativeLayout) findViewById(R.id.rlReg);
		llLogin = (LinearLayout) findViewById(R.id.llLogin);
		llBottom = (LinearLayout) findViewById(R.id.llBottom);
		llWenxin = (LinearLayout) findViewById(R.id.llWenxin);
		llWenxin.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
			}
			
		});
		llReg = (LinearLayout) findViewById(R.id.llReg);
		llForget = (LinearLayout) findViewById(R.id.llForget);
		llUpdate = (LinearLayout) findViewById(R.id.llUpdate);
		
		tvAgree = (TextView) findViewById(R.id.tvAgree);
		// Opens WebActivity, passing the page title and address through the title and linkSrc
		// extras.
		tvAgree.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(activity, WebActivity.class);
				intent.putExtra("title", "用户协议");
				String linkSrc = "http://m.appsite.example/page/agreement.html";
				intent.putExtra("linkSrc", linkSrc);
				startActivity(intent);
			}
		});

		// login
		btnLogin = (Button) findViewById(R.id.btnLogin);
		etAccount = (EditText) findViewById(R.id.etAccount);
		etPwd = (EditText) findViewById(R.id.etPwd);
		ivCheckPsw = (ImageView) findViewById(R.id.ivCheckPsw);
		// Switches the password field between hidden and visible input types and swaps the eye
		// icon to match.
		ivCheckPsw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String pwd = etPwd.getText().toString();
				if (!isCheck) {
					ivCheckPsw.setImageResource(R.drawable.ic_ycmm);
					etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					isCheck = true;
				} else {
					isCheck = false;
					ivCheckPsw.setImageResource(R.drawable.ic_xsmm);
					etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Changing the input type moves the caret, so it is put back at the end; pwd is
				// read before the change only to get this length.
				etPwd.setSelection(pwd.length());
			}

		});

		// reg
		etMobile = (EditText) findViewById(R.id.etMobile);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etCode = (EditText) findViewById(R.id.etCode);
		etRegPwd = (EditText) findViewById(R.id.etRegPwd);

		// forget
		etForgetMobile = (EditText) findViewById(R.id.etForgetMobile);
		etForgetCode = (EditText) findViewById(R.id.etForgetCode);
		txtForget = (TextView) findViewById(R.id.txtForget);

		// update password
		etUpdatePwd = (EditText) findViewById(R.id.etUpdatePwd);
		etUpdateAgainPwd = (EditText) findViewById(R.id.etUpdateAgainPwd);
		// reg
		txtReg = (TextView) findViewById(R.id.txtReg);
		// The main button, the forget link and the register link all go through onClick, which
		// dispatches on the view id and, for the main button, on type.
		btnLogin.setOnClickListener(this);
		txtForget.setOnClickListener(this);
		txtReg.setOnClickListener(this);
		btnRegSendCode = (Button) findViewById(R.id.btnRegSendCode);// 注册
		btnForgetSendCode = (Button) findViewById(R.id.btnForgetSendCode);// 忘记密码
		btnRegSendCode.setOnClickListener(this);
		btnForgetSendCode.setOnClickListener(this);
		// The screen always opens on the login form.
		loginView();
	}

	/***** view begin *****/
	private void loginView() {
		// Each view method sets type first, then shows its own panels and hides the rest; btnLogin
		// is reused as the submit button, with text and background per mode.
		type = 0;
		llLogin.setVisibility(View.VISIBLE);
		rlLogin.setVisibility(View.VISIBLE);
		llBottom.setVisibility(View.VISIBLE);
		llReg.setVisibility(View.GONE);
		rlReg.setVisibility(View.GONE);
		llForget.setVisibility(View.GONE);
		btnLogin.setText(getString(R.string.login));
		txtForget.setText(getString(R.string.forget));
		llUpdate.setVisibility(View.GONE);
		pageHeader.setBarTitle("登录");
		btnLogin.setBackgroundResource(R.drawable.btnbglogin);
	}

	private void regView() {
		type = 1;
		llLogin.setVisibility(View.GONE);
		llBottom.setVisibility(View.GONE);
		rlLogin.setVisibility(View.GONE);
		rlReg.setVisibility(View.VISIBLE);
		llReg.setVisibility(View.VISIBLE);
		llForget.setVisibility(View.GONE);
		llUpdate.setVisibility(View.GONE);
		// In register mode this link is relabelled, but onClick still sends a tap on it to
		// forgetView.
		txtForget.setText(getString(R.string.txt_customer));
		btnLogin.setText("注册完成");
		pageHeader.setBarTitle("快速注册");
		btnLogin.setBackgroundResource(R.drawable.btnbgreg);
	}

	private void forgetView() {
		type = 2;
		rlLogin.setVisibility(View.GONE);
		llBottom.setVisibility(View.GONE);
		llLogin.setVisibility(View.GONE);
		rlLogin.setVisibility(View.GONE);
		rlReg.setVisibility(View.GONE);
		llReg.setVisibility(View.GONE);
		llForget.setVisibility(View.VISIBLE);
		btnLogin.setText("下一步");
		pageHeader.setBarTitle("忘记密码");
		llUpdate.setVisibility(View.GONE);
		btnLogin.setBackgroundResource(R.drawable.btnbgforget);
	}

	private void updatePwdView() {
		type = 3;
		rlLogin.setVisibility(View.GONE);
		llBottom.setVisibility(View.GONE);
		llLogin.setVisibility(View.GONE);
		rlLogin.setVisibility(View.GONE);
		rlReg.setVisibility(View.GONE);
		llReg.setVisibility(View.GONE);
		llForget.setVisibility(View.GONE);
		btnLogin.setText("完成");
		pageHeader.setBarTitle("设置新密码");
		llUpdate.setVisibility(View.VISIBLE);
		btnLogin.setBackgroundResource(R.drawable.btnbgforget);
	}

	private void initActionBar() {
		// The title-bar arrow goes through backPressed, so it steps back one form instead of
		// always closing the screen.
		pageHeader.setBarBackListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				backPressed();
			}
		});
	}

	/***** view end *****/

	@Override
	public void onClick(View v) {
		// Clearing the error first means a stale message from an earlier attempt never sits next
		// to a new action.
		tvError.setVisibility(View.INVISIBLE);
		switch (v.getId()) {

		case R.id.btnRegSendCode:
		case R.id.btnForgetSendCode:
			sendVerificationCode();
			break;
		case R.id.btnLogin:
			// Which request the shared button sends depends only on the mode left by the last view
			// method.
			if (type == 0) {
				sendLogin();
			} else if (type == 1) {
				sendReg();
			} else if (type == 2) {
				sendForget();
			} else if (type == 3) {
				sendUpdatePwd();
			}
			break;
		case R.id.txtReg:
			regView();
			break;
		case R.id.txtForget:
			forgetView();
			break;
		}
	}

	/**
	 * The button of the current mode is disabled right away, and onTick keeps it disabled until
	 * onFinish re-enables it.
	 */
	private void startCountDown() {
		mCountDown.start();
		if (type == 1) {
			btnRegSendCode.setEnabled(false);
			btnRegSendCode.setBackgroundResource(R.drawable.btnbgcodegray);
		} else if (type == 2) {
			btnForgetSendCode.setEnabled(false);
			btnForgetSendCode.setBackgroundResource(R.drawable.btnbgcodegray);
		}
	}

	/***** login *****/
	private void sendLogin() {
		String account = etAccount.getText().toString().trim();
		String pwd = etPwd.getText().toString().trim();
		// Both fields are trimmed, so input made only of spaces counts as empty.
		if (StringUtils.isNullOrEmpty(account)) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText(R.string.desc_notnull_account);
		} else if (StringUtils.isNullOrEmpty(pwd)) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText(R.string.desc_notnull_pwd);
		} else {
			showLoadingDialog();

			// Account and password go as form body fields of a POST.
			RequestParams params = new RequestParams(Constants.WEBSITE2 + "/loginApp/appLogin");
			params.addBodyParameter("userName", account);
			params.addBodyParameter("password", pwd);
			x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cex) {
					Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					dismissLoadingDialog();
					toast(ex.toString());
				}

				@Override
				public void onFinished() {
					dismissLoadingDialog();
				}

				@Override
				public void onSuccess(String result) {
					Log.e("result", result);
					dismissLoadingDialog();
					Gson gson = new Gson();
					// The reply is kept in the field, not a local, because the phone-binding
					// detour needs it later in onActivityResult.
					userBean = gson.fromJson(result, UserBean.class);
					if ("success".equals(userBean.getResult())) {
						// Login completes here only when isCheckPhoneCode is exactly "1"; any
						// other value opens BoundPhoneActivity with request code 9001.
						if("1".equals(userBean.getUser().getIsCheckPhoneCode())) {
							if (userBean == null)
								throw new RuntimeException();
							MyApplication.userBean = userBean;
							MyApplication.userBean.save(LoginActivity.this);
							SharePreUtil.getInstance(LoginActivity.this).setLoginState(true);
							// The saved user name is the trimmed account text as typed.
							SharePreUtil.getInstance(LoginActivity.this).setUserName(etAccount.getText().toString().trim());
							toast(R.string.msg_loginsuccess);
							activity.finish();
						} else {
							// phone not yet verified: bind it first
							Intent intent = new Intent(LoginActivity.this, BoundPhoneActivity.class);
							intent.putExtra("userId", userBean.getUser().getUserId());
							intent.putExtra("email", etAccount.getText().toString().trim());
							// Request code 9001 is the one onActivityResult matches before
							// finishing the login.
							startActivityForResult(intent, 9001);
						}
					} else {
						tvError.setVisibility(View.VISIBLE);
						tvError.setText(userBean.getMsg());
					}
				}
			});
		}
	}

	/***** login end *****/

	/***** code *****/
	private void sendVerificationCode() {
		// The number comes from the register or forget field depending on the mode; in any other
		// mode it stays empty and fails the first check.
		String mobile = "";
		if (type == 1)
			mobile = etMobile.getText().toString().trim();
		else if (type == 2)
			mobile = etForgetMobile.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(mobile)) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("手机号不能为空");
		} else if (!StringUtils.isMobile(mobile)) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("手机号码输入有误");
		} else {
			showLoadingDialog();
			RequestParams params = new RequestParams(Constants.WEBSITE2 + "/userApp/sendVerificationCode");
			params.addQueryStringParameter("account", mobile);
			x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cex) {
					Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					dismissLoadingDialog();
					tvError.setVisibility(View.VISIBLE);
					tvError.setText(ex.toString());
				}

				@Override
				public void onFinished() {
					dismissLoadingDialog();
				}

				@Override
				public void onSuccess(String result) {
					dismissLoadingDialog();
					// refused shows the server's message; the countdown starts only when the reply
					// says success.
					if (refused(result)) {
						return;
					}
					toast("验证码发送成功");
					startCountDown();
				}
			});
		}
	}

	/***** code end *****/

	/***** reg *****/
	private void sendReg() {
		String mobile = etMobile.getText().toString().trim();
		String pwd = etRegPwd.getText().toString().trim();
		final String code = etCode.getText().toString().trim();
		String email = etEmail.getText().toString().trim();
		Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		// Checks run top to bottom and stop at the first failure; for example, a valid mobile with
		// a 5-character password shows the length message without checking the code or email.
		if (StringUtils.isNullOrEmpty(mobile)) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("手机号不能为空");
		} else if (!StringUtils.isMobile(mobile)) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("手机号码输入有误");
		} else if (StringUtils.isNullOrEmpty(pwd)) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText(R.string.desc_notnull_pwd);
		} else if (pwd.length() < 6) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("请输入6-16位的新密码");
		} else if (StringUtils.isNullOrEmpty(code)) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("验证码不能为空");
		} else if (StringUtils.isNullOrEmpty(email)) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("邮箱不能为空");
		} else if (!p.matcher(email).matches()) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("邮箱格式错误");
		} else {
			showLoadingDialog();
			RequestParams params = new RequestParams(Constants.WEBSITE2 + "/userApp/appRegister");
			params.addBodyParameter("mobilePhone", mobile);
			params.addBodyParameter("password", pwd);
			params.addBodyParameter("code", code);
			params.addBodyParameter("email",email);
			params.addBodyParameter("regFrom", "4");
			x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cex) {
					Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					dismissLoadingDialog();
					Log.e("response", ex.toString());
				}

				@Override
				public void onFinished() {
					dismissLoadingDialog();
				}

				@Override
				public void onSuccess(String result) {
					dismissLoadingDialog();
					Gson gson = new Gson();
					// This local shadows the field, so a registration reply leaves the stored
					// login reply untouched.
					UserBean userBean = gson.fromJson(result, UserBean.class);
					if (userBean.getResult().equals("success")) {
						if (userBean == null)
							throw new RuntimeException();

						MyApplication.userBean = userBean;
						MyApplication.userBean.save(LoginActivity.this);
						SharePreUtil.getInstance(LoginActivity.this).setLoginState(true);
						// After registration the saved user name is the mobile number, whereas
						// login saves the account text.
						SharePreUtil.getInstance(LoginActivity.this).setUserName(mobile);
						toast(R.string.msg_loginsuccess);
						activity.finish();
					} else {
						tvError.setVisibility(View.VISIBLE);
						tvError.setText(userBean.getMsg());
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from request 9001 with result code 9002 is handled; in that case the type
		// extra equal to 1 completes the login, and any other value shows a failure toast.
		if(requestCode == 9001 && resultCode == 9002) {
			// This local type shadows the field, so the form mode is not changed here.
			int type = data.getIntExtra("type", 0);
			if(type == 1) {
				if (userBean == null)
					throw new RuntimeException();

				// The user saved is the login reply that sendLogin stored before opening
				// BoundPhoneActivity.
				MyApplication.userBean = userBean;
				MyApplication.userBean.save(LoginActivity.this);
				SharePreUtil.getInstance(LoginActivity.this).setLoginState(true);
				SharePreUtil.getInstance(LoginActivity.this).setUserName(etAccount.getText().toString().trim());
				toast(R.string.msg_loginsuccess);
				activity.finish();
			} else {
				toast("绑定失败");
			}
		}
	}

	/***** reg end *****/

	/***** forget *****/
	private void sendForget() {
		String mobile = etForgetMobile.getText().toString().trim();
		String code = etForgetCode.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(mobile)) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("手机号不能为空");
		} else if (StringUtils.isNullOrEmpty(code)) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("验证码不能为空");
		} else {
			showLoadingDialog();
			RequestParams params = new RequestParams(Constants.WEBSITE2 + "/userApp/findPwdCheckVerificationCode");
			// Mobile and code are sent as query parameters of a GET.
			params.addQueryStringParameter("mobilePhone", mobile);
			params.addQueryStringParameter("code", code);
			x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cex) {
					Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					dismissLoadingDialog();
					tvError.setVisibility(View.VISIBLE);
					tvError.setText(ex.toString());
				}

				@Override
				public void onFinished() {
					dismissLoadingDialog();
				}

				@Override
				public void onSuccess(String result) {
					dismissLoadingDialog();
					try {
						JSONObject jso = new JSONObject(result);
						// Only a reply carrying userId moves on to the new-password form;
						// otherwise the reply goes to refused for its message and the forget form
						// stays.
						if (!jso.has("userId")) {
							refused(result);
							return;
						}
						// Stored for sendUpdatePwd, which runs once updatePwdView has switched the
						// mode to 3.
						currentUserId = jso.getString("userId");

						// 进入下一个步骤
						updatePwdView();
					} catch (JSONException e) {
						// A reply that is not valid JSON is only printed, and the user stays on
						// the forget form with no message.
						e.printStackTrace();
					}

				}
			});
		}
	}

	private void sendUpdatePwd() {
		String pwd = etUpdatePwd.getText().toString().trim();
		String againpwd = etUpdateAgainPwd.getText().toString().trim();
		if (StringUtils.isNullOrEmpty(pwd)) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("密码不能为空");
		} else if (pwd.length() < 6) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("请输入6-16位的新密码");
		} else if (!pwd.equals(againpwd)) {
			tvError.setVisibility(View.VISIBLE);
			tvError.setText("两次输入的密码不匹配，请重试。");
		} else {
			showLoadingDialog();
			RequestParams params = new RequestParams(Constants.WEBSITE2 + "/userApp/updateAppUser");
			params.addBodyParameter("userId", currentUserId);
			params.addBodyParameter("password", pwd);
			x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

				@Override
				public void onCancelled(CancelledException cex) {
					Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					dismissLoadingDialog();
					tvError.setVisibility(View.VISIBLE);
					tvError.setText(ex.toString());
				}

				@Override
				public void onFinished() {
					dismissLoadingDialog();
				}

				@Override
				public void onSuccess(String result) {
					dismissLoadingDialog();
					if (refused(result)) {
						return;
					}
					toast("设置成功，请使用新密码登录。");
					// On success the whole activity closes rather than returning to the login
					// form.
					finish();
				}
			});
		}
	}

	/** Shows the server's message under the form when it did not answer "success". */
	private boolean refused(String result) {
		// Returns true when the caller should stop; a reply whose result is missing also counts as
		// refused, because "success".equals(null) is false.
		UserBean reply = new Gson().fromJson(result, UserBean.class);
		if ("success".equals(reply.getResult())) {
			return false;
		}
		tvError.setVisibility(View.VISIBLE);
		tvError.setText(reply.getMsg());
		return true;
	}

	@Override
	protected void backPressed() {
		// Register and forget go back to login, new password goes back to the forget form, and
		// login closes the screen.
		if (type == 1) {
			loginView();
		} else if (type == 2) {
			loginView();
		} else if (type == 3) {
			forgetView();
		} else {
			finish();
		}
	}

	/**
	 * Reads the outer type on every callback, so it updates the send button of whichever mode is
	 * showing at that moment.
	 */
	class MyCountDown extends CountDownTimer {

		public MyCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the resend label, the enabled state and the normal background on the
			// current mode's button.
			if (type == 1) {
				btnRegSendCode.setText(R.string.register_resend);
				btnRegSendCode.setEnabled(true);
				btnRegSendCode.setBackgroundResource(R.drawable.btnbgcode);
			} else if (type == 2) {
				btnForgetSendCode.setText(R.string.register_resend);
				btnForgetSendCode.setEnabled(true);
				btnForgetSendCode.setBackgroundResource(R.drawable.btnbgcode);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Stops the timer once the activity is gone or finishing.
			if (activity == null || activity.isFinishing()) {
				cancel();
			}
			// Integer division truncates: 59500 ms left shows as 59 seconds.
			long until = millisUntilFinished / 1000;
			if (type == 1) {
				btnRegSendCode.setText(String.format(getString(R.string.register_second_remain), until));
				// The isEnabled check keeps the background from being reset on every one-second
				// tick.
				if (btnRegSendCode.isEnabled()) {
					btnRegSendCode.setEnabled(false);
					btnRegSendCode.setBackgroundResource(R.drawable.btnbgcodegray);
				}
			} else if (type == 2) {
				btnForgetSendCode.setText(String.format(getString(R.string.register_second_remain), until));
				if (btnForgetSendCode.isEnabled()) {
					btnForgetSendCode.setEnabled(false);
					btnForgetSendCode.setBackgroundResource(R.drawable.btnbgcodegray);
				}
			}
		}
	}
}
