/*
 * Maps recharge-history JSON into RechargeInfo beans: transactionNum becomes the pay id,
 * createTime the date and money the amount. Unlike ProductParser, an empty array gives null rather
 * than an empty list.
 */
package com.garribex.JsonParser;

import com.garribex.model.entity.RechargeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**  * @ClassName: RechargeParser  * @Description: 充值记录解析  */  
public class RechargeParser extends BaseParser {
	
	public static ArrayList<RechargeInfo> resolveBeanList(String result){
		JSONArray array = resolveDataArray(result);
		return resolveBeanList(array);
	}
	
	public static RechargeInfo resolveBean(JSONObject obj){
		RechargeInfo bean = new RechargeInfo();
		try {
			// If a key is missing, the exception stops the copy. Later setters are skipped and the
			// partly filled bean is still returned.
			bean.setPayId(obj.getString("transactionNum"));
			bean.setRechargeDate(obj.getString("createTime"));
			bean.setRechargeMoney(obj.getString("money"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	public static ArrayList<RechargeInfo> resolveBeanList(JSONArray array){
		ArrayList<RechargeInfo> list = new ArrayList<RechargeInfo>();
		// Null and empty arrays both give null, so callers must null-check before iterating.
		if(array==null || array.length() ==0){
			list = null;
		}else{
			for(int i=0;i<array.length();i++){
				RechargeInfo bean = new RechargeInfo();
				try {
					JSONObject obj = array.getJSONObject(i);
					bean = resolveBean(obj);
					list.add(bean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
}
