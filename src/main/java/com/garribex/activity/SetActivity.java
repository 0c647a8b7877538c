/*
 * Settings screen: each row opens another activity, and the quit button asks for confirmation
 * before logging the user out. initView wires every row and the quit button to onClick, which
 * dispatches on the view id.
 */
package com.garribex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garribex.R;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.UserBean;
import com.garribex.utils.SharePreUtil;
import com.garribex.view.TitleBar;

public class SetActivity extends BaseActivity implements View.OnClickListener {
	private MyApplication application;
	private TitleBar pageHeader;
	private LinearLayout llInfo;
	private LinearLayout llChangePwd;
	private LinearLayout llAddress;
	private LinearLayout llCustome;
	private LinearLayout llQuestion;
	
	private Button btnQuit;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		application=MyApplication.getInstance();
		initView();
		// Must follow initView, which looks up pageHeader.
		initActionBar();
	}

	void initView() {
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		
		llQuestion = (LinearLayout) findViewById(R.id.llQuestion);
		

		llChangePwd = (LinearLayout) findViewById(R.id.llChangePwd);
		llChangePwd.setOnClickListener(this);

		llQuestion.setOnClickListener(this);
		llAddress = (LinearLayout) findViewById(R.id.llAddress);
		
		llAddress.setOnClickListener(this);
		llCustome = (LinearLayout) findViewById(R.id.llCustome);
		llCustome.setOnClickListener(this);
		llInfo = (LinearLayout) findViewById(R.id.llInfo);
		

		llInfo.setOnClickListener(this);
		
		btnQuit = (Button) findViewById(R.id.btnQuit);
		btnQuit.setOnClickListener(this);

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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llInfo:
			Intent aboutMeIntent = new Intent(activity, AboutMeActivity.class);
			startActivity(aboutMeIntent);
			break;
		case R.id.llChangePwd:
			Intent changeIntent = new Intent(activity, ChangePwdActivity.class);
			startActivity(changeIntent);
			break;
		case R.id.llAddress:
			Intent intent = new Intent(activity, AddressActivity.class);
			startActivity(intent);

			break;
		case R.id.llCustome:
			startActivity(new Intent(activity, GeneralActivity.class));
			break;
		case R.id.llQuestion:
			// The help page opens in WebActivity, which receives its title and link as the "title"
			// and "linkSrc" extras.
			Intent helpIntent = new Intent(activity, WebActivity.class);
			helpIntent.putExtra("title", "常见问题");
			String linkSrc = "http://m.app.example/page/helper.html?hidetitle=1";
			helpIntent.putExtra("linkSrc", linkSrc);
			startActivity(helpIntent);
			break;
		case R.id.btnQuit:
			// Nothing changes until the positive button is pressed; the negative button has no
			// listener and only closes the dialog.
			new AlertDialog.Builder(this).setMessage("确定要退出当前账号吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The stored user and the login flag are cleared; userBean becomes an
							// empty one, whose empty userId means logged out.
							UserBean.remove(SetActivity.this);
                        	MyApplication.userBean=new UserBean();
                        	SharePreUtil.getInstance(SetActivity.this).setLoginState(false);
                        	// Closes the settings screen after the logout state is written.
                        	SetActivity.this.finish();
						}
					}).setNegativeButton("取消", null).show();
			break;
		}

	}
}
