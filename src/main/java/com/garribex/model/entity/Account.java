package com.garribex.model.entity;

import java.io.Serializable;

/**
 * The logged-in user, as the server sends it under "user". An empty userId means logged out.
 */
public class Account implements Serializable {
	private String userId; //用户id
	private String userName; //登录名
	private String nickName; //昵称
	private String mobilePhone; //手机号
	private String email; //邮箱
	private String userNumber; //用户编号
	private String headSrc; //头像
	private String userGradeName; //等级
	private int coolCount; //剩余冷却时间(秒)
	private int coolPeriod; //冷却周期(小时)
	private double balance; //余额
	private String isCheckPhoneCode; //手机是否验证, "1"已验证
	private String password;

	public Account() {
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getEmail() {
		return email;
	}

	public String getUserNumber() {
		return userNumber;
	}

	public String getHeadSrc() {
		return headSrc;
	}

	public String getUserGradeName() {
		return userGradeName;
	}

	public int getCoolCount() {
		return coolCount;
	}

	public void setCoolCount(int coolCount) {
		this.coolCount = coolCount;
	}

	public int getCoolPeriod() {
		return coolPeriod;
	}

	public double getBalance() {
		return balance;
	}

	public String getIsCheckPhoneCode() {
		return isCheckPhoneCode;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
