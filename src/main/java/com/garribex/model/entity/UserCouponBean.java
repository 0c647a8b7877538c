/*
 * Holds a response of a result string, a message and a list of CouponInfo entries, with getters,
 * setters and a text form of all three fields.
 */
package com.garribex.model.entity;

import java.util.ArrayList;
import java.util.List;

public class UserCouponBean {

	private String result;
	private String msg;
	/**
	 * Begins as an empty ArrayList, so a bean made with no arguments can be iterated without a
	 * null check until null is set.
	 */
	private List<CouponInfo> userCouponList = new ArrayList<>();

	public UserCouponBean() {
	}

	/**
	 * The list reference is kept as passed, so the caller and this bean share one list and later
	 * edits on either side are seen by both.
	 */
	public UserCouponBean(String result, String msg, List<CouponInfo> userCouponList) {
		this.result = result;
		this.msg = msg;
		this.userCouponList = userCouponList;
	}

	@Override
	public String toString() {
		return "UserCouponBean{" +
				"result='" + result + '\'' +
				", msg='" + msg + '\'' +
				", userCouponList=" + userCouponList +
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

	/**
	 * Returns the held list itself, not a copy; adding to the result changes this bean's contents.
	 */
	public List<CouponInfo> getUserCouponList() {
		return userCouponList;
	}

	public void setUserCouponList(List<CouponInfo> userCouponList) {
		this.userCouponList = userCouponList;
	}
}
