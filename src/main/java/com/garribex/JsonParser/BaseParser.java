/*
 * Static helpers shared by the parsers. Each parses the raw reply and continues only when its
 * "result" is exactly "success". It returns the payload, or null if the result differs, a key is
 * missing or the text is not valid JSON.
 */
package com.garribex.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseParser {
	
	public static  JSONObject resolveDataJson( String result, String jsonName) {
		JSONObject  data = null ;
		try {
			JSONObject jso = new JSONObject( result );
			String ret = jso.getString("result");
			if( ret.equals("success") ){
				// The two-argument form takes the payload key from the caller. The one-argument
				// form below uses "data".
				data = jso.getJSONObject(jsonName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static   JSONObject resolveDataJson( String result) {
		JSONObject  data = null ;
		try {
			JSONObject jso = new JSONObject( result );
			String ret = jso.getString("result");
			if( ret.equals("success") ){
				data = jso.getJSONObject("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	public static   JSONArray resolveDataArray( String result) {
		JSONArray  array = null;
		try {
			JSONObject jso = new JSONObject( result );
			String ret = jso.getString("result");
			if( ret.equals("success") ){
				if( jso.has("list") ){
					array = jso.getJSONArray("list");
				}
				else{
					// Without "list", the items sit in "resultList" inside "page". The "page"
					// value is read as text and parsed again, so it must hold a JSON object.
					if( jso.has("page")){
						JSONObject obj = new JSONObject( jso.getString("page"));
						array = obj.getJSONArray("resultList");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}
}
