/*
 * Carries one like record on a story, with a uid, image urls, detail content, the record id,
 * creation time, story and detail ids, account id, nickname and read sign, following the second
 * sample listing. It has only getters, setters and the implicit no-argument constructor. Unlike
 * the other entities here it has no toString, so printing one shows only the class name and hash.
 */
package com.garribex.model.entity;

/**
 *  这个是故事里面点赞的实体
 */
public class Good {

    /*
     * id:1516,
     * create_on: "2015-09-10 18:49:00"
     * storyid: ,
     * storydetailsid: 2,
     * accountId: 2,
     * nickname: ,
     * readsign: 2
     */

    /**
     * uid : 4022
     * img_url : fsdf
     * small_img_url : sfewfwef
     * details_content : fwefwwef
     * id : 1516
     * create_on : 2015-09-10 18:49:00
     * storyid :
     * storydetailsid : 2
     * accountid : 2
     * nickname :
     * readsign : 2
     */

    private int uid;
    private String img_url;
    private String small_img_url;
    private String details_content;

    /**
     * id and uid are the only ints and read 0 when unset. Every other field is a string, including
     * storyid and storydetailsid, even though the sample shows digits for some of them.
     */
    private int id;
    private String create_on;
    private String storyid;
    private String storydetailsid;
    /**
     * The field is spelled accountid, but its accessors are getAccountId and setAccountId, so the
     * property they expose is accountId, matching the first sample's key.
     */
    private String accountid;
    private String nickname;
    private String readsign;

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
