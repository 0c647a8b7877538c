package com.garribex.model.entity;

/**
 * Reply of /couponApp/saveCoupon: result, msg and the coupon given.
 */
public class CouponInfoBean {
	private String result;
	private String msg;
	private CouponInfo coupon;

	public String getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public CouponInfo getCoupon() {
		return coupon;
	}
}
