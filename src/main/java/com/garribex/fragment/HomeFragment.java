/*
 * Builds the home tab: it inflates the layout, wires taps to other screens, and about half a
 * second after the view is created fires five independent GET requests: two banner sets, the free
 * list, the new-arrival grid and the brand grid. onCreate builds the three adapters once over
 * lists the fragment owns. onCreateView clears those lists and binds the adapters to freshly found
 * grids, so each network callback only appends to its list and notifies its adapter. LOAD_DATA,
 * isLoadPending and setUserVisibleHint hold that first load back until the page is visible. The
 * host activity must implement IndexListener, checked in onAttach, because two "see more" links
 * switch tabs through it.
 */
package com.garribex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.pageindicator.anim.select.ZoomInEnter;
import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.google.gson.Gson;
import com.library.pagelistview.PullToRefreshBase;
import com.garribex.Adapter.ProductGridViewAdapter;
import com.garribex.Adapter.ProductHomeClassListViewAdapter;
import com.garribex.Adapter.ProductListViewAdapter;
import com.garribex.JsonParser.ProductClassParser;
import com.garribex.R;
import com.garribex.activity.AboutUsActivity;
import com.garribex.activity.BrandActivity;
import com.garribex.activity.BrandClassifyActivity;
import com.garribex.activity.ClassifyActivity;
import com.garribex.activity.FreeDetailActivity;
import com.garribex.activity.LoginActivity;
import com.garribex.activity.NewBuyDetailActivity;
import com.garribex.activity.ProductSearchActivity;
import com.garribex.activity.ShareActivity;
import com.garribex.activity.UserAttentActivity;
import com.garribex.activity.WebActivity;
import com.garribex.application.Constants;
import com.garribex.banner.SimpleImageBanner;
import com.garribex.model.entity.BannerInfo;
import com.garribex.model.entity.BannerInfoBean;
import com.garribex.model.entity.Classify;
import com.garribex.model.entity.ProductInfo;
import com.garribex.model.entity.ProductInfoBean;
import com.garribex.utils.SharePreUtil;
import com.garribex.view.FooterView;
import com.garribex.view.ImageCycleView;
import com.garribex.view.MyGridView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

    private ImageCycleView mAdView;
    /**
     * Host activity cast in onAttach; receives tab index 1 from the free link and 2 from the hot
     * link.
     */
    private IndexListener mListener;
    private MyGridView gvFree;
    /**
     * Rows behind freeAdapter; after a load of ten or more items it ends with a null entry that
     * stands for the footer row.
     */
    private List<ProductInfo> list;
    private ProductListViewAdapter freeAdapter;
    private RelativeLayout pbFree;
    /**
     * Rows behind newBuyAdapter; only appended to on success and emptied again in onCreateView.
     */
    private List<ProductInfo> listNewBuy;
    private ProductGridViewAdapter newBuyAdapter;
    private MyGridView gvNewBuy;
    private LinearLayout llClass, llAttent, llNew, llShare, llQuestion, llAboutUs;
    private RelativeLayout pbClass, pbNewBuy;
    private MyGridView gvClass;
    private ProductHomeClassListViewAdapter gvClassAdapter;
    private TextView seeFree, seeHot, seeBrand;
    /**
     * Rows behind gvClassAdapter; follows the same trailing-null footer convention as list.
     */
    private List<Classify> classList;
    private SimpleImageBanner banner;// 首页Banner
    private FlycoPageIndicaor indicator;
    private ArrayList<String> resList;
    /**
     * Filled from the first and second entries of the type 9 banner set, and made visible only
     * when showAD has an entry for them.
     */
    private ImageView ivAD1, ivAD2;
    /**
     * Replaced as a whole by each type 1 banner response, so the banner always shows the latest
     * list rather than an accumulation.
     */
    private List<BannerInfo> bannerInfos = new ArrayList<>();
    private LinearLayout llNotice;
    private ImageView ivNotice1, ivNotice2, ivNotice3;

    /**
     * The adapters are created once per fragment instance and keep the same list objects for their
     * lifetime, so later code must change these lists in place rather than assign new ones, or the
     * adapters would stop seeing the rows.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //免费
        list = new ArrayList<>();
        freeAdapter = new ProductListViewAdapter(
                getActivity());
        freeAdapter.setList(list);
        freeAdapter.setFootreViewEnable(false);

        //新品汇
        listNewBuy = new ArrayList<>();
        newBuyAdapter = new ProductGridViewAdapter(getActivity(), false);
        newBuyAdapter.setList(listNewBuy);
        newBuyAdapter.setFootreViewEnable(false);

        //分类
        classList = new ArrayList<>();
        gvClassAdapter = new ProductHomeClassListViewAdapter(getActivity());
        gvClassAdapter.setList(classList);
        gvClassAdapter.setFootreViewEnable(false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * initView must run before the listener setup below, because gvFree, gvClass and llClass are
     * only assigned there; the other views are looked up inline.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent the root's layout attributes are not resolved against container, and
        // the view is not attached here; the framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, null);
        // A re-created view loads everything again, so the rows kept from before are dropped.
        list.clear();
        listNewBuy.clear();
        classList.clear();
        initView(view);
        llClass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ClassifyActivity.class));
            }
        });
        llAttent = (LinearLayout) view.findViewById(R.id.llAttent);
        llAttent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored login state the tap goes to LoginActivity; a logged-in user
                // goes to UserAttentActivity with "type" sent as the String "0".
                if (!SharePreUtil.getInstance(getActivity())
                        .getLoginState()) {
                    Intent i = new Intent(getActivity(),
                            LoginActivity.class);
                    startActivity(i);
                } else {
                    Intent intentAttent = new Intent(getActivity(),
                            UserAttentActivity.class);
                    intentAttent.putExtra("type", "0");
                    startActivity(intentAttent);
                }
            }
        });
        llNew = (LinearLayout) view.findViewById(R.id.llNew);
        llNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ProductSearchActivity.class);
                startActivity(i);
            }
        });
        llShare = (LinearLayout) view.findViewById(R.id.llShare);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ShareActivity.class);
                // Here "type" is sent as the int 2, while the followed-items row sends a String,
                // so each receiving screen must read the matching type.
                i.putExtra("type", 2);
                startActivity(i);
            }
        });
        llQuestion = (LinearLayout) view.findViewById(R.id.llQuestion);
        llQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help and about rows both open WebActivity and differ only in the title and
                // linkSrc extras.
                Intent i = new Intent(getActivity(), WebActivity.class);
                i.putExtra("title", "常见问题");
                String linkSrc = "http://m.shop.example/page/helper.html?hidetitle=1";
                i.putExtra("linkSrc", linkSrc);
                startActivity(i);
            }
        });
        llAboutUs = (LinearLayout) view.findViewById(R.id.llAboutUs);
        llAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebActivity.class);
                i.putExtra("title", "关于我们");
                String linkSrc = "http://m.shop.example/page/about.html";
                i.putExtra("linkSrc", linkSrc);
                startActivity(i);
            }
        });

        gvNewBuy = (MyGridView) view.findViewById(R.id.gv);
        pbNewBuy = (RelativeLayout) view.findViewById(R.id.pbNewBuy);
        gvFree.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the adapter so the tapped position maps to its row; a
                // null row, which is the footer placeholder, does nothing.
                ProductInfo bean = (ProductInfo) parent.getAdapter().getItem(position);
                if (bean != null) {
                    Intent i = new Intent(getActivity(), FreeDetailActivity.class);
                    i.putExtra("goodsId", bean.getGoodsId());
                    startActivity(i);
                }

            }
        });
        gvFree.setAdapter(freeAdapter);
        gvFree.setIsScroll(false);


        banner = (SimpleImageBanner) view.findViewById(R.id.banner);
        indicator = (FlycoPageIndicaor) view.findViewById(R.id.indicator);

        gvNewBuy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductInfo bean = (ProductInfo) parent.getAdapter().getItem(position);
                if (bean != null) {
                    Intent i = new Intent(getActivity(), NewBuyDetailActivity.class);
                    // goodsId is turned into a String by concatenation here, whereas the free list
                    // passes getGoodsId() unchanged.
                    i.putExtra("goodsId", "" + bean.getGoodsId());
                    startActivity(i);
                }

            }
        });
        gvNewBuy.setAdapter(newBuyAdapter);
        gvNewBuy.setIsScroll(false);
        //新品推荐结束

        //品牌区域开始


        gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped brand opens BrandActivity with its brandId; the null footer row is
                // skipped the same way as in the free list.
                Classify bean = (Classify) parent.getAdapter().getItem(position);
                if (bean != null) {
                    Intent i = new Intent(getActivity(), BrandActivity.class);
                    i.putExtra("brandId", bean.getBrandId());
                    startActivity(i);
                }

            }
        });
        gvClass.setAdapter(gvClassAdapter);
        gvClass.setIsScroll(false);


        // Marks the first load as pending before posting it; LOAD_DATA clears the flag when it
        // runs, which is how setUserVisibleHint tells whether it still has to be posted.
        isLoadPending = true;
        loadHandler.postDelayed(LOAD_DATA, 500);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A first load not yet run when the page is hidden waits until the page shows again.
        if (!isVisibleToUser) {
            loadHandler.removeCallbacks(LOAD_DATA);
        } else if (isLoadPending) {
            loadHandler.removeCallbacks(LOAD_DATA);
            loadHandler.postDelayed(LOAD_DATA, 500);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * LOAD_DATA runs on that thread.
     */
    private Handler loadHandler = new Handler();
    private Handler mHandler = new Handler();
    private boolean isLoadPending = false;
    /**
     * Clears the pending flag first, so a later visibility change does not post the load again.
     * The five requests are independent and their responses may arrive in any order.
     */
    private Runnable LOAD_DATA = new Runnable() {
        @Override
        public void run() {
            isLoadPending = false;
            sendBannerListOne();
            sendBannerListTwo();
            sendProductFreeList();
            sendProductNewList();
            sendClassList();
        }
    };

    /**
     * Asks for banner type 9 and feeds the returned list to showAD; a non-success result shows the
     * server's msg in a toast, while a network error is only logged.
     */
    private void sendBannerListTwo() {
        String url = Constants.WEBSITE2 + "/bannerApp/loadBanner";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("type", "9");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                Gson gson = new Gson();
                BannerInfoBean bannerInfoBean = gson.fromJson(result, BannerInfoBean.class);
                if ("success".equals(bannerInfoBean.getResult())) {
                    showAD(bannerInfoBean.getList());
                } else {
                    Toast.makeText(getActivity(), bannerInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Asks for banner type 1; every entry is tagged with setType(1) before it goes to the banner.
     * Scrolling starts and the indicator is bound only for a non-empty list, with the page count
     * equal to bannerInfos.size(), so an empty reply leaves the banner as it was.
     */
    private void sendBannerListOne() {
        String url = Constants.WEBSITE2 + "/bannerApp/loadBanner";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("type", "1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("banner", result);
                Gson gson = new Gson();
                BannerInfoBean bannerInfoBean = gson.fromJson(result, BannerInfoBean.class);
                if ("success".equals(bannerInfoBean.getResult())) {
                    bannerInfos = bannerInfoBean.getList();
                    if (bannerInfos != null) {
                        for (int i = 0; i < bannerInfos.size(); i++) {
                            bannerInfos.get(i).setType(1);
                        }
                    }
                    if (bannerInfos != null && bannerInfos.size() > 0) {
                        banner.setSource(bannerInfos).startScroll();
                        indicator.setIsSnap(true)
                                .setSelectAnimClass(ZoomInEnter.class)
                                .setViewPager(banner.getViewPager(), bannerInfos.size());
                    }
                } else {
                    Toast.makeText(getActivity(), bannerInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", ex.toString());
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

    /**
     * Finds the views that onCreateView needs before it wires listeners; the three "see more"
     * texts are routed to this fragment's onClick(View).
     */
    private void initView(View view) {
        gvFree = (MyGridView) view.findViewById(R.id.gvFree);
        pbFree = (RelativeLayout) view.findViewById(R.id.pbFree);


        llClass = (LinearLayout) view.findViewById(R.id.llClass);
        pbClass = (RelativeLayout) view.findViewById(R.id.pbClass);
        gvClass = (MyGridView) view.findViewById(R.id.gvClass);

        ivAD1 = (ImageView) view.findViewById(R.id.ivAD1);
        ivAD2 = (ImageView) view.findViewById(R.id.ivAD2);

        seeFree = (TextView) view.findViewById(R.id.seeFree);
        seeFree.setOnClickListener(this);
        seeHot = (TextView) view.findViewById(R.id.seeHot);
        seeHot.setOnClickListener(this);
        seeBrand = (TextView) view.findViewById(R.id.seeBrand);
        seeBrand.setOnClickListener(this);

    }

    /**
     * Both pull callbacks just hand over to loadData, pull-down with false and pull-up with true.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        loadData(true);
    }

    private void loadData(boolean loadMore) {

    }

    /**
     * Fills the free list. The first response hides the pbFree spinner and shows the grid. A reply
     * of fewer than ten items appends its non-null entries and switches the footer off. Ten or
     * more are appended together with a null placeholder and the footer is switched on. Example:
     * 12 items give a list of 13 with null at index 12; a later reply of 4 first drops that
     * placeholder and then yields 16 rows.
     */
    private void sendProductFreeList() {
        String url = Constants.WEBSITE2 + "/indexApp/findSelectedFree";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("response", result);
                Gson gson = new Gson();
                ProductInfoBean productInfoBean = gson.fromJson(result, ProductInfoBean.class);
                if (pbFree.getVisibility() == View.VISIBLE) {
                    pbFree.setVisibility(View.GONE);
                    gvFree.setVisibility(View.VISIBLE);
                }
                if (productInfoBean.getResult().equals("success")) {
                    List<ProductInfo> currentlist = productInfoBean.getList();
                    if (currentlist != null) {

                        // Drops the trailing placeholder row left by an earlier load of ten or
                        // more before new rows are added after it.
                        if (freeAdapter.isFooterViewEnable() && list.size() > 0) {
                            list.remove(list.get(list.size() - 1));
                        }
                        if (currentlist.size() < 10) {
                            for (int i = 0; i < currentlist.size(); i++) {
                                ProductInfo productInfo = currentlist.get(i);
                                if (productInfo != null) {
                                    list.add(productInfo);
                                }
                            }
                            freeAdapter.setFootreViewEnable(false);
                            freeAdapter.setFooterViewStatus(FooterView.HIDE);
                            freeAdapter.notifyDataSetChanged();
                        } else {
                            list.addAll(currentlist);
                            list.add(null);
                            freeAdapter.setFootreViewEnable(true);
                            freeAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A non-success result logs the message and marks the footer as a bad network;
                    // onError below only logs.
                    Log.e("msg", productInfoBean.getMsg());
                    freeAdapter.setFooterViewStatus(FooterView.BADNETWORK);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("response", ex.toString());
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

    /**
     * Fills the new-arrival grid without paging: a success appends the whole reply and keeps the
     * footer off. The spinner is hidden on both success and error, so a failed request still
     * reveals the empty grid.
     */
    private void sendProductNewList() {
        String url = Constants.WEBSITE2 + "/indexApp/findSelectedNewArrival";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e("result", result);
                if (pbNewBuy.getVisibility() == View.VISIBLE) {
                    pbNewBuy.setVisibility(View.GONE);
                    gvNewBuy.setVisibility(View.VISIBLE);
                }
                Gson gson = new Gson();
                ProductInfoBean productInfoBean = gson.fromJson(result, ProductInfoBean.class);
                if (productInfoBean.getResult().equals("success")) {
                    List<ProductInfo> currentlist = productInfoBean.getList();
                    if (currentlist != null) {
                        listNewBuy.addAll(currentlist);
                        newBuyAdapter.setFootreViewEnable(false);
                        newBuyAdapter.setFooterViewStatus(FooterView.HIDE);
                        newBuyAdapter.notifyDataSetChanged();
                    }
                } else {
                    Log.e("result", productInfoBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (pbNewBuy.getVisibility() == View.VISIBLE) {
                    pbNewBuy.setVisibility(View.GONE);
                    gvNewBuy.setVisibility(View.VISIBLE);
                }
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

    /**
     * Fills the brand grid from the list that ProductClassParser builds from the raw reply. It
     * uses the same ten-item threshold and trailing null placeholder as the free list, but here
     * nulls in a short reply are not filtered. The spinner is hidden and the grid shown whatever
     * the outcome; a network error also sets the footer to BADNETWORK.
     */
    private void sendClassList() {
        String url = Constants.WEBSITE2 + "/indexApp/findBrandList";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (pbClass.getVisibility() == View.VISIBLE) {
                    pbClass.setVisibility(View.GONE);
                }
                gvClass.setVisibility(View.VISIBLE);
                Log.e("品牌", result);

                List<Classify> currentlist = ProductClassParser.resolveBeanList(getActivity(), result);
                if (currentlist != null) {

                    if (gvClassAdapter.isFooterViewEnable() && classList.size() > 0) {
                        classList.remove(classList.get(classList.size() - 1));
                    }
                    if (currentlist.size() < 10) {
                        classList.addAll(currentlist);
                        gvClassAdapter.setFootreViewEnable(false);
                        gvClassAdapter.setFooterViewStatus(FooterView.HIDE);
                        gvClassAdapter.notifyDataSetChanged();
                    } else {
                        classList.addAll(currentlist);
                        classList.add(null);
                        gvClassAdapter.setFootreViewEnable(true);

                        gvClassAdapter.notifyDataSetChanged();

                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (pbClass.getVisibility() == View.VISIBLE) {
                    pbClass.setVisibility(View.GONE);
                }
                gvClass.setVisibility(View.VISIBLE);
                // The grid is shown even after a failure so that the footer's bad-network state is
                // visible.
                gvClassAdapter.setFooterViewStatus(FooterView.BADNETWORK);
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

    /**
     * Entry 0 goes to ivAD1 and entry 1 to ivAD2, and any further entries are ignored; a one-entry
     * list shows only ivAD1. The same loading drawable serves as both placeholder and error image,
     * and each image opens its own linkSrc through setOnClick.
     */
    private void showAD(List<BannerInfo> list) {
        if (list != null) {
            if (list.size() > 0) {
                ivAD1.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load(list.get(0).getImgSrc()).placeholder(R.drawable.loading).error(R.drawable.loading).into(ivAD1);
                String linkSrc1 = list.get(0).getLinkSrc();
                setOnClick(ivAD1, linkSrc1);
            }
            if (list.size() > 1) {
                ivAD2.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load(list.get(1).getImgSrc()).placeholder(R.drawable.loading).error(R.drawable.loading).into(ivAD2);
                String linkSrc2 = list.get(1).getLinkSrc();
                setOnClick(ivAD2, linkSrc2);
            }
        }
    }

    /**
     * linkSrc is final so the listener can capture it; the tap opens AboutUsActivity with "type"
     * sent as the int 0 and the captured link.
     */
    private void setOnClick(View v, final String linkSrc) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AboutUsActivity.class);
                i.putExtra("type", 0);
                i.putExtra("linkSrc", linkSrc);
                startActivity(i);
            }
        });
    }

    /**
     * seeFree and seeHot ask the host to switch to tab 1 or 2 through mListener, while seeBrand
     * opens BrandClassifyActivity directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.seeFree:
                mListener.onIndexListener(1);
                break;
            case R.id.seeHot:
                mListener.onIndexListener(2);
                break;
            case R.id.seeBrand:
                startActivity(new Intent(getActivity(), BrandClassifyActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * A host that does not implement IndexListener fails here, with a message naming the activity,
     * instead of on the first "see more" tap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (IndexListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IndexListener");
        }
    }

    /**
     * Implemented by the host activity; the index it receives is 1 for the free link and 2 for the
     * hot link.
     */
    public interface IndexListener {
        void onIndexListener(int index);
    }

}
