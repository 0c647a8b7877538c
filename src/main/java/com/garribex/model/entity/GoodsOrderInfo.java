/*
 * Holds one goods order as a mutable record of eighteen fields. It is filled either all at once
 * through the full constructor or field by field through setters after the empty constructor. No
 * field is checked or derived from another: ids, amounts and the count are boxed numbers that stay
 * null until set. Times, status and payment codes are plain strings that are never parsed, and
 * toString prints every field in declaration order.
 */
package com.garribex.model.entity;

public class GoodsOrderInfo {
    private Long goodsOrderId;
    private String orderNumber;
    private Long userId;
    private Long goodsSellId;
    /**
     * balancePay and otherPay are kept apart and nothing here adds them, so the caller computes
     * any total, e.g. 3.5 + 6.5 = 10.0; being Double, such sums can carry binary rounding, as 0.1
     * + 0.2 gives 0.30000000000000004.
     */
    private Double balancePay;
    private Double otherPay;
    /**
     * The status is an arbitrary string code; this class enforces no set of allowed values and
     * does no status transitions.
     */
    private String orderStatusCode;
    /**
     * Both times are strings, so no format is enforced, and comparing them compares text rather
     * than instants; setting updateTime leaves createTime untouched.
     */
    private String createTime;
    private String updateTime;
    private String errorInfo;
    private String payMethodCode;
    private String payTypeCode;
    private String orderSource;
    /**
     * goodsCount is a Long that is null until set, so a caller unboxing it to long on an empty
     * instance gets a NullPointerException.
     */
    private Long goodsCount;
    private String goodsTypeCode;
    private String ip;
    /**
     * Coupon ids are held in a single String rather than a list; nothing here splits, counts or
     * validates them.
     */
    private String userCouponIds;
    private String remark;

    @Override
    public String toString() {
        return "GoodsOrderInfo{" +
                "goodsOrderId=" + goodsOrderId +
                ", orderNumber='" + orderNumber + '\'' +
                ", userId=" + userId +
                ", goodsSellId=" + goodsSellId +
                ", balancePay=" + balancePay +
                ", otherPay=" + otherPay +
                ", orderStatusCode='" + orderStatusCode + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", errorInfo='" + errorInfo + '\'' +
                ", payMethodCode='" + payMethodCode + '\'' +
                ", payTypeCode='" + payTypeCode + '\'' +
                ", orderSource='" + orderSource + '\'' +
                ", goodsCount=" + goodsCount +
                ", goodsTypeCode='" + goodsTypeCode + '\'' +
                ", ip='" + ip + '\'' +
                ", userCouponIds='" + userCouponIds + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }

    public Long getGoodsOrderId() {
        return goodsOrderId;
    }

    public void setGoodsOrderId(Long goodsOrderId) {
        this.goodsOrderId = goodsOrderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getGoodsSellId() {
        return goodsSellId;
    }

    public void setGoodsSellId(Long goodsSellId) {
        this.goodsSellId = goodsSellId;
    }

    public Double getBalancePay() {
        return balancePay;
    }

    public void setBalancePay(Double balancePay) {
        this.balancePay = balancePay;
    }

    public Double getOtherPay() {
        return otherPay;
    }

    public void setOtherPay(Double otherPay) {
        this.otherPay = otherPay;
    }

    public String getOrderStatusCode() {
        return orderStatusCode;
    }

    public void setOrderStatusCode(String orderStatusCode) {
        this.orderStatusCode = orderStatusCode;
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

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getPayMethodCode() {
        return payMethodCode;
    }

    public void setPayMethodCode(String payMethodCode) {
        this.payMethodCode = payMethodCode;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public Long getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(Long goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsTypeCode() {
        return goodsTypeCode;
    }

    public void setGoodsTypeCode(String goodsTypeCode) {
        this.goodsTypeCode = goodsTypeCode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUserCouponIds() {
        return userCouponIds;
    }

    public void setUserCouponIds(String userCouponIds) {
        this.userCouponIds = userCouponIds;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Parameters follow field order, and many neighbours share a type, so swapping payMethodCode
     * and payTypeCode, or two Long ids, still compiles and silently stores them in the wrong
     * fields.
     */
    public GoodsOrderInfo(Long goodsOrderId, String orderNumber, Long userId, Long goodsSellId, Double balancePay, Double otherPay, String orderStatusCode, String createTime, String updateTime, String errorInfo, String payMethodCode, String payTypeCode, String orderSource, Long goodsCount, String goodsTypeCode, String ip, String userCouponIds, String remark) {
        this.goodsOrderId = goodsOrderId;
        this.orderNumber = orderNumber;
        this.userId = userId;
        this.goodsSellId = goodsSellId;
        this.balancePay = balancePay;
        this.otherPay = otherPay;
        this.orderStatusCode = orderStatusCode;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.errorInfo = errorInfo;
        this.payMethodCode = payMethodCode;
        this.payTypeCode = payTypeCode;
        this.orderSource = orderSource;
        this.goodsCount = goodsCount;
        this.goodsTypeCode = goodsTypeCode;
        this.ip = ip;
        this.userCouponIds = userCouponIds;
        this.remark = remark;
    }

    /**
     * Leaves all eighteen fields null, since every field is a boxed type or String; setters are
     * then used to populate it.
     */
    public GoodsOrderInfo() {

    }
}
