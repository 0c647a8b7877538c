package com.garribex.model.entity;

/**
 * A user's post about goods received: author, goods, text, date and pictures (imgUrl1: URLs joined by commas).
 */
public class ShareInfo {
	private String headSrc;
	private String userName;
	private String goodsName;
	private String content;
	private String createDate;
	private String imgUrl1;

	public String getHeadSrc() {
		return headSrc;
	}

	public String getUserName() {
		return userName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getImgUrl1() {
		return imgUrl1;
	}
}
