package com.garribex.fragment;

import android.content.Intent;

import com.garribex.activity.BrandActivity;

import org.json.JSONObject;

/**
 * 关注品牌: the brands the user follows (typeCode "1" of /freeApp/saveAttention). A tap opens the
 * brand page; a long press unfollows.
 */
public class UserAttentBrandFragment extends UserAttentGoodsFragment {
	public UserAttentBrandFragment() {
		typeCode = "1";
	}

	@Override
	protected String[] row(JSONObject o) {
		return new String[]{o.optString("brandName"), o.optString("brandDescribe")};
	}

	@Override
	protected String id(JSONObject o) {
		return o.optString("brandId");
	}

	@Override
	protected Intent open(JSONObject o) {
		return new Intent(getActivity(), BrandActivity.class).putExtra("brandId", o.optInt("brandId"));
	}
}
