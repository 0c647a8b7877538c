package com.garribex.model.entity;

import java.util.List;

/**
 * How the winning number of a period was worked out, with the records that went into it.
 */
public class CalculateInfo {
	private String valueA;
	private String valueB;
	private String expect;
	private String winningNum;
	private List<RecordInfo> list;

	public String getValueA() {
		return valueA;
	}

	public void setValueA(String valueA) {
		this.valueA = valueA;
	}

	public String getValueB() {
		return valueB;
	}

	public void setValueB(String valueB) {
		this.valueB = valueB;
	}

	public String getExpect() {
		return expect;
	}

	public void setExpect(String expect) {
		this.expect = expect;
	}

	public String getWinningNum() {
		return winningNum;
	}

	public void setWinningNum(String winningNum) {
		this.winningNum = winningNum;
	}

	public List<RecordInfo> getList() {
		return list;
	}

	public void setList(List<RecordInfo> list) {
		this.list = list;
	}
}
