/*
 * Shows brand categories in a non-scrolling grid and opens BrandActivity with the brandId of the
 * tapped item. initView wires the views and the adapter around a shared classList, then requests
 * the first page of 10 brands. ProductClassParser parses the reply, and the result is appended to
 * classList. A full page adds a trailing null entry and turns the adapter's footer on; a short
 * page turns the footer off and hides it. The search icon opens SearchActivity.
 */
package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garribex.Adapter.ProductHomeClassListViewAdapter;
import com.garribex.JsonParser.ProductClassParser;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.model.entity.Classify;
import com.garribex.view.FooterView;
import com.garribex.view.MyGridView;
import com.garribex.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 品牌分类页
 */
public class BrandClassifyActivity extends BaseActivity implements
		View.OnClickListener {
	
	private TitleBar pageHeader;// 标题栏

	private ImageView search;
	/**
	 * Backing list shared with the adapter, so changes made here show after notifyDataSetChanged;
	 * after a full page it ends with a null placeholder.
	 */
	private List<Classify> classList;
	private ProductHomeClassListViewAdapter gvClassAdapter;
	private RelativeLayout pbClass;
	private MyGridView gvClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_classify);
		initView();
	}

	private void initView() {
		search = (ImageView) findViewById(R.id.search);
		search.setOnClickListener(this);
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		initActionBar();

		classList = new ArrayList<Classify>();
		gvClassAdapter = new ProductHomeClassListViewAdapter(this);
		gvClassAdapter.setList(classList);
		// The footer starts disabled, so the first reply removes nothing from the still-empty
		// list.
		gvClassAdapter.setFootreViewEnable(false);
		pbClass = (RelativeLayout) findViewById(R.id.pbClass);
		gvClass = ((MyGridView) findViewById(R.id.gvClass));
		gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Classify bean = (Classify) parent.getAdapter().getItem(position);
				// A null item, such as the placeholder added after a full page, opens nothing.
				if (bean != null) {
					Intent i = new Intent(BrandClassifyActivity.this,
							BrandActivity.class);
					i.putExtra("brandId", bean.getBrandId());
					startActivity(i);
				}
			}
		});
		gvClass.setAdapter(gvClassAdapter);
		gvClass.setIsScroll(false);
		RequestParams params=new RequestParams(Constants.WEBSITE2
				+ "/indexApp/findBrandList");
		// Only page 1 is requested; the page size of 10 here matches the size comparison in
		// onSuccess.
		params.addQueryStringParameter("pageNum","1");
		params.addQueryStringParameter("pageSize","10");
		x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
					public void onSuccess(String result) {
						if (pbClass.getVisibility() == View.VISIBLE)
							pbClass.setVisibility(View.GONE);
						gvClass.setVisibility(View.VISIBLE);
						Log.e("品牌", result);
						List<Classify> currentlist = ProductClassParser
								.resolveBeanList(BrandClassifyActivity.this,
										result);
						// A null parse result leaves the list as it is, although the progress view
						// has already been hidden above.
						if (currentlist != null) {
							// When the footer is on, the last entry is the null placeholder from
							// an earlier full page; it is removed before appending so that only
							// one placeholder stays at the end.
							if ((gvClassAdapter.isFooterViewEnable())
									&& (classList.size() > 0))
								classList
										.remove(classList.get(classList.size()
												- 1));
							// Fewer than 10 items marks the last page: for example, 7 brands give
							// 7 entries and no footer, while 10 brands give 11 entries ending in
							// null.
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

					public void onCancelled(
							org.xutils.common.Callback.CancelledException cex) {
						Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
					}

					public void onError(Throwable ex,
							boolean isOnCallback) {
						// An error takes the progress view away and tells the user why the list
						// stays empty.
						pbClass.setVisibility(View.GONE);
						toast(ex.toString());
						gvClassAdapter.setFooterViewStatus(FooterView.BADNETWORK);
					}

					// Runs after success, error and cancellation alike.
					public void onFinished() {
						dismissLoadingDialog();
					}
				});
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
	protected void backPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			Intent i = new Intent(BrandClassifyActivity.this,
					SearchActivity.class);
			startActivity(i);
		default:
			break;
		}
	}

}
