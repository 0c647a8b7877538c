package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.library.utils.StringUtils;

/**
 * A goods or brand page: detailsApp as HTML when given, else the page at linkSrc. With isShowRight
 * the title bar offers the posts of the goods (ShareActivity with type, goodsId, goodsSellId).
 */
public class AboutUsActivity extends WebActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		if (StringUtils.isNullOrEmpty(intent.getStringExtra("title"))) {
			pageHeader.setBarTitle("详情");
		}
		if (intent.getBooleanExtra("isShowRight", false)) {
			pageHeader.setRightText("分享");
			pageHeader.setBarHomeListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(activity, ShareActivity.class);
					i.putExtra("type", intent.getIntExtra("type", 0));
					i.putExtra("goodsId", intent.getStringExtra("goodsId"));
					i.putExtra("goodsSellId", intent.getStringExtra("goodsSellId"));
					startActivity(i);
				}
			});
		}
	}

	@Override
	protected void loadPage() {
		String detailsApp = getIntent().getStringExtra("detailsApp");
		if (StringUtils.isNullOrEmpty(detailsApp)) {
			super.loadPage();
		} else {
			webView.loadDataWithBaseURL(null, detailsApp, "text/html", "utf-8", null);
		}
	}
}
