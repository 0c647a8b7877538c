/*
 * Shows the user's free orders in a pull-to-refresh list, fetched ten per page and filtered by the
 * "type" argument. onCreateView wires the list and starts the first load. A pull-down resets
 * pageNo and reloads, and a pull-up appends the next page. loadData shows the spinner, clears the
 * gathered rows unless appending, and either sends the query or shows a network message. The
 * query's callback parses the JSON, appends the rows, moves pageNo and turns pull-up on or off.
 */
package com.garribex.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.garribex.Adapter.FreeOrderListViewAdapter;
import com.garribex.R;
import com.garribex.activity.OrderDetailActivity;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.OrderInfo;
import com.garribex.model.entity.OrderInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FreeOrderFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener{

    RefreshableListView lv;


    private FreeOrderListViewAdapter adapter;
    private String type;
    /**
     * All rows loaded so far across pages; a fresh load empties it and each successful page is
     * appended, then handed to the adapter.
     */
    private List<OrderInfo> list;
    private TextView mEmptyText;
    private View mEmptyView;
    /**
     * Sent as pageNum; starts at 0, grows by one after a full page of 10 and drops back to 0 after
     * a shorter one.
     */
    private int pageNo=0;
    private RelativeLayout pb;
    /**
     * Rows from the latest response only, used to decide paging after they are merged into list.
     */
    private List<OrderInfo> currlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list=new ArrayList<>();
        adapter=new FreeOrderListViewAdapter(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_listview, null);
        // A type of "0" sends no statusCode filter (see sendQuery); any other value filters by it.
        type= getArguments().getString("type");
        lv=(RefreshableListView) view.findViewById(R.id.lv);
        pb=(RelativeLayout) view.findViewById(R.id.pb);

        lv.setOnRefreshListener(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        // The first page loads as soon as the view exists.
        loadData(false);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent's adapter; a null item opens nothing.
        OrderInfo bean =(OrderInfo)parent.getAdapter().getItem(position);
        if(bean!=null){
            Intent i=new Intent(getActivity(), OrderDetailActivity.class);
            i.putExtra("receiveId",bean.getReceiveId());
            i.putExtra("type",0);
            i.putExtra("receiveStatusCode",bean.getReceiveStatusCode());
            getActivity().startActivity(i);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 0 before a non-appending load makes a refresh fetch the first page into an
        // emptied list.
        pageNo=0;
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Appends using the current pageNo, which the last full page already advanced.
        loadData(true);
    }

    private void loadData(boolean loadMore) {
        if(pb.getVisibility()==View.GONE){   pb.setVisibility(View.VISIBLE);
        }
        if (!loadMore) {
            // A fresh load drops the old rows before the request is sent.
            list.clear();
        }
        if (NetChecker.isNetworkAvaliable(getActivity())) {
            sendQuery();
        } else {
            // Offline, no callback will run, so the refresh indicator and spinner are closed here;
            // the message shows only if the adapter is empty.
            showDefaultPage(R.string.error_network_available);
            lv.onRefreshComplete();
            if(pb.getVisibility()==View.VISIBLE){   pb.setVisibility(View.GONE);
            }
        }
    }

    private void sendQuery() {
        RequestParams params = new RequestParams(Constants.WEBSITE2 + "/userApp/freeOrder");
        params.addQueryStringParameter("pageSize", "10");
        params.addQueryStringParameter("pageNum", "" + pageNo);
        if(!"0".equals(type)){
            params.addQueryStringParameter("statusCode", ""+type);
        }
        // Needs a logged-in user in MyApplication.userBean before any query.
        params.addQueryStringParameter("userId",  MyApplication.userBean.getUser().getUserId());

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("result",result);
                if(pb.getVisibility()==View.VISIBLE){
                    pb.setVisibility(View.GONE);
                }
                lv.onRefreshComplete();


                Gson gson = new Gson();
                OrderInfoBean orderInfoBean=gson.fromJson(result,OrderInfoBean.class);


                if("success".equals(orderInfoBean.getResult())){
                    currlist=orderInfoBean.getPage().getResultList();
                    if(currlist!=null){
                        list.addAll(currlist);
                    }
                    if(list!=null){
                        adapter.setList(list);
                    }
                    // Exactly 10 rows means more may follow, so pageNo advances and pull-up is
                    // enabled. For example, pages of 10, 10 and 4 take pageNo from 0 to 1 to 2,
                    // then the 4-row page resets it to 0 and leaves only pull-down.
                    if(currlist!=null&&currlist.size()>=10){
                        pageNo++;
                    }else{
                        pageNo=0;
                    }
                    if(currlist !=null&&currlist.size()>=10){
                        // 初始化下啦和上拉
                        lv.setMode(PullToRefreshBase.Mode.BOTH);
                    }else{
                        lv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                    }
                    // Checked after merging, so the empty text appears only when no page has
                    // brought any row.
                    if(list.size()==0){
                        showDefaultPage("暂无订单。");
                    }
                }else{
                    // The spinner and refresh were already closed above, so a failed result only
                    // shows the server's message.
                    Toast.makeText(getActivity(),orderInfoBean.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", ex.toString());
                // pageNo is left as it was, so the next pull asks for the same page again.
                pb.setVisibility(View.GONE);
                lv.onRefreshComplete();
                Toast.makeText(x.app(), ex.toString(), Toast.LENGTH_SHORT).show();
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


    private void showDefaultPage(int msgRes) {
        showDefaultPage(getString(msgRes));
    }

    private void showDefaultPage(String message) {
        // When rows exist the empty view is removed. Otherwise the error layout is inflated once,
        // then reused with only its text changed.
        if (adapter.getCount() > 0){
            lv.setEmptyView(null);
        }else {
            if (mEmptyView == null) {
                mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.error_layout, null);
                mEmptyText = (TextView) mEmptyView.findViewById(R.id.error_text);
            }
            mEmptyText.setText(message);
            lv.setEmptyView(mEmptyView);
        }
    }
}
