/*
 * Collects a text comment and up to five photos for a goods item, then posts them to the server
 * with the photos as Base64 strings. goodsSellId and goodsId come from the launching intent and
 * are sent along with the current user's id. The add button opens a bottom popup offering camera,
 * album or back. Album picks come from PictureSelector, while camera shots pass through the camera
 * and crop activities via onActivityResult; both paths append to imagePaths, which
 * photoListAdapter displays. A successful post or the back action finishes with result code 2 and
 * a "type" extra of 1 or 2.
 */
package com.garribex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.library.utils.AppUtils;
import com.library.utils.StringUtils;
import com.garribex.Adapter.PhotoListAdapter2;
import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.view.MyGridView;
import com.garribex.view.TitleBar;
import com.talratra.component.pictureselector.PictureSelector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 留言
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 拍摄大图
     **/
    private static final int TAKE_BIG_PICTURE = 1000;
    /**
     * 相册大图裁剪
     **/
    private final static int CROP_BIG_PICTURE_ALBUM = 1001;
    /**
     * 拍照大图裁剪
     **/
    private final static int CROP_BIG_PICTURE_TAKE = 1002;

    private final static int CROP_BIG_PICTURE_TAKE2 = 1003;
    /**
     * 照相返回的图片文件名
     **/
    private static final String PHOTO_FILE_NAME = "goods_photo.jpg";

    private MyApplication application;
    private EditText et;
    private LinearLayout btn_add;
    private MyGridView gvPhotos;
    private PhotoListAdapter2 photoListAdapter;
    private TitleBar pageHeader;
    /**
     * Read from the launching intent in onCreate and sent unchanged with the comment; either is
     * null if its extra is absent.
     */
    private String goodsSellId, goodsId;
    private Button btnSubmit;
    /**
     * 判断是否选择了一次图片
     */
    private int type = 1;

    /**
     * Uri of outputImage. The camera writes its shot there, and the following crop step writes to
     * the same Uri.
     */
    private Uri imageUri;
    private ImageView img;
    private String headphoto = "";
    /**
     * Local paths of the chosen photos in pick order. The same list is passed to photoListAdapter,
     * and the add button stops further picks at five.
     */
    private List<String> imagePaths = new ArrayList<>();
    private PopupWindow mPopupWindowPhoto;
    private TextView takePhoto, chooseFromAlbum, dialogBack;
    /**
     * outputImage is the DCIM file that the latest camera shot is written to.
     */
    private File tempFile, outputImage;
    /** 保存文件 **/
    private String filename;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        goodsSellId = getIntent().getStringExtra("goodsSellId");
        goodsId = getIntent().getStringExtra("goodsId");
        // Each creation starts with no photos and type 1, meaning the grid has no adapter yet.
        imagePaths.clear();
        type = 1;
        initView();
    }

    private void initView() {
        et = (EditText) findViewById(R.id.et);
        btn_add = (LinearLayout) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        gvPhotos = (MyGridView) findViewById(R.id.photo_list);
        // The adapter is not attached here; the first added photo attaches it and switches type to
        // 2.
        photoListAdapter = new PhotoListAdapter2(this);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment();
            }
        });
        pageHeader = (TitleBar) findViewById(R.id.pageHeader);
        pageHeader.setBarBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backPressed();
            }
        });
    }

    private void sendComment() {
        String content = et.getText().toString();
        // Text is required: photos alone get a toast and nothing is sent.
        if (StringUtils.isNullOrEmpty(content)) {
            toast("请填写内容再提交。");
        } else {
            showLoadingDialog();

            //传图片数据给服务器
            String[] file = new String[imagePaths.size()];
            // Each path is opened as a file Uri through the content resolver, decoded to a Bitmap
            // and Base64-encoded. A missing file is logged, its slot stays null, and the loop
            // continues.
            for (int i = 0; i < imagePaths.size(); i++) {
                Uri uri = Uri.fromFile(new File(imagePaths.get(i)));
                try {

                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
                            .openInputStream(uri));

                    file[i] = AppUtils.bitmapToBase64(bitmap).toString();


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            Log.e("file", file.toString());

            RequestParams params = new RequestParams(Constants.WEBSITE2 + "/postsApp/savePostsForImgBase64");
            params.addBodyParameter("goodsSellId", goodsSellId);
            params.addBodyParameter("goodsId", goodsId);
            params.addBodyParameter("userId", MyApplication.userBean.getUser().getUserId());
            params.addBodyParameter("content", content);
            // The files parameter is added only when at least one photo was chosen, so a text-only
            // comment posts just the four fields.
            if (file.length > 0) {
                params.addParameter("files", file);
            }

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("result", result);
                    dismissLoadingDialog();
                    // A reply missing the result field, or a failure missing msg, throws
                    // JSONException, which is only logged and leaves the screen open.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String result1 = jsonObject.getString("result");
                        if ("success".equals(result1)) {
                            toast("提交成功。");
                            Intent intent = new Intent();
                            intent.putExtra("type", 1);
                            // Result code 2 with type 1 tells the caller the comment was saved;
                            // backPressed sends the same code with type 2.
                            setResult(2, intent);
                            finish();
                        } else {
                            String msg = jsonObject.getString("msg");
                            toast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dismissLoadingDialog();
                    Log.e("ex", ex.toString());
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    // A cancelled request only shows a toast here; onFinished closes the loading
                    // dialog.
                    Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();

                }

                @Override
                public void onFinished() {
                    dismissLoadingDialog();
                }
            });

        }
    }

    @Override
    protected void backPressed() {
        Intent intent = new Intent();
        intent.putExtra("type", 2);
        setResult(2, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:

                // The cap counts the photos already in imagePaths; at five the popup is not shown.
                if (imagePaths.size() < 5) {
                    doPickPhotoAction();
                } else {

                    toast("最多只能上传5张图片");
                }

                break;
            //相机
            case R.id.head_portrait_dialog_take_photo:
                // Each popup choice closes the popup first.
                mPopupWindowPhoto.dismiss();
                // The camera opens only when AppUtils.checkSDCard() reports storage, since the
                // shot is written to a DCIM file.
                if (AppUtils.checkSDCard()) {
                    camera();
                } else {
                    Toast.makeText(activity, R.string.sd_not_exist, Toast.LENGTH_LONG).show();
                }
                break;
            //相册
            case R.id.head_portrait_dialog_choose_from_album:
                mPopupWindowPhoto.dismiss();
                if (AppUtils.checkSDCard()) {
                    // The selector's limit is what remains of five; e.g. with 2 photos already
                    // chosen it allows 3 more.
                    PictureSelector pictureSelector = new PictureSelector(this, 5 - imagePaths.size(), new
                            PictureSelector
                                    .onPictureSelectListener() {
                        @Override
                        public void onSelect(List<String> selectPath) {
                            // Selected paths are appended, and the same list is handed to the
                            // adapter again.
                            imagePaths.addAll(selectPath);
                            photoListAdapter.setData(imagePaths);

                            // Posted to the grid's queue. The first time, it attaches the adapter
                            // and sets type to 2; after that it only notifies the adapter.
                            gvPhotos.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (type == 1) {
                                        gvPhotos.setAdapter(photoListAdapter);
                                        type = 2;
                                    } else {
                                        photoListAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    pictureSelector.show();
                } else {
                    Toast.makeText(activity, R.string.sd_not_exist, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.head_portrait_dialog_back:
                mPopupWindowPhoto.dismiss();
                break;
            default:
                break;

        }
    }

    private void doPickPhotoAction() {
        // The popup is inflated and wired once, on first use; both branches show it at the bottom
        // of the decor view.
        if (mPopupWindowPhoto == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_head_portrait, null);
            takePhoto = (TextView) view.findViewById(R.id.head_portrait_dialog_take_photo);
            chooseFromAlbum = (TextView) view.findViewById(R.id.head_portrait_dialog_choose_from_album);
            dialogBack = (TextView) view.findViewById(R.id.head_portrait_dialog_back);
            takePhoto.setOnClickListener(this);
            chooseFromAlbum.setOnClickListener(this);
            dialogBack.setOnClickListener(this);
            // Full-screen and focusable, with a background drawable set so touches outside dismiss
            // it.
            mPopupWindowPhoto = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT, true);
            mPopupWindowPhoto.setAnimationStyle(R.style.Dialog_Anim);
            mPopupWindowPhoto.setOutsideTouchable(true);
            mPopupWindowPhoto.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindowPhoto.update();
            mPopupWindowPhoto.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            mPopupWindowPhoto.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupWindowPhoto.dismiss();
                }
            });
        } else {
            mPopupWindowPhoto.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 调用系统相机
     */
    public void camera() {
        // 设置Uri
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The file name comes from the current time in "yyyyMMdd_HHmmss", on the 24-hour clock.
        Date date = new Date(System.currentTimeMillis());
        filename = sdf.format(date);

        // The shot goes in the public DCIM directory, named after the timestamp plus ".jpg".
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        outputImage = new File(file, filename + ".jpg");
        try {
            // An existing file of that name is deleted; otherwise an empty one is created. A
            // creation IOException is only logged, and the camera is still launched.
            if (outputImage.exists()) {
                outputImage.delete();
            } else {
                outputImage.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        imageUri = Uri.fromFile(outputImage);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to imageUri, so the TAKE_BIG_PICTURE branch works from
        // imageUri rather than the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 指定图片输出地址
        startActivityForResult(intent, TAKE_BIG_PICTURE);


    }

    /**
     * 调用系统相册
     */
    public void album() {
        // Opens the gallery picker for any image type; the reply is handled under
        // CROP_BIG_PICTURE_ALBUM in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, CROP_BIG_PICTURE_ALBUM);
    }

    /**
     * 检查SD卡是否存在
     */
    private boolean hasSdcard() {
        // True only when the external storage state is MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Gallery picks are forwarded to crop, whose result arrives under
            // CROP_BIG_PICTURE_TAKE, the same code as the camera crop.
            case CROP_BIG_PICTURE_ALBUM: {
                if (data != null) {
                    Uri uri = data.getData();
                    crop(uri);
                }
                break;
            }
            case CROP_BIG_PICTURE_TAKE: {
                // A null data intent adds no photo.
                if (data != null) {
                    // 拿到返回的照片Uri

                    try {
                        // Opening imageUri confirms the cropped file can be read. The decoded
                        // Bitmap is discarded, and a FileNotFoundException skips adding the photo.
                        BitmapFactory.decodeStream(getContentResolver()
                                .openInputStream(imageUri));
                        // The stored path is outputImage, which the crop overwrote through
                        // EXTRA_OUTPUT.
                        imagePaths.add(outputImage.toString());
                        photoListAdapter.setData(imagePaths);

                        // Same first-time attach, then notify step as the album path.
                        gvPhotos.post(new Runnable() {
                            @Override
                            public void run() {
                                if (type == 1) {
                                    gvPhotos.setAdapter(photoListAdapter);
                                    type = 2;
                                } else {
                                    photoListAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }
                break;
            }

            case TAKE_BIG_PICTURE: {
                if (resultCode != RESULT_OK) break; // the capture was cancelled
                // Checks the mounted state again before starting the crop.
                if (hasSdcard()) {
                    // Sends the captured photo to the crop activity with a 1:1 ratio and 500 by
                    // 500 output, written back to imageUri, so the capture file is replaced by its
                    // crop.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("scale", true);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 500);
                    intent.putExtra("outputY", 500);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, CROP_BIG_PICTURE_TAKE);
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * 裁剪大图
     *
     * @param uri
     */
    private void crop(Uri uri) {
        // Crops a gallery image to a square 250 by 250 JPEG. Because return-data is true, the crop
        // activity puts the bitmap itself in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置为可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片的宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        // 设置输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // return-data为true时，会直接返回bitmap对象
        intent.putExtra("return-data", true);
        // Uses the camera crop's request code, so the result goes through the
        // CROP_BIG_PICTURE_TAKE branch.
        startActivityForResult(intent, CROP_BIG_PICTURE_TAKE);
    }
}
