/*
 * Reads a calculation reply straight from its top level into a CalculateInfo with its RecordInfo
 * list. It does not check the "result" field the way the BaseParser helpers do.
 */
package com.garribex.JsonParser;

import com.garribex.model.entity.CalculateInfo;
import com.garribex.model.entity.RecordInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalculateParser extends  BaseParser {
	/**
	 * Never returns null. Invalid JSON gives an empty bean. A missing valueA, valueB, expect or
	 * winningNum stops the filling there and leaves the record list unset.
	 */
	public static CalculateInfo resolveBean(String result ){
		CalculateInfo bean = new CalculateInfo();
		try {
			JSONObject jso = new JSONObject(result);
			bean.setValueA(jso.getString("valueA"));
			bean.setValueB(jso.getString("valueB"));
			bean.setExpect(jso.getString("expect"));
			bean.setWinningNum(jso.getString("winningNum"));
			ArrayList<RecordInfo> list = new ArrayList<RecordInfo>();
			if(jso.has("list")){
				JSONArray array = jso.getJSONArray("list");
				for (int i = 0; i <array.length(); i++) {
					RecordInfo info = new RecordInfo( );
					try {
						JSONObject objRecordInfo = array.getJSONObject(i);
						info.setCreateDate(objRecordInfo.getString("createDate"));
						info.setRecordNumber(objRecordInfo.getString("recordNumber"));
						info.setMemberName(objRecordInfo.getString("memberName"));
						
						// A record missing createDate, recordNumber or memberName is skipped.
						list.add(info);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			bean.setList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
