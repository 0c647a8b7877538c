/*
 * Hosts one CouponFragment in fragment_1_container, created with type argument "2", under a title
 * bar whose back button calls backPressed.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garribex.R;
import com.garribex.fragment.CouponFragment;
import com.garribex.view.TitleBar;

public class CouponKuaiActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private View fragment_1_container;
	private FragmentManager manager;
	private TitleBar pageHeader;

	private String TAG_1 = "1";
	/**
	 * Sent to CouponFragment as its "type" argument.
	 */
	private String type="2";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_couponkuai);
		manager = getSupportFragmentManager();

		initView();
		initActionBar();
		updateFragmentsVisibility(0);
	}

	/**
	 * Only index 0 is handled. The fragment is first looked up by TAG_1, so one restored after
	 * recreation is reused rather than a duplicate being added.
	 */
	private void updateFragmentsVisibility(int index) {
		if (index == 0) {
			CouponFragment fragment = (CouponFragment) manager
					.findFragmentByTag(TAG_1);
			if (fragment == null) {
				FragmentTransaction transaction = manager.beginTransaction();
				fragment = new CouponFragment();
				Bundle bundle=new Bundle();
				bundle.putString("type", type);
				fragment.setArguments(bundle);
				transaction.add(R.id.fragment_1_container, fragment, TAG_1);
				transaction.commit();
			}
		}
	}

	void initView() {

		pageHeader = (TitleBar) findViewById(R.id.pageHeader);

		fragment_1_container = findViewById(R.id.fragment_1_container);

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
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		default:
			break;
		
		}
	}
}
