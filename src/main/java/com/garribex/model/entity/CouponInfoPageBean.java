package com.garribex.model.entity;

import java.util.List;

/**
 * A page of coupons (the "page" object of a reply).
 */
public class CouponInfoPageBean {
	private List<CouponInfo> resultList;

	public List<CouponInfo> getResultList() {
		return resultList;
	}
}
