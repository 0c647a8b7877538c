/*
 * Builds a goods order confirmation screen from intent extras, then loads the user's address on
 * every resume and asks the server what postage that address costs. sendUserAddress passes the
 * address to showViewInfo, which sets provinceId and cityId, and to sendPostage, which sets the
 * shared postage field. The submit button needs both an address and a postage reply. createOrder
 * then posts the order and either opens PayTypeSelectActivity when postage is positive or calls
 * submitOrder, which opens OrderFinishActivity.
 */
package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.library.utils.ActivityList;
import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.AddressInfo;
import com.garribex.model.entity.AddressInfoBean;
import com.garribex.view.TitleBar;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 确认订单
 */
public class OrderSubmitActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	MyApplication application;
	private TextView tvPrice, tvProductName, tvFei;
	private ImageView ivImg;
	private TextView tvNameAndMobile, tvAddress, tvCreateAddress;
	private String addressee, address;
	/**
	 * goodsSrc is the image URL loaded in initView; goodsSellId is sent both when creating and
	 * when submitting the order.
	 */
	private String goodsSrc, goodsSellId;
	private LinearLayout llAddress;
	private TitleBar pageHeader;

	private Button btnFree, btnCoupon, btnSubmit;
	private LinearLayout llCoupon;
	/**
	 * These intent extras are only shown in the header texts or forwarded to the payment screen; a
	 * missing extra is null and is concatenated as the text "null".
	 */
	private String price;
	private String freightType;
	private String goodsName;
	private String periodsNum;
	private EditText et_beizhu;
	private TextView tvLogin, tvHasRemind, tvHasReceive;
	private LinearLayout llType;
	/**
	 * Last address returned by findUserAddress; a reply without an address leaves it and the shown
	 * fields unchanged.
	 */
	private AddressInfo beanInfo;
	private TextView tvPostFei, tvCoupon;
	/**
	 * Set by a successful postage reply; -1 while none has come for the current address. The
	 * submit button waits for it; createOrder and submitOrder read it to decide whether to pay
	 * and how much.
	 */
	private double postage = -1;
	// 全部的价格
	private float sum = 0;
	/**
	 * Filled by showViewInfo; createOrder sends provinceId and cityId, and the submit check tests
	 * only provinceId to decide whether an address exists.
	 */
	private String provinceId;
	private String cityId;
	private String mobilePhone;
	/**
	 * Read with default 0 and sent to the postage call and to the payment screen.
	 */
	private int goodsId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordersubmit);
		ActivityList.activitys.add(this);
		goodsId = getIntent().getIntExtra("goodsId", 0);
		price = getIntent().getStringExtra("price");
		freightType = getIntent().getStringExtra("freightType");
		goodsName = getIntent().getStringExtra("goodsName");
		periodsNum = getIntent().getStringExtra("periodsNum");
		goodsSrc = getIntent().getStringExtra("goodsSrc");
		goodsSellId = getIntent().getStringExtra("goodsSellId");
		// Only binds views and static text here; the address and postage are loaded by onResume,
		// which runs after onCreate.
		initView();

	}

	void initView() {
		llCoupon = (LinearLayout) findViewById(R.id.llCoupon);
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		pageHeader.setBarBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backPressed();
			}
		});
		tvCreateAddress = (TextView) findViewById(R.id.tvCreateAddress);
		tvCreateAddress.setOnClickListener(this);
		tvPrice = (TextView) findViewById(R.id.tvPrice);

		tvFei = (TextView) findViewById(R.id.tvFei);
		tvNameAndMobile = (TextView) findViewById(R.id.tvNameAndMobile);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		ivImg = (ImageView) findViewById(R.id.ivImg);
		tvProductName = (TextView) findViewById(R.id.tvProductName);
		tvPostFei = (TextView) findViewById(R.id.tvPostFei);
		llType = (LinearLayout) findViewById(R.id.llType);
		llAddress = (LinearLayout) findViewById(R.id.llAddress);
		llAddress.setOnClickListener(this);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		et_beizhu = (EditText) findViewById(R.id.et_beizhu);
		tvPrice.setText("商品价值：" + price + "元");
		tvProductName.setText("(第" + periodsNum + "期)" + goodsName);
		// A null or empty URL skips Picasso and shows the fallback drawable; a failed load shows
		// the same drawable.
		if (!StringUtils.isNullOrEmpty(goodsSrc)) {
			Picasso.with(this).load(goodsSrc).placeholder(R.drawable.none)
					.error(R.drawable.none).into(ivImg);
		} else {
			ivImg.setImageResource(R.drawable.none);
		}

	}

	/**
	 * Copies the address into the fields used by createOrder, and shows the address row only when
	 * both provinceId and cityId are non-empty, otherwise the create-address link.
	 */
	private void showViewInfo(AddressInfo bean) {
		addressee = bean.getAddressee();
		mobilePhone = bean.getMobilePhone();
		provinceId = bean.getProvinceId();
		cityId = bean.getCityId();
		address = bean.getAddress();
		tvNameAndMobile.setText(addressee + "    "
				+ mobilePhone);
		// The province and city values are shown as received, separated by spaces.
		tvAddress.setText(provinceId + "  " + cityId + "  " + address);
		if (!StringUtils.isNullOrEmpty(provinceId)
				&& !StringUtils.isNullOrEmpty(cityId)) {
			tvCreateAddress.setVisibility(View.GONE);
			llAddress.setVisibility(View.VISIBLE);

		} else {
			tvCreateAddress.setVisibility(View.VISIBLE);
			llAddress.setVisibility(View.GONE);

		}
	}

	// 得到用户地址
	private void sendUserAddress() {
		// The loading dialog is dismissed in onSuccess or onError and again in onFinished.
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2
				+ "/addressApp/findUserAddress");
		params.addQueryStringParameter("userId",
				MyApplication.userBean.getUser().getUserId());
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissLoadingDialog();
				toast(ex.toString());
			}

			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				Log.e("result", result);
				Gson gson = new Gson();
				AddressInfoBean addressInfoBean = gson.fromJson(result,
						AddressInfoBean.class);
				// On success with an address, display comes first so that provinceId is set before
				// the postage request is sent.
				if ("success".equals(addressInfoBean.getResult())) {
					beanInfo = addressInfoBean.getAddress();
					if (beanInfo != null) {
						showViewInfo(beanInfo);
						sendPostage(beanInfo);
					}
				} else {
					Toast.makeText(OrderSubmitActivity.this,
							addressInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancelled(CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

		});
	}

	// 请求邮费
	private void sendPostage(AddressInfo bean) {

		// Without both a province and a city, no request is made and postage keeps its previous
		// value; the submit check on provinceId still blocks ordering.
		if (!StringUtils.isNullOrEmpty(bean.getProvinceId())
				&& !StringUtils.isNullOrEmpty(bean.getCityId())) {
			// Reset before the request so submit waits for the reply for this address rather than
			// using the postage of an earlier one.
			postage = -1;
			showLoadingDialog();
			RequestParams params = new RequestParams(Constants.WEBSITE2
					+ "/freeApp/postage");
			// goodsId is an int, so it is appended to "" to make the query string value.
			params.addQueryStringParameter("goodsId", goodsId + "");
			params.addQueryStringParameter("userId", MyApplication.userBean
					.getUser().getUserId());
			params.addQueryStringParameter("province", bean.getProvinceId());
			params.addQueryStringParameter("city", bean.getCityId());
			x.http().get(params, new CommonCallback<String>() {

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					dismissLoadingDialog();
					toast(ex.toString());
				}

				@Override
				public void onFinished() {
					dismissLoadingDialog();
				}

				@Override
				public void onSuccess(String result) {
					dismissLoadingDialog();
					try {
						JSONObject jso = new JSONObject(result);
						String result1 = jso.getString("result");
						if ("success".equals(result1)) {
							// Example: a reply of 8.5 shows "应付：8.5元" and later sends the user to
							// payment; 0 hides the postage row; a negative value also hides it and
							// keeps submit blocked.
							postage = jso.getDouble("postage");
							if (postage > 0) {
								llType.setVisibility(View.VISIBLE);
								tvPostFei.setVisibility(View.VISIBLE);
								tvPostFei.setText("应付：" + postage + "元");
							} else {
								llType.setVisibility(View.GONE);
								tvPostFei.setVisibility(View.GONE);
							}
						} else {
							// A failed reply leaves postage at -1, so submit keeps asking the user
							// to wait until a later resume gets a successful reply.
							String msg = jso.getString("msg");
							Toast.makeText(OrderSubmitActivity.this, msg, Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e) {
						// getString and getDouble throw JSONException when a key is missing, so a
						// malformed reply also leaves postage at -1.
						e.printStackTrace();
					}
				}

				@Override
				public void onCancelled(CancelledException cex) {
					Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
				}

			});
		} else {
			dismissLoadingDialog();
			toast("请先设置您的收货地址。");
		}
	}

	@Override
	protected void backPressed() {
		finish();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Runs on first display and again when returning from AddressActivity, so an address chosen
	 * there is reloaded and its postage requested again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		sendUserAddress();
	}

	@Override
	public void onClick(View v) {
		// Both address views open AddressActivity; the new address is picked up by the next
		// onResume.
		switch (v.getId()) {
		case R.id.llAddress:
		case R.id.tvCreateAddress:
			// 收货地址
			Intent i = new Intent(activity, AddressActivity.class);
			startActivity(i);
			break;
		case R.id.btnSubmit:
			// The address check comes first, because sendPostage never runs without an address and
			// postage would otherwise give a misleading wait message.
			if (StringUtils.isNullOrEmpty(provinceId)) {
				toast("请选择您的收货地址");
				return;
			}
			if (postage < 0) {
				toast("正在获取邮费，请稍候");
				return;
			}
			createOrder();
			break;
		}

	}

	// 生成订单
	private void createOrder() {
		// Posts the order with fixed orderType, orderSource and goodsCount values; the text of
		// et_beizhu is sent as specification only when it is non-empty.
		String beizhu = et_beizhu.getText().toString();
		RequestParams params = new RequestParams(Constants.WEBSITE2
				+ "/orderApp/createGoodsOrder");
		params.addBodyParameter("orderType", "B");
		params.addBodyParameter("userId", MyApplication.userBean.getUser()
				.getUserId());
		params.addBodyParameter("goodsSellId", goodsSellId);
		params.addBodyParameter("province", provinceId);
		params.addBodyParameter("city", cityId);
		if (!StringUtils.isNullOrEmpty(beizhu)) {
			params.addBodyParameter("specification", beizhu);
		}
		params.addBodyParameter("orderSource", "4");
		params.addBodyParameter("goodsCount", "1");
		// Failures here are only logged, and the user stays on this screen.
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("ex", ex.toString());
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				Log.e("result", result);
				try {
					JSONObject object = new JSONObject(result);
					String result1 = object.getString("result");
					if ("success".equals(result1)) {
						// The orderNumber from this reply is what the payment screen or
						// submitOrder uses to refer to the new order.
						String orderNumber = object.getString("orderNumber");
						// Only a positive postage needs payment: the pay screen gets the postage
						// as totalMoney. Otherwise the order is confirmed at once through
						// submitOrder. The submit button waits for the postage reply.
						if (postage > 0) {// 需支付
							Intent intent = new Intent(activity,
									PayTypeSelectActivity.class);
							intent.putExtra("orderNum", orderNumber);
							intent.putExtra("orderRemark", goodsName);
							intent.putExtra("goodsSellId", goodsSellId);
							intent.putExtra("goodsId", goodsId);
							intent.putExtra("periodsNum", periodsNum);
							// totalMoney is the postage alone, put as a double extra, not the
							// goods price.
							intent.putExtra("totalMoney", postage);
							intent.putExtra("goodsName", goodsName);
							intent.putExtra("type", 0);
							startActivity(intent);
						} else {
							submitOrder(orderNumber);
						}
					} else {
						String msg = object.getString("msg");
						toast(msg);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}

		});

	}

	// 调用订单接口
	private void submitOrder(String orderNumber) {
		// Second POST of the free path, sending the same user and goodsSellId with the orderNumber
		// returned by createOrder.
		RequestParams params = new RequestParams(Constants.WEBSITE2
				+ "/freeApp/lingkeOrderApp");
		params.addBodyParameter("userId", MyApplication.userBean.getUser()
				.getUserId());
		params.addBodyParameter("goodsSellId", goodsSellId);
		params.addBodyParameter("sourceCode", "4");
		params.addBodyParameter("orderNumber", orderNumber);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				toast(ex.toString());
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				Log.e("result", result);
				try {
					JSONObject object = new JSONObject(result);
					String result1 = object.getString("result");
					if ("success".equals(result1)) {
						Intent intent = new Intent(activity,
								OrderFinishActivity.class);
						// userCouponIds is optional in the reply and is forwarded under the
						// singular key "userCouponId".
						if (object.has("userCouponIds")) {
							String userCouponIds = object
									.getString("userCouponIds");
							intent.putExtra("userCouponId", userCouponIds);
						}
						// Passes the current postage, which was not positive when createOrder
						// chose this path.
						intent.putExtra("payMoney", postage);
						startActivity(intent);
					} else {
						String msg = object.getString("msg");
						toast(msg);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});

	}
}
