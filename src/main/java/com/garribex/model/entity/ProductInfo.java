/*
 * Holds one product record as a mutable bean: private fields, a no-argument constructor, a
 * constructor taking every field, one getter and one setter per field, and a toString that prints
 * every field. Nothing is computed or validated; each setter stores its argument as given and each
 * getter returns the stored value or reference. Most values are kept as String, including ones
 * named like times, counts, prices and ids. brandId, goodsId, goodsImageId, lootPrice, quantity,
 * sequenceNum, businessId and industryId are int. The two list fields start as empty ArrayLists,
 * so a default-constructed instance hands out non-null lists until a setter or the full
 * constructor replaces them.
 */
package com.garribex.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * No equals or hashCode is defined, so two instances holding the same values are equal only if
 * they are the same object, and hash-based collections tell them apart by identity.
 */
public class ProductInfo {

    /**
     * Like most fields here this is a plain String with no format check, so null, empty or
     * untrimmed text is kept exactly as set and shows up unchanged in the getters and toString.
     */
    private String advertisement;
    private String allPeriods;
    /**
     * An int, so a record that never had this set reads as 0 rather than null, and callers cannot
     * tell an explicit 0 from an unset value.
     */
    private int brandId;
    private String brandImgSrc;
    private String brandTypeCode;
    private String brandName;
    private String category;
    private String classifyTypeId;
    private String companyName;
    /**
     * Stored as text; nothing in this class parses it to a number or duration, so a malformed
     * value passes through set, get and toString unchanged.
     */
    private String countDown;
    private String coolPeriod;
    private String creditNum;
    /**
     * Like the other time-named fields this is a String, so any comparison or sorting a caller
     * does on it is by characters unless the caller parses it first.
     */
    private String createTime;
    private String details;
    private String detailsApp;
    private String endTime;
    private String freightType;
    private String firstPeriodsTime;
    /**
     * An int defaulting to 0, unlike goodsSellId, which is a String, so the two cannot be compared
     * without conversion.
     */
    private int goodsId;
    private int goodsImageId;
    private String goodsName;
    private String goodsSellId;
    private String goodsSrc;
    /**
     * Starts as an empty ArrayList so getGoodsSrcList never returns null on a default instance;
     * the full constructor and setGoodsSrcList overwrite it with whatever reference they receive,
     * including null.
     */
    private List<GoodsSrcBean> goodsSrcList=new ArrayList<>();
    private String intervalTime;
    /**
     * An int, while price is a String, so the two can only be compared or combined after price is
     * parsed by the caller.
     */
    private int lootPrice;
    private String onlineCode;
    private String periodsInterval;
    /**
     * goodsStatus, goodsStatusCode and statusCode are three independent fields; nothing here keeps
     * them in step, so setting one leaves the other two as they were.
     */
    private String goodsStatus;
    private String goodsStatusCode;
    private String periodsNum;
    private String price;
    /**
     * No bounds are applied, so negative or zero quantities are stored exactly as given.
     */
    private int quantity;
    private String sellNum;
    private int sequenceNum;
    private String startTime;
    private String statusCode;
    private String statusUpdateTime;
    private String updateTime;
    private String subtitle;
    private String total;
    private String shelvesStatus;
    private String compPercent;
    private String typeCode;
    private String ruleDescribe;
    /**
     * Starts empty, like goodsSrcList, and is held apart from ruleDescribe; nothing here builds
     * one from the other, so they can disagree.
     */
    private List<String> ruleList = new ArrayList<>();
    private String userGoodsReceiveCount;
    private String couponId;
    private String announceTime;
    private String nickName;
    private String lootCount;
    private String winningNum;
    private String announceTimeCount;
    /**
     * Held as a String rather than a boolean, so whatever text is set, for example an empty
     * string, is returned as is and no true or false reading is imposed here.
     */
    private String isAttention;
    private String endTimeCountDown;
    private String coolCountDown;
    private String adverDescribe;
    private String adverDescribeApp;
    private String brandDescribe;
    private String brandGuideImageSrc;
    private String brandGuideSrc;
    private String brandImageSrc;
    private String brandImageSrcApp;
    /**
     * An int defaulting to 0, like industryId; neither is checked against any other field.
     */
    private int businessId;
    private String firstLetter;
    private int industryId;
    private String introduce;
    private String introduceApp;
    private String logoSrc;
    private String logoSrcApp;
    private String mainImageSrc;
    private String useStatus;
    private String videoPosterSrc;
    private String videoSrc;

