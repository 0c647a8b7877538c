/*
 * Wraps a result string, a message string and one ProductInfo. goods starts as a new empty
 * ProductInfo, so getGoods is non-null until a setter or the three-argument constructor supplies
 * another reference.
 */
package com.garribex.model.entity;

public class ProductInfoDetialBean {

    private String result;
    private String msg;
    private ProductInfo goods =new ProductInfo();


    public ProductInfoDetialBean() {
    }

    public ProductInfoDetialBean(String result, String msg, ProductInfo goods) {
        this.result = result;
        this.msg = msg;
        this.goods = goods;
    }

    /**
     * Labels goods as list= and embeds the full ProductInfo.toString text after it.
     */
    @Override
    public String toString() {
        return "ProductInfoDetialBean{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                ", list=" + goods +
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

    public ProductInfo getGoods() {
        return goods;
    }

    public void setGoods(ProductInfo goods) {
        this.goods = goods;
    }
}
