/*
 * Maps order replies to OrderInfo. resolveBean(String) unwraps the "orderDetail" object and
 * resolveBeanList(String) the list array from BaseParser. Both end in resolveBean(JSONObject),
 * which never returns null.
 */
package com.garribex.JsonParser;

import com.garribex.model.entity.OrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderParser extends  BaseParser {

	
	public static ArrayList<OrderInfo> resolveBeanList(String result) {
		JSONArray array = resolveDataArray(result);
		return resolveBeanList(array);
	}
	
	/**
	 * The five numeric ids use opt readers, so a missing or non-numeric value becomes 0 instead of
	 * an error. They are set before the try block, so they stay on the bean whatever fails below.
	 */
	public static   OrderInfo resolveBean(  JSONObject obj ){
		OrderInfo bean = new OrderInfo(); 
			bean.setReceiveId(obj.optInt("receiveId"));
			bean.setPeriodsNum(obj.optInt("periodsNum"));
			bean.setSellNum(obj.optInt("sellNum"));
			bean.setGoodsId(obj.optInt("goodsId"));
			bean.setGoodsSellId(obj.optLong("goodsSellId"));
			try {
				// goodsName and goodsSrc are the only required keys. If goodsName is missing, the
				// bean holds just the ids. If goodsSrc is missing, it holds the ids and goodsName.
				bean.setGoodsName(obj.getString("goodsName"));
				bean.setGoodsSrc(obj.getString("goodsSrc"));
				// Every key from here on is optional. Amounts, counts and codes default to "0" and
				// text defaults to "", so an order without postageCost reads "0".
				if( obj.has("total"))
				bean.setTotal(obj.getString("total"));
				else bean.setTotal("0");
				if( obj.has("freightType"))
				bean.setFreightType(obj.getString("freightType"));
				else bean.setFreightType("0");
				if( obj.has("winningUserId"))
				bean.setWinningUserId(obj.getString("winningUserId"));
				else bean.setWinningUserId("");
				if( obj.has("postageCost"))
				bean.setPostageCost(obj.getString("postageCost"));
				else bean.setPostageCost("0");
				if( obj.has("receiveStatusCode"))
				bean.setReceiveStatusCode(obj.getString("receiveStatusCode"));
				else bean.setReceiveStatusCode("0");
				if( obj.has("lootCount"))
				bean.setLootCount(obj.getString("lootCount"));
				else bean.setLootCount("0");
				if( obj.has("nickName"))
				bean.setNickName(obj.getString("nickName"));
				else bean.setNickName("");
				if( obj.has("receiveDate"))
				bean.setReceiveDate(obj.getString("receiveDate"));
				else bean.setReceiveDate("");
				if( obj.has("winLootCount"))
				bean.setWinLootCount(obj.getString("winLootCount"));
				else bean.setWinLootCount("");
				if( obj.has("winningNum"))
				bean.setWinningNum(obj.getString("winningNum"));
				else bean.setWinningNum("");
				if( obj.has("announceTime"))
				bean.setAnnounceTime(obj.getString("announceTime"));
				else bean.setAnnounceTime("");
				// statusCode is the one field whose default is "1" rather than "0" or "".
				if( obj.has("statusCode"))
				bean.setStatusCode(obj.getString("statusCode"));
				else bean.setStatusCode("1");
				if( obj.has("orderNumber"))
				bean.setOrderNumber(obj.getString("orderNumber"));
				else bean.setOrderNumber("");
				if( obj.has("addressee"))
				bean.setAddressee(obj.getString("addressee"));
				else bean.setAddressee("");
				if( obj.has("addresseeProvinceId"))
				bean.setAddresseeProvinceId(obj.getString("addresseeProvinceId"));
				else bean.setAddresseeProvinceId("");
				if( obj.has("addresseeCityId"))
				bean.setAddresseeCityId(obj.getString("addresseeCityId"));
				else bean.setAddresseeCityId("");
				if( obj.has("address"))
				bean.setAddress(obj.getString("address"));
				else bean.setAddress("");
				if( obj.has("mobilePhone"))
				bean.setMobilePhone(obj.getString("mobilePhone"));
				else bean.setMobilePhone("");
				if( obj.has("price"))
				bean.setPrice(obj.getString("price"));
				else bean.setPrice("0");
				if( obj.has("par"))
				bean.setPar(obj.getString("par"));
				else bean.setPar("0");
				if( obj.has("payMethodCodeName"))
				bean.setPayMethodCodeName(obj.getString("payMethodCodeName"));
				else bean.setPayMethodCodeName("");
				if( obj.has("totalMoney"))
				bean.setTotalMoney(obj.getString("totalMoney"));
				else bean.setTotalMoney("0");
				if( obj.has("payMoney"))
				bean.setPayMoney(obj.getString("payMoney"));
				else bean.setPayMoney("0");
				if( obj.has("payCoin"))
				bean.setPayCoin(obj.getString("payCoin"));
				else bean.setPayCoin("0");
				
				
				
				
				
				
				
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return bean;
	}
	
	public static ArrayList<OrderInfo> resolveBeanList(JSONArray array) {
		ArrayList<OrderInfo> list = new ArrayList<OrderInfo>();
		// A null or empty array yields null rather than an empty list.
		if( array == null || array.length() == 0 ){
			list = null;
		}
		else{
			for (int i = 0; i <array.length(); i++) {
				OrderInfo bean  = new OrderInfo( );
				try {
					// Every object element is added, since resolveBean(JSONObject) never returns
					// null. Only elements that are not objects are skipped.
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
	
	
	public static OrderInfo resolveBean(String result) {
		OrderInfo bean;
		// Gives null when the reply fails or has no "orderDetail" object. Otherwise the result
		// matches a list element, including a partly filled bean when goodsName or goodsSrc is
		// missing.
		JSONObject obj = OrderParser.resolveDataJson(result,"orderDetail");
		if( obj == null ){
			bean = null;
		}
		else{
			bean = resolveBean(obj);
		}
		return bean;
	}
	
}
