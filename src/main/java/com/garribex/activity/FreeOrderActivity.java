/*
 * Shows five FreeOrderFragment pages in a ViewPager linked both ways to a TabLayout. Each page
 * gets its own "type" argument, "0", "1", "2", "3" and "7" in page order. An optional intent extra
 * "page" chooses the first page shown. initView runs before the tab lookup and listeners, and
 * addFragments before the adapter, which is given fragmentList.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.garribex.Adapter.MyFragmentPagerAdapter;
import com.garribex.R;
import com.garribex.fragment.FreeOrderFragment;
import com.garribex.view.TitleBar;
import com.garribex.view.UnScrollViewPager;

import java.util.ArrayList;

public class FreeOrderActivity extends BaseFragmentActivity implements View.OnClickListener{
	private  UnScrollViewPager viewPager;
	private int page;
	private TitleBar pageHeader;
	private RadioButton rbWait;
	private RadioButton rbGet;
	private RadioButton rbSend;
	private RadioButton rbAll;
	private RadioButton rbCancle;
	private TabLayout toolbar_tab;
	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	private UnScrollViewPager mViewPager;
	private String type;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freeorder);
		type=getIntent().getStringExtra("type");
		// Defaults to -1 when the caller passes no "page" extra.
		page = getIntent().getIntExtra("page",-1);
		initView();
		initActionBar();

		addFragments();
		mViewPager = (UnScrollViewPager) findViewById(R.id.pager);
		mViewPager.setUnScroll(false);
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		mViewPager.setAdapter(adapter);
		// With five pages kept offscreen, every page stays alive while switching.
		mViewPager.setOffscreenPageLimit(fragmentList.size());
		// When a page is given, both the pager and the tab are moved to it. getTabAt(page) must
		// return a tab, so page has to index a tab present in the layout's TabLayout.
		if(page!=-1){
			mViewPager.setCurrentItem(page);
			toolbar_tab.getTabAt(page).select();
		}else{
			mViewPager.setCurrentItem(0);
		}

		mViewPager.setCurrentItem(page);
		// Tab selection drives the pager, and the next listener lets page swipes drive the tab.
		toolbar_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(
				mViewPager));
		mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
				toolbar_tab));
	}

	private void initActionBar() {
		pageHeader.setBarBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backPressed();
			}
		});

	}

	/**
	 * Fragments are added in page order, index 0 to 4, each with a distinct type argument.
	 */
	private void addFragments() {
		FreeOrderFragment fragment1=new FreeOrderFragment();
		Bundle bundle1=new Bundle();
		bundle1.putString("type", "0");
		fragment1.setArguments(bundle1);
		fragmentList.add(fragment1);
		FreeOrderFragment fragment2=new FreeOrderFragment();
		Bundle bundle2=new Bundle();
		bundle2.putString("type", "1");
		fragment2.setArguments(bundle2);
		fragmentList.add(fragment2);
		FreeOrderFragment fragment3=new FreeOrderFragment();
		Bundle bundle3=new Bundle();
		bundle3.putString("type", "2");
		fragment3.setArguments(bundle3);
		fragmentList.add(fragment3);
		FreeOrderFragment fragment4=new FreeOrderFragment();
		Bundle bundle4=new Bundle();
		bundle4.putString("type", "3");
		fragment4.setArguments(bundle4);
		fragmentList.add(fragment4);
		FreeOrderFragment fragment5=new FreeOrderFragment();
		Bundle bundle5=new Bundle();
		bundle5.putString("type", "7");
		fragment5.setArguments(bundle5);
		fragmentList.add(fragment5);
	}

	private void initView() {
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		toolbar_tab = (TabLayout) findViewById(R.id.toolbar_tab);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		default:
			break;
		}
	}
	
}
