/*
 * Confirms a finished recharge. It shows the order number and amount from the "orderNum" and
 * "money" extras, with today's date from DateHelpUtils. "Go on" closes the screen, and the list
 * button opens RechargeListActivity.
 */
package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.utils.DateHelpUtils;
import com.garribex.R;

public class AddMoneyFinishActivity extends BaseActivity implements View.OnClickListener{
	private String orderNum;
	private String money;
	private TextView tvGoOn;
	private TextView tvList,tvOrderNum,tvMoney,tvTime;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addmoneyfinish);
		
		// The extras are read before initView, because initView writes them into the text views. A
		// missing extra is shown as the text "null".
		orderNum = getIntent().getStringExtra("orderNum");
		money = getIntent().getStringExtra("money");
		
		initView();
		
	}
	void initView(){
		tvGoOn = (TextView) findViewById(R.id.tvGoOn);
		tvGoOn.setOnClickListener(this);
		tvList = (TextView) findViewById(R.id.tvList);
		tvList.setOnClickListener(this);
		tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
		tvMoney = (TextView) findViewById(R.id.tvMoney);
		tvTime = (TextView) findViewById(R.id.tvTime);
		
		// The labels are built by concatenation. For example, orderNum "123" shows as "订单号 123".
		tvOrderNum.setText("订单号 "+orderNum);
		tvMoney.setText("金  额"+money);
		tvTime.setText(DateHelpUtils.getStringDateShort());
		
	}

	@Override
	protected void backPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvGoOn:
			backPressed();
			break;
			//充值记录
		case R.id.tvList:
			// The recharge list opens on top, so going back returns to this screen.
			Intent intentRecharge = new Intent(activity,RechargeListActivity.class);
			startActivity(intentRecharge);
			break;
		default:
			break;
		}		
	}

}
