/*
 * Shows a paged grid of products for one of four tabs, below a rotating banner, inside a scroll
 * view. After the view is built, a delayed runnable fetches the banners and the first product
 * page. Later pages load when the grid or scroll view reaches its bottom, or when the grid footer
 * is clicked. loadMoreData advances pageNo, clears isLoadFinished and sends the request, and the
 * reply sets isLoadFinished again, appends the rows and decides whether the footer stays. Tab
 * clicks reset pageNo and the list, and keep the two rows of tab buttons checked in step.
 */
package com.garribex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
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
import com.garribex.Adapter.ProductGridViewAdapter;
import com.garribex.JsonParser.ProductParser;
import com.garribex.R;
import com.garribex.activity.AboutUsActivity;
import com.garribex.activity.NewBuyDetailActivity;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.banner.SimpleImageBanner;
import com.garribex.model.entity.BannerInfo;
import com.garribex.model.entity.BannerInfoBean;
import com.garribex.model.entity.ProductInfo;
import com.garribex.view.FooterView;
import com.garribex.view.ImageCycleView;
import com.garribex.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as the click listener for both rows of tab buttons and for the grid's footer views, so all
 * of those clicks arrive in onClick.
 */
public class NewBuyFragment extends Fragment implements View.OnClickListener {

    private MyApplication application;
    /**
     * list is the grid's data: products, plus a trailing null placeholder while more pages may
     * follow. currentlist holds only the last page parsed.
     */
    private List<ProductInfo> list,currentlist;

    /**
     * False while a product request is in flight. Both scroll triggers check it so the same page
     * is not requested twice.
     */
    private boolean isLoadFinished = false;
    /**
     * Page last requested. loadMoreData increments it before sending, so a fresh tab asks for
     * pageNum 1; onError decrements it so a retry asks for the same page.
     */
    private int pageNo = 0;
    private Handler loadHandler = new Handler();

    /**
     * Scroll position saved by loadMoreData and restored by onError.
     */
    int scrollY = 0;
    int scrollX = 0;
    private List<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
    /**
     * Current tab code, "1" to "4", sent as the type parameter of the product request.
     */
    private String type = "1";

