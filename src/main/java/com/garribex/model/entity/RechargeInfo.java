/*
 * Holds one recharge record as three plain strings, filled through setters after the no-argument
 * constructor; nothing is parsed or checked, so the date and amount keep whatever text they are
 * given.
 */
package com.garribex.model.entity;

public class RechargeInfo {
	private String payId; //充值单号
	private String rechargeDate; //充值时间
	private String rechargeMoney; //充值金额

	public RechargeInfo() {
	}

	public String getPayId() {
		return payId;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	public String getRechargeDate() {
		return rechargeDate;
	}

	public void setRechargeDate(String rechargeDate) {
		this.rechargeDate = rechargeDate;
	}

	public String getRechargeMoney() {
		return rechargeMoney;
	}

	public void setRechargeMoney(String rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}
}
