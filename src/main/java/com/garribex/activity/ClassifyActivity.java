/*
 * Shows a paged grid of goods, filtered by a chosen category and loaded from the server ten at a
 * time. onCreate fetches the category list for the drop-down, then calls initView, whose last step
 * requests page 1. loadMoreData advances pageNo and calls sendProductNewList, whose reply appends
 * to list, the same list the grid adapter was given; a full page also adds a trailing null slot
 * for the footer. Idle scrolling to the end and footer clicks load the next page only while
 * isLoadFinished is true. Choosing a category bumps classifyNo, resets paging and clears list, so
 * replies still pending for the old category are dropped.
 */
package com.garribex.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.library.utils.StringUtils;
import com.garribex.Adapter.ClassListViewAdapter;
import com.garribex.Adapter.ProductGridViewAdapter2;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.model.entity.Classify2;
import com.garribex.model.entity.ClassifyListBean;
import com.garribex.model.entity.ProductInfo;
import com.garribex.model.entity.ProductInfoFreeBean;
import com.garribex.view.FooterView;
import com.garribex.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ClassifyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivLeft;
    private RelativeLayout llHead;
    private TextView tvNoneData;
    private TextView tvclassify;
    private RelativeLayout checkclassify;
    private ImageView icon;
    /**
     * Category id sent as classifyTypeId. While it is empty no category parameter is sent at all,
     * and "0" sends an empty classifyTypeId.
     */
    private String currentClassify = "";
    private Animation operatingAnim;

    /**
     * Items from the latest accepted page reply, kept before they are appended to list.
     */
    private List<ProductInfo> resultList;
    private MyGridView gv;
    /**
     * Backing list of the grid adapter; it may end with one null entry that stands for the
     * load-more footer.
     */
    private ArrayList<ProductInfo> list;
    private ProductGridViewAdapter2 gvAdapter;
    private ListView lv; // 分类对话框的列表
    private PopupWindow mPopupWindowPhoto; // 分类的对话框

    private ProgressBar pbStory;
    private int type = 0;
    private boolean isLoadFinished = false; // 是否已经加载完毕
    private int pageNo = 0; // 页码数
    private int classifyNo = 0; // raised by each category change, so replies for the last one are dropped
    /**
     * Categories for the drop-down. Only a successful reply in initClassifyDate fills it, with a
     * "全部" entry first, and it is handed to classAdapter when the popup is built.
     */
    private List<Classify2> classifylist = new ArrayList<Classify2>();
    private ClassListViewAdapter classAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        initClassifyDate();
        initView();
    }

    /**
     * 初始化分类信息
     */
    private void initClassifyDate() {
        // Sent from onCreate alongside the first product request, so the two replies may arrive in
        // either order.
        RequestParams params = new RequestParams(Constants.WEBSITE2 + "/classifyTypeApp/findClassifyTypeInfo");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                Gson gson = new Gson();
                ClassifyListBean classifyListBean = gson.fromJson(result, ClassifyListBean.class);
                // Only a "success" result fills classifylist; otherwise the server's msg is
                // toasted and the drop-down stays empty.
                if ("success".equals(classifyListBean.getResult())) {
                    List<Classify2> classifyList = classifyListBean.getClassifyList();
                    // The leading "全部" entry is built locally, so once the reply succeeds,
                    // position 0 of the drop-down is always this entry.
                    classifylist.add(new Classify2("", "全部", 0, "", "", 0, "", ""));
                    classifylist.addAll(classifyList);
                } else {
                    toast(classifyListBean.getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initView() {
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(this);
        icon = (ImageView) findViewById(R.id.icon);
        tvclassify = (TextView) findViewById(R.id.tvclassify);
        llHead = (RelativeLayout) findViewById(R.id.llHead);
        checkclassify = (RelativeLayout) findViewById(R.id.checkclassify); // 分类按钮
        checkclassify.setOnClickListener(this);

        tvNoneData = (TextView) findViewById(R.id.tvNoneData);

        list = new ArrayList<ProductInfo>();
        // The adapter starts with its footer disabled. This activity is the footer click listener,
        // so footer clicks land in the default branch of onClick.
        gvAdapter = new ProductGridViewAdapter2(this, true);
        gvAdapter.setList(list);
        gvAdapter.setFootreViewEnable(false);
        gvAdapter.setOnFooterViewClickListener(this);
        gv = (MyGridView) findViewById(R.id.gv);
        pbStory = (ProgressBar) findViewById(R.id.pbStory);
        gv.setOnItemClickListener(this);
        gv.setAdapter(gvAdapter);

        gv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Loads more only when scrolling stops with the final adapter position visible;
                // after a full page that position is the null footer slot.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view
                        .getCount() - 1)) {
                    // isLoadFinished is false while a request is out, so a second scroll stop
                    // cannot send a duplicate page request.
                    if (isLoadFinished) {
                        // 2: 底部视图正在加载
                        if (gvAdapter.getFooterView() != null && gvAdapter.getFooterView().getStatus() != FooterView.LOADING) {
                            loadMoreData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The first page request; pageNo goes from 0 to 1 inside loadMoreData.
        loadMoreData();
    }

    /**
     * 触发加载更多
     */
    private void loadMoreData() {
        // pageNo is incremented before the request, so pages are 1-based and the first call sends
        // pageNum=1. A failure undoes the increment.
        pageNo++;
        // Cleared here and set back to true by every reply path that is not dropped as stale;
        // scroll and footer loading both wait on it.
        isLoadFinished = false;
        sendProductNewList();
        if (gvAdapter != null) {
            // The footer shows the loading state until the reply sets HIDE or BADNETWORK, or
            // replaces the slot.
            gvAdapter.setFooterViewStatus(FooterView.LOADING);
        }
    }

    private void sendProductNewList() {
        showLoadingDialog();
        RequestParams params = new RequestParams(Constants.WEBSITE2 + "/classifyTypeApp/findClassifyGoods");
        params.addBodyParameter("pageNum", "" + pageNo);
        params.addBodyParameter("pageSize", "10");
        // Three cases: an empty currentClassify omits classifyTypeId, "0" sends it empty, and any
        // other id is sent as is.
        if (!StringUtils.isNullOrEmpty(currentClassify)) {
            if ("0".equals(currentClassify)) {
                params.addBodyParameter("classifyTypeId", "");
            } else {
                params.addBodyParameter("classifyTypeId", currentClassify);
            }
        }
        params.addBodyParameter("goodType", "1");
        // Captures the category generation at send time. A reply whose sentFor no longer matches
        // classifyNo belongs to a category the user has already left.
        final int sentFor = classifyNo;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The loading dialog is dismissed before the stale check, so it also closes for a
                // dropped reply.
                dismissLoadingDialog();
                if (sentFor != classifyNo) return; // a reply for an earlier category
                Log.e("result", result);
                // The progress bar is only visible until the first accepted reply; after that this
                // swap does nothing.
                if (pbStory.getVisibility() == View.VISIBLE) {
                    pbStory.setVisibility(View.GONE);
                    gv.setVisibility(View.VISIBLE);
                }
                Gson gson = new Gson();
                ProductInfoFreeBean productInfoFreeBean = gson.fromJson(result, ProductInfoFreeBean.class);

                if ("success".equals(productInfoFreeBean.getResult())) {
                    resultList = productInfoFreeBean.getPage().getResultList();
                    isLoadFinished = true;
                    // Removes the previous page's trailing null footer slot before appending, so
                    // at most one placeholder sits at the end. Example: 10 items plus null become
                    // 10 items, then the next page is added.
                    if (gvAdapter.isFooterViewEnable() && list.size() > 0) {
                        list.remove(list.get(list.size() - 1));
                    }
                    // Fewer than 10 items marks the last page: the footer is turned off and
                    // hidden, and tvNoneData shows only if list is still empty, e.g. page 1
                    // returning 0 items. With exactly 10 the code expects more, so a later request
                    // can come back empty.
                    if (resultList.size() < 10) {
                        list.addAll(resultList);
                        if (list.size() == 0) {
                            tvNoneData.setVisibility(View.VISIBLE);
                        } else {
                            tvNoneData.setVisibility(View.GONE);
                        }
                        gvAdapter.setFootreViewEnable(false);
                        gvAdapter.setFooterViewStatus(FooterView.HIDE);
                        gvAdapter.notifyDataSetChanged();
                    } else {
                        tvNoneData.setVisibility(View.GONE);
                        list.addAll(resultList);
                        // This null entry is the footer slot that onItemClick skips and that the
                        // scroll check sees as the final position.
                        list.add(null);
                        gvAdapter.setFootreViewEnable(true);
                        gvAdapter.notifyDataSetChanged();
                    }

                } else {
                    // Undoes the increment from loadMoreData so a retry asks for the same page.
                    // Example: page 3 failing leaves pageNo at 2, and the next load sends 3 again.
                    pageNo--;
                    isLoadFinished = true;
                    gvAdapter.setFooterViewStatus(FooterView.BADNETWORK);
                    toast(productInfoFreeBean.getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLoadingDialog();
                Log.e("ex", ex.toString());
                // Stale errors are ignored after the dialog closes, so they cannot roll back
                // pageNo for the current category.
                if (sentFor != classifyNo) return; // a reply for an earlier category
                pageNo--;
                isLoadFinished = true;
                gvAdapter.setFooterViewStatus(FooterView.BADNETWORK);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.checkclassify:
                // The arrow points up while the popup is open; the dismiss listener turns it back
                // down.
                icon.setImageResource(R.drawable.arrow_up_icon);
                doPopWindow();
                break;
            default: // the footer: "上拉加载更多" or "网络连接有问题,请重试"
                // Ignored while a request is in flight.
                if (isLoadFinished) loadMoreData();
                break;
        }
    }

    /**
     * 显示分类信息
     */
    private void doPopWindow() {
        // The popup and its list are built once, on first open; later opens only show it again.
        if (mPopupWindowPhoto == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_search_class, null);
            lv = (ListView) view.findViewById(R.id.lv);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Classify2 bean = (Classify2) parent.getAdapter().getItem(position);
                    tvclassify.setText(bean.getClassifyName());
                    currentClassify = bean.getClassifyTypeId() + "";
                    // Bumping classifyNo invalidates any reply still in flight for the old
                    // category. Resetting pageNo to 0 makes loadMoreData request page 1, and
                    // clearing list removes the old goods before the new page arrives.
                    classifyNo++;
                    pageNo = 0;
                    list.clear();
                    loadMoreData();
                    mPopupWindowPhoto.dismiss();
                }
            });
            classAdapter = new ClassListViewAdapter(activity);
            // The adapter gets classifylist itself, which initClassifyDate fills on success.
            classAdapter.setList(classifylist);
            lv.setAdapter(classAdapter);

            mPopupWindowPhoto = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT, true);
            // A background drawable together with outside-touchable lets a tap outside dismiss the
            // popup.
            mPopupWindowPhoto.setOutsideTouchable(true);
            mPopupWindowPhoto.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindowPhoto.update();
            // 消失时将图片变回布局中的图片
            mPopupWindowPhoto.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupWindowPhoto.dismiss();
                    icon.setImageResource(R.drawable.arrow_down_icon);
                }
            });
        }
        // Shows the popup just below the header bar llHead.
        mPopupWindowPhoto.showAsDropDown(llHead, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Grid items are ProductInfo; the footer slot holds null and opens nothing.
        ProductInfo bean = (ProductInfo) adapterView.getAdapter().getItem(position);
        if (bean == null) return;
        Intent intent = new Intent(activity, FreeDetailActivity.class);
        intent.putExtra("goodsId", bean.getGoodsId());
        startActivity(intent);
    }
}
