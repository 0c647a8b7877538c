/*
 * Shows the coupon message layout and reads the Serializable CouponInfo passed in the intent extra
 * "bean".
 */
package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.garribex.R;
import com.garribex.model.entity.CouponInfo;

public class CouponMessageActivity extends BaseActivity {
 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_message);
		Intent intent = getIntent();
		CouponInfo bean=(CouponInfo) intent.getSerializableExtra("bean");
	}
	
}
