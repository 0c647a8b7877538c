/*
 * Confirmation screen shown after a new-goods purchase. It reads the period number, goods name,
 * code and count from the launching intent and shows them. Both links end in backPressed, which
 * calls ActivityList.destoryActivity and then finishes. The order link first opens
 * NewBuyOrderActivity with type "0", which selects that list's first tab.
 */
package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.utils.ActivityList;
import com.garribex.R;

public class NewOrderFinishActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvGoOn;
	private String periodsNum;
	private String goodsName;
	private TextView tvGoodsName;
	private TextView tvCount;
	private TextView tvCode;
	private int goodsCount;
	private String code;
	private TextView tvOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbuyorderfinish);
		Intent intent = getIntent();
		periodsNum = intent.getStringExtra("periodsNum");
		goodsName = intent.getStringExtra("goodsName");
		code = intent.getStringExtra("code");
		// Without a "goodsCount" extra the count shows as 0.
		goodsCount = intent.getIntExtra("goodsCount", 0);
		initView();
	}

	void initView() {
		tvGoOn = (TextView) findViewById(R.id.tvGoOn);
		tvGoOn.setOnClickListener(this);
		tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
		tvCount = (TextView) findViewById(R.id.tvCount);
		tvCode = (TextView) findViewById(R.id.tvCode);
		tvOrder = (TextView) findViewById(R.id.tvOrder);
		tvOrder.setOnClickListener(this);
		tvCount.setText("" + goodsCount);
		// String extras that are missing appear as the text "null", because string concatenation
		// turns null into that word.
		tvGoodsName.setText("(第" + periodsNum + "期)" + goodsName);
		tvCode.setText("新品淘码:" + code);
	}

	@Override
	protected void backPressed() {
		ActivityList.destoryActivity();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvGoOn:
				backPressed();
				break;
			case R.id.tvOrder:
				Intent intentNewAll = new Intent(activity,
						NewBuyOrderActivity.class);
				intentNewAll.putExtra("type", "0");
				// The order list is started before backPressed runs, so the launch is issued
				// before this screen finishes.
				startActivity(intentNewAll);
				backPressed();
				break;
			default:
				break;
		}

	}
}
