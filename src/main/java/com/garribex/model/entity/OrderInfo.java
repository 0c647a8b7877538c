/*
 * Holds one order record as a flat set of 42 private fields, read and written only through plain
 * getters and setters, with no logic tying one field to another. Values enter either all at once
 * through the positional constructor or one by one after the no-arg constructor, and nothing
 * checks that a field was ever set. Most fields, including every amount and timestamp, are kept as
 * strings. The few ids and counts are primitives that default to zero. toString renders every
 * field in declaration order.
 */
package com.garribex.model.entity;

/**
 * Neither equals nor hashCode is overridden, so two instances carrying identical values are
 * unequal and hash by identity; a set or map keyed on OrderInfo treats each object as distinct.
 */
public class OrderInfo {

    @Override
    public String toString() {
        // Builds the text by string concatenation, wrapping each String field in single quotes and
        // leaving numbers bare. A null string prints as 'null' inside its quotes, so an unset
        // field and a stored "null" look the same. For an object from the no-arg constructor the
        // output begins OrderInfo{address='null', ... and shows brandId=0 and compPercent=0.0. The
        // output includes address, addressee and mobilePhone, and any field added to the class
        // must be added here by hand.
        return "OrderInfo{" +
                "address='" + address + '\'' +
                ", addressee='" + addressee + '\'' +
                ", addresseeCityId='" + addresseeCityId + '\'' +
                ", addresseeProvinceId='" + addresseeProvinceId + '\'' +
                ", brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", compPercent=" + compPercent +
                ", endTime='" + endTime + '\'' +
                ", freightType='" + freightType + '\'' +
                ", goodsId=" + goodsId +
                ", goodsName='" + goodsName + '\'' +
                ", goodsSellId=" + goodsSellId +
                ", goodsSrc='" + goodsSrc + '\'' +
                ", logisticsNO='" + logisticsNO + '\'' +
                ", expressName='" + expressName + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", periodsNum=" + periodsNum +
                ", postageCost='" + postageCost + '\'' +
                ", price='" + price + '\'' +
                ", receiveDate='" + receiveDate + '\'' +
                ", receiveId=" + receiveId +
                ", receiveStatusCode='" + receiveStatusCode + '\'' +
                ", receiveStatusCodeName='" + receiveStatusCodeName + '\'' +
                ", sellNum=" + sellNum +
                ", startTime='" + startTime + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", statusCodeName='" + statusCodeName + '\'' +
                ", total='" + total + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", userCouponId='" + userCouponId + '\'' +
                ", lootCount='" + lootCount + '\'' +
                ", par='" + par + '\'' +
                ", payMethodCodeName='" + payMethodCodeName + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", payMoney='" + payMoney + '\'' +
                ", payCoin='" + payCoin + '\'' +
                ", nickName='" + nickName + '\'' +
                ", winLootCount='" + winLootCount + '\'' +
                ", winningNum='" + winningNum + '\'' +
                ", announceTime='" + announceTime + '\'' +
                ", winningUserId='" + winningUserId + '\'' +
                '}';
    }

    /**
     * Like every accessor below, this returns or stores the reference exactly as given, with no
     * trimming, validation or null check, so calling a setter with null simply clears the field.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getAddresseeCityId() {
        return addresseeCityId;
    }

    public void setAddresseeCityId(String addresseeCityId) {
        this.addresseeCityId = addresseeCityId;
    }

    public String getAddresseeProvinceId() {
        return addresseeProvinceId;
    }

    public void setAddresseeProvinceId(String addresseeProvinceId) {
        this.addresseeProvinceId = addresseeProvinceId;
    }

    /**
     * brandId, goodsId, periodsNum, receiveId and sellNum are int primitives, so an instance that
     * never received a value reports 0 rather than null; callers cannot tell an unset id from a
     * real id of 0.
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

    /**
     * compPercent is the only double here. Being primitive, it starts at 0.0, and it carries
     * binary floating-point rounding, so a value such as 0.1 is stored as the nearest double, not
     * exactly.
     */
    public double getCompPercent() {
        return compPercent;
    }

