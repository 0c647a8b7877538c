package com.garribex.model.entity;

import java.util.List;

/**
 * Reply of /bannerApp/loadBanner: result, msg and the banners.
 */
public class BannerInfoBean {
	private String result;
	private String msg;
	private List<BannerInfo> list;

	public String getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public List<BannerInfo> getList() {
		return list;
	}
}