    /**
     * Leaves every String null and every int 0, while the two lists keep their empty ArrayList
     * initialisers; the object is then filled through the setters.
     */
    public ProductInfo() {
    }

    /**
     * Takes all 74 fields as positional arguments in the same order as the field declarations and
     * assigns each one directly. Many neighbouring parameters are Strings, so two swapped
     * arguments still compile and silently land in the wrong fields; callers must follow this
     * order exactly.
     */
    public ProductInfo(String advertisement, String allPeriods, int brandId,
                       String brandImgSrc, String brandTypeCode, String brandName,
                       String category, String classifyTypeId, String companyName,
                       String countDown, String coolPeriod, String creditNum,
                       String createTime, String details, String detailsApp,
                       String endTime, String freightType, String firstPeriodsTime,
                       int goodsId, int goodsImageId, String goodsName,
                       String goodsSellId, String goodsSrc, List<GoodsSrcBean> goodsSrcList,
                       String intervalTime, int lootPrice, String onlineCode,
                       String periodsInterval, String goodsStatus, String goodsStatusCode, String periodsNum,
                       String price, int quantity, String sellNum, int sequenceNum,
                       String startTime, String statusCode, String statusUpdateTime,
                       String updateTime, String subtitle, String total,
                       String shelvesStatus, String compPercent, String typeCode,
                       String ruleDescribe, List<String> ruleList, String userGoodsReceiveCount,
                       String couponId, String announceTime, String nickName,
                       String lootCount, String winningNum, String announceTimeCount,
                       String isAttention, String endTimeCountDown, String coolCountDown,
                       String adverDescribe, String adverDescribeApp, String brandDescribe,
                       String brandGuideImageSrc, String brandGuideSrc, String brandImageSrc,
                       String brandImageSrcApp, int businessId, String firstLetter,
                       int industryId, String introduce, String introduceApp,
                       String logoSrc, String logoSrcApp, String mainImageSrc,
                       String useStatus, String videoPosterSrc, String videoSrc) {
        // These assignments run after the field initialisers, so the empty lists created there are
        // discarded in favour of the list arguments.
        this.advertisement = advertisement;
        this.allPeriods = allPeriods;
        this.brandId = brandId;
        this.brandImgSrc = brandImgSrc;
        this.brandTypeCode = brandTypeCode;
        this.brandName = brandName;
        this.category = category;
        this.classifyTypeId = classifyTypeId;
        this.companyName = companyName;
        this.countDown = countDown;
        this.coolPeriod = coolPeriod;
        this.creditNum = creditNum;
        this.createTime = createTime;
        this.details = details;
        this.detailsApp = detailsApp;
        this.endTime = endTime;
        this.freightType = freightType;
        this.firstPeriodsTime = firstPeriodsTime;
        this.goodsId = goodsId;
        this.goodsImageId = goodsImageId;
        this.goodsName = goodsName;
        this.goodsSellId = goodsSellId;
        this.goodsSrc = goodsSrc;
        // The caller's list is stored by reference, not copied, so later changes the caller makes
        // to it show up here; a null argument leaves the field null.
        this.goodsSrcList = goodsSrcList;
        this.intervalTime = intervalTime;
        this.lootPrice = lootPrice;
        this.onlineCode = onlineCode;
        this.periodsInterval = periodsInterval;
        this.goodsStatus = goodsStatus;
        this.goodsStatusCode = goodsStatusCode;
        this.periodsNum = periodsNum;
        this.price = price;
        this.quantity = quantity;
        this.sellNum = sellNum;
        this.sequenceNum = sequenceNum;
        this.startTime = startTime;
        this.statusCode = statusCode;
        this.statusUpdateTime = statusUpdateTime;
        this.updateTime = updateTime;
        this.subtitle = subtitle;
        this.total = total;
        this.shelvesStatus = shelvesStatus;
        this.compPercent = compPercent;
        this.typeCode = typeCode;
        this.ruleDescribe = ruleDescribe;
        // Same reference rule as goodsSrcList: a null ruleList argument makes getRuleList return
        // null for this instance.
        this.ruleList = ruleList;
        this.userGoodsReceiveCount = userGoodsReceiveCount;
        this.couponId = couponId;
        this.announceTime = announceTime;
        this.nickName = nickName;
        this.lootCount = lootCount;
        this.winningNum = winningNum;
        this.announceTimeCount = announceTimeCount;
        this.isAttention = isAttention;
        this.endTimeCountDown = endTimeCountDown;
        this.coolCountDown = coolCountDown;
        this.adverDescribe = adverDescribe;
        this.adverDescribeApp = adverDescribeApp;
        this.brandDescribe = brandDescribe;
        this.brandGuideImageSrc = brandGuideImageSrc;
        this.brandGuideSrc = brandGuideSrc;
        this.brandImageSrc = brandImageSrc;
        this.brandImageSrcApp = brandImageSrcApp;
        this.businessId = businessId;
        this.firstLetter = firstLetter;
        this.industryId = industryId;
        this.introduce = introduce;
        this.introduceApp = introduceApp;
        this.logoSrc = logoSrc;
        this.logoSrcApp = logoSrcApp;
        this.mainImageSrc = mainImageSrc;
        this.useStatus = useStatus;
        this.videoPosterSrc = videoPosterSrc;
        this.videoSrc = videoSrc;
    }

