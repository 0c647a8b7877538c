/*
 * Holds a minimal brand entry of id, name and image path, the three keys of the sample listing. It
 * is built by the three-argument constructor or by setters, and toString prints all three.
 */
package com.garribex.model.entity;

public class Classify {
    /**
     * brandId : 43
     * brandName : 男装
     * imgSrc : /home/upload/image/男装/分类图.png
     */

    private int brandId;
    private String brandName;
    private String imgSrc;

    @Override
    public String toString() {
        return "Classify{" +
                "brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", imgSrc='" + imgSrc + '\'' +
                '}';
    }

    /**
     * brandId is an int, so an instance from the no-argument constructor reports 0 until
     * setBrandId is called.
     */
    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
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

    public Classify(int brandId, String brandName, String imgSrc) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.imgSrc = imgSrc;
    }

    public Classify(){

    }
}
