/*
 * Holds a brand guide link as a name and a linkSrc, each with a plain getter and setter.
 */
package com.garribex.model.entity;

/**
 * A guide link of a brand.
 */
public class GuideInfo {
	private String name;
	private String linkSrc;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLinkSrc() {
		return linkSrc;
	}

	public void setLinkSrc(String linkSrc) {
		this.linkSrc = linkSrc;
	}
}
