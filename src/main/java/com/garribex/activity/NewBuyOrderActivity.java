package com.garribex.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.garribex.Adapter.MyFragmentPagerAdapter;
import com.garribex.R;
import com.garribex.fragment.NewBuyOrderFragment;
import com.garribex.view.TitleBar;
import com.garribex.view.UnScrollViewPager;

import java.util.ArrayList;

/**
 * Tabbed new-buy order list. Every page is a NewBuyOrderFragment and differs only by its type.
 */
public class NewBuyOrderActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private TitleBar pageHeader;
    private UnScrollViewPager mViewPager;
    private TabLayout toolbar_tab;
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private RadioButton rbAll;
    private RadioButton rbWait;
    private RadioButton rbGet;
    private RadioButton rbCancle;
    private RadioButton rbSend;
    private int page;
    private UnScrollViewPager viewPager;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbuyorder);
        type = getIntent().getStringExtra("type");
        // Without a "page" extra the type ("0" all, "1" ongoing, "2" finished) picks the tab.
        page = getIntent().getIntExtra("page", type == null ? -1 : Integer.parseInt(type));

        initView();
        initActionBar();

        addFragments();
        mViewPager = (UnScrollViewPager) findViewById(R.id.pager);
        mViewPager.setUnScroll(false);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        // A limit of 5 covers all pages, so each fragment stays alive once it has been created.
        mViewPager.setOffscreenPageLimit(5);

        // page is expected to be a tab index from 0 to 2, matching the fragments added in
        // addFragments.
        if (page != -1) {
            mViewPager.setCurrentItem(page);
            toolbar_tab.getTabAt(page).select();
        } else {
            mViewPager.setCurrentItem(0);
        }
        mViewPager.setCurrentItem(page);

        // These two listeners keep the tabs and the pager in step in both directions.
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
     * Insertion order is tab order: types "0" (all), "1" (ongoing) and "2" (finished), so the
     * tab index equals the type.
     */
    private void addFragments() {
        NewBuyOrderFragment fragment = new NewBuyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        fragment.setArguments(bundle);
        fragmentList.add(fragment);

        NewBuyOrderFragment fragment1 = new NewBuyOrderFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "1");
        fragment1.setArguments(bundle1);
        fragmentList.add(fragment1);

        NewBuyOrderFragment fragment2 = new NewBuyOrderFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "2");
        fragment2.setArguments(bundle2);
        fragmentList.add(fragment2);
    }

    private void initView() {
        pageHeader = (TitleBar) findViewById(R.id.pageHeader);
        toolbar_tab = (TabLayout) findViewById(R.id.toolbar_tab);
    }

    @Override
    public void onClick(View v) {
    }

}
