package com.garribex.utils;

import org.xutils.common.Callback;

/**
 * A progress callback that does nothing by default; callers override what they need.
 */
public class MyProgressCallBack<ResultType> implements Callback.ProgressCallback<ResultType> {
	@Override
	public void onWaiting() {
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
	}

	@Override
	public void onSuccess(ResultType result) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}
}
