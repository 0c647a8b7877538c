/*
 * Wraps a result string and a message together with a list of MessageInfoBean entries, and
 * toString prints all three.
 */
package com.garribex.model.entity;

import java.util.ArrayList;
import java.util.List;

public class MessageBean {
    private String result;
    private String msg;
    /**
     * Starts as an empty ArrayList, so a no-argument instance returns an empty list rather than
     * null; the constructor and setList store whatever reference is passed, null included, and
     * getList returns that same list, so caller changes show here.
     */
    private List<MessageInfoBean> list = new ArrayList<>();

    public MessageBean(String result, String msg, List<MessageInfoBean> list) {
        this.result = result;
        this.msg = msg;
        this.list = list;
    }

    public MessageBean() {
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                ", list=" + list +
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

    public List<MessageInfoBean> getList() {
        return list;
    }

    public void setList(List<MessageInfoBean> list) {
        this.list = list;
    }
}
