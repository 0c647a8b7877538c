/*
 * Turns server JSON into ProductInfo objects. The String entry points first pull out the payload
 * with the inherited resolveDataArray, or with resolveDataJson under the key "goods", and then
 * hand it to the JSONObject and JSONArray overloads. resolveBean(JSONObject) copies one product
 * field by field. Optional keys that are absent get fixed defaults. A few keys are read with no
 * presence check, so a response missing one of them yields a bean that is only partly filled.
 */
package com.garribex.JsonParser;

import com.garribex.model.entity.ProductInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**  * @ClassName: ProductParser  * @Description: 商品信息解析  */  
public class ProductParser extends BaseParser {
	
	/**
	 * Returns null when resolveDataArray yields null, because the array overload maps a null array
	 * to a null list.
	 */
	public static ArrayList<ProductInfo> resolveBeanList(String result){
		JSONArray array = resolveDataArray(result);
		return resolveBeanList(array);
	}
	
	/**
	 * Returns null when no "goods" object can be resolved, so callers must check for null before
	 * use.
	 */
	public static ProductInfo resolveBean(String result){
		JSONObject obj = resolveDataJson(result,"goods");
		return obj==null?null:resolveBean(obj);
	}
	
	/**
	 * Absent text fields default to "", counter and code strings to "0", and int fields to 0. A
	 * JSONException is printed, not thrown, and the bean is still returned. Setters before the
	 * failing key have run, and none after it have.
	 */
	public static ProductInfo resolveBean(JSONObject obj){
		ProductInfo bean = new ProductInfo();
		try {
			if(obj.has("brandId")){
				bean.setBrandId(obj.getInt("brandId"));
			}else{
				bean.setBrandId(0);
			}
			if(obj.has("brandImgSrc")){
				bean.setBrandImgSrc(obj.getString("brandImgSrc"));
			}else{
				bean.setBrandImgSrc("");
			}
			if(obj.has("brandName")){
				bean.setBrandName(obj.getString("brandName"));
			}else{
				bean.setBrandName("");
			}
			if(obj.has("endTime")){
				bean.setEndTime(obj.getString("endTime"));
			}else{
				bean.setEndTime("");
			}
			if(obj.has("endTimeCountDown")){
				bean.setEndTimeCountDown(obj.getString("endTimeCountDown"));
			}else{
				bean.setEndTimeCountDown("0");
			}
			// goodsId is required. If it is missing, getInt throws, and every setter below is
			// skipped, including the defaults for the optional keys.
			bean.setGoodsId(obj.getInt("goodsId"));
			if(obj.has("goodsName")){
				bean.setGoodsName(obj.getString("goodsName"));
			}else{
				bean.setGoodsName("");
			}
			// goodsSellId, goodsSrc, periodsNum, sellNum and total are also read unguarded. Any
			// one of them missing cuts the bean short at that point.
			bean.setGoodsSellId(obj.getString("goodsSellId"));
			bean.setGoodsSrc(obj.getString("goodsSrc"));
			bean.setPeriodsNum(obj.getString("periodsNum"));
			if(obj.has("price")){
				bean.setPrice(obj.getString("price"));
			}else{
				bean.setPrice("0");
			}
			if(obj.has("ruleDescribe")){
				bean.setRuleDescribe(obj.getString("ruleDescribe"));
			}else{
				bean.setRuleDescribe("");
			}
			if(obj.has("quantity")){
				bean.setQuantity(obj.getInt("quantity"));
			}else{
				bean.setQuantity(0);
			}
			bean.setSellNum(obj.getString("sellNum"));
			if(obj.has("startTime")){
				bean.setStartTime(obj.getString("startTime"));
			}else{
				bean.setStartTime("");
			}
			bean.setTotal(obj.getString("total"));
			if(obj.has("compPercent")){
				bean.setCompPercent(obj.getString("compPercent"));
			}else{
				bean.setCompPercent("0");
			}
			
			if(obj.has("typeCode")){
				bean.setTypeCode(obj.getString("typeCode"));
			}else{
				bean.setTypeCode("0");
			}
			if(obj.has("statusCode")){
				bean.setStatusCode(obj.getString("statusCode"));
			}else{
				bean.setStatusCode("0");
			}
			if(obj.has("userGoodsReceiveCount")){
				bean.setUserGoodsReceiveCount(obj.getString("userGoodsReceiveCount"));
			}else{
				bean.setUserGoodsReceiveCount("0");
			}
			if(obj.has("couponId")){
				String couponId = obj.getString("couponId");
				// A coupon id of "0" is stored as "", so callers see the same empty value whether
				// the key is absent or zero.
				if("0".equals(couponId)){
					bean.setCouponId("");
				}else{
					bean.setCouponId(obj.getString("couponId"));
				}
			}else{
				bean.setCouponId("");
			}
			if(obj.has("coolCountDown")){
				bean.setCoolCountDown(obj.getString("coolCountDown"));
			}else{
				bean.setCoolCountDown("0");
			}
			if(obj.has("countDown")){
				bean.setCountDown(obj.getString("countDown"));
			}else{
				bean.setCountDown("0");
			}
			if(obj.has("isAttention")){
				bean.setIsAttention(obj.getString("isAttention"));
			}else{
				bean.setIsAttention("0");
			}
			if(obj.has("freightType")){
				bean.setFreightType(obj.getString("freightType"));
			}else{
				// Unlike the other code fields, freightType falls back to "2", not "0".
				bean.setFreightType("2");
			}
			if(obj.has("nickName")){
				bean.setNickName(obj.getString("nickName"));
			}else{
				bean.setNickName("");
			}
			if(obj.has("winningNum")){
				bean.setWinningNum(obj.getString("winningNum"));
			}else{
				bean.setWinningNum("");
			}
			if(obj.has("lootCount")){
				bean.setLootCount(obj.getString("lootCount"));
			}else{
				bean.setLootCount("0");
			}
			if(obj.has("announceTime")){
				bean.setAnnounceTime(obj.getString("announceTime"));
			}else{
				bean.setAnnounceTime("");
			}
			if(obj.has("announceTimeCount")){
				bean.setAnnounceTimeCount(obj.getString("announceTimeCount"));
			}else{
				bean.setAnnounceTimeCount("0");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * A null array gives a null list, while an empty array gives an empty list. Callers must
	 * handle both.
	 */
	public static ArrayList<ProductInfo> resolveBeanList(JSONArray array){
		ArrayList<ProductInfo> list = new ArrayList<ProductInfo>();
		if(array==null){
			list = null;
		}else{
			for(int i=0;i<array.length();i++){
				ProductInfo bean = new ProductInfo();
				try {
					JSONObject obj = (JSONObject)array.get(i);
					bean = resolveBean(obj);
					// resolveBean catches its own JSONException, so every element read here is
					// added, even a partly filled one. The catch only covers array.get failing.
					list.add(bean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
}
