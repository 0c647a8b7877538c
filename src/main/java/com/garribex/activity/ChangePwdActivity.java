/*
 * Changes the logged-in user's password. sendChangePwd checks the three fields locally and shows a
 * toast for the first problem found. Only when all checks pass does it POST the user id with the
 * old and new passwords. A success reply updates the password cached on MyApplication.userBean and
 * closes the screen; a failure reply shows the server's message.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.UserBean;
import com.google.gson.Gson;
import com.garribex.view.TitleBar;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChangePwdActivity extends BaseActivity {
	private TitleBar pageHeader;// 标题栏

	private EditText etOldPwd, etNewPwd, etConfirmPwd;
	private Button btnUpdate;
	MyApplication application;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		initView();
		initActionBar();
	}

	void initView() {
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		etOldPwd = (EditText) findViewById(R.id.etOldPwd);
		etNewPwd = (EditText) findViewById(R.id.etNewPwd);
		etConfirmPwd = (EditText) findViewById(R.id.etConfirmPwd);
		btnUpdate = (Button) findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendChangePwd();
			}
		});
	}

	private void initActionBar() {
		pageHeader.setBarBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backPressed();
			}
		});

	}

	private void sendChangePwd() {
		String oldpwd = etOldPwd.getText().toString().trim();
		String newpwd = etNewPwd.getText().toString().trim();
		String confirmpwd = etConfirmPwd.getText().toString().trim();
		// Checks run in this order: old empty, new empty, new shorter than 6, confirmation
		// mismatch. For example, a 5-character new password stops at the length check even if the
		// confirmation matches.
		if (StringUtils.isNullOrEmpty(oldpwd)) {
			toast(R.string.desc_notnull_oldpwd);
		} else
		if (StringUtils.isNullOrEmpty(newpwd)) {
			toast(R.string.desc_notnull_newpwd);
		}else
		if(newpwd.length()<6){
			toast("请输入6-16位的新密码");
		}else
				if (!newpwd.equals(confirmpwd)) {
					toast(R.string.desc_notmatch_pwd);
		} else {
			showLoadingDialog();
			RequestParams params=new RequestParams(Constants.WEBSITE2
					+ "/userApp/updatePassword");
			// Reads the id from the cached login state, so MyApplication.userBean and its user
			// must be set before this point.
			params.addBodyParameter("userId",MyApplication.userBean.getUser().getUserId());
			params.addBodyParameter("oldPassword",oldpwd);
			params.addBodyParameter("newPassword",newpwd);
			x.http().post(params,
					new org.xutils.common.Callback.CommonCallback<String>()
					{

					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						UserBean reply = new Gson().fromJson(result, UserBean.class);
						// The reply is read into UserBean only for its result and msg; any result
						// other than "success" counts as a failure.
						if (!"success".equals(reply.getResult())) {
							toast(reply.getMsg());
							return;
						}
						toast(R.string.desc_changepwd_success);
						// Keeps the in-memory user in step with the server; the field is read and
						// trimmed again, so it matches the value that was sent.
						MyApplication.userBean.getUser().setPassword(
								etNewPwd.getText().toString().trim());
						// The screen closes only on success, so after a failed change the entered
						// passwords stay for another try.
						backPressed();
					
					}

					public void onCancelled(
							org.xutils.common.Callback.CancelledException cex) {
						Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
					}

					public void onError(Throwable ex,
							boolean isOnCallback) {
						dismissLoadingDialog();
						toast(ex.toString());
					}

					// Runs after every outcome, so the dialog also closes after a cancellation.
					public void onFinished() {
						dismissLoadingDialog();
					}
				});
		}
	}

	@Override
	protected void backPressed() {
		this.finish();
	}

}
