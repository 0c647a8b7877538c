/*
 * Describes one sale item with ids, counts, price, commission share, and start and end times, held
 * in boxed Long, Double and Integer fields plus strings. Because the numbers are boxed, an unset
 * field is null rather than zero, which separates a missing value from a real 0 but makes unboxing
 * it throw. Values arrive either through the no-arg constructor and setters or all at once through
 * the positional constructor, and toString prints them all.
 */
package com.garribex.model.entity;

public class OtherInfoBean {

    public OtherInfoBean() {
    }

    @Override
    public String toString() {
        // Concatenation prints a null number as a bare null and a null string as 'null' inside
        // quotes; a fresh instance shows goodsSellId=null and goodsName='null'.
        return "OtherInfoBean{" +
                "goodsSellId=" + goodsSellId +
                ", goodsId=" + goodsId +
                ", periodsNum=" + periodsNum +
                ", sellNum=" + sellNum +
                ", total=" + total +
                ", goodsName='" + goodsName + '\'' +
                ", goodsSrc='" + goodsSrc + '\'' +
                ", brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", price=" + price +
                ", quantity=" + quantity +
                ", compPercent=" + compPercent +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }

    /**
     * Returns the boxed value, which may be null; assigning it to a primitive, as in long id =
     * bean.getGoodsSellId(), throws NullPointerException when the field is unset.
     */
    public Long getGoodsSellId() {
        return goodsSellId;
    }

    public void setGoodsSellId(Long goodsSellId) {
        this.goodsSellId = goodsSellId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Long getPeriodsNum() {
        return periodsNum;
    }

    public void setPeriodsNum(Long periodsNum) {
        this.periodsNum = periodsNum;
    }

    public Long getSellNum() {
        return sellNum;
    }

    public void setSellNum(Long sellNum) {
        this.sellNum = sellNum;
    }

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSrc() {
        return goodsSrc;
    }

    public void setGoodsSrc(String goodsSrc) {
        this.goodsSrc = goodsSrc;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * price is a Double and quantity an Integer. Multiplying them, for example 2.5 * 4 = 10.0,
     * unboxes both and throws NullPointerException if either is unset.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Double getCompPercent() {
        return compPercent;
    }

    public void setCompPercent(Double compPercent) {
        this.compPercent = compPercent;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Takes the five Long values goodsSellId, goodsId, periodsNum, sellNum and total in a row, so
     * the compiler cannot catch a swap among them. Each argument is stored as given, null
     * included.
     */
    public OtherInfoBean(Long goodsSellId, Long goodsId, Long periodsNum, Long sellNum, Long total, String goodsName, String goodsSrc, Long brandId, String brandName, Double price, Integer quantity, Double compPercent, String startTime, String endTime) {
        this.goodsSellId = goodsSellId;
        this.goodsId = goodsId;
        this.periodsNum = periodsNum;
        this.sellNum = sellNum;
        this.total = total;
        this.goodsName = goodsName;
        this.goodsSrc = goodsSrc;
        this.brandId = brandId;
        this.brandName = brandName;
        this.price = price;
        this.quantity = quantity;
        this.compPercent = compPercent;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * In OrderInfo, goodsSellId is a primitive long and total is a String, whereas here both are
     * Long, so moving values between the two classes needs unboxing or parsing.
     */
    private Long goodsSellId ;//商品举拍id
    private Long goodsId	;//商品id
    private Long periodsNum	;//商品期号
    private Long sellNum; //成交数量
    private Long total	; //总需求数量
    private String  goodsName;//商品名称
    private String  goodsSrc; //商品URL
    private Long brandId		;//品牌id
    private String  brandName;//品牌名称
    private Double price;// 单价
    private Integer quantity	;// 单品参与抢币的份数
    private Double compPercent	;//佣金比例
    private String  startTime;//举拍时间
    private String  endTime;//结束时间
}
