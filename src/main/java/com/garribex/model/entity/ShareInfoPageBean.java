package com.garribex.model.entity;

import java.util.List;

/**
 * A page of posts (the "page" object of a reply).
 */
public class ShareInfoPageBean {
	private List<ShareInfo> resultList;

	public List<ShareInfo> getResultList() {
		return resultList;
	}
}
