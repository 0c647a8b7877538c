/*
 * Shows the outcome screen after an order: it takes a coupon id, a status code and an error text
 * from the launching intent, sets a status message, and fills an embedded coupon card. onCreate
 * reads the extras before calling initView because initView branches on all three. When a coupon
 * id is present, sendCouponDetail fetches the coupon over HTTP and its callback keeps the first
 * returned coupon in the bean field and passes it to showViewInfo. The back arrow and the "go on"
 * text both end in backPressed.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.library.utils.ActivityList;
import com.library.utils.DateHelpUtils;
import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.model.entity.CouponInfo;
import com.garribex.model.entity.UserCouponBean;
import com.garribex.view.TitleBar;
import com.garribex.widget.CircularImage;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrderFinishActivity extends BaseActivity implements OnClickListener{
	private TitleBar pageHeader;
	private TextView tvRemind;
	private TextView tvGoOn;
	private LinearLayout llCoupon;
	private View couponitem;
	private TextView tvBrandName;
	private TextView tvCouponName;
	private CircularImage ivBrandImg;
	private CircularImage ivBig;
	private ImageView ivbg;
	private TextView tvColl;
	private TextView tvUseRange;
	private TextView tvUseThreshold;
	private TextView tvTime;
	private ImageView  iv_next;
	private CouponInfo bean;
	private String userCouponId;//优惠券id
	private String orderStatusCode;//订单处理结果状态 1-处理中 2-领用成功 3-失败
	private String errorInfo;//失败原因
	private float payMoney = 0;//付款金额
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderfinish);
		userCouponId = getIntent().getStringExtra("userCouponId");
		orderStatusCode=getIntent().getStringExtra("orderStatusCode");
		errorInfo = getIntent().getStringExtra("errorInfo");
		// The intent extras must already be stored, since initView decides what to show from them.
		initView();
	}

	void initView(){
		pageHeader=(TitleBar)findViewById(R.id.pageHeader);
		pageHeader.setBarBackListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				backPressed();
			}
		});
		tvRemind = (TextView) findViewById(R.id.tvRemind);
		tvGoOn = (TextView) findViewById(R.id.tvGoOn);
		tvGoOn.setOnClickListener(this);
		llCoupon = (LinearLayout) findViewById(R.id.llCoupon);
		couponitem =findViewById(R.id.couponitem);
		// Card views are looked up inside the couponitem view, so these ids resolve within that
		// included card rather than the whole page.
		tvBrandName = (TextView) couponitem.findViewById(R.id.tvBrandName);
		tvCouponName = (TextView) couponitem.findViewById(R.id.tvCouponName);
		ivBrandImg = (CircularImage) couponitem.findViewById(R.id.ivBrandImg);
		ivBig = (CircularImage) couponitem.findViewById(R.id.ivBig);
		ivbg = (ImageView) couponitem.findViewById(R.id.ivbg);
		ivBrandImg.setVisibility(View.VISIBLE);
		tvColl = (TextView) couponitem.findViewById(R.id.tvColl);
		tvUseRange = (TextView) couponitem.findViewById(R.id.tvUseRange);
		tvTime = (TextView) couponitem.findViewById(R.id.tvTime);
		iv_next = (ImageView) couponitem.findViewById(R.id.iv_next);
		// Without a coupon id the coupon area is hidden and no request is sent, so showViewInfo
		// never runs and the card keeps its layout defaults.
		if(StringUtils.isNullOrEmpty(userCouponId)){
			llCoupon.setVisibility(View.GONE);
		}else{
			sendCouponDetail();
		}
		// The constant is the receiver of equals, so a missing status extra just matches nothing.
		// For any code other than 1 to 3, or code 3 with no error text, tvRemind keeps whatever
		// text the layout gives it.
		if("1".equals(orderStatusCode)){
			tvRemind.setText("订单正在处理中...");
		}else if("2".equals(orderStatusCode)){
			tvRemind.setText("恭喜您领用成功！");
		}else if("3".equals(orderStatusCode)){
			if(!StringUtils.isNullOrEmpty(errorInfo)){
				tvRemind.setText(errorInfo);
			}
		}
	}
	
	/**
	 * First applies a generic coupon look, then type code "3" or "1" overrides it. Any other type
	 * code keeps the generic look.
	 */
	private void showViewInfo(CouponInfo bean) {
			ivBrandImg.setVisibility(View.VISIBLE);
			tvColl.setVisibility(View.GONE);
			iv_next.setVisibility(View.VISIBLE);
			ivbg.setImageResource(R.drawable.yhq);
			tvCouponName.setText(bean.getPar()+bean.getParUnit());
			if(!StringUtils.isNullOrEmpty(bean.getBrandName())){	
				tvBrandName.setText(bean.getBrandName());
			}
			if(!StringUtils.isNullOrEmpty(bean.getLogoSrc())){
				 String logoSrc = bean.getLogoSrc();
				 Picasso.with(this).load(logoSrc).error(R.drawable.none).into(ivBrandImg);
			}
			if(!StringUtils.isNullOrEmpty(bean.getCouponName())){
				tvUseRange.setText("【"+bean.getCouponName()+"】");
			}
			// The card shows start and end dates, each formatted by DateHelpUtils and joined with
			// "-".
			tvTime.setText(DateHelpUtils.formatDate(bean.getStartTime())+"-"+DateHelpUtils.formatDate(bean.getEndTime()));
			// Type 3 reads par as a whole number of minutes and shows whole hours by integer
			// division, for example "150" becomes 2小时. A par that is not an integer makes
			// Integer.parseInt throw NumberFormatException. Empty names fall back to fixed labels.
			if("3".equals(bean.getTypeCode())){
				ivbg.setImageResource(R.drawable.lqq);
				ivBrandImg.setVisibility(View.GONE);
				ivBig.setVisibility(View.GONE);
				tvColl.setVisibility(View.VISIBLE);
				iv_next.setVisibility(View.GONE);
				tvCouponName.setText(Integer.parseInt(bean.getPar()) / 60 +"小时");
				if(!StringUtils.isNullOrEmpty(bean.getCouponName())){
					tvUseRange.setText("【"+bean.getCouponName()+"】");
				}else{
					tvUseRange.setText("【优享冷却券】");
				}
				if(!StringUtils.isNullOrEmpty(bean.getBrandName())){
					tvBrandName.setText(bean.getBrandName());
				}else{
					tvBrandName.setText("立即使用");
				}
				}else if("1".equals(bean.getTypeCode())){
					ivbg.setImageResource(R.drawable.yhq);
					ivBrandImg.setVisibility(View.VISIBLE);
					ivBig.setVisibility(View.VISIBLE);
					tvColl.setVisibility(View.GONE);
					iv_next.setVisibility(View.VISIBLE);
					tvCouponName.setText(bean.getPar()+bean.getParUnit());
					if(!StringUtils.isNullOrEmpty(bean.getBrandName())){	
						tvBrandName.setText(bean.getBrandName());
					}
					if(!StringUtils.isNullOrEmpty(bean.getLogoSrc())){
						 String logoSrc = bean.getLogoSrc();
						 Picasso.with(this).load(logoSrc).error(R.drawable.none).into(ivBrandImg);
					}else{
						 ivBrandImg.setImageResource(R.drawable.none);
					}
					if(!StringUtils.isNullOrEmpty(bean.getCouponName())){
						tvUseRange.setText("【"+bean.getCouponName()+"】");
					}
				}
	}

	/**
	 * Shows the loading dialog, then sends a GET request with the single coupon id as the
	 * userCouponIds query parameter. The callbacks below run on the UI thread, so they can update
	 * views directly.
	 */
	private void sendCouponDetail() {
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2+"/couponApp/getCouponDetail");
		params.addQueryStringParameter("userCouponIds", userCouponId);
		x.http().get(params, new CommonCallback<String>(){
			@Override
			public void onSuccess(String result) {
				// The dialog is dismissed here, in onError and again in onFinished, which xUtils
				// calls after success, error or cancel.
				dismissLoadingDialog();
				Log.e("result", result);
				Gson gson = new Gson();
				UserCouponBean bean = gson.fromJson(result, UserCouponBean.class);
				// On success, only the first coupon in the list is shown. A result other than
				// "success" shows the server's message in a toast instead.
				if("success".equals(bean.getResult())){
					List<CouponInfo> userCouponList = bean.getUserCouponList();
					if(userCouponList!=null && !userCouponList.isEmpty()){
						CouponInfo info = userCouponList.get(0);
						OrderFinishActivity.this.bean = info;
						if(info!=null){
							showViewInfo(info);
						}
					}
				}else{
					toast(bean.getMsg());
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissLoadingDialog();
				Log.e("ex", ex.toString());
				toast(ex.toString());
			}
			@Override
			public void onCancelled(CancelledException cex) {
				// Cancellation shows a toast through the application context and leaves dismissal
				// to onFinished.
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onFinished() {
				dismissLoadingDialog();
			}
		});
	}

	@Override
	protected void backPressed() {
		 // ActivityList.destoryActivity runs before finish, so whatever it does to its tracked
		 // activities happens before this screen closes.
		 ActivityList.destoryActivity();
		 finish();
	}
	@Override
	public void onClick(View v) {
		// This listener is registered only on tvGoOn, so that is the one case handled.
		switch(v.getId()){
		case R.id.tvGoOn:
			backPressed();
			break;
		}
	}
}
