/*
 * Settings screen with three push toggles and a row that clears the cache and shows its size.
 * Tapping the row asks for confirmation. On confirm, clearAppCache deletes databases, internal
 * cache and external cache on a background thread, then posts 1 or -1 to a Handler that shows a
 * toast and recomputes the size. The size is also computed on each onStart, and onStop finishes
 * the activity, so leaving the screen closes it.
 */
package com.garribex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garribex.R;
import com.garribex.application.MyApplication;
import com.garribex.utils.DataCleanManager;
import com.garribex.utils.FileUtil;
import com.garribex.view.TitleBar;
import com.garribex.view.ToggleButton;

import java.io.File;

public class GeneralActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar pageHeader;
	private ToggleButton push_one;
	private ToggleButton push_two;
	private ToggleButton push_three;
	private TextView cache;
	private MyApplication application;
	private LinearLayout clearcache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general);

		initView();
		initActionBar();

	}

	private void initView() {
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		push_one = (ToggleButton) findViewById(R.id.push_one);
		// push_one starts switched on; the other two toggles keep the state the view gives them.
		push_one.setToggleOn();
		push_two = (ToggleButton) findViewById(R.id.push_two);
		push_three = (ToggleButton) findViewById(R.id.push_three);
		cache = (TextView) findViewById(R.id.cache);
		clearcache = (LinearLayout) findViewById(R.id.clearcache);
		clearcache.setOnClickListener(this);
	}

	private void initActionBar() {
		pageHeader.setBarBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backPressed();
			}
		});

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.clearcache:// 清除缓存
			clickClearCache();
			break;
		default:
			break;
		}

	}

	private void clickClearCache() {
		new AlertDialog.Builder(this).setMessage("确定要清除缓存吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						clearAppCache();
					}
				}).setNegativeButton("取消", null).show();
	}

	public void clearAppCache() {
		// Created without a Looper argument, it binds to the calling thread, here the main thread
		// from the dialog click. The toast and text update therefore run on the UI thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (msg.what == 1) {
					Toast.makeText(GeneralActivity.this, "清除缓存成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(GeneralActivity.this, "清除缓存失败", Toast.LENGTH_SHORT)
							.show();
				}
				caculateCacheSize();
			}
		};

		// Deletion runs off the UI thread; any exception from clearCache is reported as what = -1,
		// success as 1.
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					clearCache();
					msg.what = 1;

				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;

				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	public void clearCache() {
		DataCleanManager.cleanDatabases(this);
		DataCleanManager.cleanInternalCache(this);
		// getExternalCacheDir exists only from API level 8 (FROYO), so the external cache is
		// cleaned only on those versions.
		if (Build.VERSION_CODES.FROYO <= Build.VERSION.SDK_INT)
			DataCleanManager.cleanCustomCache(getExternalCacheDir());
	}

	/**
	 * The shown size adds the internal cache and the external cache, which clearCache empties. A
	 * total of zero is shown as "0KB" instead of being formatted.
	 */
	private void caculateCacheSize() {
		long fileSize = 0;
		String cacheSize = "0KB";

		File cacheDir = getCacheDir();

		fileSize += FileUtil.getDirSize(cacheDir);

		// Same API level 8 guard as clearCache, so the size counts the same directories that
		// clearCache empties.
		if (Build.VERSION_CODES.FROYO <= Build.VERSION.SDK_INT) {
			File externalCacheDir = getExternalCacheDir();
			fileSize += FileUtil.getDirSize(externalCacheDir);
		}
		if (fileSize > 0)
			cacheSize = FileUtil.formatFileSize(fileSize);
		cache.setText(cacheSize);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Recomputed on each start so the shown size is current whenever the screen becomes
		// visible.
		caculateCacheSize();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing in onStop means the screen is closed, not kept in the back stack, once it is
		// no longer visible.
		finish();
	}
}
