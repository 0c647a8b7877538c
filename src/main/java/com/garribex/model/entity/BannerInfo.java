/*
 * Carries one banner record whose eleven fields mirror the keys of the sample object in the class
 * comment. Ids and type are ints; times, names, image and link sources and the sequence number are
 * strings. An instance is either built empty and filled by setters, or filled in one step by the
 * eleven-argument constructor. toString prints every field for logs.
 */
package com.garribex.model.entity;

public class BannerInfo {
    /*{"activeType":"","bannerId":33025,"createTime":"2015-11-04 17:19:34","displayName":"测试1",
    "imgSrc":"1","linkSrc":"2","objectId":0,"sequenceNum":"1","typecode":"1","updateTime":"2015-11-04 17:19:34","type":1}*/
    private String activeType;
    /**
     * bannerId, objectId and type are ints, so an unset one reads 0 rather than null; objectId is
     * also 0 in the sample.
     */
    private int bannerId;
    private String createTime;
    private String displayName;
    private String imgSrc;
    private String linkSrc;
    private int objectId;
    /**
     * sequenceNum is kept as text, as in the sample, so any ordering by it compares strings: "10"
     * sorts before "9" unless it is parsed first.
     */
    private String sequenceNum;
    private String typecode;
    private String updateTime;
    private int type;

    /**
     * Unlike the other ints, type is printed wrapped in quotes, so a type of 1 appears as
     * type='1'.
     */
    @Override
    public String toString() {
        return "BannerInfo{" +
                "activeType='" + activeType + '\'' +
                ", bannerId=" + bannerId +
                ", createTime='" + createTime + '\'' +
                ", displayName='" + displayName + '\'' +
                ", imgSrc='" + imgSrc + '\'' +
                ", linkSrc='" + linkSrc + '\'' +
                ", objectId=" + objectId +
                ", sequenceNum='" + sequenceNum + '\'' +
                ", typecode='" + typecode + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActiveType() {
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    public int getBannerId() {
        return bannerId;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public String getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(String sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

    public String getTypecode() {
        return typecode;
    }

    public void setTypecode(String typecode) {
        this.typecode = typecode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Arguments follow field declaration order, ending with type. Most parameters are Strings, so
     * swapping two of them still compiles.
     */
    public BannerInfo(String activeType, int bannerId, String createTime, String displayName, String imgSrc, String linkSrc, int objectId, String sequenceNum, String typecode, String updateTime, int type) {
        this.activeType = activeType;
        this.bannerId = bannerId;
        this.createTime = createTime;
        this.displayName = displayName;
        this.imgSrc = imgSrc;
        this.linkSrc = linkSrc;
        this.objectId = objectId;
        this.sequenceNum = sequenceNum;
        this.typecode = typecode;
        this.updateTime = updateTime;
        this.type = type;
    }

    /**
     * Leaves strings null and ints 0 until the setters run.
     */
    public BannerInfo(){

    }

}
