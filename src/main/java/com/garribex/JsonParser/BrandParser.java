/*
 * Converts brand replies into BrandInfo. resolveBean(String) unwraps the "brand" object and
 * resolveBeanList(String) the list array. Both reach resolveBean(JSONObject), which also fills
 * each brand's nested GuideInfo list.
 */
package com.garribex.JsonParser;

import com.garribex.model.entity.BrandInfo;
import com.garribex.model.entity.GuideInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandParser extends  BaseParser {

	
	public static ArrayList<BrandInfo> resolveBeanList(String result) {
		JSONArray array = resolveDataArray(result);
		return resolveBeanList(array);
	}
	
	/**
	 * Only brandId (an int) and brandName are required. If either is missing, the bean is returned
	 * with none of the later fields set, guide list included.
	 */
	public static   BrandInfo resolveBean(   JSONObject obj ){
		BrandInfo bean = new BrandInfo(); 
			try {
				bean.setBrandId(obj.getInt("brandId"));
				bean.setBrandName(obj.getString("brandName"));
				if( obj.has("brandAd"))
				bean.setBrandAd(obj.getString("brandAd"));
				else
					bean.setBrandAd("");
				if( obj.has("brandDescribe"))
				bean.setBrandDescribe(obj.getString("brandDescribe"));
				else
					bean.setBrandDescribe(""); 
				if( obj.has("receiveCount"))
					bean.setReceiveCount(obj.getString("receiveCount"));
				else
					bean.setReceiveCount(""); 
				// Absent counts and flags default to "0", and absent text defaults to "".
				if( obj.has("isAttention"))
					bean.setIsAttention(obj.getString("isAttention"));
				else
					bean.setIsAttention("0"); 
				if( obj.has("attentionCount"))
					bean.setAttentionCount(obj.getString("attentionCount"));
				else
					bean.setAttentionCount("0");
				ArrayList<GuideInfo> list = new ArrayList<GuideInfo>();
				// When "guidelist" is absent, the bean still gets an empty list, not null.
				if(obj.has("guidelist")){
					JSONArray array = obj.getJSONArray("guidelist");
					for (int i = 0; i <array.length(); i++) {
						GuideInfo guideInfo  = new GuideInfo( );
						try {
							JSONObject objGuideInfo = array.getJSONObject(i);
							guideInfo.setLinkSrc(objGuideInfo.getString("linkSrc"));
							guideInfo.setName(objGuideInfo.getString("name"));
							// A guide entry lacking linkSrc or name is dropped without affecting
							// the other entries.
							list.add(guideInfo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				bean.setGuidelist(list);
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		return bean;
	}
	
	public static ArrayList<BrandInfo> resolveBeanList(JSONArray array) {
		ArrayList<BrandInfo> list = new ArrayList<BrandInfo>();
		// A null or empty array gives null, not an empty list.
		if( array == null || array.length() == 0 ){
			list = null;
		}
		else{
			for (int i = 0; i <array.length(); i++) {
				BrandInfo bean  = new BrandInfo( );
				try {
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
	
	
	public static BrandInfo resolveBean(String result) {
		BrandInfo bean;
		// Gives null when the reply fails or has no "brand" object. Otherwise the mapping is the
		// same as for a list element.
		JSONObject obj = BrandParser.resolveDataJson(result,"brand");
		if( obj == null ){
			bean = null;
		}
		else{
			bean = resolveBean(obj);
		}
		return bean;
	}
	
}
