package com.garribex.model.entity;

/**
 * A search-history word shown as a tappable label.
 */
public class Label {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
