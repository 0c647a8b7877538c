/*
 * Holds one participant row of a new-buy period: avatar URL, nick name, province and city ids,
 * receive date, loot count and IP. Every field is a String, starts as null, and has a plain getter
 * and setter. The class does no conversion or checks.
 */
package com.garribex.model.entity;

/**
 * One taking part in a new-buy period (a row of the participants' list).
 */
public class AttendInfo {
	private String cityId;
	private String headSrc;
	private String nickName;
	private String provinceId;
	private String receiveDate;
	/**
	 * Stored as text, so any arithmetic or comparison needs parsing first.
	 */
	private String lootCount;
	private String ip;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getHeadSrc() {
		return headSrc;
	}

	public void setHeadSrc(String headSrc) {
		this.headSrc = headSrc;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getLootCount() {
		return lootCount;
	}

	public void setLootCount(String lootCount) {
		this.lootCount = lootCount;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}
}
