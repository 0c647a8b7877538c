/*
 * Loads the calculation breakdown for the goods sale named by the goodsSellId extra and renders it
 * as HTML. onCreate binds the views before making the request, because the reply handler writes
 * straight into them. CalculateParser turns the JSON reply into a CalculateInfo. Its value A,
 * value B with the period number, the lucky number and the record list are then shown, with the
 * key values in red. The record list starts collapsed, and a text toggle expands or hides it.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garribex.JsonParser.CalculateParser;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.model.entity.CalculateInfo;
import com.garribex.view.TitleBar;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CalculateDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TitleBar pageHeader;// 标题栏
	/**
	 * Set only by the network callback; showViewInfo reads it, so the display step must follow a
	 * parse.
	 */
	private CalculateInfo bean;
	private TextView tvA, tvListStatus, tvList, tvB, tvWinnerNum;
	private LinearLayout llList;

	private String goodsSellId;
	/**
	 * 0 means the record list is collapsed and 1 means it is expanded; each tap on tvListStatus
	 * flips both this value and the label.
	 */
	private int status = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_calculatedetail);
		goodsSellId = getIntent().getStringExtra("goodsSellId");
		initView();
		sendCalculateDetail();
	}

	void initView() {
		tvA = (TextView) findViewById(R.id.tvA);
		tvListStatus = (TextView) findViewById(R.id.tvListStatus);
		// The listener uses llList, which is assigned later in this method; clicks can only arrive
		// after initView returns.
		tvListStatus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (status == 0) {
					status = 1;
					tvListStatus.setText("收起↑");
					llList.setVisibility(View.VISIBLE);
				} else {
					status = 0;
					tvListStatus.setText("展开↓");
					llList.setVisibility(View.GONE);
				}
			}
		});
		tvList = (TextView) findViewById(R.id.tvList);
		tvB = (TextView) findViewById(R.id.tvB);
		tvWinnerNum = (TextView) findViewById(R.id.tvWinnerNum);
		llList = (LinearLayout) findViewById(R.id.llList);
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		pageHeader.setBarBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backPressed();
			}
		});

	}
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			}
			super.handleMessage(msg);
		}
	};
	private void showViewInfo() {
		// Html.fromHtml renders the font tags, so only the values inside them turn red; B is
		// followed by its period, for example "=123(第45期)".
		tvB.setText(Html.fromHtml("="
				+ "<font color='red'>"
				+ bean.getValueB()
				+ "</font>"
				+ "(第"
				+ bean.getExpect()
				+ "期)"));
		tvA.setText(Html.fromHtml("="
				+ "<font color='red'>"
				+ bean.getValueA()
				+ "</font>"));
		tvWinnerNum.setText(Html.fromHtml("幸运号码：" + "<font color='red'>"
				+ bean.getWinningNum() + "</font>"));
		// All records are joined into one HTML string with one line per record, given as date, a
		// red arrow with the record number, then the member name; an empty list leaves the text
		// empty.
		String records = "";
		for (int i = 0; i < bean.getList().size(); i++) {
			records += bean.getList().get(i).getCreateDate()
					+ "<font color='red'>→"
					+ bean.getList().get(i).getRecordNumber() + "</font>    "
					+ bean.getList().get(i).getMemberName() + "<br>";
		}
		tvList.setText(Html.fromHtml(records));

	}

	@Override
	public void onClick(View v) {
	}

	private void sendCalculateDetail() {
		showLoadingDialog();
		// goodsSellId is joined to the URL as plain text, so a missing extra is sent as the word
		// "null".
		x.http().get(new RequestParams(Constants.WEBSITE2 + "/newGoodApp/calculateDetail?goodsSellId=" + goodsSellId),
				new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				bean = CalculateParser.resolveBean(result);
				showViewInfo();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				toast(ex.toString());
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				// Closes the dialog opened at the start of this method after every outcome.
				dismissLoadingDialog();
			}
		});
	}

	@Override
	protected void backPressed() {
		finish();
	}

	protected void onResume() {
		super.onResume();
	}
}
