/*
 * Maps coupon replies to CouponInfo. resolveBean(String) unwraps the "coupon" object and
 * resolveBeanList(String) the list array. Both pass each object to getBean, whose null result
 * marks a coupon that could not be read.
 */
package com.garribex.JsonParser;

import com.garribex.model.entity.CouponInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponParser extends  BaseParser {

	
	public static ArrayList<CouponInfo> resolveBeanList(String result) {
		JSONArray array = resolveDataArray(result);
		return resolveBeanList(array);
	}
	
	public static    CouponInfo resolveBean(  String result ){
		CouponInfo bean = new CouponInfo();
		// Gives null when the reply fails, lacks "coupon", or getBean rejects the object.
		JSONObject obj = resolveDataJson(result,"coupon");
		if( obj == null ) bean = null;
		else{
			bean = getBean(obj);
		}
		return bean;
	}



	/**
	 * The required keys are brandId and couponId (read as longs), couponName, startTime, endTime,
	 * par, statusCode, typeCode, useRange and useThreshold. If any is missing or cannot be
	 * converted, the whole coupon becomes null.
	 */
	public static   CouponInfo getBean(  JSONObject obj ){
		CouponInfo bean = new CouponInfo(); 

			try {
				bean.setBrandId(obj.getLong("brandId"));
				bean.setCouponId(obj.getLong("couponId"));
				bean.setCouponName(obj.getString("couponName"));
				bean.setEndTime(obj.getString("endTime"));
				bean.setStartTime(obj.getString("startTime"));
				// Absent amounts and counts default to "0", absent text defaults to "", and an
				// absent userCouponId defaults to 0.
				if( obj.has("maxAmount"))
				bean.setMaxAmount(obj.getString("maxAmount"));
				else
					bean.setMaxAmount("0");
				if( obj.has("minAmount"))
				bean.setMinAmount(obj.getString("minAmount"));
				else
					bean.setMinAmount("0"); 
				bean.setPar(obj.getString("par"));
				// parUnit has no default, so when the key is absent it keeps whatever a new
				// CouponInfo holds.
				if( obj.has("parUnit"))
					bean.setParUnit(obj.getString("parUnit"));
				if( obj.has("receiveCount"))
					bean.setReceiveCount(obj.getString("receiveCount"));
				else
					bean.setReceiveCount("0"); 
				bean.setStatusCode(obj.getString("statusCode"));
				bean.setTypeCode(obj.getString("typeCode"));
				bean.setUseRange(obj.getString("useRange"));
				bean.setUseThreshold(obj.getString("useThreshold"));
				if( obj.has("logoSrc"))
					bean.setLogoSrc(obj.getString("logoSrc"));
				else
					bean.setLogoSrc(""); 
				if( obj.has("brandName"))
					bean.setBrandName(obj.getString("brandName"));
				else
					bean.setBrandName("");
				if( obj.has("numberCode"))
					bean.setNumberCode(obj.getString("numberCode"));
				else
					bean.setNumberCode("");
				if( obj.has("userCouponId"))
					bean.setUserCouponId(obj.getLong("userCouponId"));
				else
					bean.setUserCouponId(0L);
				if( obj.has("verificationChannel"))
					bean.setVerificationChannel(obj.getString("verificationChannel"));
				else
					bean.setVerificationChannel("");
				if( obj.has("verificationChannelName"))
					bean.setVerificationChannelName(obj.getString("verificationChannelName"));
				else
					bean.setVerificationChannelName("");
				if( obj.has("verificationDate"))
					bean.setVerificationDate(obj.getString("verificationDate"));
				else
					bean.setVerificationDate("");
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		return bean;
	}
	
	public static ArrayList<CouponInfo> resolveBeanList(JSONArray array) {
		ArrayList<CouponInfo> list = new ArrayList<CouponInfo>();
		if( array == null || array.length() == 0 ){
			list = null;
		}
		else{
			for (int i = 0; i <array.length(); i++) {
				CouponInfo bean  = new CouponInfo( );
				try {
					JSONObject obj = array.getJSONObject(i);
					bean = getBean( obj );
					// Rejected coupons are left out, so the list can be shorter than the array. If
					// every element is rejected the result is an empty list, while an empty array
					// gives null.
					if( bean != null  )
					list.add( bean );
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	

	
	
}
