/*
 * Wraps a list response: a result code and a message as strings, plus a list of Classify2 rows,
 * matching the sample keys in the class comment. Accessors read or replace each field, and
 * toString prints all three, with each row through its own toString.
 */
package com.garribex.model.entity;

import java.util.ArrayList;
import java.util.List;

public class ClassifyListBean {
    /*
     * result : 1
     * msg : 操作成功
     * classifyList :
     */

    private String result;
    private String msg;
    /**
     * Starts as an empty ArrayList, so the no-argument constructor gives a list that can be
     * iterated and added to. The other constructor and the setter store the caller's list by
     * reference, and it may be null.
     */
    private List<Classify2> classifyList = new ArrayList<>();

    @Override
    public String toString() {
        return "ClassifyListBean{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                ", classifyList=" + classifyList +
                '}';
    }

    public ClassifyListBean(){

    }

    public ClassifyListBean(String result, String msg, List<Classify2> classifyList) {
        this.result = result;
        this.msg = msg;
        this.classifyList = classifyList;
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

    public List<Classify2> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<Classify2> classifyList) {
        this.classifyList = classifyList;
    }
}
