/*
 * Shows a paged list of the user's coupons, filtered by the "type" and "statusCode" arguments, in
 * a pull-to-refresh list. Pulling down resets pageNo to 0, clears the shared list and reloads;
 * pulling up appends the next page of 10. Each response is appended to list, which the adapter
 * renders, and the page counter and pull modes are updated from its size. Tapping a cool coupon
 * (type "3") asks for confirmation and sends its id through the host, which must be a
 * CouponCoolActivity. Tapping any other coupon opens a web detail page, unless its status is "5".
 */
package com.garribex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.library.pagelistview.PullToRefreshBase;
import com.library.pagelistview.RefreshableListView;
import com.library.utils.NetChecker;
import com.library.utils.StringUtils;
import com.garribex.Adapter.CouponListViewAdapter;
import com.garribex.R;
import com.garribex.activity.CouponCoolActivity;
import com.garribex.activity.WebActivity;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.dialog.UseDialog;
import com.garribex.model.entity.CouponInfo;
import com.garribex.model.entity.CouponInfoPageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CouponFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener{
    RefreshableListView lv;
    private RelativeLayout pb;
    private CouponListViewAdapter adapter;
    /**
     * list holds every page loaded since the last reset and is the same object handed to the
     * adapter; currlist is only the most recent page.
     */
    private List<CouponInfo> list,currlist;
    /**
     * Zero-based page index sent as pageNum; it advances only after a full page of 10 arrives.
     */
    private int pageNo = 0;

    /**
     * Both come from the fragment arguments, so the fragment must be created with a Bundle holding
     * these keys.
     */
    private String type;
    private String statusCode;
    private TextView mEmptyText;
    private View mEmptyView;

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        list = new ArrayList<CouponInfo>();
        // The adapter gets this fragment's Handler and, on the next line, the confirm-and-use
        // listener that its row buttons call.
        adapter = new CouponListViewAdapter(getActivity(),mHandler);
        adapter.setUseCoolCouponClickListener(useCoolCouponClickListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, null);
        type =getArguments().getString("type");
        statusCode =getArguments().getString("statusCode");
        lv = (RefreshableListView) view.findViewById(R.id.lv);
        pb = (RelativeLayout) view.findViewById(R.id.pb);
        lv.setOnRefreshListener(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // The first load runs as soon as the view exists, and the loading overlay pb stays visible
        // until a response or the offline branch hides it.
        loadData(false);
        return view;
    }

       private void reFresh() {
	}

    private Handler mHandler=new Handler();

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        CouponInfo bean = (CouponInfo) parent.getAdapter().getItem(position);
        if(bean != null){
            // Type "3" marks a cool coupon. It is used through a confirmation dialog instead of
            // opening a detail page.
            if( "3".equals(bean.getTypeCode())){
                final UseDialog ad = new UseDialog(getActivity());
                ad.setTitle("提示");
                ad.setMessage("您确定要使用该冷却券？");
                ad.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cast assumes the hosting activity is a CouponCoolActivity; any other
                        // host fails here.
                        CouponCoolActivity activity = (CouponCoolActivity)getActivity();
                        activity.sendUseCoolCoupon(bean.getUserCouponId()+"");
                        ad.dismiss();
                    }
                });
                ad.setNegativeButton("取消",new View.OnClickListener() {
                    public void onClick(View v) {
                        ad.dismiss();
                    }
                });
            }else {
              // Coupons with status "5" are ignored on tap.
              if("5".equals(bean.getStatusCode())){
                  return;
              }else
              {
                  Intent i = new Intent(getActivity(), WebActivity.class);
                  i.putExtra("title", "卡券详情");
                  String linkSrc = "http://m.shop.example/page/cardinfo.html?ID="
                          + bean.getUserCouponId() ;
                  i.putExtra("linkSrc", linkSrc);
                  startActivity(i);
              }
            }
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
         // Starts again from the first page; loadData(false) also empties the list, so the
         // refreshed result replaces the old rows.
         pageNo = 0;
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNo is not changed here, because the last success already advanced it past the final
        // full page.
        loadData(true);
    }

    public void loadData(boolean loadMore){
        if(!loadMore){
            // Clearing happens before the request, so during a pull-down the adapter's rows are
            // already gone from the shared list.
            list.clear();
        }
        if(NetChecker.isNetworkAvaliable(getActivity())){
            sendQuery();
        }else {
            // The offline message appears only when the adapter is empty; otherwise the existing
            // rows stay on screen.
            showDefaultPage(R.string.error_network_available);
            lv.onRefreshComplete();
            if(pb.getVisibility() == View.VISIBLE){
                pb.setVisibility(View.GONE);
            }
        }

    }
    private void sendQuery() {
        RequestParams params = new RequestParams(Constants.WEBSITE2+"/userApp/loadUserCoupon");
        params.addQueryStringParameter("pageSize","10");
        params.addQueryStringParameter("pageNum",""+pageNo);
        // A type of "0" means no type filter, so the parameter is left out.
        if(!"0".equals(type))
        params.addQueryStringParameter("type",""+type);
        // A null, empty or "0" statusCode is sent as "1". For example, "2" is sent as is, while ""
        // becomes "1".
        if(!StringUtils.isNullOrEmpty(statusCode) && !"0".equals(statusCode))
            params.addQueryStringParameter("statusCode",""+statusCode);
        else params.addQueryStringParameter("statusCode","1");
        // The query needs a logged-in user; MyApplication.userBean must already be set.
        params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Hiding the overlay and ending the refresh animation come first, so they happen
                // whether the body parses or not.
                if (pb.getVisibility() == View.VISIBLE) {
                    pb.setVisibility(View.GONE);
                }
                lv.onRefreshComplete();
                Log.e("result",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String result1 =jsonObject.getString("result");
                    // The body must carry a "result" field. Any other value than "success" shows
                    // the server's "msg" text.
                    if("success".equals(result1)){
                        String page = jsonObject.getString("page");
                        Gson gson = new Gson();
                        CouponInfoPageBean couponInfoPageBean= gson.fromJson(page,CouponInfoPageBean.class);
                        // The page object is parsed with Gson, and a missing resultList simply
                        // adds nothing.
                        currlist = couponInfoPageBean.getResultList();
                        if (currlist != null) {
                            list.addAll(currlist);
                        }
                        // The same list object is passed again, so the adapter sees the newly
                        // appended rows.
                        adapter.setList(list);
                        // A full page means more may follow. For example, 10 rows on page 0 sets
                        // pageNo to 1 and allows pull-up; 7 rows resets pageNo to 0 and allows
                        // only pull-down.
                        if(currlist!=null&&currlist.size()>=10)pageNo++;
                        else pageNo=0;
                        if (currlist != null && currlist.size() >= 10) {
                            lv.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            lv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                        }
                        // An empty list after a successful response shows the "no data" empty
                        // view.
                        if (list.size() == 0) {
                            showDefaultPage("暂无数据。");
                        }
                    }else {
                        // This branch repeats the cleanup already done at the top of onSuccess.
                        if (pb.getVisibility() == View.VISIBLE) {
                            pb.setVisibility(View.GONE);
                        }
                        lv.onRefreshComplete();
                        String msg =jsonObject.getString("msg");
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network or server error, the overlay is hidden, the refresh ends and the
                // exception text is shown.
                Log.e("ex",ex.toString());
                pb.setVisibility(View.GONE);
                lv.onRefreshComplete();
                Toast.makeText(x.app(), ex.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // The application context is used, so the message does not depend on the
                // fragment's activity.
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * This is public and registered with the adapter in onCreate. The clicked view's tag must hold
     * the user coupon id, which is sent as a string.
     */
    public View.OnClickListener useCoolCouponClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final UseDialog ad = new UseDialog(getActivity());
            ad.setTitle("提示");
            ad.setMessage("您确定要使用该冷却券？");
            ad.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CouponCoolActivity activity = (CouponCoolActivity)getActivity();
                    // The id goes both to the host activity and, in the next lines, to a newly
                    // constructed CenterFragment.
                    activity.sendUseCoolCoupon(v.getTag()+"");
                    CenterFragment centerFragment=new CenterFragment();
                    centerFragment.sendUseCoolCoupon(v.getTag()+"");
                    ad.dismiss();
                }
            });
            ad.setNegativeButton("取消",new View.OnClickListener() {
                public void onClick(View v) {
                    ad.dismiss();
                }
            });
            // The dialog is marked not cancelable, so only the two buttons close it.
            ad.setCancelable(false);
        }
    };

    private void showDefaultPage(int msgRes){
        showDefaultPage(getString(msgRes));
    }

    /**
     * The empty view is cleared when rows exist. Otherwise the error layout is inflated once, kept
     * in mEmptyView, and reused with each new message.
     */
    private void showDefaultPage(String message){
        if(adapter.getCount()>0){
            lv.setEmptyView(null);
        }else {
            if(mEmptyView == null) {
                mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.error_layout,null);
                mEmptyText = (TextView) mEmptyView.findViewById(R.id.error_text);
            }
            mEmptyText.setText(message);
            lv.setEmptyView(mEmptyView);
        }
    }


}
