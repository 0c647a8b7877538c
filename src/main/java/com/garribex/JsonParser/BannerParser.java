/*
 * Builds BannerInfo items from the array that BaseParser.resolveDataArray extracts from a list
 * reply.
 */
package com.garribex.JsonParser;

import com.garribex.model.entity.BannerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerParser extends  BaseParser {

	
	public static ArrayList<BannerInfo> resolveBeanList(String result) {
		ArrayList<BannerInfo> list = new ArrayList<BannerInfo>();
		JSONArray array = resolveDataArray(result);
		// A failed reply or an empty array gives null.
		if( array == null || array.length() == 0 ){
			list = null;
		}
		else{
			for (int i = 0; i < array.length(); i++) {
				BannerInfo bean = new BannerInfo(); 
				try {
					JSONObject obj = array.getJSONObject(i);
					bean.setBannerId(obj.getInt("bannerId"));
					bean.setImgSrc(obj.getString("imgSrc"));
					bean.setLinkSrc(obj.getString("linkSrc"));
					// The bean is added only after all three keys are read. An element missing any
					// of them, or whose bannerId is not an integer, is dropped.
					list.add(bean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	
}
