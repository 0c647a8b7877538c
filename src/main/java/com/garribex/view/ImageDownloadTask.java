/*
 * Downloads one image on a background thread into a local cache folder and reports the outcome
 * through a Handler. execute expects the image URL string as params[0] and a Handler as params[1].
 * Every return from doInBackground first posts one message, whose obj is the saved file path on
 * success or null on rejection or failure. The local folder mirrors the URL's directory, must stay
 * inside the chosen base folder, and gets a .nomedia marker before the file is written.
 */
package com.garribex.view;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.garribex.application.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask<Object, Integer, String> {

    private ImageView imageView;
    private View view;

    public ImageDownloadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    public ImageDownloadTask(View view) {
        this.view = view;

    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getView() {
        return view;
    }

    @Override
    protected void onPreExecute() { // UI线程,预备执行
        super.onPreExecute();
    }

    // 后台执行,params为调用时传来的参数
    @Override
    protected String doInBackground(Object... params) {
        int BUFFER_SIZE = 4096;
        byte[] buf = new byte[BUFFER_SIZE];

        //如果手机SD卡存在,使用sdcard,否则使用内存
        String imgpath = null;
        // The base folder is chosen once here and kept in basePath, the root that both containment
        // checks compare against.
        if (ImageHelper.isSDCard()) {
            imgpath = Constants.IMGPATH;
        } else {
            imgpath = Constants.IMGPATHMEMORY;
        }
        String basePath = imgpath;
        //创建一个不让系统扫描图片文件夹的空白文件
        String logoUrl = (String) params[0];
        //去除web前置路径,得到图片在服务器上的相对地址
        logoUrl = logoUrl.replace(Constants.WEBSITE2, "");
        //截取logoUrl中去掉首字符和文件名后的目录部分,拼接到本地存储路径上
        imgpath = imgpath + logoUrl.substring(1, logoUrl.lastIndexOf("/") + 1);
        // A relative URL of /a/b/c.png adds a/b/ to the base. A folder that resolves outside the
        // base, for instance through .. segments, is rejected with a null message and no download.
        if (!isInsideBase(basePath, imgpath)) {
            Handler handler = (Handler) params[1];
            Message msg = handler.obtainMessage();
            msg.obj = null;
            msg.sendToTarget();
            return null;
        }
        String nomediaPath = imgpath + "//" + ".nomedia";
        File nomediaFile = new File(nomediaPath);
        // Only a folder without .nomedia is passed to ImageHelper.RecursionDeleteFile, then
        // created if absent, then given the marker. A failure to create the marker is only
        // printed.
        if (!nomediaFile.exists()) {
            File directoryFile = new File(imgpath);
            //先递归删除目录,再重新创建
            ImageHelper.RecursionDeleteFile(directoryFile);
            if (!directoryFile.exists()) {
                //目录不存在,创建一个新的
                directoryFile.mkdirs();
            }
            try {
                //在目录中创建一个不让系统扫描的图片文件
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //指定文件名,去除图片前缀路径,单独存储图片文件
        String tempfileName = "";
        if (logoUrl != null && logoUrl.contains(Constants.IMGURL)) {
            // Cuts by the prefix length plus one separator, which lines up only when
            // Constants.IMGURL starts logoUrl, and may leave subfolders in the name. Otherwise
            // only the last path segment is used.
            tempfileName = logoUrl.substring(Constants.IMGURL.length() + 1);
        } else {
            tempfileName = logoUrl.substring(logoUrl.lastIndexOf("/") + 1);
        }
        // Checked again on the full target, because the file name may itself contain path
        // segments.
        if (!isInsideBase(basePath, imgpath + tempfileName)) {
            Handler handler = (Handler) params[1];
            Message msg = handler.obtainMessage();
            msg.obj = null;
            msg.sendToTarget();
            return null;
        }
        //下载图片
        try {
            //Constants.WEBSITE2 + logoUrl为图片的网络地址
            URL url = new URL(Constants.WEBSITE2 + logoUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            BufferedInputStream bis = new BufferedInputStream(
                    conn.getInputStream());
            //指定文件名的地址会自动创建
            FileOutputStream fos = new FileOutputStream(imgpath + tempfileName);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            int len;
            while ((len = bis.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }
            bos.flush();
            bos.close();
            fos.close();
            bis.close();
            //通过Handler把文件路径返回给调用方
            Handler handler = (Handler) params[1];
            Message msg = handler.obtainMessage();
            msg.obj = imgpath + tempfileName;
            msg.sendToTarget();
        } catch (Exception e) {
            //下载失败,删除不完整的文件
            File file = new File(imgpath + tempfileName);
            if (file.exists()) {
                file.delete();
            }
            //通过Handler通知调用方下载失败
            Handler handler = (Handler) params[1];
            Message msg = handler.obtainMessage();
            msg.obj = null;
            msg.sendToTarget();
            return null;
        }
        return imgpath + tempfileName;
    }

    /**
     * Compares canonical paths, so . and .. segments and symbolic links are resolved first.
     * Appending a separator stops a sibling such as /base2 from counting as inside /base, and an
     * IOException counts as outside.
     */
    private static boolean isInsideBase(String base, String path) {
        try {
            String canonicalBase = new File(base).getCanonicalPath();
            String canonicalPath = new File(path).getCanonicalPath();
            return canonicalPath.equals(canonicalBase)
                    || canonicalPath.startsWith(canonicalBase.endsWith(File.separator)
                    ? canonicalBase : canonicalBase + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) { // UI线程显示下载进度
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) { // UI线程,显示任务执行完的结果

        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() { // 如果任务被取消,调用此方法
        super.onCancelled();
    }
}
