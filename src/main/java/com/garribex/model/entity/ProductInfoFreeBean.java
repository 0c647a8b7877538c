/*
 * Holds one server response made of a result string, a message and a single ProductInfoPageBean
 * page, with getters, setters and a text form of all three fields.
 */
package com.garribex.model.entity;

public class ProductInfoFreeBean {

	private String result;
	private String msg;
	/**
	 * Starts as an empty page, so a bean made with the no-argument constructor never returns null
	 * from getPage unless null is later passed to setPage or the full constructor.
	 */
	private ProductInfoPageBean page = new ProductInfoPageBean();

	public ProductInfoFreeBean() {
	}

	public ProductInfoFreeBean(String result, String msg, ProductInfoPageBean page) {
		this.result = result;
		this.msg = msg;
		this.page = page;
	}

	@Override
	public String toString() {
		return "ProductInfoBean{" +
				"result='" + result + '\'' +
				", msg='" + msg + '\'' +
				", page=" + page +
				'}';
	}

	public ProductInfoPageBean getPage() {
		return page;
	}

	public void setPage(ProductInfoPageBean page) {
		this.page = page;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
