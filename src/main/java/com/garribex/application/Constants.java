package com.garribex.application;

/**
 * Addresses of the backend and of the mobile web pages, and the image cache folders.
 */
public class Constants {

    /**
     * The backend, without a trailing "/": every path starts with "/". It comes from the setting
     * garribex.website, which points at the stand-in server on this machine.
     */
    public static String WEBSITE2 = System.getProperty("garribex.website", "http://localhost:8090");

    /** The mobile web pages that the detail screens open. */
    public static String WEIXINSITE = System.getProperty("garribex.weixinsite", "http://m.shop.example");

    /** goodsId */
    public static final String FREEDETAIL = "/page/goods_detail.html?ID=%s";
    /** goodsSellId, goodsId */
    public static final String FREESHARE = "/page/share_list.html?goodsSellId=%s&ID=%s";
    /** goodsId */
    public static final String NEWRECORDE = "/page/new_record.html?ID=%s";
    /** goodsSellId, statusCode */
    public static final String CALCULATEDETAIL = "/page/calculate.html?goodsSellId=%s&statusCode=%s";
    /** brandId */
    public static final String BRANDSTORY = "/page/bra_story.html?ID=%s";

    /** The path of the images on the server, as ImageDownloadTask cuts it from an image URL. */
    public static final String IMGURL = "/upload";
    /** The image cache on the SD card, and in the phone's memory when there is none. */
    public static final String IMGPATH = android.os.Environment.getExternalStorageDirectory() + "/garribex/img/";
    public static final String IMGPATHMEMORY = "/data/data/com.garribex/files/img/";
}