    /**
     * Prints all 74 fields. The order follows the declarations except that ruleList and
     * goodsStatusCode are moved to the end.
     */
    @Override
    public String toString() {
        // A null String prints as the word null inside quotes, for example advertisement='null',
        // and ints print bare, for example brandId=0 on a default instance. coolPeriod is the one
        // String printed without quotes. goodsSrcList prints bare as goodsSrcList=[] while
        // ruleList is quoted, giving ruleList='[]' for the default empty lists.
        return "ProductInfo{" +
                "advertisement='" + advertisement + '\'' +
                ", allPeriods='" + allPeriods + '\'' +
                ", brandId=" + brandId +
                ", brandImgSrc='" + brandImgSrc + '\'' +
                ", brandTypeCode='" + brandTypeCode + '\'' +
                ", brandName='" + brandName + '\'' +
                ", category='" + category + '\'' +
                ", classifyTypeId='" + classifyTypeId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", countDown='" + countDown + '\'' +
                ", coolPeriod=" + coolPeriod +
                ", creditNum='" + creditNum + '\'' +
                ", createTime='" + createTime + '\'' +
                ", details='" + details + '\'' +
                ", detailsApp='" + detailsApp + '\'' +
                ", endTime='" + endTime + '\'' +
                ", freightType='" + freightType + '\'' +
                ", firstPeriodsTime='" + firstPeriodsTime + '\'' +
                ", goodsId=" + goodsId +
                ", goodsImageId=" + goodsImageId +
                ", goodsName='" + goodsName + '\'' +
                ", goodsSellId='" + goodsSellId + '\'' +
                ", goodsSrc='" + goodsSrc + '\'' +
                ", goodsSrcList=" + goodsSrcList +
                ", intervalTime='" + intervalTime + '\'' +
                ", lootPrice=" + lootPrice +
                ", onlineCode='" + onlineCode + '\'' +
                ", periodsInterval='" + periodsInterval + '\'' +
                ", goodsStatus='" + goodsStatus + '\'' +
                ", periodsNum='" + periodsNum + '\'' +
                ", price='" + price + '\'' +
                ", quantity=" + quantity +
                ", sellNum='" + sellNum + '\'' +
                ", sequenceNum=" + sequenceNum +
                ", startTime='" + startTime + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", statusUpdateTime='" + statusUpdateTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", total='" + total + '\'' +
                ", shelvesStatus='" + shelvesStatus + '\'' +
                ", compPercent='" + compPercent + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", ruleDescribe='" + ruleDescribe + '\'' +
                ", userGoodsReceiveCount='" + userGoodsReceiveCount + '\'' +
                ", couponId='" + couponId + '\'' +
                ", announceTime='" + announceTime + '\'' +
                ", nickName='" + nickName + '\'' +
                ", lootCount='" + lootCount + '\'' +
                ", winningNum='" + winningNum + '\'' +
                ", announceTimeCount='" + announceTimeCount + '\'' +
                ", isAttention='" + isAttention + '\'' +
                ", endTimeCountDown='" + endTimeCountDown + '\'' +
                ", coolCountDown='" + coolCountDown + '\'' +
                ", adverDescribe='" + adverDescribe + '\'' +
                ", adverDescribeApp='" + adverDescribeApp + '\'' +
                ", brandDescribe='" + brandDescribe + '\'' +
                ", brandGuideImageSrc='" + brandGuideImageSrc + '\'' +
                ", brandGuideSrc='" + brandGuideSrc + '\'' +
                ", brandImageSrc='" + brandImageSrc + '\'' +
                ", brandImageSrcApp='" + brandImageSrcApp + '\'' +
                ", businessId=" + businessId +
                ", firstLetter='" + firstLetter + '\'' +
                ", industryId=" + industryId +
                ", introduce='" + introduce + '\'' +
                ", introduceApp='" + introduceApp + '\'' +
                ", logoSrc='" + logoSrc + '\'' +
                ", logoSrcApp='" + logoSrcApp + '\'' +
                ", mainImageSrc='" + mainImageSrc + '\'' +
                ", useStatus='" + useStatus + '\'' +
                ", videoPosterSrc='" + videoPosterSrc + '\'' +
                ", videoSrc='" + videoSrc + '\'' +
                ", ruleList='" + ruleList + '\'' +
                ", goodsStatusCode='" + goodsStatusCode + '\'' +
                '}';
    }

