/*
 * Maps a list reply to AttendInfo items. resolveBeanList(String) gets the array from
 * BaseParser.resolveDataArray, the array overload walks it, and resolveBean fills one item per
 * element.
 */
package com.garribex.JsonParser;

import com.garribex.model.entity.AttendInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendParser extends  BaseParser {

	
	public static ArrayList<AttendInfo> resolveBeanList(String result) {
		JSONArray array = resolveDataArray(result);
		return resolveBeanList(array);
	}
	
	/**
	 * All seven keys are read as strings. A missing key stops the filling there, and the bean
	 * still comes back, never null, holding only the fields set before that key.
	 */
	public static   AttendInfo resolveBean(  JSONObject obj ){
		AttendInfo bean = new AttendInfo();
		try {
			bean.setCityId(obj.getString("cityId"));
			bean.setHeadSrc(obj.getString("headSrc"));
			bean.setNickName(obj.getString("nickName"));
			bean.setProvinceId(obj.getString("provinceId"));
			bean.setReceiveDate(obj.getString("receiveDate"));
			bean.setLootCount(obj.getString("lootCount"));
			bean.setIp(obj.getString("ip"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	public static ArrayList<AttendInfo> resolveBeanList(JSONArray array) {
		ArrayList<AttendInfo> list = new ArrayList< AttendInfo>();
		// A null or empty array yields null, not an empty list.
		if( array == null || array.length() == 0 ){
			list = null;
		}
		else{
			for (int i = 0; i <array.length(); i++) {
				AttendInfo bean  = new AttendInfo( );
				try {
					// An element that is not a JSON object is skipped.
					JSONObject obj = array.getJSONObject(i);
					bean = resolveBean( obj );
					list.add( bean );
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	
	
	
}
