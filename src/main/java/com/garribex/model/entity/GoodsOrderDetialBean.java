/*
 * Wraps an order detail response: a result code and a message as strings, plus one GoodsOrderInfo,
 * following the sample keys. Accessors read or replace each field.
 */
package com.garribex.model.entity;

public class GoodsOrderDetialBean {

    /**
     * result : 1
     * msg : 操作成功
     * goodsOrderDetail :
     */

    private String result;
    private String msg;
    /**
     * Starts as an empty GoodsOrderInfo, so the no-argument constructor yields a non-null detail.
     * The three-argument constructor and the setter store whatever is passed, including null.
     */
    private GoodsOrderInfo goodsOrderDetail = new GoodsOrderInfo();


    /**
     * The printed label is OrderDetialBean rather than the class name, so search logs for that
     * label.
     */
    @Override
    public String toString() {
        return "OrderDetialBean{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                ", goodsOrderDetail=" + goodsOrderDetail +
                '}';
    }

    public GoodsOrderDetialBean(){

    }

    public GoodsOrderDetialBean(String result, String msg, GoodsOrderInfo goodsOrderDetail) {
        this.result = result;
        this.msg = msg;
        this.goodsOrderDetail = goodsOrderDetail;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public GoodsOrderInfo getGoodsOrderDetail() {
        return goodsOrderDetail;
    }

    public void setGoodsOrderDetail(GoodsOrderInfo goodsOrderDetail) {
        this.goodsOrderDetail = goodsOrderDetail;
    }
}
