/*
 * Takes an amount from the text field and pays it through PayClient under an order number made of
 * "R" and the millisecond clock. On a paid result it posts the amount, pay method and transaction
 * number to the server's recharge endpoint. A "success" reply opens AddMoneyFinishActivity with
 * the transaction number and money the server echoes back, then closes this screen; other replies
 * toast the server's msg. The loading dialog covers only the server request, not the payment step.
 */
package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.view.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import billing.PayClient;

/**
 * Recharges the balance: the amount is paid through the payment service, then the recharge is
 * recorded on the server and the receipt opens with its order number and amount.
 */
public class AddMoneyActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Pay method code used both for the payment call and for the server's recharge record.
	 */
	private static final String PAY_METHOD = "1";
	private TitleBar pageHeader;
	private EditText etMoney;
	private Button btnPay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addmoney);
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		etMoney = (EditText) findViewById(R.id.etMoney);
		btnPay = (Button) findViewById(R.id.btnPay);
		btnPay.setOnClickListener(this);
		pageHeader.setBarBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Kept as the trimmed text, not the parsed number, so the same string goes to PayClient
		// and to the server.
		final String money = etMoney.getText().toString().trim();
		double amount;
		// Text that doesn't parse, such as an empty field or "abc", counts as 0 and is rejected
		// below, as is any negative amount.
		try {
			amount = Double.parseDouble(money);
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			toast("请输入充值金额");
			return;
		}
		PayClient.pay("R" + System.currentTimeMillis(), money, PAY_METHOD, new PayClient.Callback() {
			@Override
			public void onPayResult(boolean paid, String transactionNum) {
				if (paid) {
					saveRecharge(money, transactionNum);
				} else {
					// An unpaid result sends nothing to the server; the form stays open for
					// another try.
					toast("支付未完成，充值失败");
				}
			}
		});
	}

	private void saveRecharge(String money, String transactionNum) {
		showLoadingDialog();
		// Needs a logged-in user, since the user id is read from MyApplication.userBean.
		RequestParams params = new RequestParams(Constants.WEBSITE2 + "/rechargeApp/saveUserRecharge");
		params.addBodyParameter("userId", MyApplication.userBean.getUser().getUserId());
		params.addBodyParameter("money", money);
		params.addBodyParameter("payMethodCode", PAY_METHOD);
		params.addBodyParameter("transactionNum", transactionNum);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				try {
					JSONObject jso = new JSONObject(result);
					if ("success".equals(jso.getString("result"))) {
						Intent intent = new Intent(activity, AddMoneyFinishActivity.class);
						intent.putExtra("orderNum", jso.getString("transactionNum"));
						intent.putExtra("money", jso.getString("money"));
						startActivity(intent);
						// Finishing removes the recharge form from the back stack once the receipt
						// screen is open.
						finish();
					} else {
						toast(jso.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissLoadingDialog();
				toast(ex.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				// onFinished runs after every outcome, cancel included, so the dialog always
				// closes; the earlier dismiss calls are harmless because dismissLoadingDialog
				// checks that it is showing.
				dismissLoadingDialog();
			}
		});
	}
}
