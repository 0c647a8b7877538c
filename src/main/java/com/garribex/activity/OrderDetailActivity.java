/*
 * Shows the details of one order. onCreate reads receiveId, type, status code and the win flag
 * from the intent, and initView wires up the views and click handlers. Every onResume fetches
 * /orderApp/orderDetail for that receiveId and renders the reply with showViewInfo. The loaded
 * OrderInfo is kept in bean and shared with the click handlers. A type of 0 versus any other value
 * switches both how the price rows are filled and which detail screen tvDetail opens.
 */
package com.garribex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.library.utils.ActivityList;
import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.model.entity.OrderDetialBean;
import com.garribex.model.entity.OrderInfo;
import com.garribex.view.TitleBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar pageHeader;
	private int type = 0;
	private TextView tvNameAndMobile;
	private TextView tvAddress;
	private TextView tvProductName;
	private TextView tvPrice;
	private TextView tvCount;
	private TextView tvExpress;
	private TextView tvPayType;
	private TextView tvPostFei;
	private TextView tvUsed;
	private TextView tvDiKouMoney;
	private TextView tvKuaiDiQuan;
	private TextView tvShiMoney;
	private TextView tvTime;
	private TextView tvDetail;
	private TextView tvOrderNum;
	private LinearLayout llDiKou;
	private ImageView ivImg;
	private String statusCode;
	/**
	 * A missing "receiveId" extra leaves 0, which is still sent to the server as "0".
	 */
	private int receiveId;
	private OrderInfo bean;
	private TextView tvTotalName;
	private boolean win;
	private TextView tvComment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);

		// Registers this screen in the shared ActivityList.activitys collection that ActivityList
		// exposes.
		ActivityList.activitys.add(this);

		receiveId = getIntent().getIntExtra("receiveId", 0);
		type = getIntent().getIntExtra("type", 0);
		// This extra must be present, because initView calls equals on statusCode.
		statusCode = getIntent().getStringExtra("receiveStatusCode");
		win = getIntent().getBooleanExtra("win", false);
		initView();
	}

	void initView() {
		tvTotalName = (TextView) findViewById(R.id.tvTotalName);

		tvComment = (TextView) findViewById(R.id.tvComment);
		// The comment link is made visible for type 0 or a winning order; in every other case it
		// keeps the visibility set by the layout.
		if (type == 0 || win) {
			tvComment.setVisibility(View.VISIBLE);
		}
		// bean stays null until the first successful load, so this handler and the detail and
		// express handlers do nothing before the data has arrived.
		tvComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (bean == null) return;
				Intent i = new Intent(activity, ShareActivity.class);
				// ShareActivity receives type 1, and both ids are passed as strings through
				// concatenation with an empty string.
				i.putExtra("type", 1);
				i.putExtra("goodsId", bean.getGoodsId() + "");
				i.putExtra("goodsSellId", bean.getGoodsSellId() + "");
				startActivity(i);
			}
		});
		llDiKou = (LinearLayout) findViewById(R.id.llDiKou);
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		pageHeader.setBarBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                backPressed();
            }
        });
		tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
		tvDetail = (TextView) findViewById(R.id.tvDetail);
		tvDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (bean == null) return;
				if (type == 0) {
					Intent intent = new Intent(activity,
							FreeDetailActivity.class);
					// For type 0 the goodsId goes out in the type the getter returns, while
					// NewBuyDetailActivity receives it as a String. Each receiver must read the
					// extra with the matching type.
					intent.putExtra("goodsId", bean.getGoodsId());
					startActivity(intent);
				} else {
					Intent i = new Intent(activity,
							NewBuyDetailActivity.class);
					i.putExtra("goodsId", bean.getGoodsId() + "");
					i.putExtra("goodsSellId", bean.getGoodsSellId() + "");
					startActivity(i);
				}
			}
		});
		tvNameAndMobile = (TextView) findViewById(R.id.tvNameAndMobile);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvProductName = (TextView) findViewById(R.id.tvProductName);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvCount = (TextView) findViewById(R.id.tvCount);
		tvExpress = (TextView) findViewById(R.id.tvExpress);
		tvExpress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (bean == null) return;
				Intent intent = new Intent(OrderDetailActivity.this, ExpressActivity.class);
				String express_number = bean.getLogisticsNO();
				String express_type = bean.getExpressName();
				intent.putExtra("express_number", express_number);
				intent.putExtra("express_type", express_type);
				startActivity(intent);
			}
		});
		// The express link is shown only for status codes "2" and "3"; for example, a code of "1"
		// hides it.
		if (statusCode.equals("2") || statusCode.equals("3")) {
			tvExpress.setVisibility(View.VISIBLE);
		} else {
			tvExpress.setVisibility(View.GONE);
		}
		tvPayType = (TextView) findViewById(R.id.tvPayType);
		tvPostFei = (TextView) findViewById(R.id.tvPostFei);
		tvDiKouMoney = (TextView) findViewById(R.id.tvDiKouMoney);
		tvShiMoney = (TextView) findViewById(R.id.tvShiMoney);
		tvTime = (TextView) findViewById(R.id.tvTime);
		ivImg = (ImageView) findViewById(R.id.ivImg);
	}

	private void showViewInfo(OrderInfo bean) {
		tvNameAndMobile.setText(bean.getAddressee() + "    "
				+ bean.getMobilePhone());
		// Province and city are shown exactly as the server returns them, separated by two spaces,
		// followed by the street address.
		tvAddress.setText(bean.getAddresseeProvinceId() + "  "
				+ bean.getAddresseeCityId() + "  " + bean.getAddress());
		tvOrderNum.setText("订单号：" + bean.getOrderNumber());
		tvProductName.setText("(第" + bean.getPeriodsNum() + "期)"
				+ bean.getGoodsName());
		// Type 0 shows the goods value and a fixed count of one piece. Any other type renames the
		// total label, hides the deduction row, and shows the total needed and the count taken
		// part, in 人次.
		if (type == 0) {
			tvPrice.setText("商品价值：" + bean.getPrice() + "元");
			tvCount.setText("数量：" + "1份");
		} else {
			tvTotalName.setText("总金额");
			llDiKou.setVisibility(View.GONE);
			tvPrice.setText("总需：" + bean.getTotal() + "人次");
			tvCount.setText("参与：" + bean.getLootCount() + "人次");
		}

		tvPayType.setText(bean.getPayMethodCodeName());
		// tvPostFei receives the order's total money, not a separate postage field.
		tvPostFei.setText(bean.getTotalMoney() + "元");
		tvDiKouMoney.setText(bean.getPar() + "元");
		tvShiMoney.setText(bean.getPayMoney() + "元");
		tvTime.setText("下单时间：" + bean.getReceiveDate());
		// The image is loaded only when goodsSrc is non-empty; otherwise ivImg keeps the drawable
		// it already has.
		if (!StringUtils.isNullOrEmpty(bean.getGoodsSrc())) {
			ImageLoader.getInstance()
					.displayImage(bean.getGoodsSrc(), ivImg);
			Picasso.with(this)
					.load(bean.getGoodsSrc())
					.error(R.drawable.none)
					.into(ivImg);
		}
	}

	private void sendOrderDetail() {
		// The dialog shown here is dismissed on success or error, and onFinished dismisses it
		// again.
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2
				+ "/orderApp/orderDetail");
		params.addQueryStringParameter("receiveId", "" + receiveId);
		x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						Log.e("result", result);
                        Gson gson = new Gson();
                        OrderDetialBean orderDetialBean = gson.fromJson(result, OrderDetialBean.class);
                        // On a failed result only the server's message is shown, and bean keeps
                        // any earlier order, so the click handlers go on using that data.
                        if ("success".equals(orderDetialBean.getResult())) {
                            bean = orderDetialBean.getOrderDetail();
                            // A success reply without an order detail leaves both bean and the
                            // views as they were.
                            if (bean != null) {
                                showViewInfo(bean);
                            }
                        } else {
                            toast(orderDetialBean.getMsg());
                        }
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						dismissLoadingDialog();
						toast(ex.toString());
					}

					@Override
					public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
						Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onFinished() {
						dismissLoadingDialog();
					}
				});
	}

	@Override
	protected void backPressed() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the order when the user returns, for example from
		// ShareActivity or ExpressActivity.
		sendOrderDetail();
	}

    @Override
    public void onClick(View v) {

    }
}
