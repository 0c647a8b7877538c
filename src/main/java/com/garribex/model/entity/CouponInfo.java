/*
 * Describes one coupon record with its brand, name and logo, start and end times, face value and
 * unit, price, and flags with values for added credit, gold, express and cooling. It also holds
 * status and type codes with their display names, use range and threshold, redemption channel and
 * date, plus an issue count and amount bounds. It implements Serializable, and every field is an
 * int, Long or String, so an instance goes through Java serialization whole. The
 * thirty-two-argument constructor sets every field in declaration order, while the no-argument one
 * leaves defaults for setters to fill. toString prints all thirty-two fields.
 */
package com.garribex.model.entity;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    /**
     * addCredit : 0
     * addGold : 1
     * brandId : 36
     * brandName : 大话西游
     * coolingPar : 2
     * couponId : 5
     * couponName : 大话西游包邮券
     * endTime : 2015-07-31 00:00:00
     * expressPar : 1
     * isAddCooling : 1
     * isAddCredit : 1
     * isAddExpress : 1
     * isAddGold : 0
     * logoSrc : /home/upload/image/大话西游/品牌logo.png
     * numberCode : 0
     * par : 3
     * parUnit : 1
     * price : 0
     * startTime : 2015-07-01 00:00:00
     * statusCode : 0
     * statusCodeName : 有效
     * typeCode : 1
     * typeCodeName : 折扣券
     * useRange : 设置固定的可用品牌
     * useThreshold : 1
     * userCouponId : 16
     * verificationChannel : 2
     * verificationChannelName : 线下店铺
     * verificationDate : 2015-08-20 12:00:54
     */

    private int addCredit;
    /**
     * addCredit (above), addGold, coolingPar and expressPar are ints, so each reads 0 when never
     * set. The matching isAdd flags are separate strings, and this class does not keep the two in
     * step, so callers must check both.
     */
    private int addGold;
    /**
     * brandId, couponId and userCouponId are Long objects, not primitives. They are null until
     * set, and unboxing one into a long before that throws NullPointerException.
     */
    private Long brandId;
    private String brandName;
    private int coolingPar;
    private Long couponId;
    private String couponName;
    /**
     * startTime, endTime and verificationDate are plain strings in the form shown in the sample.
     * This class never parses or compares them, so any range check happens in callers.
     */
    private String endTime;
    private int expressPar;
    /**
     * The four isAdd flags are strings as in the sample, with values such as 0 and 1. Nothing here
     * turns them into booleans, so callers compare text.
     */
    private String isAddCooling;
    private String isAddCredit;
    private String isAddExpress;
    private String isAddGold;
    private String logoSrc;
    /**
     * numberCode is a string (0 in the sample), not a number, so any leading zeros are kept as
     * given.
     */
    private String numberCode;
    /**
     * par, parUnit, price and useThreshold are strings even where the sample shows digits, so
     * amount arithmetic or threshold checks need parsing first.
     */
    private String par;
    private String parUnit;
    private String price;
    private String startTime;
    private String statusCode;
    /**
     * statusCodeName and typeCodeName sit beside statusCode and typeCode as separate fields.
     * Setting a code does not update its name, so both must be set together.
     */
    private String statusCodeName;
    private String typeCode;
    private String typeCodeName;
    private String useRange;
    private String useThreshold;
    private Long userCouponId;
    /**
     * verificationChannel and verificationChannelName form another code/name pair that this class
     * does not keep consistent.
     */
    private String verificationChannel;
    private String verificationChannelName;
    private String verificationDate;

    /**
     * receiveCount, maxAmount and minAmount are not in the sample listing above. They are strings
     * too, and they are the last three constructor arguments.
     */
    private String receiveCount;    //发行数量

    private String maxAmount;   //最大金额
    private String minAmount;   //最小金额

    /**
     * Long fields print as null when unset while int fields print 0, which tells an unset id apart
     * from a real zero in logs.
     */
    @Override
    public String toString() {
        return "CouponInfo{" +
                "addCredit=" + addCredit +
                ", addGold=" + addGold +
                ", brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", coolingPar=" + coolingPar +
                ", couponId=" + couponId +
                ", couponName='" + couponName + '\'' +
                ", endTime='" + endTime + '\'' +
                ", expressPar=" + expressPar +
                ", isAddCooling='" + isAddCooling + '\'' +
                ", isAddCredit='" + isAddCredit + '\'' +
                ", isAddExpress='" + isAddExpress + '\'' +
                ", isAddGold='" + isAddGold + '\'' +
                ", logoSrc='" + logoSrc + '\'' +
                ", numberCode='" + numberCode + '\'' +
                ", par='" + par + '\'' +
                ", parUnit='" + parUnit + '\'' +
                ", price='" + price + '\'' +
                ", startTime='" + startTime + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", statusCodeName='" + statusCodeName + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", typeCodeName='" + typeCodeName + '\'' +
                ", useRange='" + useRange + '\'' +
                ", useThreshold='" + useThreshold + '\'' +
                ", userCouponId=" + userCouponId +
                ", verificationChannel='" + verificationChannel + '\'' +
                ", verificationChannelName='" + verificationChannelName + '\'' +
                ", verificationDate='" + verificationDate + '\'' +
                ", receiveCount='" + receiveCount + '\'' +
                ", maxAmount='" + maxAmount + '\'' +
                ", minAmount='" + minAmount + '\'' +
                '}';
    }

    public int getAddCredit() {
        return addCredit;
    }

    public void setAddCredit(int addCredit) {
        this.addCredit = addCredit;
    }

    public int getAddGold() {
        return addGold;
    }

    public void setAddGold(int addGold) {
        this.addGold = addGold;
    }

    public Long getBrandId() {
        return brandId;
    }

    /**
     * Accepts null, which clears the id.
     */
    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getCoolingPar() {
        return coolingPar;
    }

    public void setCoolingPar(int coolingPar) {
        this.coolingPar = coolingPar;
    }

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getExpressPar() {
        return expressPar;
    }

    public void setExpressPar(int expressPar) {
        this.expressPar = expressPar;
    }

    public String getIsAddCooling() {
        return isAddCooling;
    }

    public void setIsAddCooling(String isAddCooling) {
        this.isAddCooling = isAddCooling;
    }

    public String getIsAddCredit() {
        return isAddCredit;
    }

    public void setIsAddCredit(String isAddCredit) {
        this.isAddCredit = isAddCredit;
    }

    public String getIsAddExpress() {
        return isAddExpress;
    }

    public void setIsAddExpress(String isAddExpress) {
        this.isAddExpress = isAddExpress;
    }

    public String getIsAddGold() {
        return isAddGold;
    }

    public void setIsAddGold(String isAddGold) {
        this.isAddGold = isAddGold;
    }

    public String getLogoSrc() {
        return logoSrc;
    }

    public void setLogoSrc(String logoSrc) {
        this.logoSrc = logoSrc;
    }

    public String getNumberCode() {
        return numberCode;
    }

    public void setNumberCode(String numberCode) {
        this.numberCode = numberCode;
    }

    public String getPar() {
        return par;
    }

    public void setPar(String par) {
        this.par = par;
    }

    public String getParUnit() {
        return parUnit;
    }

    public void setParUnit(String parUnit) {
        this.parUnit = parUnit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCodeName() {
        return statusCodeName;
    }

    public void setStatusCodeName(String statusCodeName) {
        this.statusCodeName = statusCodeName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCodeName() {
        return typeCodeName;
    }

    public void setTypeCodeName(String typeCodeName) {
        this.typeCodeName = typeCodeName;
    }

    public String getUseRange() {
        return useRange;
    }

    public void setUseRange(String useRange) {
        this.useRange = useRange;
    }

    public String getUseThreshold() {
        return useThreshold;
    }

    public void setUseThreshold(String useThreshold) {
        this.useThreshold = useThreshold;
    }

    public Long getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(Long userCouponId) {
        this.userCouponId = userCouponId;
    }

    public String getVerificationChannel() {
        return verificationChannel;
    }

    public void setVerificationChannel(String verificationChannel) {
        this.verificationChannel = verificationChannel;
    }

    public String getVerificationChannelName() {
        return verificationChannelName;
    }

    public void setVerificationChannelName(String verificationChannelName) {
        this.verificationChannelName = verificationChannelName;
    }

    public String getVerificationDate() {
        return verificationDate;
    }

    public void setVerificationDate(String verificationDate) {
        this.verificationDate = verificationDate;
    }

    public String getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(String receiveCount) {
        this.receiveCount = receiveCount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    /**
     * Arguments follow field declaration order, with receiveCount, maxAmount and minAmount last.
     * With so many adjacent String parameters a swapped pair compiles silently, so check the order
     * against the field list when editing.
     */
    public CouponInfo(int addCredit, int addGold, Long brandId, String brandName, int coolingPar, Long couponId, String couponName, String endTime, int expressPar, String isAddCooling, String isAddCredit, String isAddExpress, String isAddGold, String logoSrc, String numberCode, String par, String parUnit, String price, String startTime, String statusCode, String statusCodeName, String typeCode, String typeCodeName, String useRange, String useThreshold, Long userCouponId, String verificationChannel, String verificationChannelName, String verificationDate, String receiveCount, String maxAmount, String minAmount) {
        this.addCredit = addCredit;
        this.addGold = addGold;
        this.brandId = brandId;
        this.brandName = brandName;
        this.coolingPar = coolingPar;
        this.couponId = couponId;
        this.couponName = couponName;
        this.endTime = endTime;
        this.expressPar = expressPar;
        this.isAddCooling = isAddCooling;
        this.isAddCredit = isAddCredit;
        this.isAddExpress = isAddExpress;
        this.isAddGold = isAddGold;
        this.logoSrc = logoSrc;
        this.numberCode = numberCode;
        this.par = par;
        this.parUnit = parUnit;
        this.price = price;
        this.startTime = startTime;
        this.statusCode = statusCode;
        this.statusCodeName = statusCodeName;
        this.typeCode = typeCode;
        this.typeCodeName = typeCodeName;
        this.useRange = useRange;
        this.useThreshold = useThreshold;
        this.userCouponId = userCouponId;
        this.verificationChannel = verificationChannel;
        this.verificationChannelName = verificationChannelName;
        this.verificationDate = verificationDate;
        this.receiveCount = receiveCount;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
    }

    /**
     * Leaves ints at 0 and every Long and String null until setters run.
     */
    public CouponInfo(){

    }
}
