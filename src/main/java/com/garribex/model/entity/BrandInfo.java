/*
 * Models one brand with its app texts and images, attention and receive counts, and a list of
 * GuideInfo entries, following the keys of the sample listing above the fields. An instance is
 * made either empty and filled through setters, or all at once through the thirteen-argument
 * constructor. Getters hand back the stored references unchanged, including the guide list.
 * toString prints every field, with the guide list rendered through its own toString.
 */
package com.garribex.model.entity;

import java.util.ArrayList;
import java.util.List;

public class BrandInfo {
    /**
     * attentionCount : 4
     * brandAd : fwefoweifneoiunfonwrgnierjnfweufnnonrfeo
     * brandDescribe : fwefoweifneoiunfonwrgnierjnfweufnnonrfeo
     * brandId : 34
     * brandImageSrcApp : /home/upload/image/建设者说/品牌LOGO/建设者说品牌LOGO.png
     * brandName : 建设者说
     * flag : 1470
     * imgSrc : fewfewfwe
     * linkSrc : fwefwe
     * introduceApp : fwefoweifneoiunfonwrgnierjnfweufnnonrfeo
     * isAttention : 1
     * receiveCount : 1
     * logoSrcApp : /home/upload/image/建设者说/品牌LOGO/建设者说品牌LOGO.png
     * guidelist : [{"brandActionId":6,"flag":744,"imgSrc":"fefwef","linkSrc":"fwefwef","speedTime":"2015-11-18 00:00:00"}]
     */

    private String attentionCount;
    private String brandAd;
    private String brandDescribe;
    /**
     * brandId is the only int field, so it defaults to 0 rather than null.
     */
    private int brandId;
    private String brandImageSrcApp;
    private String brandName;
    private String imgSrc;
    private String linkSrc;
    private String introduceApp;
    /**
     * attentionCount, isAttention and receiveCount are held as strings, as in the sample
     * (attentionCount 4, isAttention 1). Callers must parse them before doing arithmetic or
     * numeric comparisons.
     */
    private String isAttention;
    private String receiveCount;
    private String logoSrcApp;
    /**
     * Not initialised, so a BrandInfo made with the no-argument constructor returns null from
     * getGuidelist until setGuidelist runs.
     */
    private List<GuideInfo> guidelist;

    /**
     * guidelist is concatenated directly, so the text shows null when no list has been set.
     */
    @Override
    public String toString() {
        return "BrandInfo{" +
                "attentionCount='" + attentionCount + '\'' +
                ", brandAd='" + brandAd + '\'' +
                ", brandDescribe='" + brandDescribe + '\'' +
                ", brandId=" + brandId +
                ", brandImageSrcApp='" + brandImageSrcApp + '\'' +
                ", brandName='" + brandName + '\'' +
                ", imgSrc='" + imgSrc + '\'' +
                ", linkSrc='" + linkSrc + '\'' +
                ", introduceApp='" + introduceApp + '\'' +
                ", isAttention='" + isAttention + '\'' +
                ", receiveCount='" + receiveCount + '\'' +
                ", logoSrcApp='" + logoSrcApp + '\'' +
                ", guidelist=" + guidelist +
                '}';
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getBrandAd() {
        return brandAd;
    }

    public void setBrandAd(String brandAd) {
        this.brandAd = brandAd;
    }

    public String getBrandDescribe() {
        return brandDescribe;
    }

    public void setBrandDescribe(String brandDescribe) {
        this.brandDescribe = brandDescribe;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandImageSrcApp() {
        return brandImageSrcApp;
    }

    public void setBrandImageSrcApp(String brandImageSrcApp) {
        this.brandImageSrcApp = brandImageSrcApp;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getLinkSrc() {
        return linkSrc;
    }

    public void setLinkSrc(String linkSrc) {
        this.linkSrc = linkSrc;
    }

    public String getIntroduceApp() {
        return introduceApp;
    }

    public void setIntroduceApp(String introduceApp) {
        this.introduceApp = introduceApp;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(String receiveCount) {
        this.receiveCount = receiveCount;
    }

    public String getLogoSrcApp() {
        return logoSrcApp;
    }

    public void setLogoSrcApp(String logoSrcApp) {
        this.logoSrcApp = logoSrcApp;
    }

    /**
     * Returns the same list object held by this bean, so changes a caller makes to it are seen by
     * every later reader.
     */
    public List<GuideInfo> getGuidelist() {
        return guidelist;
    }

    public void setGuidelist(List<GuideInfo> guidelist) {
        this.guidelist = guidelist;
    }

    /**
     * The list parameter is declared as ArrayList although the field is a List. Callers of this
     * constructor must pass an ArrayList or null, while setGuidelist accepts any List. The list is
     * stored by reference, not copied.
     */
    public BrandInfo(String attentionCount, String brandAd, String brandDescribe, int brandId, String brandImageSrcApp, String brandName, String imgSrc, String linkSrc, String introduceApp, String isAttention, String receiveCount, String logoSrcApp, ArrayList<GuideInfo> guidelist) {

        this.attentionCount = attentionCount;
        this.brandAd = brandAd;
        this.brandDescribe = brandDescribe;
        this.brandId = brandId;
        this.brandImageSrcApp = brandImageSrcApp;
        this.brandName = brandName;
        this.imgSrc = imgSrc;
        this.linkSrc = linkSrc;
        this.introduceApp = introduceApp;
        this.isAttention = isAttention;
        this.receiveCount = receiveCount;
        this.logoSrcApp = logoSrcApp;
        this.guidelist = guidelist;
    }

    /**
     * Leaves every reference field null and brandId 0.
     */
    public BrandInfo(){

    }


}
