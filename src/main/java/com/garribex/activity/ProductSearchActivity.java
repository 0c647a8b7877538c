/*
 * Shows a paged grid of products matching a search key and lets the user search again in place.
 * onCreate binds the grid adapter to the shared list, and initView sends the first request. Every
 * later page goes through loadMoreData, which raises pageNo and calls sendProductNewList; its
 * callback appends the parsed page and decides whether a trailing footer entry stays. The key sent
 * is always the text then in etSearch, so the intent's searchValue matters only by prefilling that
 * field. pageNo, isLoadFinished and searchNo are shared by the editor, scroll and click handlers
 * and the network callbacks.
 */
package com.garribex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.library.utils.StringUtils;
import com.garribex.Adapter.ProductGridViewAdapter;
import com.garribex.JsonParser.ProductParser;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.ProductInfo;
import com.garribex.view.FooterView;
import com.garribex.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ProductSearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ImageView ivLeft;
	
	/**
	 * Progress overlay shown in place of the grid until the first reply of a search arrives.
	 */
	private RelativeLayout pbStory;
	private MyGridView gv;
	private EditText etSearch;
	private ProductGridViewAdapter gvAdapter;
	/**
	 * Last page parsed from the server; only read inside onSuccess.
	 */
	private List<ProductInfo> currentlist;
	/**
	 * False from the moment loadMoreData sends a request until its reply or error is handled; the
	 * scroll and footer-text handlers load only while it is true.
	 */
	private boolean isLoadFinished = false;
	// 请求的页码
	private int pageNo = 0;
	private String searchValue="";
	/**
	 * Raised by each new search, so that the replies to an earlier search's requests are dropped.
	 */
	private int searchNo = 0;
	/**
	 * Backs the adapter. While the footer is enabled it ends with a null entry for the footer row,
	 * which onSuccess removes before appending and onItemClick ignores.
	 */
	private List<ProductInfo> list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_productsearch);

		list = new ArrayList<ProductInfo>();
		// May be null when the intent carries no such extra; initView copies only a non-empty
		// value into etSearch.
		searchValue=getIntent().getStringExtra("searchValue");
		gvAdapter=new ProductGridViewAdapter(this, true);
		gvAdapter.setList(list);
		gvAdapter.setFootreViewEnable(false);
		gvAdapter.setOnFooterViewClickListener(this);
		initView();
		
		
	}

	void initView() {
		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		ivLeft.setOnClickListener(this);
		etSearch=(EditText)findViewById(R.id.etSearch);
		if(!StringUtils.isNullOrEmpty(searchValue)){
			etSearch.setText(searchValue);
		}
		gv = (MyGridView) findViewById(R.id.gv);
		pbStory=(RelativeLayout)findViewById(R.id.pbStory);
		etSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled=false;
				// Handles both the keyboard's search action and a hardware search key; any other
				// action returns false, so the editor keeps its default behaviour.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
					String searchkey=etSearch.getText().toString().trim();
					//隐藏软键盘
					InputMethodManager inputmanger= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		            View decorView=getWindow().peekDecorView();
		            inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
		            if(StringUtils.isNullOrEmpty(searchkey)){
		            	toast("请输入搜索的关键字");
		            }else{
		            	MyApplication.getInstance().setSearchValue(searchkey);
		            	// Raising searchNo before sending makes callbacks from the previous search
		            	// return early. pageNo goes to 0 so that loadMoreData asks for page 1
		            	// again, and the list is emptied so the new results do not append to the
		            	// old ones.
		            	searchNo++;
		            	pageNo=0;
		            	gv.setVisibility(View.GONE);
				       	 pbStory.setVisibility(View.VISIBLE);
		            	list.clear();
		        		loadMoreData();

		            }
					handled=true;
				}
				return  handled;
			}
		});
		gv.setOnItemClickListener(this);
		gv.setAdapter(gvAdapter);
		gv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a scroll that comes to rest with the last row visible triggers a load, and
				// only when no request is pending and the footer exists and is not already showing
				// LOADING.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					// 滚到底部，是否刷新数据
					if (isLoadFinished) {
						// 状态2表示正在加载
						if (gvAdapter.getFooterView() != null
								&& gvAdapter.getFooterView().getStatus() != FooterView.LOADING) {
							loadMoreData();
						}
					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		// First request, for page 1 of the key prefilled from the intent.
		loadMoreData();
	}
		
	/**
	 * 商品列表
	 */
	private void sendProductNewList() {
		String searchkey=etSearch.getText().toString().trim();
		RequestParams params = new RequestParams(Constants.WEBSITE2+"/freeApp/search");
		params.addQueryStringParameter("pageSize", "10");
		params.addQueryStringParameter("pageNum", pageNo+"");
		params.addQueryStringParameter("value", searchkey);
		// Captured for each request and compared in the callbacks with the current searchNo.
		final int sentFor = searchNo;
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String str) {
				if (sentFor != searchNo) return;// a reply for an earlier search
				if(pbStory.getVisibility() == View.VISIBLE){
					pbStory.setVisibility(View.GONE);
					gv.setVisibility(View.VISIBLE);
				}
				currentlist = ProductParser.resolveBeanList(str);
				isLoadFinished = true;
				// Drops the null footer entry left by the previous full page before the new items
				// go in.
				if (gvAdapter.isFooterViewEnable()
						&& list.size() > 0) {
					list.remove(list.get(list.size() - 1));
				}
				// A page shorter than 10, the page size sent, is taken as the last one: no footer
				// entry is added and the footer hides. A full page adds the null footer entry.
				// Example: page 1 returns 10 items and list holds 11; page 2 returns 4, the null
				// is removed and list holds 14 with the footer off.
				if (currentlist.size()<10) {
						list.addAll(currentlist);
						gvAdapter.setFootreViewEnable(false);
						gvAdapter.setFooterViewStatus(FooterView.HIDE);
						gvAdapter.notifyDataSetChanged();
				} else {
						list.addAll(currentlist);
						list.add(null);
						gvAdapter.setFootreViewEnable(true);
						gvAdapter.notifyDataSetChanged();
				}
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (sentFor != searchNo) return;// a reply for an earlier search
				if(pbStory.getVisibility() == View.VISIBLE){
					pbStory.setVisibility(View.GONE);
					gv.setVisibility(View.VISIBLE);
				}
				// Undoes the increment from loadMoreData, so the next load asks for the same page
				// again.
				pageNo--;
				isLoadFinished = true; 
				gvAdapter.setFooterViewStatus(FooterView.BADNETWORK);
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				// Runs after success, error or cancel alike.
				dismissLoadingDialog();
			}
		});
	}

	@Override
	protected void backPressed() {
	
		finish();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The null footer entry yields null here and is ignored.
		ProductInfo bean =(ProductInfo)parent.getAdapter().getItem(position);
		if (bean == null) {
			return;
		}
    	// Type code "2" opens NewBuyDetailActivity with goodsId turned into a String; every other
    	// type opens FreeDetailActivity with the value exactly as getGoodsId returns it.
    	if("2".equals(bean.getTypeCode())){
    		if(bean!=null){
    			Intent intent=new Intent(activity,NewBuyDetailActivity.class);
    			intent.putExtra("goodsId", ""+bean.getGoodsId());
    			startActivity(intent);
    		}
    	}else{
    		if(bean!=null){
    			Intent intent=new Intent(activity,FreeDetailActivity.class);
    			intent.putExtra("goodsId", bean.getGoodsId());
    			startActivity(intent);
    		}
    	}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivLeft:
			backPressed();
			break;
		// A footer tap reloads only in status 1. Any other view using this listener loads the next
		// page unless one is on its way.
		case R.id.foot_view_layout:
			if (gvAdapter != null
					&& gvAdapter.getFooterView().getStatus() == FooterView.MORE) {
				loadMoreData();
			}
			break;
		case R.id.footview_text:
			if (isLoadFinished) loadMoreData();
			break;
		default:
			if (isLoadFinished) loadMoreData();
			break;
		}
	}

	// 加载更多
	private void loadMoreData() {
		// pageNo is raised before sending, so after a reset to 0 the first request asks for
		// pageNum 1; onError lowers it again on failure.
		pageNo++;
		isLoadFinished = false;
		sendProductNewList();
		// 显示正在刷新
		if (gvAdapter != null) {
			gvAdapter.setFooterViewStatus(FooterView.LOADING);
		}

	}

}
