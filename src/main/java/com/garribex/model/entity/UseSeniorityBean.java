/*
 * Holds a response whose message is a string-to-string map rather than a single string, together
 * with two integer credit values. The values are set through the four-argument constructor or
 * setters and are printed by toString.
 */
package com.garribex.model.entity;

import java.util.HashMap;

public class UseSeniorityBean {
	private String result;
	/**
	 * Unlike the other response beans here, msg is a map and stays null until set, since no
	 * default map is created.
	 */
	private HashMap<String, String> msg;
	/**
	 * Both credits are primitive ints, so a bean made with the no-argument constructor reports 0
	 * for each rather than null.
	 */
	private int userCredit;
	private int goodsCredit;

	@Override
	public String toString() {
		return "UseSeniorityBean{" +
				"result='" + result + '\'' +
				", msg=" + msg +
				", userCredit=" + userCredit +
				", goodsCredit=" + goodsCredit +
				'}';
	}

	public UseSeniorityBean() {
	}

	public int getUserCredit() {
		return userCredit;
	}

	public void setUserCredit(int userCredit) {
		this.userCredit = userCredit;
	}

	public int getGoodsCredit() {
		return goodsCredit;
	}

	public void setGoodsCredit(int goodsCredit) {
		this.goodsCredit = goodsCredit;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public HashMap<String, String> getMsg() {
		return msg;
	}

	public void setMsg(HashMap<String, String> msg) {
		this.msg = msg;
	}

	/**
	 * The map reference is stored as given, so later changes the caller makes to that map show
	 * through getMsg.
	 */
	public UseSeniorityBean(String result, HashMap<String, String> msg, int userCredit, int goodsCredit) {
		this.result = result;
		this.msg = msg;
		this.userCredit = userCredit;
		this.goodsCredit = goodsCredit;
	}
}
