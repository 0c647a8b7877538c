/*
 * Holds one message's id, title, content, creation time, read status, type and related object id.
 * It has only getters and no setters or constructor arguments, so its private fields can be filled
 * only by code that writes fields directly. readStatus, type and objectId are Strings whose values
 * this class never interprets.
 */
package com.garribex.model.entity;

/**
 * A message to the user (an item of the message list).
 */
public class MessageInfoBean {
	private String messageId;
	private String title;
	private String content;
	private String createTime;
	private String readStatus;
	private String type;
	private String objectId;

	public String getMessageId() {
		return messageId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public String getType() {
		return type;
	}

	public String getObjectId() {
		return objectId;
	}
}
