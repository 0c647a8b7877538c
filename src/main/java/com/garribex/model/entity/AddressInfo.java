/*
 * Holds a shipping address: the recipient, the phone, province and city ids, the street address
 * and the zip code, together with the owning user's id, login name and nick name. Every field is a
 * String, starts as null, and is read and written only through its matching getter and setter. It
 * has no logic.
 */
package com.garribex.model.entity;

/**
 * The user's shipping address (the "address" object of /addressApp/findUserAddress).
 */
public class AddressInfo {
	private String address;
	/**
	 * The recipient of the parcel, kept apart from the account's nickName and userName.
	 */
	private String addressee;
	private String cityId;
	private String mobilePhone;
	private String nickName;
	/**
	 * Kept as an id string like cityId, not as a place name.
	 */
	private String provinceId;
	private String userId;
	private String userName;
	private String zipCode;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressee() {
		return addressee;
	}

	public void setAddressee(String addressee) {
		this.addressee = addressee;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
