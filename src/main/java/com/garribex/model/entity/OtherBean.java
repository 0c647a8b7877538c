/*
 * Wraps a result string, a msg string and a list of OtherInfoBean items. The list starts as an
 * empty ArrayList, so getList is non-null unless a caller passes null.
 */
package com.garribex.model.entity;

import java.util.ArrayList;
import java.util.List;

public class OtherBean {

    @Override
    public String toString() {
        return "OtherBean{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                ", list=" + list +
                '}';
    }

    public OtherBean() {
    }

    public OtherBean(String result, String msg, List<OtherInfoBean> list) {
        this.result = result;
        this.msg = msg;
        this.list = list;
    }

    private String result;
    private String msg;
    private List<OtherInfoBean> list = new ArrayList<>();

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

    /**
     * Returns the live list, not a copy, so adding to it changes this bean; setList and the
     * constructor likewise keep the caller's own list.
     */
    public List<OtherInfoBean> getList() {
        return list;
    }

    public void setList(List<OtherInfoBean> list) {
        this.list = list;
    }
}
