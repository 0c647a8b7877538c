/*
 * Turns a successful server reply into one AddressInfo, reading the fields from the object under
 * "address" that BaseParser.resolveDataJson extracts.
 */
package com.garribex.JsonParser;

import com.garribex.model.entity.AddressInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressParser extends  BaseParser {
	
	/**
	 * Returns null when the reply is not a success or has no "address" object. All nine keys are
	 * required, so one missing key also gives null rather than a partly filled bean.
	 */
	public static AddressInfo resolveBean(String result) {
		AddressInfo bean = new AddressInfo();
		JSONObject obj = AddressParser.resolveDataJson(result,"address");
		if( obj == null ){
			bean = null;
		}
		else{
			try {
				bean.setAddress(obj.getString("address"));
				bean.setAddressee(obj.getString("addressee"));
				bean.setCityId(obj.getString("cityId"));
				bean.setMobilePhone(obj.getString("mobilePhone"));
				bean.setNickName(obj.getString("nickName"));
				bean.setProvinceId(obj.getString("provinceId"));
				bean.setUserId(obj.getString("userId"));
				bean.setUserName(obj.getString("userName"));
				bean.setZipCode(obj.getString("zipCode"));
			} catch (JSONException e) {
				e.printStackTrace();
				bean = null;
			}
		}
		return bean;
	}
	
}
