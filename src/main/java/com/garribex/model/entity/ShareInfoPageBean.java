package com.garribex.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of posts (the "page" object of a reply).
 */
public class ShareInfoPageBean {
	private List<ShareInfo> resultList = new ArrayList<ShareInfo>();

	public List<ShareInfo> getResultList() {
		return resultList;
	}
}
