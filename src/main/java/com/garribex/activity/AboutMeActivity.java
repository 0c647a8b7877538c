/*
 * Edits the signed-in user's profile: the nickname and an avatar. A new avatar comes from the
 * camera or the gallery, and both routes go through the system crop activity. The cropped bitmap
 * is Base64-encoded into headphoto. Tapping the title bar's home button posts the nickname, plus
 * the photo when one was picked. On success, the cached user is fetched again and saved, and the
 * screen then closes. Camera results (TAKE_BIG_PICTURE) and gallery results
 * (CROP_BIG_PICTURE_ALBUM) both start crop, and crop reports back as CROP_BIG_PICTURE_TAKE.
 */
package com.garribex.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.library.utils.AppUtils;
import com.library.utils.StringUtils;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.model.entity.UserBean;
import com.garribex.view.CircleImageView;
import com.garribex.view.TitleBar;
import com.squareup.picasso.Picasso;
import com.google.gson.Gson;

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AboutMeActivity extends BaseActivity implements View.OnClickListener{
	private static final int CROP_BIG_PICTURE_ALBUM = 1001; // 读取系统相册
    private static final int CROP_BIG_PICTURE_TAKE = 1002;  // 对相应的照片进行裁剪
    
    private static final int TAKE_BIG_PICTURE = 1000;       //相机
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";  
    
    private static final int UPDATE = 0;
    private static final int GETACCOUNT = 5;
    MyApplication application;
	private TitleBar pageHeader;
	private EditText etSex,etBirthday,etNickName;
	private PopupWindow mPopupWindowPhoto,mPopupWindowSex;
	private TextView takePhoto,chooseFromAlbum,dialogBack;
	private CircleImageView ivHead;
	private TextView tvUserNumber;
	private String fileResult = "";
	/**
	 * Holds the Base64 avatar chosen this session. Empty means no new photo, and then sendUpdate
	 * sends no "file" part.
	 */
	private String headphoto="";
	/**
	 * The camera writes its full image here, crop then reads it, and the file is deleted once the
	 * crop result arrives.
	 */
	private File tempFile;
	private int outputXY = 640;
	private int outputHead = 200;
	private Dialog dateDialog;
	private int degree =0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutme);
		
		Calendar c = Calendar.getInstance();
		// The dialog is created once per activity instance and opens on today's date.
		if (dateDialog == null) {
			dateDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							// The picker's month is 0-based, so it is shifted by one and both
							// parts are zero-padded. For example, month 0 and day 5 become
							// "-01-05".
							etBirthday.setText(year
									+ "-"
									+ String.format("%02d", month + 1)
									+ "-"
									+ String.format("%02d", dayOfMonth));// 设置日期
						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
		}
		
		// initView must run first, because initActionBar and initData use the views it looks up.
		initView();
		initActionBar();
		initData();
	}
	//提交修改，判断有无头像
	private void sendUpdate(){
		// The user id comes from the cached MyApplication.userBean. The nickname is trimmed before
		// it is sent.
		showLoadingDialog();
		String nick = etNickName.getText().toString().trim();
		
		RequestParams params = new RequestParams(Constants.WEBSITE2+"/userApp/updateAppUserForAdro");
		params.addParameter("userId", MyApplication.userBean.getUser().getUserId());
		params.addParameter("nickName", nick);
		if (!StringUtils.isNullOrEmpty(headphoto)) {
			params.addParameter("file", headphoto);
		}
		
		// The request is sent as multipart form data. The avatar goes as the Base64 string in the
		// "file" field.
		params.setMultipart(true);
		x.http().post(params, new Callback.CommonCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				Log.e("result", result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					String result1 = jsonObject.getString("result");
					// Any "result" other than "success" shows the server's "msg". A response that
					// is not valid JSON is only printed.
					if("success".equals(result1)){
						toast(getString(R.string.desc_submitsuccess));
						// The screen closes only after the reload finishes, so a rejected update
						// leaves it open for another try.
						reloadUser();
					}else{
						String msg = jsonObject.getString("msg");
						toast(msg);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dismissLoadingDialog();
				Log.e("ex", ex.toString());
				toast(ex.toString());
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onFinished() {
				// onFinished runs after success, error or cancel, so the loading dialog also
				// closes on cancel, where no other handler dismisses it.
				dismissLoadingDialog();
			}
		});
	}
	
	/** The cached user takes the saved nickname and photo from the server, then the screen closes. */
	private void reloadUser() {
		RequestParams params = new RequestParams(Constants.WEBSITE2 + "/userApp/loadUserMessage");
		params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				UserBean bean = new Gson().fromJson(result, UserBean.class);
				// The cache is replaced and saved only on "success". Any other reply leaves the
				// old user in place.
				if ("success".equals(bean.getResult())) {
					MyApplication.userBean = bean;
					bean.save(AboutMeActivity.this);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("ex", ex.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				// The screen closes whether the reload succeeded, failed or was cancelled.
				finish();
			}
		});
	}

	private void initData(){
		// The nickname is put in the field only when it differs from both the phone number and the
		// email. Otherwise the field stays empty.
		if(!MyApplication.userBean.getUser().getNickName().equals(MyApplication.userBean.getUser().getMobilePhone()) && !MyApplication.userBean.getUser().getNickName().equals(MyApplication.userBean.getUser().getEmail())){
			etNickName.setText(MyApplication.userBean.getUser().getNickName());
		}
		if(!StringUtils.isNullOrEmpty(MyApplication.userBean.getUser().getUserNumber()))
			tvUserNumber.setText(MyApplication.userBean.getUser().getUserNumber());
		
		String picture =MyApplication.userBean.getUser().getHeadSrc();
		// Without a stored avatar URL, the layout's own image stays. A failed load shows
		// default_photo.
		if(!StringUtils.isNullOrEmpty(picture)){
			Picasso.with(this)
				.load(picture)
				.error(R.drawable.default_photo)
				.into(ivHead);
		}
	}

	void initView() {
		pageHeader = (TitleBar) findViewById(R.id.pageHeader);
		etNickName = (EditText) findViewById(R.id.etNickName);
		tvUserNumber = (TextView) findViewById(R.id.tvUserNumber);
		ivHead = (CircleImageView) findViewById(R.id.ivHead);
		// Only the avatar gets a click listener here. The popup's buttons are wired when the popup
		// is built.
		ivHead.setOnClickListener(this);
	}
	
	private void initActionBar() {
		pageHeader.setBarBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back closes without submitting. Only the home button sends changes.
				backPressed();
			}
		});
		pageHeader.setBarHomeListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sendUpdate();
			}
		});

	}
	
	private void createCheckDate() { 
        dateDialog.show(); 
    } 
	//设置bitmap
	private void setImage(Bitmap bitmap){
		try{
	    	// Encoding runs first. If it throws, neither headphoto nor the shown image changes.
	    	headphoto =AppUtils.bitmapToBase64(bitmap);
	    	ivHead.setImageBitmap(bitmap);
		}catch (Exception ex){
			ex.printStackTrace();
		}
    }
	
	@Override
	public void onClick(View v) {
		// One listener serves the avatar and the three buttons inside the photo popup. Each popup
		// button dismisses the popup first.
		switch (v.getId()) {
		case R.id.ivHead:
			outputXY = outputHead;
			doPickPhotoAction();
			break;
		case R.id.etBirthday:
			createCheckDate();
			break;
		//照相
		case R.id.head_portrait_dialog_take_photo:
			mPopupWindowPhoto.dismiss();
			// Both capture routes need storage. Without it, only a toast is shown.
			if (AppUtils.checkSDCard()) {
				camera();
			} else {
				Toast.makeText(activity, R.string.sd_not_exist,
						Toast.LENGTH_LONG).show();
			}
			break;
		//从相簿中选择
		case R.id.head_portrait_dialog_choose_from_album:
			mPopupWindowPhoto.dismiss();
			if (AppUtils.checkSDCard()) {
	            album();
			} else {
				Toast.makeText(activity, R.string.sd_not_exist,
						Toast.LENGTH_LONG).show();
			}
			break;
		//返回
		case R.id.head_portrait_dialog_back:
			mPopupWindowPhoto.dismiss();
			break;
		default:
			break;
		}		
	}
	//照相
	public void camera(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With storage mounted, the camera writes the full image to tempFile through EXTRA_OUTPUT,
		// and onActivityResult later crops that file.
		if (hasSdcard()) {
	        tempFile = new File(Environment.getExternalStorageDirectory(),
	                PHOTO_FILE_NAME);
	        Uri uri = Uri.fromFile(tempFile);
	        intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
	    }
		startActivityForResult(intent,TAKE_BIG_PICTURE);
	}
	//选择照片
	public void album(){
		// The picked image's URI comes back in the result data as CROP_BIG_PICTURE_ALBUM.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
        startActivityForResult(intent,CROP_BIG_PICTURE_ALBUM);
	}
	private boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	//弹出修改头像的方式
	private void doPickPhotoAction() {
		// The popup is built lazily once: full screen, focusable and anchored at the bottom of the
		// window. Later taps show the same instance again.
		if (mPopupWindowPhoto == null) {
			View view = getLayoutInflater().inflate(
					R.layout.dialog_head_portrait, null);
			takePhoto = (TextView) view
					.findViewById(R.id.head_portrait_dialog_take_photo);
			chooseFromAlbum = (TextView) view
					.findViewById(R.id.head_portrait_dialog_choose_from_album);
			dialogBack = (TextView) view
					.findViewById(R.id.head_portrait_dialog_back);
			takePhoto.setOnClickListener(this);
			chooseFromAlbum.setOnClickListener(this);
			dialogBack.setOnClickListener(this);
			mPopupWindowPhoto = new PopupWindow(view,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			mPopupWindowPhoto.setAnimationStyle(R.style.Dialog_Anim);
			mPopupWindowPhoto.setOutsideTouchable(true);
			mPopupWindowPhoto.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindowPhoto.update();
			mPopupWindowPhoto.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);

			mPopupWindowPhoto.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mPopupWindowPhoto.dismiss();
				}
			});
		} else {
			mPopupWindowPhoto.showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
		}
	}
	//结果事件
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相簿中得到的时候
        if (requestCode == CROP_BIG_PICTURE_ALBUM) {
            // The result code is not checked here. A cancelled pick returns no data and is
            // ignored.
            if (data != null) {
            	//data获取uri
            	Uri uri  = data.getData();
                 //剪切得到图片
                 crop(uri);
            }
            // 剪裁完成的时候
        } else if (requestCode == CROP_BIG_PICTURE_TAKE) {
        	if (data != null) {
                 // 获取缩略图
        		Bitmap bitmap = data.getParcelableExtra("data");
        		setImage(bitmap);
        	}
        	// This also runs after a gallery crop, where tempFile may never have been set. The
        	// resulting exception is caught and printed.
        	try {
                tempFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
         //照相之后的返回
        } else if (requestCode == TAKE_BIG_PICTURE && resultCode == RESULT_OK) {
        	if (hasSdcard()) {
        		//剪裁图片
        		crop(Uri.fromFile(tempFile));
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_SHORT).show();
            }
        }
	}
	//剪裁
	private void crop(Uri uri) {
        // Asks for a square 1:1 crop of 250 by 250 pixels in JPEG, returned inline as a bitmap
        // rather than a file. The result arrives as CROP_BIG_PICTURE_TAKE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");// 返回格式
        intent.putExtra("noFaceDetection", true); //关闭人脸检测
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_BIG_PICTURE_TAKE);
	}
	@Override
	protected void backPressed() {
		// Closes without saving. Any picked photo or edited nickname is dropped.
		finish();
	}

}
