/*
 * Confirms a finished binding. Its button returns result code 9002 with the extra "type" set to 1
 * to the activity that started it for a result, then closes. Back only closes, with no result set.
 */
package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garribex.R;
import com.garribex.view.TitleBar;

public class BoundOkActivity extends BaseActivity implements View.OnClickListener{

	private TitleBar pageHeader;
	private Button btn_bound;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bound_ok);
		initView();
		
		initActionBar();
	}
	
	private void initView(){
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		btn_bound = (Button) findViewById(R.id.btn_bound);
		
		btn_bound.setOnClickListener(this);
	}
	
	private void initActionBar() {
		pageHeader.setBarBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backPressed();
			}
		});
	}

	@Override
	protected void backPressed() {
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_bound:
			Intent intent = new Intent();
			intent.putExtra("type", 1);
			// The result is set before finish so that it reaches the caller.
			setResult(9002,intent);
			finish();
			break;

		default:
			break;
		}
	}

}
