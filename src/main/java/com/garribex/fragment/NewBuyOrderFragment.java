/*
 * Lists the user's orders in pages of 10 in a pull-to-refresh list, filtered by the "type"
 * argument. Pulling down resets pageNo and clears the list before reloading, and pulling up
 * appends the next page. sendQuery's reply appends rows, moves pageNo, sets which pull directions
 * are allowed, and shows an empty page when no orders are listed. Tapping an order opens its
 * detail screen.
 */
package com.garribex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.library.pagelistview.PullToRefreshBase;
import com.library.pagelistview.RefreshableListView;
import com.library.utils.NetChecker;
import com.garribex.Adapter.NewBuyOrderListViewAdapter;
import com.garribex.JsonParser.OrderParser;
import com.garribex.R;
import com.garribex.activity.OrderDetailActivity;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own refresh listener for both pull directions and as the list's item click listener.
 */
public class NewBuyOrderFragment extends Fragment implements
        PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    private MyApplication application;
    private NewBuyOrderListViewAdapter adapter;
    RefreshableListView lv;
    private List<OrderInfo> list;
    /**
     * Page to send next. It starts at 0, moves forward only after a full page and goes back to 0
     * after a short one.
     */
    private int pageNo = 0;

    private TextView mEmptyText;
    private View mEmptyView;

    private RelativeLayout pb;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = MyApplication.getInstance();
        list = new ArrayList<OrderInfo>();
        adapter = new NewBuyOrderListViewAdapter(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, null);
        lv = (RefreshableListView) view.findViewById(R.id.lv);
        pb = (RelativeLayout) view.findViewById(R.id.pb);
        lv.setOnRefreshListener(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // Loads the first page as soon as the view exists. sendQuery reads type, which the host
        // passes as the "type" argument.
        type = getArguments().getString("type");
        loadData(false);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adds the win flag only when the order's winning user id equals the logged-in user's id.
        // The type extra is always 1.
        OrderInfo bean = (OrderInfo) parent.getAdapter().getItem(position);
        if (bean != null) {
            Intent i = new Intent(getActivity(), OrderDetailActivity.class);
            i.putExtra("receiveId", bean.getReceiveId());
            if(bean.getWinningUserId().equals(MyApplication.userBean.getUser().getUserId())){
                i.putExtra("win", true);
            }
            i.putExtra("type", 1);
            i.putExtra("receiveStatusCode", bean.getReceiveStatusCode());
            getActivity().startActivity(i);
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets to the first page; loadData(false) then clears the rows before the request.
        pageNo = 0;
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(true);
    }

    /**
     * Clears the rows unless appending. Offline, it shows the network error page, ends the refresh
     * animation and hides the loader without sending anything.
     */
    private void loadData(boolean loadMore) {
        if (!loadMore){
            list.clear();
        }
        if (NetChecker.isNetworkAvaliable(getActivity())) {
            sendQuery();
        } else {
            showDefaultPage(R.string.error_network_available);
            lv.onRefreshComplete();
            if(pb.getVisibility() == View.VISIBLE){
                pb.setVisibility(View.GONE);
            }
        }
    }

    private void sendQuery() {
        RequestParams params = new RequestParams(
                Constants.WEBSITE2 + "/userApp/newGoodsOrder");
        params.addQueryStringParameter("pageSize", "10");
        params.addQueryStringParameter("pageNum", "" + pageNo);
        // A type of "0" omits the statusCode parameter; any other type is sent as statusCode.
        if (!"0".equals(type)){
            params.addQueryStringParameter("statusCode", type);
        }
        params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if(pb.getVisibility() == View.VISIBLE){
                    pb.setVisibility(View.GONE);
                }
                lv.onRefreshComplete();
                Toast.makeText(getActivity(), ex.toString(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                if(pb.getVisibility() == View.VISIBLE){
                    pb.setVisibility(View.GONE);
                }
                lv.onRefreshComplete();
                List<OrderInfo> currlist = OrderParser
                        .resolveBeanList(result);
                // A null parse result adds no rows and counts as a short page below.
                if (currlist != null) {
                    list.addAll(currlist);
                }
                if (list != null) {
                    adapter.setList(list);
                }
                // Example: 10 rows on page 0 set pageNo to 1 and allow both pulls, so the next
                // pull-up asks for page 1. With 4 rows, pageNo becomes 0 and only pull-down stays
                // enabled.
                if(currlist !=null && currlist.size() >= 10){
                    pageNo++;
                }else{
                    pageNo = 0;
                }
                if(currlist !=null &&currlist.size() >= 10){
                    lv.setMode(PullToRefreshBase.Mode.BOTH);
                }else{
                    lv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                }
                // Shown only when the list holds no rows after this reply.
                if(list.size() == 0){
                    showDefaultPage("暂无订单。");
                }
            }
        });
    }

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private void showDefaultPage(int msgRes) {
        showDefaultPage(getString(msgRes));
    }

    /**
     * When the adapter has rows, the empty view is removed. Otherwise the error layout is inflated
     * once, reused on later calls, and given the message.
     */
    private void showDefaultPage(String message) {
        if (adapter.getCount() > 0) {
            lv.setEmptyView(null);
        } else {
            if (mEmptyView == null) {
                mEmptyView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.error_layout, null);
                mEmptyText = (TextView) mEmptyView.findViewById(R.id.error_text);
            }
            mEmptyText.setText(message);
            lv.setEmptyView(mEmptyView);
        }
    }

}
