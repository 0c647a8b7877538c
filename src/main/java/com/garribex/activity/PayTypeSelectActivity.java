package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.utils.ActivityList;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.view.TitleBar;

import billing.PayClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Pays an order through the billing service, then completes it: type 0 the postage of a free claim
 * (totalMoney) to OrderFinishActivity, type 1 a new-buy order (amountOfMoney, with pC coins from the
 * balance) to NewOrderFinishActivity. An unpaid order stays here, marked as not paid.
 */
public class PayTypeSelectActivity extends BaseActivity implements View.OnClickListener {
	private static final String PAY_METHOD = "1";
	private int type;
	private String orderNum, goodsSellId, goodsName, periodsNum;
	private int goodsCount;
	private double money, pC;
	private TextView tvPayStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paytypeselect);
		ActivityList.activitys.add(this);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		orderNum = intent.getStringExtra("orderNum");
		goodsSellId = intent.getStringExtra("goodsSellId");
		goodsName = intent.getStringExtra("goodsName");
		periodsNum = intent.getStringExtra("periodsNum");
		goodsCount = intent.getIntExtra("goodsCount", 0);
		// The callers put the amounts as double or float.
		money = number(type == 0 ? "totalMoney" : "amountOfMoney");
		pC = number("pC");
		((TitleBar) findViewById(R.id.pageHeader)).setBarBackListener(this);
		((TextView) findViewById(R.id.tvGoodsName)).setText("(第" + periodsNum + "期)" + goodsName);
		((TextView) findViewById(R.id.tvOrderNum)).setText("订单号：" + orderNum);
		((TextView) findViewById(R.id.tvMoney)).setText("应付：" + money + "元");
		tvPayStatus = (TextView) findViewById(R.id.tvPayStatus);
		findViewById(R.id.btnPay).setOnClickListener(this);
	}

	private double number(String key) {
		Object value = getIntent().getExtras().get(key);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.btnPay) {
			backPressed();
			return;
		}
		PayClient.pay(orderNum, "" + money, PAY_METHOD, new PayClient.Callback() {
			@Override
			public void onPayResult(boolean paid, String transactionNum) {
				if (!paid) {
					tvPayStatus.setText("支付未完成，订单未支付");
					toast("支付未完成");
				} else if (type == 0) {
					sendLingkeOrder();
				} else {
					sendNewGoodsOrder();
				}
			}
		});
	}

	// The free claim, once its postage is paid.
	private void sendLingkeOrder() {
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2 + "/freeApp/lingkeOrderApp");
		params.addBodyParameter("userId", MyApplication.userBean.getUser().getUserId());
		params.addBodyParameter("goodsSellId", goodsSellId);
		params.addBodyParameter("sourceCode", "4");
		params.addBodyParameter("orderNumber", orderNum);
		x.http().post(params, new Callback() {
			@Override
			void onReply(JSONObject object, boolean success) throws JSONException {
				Intent intent = new Intent(activity, OrderFinishActivity.class);
				intent.putExtra("orderStatusCode", success ? "2" : "3");
				intent.putExtra("errorInfo", object.optString("msg"));
				if (success && object.has("userCouponIds")) {
					intent.putExtra("userCouponId", object.getString("userCouponIds"));
				}
				startActivity(intent);
			}
		});
	}

	// The new-buy order, once its amount is paid.
	private void sendNewGoodsOrder() {
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2 + "/newGoodApp/saveNewGoodsOrder");
		params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
		params.addQueryStringParameter("goodsSellId", goodsSellId);
		params.addQueryStringParameter("sourceCode", "4");
		params.addQueryStringParameter("tNum", "" + goodsCount);
		params.addQueryStringParameter("pM", "" + money);
		params.addQueryStringParameter("pC", "" + pC);
		params.addQueryStringParameter("payStatus", "1");
		params.addQueryStringParameter("payMethodCode", PAY_METHOD);
		params.addQueryStringParameter("transactionNum", orderNum);
		x.http().get(params, new Callback() {
			@Override
			void onReply(JSONObject object, boolean success) {
				if (!success) {
					toast(object.optString("msg"));
					return;
				}
				Intent intent = new Intent(activity, NewOrderFinishActivity.class);
				intent.putExtra("periodsNum", periodsNum);
				intent.putExtra("goodsCount", goodsCount);
				intent.putExtra("code", object.optString("lootNums"));
				intent.putExtra("goodsName", goodsName);
				startActivity(intent);
			}
		});
	}

	private abstract class Callback implements CommonCallback<String> {
		abstract void onReply(JSONObject object, boolean success) throws JSONException;

		@Override
		public void onSuccess(String result) {
			try {
				JSONObject object = new JSONObject(result);
				onReply(object, "success".equals(object.optString("result")));
			} catch (JSONException e) {
				toast(e.toString());
			}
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
			dismissLoadingDialog();
		}
	}
}
