/*
 * Holds a response of a result string, a message and one ShareInfoPageBean page, with getters,
 * setters and a text form that prints all three fields.
 */
package com.garribex.model.entity;

public class ShareBean {

	private String result;
	private String msg;
	/**
	 * A bean built with no arguments starts with an empty page, so getPage is non-null until
	 * setPage or the full constructor supplies null.
	 */
	private ShareInfoPageBean page = new ShareInfoPageBean();

	public ShareBean() {
	}

	public ShareBean(String result, String msg, ShareInfoPageBean page) {
		this.result = result;
		this.msg = msg;
		this.page = page;
	}

	@Override
	public String toString() {
		return "ShareBean{" +
				"result='" + result + '\'' +
				", msg='" + msg + '\'' +
				", page=" + page +
				'}';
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

	public ShareInfoPageBean getPage() {
		return page;
	}

	public void setPage(ShareInfoPageBean page) {
		this.page = page;
	}
}
