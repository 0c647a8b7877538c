/*
 * Holds one notice record: its ids, content, image addresses, reading account, nickname and a read
 * flag. Field names are lower case with underscores, and the accountid field is reached through
 * getAccountId and setAccountId. The bean property taken from those accessor names is therefore
 * accountId, not accountid. The class has only the implicit empty constructor and no toString
 * override.
 */
package com.garribex.model.entity;

public class Notice {

    /**
     * id and uid are int, so they read 0 until set, while every String field reads null.
     */
    private int id;
    private String create_on;
    private String content;
    private String storyid;
    private String storydetailsid;
    /**
     * The field is spelled accountid but its accessors use AccountId, so code matching field names
     * to accessors by exact spelling will not pair them.
     */
    private String accountid; //阅读用户
    private String nickname;
    /**
     * The read flag is a String whose values are not defined or checked here, so any read or
     * unread test is a string comparison made by the caller.
     */
    private String readsign;  //消息已读标记
    private int uid;          //用户id
    private String img_url;
    private String small_img_url;
    private String details_content;

    public String getDetails_content() {
        return details_content;
    }

    public void setDetails_content(String details_content) {
        this.details_content = details_content;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getSmall_img_url() {
        return small_img_url;
    }

    public void setSmall_img_url(String small_img_url) {
        this.small_img_url = small_img_url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreate_on() {
        return create_on;
    }

    public void setCreate_on(String create_on) {
        this.create_on = create_on;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStoryid() {
        return storyid;
    }

    public void setStoryid(String storyid) {
        this.storyid = storyid;
    }

    public String getStorydetailsid() {
        return storydetailsid;
    }

    public void setStorydetailsid(String storydetailsid) {
        this.storydetailsid = storydetailsid;
    }

    public String getAccountId() {
        return accountid;
    }

    public void setAccountId(String accountid) {
        this.accountid = accountid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReadsign() {
        return readsign;
    }

    public void setReadsign(String readsign) {
        this.readsign = readsign;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
