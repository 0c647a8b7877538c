/*
 * Holds the user response: a result, a message, a map of named integer counts, two count strings
 * and an Account. Besides getters and setters, it can write itself to the app's private files
 * directory through FileSaveHandler and be read back or removed later. save, read and remove all
 * build the same fixed path, so any one of them only finds what the others wrote if that file name
 * stays identical in all three. The class implements Serializable so that a whole instance,
 * including its Account, can be handed to FileSaveHandler.
 */
package com.garribex.model.entity;

import android.content.Context;

import com.kycq.library.basis.gadget.FileSaveHandler;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public class UserBean implements Serializable {

	private String result;
	private String msg;
	private HashMap<String, Integer> usCouCount;
	private String brAtCount;
	private String goAtCount;
	/**
	 * Defaults to a new Account, so getUser on a bean built with no arguments returns an object
	 * rather than null.
	 */
	private Account user = new Account();

	public UserBean() {
	}

	public UserBean(String result, String msg, HashMap<String, Integer> usCouCount, String brAtCount, String goAtCount, Account user) {
		this.result = result;
		this.msg = msg;
		this.usCouCount = usCouCount;
		this.brAtCount = brAtCount;
		this.goAtCount = goAtCount;
		this.user = user;
	}

	@Override
	public String toString() {
		return "UserBean{" +
				"result='" + result + '\'' +
				", msg='" + msg + '\'' +
				", usCouCount='" + usCouCount + '\'' +
				", brAtCount='" + brAtCount + '\'' +
				", goAtCount='" + goAtCount + '\'' +
				", user=" + user +
				'}';
	}

	public HashMap<String, Integer> getUsCouCount() {
		return usCouCount;
	}

	public void setUsCouCount(HashMap<String, Integer> usCouCount) {
		this.usCouCount = usCouCount;
	}

	public String getBrAtCount() {
		return brAtCount;
	}

	public void setBrAtCount(String brAtCount) {
		this.brAtCount = brAtCount;
	}

	public String getGoAtCount() {
		return goAtCount;
	}

	public void setGoAtCount(String goAtCount) {
		this.goAtCount = goAtCount;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Account getUser() {
		return user;
	}

	public void setUser(Account user) {
		this.user = user;
	}

	/**
	 * The entire bean, including the user and count map, is written to one file; a second save on
	 * the same device replaces what read would return.
	 */
	public void save(Context context) {
		//数据储存手机内存
		File basePath = context.getFilesDir();
		FileSaveHandler.saveObject(basePath.getAbsolutePath() + "/data.bat", this);
	}

	/**
	 * The stored object is cast to UserBean; a file holding another type makes the cast throw
	 * ClassCastException, while a null from readObject passes through the cast as null.
	 */
	public static UserBean read(Context context) {
		//数据储存手机内存
		File basePath = context.getFilesDir();
		return (UserBean) FileSaveHandler.readObject(basePath.getAbsolutePath() + "/data.bat");
	}

	/**
	 * Uses the same path as save and read, so after this call read no longer finds the stored
	 * bean.
	 */
	public static void remove(Context context) {
		//数据储存手机内存
		File basePath = context.getFilesDir();
		FileSaveHandler.removeObject(basePath.getAbsolutePath() + "/data.bat");
	}
}