    /**
     * Returns null until set, since neither the declaration nor the default constructor gives this
     * field a value.
     */
    public String getGoodsStatusCode() {
        return goodsStatusCode;
    }

    public void setGoodsStatusCode(String goodsStatusCode) {
        this.goodsStatusCode = goodsStatusCode;
    }

    /**
     * Returns the stored list itself, so adding to or clearing the result changes this object's
     * rules directly.
     */
    public List<String> getRuleList() {
        return ruleList;
    }

    /**
     * Replaces the reference without copying; the caller and this object then share one list.
     */
    public void setRuleList(List<String> ruleList) {
        this.ruleList = ruleList;
    }

    public String getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(String advertisement) {
        this.advertisement = advertisement;
    }

    public String getAllPeriods() {
        return allPeriods;
    }

    public void setAllPeriods(String allPeriods) {
        this.allPeriods = allPeriods;
    }

    /**
     * Returns 0 for an instance built with the default constructor and never given a brand id.
     */
    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandImgSrc() {
        return brandImgSrc;
    }

    public void setBrandImgSrc(String brandImgSrc) {
        this.brandImgSrc = brandImgSrc;
    }

    public String getBrandTypeCode() {
        return brandTypeCode;
    }

    public void setBrandTypeCode(String brandTypeCode) {
        this.brandTypeCode = brandTypeCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getClassifyTypeId() {
        return classifyTypeId;
    }

    public void setClassifyTypeId(String classifyTypeId) {
        this.classifyTypeId = classifyTypeId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    /**
     * Returns the String that toString prints unquoted, so an unset value appears as
     * coolPeriod=null rather than coolPeriod='null'.
     */
    public String getCoolPeriod() {
        return coolPeriod;
    }

    public void setCoolPeriod(String coolPeriod) {
        this.coolPeriod = coolPeriod;
    }

    public String getCreditNum() {
        return creditNum;
    }

    public void setCreditNum(String creditNum) {
        this.creditNum = creditNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDetailsApp() {
        return detailsApp;
    }

    public void setDetailsApp(String detailsApp) {
        this.detailsApp = detailsApp;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFreightType() {
        return freightType;
    }

    public void setFreightType(String freightType) {
        this.freightType = freightType;
    }

    public String getFirstPeriodsTime() {
        return firstPeriodsTime;
    }

    public void setFirstPeriodsTime(String firstPeriodsTime) {
        this.firstPeriodsTime = firstPeriodsTime;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsImageId() {
        return goodsImageId;
    }

    public void setGoodsImageId(int goodsImageId) {
        this.goodsImageId = goodsImageId;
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

    /**
     * Hands out the live list, not a copy; on a default instance this is the empty ArrayList from
     * the field initialiser.
     */
    public List<GoodsSrcBean> getGoodsSrcList() {
        return goodsSrcList;
    }

    /**
     * Stores the given reference as is; passing null makes later getGoodsSrcList calls return
     * null.
     */
    public void setGoodsSrcList(List<GoodsSrcBean> goodsSrcList) {
        this.goodsSrcList = goodsSrcList;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getLootPrice() {
        return lootPrice;
    }

    /**
     * No range check is applied: setLootPrice(-5) stores -5 and getLootPrice then returns -5.
     */
    public void setLootPrice(int lootPrice) {
        this.lootPrice = lootPrice;
    }

    public String getOnlineCode() {
        return onlineCode;
    }

    public void setOnlineCode(String onlineCode) {
        this.onlineCode = onlineCode;
    }

    public String getPeriodsInterval() {
        return periodsInterval;
    }

    public void setPeriodsInterval(String periodsInterval) {
        this.periodsInterval = periodsInterval;
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public String getPeriodsNum() {
        return periodsNum;
    }

    public void setPeriodsNum(String periodsNum) {
        this.periodsNum = periodsNum;
    }

    /**
     * Returns text, not a number; a stored "12.50" comes back as exactly that string, with no
     * rounding or currency handling.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Accepts any int, including 0 and negative values, with no link to sellNum or total.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSellNum() {
        return sellNum;
    }

    public void setSellNum(String sellNum) {
        this.sellNum = sellNum;
    }

    public int getSequenceNum() {
        return sequenceNum;
    }

    /**
     * Any int is accepted, and duplicate values across instances are not detected, since no
     * ordering or uniqueness logic lives in this class.
     */
    public void setSequenceNum(int sequenceNum) {
        this.sequenceNum = sequenceNum;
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

    public String getStatusUpdateTime() {
        return statusUpdateTime;
    }

    public void setStatusUpdateTime(String statusUpdateTime) {
        this.statusUpdateTime = statusUpdateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getShelvesStatus() {
        return shelvesStatus;
    }

    public void setShelvesStatus(String shelvesStatus) {
        this.shelvesStatus = shelvesStatus;
    }

    public String getCompPercent() {
        return compPercent;
    }

    public void setCompPercent(String compPercent) {
        this.compPercent = compPercent;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getRuleDescribe() {
        return ruleDescribe;
    }

    public void setRuleDescribe(String ruleDescribe) {
        this.ruleDescribe = ruleDescribe;
    }

    public String getUserGoodsReceiveCount() {
        return userGoodsReceiveCount;
    }

    public void setUserGoodsReceiveCount(String userGoodsReceiveCount) {
        this.userGoodsReceiveCount = userGoodsReceiveCount;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getAnnounceTime() {
        return announceTime;
    }

    public void setAnnounceTime(String announceTime) {
        this.announceTime = announceTime;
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

    public String getAnnounceTimeCount() {
        return announceTimeCount;
    }

    public void setAnnounceTimeCount(String announceTimeCount) {
        this.announceTimeCount = announceTimeCount;
    }

    public String getIsAttention() {
        return isAttention;
    }

    /**
     * Stores whatever text is passed; there is no conversion to or from a boolean.
     */
    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getEndTimeCountDown() {
        return endTimeCountDown;
    }

    public void setEndTimeCountDown(String endTimeCountDown) {
        this.endTimeCountDown = endTimeCountDown;
    }

    public String getCoolCountDown() {
        return coolCountDown;
    }

    public void setCoolCountDown(String coolCountDown) {
        this.coolCountDown = coolCountDown;
    }

    public String getAdverDescribe() {
        return adverDescribe;
    }

    public void setAdverDescribe(String adverDescribe) {
        this.adverDescribe = adverDescribe;
    }

    public String getAdverDescribeApp() {
        return adverDescribeApp;
    }

    public void setAdverDescribeApp(String adverDescribeApp) {
        this.adverDescribeApp = adverDescribeApp;
    }

    public String getBrandDescribe() {
        return brandDescribe;
    }

    public void setBrandDescribe(String brandDescribe) {
        this.brandDescribe = brandDescribe;
    }

    public String getBrandGuideImageSrc() {
        return brandGuideImageSrc;
    }

    public void setBrandGuideImageSrc(String brandGuideImageSrc) {
        this.brandGuideImageSrc = brandGuideImageSrc;
    }

    public String getBrandGuideSrc() {
        return brandGuideSrc;
    }

    public void setBrandGuideSrc(String brandGuideSrc) {
        this.brandGuideSrc = brandGuideSrc;
    }

    public String getBrandImageSrc() {
        return brandImageSrc;
    }

    public void setBrandImageSrc(String brandImageSrc) {
        this.brandImageSrc = brandImageSrc;
    }

    public String getBrandImageSrcApp() {
        return brandImageSrcApp;
    }

    public void setBrandImageSrcApp(String brandImageSrcApp) {
        this.brandImageSrcApp = brandImageSrcApp;
    }

    public int getBusinessId() {
        return businessId;
    }

    /**
     * Accepts any int; 0 is also the value of an instance whose business id was never set.
     */
    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIntroduceApp() {
        return introduceApp;
    }

    public void setIntroduceApp(String introduceApp) {
        this.introduceApp = introduceApp;
    }

    public String getLogoSrc() {
        return logoSrc;
    }

    public void setLogoSrc(String logoSrc) {
        this.logoSrc = logoSrc;
    }

    public String getLogoSrcApp() {
        return logoSrcApp;
    }

    public void setLogoSrcApp(String logoSrcApp) {
        this.logoSrcApp = logoSrcApp;
    }

    public String getMainImageSrc() {
        return mainImageSrc;
    }

    public void setMainImageSrc(String mainImageSrc) {
        this.mainImageSrc = mainImageSrc;
    }

    public String getUseStatus() {
        return useStatus;
    }

    /**
     * Stores the text as given; no set of allowed status values is enforced here.
     */
    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getVideoPosterSrc() {
        return videoPosterSrc;
    }

    public void setVideoPosterSrc(String videoPosterSrc) {
        this.videoPosterSrc = videoPosterSrc;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    /**
     * Like every setter here it returns nothing and triggers no other update, so a caller holding
     * this instance sees the new value only on its next getVideoSrc call.
     */
    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

}
