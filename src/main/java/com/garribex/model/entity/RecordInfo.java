/*
 * Holds one record entry as three plain strings, filled through setters after the no-argument
 * constructor; no field is parsed or validated, so the count stays text and may hold any string,
 * including null.
 */
package com.garribex.model.entity;

public class RecordInfo {
	private String createDate; //记录时间
	private String recordNumber; //记录多少
	private String memberName; //记录会员名

	public RecordInfo() {
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getRecordNumber() {
		return recordNumber;
	}

	public void setRecordNumber(String recordNumber) {
		this.recordNumber = recordNumber;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
}
