package com.garribex.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;

import com.garribex.Adapter.MyFragmentPagerAdapter;
import com.garribex.R;
import com.garribex.fragment.UserAttentBrandFragment;
import com.garribex.fragment.UserAttentGoodsFragment;
import com.garribex.view.TitleBar;
import com.garribex.view.UnScrollViewPager;

import java.util.ArrayList;

/**个人中心，我喜欢介绍*/
public class UserAttentActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TitleBar pageHeader;// 标题
	private String TAG_GOODS = "goods"; // 商品
	private String TAG_BRAND = "brand"; // 品牌
	private RadioButton rbGoods, rbBrand; // 商品，品牌
	private String type = "0";
	private int page;// 初始显示的页面，-1 表示默认
	private FragmentManager manager;
	private UnScrollViewPager mViewPager; 
	private View fragment_goods_container,fragment_brand_container;
	private ArrayList<Fragment> fragmentList=new ArrayList<Fragment>();
	private TabLayout toolbar_tab;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userattent);
		manager = getSupportFragmentManager();
		type = getIntent().getStringExtra("type");
		page = getIntent().getIntExtra("page", -1);
		initView();
		initActionBar();
		addFragments();
		mViewPager=(UnScrollViewPager) findViewById(R.id.pager);
		mViewPager.setUnScroll(false);
		mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList));
		mViewPager.setOffscreenPageLimit(2);
		if(page !=-1){
			mViewPager.setCurrentItem(page);
			toolbar_tab.getTabAt(page).select();
		}else{
			mViewPager.setCurrentItem(0);
		}
		toolbar_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
		mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
	}
	
	private void addFragments() {
		UserAttentGoodsFragment fragment=new UserAttentGoodsFragment();
		UserAttentBrandFragment userAttentBrandFragment=new UserAttentBrandFragment();
		fragmentList.add(fragment);
		fragmentList.add(userAttentBrandFragment);
	}

	void initView() {
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		toolbar_tab=(TabLayout) findViewById(R.id.toolbar_tab);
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
		v.getId();
	}
}
