/*
 * Lists the logged-in user's recharge records ten at a time in a pull-to-refresh list. initView
 * makes the first request. Pulling down resets to page 0 and clears the list, while pulling up
 * keeps the list and asks for the next page. sendQuery's success callback appends the page, then
 * sets pageNo and the allowed pull directions from the page's size.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.library.pagelistview.PullToRefreshBase;
import com.library.pagelistview.RefreshableListView;
import com.library.utils.NetChecker;
import com.garribex.Adapter.RechargeListViewAdapter;
import com.garribex.JsonParser.RechargeParser;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.RechargeInfo;
import com.garribex.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RechargeListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private TitleBar pageHeader;
	RefreshableListView lv;
	private TextView mEmptyText;
    private View mEmptyView;
    private List<RechargeInfo> list;
	private RechargeListViewAdapter adapter;
	/**
	 * Page index sent as pageNum, starting at 0; advanced only after a full page arrives.
	 */
	private int pageNo = 0;
	MyApplication application;

	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		list = new ArrayList<RechargeInfo>();
		adapter=new RechargeListViewAdapter(activity);
		initView();	
		// Runs after initView because it uses pageHeader, which initView looks up.
		initActionBar();
	}

	void initView() {
		
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		pageHeader.setBarTitle("充值明细");
		lv = (RefreshableListView) findViewById(R.id.lv);
		lv.setOnRefreshListener(this);
		lv.setAdapter(adapter);
		loadData(false);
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
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNo = 0;
		loadData(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadData(true);
	}

	private void loadData(boolean loadMore) {
		// A refresh empties the list before sending; a load-more keeps it so that the next page
		// appends.
		if (!loadMore) {
			list.clear();
		}
		if (NetChecker.isNetworkAvaliable(activity)) {
			sendQuery();
		} else {
			showDefaultPage(R.string.error_network_available);
			lv.onRefreshComplete();
		}
	}
	private void sendQuery() {
		RequestParams params = new RequestParams(Constants.WEBSITE2+"/rechargeApp/findUserRecharge");
		params.addQueryStringParameter("pageSize", "10");
		params.addQueryStringParameter("pageNum", pageNo+"");
		// Needs MyApplication.userBean to be set. After a logout SetActivity leaves an empty user,
		// whose userId is null.
		params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String str) {
				lv.onRefreshComplete();			
				List<RechargeInfo> currlist = RechargeParser.resolveBeanList(str);
				if(currlist!=null){
					list.addAll(currlist);
				}
				adapter.setList(list);
				// Ten items, the page size sent, mean more may follow: pageNo advances and pull-up
				// is allowed. Fewer items, or a null parse result, reset pageNo to 0 and leave
				// only pull-down. Example: replies of 10 and then 3 items give pageNo 1, then 0
				// with pull-up off.
				if (currlist != null && currlist.size() >= 10) {
					pageNo++;
				} else {
					pageNo = 0;
				}
				if (currlist != null && currlist.size() >= 10) {
					lv.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					lv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// pageNo is left unchanged, so pulling again retries the same page.
				lv.onRefreshComplete();
				toast(ex.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}
		});
	}

	private void showDefaultPage(int msgRes) {
        showDefaultPage(getString(msgRes));
    }
	private void showDefaultPage(String message) {
        // With rows already shown no empty view is set. Otherwise one error layout is inflated
        // once, reused afterwards, and given the new message.
        if (adapter.getCount() > 0) {
            lv.setEmptyView(null);
        } else {
            if (mEmptyView == null) {
                // 为ListView填充数据为空时的View
                mEmptyView = LayoutInflater.from(activity).inflate(R.layout.error_layout, null);
                mEmptyText = (TextView) mEmptyView.findViewById(R.id.error_text);
            }
            mEmptyText.setText(message);
            lv.setEmptyView(mEmptyView);
        }
    }
	
}
