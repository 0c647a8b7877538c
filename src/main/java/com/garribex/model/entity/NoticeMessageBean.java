/*
 * Holds one announcement as seven Strings: its content, id, version, display position, and its
 * creation, start and end times. Nothing parses any time or compares startTime with endTime, so an
 * end before the start is stored as given. Fields are set together through the seven-argument
 * constructor or one at a time after the empty one. toString prints every field in single quotes,
 * showing an unset one as 'null'.
 */
package com.garribex.model.entity;

public class NoticeMessageBean {
    //    "content" : {type} // 公告内容
//    "createTime" : {type} // 该公告的创建时间
//    "endTime" : {type} // 公告结束时间
//    "noticeInfoId" : {type} // 公告信息Id
//    "noticeVersion" : {type} // 公告版本号
//    "showPosition" : {type} // 公告展示位置
//    "startTime" : {type} // 启动时间
    private String content;
    /**
     * Times are text, so comparing them matches time order only under one fixed-width format:
     * "09:00" sorts before "10:00", but "9:00" sorts after it.
     */
    private String createTime;
    private String endTime;
    private String noticeInfoId;
    /**
     * The version is a String, so a text comparison puts "10" before "9"; parse it to a number
     * before comparing versions.
     */
    private String noticeVersion;
    private String showPosition;
    private String startTime;

    @Override
    public String toString() {
        return "NoticeMessageBean{" +
                "content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", noticeInfoId='" + noticeInfoId + '\'' +
                ", noticeVersion='" + noticeVersion + '\'' +
                ", showPosition='" + showPosition + '\'' +
                ", startTime='" + startTime + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getNoticeInfoId() {
        return noticeInfoId;
    }

    public void setNoticeInfoId(String noticeInfoId) {
        this.noticeInfoId = noticeInfoId;
    }

    public String getNoticeVersion() {
        return noticeVersion;
    }

    public void setNoticeVersion(String noticeVersion) {
        this.noticeVersion = noticeVersion;
    }

    public String getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(String showPosition) {
        this.showPosition = showPosition;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * All seven parameters are Strings in field order, so swapping startTime and endTime, or
     * content and noticeInfoId, compiles and stores them silently in the wrong fields.
     */
    public NoticeMessageBean(String content, String createTime, String endTime, String noticeInfoId, String noticeVersion, String showPosition, String startTime) {
        this.content = content;
        this.createTime = createTime;
        this.endTime = endTime;
        this.noticeInfoId = noticeInfoId;
        this.noticeVersion = noticeVersion;
        this.showPosition = showPosition;
        this.startTime = startTime;
    }

    public NoticeMessageBean() {
    }
}
