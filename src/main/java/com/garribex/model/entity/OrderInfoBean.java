/*
 * Pairs a result string and a msg string with one OrderInfoPageBean through plain accessors. A
 * no-arg instance already holds a fresh page object, so getPage returns non-null until setPage or
 * the three-argument constructor supplies null.
 */
package com.garribex.model.entity;

public class OrderInfoBean {

    @Override
    public String toString() {
        return "OrderInfoBean{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                ", page=" + page +
                '}';
    }

    private String result;
    private String msg;
    private OrderInfoPageBean page = new OrderInfoPageBean();
    public OrderInfoBean() {
    }


    /**
     * Stores page as passed, null included, instead of the default object.
     */
    public OrderInfoBean(String result, String msg, OrderInfoPageBean page) {
        this.result = result;
        this.msg = msg;
        this.page = page;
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

    public OrderInfoPageBean getPage() {
        return page;
    }

    public void setPage(OrderInfoPageBean page) {
        this.page = page;
    }
}
