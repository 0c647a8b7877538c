/*
 * Builds the free-goods screen: a banner carousel above three tabs, each a FreePageFragment for
 * status 0, 1 or 3, in a pager linked both ways to a TabLayout. The banner is fetched 500 ms after
 * the view is created. setUserVisibleHint cancels that pending load while the page is hidden and
 * posts it again when the page shows, with isLoadPending stopping it from repeating once it has
 * run. The banner callbacks return early once the fragment has no activity. The class also holds
 * paging code for a grid of free goods, which keeps a null placeholder row as the footer slot.
 */
package com.garribex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flyco.pageindicator.anim.select.ZoomInEnter;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.google.gson.Gson;
import com.library.utils.LogUtils;
import com.library.view.ScrollViewExtend;
import com.garribex.Adapter.MyFragmentPagerAdapter;
import com.garribex.Adapter.ProductListViewAdapter;
import com.garribex.R;
import com.garribex.activity.AboutUsActivity;
import com.garribex.activity.FreeDetailActivity;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.banner.SimpleImageBanner;
import com.garribex.model.entity.BannerInfo;
import com.garribex.model.entity.BannerInfoBean;
import com.garribex.model.entity.ProductInfo;
import com.garribex.model.entity.ProductInfoFreeBean;
import com.garribex.view.FooterView;
import com.garribex.view.ImageCycleView;
import com.garribex.view.MyGridView;
import com.garribex.view.UnScrollViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FreeFragment extends Fragment implements AdapterView.OnItemClickListener{
    private MyApplication application;
    private ImageCycleView mAdView;
    private SimpleImageBanner banner;
    private FlycoPageIndicaor indicator;
    private MyGridView gv;
    private RelativeLayout pbStory;
    private List<ProductInfo> list;
    private List<ProductInfo> currentlist;
    private ProductListViewAdapter gvAdapter;

    private UnScrollViewPager mViewPager;
    /**
     * Set to false when a page request starts and to true when its response is handled.
     */
    private boolean isLoadFinished = false;
    private TabLayout toolbar_tab;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    ScrollViewExtend scrollview;
    View viewHotStory1;
    View viewHotStory2;
    RadioButton rbAll1,rbDoing1,rbStop1;
    RadioButton rbAll2,rbDoing2,rbStop2;
    LinearLayout searchLayout;
    /**
     * One-based page number for the goods grid. It is moved back after a failed page so that the
     * same page is requested again.
     */
    private int pageNo = 1;
    private int statusCode = 0;
    /**
     * Scroll position saved before a page request and restored after it, so the grid refresh does
     * not jump the view.
     */
    int scrollY = 0;
    int scrollX = 0;
    private List<BannerInfo> bannerInfos=new ArrayList<BannerInfo>();
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free, null);
        banner = (SimpleImageBanner) view.findViewById(R.id.banner);
        indicator = (FlycoPageIndicaor) view.findViewById(R.id.indicator);
        // The fragment list is rebuilt before the adapter below is created from it.
        addFragments();
        toolbar_tab = (TabLayout) view.findViewById(R.id.toolbar_tab);
        mViewPager = (UnScrollViewPager) view.findViewById(R.id.pager);
        mViewPager.setUnScroll(false);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        // Three tabs and a limit of 3 keep every tab's page in memory once it is created.
        mViewPager.setOffscreenPageLimit(3); //设置viewpager保留界面不重新加载的页面数量
        mViewPager.setCurrentItem(0);
        // Two listeners keep the tabs and the pager in step in both directions: a tab tap moves
        // the pager, and a swipe selects the tab.
        toolbar_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
        // The banner load is delayed 500 ms. setUserVisibleHint(false) cancels it if the fragment
        // is hidden within that window, and setUserVisibleHint(true) posts it again.
        isLoadPending = true;
        loadHandler.postDelayed(LOAD_DATA,500);
        return view;
    }

    /**
     * Posts to the main thread of the thread that created the fragment, so LOAD_DATA runs on the
     * UI thread.
     */
    private Handler loadHandler = new Handler();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A banner load not yet run when the page is hidden waits until the page shows again.
        if (!isVisibleToUser) {
            loadHandler.removeCallbacks(LOAD_DATA);
        } else if (isLoadPending) {
            // The callback is removed before posting again, so repeated visible hints never queue
            // two banner loads.
            loadHandler.removeCallbacks(LOAD_DATA);
            loadHandler.postDelayed(LOAD_DATA,500);
        }
    }

    /**
     * Tab order follows insertion order: statusCode 0, then 1, then 3. A re-created view starts
     * the list again, so the pager keeps three pages.
     */
    private void addFragments(){
        fragmentList.clear();
        FreePageFragment fragment = new FreePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("statusCode", 0);
        fragment.setArguments(bundle);
        fragmentList.add(fragment);
        FreePageFragment fragment1 = new FreePageFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("statusCode", 1);
        fragment1.setArguments(bundle1);
        fragmentList.add(fragment1);
        FreePageFragment fragment2 = new FreePageFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("statusCode", 3);
        fragment2.setArguments(bundle2);
        fragmentList.add(fragment2);
    }

    private Handler mHandler = new Handler();
    /**
     * Starts false, so a visible hint that arrives before onCreateView posts nothing.
     */
    private boolean isLoadPending = false;

    private Runnable LOAD_DATA=new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before the request, so later visibility changes do not load the
            // banner again.
            isLoadPending = false;
            loadBanner();
        }
    };

    private void loadBanner(){
        RequestParams params = new RequestParams(Constants.WEBSITE2+"/bannerApp/loadBanner");
        // Requests banner type "2", and every returned banner is then tagged with type 2.
        params.addQueryStringParameter("type","2");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A page already left has no screen to draw on or to show a message over.
                if (getActivity() == null) return;
                Log.e("banner",result);
                Gson gson = new Gson();
                BannerInfoBean bannerInfoBean = gson.fromJson(result,BannerInfoBean.class);
                if("success".equals(bannerInfoBean.getResult())){
                    bannerInfos=bannerInfoBean.getList();
                    for(int i=0;bannerInfos != null && i<bannerInfos.size();i++){
                        bannerInfos.get(i).setType(2);
                    }
                    // An empty or missing list leaves the banner and the indicator untouched.
                    if (bannerInfos != null && bannerInfos.size() > 0) {
                        banner.setSource(bannerInfos).startScroll();
                        // The indicator is linked to the banner's pager with the banner count, so
                        // its dots match the slides.
                        indicator.setIsSnap(true)
                                .setSelectAnimClass(ZoomInEnter.class)
                                .setViewPager(banner.getViewPager(), bannerInfos.size());
                    }

                }else {
                    // A result other than "success" shows the server message.
                    Toast.makeText(getActivity(),bannerInfoBean.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),ex.toString(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Uses the application context, because no activity is checked in this callback.
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Asks for page pageNo of 10 free goods with the current statusCode, then appends the result
     * to list for the grid adapter.
     */
    private void sendProductFreeList() {
        RequestParams params = new RequestParams(Constants.WEBSITE2 + "/freeApp/loadFreeGoodsPage");
        params.addQueryStringParameter("pageSize", "10");
        params.addQueryStringParameter("pageNum", "" + pageNo);
        params.addQueryStringParameter("statusCode", "" + statusCode);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("response", result);
                Gson gson = new Gson();
                ProductInfoFreeBean productInfoFreeBean = gson.fromJson(result, ProductInfoFreeBean.class);
                if (pbStory.getVisibility() == View.VISIBLE) {
                    pbStory.setVisibility(View.GONE);
                    gv.setVisibility(View.VISIBLE);
                }
                if (productInfoFreeBean.getResult().equals("success")) {
                    currentlist = productInfoFreeBean.getPage().getResultList();
                    isLoadFinished = true;
                    if (currentlist != null) {
                        // When the footer is on, the last entry is the null placeholder, and it is
                        // removed before new rows go in. For example, 10 rows plus the placeholder
                        // make 11; removing it leaves 10, and a page of 4 then gives 14 with the
                        // footer hidden.
                        if (gvAdapter.isFooterViewEnable() && list.size() > 0) {
                            list.remove(list.get(list.size() - 1));
                        }
                        // Fewer than 10 rows means the last page, so the footer is turned off and
                        // hidden.
                        if (currentlist.size() < 10) {
                            list.addAll(currentlist);
                            gvAdapter.setFootreViewEnable(false);
                            gvAdapter.setFooterViewStatus(FooterView.HIDE);
                            gvAdapter.notifyDataSetChanged();

                        } else {
                            list.addAll(currentlist);
                            // A full page adds a null row that holds the footer slot at the end of
                            // the list.
                            list.add(null);
                            gvAdapter.setFootreViewEnable(true);
                            gvAdapter.notifyDataSetChanged();
                        }

                    }
                    // Restores the position saved in loadMoreData after the adapter has been
                    // refreshed.
                    scrollview.smoothScrollTo(scrollX, scrollY);

                } else {
                    Log.e("msg",productInfoFreeBean.getMsg());
                    // Undoes the increment from loadMoreData so the failed page is asked for
                    // again, and the footer shows the bad-network state.
                    pageNo--;
                    isLoadFinished = true;
                    gvAdapter.setFooterViewStatus(FooterView.BADNETWORK);
                    scrollview.smoothScrollTo(scrollX, scrollY);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("response",ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("...onDestroy");
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A banner tap opens AboutUsActivity with type 0 and the banner's link; images are drawn
     * through the ImageLoader singleton.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        public void onImageClick(BannerInfo info, int position, View imageView) {
            Intent i = new Intent(getActivity(), AboutUsActivity.class);
            i.putExtra("type", 0);
            i.putExtra("linkSrc", info.getLinkSrc());
            startActivity(i);

        }

        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);// 此处本人使用了ImageLoader对图片进行加装！
        }

    };

    private ArrayList<String> imageUrlList = new ArrayList<String>();
    private ArrayList<String> linkUrlArray = new ArrayList<String>();


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        ProductInfo bean = (ProductInfo) parent.getAdapter().getItem(position);
        // Null rows, such as the footer placeholder, open nothing; any other row opens
        // FreeDetailActivity with its goodsId.
        if (bean != null) {
            Intent i = new Intent(getActivity(), FreeDetailActivity.class);
            i.putExtra("goodsId", bean.getGoodsId());
            startActivity(i);
        }
    }

    private void loadMoreData() {
        // The scroll offsets are saved before the request, so the success or failure handler can
        // scroll back to them.
        scrollX = scrollview.getScrollX();
        scrollY = scrollview.getScrollY();
        pageNo++;
        isLoadFinished = false;
        sendProductFreeList();
        // The footer shows the loading state while the request runs; the null check allows a call
        // before the adapter exists.
        if (gvAdapter != null)
            gvAdapter.setFooterViewStatus(FooterView.LOADING);
    }

}
