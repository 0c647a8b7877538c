/*
 * Builds a GoodsSellInfo from a sale-detail reply. It combines the "goodsSellDetail" object with
 * three keys that sit beside that object at the reply's top level.
 */
package com.garribex.JsonParser;

import com.garribex.model.entity.GoodsSellInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSellParser extends  BaseParser {

	
	/**
	 * Gives null when the reply fails or has no "goodsSellDetail" object.
	 */
	public static GoodsSellInfo resolveBean(String result) {
		GoodsSellInfo bean = new GoodsSellInfo();
		JSONObject obj = GoodsSellParser.resolveDataJson(result,"goodsSellDetail");
		if( obj == null ){
			bean  =null;
		}
		else{
			try {
		        // The reply is parsed a second time because lootNumList, newPeriodsNum and
		        // userAttentionCount live outside the detail object.
		        JSONObject jso = new JSONObject(result);
		        if( jso.has("lootNumList")){
                    //去掉列表两端的方括号
                    String lootNumList = jso.getString("lootNumList").replace("[","").replace("]","");
                    // Every bracket is removed, not only the outer pair, so "[101,102]" becomes
                    // "101,102" and "[1,[2]]" becomes "1,2".
                    bean.setLootNumList(lootNumList);
		        }else{
		            bean.setLootNumList("");
		        }
	            if( jso.has("newPeriodsNum")){
                    bean.setNewPeriodsNum(jso.getString("newPeriodsNum"));
                }else{
                    bean.setNewPeriodsNum("");
                }
		        if( jso.has("userAttentionCount")){
                    bean.setUserAttentionCount(jso.getString("userAttentionCount"));
                }else{
                    bean.setUserAttentionCount("0");
                }
				// From here every key except price is required. A missing one makes the whole
				// result null, which discards the top-level values already set.
				bean.setStatusCode(obj.getString("statusCode"));
				bean.setNickName(obj.getString("nickName"));
				bean.setLootCount(obj.getString("lootCount"));
				bean.setWinningNum(obj.getString("winningNum"));
				bean.setUserNumber(obj.getString("userNumber"));
				bean.setGoodsName(obj.getString("goodsName"));
				bean.setGoodsSellId(obj.getString("goodsSellId"));
				bean.setGoodsSrc(obj.getString("goodsSrc"));
				bean.setPeriodsNum(obj.getString("periodsNum"));
				// A missing price defaults to "0".
				if( obj.has("price"))
				bean.setPrice(obj.getString("price"));
				else bean.setPrice("0");
				bean.setSellNum(obj.getString("sellNum"));
				bean.setTotal(obj.getString("total"));
				bean.setHeadSrc(obj.getString("headSrc"));
				bean.setAnnounceTime(obj.getString("announceTime"));
				bean.setAnnounceTimeCount(obj.getString("announceTimeCount"));
			} catch (JSONException e) {
				e.printStackTrace();
				bean =null;
			}
		}
		return bean;
	}
	
	
	
	
	
	
	
}
