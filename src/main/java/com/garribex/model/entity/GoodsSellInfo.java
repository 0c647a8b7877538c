/*
 * Holds the display data for one item on sale, covering its round numbers, price and sales counts,
 * winner and announcement details. Every field is a String, even those holding prices, counts, ids
 * and numbers, so the class does no arithmetic, parsing or validation. Each getter returns exactly
 * what was last set, or null. There is no explicit constructor, so instances are made empty and
 * filled one field at a time through setters. There is no toString override, so printing one shows
 * only the default class name and hash.
 */
package com.garribex.model.entity;

public class GoodsSellInfo {

    //揭晓日期
    private String announceTime;
    //揭晓時間戳
    private String announceTimeCount;
    //商品名稱
    private String goodsName;
    //商品id
    private String goodsSellId;
    //商品圖片
    private String goodsSrc;
    //用戶頭像
    private String headSrc;
    //商品logo
    private String logoSrc;
    //幸運號碼
    private String lootCount;
    //區間號碼
    private String lootNumList;
    //商品期號
    private String newPeriodsNum;
    /**
     * periodsNum and newPeriodsNum are independent fields with their own setters, and neither is
     * derived from the other.
     */
    private String periodsNum;
    private String nickName;
    //单价
    private String price;
    private String sellNum;
    private String statusCode;
    private String total;
    /**
     * Like the other counts, this is a String, so incrementing it means parsing, adding and
     * storing the new text.
     */
    private String userAttentionCount;
    //中奖用户账号
    private String userNumber;
    //中奖號碼
    private String winningNum;

    public String getUserAttentionCount() {
        return userAttentionCount;
    }

    public void setUserAttentionCount(String userAttentionCount) {
        this.userAttentionCount = userAttentionCount;
    }

    public String getAnnounceTime() {
        return announceTime;
    }

    public void setAnnounceTime(String announceTime) {
        this.announceTime = announceTime;
    }

    public String getAnnounceTimeCount() {
        return announceTimeCount;
    }

    public void setAnnounceTimeCount(String announceTimeCount) {
        this.announceTimeCount = announceTimeCount;
    }

    public String getHeadSrc() {
        return headSrc;
    }

    public void setHeadSrc(String headSrc) {
        this.headSrc = headSrc;
    }

    public String getLootNumList() {
        return lootNumList;
    }

    public void setLootNumList(String lootNumList) {
        this.lootNumList = lootNumList;
    }

    public String getNewPeriodsNum() {
        return newPeriodsNum;
    }

    public void setNewPeriodsNum(String newPeriodsNum) {
        this.newPeriodsNum = newPeriodsNum;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLootCount() {
        return lootCount;
    }

    public void setLootCount(String lootCount) {
        this.lootCount = lootCount;
    }

    public String getWinningNum() {
        return winningNum;
    }

    public void setWinningNum(String winningNum) {
        this.winningNum = winningNum;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSellId() {
        return goodsSellId;
    }

    public void setGoodsSellId(String goodsSellId) {
        this.goodsSellId = goodsSellId;
    }

    public String getGoodsSrc() {
        return goodsSrc;
    }

    public void setGoodsSrc(String goodsSrc) {
        this.goodsSrc = goodsSrc;
    }

    public String getLogoSrc() {
        return logoSrc;
    }

    public void setLogoSrc(String logoSrc) {
        this.logoSrc = logoSrc;
    }

    public String getPeriodsNum() {
        return periodsNum;
    }

    public void setPeriodsNum(String periodsNum) {
        this.periodsNum = periodsNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSellNum() {
        return sellNum;
    }

    public void setSellNum(String sellNum) {
        this.sellNum = sellNum;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
