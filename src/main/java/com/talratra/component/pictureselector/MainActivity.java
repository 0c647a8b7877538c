/*
 * Demo screen that logs on creation whether external storage is mounted. onShow opens a
 * PictureSelector whose callbacks log the number of chosen paths, or log a cancel.
 */
package com.talratra.component.pictureselector;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.util.List;

public class MainActivity extends Activity{
	//显示selector对话框
	public void onShow(View v){
		
		PictureSelector selector = new PictureSelector(this, new PictureSelector.onPictureSelectListener() {
			@Override
			public void onSelect(List<String> selectPath) {
				Log.e("PictureDemo", "...........selectPath="+selectPath.size());
			}
			
			@Override
			public void onCancel() {
				Log.e("PictureDemo", "...........cancel");
			}
		});
		
		selector.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		// The storage directory is logged only when the state string equals MEDIA_MOUNTED.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Log.e("PictureDemo", "...........sdcard=true");
			Log.e("PictureDemo", "...........sdcard="+Environment.getExternalStorageDirectory());
		}else{
			Log.e("PictureDemo", "...........sdcard=false");
		}
	}
}
