/*
 * Shows the member registration agreement from its layout. The only behaviour is the title bar's
 * back button, which closes the screen.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.view.TitleBar;

/**
 * 会员注册协议
 */
public class AgreementActivity extends BaseActivity{
	
	private TitleBar pageHeader;
	TextView txtContent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView. Called later, the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏  
		setContentView(R.layout.activity_agreement);
		
		initView();
		initActionBar();
	}
	
	void initView() {
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		txtContent =(TextView)findViewById(R.id.tvContent);
	}
	
	private void initActionBar() {
		pageHeader.setBarBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}
}
