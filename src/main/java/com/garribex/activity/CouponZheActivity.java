/*
 * Shows four CouponFragment pages in a ViewPager linked both ways to a TabLayout. Each page is
 * created with type "1" and a different statusCode. initView must run before the listeners are
 * set, since it finds toolbar_tab. addFragments must run before the adapter is built, since the
 * adapter is given fragmentList.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.garribex.Adapter.MyFragmentPagerAdapter;
import com.garribex.R;
import com.garribex.fragment.CouponFragment;
import com.garribex.view.TitleBar;
import com.garribex.view.UnScrollViewPager;

import java.util.ArrayList;

public class CouponZheActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private View fragment_1_container;
	private View fragment_2_container;
	private View fragment_3_container;
	private View fragment_4_container;
	private TitleBar pageHeader;
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private RadioButton rb4;

	private TabLayout toolbar_tab;
	private UnScrollViewPager mViewPager;
	/**
	 * The list order is the page order: index 0 is the first page shown.
	 */
	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

	private String TAG_1 = "1";
	private String TAG_2 = "2";
	private String TAG_3 = "3";
	private String TAG_4 = "4";
	private String type="1";
	private String statusCode="1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_couponzhe);

		initView();
		initActionBar();
		addFragments();
		mViewPager = (UnScrollViewPager) findViewById(R.id.pager);
		mViewPager.setUnScroll(false);
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		mViewPager.setAdapter(adapter);
		// The limit equals the page count (4), so every page stays alive while switching instead
		// of being rebuilt.
		mViewPager.setOffscreenPageLimit(fragmentList.size());
		mViewPager.setCurrentItem(0);
		// Selecting a tab moves the pager, and the listener below makes a swipe select the
		// matching tab.
		toolbar_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(
				mViewPager));
		mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
				toolbar_tab));
	}

	/**
	 * Page 0 to page 3 get statusCode "1", "5", "2" and "4" in that order, all with type "1".
	 */
	private void addFragments() {
		CouponFragment fragment1 = new CouponFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putString("type", "1");
		bundle1.putString("statusCode", "1");
		fragment1.setArguments(bundle1);
		fragmentList.add(fragment1);
		CouponFragment fragment2 = new CouponFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putString("type", "1");
		bundle2.putString("statusCode", "5");
		fragment2.setArguments(bundle2);
		fragmentList.add(fragment2);
		CouponFragment fragment3 = new CouponFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putString("type", "1");
		bundle3.putString("statusCode", "2");
		fragment3.setArguments(bundle3);
		fragmentList.add(fragment3);
		CouponFragment fragment4 = new CouponFragment();
		Bundle bundle4=new Bundle();
		bundle4.putString("type", "1");
		bundle4.putString("statusCode", "4");
		fragment4.setArguments(bundle4);
		fragmentList.add(fragment4);
	}

	void initView() {

		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		toolbar_tab = (TabLayout) findViewById(R.id.toolbar_tab);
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
