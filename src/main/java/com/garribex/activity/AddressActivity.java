/*
 * Fetches the user's saved address when the screen opens and fills the six fields with it, and on
 * Save checks that every field but the zip code is filled before posting them back. A successful
 * save toasts the server's message and closes the screen. Both requests share the inner Callback,
 * which toasts request errors and dismisses the loading dialog in onFinished, so each request only
 * has to show the dialog and handle its reply.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.AddressInfo;
import com.garribex.model.entity.AddressInfoBean;
import com.garribex.view.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The user's shipping address: loaded from the server, saved back to it. The order screens read it
 * again when they resume.
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The province and city fields hold whatever provinceId and cityId the server returns and are
	 * sent back as typed; no id lookup happens here.
	 */
	private EditText etAddressee, etMobilePhone, etProvince, etCity, etAddress, etZipCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		((TitleBar) findViewById(R.id.pageHeader)).setBarBackListener(this);
		etAddressee = (EditText) findViewById(R.id.etAddressee);
		etMobilePhone = (EditText) findViewById(R.id.etMobilePhone);
		etProvince = (EditText) findViewById(R.id.etProvince);
		etCity = (EditText) findViewById(R.id.etCity);
		etAddress = (EditText) findViewById(R.id.etAddress);
		etZipCode = (EditText) findViewById(R.id.etZipCode);
		findViewById(R.id.btnSave).setOnClickListener(this);
		// The fields start empty and are filled only if the fetch succeeds and returns an address.
		sendUserAddress();
	}

	private void sendUserAddress() {
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2 + "/addressApp/findUserAddress");
		params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
		x.http().get(params, new Callback() {
			@Override
			public void onSuccess(String result) {
				// If the reply arrives after the user starts typing, the fetched values overwrite
				// what was typed.
				AddressInfoBean bean = new Gson().fromJson(result, AddressInfoBean.class);
				AddressInfo info = bean.getAddress();
				// A success reply without an address leaves the form blank.
				if ("success".equals(bean.getResult()) && info != null) {
					etAddressee.setText(info.getAddressee());
					etMobilePhone.setText(info.getMobilePhone());
					etProvince.setText(info.getProvinceId());
					etCity.setText(info.getCityId());
					etAddress.setText(info.getAddress());
					etZipCode.setText(info.getZipCode());
				}
			}
		});
	}

	private void sendSaveAddress() {
		// Values are trimmed, so a field holding only spaces counts as empty.
		String addressee = text(etAddressee), mobilePhone = text(etMobilePhone), province = text(etProvince),
				city = text(etCity), address = text(etAddress);
		if (StringUtils.isNullOrEmpty(addressee) || StringUtils.isNullOrEmpty(mobilePhone)
				|| StringUtils.isNullOrEmpty(province) || StringUtils.isNullOrEmpty(city)
				|| StringUtils.isNullOrEmpty(address)) {
			toast("请填写完整的收货地址");
			return;
		}
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2 + "/addressApp/saveUserAddress");
		params.addBodyParameter("userId", MyApplication.userBean.getUser().getUserId());
		params.addBodyParameter("addressee", addressee);
		params.addBodyParameter("mobilePhone", mobilePhone);
		params.addBodyParameter("provinceId", province);
		params.addBodyParameter("cityId", city);
		params.addBodyParameter("address", address);
		// The zip code is optional and may be sent empty.
		params.addBodyParameter("zipCode", text(etZipCode));
		x.http().post(params, new Callback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject object = new JSONObject(result);
					// The msg is shown whether or not the save worked; only success closes the
					// screen, otherwise the entries stay for a retry.
					toast(object.optString("msg"));
					if ("success".equals(object.getString("result"))) {
						finish();
					}
				} catch (JSONException e) {
					toast(e.toString());
				}
			}
		});
	}

	private static String text(EditText editText) {
		return editText.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		// Any other id, here the title bar's back control, leaves the screen.
		if (v.getId() == R.id.btnSave) {
			sendSaveAddress();
		} else {
			backPressed();
		}
	}

	/** Closes the loading dialog and toasts a failed request. */
	private abstract class Callback implements CommonCallback<String> {
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			toast(ex.toString());
		}

		@Override
		public void onCancelled(CancelledException cex) {
		}

		@Override
		public void onFinished() {
			// Runs after success, error or cancel, so each request's dialog closes.
			dismissLoadingDialog();
		}
	}
}
