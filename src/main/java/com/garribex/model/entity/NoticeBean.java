/*
 * Pairs a result string and message with one NoticeMessageBean, and toString prints all three.
 */
package com.garribex.model.entity;

public class NoticeBean {
    private String result;
    private String msg;
    /**
     * Starts as an empty NoticeMessageBean, so a no-argument instance returns an object with null
     * fields rather than null; the constructor or setNotice may still store null.
     */
    private NoticeMessageBean notice = new NoticeMessageBean();

    public NoticeBean() {
    }

    public NoticeBean(String result, String msg, NoticeMessageBean notice) {
        this.result = result;
        this.msg = msg;
        this.notice = notice;
    }

    @Override
    public String toString() {
        return "NoticeBean{" +
                "result='" + result + '\'' +
                ", msg='" + msg + '\'' +
                ", notice=" + notice +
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

    public NoticeMessageBean getNotice() {
        return notice;
    }

    public void setNotice(NoticeMessageBean notice) {
        this.notice = notice;
    }
}
