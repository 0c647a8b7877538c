package com.garribex.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of orders (the "page" object of a reply).
 */
public class OrderInfoPageBean {
	private List<OrderInfo> resultList = new ArrayList<OrderInfo>();

	public List<OrderInfo> getResultList() {
		return resultList;
	}
}
