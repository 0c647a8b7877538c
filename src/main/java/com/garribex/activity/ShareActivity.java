/*
 * Shows a paged list of posts for one goods item, fetched from a server endpoint and driven by
 * pull-to-refresh and load-more gestures. onCreate reads the goods ids and entry type from the
 * launching intent, sets up the title bar and list, and then requests page 1. MyListener and
 * onActivityResult call initDate again. Its HTTP callbacks update the shared fields num and
 * sharelist, either replacing or appending rows, and report a finish code to the refresh layout.
 * When the screen is opened with type 1, the title bar gets a right button that checks login and
 * asks the server whether the user may comment before it opens CommentActivity.
 */
package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.library.utils.StringUtils;
import com.garribex.Adapter.ShareAdapter;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.ShareBean;
import com.garribex.model.entity.ShareInfo;
import com.garribex.pulltorefresh.PullToRefreshLayout;
import com.garribex.pulltorefresh.PullableListView;
import com.garribex.utils.SharePreUtil;
import com.garribex.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShareActivity extends BaseActivity {

    private TitleBar pageHeader;
    /**
     * Sent as the optional goodsId filter for the post list, and also to the comment permission
     * check and to CommentActivity.
     */
    private String goodsId;
    private String goodsSellId;
    /**
     * Comes from intent extra "type" and defaults to 0; only the value 1 adds the comment button
     * in initActionBar.
     */
    private int entryType;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView test_list;
    private ShareAdapter adapter;
    /**
     * The adapter is given this same list object, so it is changed in place with clear and addAll
     * and then followed by notifyDataSetChanged, never reassigned.
     */
    private List<ShareInfo> sharelist;
    /**
     * One-based page number of the last request. Load more increments it before sending, and an
     * empty page or a failure decrements it again, so the same page is retried next time: num 3,
     * load more makes 4, an error brings it back to 3.
     */
    private int num=1;
    // 1 = refresh, 2 = load more
    private int  type=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        // Null when the extra is absent; otherwise the extra's value is turned into text by string
        // concatenation, so a numeric extra becomes its digits. It is only passed on to
        // CommentActivity.
        goodsSellId = intent.hasExtra("goodsSellId") ? "" + intent.getExtras().get("goodsSellId") : null;
        entryType = intent.getIntExtra("type", 0);
        pageHeader = (TitleBar) findViewById(R.id.pageHeader);
        initActionBar();

        pullToRefreshLayout = (PullToRefreshLayout)findViewById(R.id.refresh_view);
        pullToRefreshLayout.setOnRefreshListener(new MyListener());
        test_list = (PullableListView) findViewById(R.id.test_list);

        adapter = new ShareAdapter(this);
        sharelist = new ArrayList<>();
        adapter.setList(sharelist);
        test_list.setAdapter(adapter);
        // Sets the starting state before the first request: page 1 in replace mode.
        num=1;
        type =1;
        initDate(num,type);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Posts pageNum and a fixed pageSize of 10 to showPosts. The parameters num and type hide the
     * fields, so the callback acts on the mode this request started with, and it writes the page
     * counter back through ShareActivity.this.num.
     */
    private void initDate(final int num, final int type) {
        RequestParams params = new RequestParams(Constants.WEBSITE2+"/postsApp/showPosts");
       // With no goodsId, no filter is sent.
       if(!StringUtils.isNullOrEmpty(goodsId)){
           params.addBodyParameter("goodsId",goodsId);
       }
        params.addBodyParameter("pageNum",num+"");
        params.addBodyParameter("pageSize","10");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result",result);
                Gson gson = new Gson();
                ShareBean shareBean = gson.fromJson(result, ShareBean.class);
                // Only a result field equal to "success" counts; any other value shows the
                // server's msg and reports failure.
                if("success".equals(shareBean.getResult())){
                    List<ShareInfo> resultList = shareBean.getPage().getResultList();
                    // finish codes: 0 = success, 1 = fail, 2 = no more data
                    if(resultList.size()>0) {
                        if (type == 1) {
                            // On refresh, old rows are dropped before new ones are added, so page
                            // 1 replaces the whole list.
                            sharelist.clear();
                            sharelist.addAll(resultList);
                            adapter.notifyDataSetChanged();
                            pullToRefreshLayout.refreshFinish(0);
                        } else {
                            sharelist.addAll(resultList);
                            adapter.notifyDataSetChanged();
                            pullToRefreshLayout.loadmoreFinish(0);
                        }
                    }else {
                        if (type == 1) {
                            // A refresh that returns no rows still clears the list, so posts from
                            // before the refresh do not stay on screen.
                            sharelist.clear();
                            adapter.notifyDataSetChanged();
                            pullToRefreshLayout.refreshFinish(2);
                        } else {
                            // Undoes the increment from onLoadMore: if page 2 came back empty, num
                            // returns to 1, and the next load more asks for page 2 again.
                            ShareActivity.this.num--;
                            pullToRefreshLayout.loadmoreFinish(2);
                        }
                    }
                }else{
                    toast(shareBean.getMsg());
                    if (type == 1) {
                        pullToRefreshLayout.refreshFinish(1);
                    } else {
                        ShareActivity.this.num--;
                        pullToRefreshLayout.loadmoreFinish(1);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network or parse error gets the same recovery as a non-success result: refresh
                // reports failure, and load more also rolls the page back.
                if (type == 1) {
                    pullToRefreshLayout.refreshFinish(1);
                } else {
                    ShareActivity.this.num--;
                    pullToRefreshLayout.loadmoreFinish(1);
                }
                Log.e("ex",ex.toString());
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
     * Always wires the back button; the comment button and its handler are added only when
     * entryType is 1.
     */
    private void initActionBar() {

        pageHeader.setBarBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                backPressed();
            }
        });
        if(entryType==1) {
            pageHeader.setRightText("评论");
            pageHeader.setBarHomeListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // A logged-out user gets only a toast, and no request is sent.
                    if (!SharePreUtil.getInstance(ShareActivity.this).getLoginState()) {
                        toast("您还未登录，请登录后再进行评论");
                    } else {
                        // Asks the server whether this user has received goodsId; the userId comes
                        // from the logged-in user stored in MyApplication.
                        RequestParams params = new RequestParams(Constants.WEBSITE2+"/receiveApp/isReceiveByGoodsIdAndUserId");
                        params.addBodyParameter("userId",MyApplication.userBean.getUser().getUserId());
                        params.addBodyParameter("goodsId",goodsId);
                        x.http().post(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Log.e("result",result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String result1 = jsonObject.getString("result");
                                    // A "success" result opens CommentActivity; any other result
                                    // shows the server's msg. A missing key throws JSONException,
                                    // which is only printed, so nothing appears on screen.
                                    if("success".equals(result1)){
                                        Intent i = new Intent(activity, CommentActivity.class);
                                        i.putExtra("goodsId", goodsId);
                                        i.putExtra("goodsSellId", goodsSellId);
                                        // Request code 1 is the one onActivityResult checks for.
                                        startActivityForResult(i,1);
                                    }else{
                                        String msg = jsonObject.getString("msg");
                                        toast(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                Log.e("ex",ex.toString());
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });


                    }
                }
            });
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CommentActivity answering with result code 2 and extra type 1 makes the list reload from
        // page 1.
        if (requestCode == 1) {
            if(resultCode==2){
                int type = data.getIntExtra("type", 0);
                switch (type){
                    case 1:
                        // Resetting the field as well means a later load more goes on from page 2.
                        num=1;
                        // Refresh mode 1 is passed as an argument, so the fields type and
                        // entryType (which controls the comment button) stay as they are.
                        showLoadingDialog();
                        initDate(num,1);
                        dismissLoadingDialog();
                        break;

                }
            }
        }
    }
    /**
     * Turns the layout's gestures into initDate calls by setting num and type first.
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {

                }
            }.sendEmptyMessageDelayed(0, 1000);
            // A pull-down always restarts at page 1 in replace mode.
            num = 1;
            type=1;
            initDate(num,type);

        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            new Handler() {
                @Override
                public void handleMessage(Message msg) {

                }
            }.sendEmptyMessageDelayed(0, 1000);

            // Moves to the next page in append mode; the callbacks in initDate step num back if
            // that page is empty or fails.
            num++;
            type=2;
            initDate(num, type);

        }

    }
}
