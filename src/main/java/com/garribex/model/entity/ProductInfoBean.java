package com.garribex.model.entity;

import java.util.List;

/**
 * Reply of the home page's featured goods: result, msg and the goods.
 */
public class ProductInfoBean {
	private String result;
	private String msg;
	private List<ProductInfo> list;

	public String getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public List<ProductInfo> getList() {
		return list;
	}
}
