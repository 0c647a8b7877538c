package com.garribex.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of coupons (the "page" object of a reply).
 */
public class CouponInfoPageBean {
	private List<CouponInfo> resultList = new ArrayList<CouponInfo>();

	public List<CouponInfo> getResultList() {
		return resultList;
	}
}
