/*
 * Wraps a result string and message with a single OrderInfo detail, and toString prints all three.
 */
package com.garribex.model.entity;

public class OrderDetialBean {

    private String result;
    private String msg;
    /**
     * Starts as a new OrderInfo, so a no-argument instance returns a non-null detail; the
     * constructor or setOrderDetail store the passed reference as is, and after null toString
     * prints orderDetail=null.
     */
    private OrderInfo orderDetail = new OrderInfo();

    public OrderDetialBean() {
    }

    public OrderDetialBean(String result, String msg, OrderInfo orderDetail) {
        this.result = result;
        this.msg = msg;
        this.orderDetail = orderDetail;
    }

    @Override
    public String toString() {
        return "OrderDetialBean{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                ", orderDetail=" + orderDetail +
                '}';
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

    public OrderInfo getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderInfo orderDetail) {
        this.orderDetail = orderDetail;
    }
}
