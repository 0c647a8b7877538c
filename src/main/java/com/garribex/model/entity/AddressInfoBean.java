/*
 * Holds a response envelope: a result code and a message as strings, plus one AddressInfo, in the
 * shape of the sample listing in the class comment. Getters and setters read and replace each
 * field, and toString joins all three for logs.
 */
package com.garribex.model.entity;

public class AddressInfoBean {

    /*
     * result : 1
     * msg : 操作成功
     * address :
     */
    private String result;
    private String msg;
    /**
     * Starts as an empty AddressInfo, so getAddress is non-null after the no-argument constructor.
     * The three-argument constructor or the setter can replace it with null.
     */
    private AddressInfo address = new AddressInfo();

    @Override
    public String toString() {
        return "AddressInfoBean{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                ", address=" + address +
                '}';
    }

    public AddressInfoBean(){

    }

    public AddressInfoBean(String result, String msg, AddressInfo address) {
        this.result = result;
        this.msg = msg;
        this.address = address;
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

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }
}