    private Handler mHandler = new Handler();
    /**
     * True from onCreateView until LOAD_DATA runs; setUserVisibleHint reposts the load only while
     * it is true.
     */
    private boolean isLoadPending = false;
    /**
     * Clears the pending flag before loading, so a later visibility change does not post the
     * initial load a second time.
     */
    private Runnable LOAD_DATA = new Runnable() {

        @Override
        public void run() {
            isLoadPending = false;
            sendBannerList();
            loadMoreData();
        }
    };
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built here rather than in onCreateView, starting with its footer
        // disabled.
        application = MyApplication.getInstance();
        list = new ArrayList<ProductInfo>();
        gvAdapter = new ProductGridViewAdapter(getActivity(), false);
        gvAdapter.setList(list);
        gvAdapter.setFootreViewEnable(false);
        gvAdapter.setOnFooterViewClickListener(this);
    }

    private SimpleImageBanner banner;
    private FlycoPageIndicaor indicator;
    private MyGridView gv;
    private ProductGridViewAdapter gvAdapter;
    private RelativeLayout pbStory;
    private ImageCycleView mAdView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params come from the fragment's container.
        View view = inflater.inflate(R.layout.fragment_newbuy, null);
        gv = (MyGridView) view.findViewById(R.id.gv);
        pbStory = (RelativeLayout) view.findViewById(R.id.pbStory);
        banner = (SimpleImageBanner) view.findViewById(R.id.banner);
        indicator = (FlycoPageIndicaor) view.findViewById(R.id.indicator);

        // A null item opens nothing; list can hold a null placeholder after a full page. Otherwise
        // the detail screen gets the goods id as a string and the sell id.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ProductInfo bean = (ProductInfo) parent.getAdapter()
                        .getItem(position);
                if (bean != null) {
                    Intent i = new Intent(getActivity(),
                            NewBuyDetailActivity.class);
                    i.putExtra("goodsId", "" + bean.getGoodsId());
                    i.putExtra("goodsSellId", bean.getGoodsSellId());
                    startActivity(i);

                }
            }
        });
        gv.setAdapter(gvAdapter);
        gv.setIsScroll(false);
        gv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Grid-level trigger. It loads the next page only when scrolling has stopped with
                // the last row visible, no load is running and the footer is not already LOADING.
                if (scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1
                        && isLoadFinished
                        && gvAdapter.getFooterView() != null
                        && gvAdapter.getFooterView().getStatus() != FooterView.LOADING) {
                    loadMoreData();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
        viewHotStory1 = view.findViewById(R.id.view_hotstory1);
        viewHotStory2 = view.findViewById(R.id.view_hotstory2);

        rb1 = (RadioButton) viewHotStory1.findViewById(R.id.rb1);
        rb2 = (RadioButton) viewHotStory1.findViewById(R.id.rb2);
        rb3 = (RadioButton) viewHotStory1.findViewById(R.id.rb3);
        rb4 = (RadioButton) viewHotStory1.findViewById(R.id.rb4);
        rb1.setOnClickListener(this);
        rb2.setOnClickListener(this);
        rb3.setOnClickListener(this);
        rb4.setOnClickListener(this);

        rb11 = (RadioButton) viewHotStory2.findViewById(R.id.rb1);
        rb22 = (RadioButton) viewHotStory2.findViewById(R.id.rb2);
        rb33 = (RadioButton) viewHotStory2.findViewById(R.id.rb3);
        rb44 = (RadioButton) viewHotStory2.findViewById(R.id.rb4);
        rb11.setOnClickListener(this);
        rb22.setOnClickListener(this);
        rb33.setOnClickListener(this);
        rb44.setOnClickListener(this);

        scrollview = (ScrollViewExtend) view.findViewById(R.id.scrollview);

        // Removes itself on the first layout pass and does nothing else. Below API 16 the older
        // method name is used.
        viewHotStory1.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < 16) {
                            viewHotStory1.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        } else {
                            viewHotStory1.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }

                    }
                });

        // Shows the second row of tab buttons once the scroll passes the search bar plus 14 px,
        // and hides it above that. Example: a 120 px search bar shows it from scrollY 134.
        scrollview.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {

                    @Override
                    public void onScrollChanged() {
                        int y = scrollview.getScrollY();
                        int height = searchLayout.getHeight();
                        if (y >= height + 14) {
                            viewHotStory2.setVisibility(View.VISIBLE);
                        } else {
                            viewHotStory2.setVisibility(View.GONE);
                        }
                    }
                });

        // On a move, checks whether the scroll view is scrolled and the bottom of its content is
        // within the visible window. Example: content 2000 px, view 800 px, scrollY 1200 gives
        // 2000 <= 2000, so it fires. Loading also needs the footer enabled (the last page was
        // full) and no load running. Returning false lets the scroll view still handle the touch.
        scrollview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // 判断是否滚动到了底部
                        if (v.getScrollY() > 0
                                && scrollview.getChildAt(0).getMeasuredHeight() <= v
                                .getHeight()
                                + v.getScrollY()) {

                            if (isLoadFinished
                                    && gvAdapter.getFooterView() != null
                                    && gvAdapter.isFooterViewEnable()
                                    && gvAdapter.getFooterView().getStatus() != FooterView.LOADING) {
                                loadMoreData();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        scrollview.smoothScrollTo(0, 0);

        // The first load waits 500 ms on loadHandler; setUserVisibleHint can cancel it or post it
        // again.
        isLoadPending = true;
        loadHandler.postDelayed(LOAD_DATA, 500);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Drops a pending initial load when the fragment becomes hidden, and posts it again when
        // the fragment shows.
        if(!isVisibleToUser){
            loadHandler.removeCallbacks(LOAD_DATA);
        }else if(isLoadPending){
            loadHandler.removeCallbacks(LOAD_DATA);
            loadHandler.postDelayed(LOAD_DATA, 500);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Requests banners of type 3 and stamps type 3 on each returned entry. A non-empty list is set
     * on the banner, which starts scrolling, and the indicator is bound to the banner's pager with
     * the entry count. A null or empty list leaves the banner as it was; a result other than
     * "success" shows the server's msg.
     */
    private void sendBannerList() {
        RequestParams params = new RequestParams(
                Constants.WEBSITE2 + "/bannerApp/loadBanner");
        params.addQueryStringParameter("type", "3");
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getActivity(), ex.toString(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                Log.e("banner", result);
                Gson gson = new Gson();
                BannerInfoBean bannerInfoBean = gson.fromJson(result, BannerInfoBean.class);
                if ("success".equals(bannerInfoBean.getResult())) {
                    bannerInfos = bannerInfoBean.getList();
                    for (int i = 0; bannerInfos != null && i < bannerInfos.size(); i++) {
                        bannerInfos.get(i).setType(3);
                    }
                    if (bannerInfos != null && bannerInfos.size() > 0) {
                        banner.setSource(bannerInfos).startScroll();
                        indicator.setIsSnap(true)
                                .setSelectAnimClass(ZoomInEnter.class)
                                .setViewPager(banner.getViewPager(), bannerInfos.size());
                    }
                } else {
                    Toast.makeText(getActivity(), bannerInfoBean.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Requests page pageNo, sized 10, for the current type. The callbacks run after loadMoreData
     * has set LOADING on the footer.
     */
    private void sendProductNewList() {
        RequestParams params = new RequestParams(
                Constants.WEBSITE2 + "/newGoodApp/loadNewGoods");
        params.addQueryStringParameter("pageSize", "10");
        params.addQueryStringParameter("pageNum", "" + pageNo);
        params.addQueryStringParameter("type", type);
        // A reply for a tab the user has since left is dropped, as that tab's list was cleared.
        final String sentType = type;
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!sentType.equals(type)) return;
                // The first reply for a tab replaces the loading overlay shown by the tab click
                // with the grid.
                if (pbStory.getVisibility() == View.VISIBLE) {
                    pbStory.setVisibility(View.GONE);
                    gv.setVisibility(View.VISIBLE);
                }
                // Undoes loadMoreData's increment so the next attempt asks for the same page.
                // Re-arms the scroll triggers, shows the bad-network footer and returns to the
                // scroll position saved before the request.
                pageNo--;
                isLoadFinished = true;
                gvAdapter.setFooterViewStatus(FooterView.BADNETWORK);

                scrollview.smoothScrollTo(scrollX, scrollY);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                if (!sentType.equals(type)) return;
                if (pbStory.getVisibility() == View.VISIBLE) {
                    pbStory.setVisibility(View.GONE);
                    gv.setVisibility(View.VISIBLE);
                }
                currentlist = ProductParser.resolveBeanList(result);
                isLoadFinished = true;
                // When the footer was enabled, the previous full page ended with the null
                // placeholder. It is removed before appending, so the placeholder only ever sits
                // at the end.
                if (gvAdapter.isFooterViewEnable() && list.size()>0) {
                    list.remove(list.get(list.size() - 1));
                }
                // Fewer than 10 rows is taken as the last page. Example: 7 rows are appended with
                // no placeholder, and the footer is disabled and hidden, which stops the touch
                // trigger from loading more.
                if(currentlist.size()<10){
                    list.addAll(currentlist);
                    gvAdapter.setFootreViewEnable(false);
                    gvAdapter.setFooterViewStatus(FooterView.HIDE);
                    gvAdapter.notifyDataSetChanged();
                }else {
                    // A full page of 10 gets the null placeholder after it and an enabled footer,
                    // so the next page can be requested.
                    list.addAll(currentlist);
                    list.add(null);
                    gvAdapter.setFootreViewEnable(true);
                    gvAdapter.notifyDataSetChanged();
                }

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

    private RadioButton rb1, rb2, rb3, rb4; // 底标的radiobutton
    private RadioButton rb11, rb22, rb33, rb44; // 图片底下的radiobutton
    View viewHotStory1;// 底标这个组件的父亲模块
    View viewHotStory2;// 图片下面这个组件的父亲模块
    LinearLayout searchLayout;
    ScrollViewExtend scrollview;

    /**
     * Each tab button shows the loading overlay and checks the matching button in both rows. It
     * sets type and the adapter status, then resets pageNo to 0 and clears list before loading, so
     * the new tab starts at page 1 with no rows from the old one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb1:
                // 点击底标的radiobutton以后，顶上被挡住的radiobutton才有反应
                if (pbStory.getVisibility() == View.GONE) {
                    pbStory.setVisibility(View.VISIBLE);
                    gv.setVisibility(View.GONE);
                }
                rb1.setChecked(true);

                rb11.setChecked(true);
                type = "1";
                gvAdapter.setStatus(1);
                pageNo = 0;
                list.clear();
                loadMoreData();

                break;
            case R.id.rb2:
                // 点击底标的radiobutton以后，顶上被挡住的radiobutton才有反应
                if (pbStory.getVisibility() == View.GONE) {
                    pbStory.setVisibility(View.VISIBLE);
                    gv.setVisibility(View.GONE);
                }
                rb2.setChecked(true);

                rb22.setChecked(true);
                type = "2";
                gvAdapter.setStatus(2);
                pageNo = 0;
                list.clear();
                loadMoreData();

                break;
            case R.id.rb3:
                // 点击底标的radiobutton以后，顶上被挡住的radiobutton才有反应
                if (pbStory.getVisibility() == View.GONE) {
                    pbStory.setVisibility(View.VISIBLE);
                    gv.setVisibility(View.GONE);
                }
                rb3.setChecked(true);

                rb33.setChecked(true);
                type = "3";
                gvAdapter.setStatus(3);
                pageNo = 0;
                list.clear();
                loadMoreData();

                break;
            case R.id.rb4:
                // 点击底标的radiobutton以后，顶上被挡住的radiobutton才有反应
                if (pbStory.getVisibility() == View.GONE) {
                    pbStory.setVisibility(View.VISIBLE);
                    gv.setVisibility(View.GONE);
                }
                rb4.setChecked(true);

                rb44.setChecked(true);
                type = "4";
                gvAdapter.setStatus(4);
                pageNo = 0;
                list.clear();
                loadMoreData();

                break;
            // A click on the footer layout loads only when the footer shows MORE. A click on the
            // footer text, or on any other id, loads unconditionally.
            case R.id.foot_view_layout:

                if (gvAdapter != null
                        && gvAdapter.getFooterView().getStatus() == FooterView.MORE) {
                    loadMoreData();
                }
                break;
            case R.id.footview_text:
                loadMoreData();
                break;

            default:
                loadMoreData();
                break;
        }
    }

    /**
     * Saves the scroll position for onError, then advances the page and clears isLoadFinished
     * before sending. The footer is set to LOADING after sending, so both scroll triggers ignore
     * further movement until the reply arrives.
     */
    private void loadMoreData() {
        scrollX = scrollview.getScrollX();
        scrollY = scrollview.getScrollY();
        pageNo++;
        isLoadFinished = false;
        sendProductNewList();
        if (gvAdapter != null) {
            gvAdapter.setFooterViewStatus(FooterView.LOADING);
        }
    }

    private ArrayList<String> imageUrlList = new ArrayList<>();
    private ArrayList<String> linkUrlArray = new ArrayList<>();
    // 轮播banner的点击事件
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        // Opens AboutUsActivity with type 0 and the clicked banner's linkSrc.
        @Override
        public void onImageClick(BannerInfo info, int position, View imageView) {
            Intent i = new Intent(getActivity(),
                    AboutUsActivity.class);
            i.putExtra("type", 0);
            i.putExtra("linkSrc", info.getLinkSrc());
            startActivity(i);
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);// 使用ImageLoader加载图片
        }
    };

}
