package com.garribex.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of goods (the "page" object of a reply).
 */
public class ProductInfoPageBean {
	private List<ProductInfo> resultList = new ArrayList<ProductInfo>();

	public List<ProductInfo> getResultList() {
		return resultList;
	}
}
