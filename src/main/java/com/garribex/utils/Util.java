/*
 * Collects storage paths, paging keys and limits, plus two helpers for images and time stamps.
 * compressImage first reads only the image size, then decodes a down-sampled copy. It writes that
 * copy as a new file under PROJECTIMAGEPATH, named by getNowDate. The file keeps the source
 * extension when it is .png, .PNG, .jpg or .JPG, and gets .jpg otherwise.
 */
package com.garribex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class  Util {

    public static final String IMAGELOADERFILE = "file:/";

    public static final String APPDOWNURL = "";

    //项目所有文件的上级目录
    public static final String PROJECTPATH = Environment.getExternalStorageDirectory().toString() + File.separator + "TalentPlace" + File.separator;
    //图片存储路径
    public static final String PROJECTIMAGEPATH = PROJECTPATH + "Image" + File.separator;
    //文档下载路径
    public static final String PROJECTDOWNLOADPATH = PROJECTPATH + "Download" + File.separator;
    //打开其他应用时的临时存储目录
    public static final String PROJECTTEMPPATH = PROJECTPATH + "Temp" + File.separator;

    //上传图片的大小限制
    public static final Long UPLOADIMAGESIZELIMIT = (long) 1 * 1024 * 1024;

    //获取的页数
    public static final String PAGE = "pageNum";
    //每页的数量
    public static final String PAGESIZE = "numPerPage";
    public static final Integer PAGESIZENUM = 10;

    public static String compressImage(String filePath){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inJustDecodeBounds = false;
        // Aims for a height near 200 px by integer truncation. A 1000 px tall image gives 5, while
        // one under 200 px gives 0 and is raised to 1, so it decodes at full size.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        System.out.println(w + " " + h);
        String filename = null;
        // The image folder is created only when external storage is present, but the file name
        // below is built either way.
        if(FileUtil.isSdcardExisting()){
            FileUtil.createPath(PROJECTIMAGEPATH);
        }
        if(filePath.endsWith(".png")){
            filename = PROJECTIMAGEPATH + Util.getNowDate() + ".png";
        }else if(filePath.endsWith(".PNG")){
            filename = PROJECTIMAGEPATH + Util.getNowDate() + ".PNG";
        }else if(filePath.endsWith(".jpg")){
            filename = PROJECTIMAGEPATH + Util.getNowDate() + ".jpg";
        }else if(filePath.endsWith(".JPG")){
            filename = PROJECTIMAGEPATH + Util.getNowDate() + ".JPG";
        }else{
            filename = PROJECTIMAGEPATH + Util.getNowDate() + ".jpg";
        }
        File file = new File(filename);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The bytes are always JPEG at quality 100, whatever extension the name carries. On
            // any exception the stack trace is printed and the path is still returned.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filename;
    }

    public static String getNowDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }

}
