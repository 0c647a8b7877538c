package com.garribex.utils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * xUtils requests that the screens share.
 */
public class XUtil {
	/** Downloads url into filePath, resuming a part already there; progress goes to the callback. */
	public static Callback.Cancelable DownLoadFile(String url, String filePath, MyProgressCallBack<File> callback) {
		RequestParams params = new RequestParams(url);
		params.setAutoResume(true);
		params.setSaveFilePath(filePath);
		return x.http().get(params, callback);
	}
}
