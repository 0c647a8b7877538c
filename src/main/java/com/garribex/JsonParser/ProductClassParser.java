package com.garribex.JsonParser;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.kycq.library.json.parser.TypeToken;
import com.garribex.model.entity.Classify;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类
 *
 */
public class ProductClassParser extends BaseParser {
	
	/**
	 * On success, the "list" array is mapped to Classify items. Otherwise the server's "msg", if
	 * any, is shown as a short toast and an empty list is returned, so call this on the UI thread.
	 * Empty input, or a success without "list", gives an empty list too.
	 */
	public static ArrayList<Classify> resolveBeanList(Activity activity ,String result) {
		ArrayList<Classify> list = new ArrayList<Classify>();
		JSONObject jsonObject = JSON.parseObject(result);
		if( jsonObject == null ){
			return list;
		}
		if( "success".equals(jsonObject.getString("result"))){
			JSONArray array=jsonObject.getJSONArray("list");
			if( array != null ){
				list=JSON.parseObject(array.toJSONString(),new TypeToken<List<Classify>>(){}.getType());
			}
		}else{
			String msg=jsonObject.getString("msg");
			if( msg != null ){
				Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
			}
		}
		return list;
	}
	
	
	
	
}