    public void setCompPercent(double compPercent) {
        this.compPercent = compPercent;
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

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * goodsSellId is a long while goodsId is an int, so the sell id can hold values beyond
     * 2147483647 that goodsId cannot; moving one into the other needs an explicit narrowing cast,
     * which wraps on large values.
     */
    public long getGoodsSellId() {
        return goodsSellId;
    }

    public void setGoodsSellId(long goodsSellId) {
        this.goodsSellId = goodsSellId;
    }

    public String getGoodsSrc() {
        return goodsSrc;
    }

    public void setGoodsSrc(String goodsSrc) {
        this.goodsSrc = goodsSrc;
    }

    public String getLogisticsNO() {
        return logisticsNO;
    }

    public void setLogisticsNO(String logisticsNO) {
        this.logisticsNO = logisticsNO;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getPeriodsNum() {
        return periodsNum;
    }

    public void setPeriodsNum(int periodsNum) {
        this.periodsNum = periodsNum;
    }

    /**
     * postageCost, price, total, totalMoney, payMoney and payCoin are all strings, so the class
     * does no arithmetic on them. A caller adding price and postageCost must parse each first,
     * because "12.50" + "8" concatenates to "12.508" rather than adding.
     */
    public String getPostageCost() {
        return postageCost;
    }

    public void setPostageCost(String postageCost) {
        this.postageCost = postageCost;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public int getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(int receiveId) {
        this.receiveId = receiveId;
    }

    /**
     * receiveStatusCode and receiveStatusCodeName have independent setters, and nothing here keeps
     * the name in step with the code, so whoever changes one must change the other too.
     */
    public String getReceiveStatusCode() {
        return receiveStatusCode;
    }

    public void setReceiveStatusCode(String receiveStatusCode) {
        this.receiveStatusCode = receiveStatusCode;
    }

    public String getReceiveStatusCodeName() {
        return receiveStatusCodeName;
    }

    public void setReceiveStatusCodeName(String receiveStatusCodeName) {
        this.receiveStatusCodeName = receiveStatusCodeName;
    }

    public int getSellNum() {
        return sellNum;
    }

    public void setSellNum(int sellNum) {
        this.sellNum = sellNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * statusCode and statusCodeName follow the same rule as the receive pair: two unrelated
     * setters, with no derivation of one from the other.
     */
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * userCouponId is a string, unlike the int ids, so an absent coupon reads as null here while
     * an absent brandId reads as 0.
     */
    public String getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }

    /**
     * lootCount, winLootCount and winningNum are also strings, so comparing them numerically needs
     * parsing; compared as text, "10" sorts before "9".
     */
    public String getLootCount() {
        return lootCount;
    }

    public void setLootCount(String lootCount) {
        this.lootCount = lootCount;
    }

    public String getPar() {
        return par;
    }

    public void setPar(String par) {
        this.par = par;
    }

    /**
     * Only the display name of the pay method is stored, with no paired code field as the two
     * status values have.
     */
    public String getPayMethodCodeName() {
        return payMethodCodeName;
    }

    public void setPayMethodCodeName(String payMethodCodeName) {
        this.payMethodCodeName = payMethodCodeName;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayCoin() {
        return payCoin;
    }

    public void setPayCoin(String payCoin) {
        this.payCoin = payCoin;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getWinLootCount() {
        return winLootCount;
    }

    public void setWinLootCount(String winLootCount) {
        this.winLootCount = winLootCount;
    }

    public String getWinningNum() {
        return winningNum;
    }

    public void setWinningNum(String winningNum) {
        this.winningNum = winningNum;
    }

    /**
     * announceTime, like startTime, endTime and receiveDate, is an unparsed string, so ordering
     * two times depends entirely on the format the caller stored.
     */
    public String getAnnounceTime() {
        return announceTime;
    }

    public void setAnnounceTime(String announceTime) {
        this.announceTime = announceTime;
    }

    public String getWinningUserId() {
        return winningUserId;
    }

    public void setWinningUserId(String winningUserId) {
        this.winningUserId = winningUserId;
    }

    /**
     * Assigns all 42 arguments positionally, in field order. Many neighbouring parameters share
     * the String type, for example statusCode, statusCodeName, total and typeCode, so swapping two
     * of them still compiles and silently puts values in the wrong fields. A new field has to be
     * added to this parameter list, this body and toString together.
     */
    public OrderInfo(String address, String addressee, String addresseeCityId, String addresseeProvinceId, int brandId, String brandName, double compPercent, String endTime, String freightType, int goodsId, String goodsName, long goodsSellId, String goodsSrc, String logisticsNO, String expressName, String mobilePhone, String orderNumber, int periodsNum, String postageCost, String price, String receiveDate, int receiveId, String receiveStatusCode, String receiveStatusCodeName, int sellNum, String startTime, String statusCode, String statusCodeName, String total, String typeCode, String userCouponId, String lootCount, String par, String payMethodCodeName, String totalMoney, String payMoney, String payCoin, String nickName, String winLootCount, String winningNum, String announceTime, String winningUserId) {
        this.address = address;
        this.addressee = addressee;
        this.addresseeCityId = addresseeCityId;
        this.addresseeProvinceId = addresseeProvinceId;
        this.brandId = brandId;
        this.brandName = brandName;
        this.compPercent = compPercent;
        this.endTime = endTime;
        this.freightType = freightType;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsSellId = goodsSellId;
        this.goodsSrc = goodsSrc;
        this.logisticsNO = logisticsNO;
        this.expressName = expressName;
        this.mobilePhone = mobilePhone;
        this.orderNumber = orderNumber;
        this.periodsNum = periodsNum;
        this.postageCost = postageCost;
        this.price = price;
        this.receiveDate = receiveDate;
        this.receiveId = receiveId;
        this.receiveStatusCode = receiveStatusCode;
        this.receiveStatusCodeName = receiveStatusCodeName;
        this.sellNum = sellNum;
        this.startTime = startTime;
        this.statusCode = statusCode;
        this.statusCodeName = statusCodeName;
        this.total = total;
        this.typeCode = typeCode;
        this.userCouponId = userCouponId;
        this.lootCount = lootCount;
        this.par = par;
        this.payMethodCodeName = payMethodCodeName;
        this.totalMoney = totalMoney;
        this.payMoney = payMoney;
        this.payCoin = payCoin;
        this.nickName = nickName;
        this.winLootCount = winLootCount;
        this.winningNum = winningNum;
        this.announceTime = announceTime;
        this.winningUserId = winningUserId;
    }
    /**
     * Leaves every String null and every number at 0 or 0.0; getters called before the setters
     * fill the fields return those defaults.
     */
    public OrderInfo() {
    }


    /**
     * 1.收货地址：address
     * 2.收货人：addressee
     * 3.收货人原市：addresseeCityId
     * 4.收货人所在省：addresseeProvinceId
     * 5.品牌由ID：brandId
     * 6.品牌名称：brandName
     * 7.获得佣金：compPercent
     * 8.结束时间：endTime
     * 9.配送方式：freightType
     * 10.所购商品由ID：goodsId
     * 11.商品名称：goodsName
     * 12.商品举拍ID：goodsSellId
     * 13.商品图片URL：goodsSrc
     * 14.物流单号：logisticsNO
     * 15.物流公司：expressName
     * 16.收货人联系电话：mobilePhone
     * 17.订单号：orderNumber
     * 18.本场期号：periodsNum
     * 19.邮费：postageCost
     * 20.总价：price
     * 21.收货时间：receiveDate
     * 22.收货人ID：receiveId
     * 23.收货状态值：receiveStatusCode
     * 24.收货状态：receiveStatusCodeName
     * 25.商品售出数：sellNum
     * 26.举拍时间：startTime
     * 27.订单状态值：statusCode
     * 28.订单状态：statusCodeName
     * 29.总价：total
     * 30.订单类型值：typeCode
     * 31.优惠券ID：userCouponId
     * 32.抢币数：lootCount
     * 33.抢币价：par
     * 34.支付方式：payMethodCodeName
     * 35.总抢币数：totalMoney
     * 36.支付数：payMoney
     * 37.支付币：payCoin
     * 38.获奖人昵称：nickName
     * 39.获奖人抢币数：winLootCount
     * 40.中奖码：winningNum
     * 41.公布时间：announceTime
     * 42.中奖者ID：winningUserId
     * */

    private String address;//收货地址
    /**
     * The fields are declared after the methods that use them, which Java resolves regardless of
     * position; none has an initializer, so their order has no effect at construction.
     */
    private String addressee;//收货人
    private String addresseeCityId;//收货人原市
    private String addresseeProvinceId;//收货人所在省
    private int brandId;//品牌由ID
    private String brandName;//品牌名称
    private double compPercent;//获奖人佣金
    private String endTime;//结束时间
    private String freightType;//配送方式
    private int goodsId;//所购商品由ID
    private String goodsName;//商品名称
    private long goodsSellId;//商品举拍ID
    private String goodsSrc;//商品图片URL
    private String logisticsNO;//物流单号
    private String expressName;//物流公司
    private String mobilePhone;//收货人联系电话
    private String orderNumber;//订单号
    private int periodsNum;//本场期号
    private String postageCost;//邮费
    private String price;//总价
    private String receiveDate;//收货时间
    private int receiveId;//收货人ID
    private String receiveStatusCode;//收货状态值
    private String receiveStatusCodeName;//收货状态
    private int sellNum;//商品售出数
    private String startTime;//举拍时间
    private String statusCode;//订单状态值
    private String statusCodeName;//订单状态
    private String total;//总价
    private String typeCode;//订单类型值
    private String userCouponId;//优惠券ID
    private String lootCount;//抢币数
    private String par;//抢币价
    private String payMethodCodeName;//支付方式
    private String totalMoney;//总抢币数
    private String payMoney;//支付数
    private String payCoin;//支付币
    private String nickName;//获奖人昵称
    private String winLootCount;//获奖人抢币数
    private String winningNum;//中奖码
    private String announceTime;//公布时间
    private String winningUserId;//中奖者ID
}
