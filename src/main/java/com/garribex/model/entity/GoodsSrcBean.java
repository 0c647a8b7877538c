/*
 * Holds one image entry for a goods item: its own id, owning goods id, position number, image and
 * link addresses, location code and create and update times. Types are mixed. goodsImageId is a
 * nullable Long, while goodsId and sequenceNum are int primitives that read 0 when never set, so
 * an unset value cannot be told apart from a real 0. Instances come from the full constructor or
 * from setters after the empty one, and toString prints all eight fields.
 */
package com.garribex.model.entity;

public class GoodsSrcBean {
    private Long goodsImageId;
    private int goodsId;
    /**
     * Nothing checks sequenceNum for uniqueness or range; ordering several images by it is left to
     * the caller.
     */
    private int sequenceNum;
    private String imgSrc;
    private String linkSrc;
    private String locationCode;
    private String createTime;
    private String updateTime;

    @Override
    public String toString() {
        return "GoodsSrcBean{" +
                "goodsImageId=" + goodsImageId +
                ", goodsId=" + goodsId +
                ", sequenceNum=" + sequenceNum +
                ", imgSrc='" + imgSrc + '\'' +
                ", linkSrc='" + linkSrc + '\'' +
                ", locationCode='" + locationCode + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

    public Long getGoodsImageId() {
        return goodsImageId;
    }

    public void setGoodsImageId(Long goodsImageId) {
        this.goodsImageId = goodsImageId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(int sequenceNum) {
        this.sequenceNum = sequenceNum;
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

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Parameters follow field order, and imgSrc, linkSrc and locationCode are adjacent Strings, so
     * swapping two of them compiles and stores them in the wrong fields.
     */
    public GoodsSrcBean(Long goodsImageId, int goodsId, int sequenceNum, String imgSrc, String linkSrc, String locationCode, String createTime, String updateTime) {
        this.goodsImageId = goodsImageId;
        this.goodsId = goodsId;
        this.sequenceNum = sequenceNum;
        this.imgSrc = imgSrc;
        this.linkSrc = linkSrc;
        this.locationCode = locationCode;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * Leaves the Long and String fields null and the two int fields at 0.
     */
    public GoodsSrcBean() {
    }
}
