/*
 * Represents one classification row with alias and display names, type id, parent id, enable code,
 * sequence number, and create and update times, following the keys of the sample listing. It is
 * either built empty and filled through setters, or filled at once through the eight-argument
 * constructor. ClassifyListBean holds a list of these rows, and toString prints all eight fields.
 */
package com.garribex.model.entity;

public class Classify2 {
    /**
     * classifyAliasName : 品牌_data
     * classifyName : 品牌
     * classifyTypeId : 43
     * createTime : 2015-08-15 11:49:40
     * enableCode : 1
     * parentId : 0
     * sequenceNum : 9
     * updateTime : 2015-08-15 11:49:40
     */

    private String classifyAliasName;
    private String classifyName;
    /**
     * classifyTypeId and parentId are ints, so they default to 0 when unset. The sample row has
     * parentId 0, so this field alone cannot tell a default instance apart from such a row.
     */
    private int classifyTypeId;
    private String createTime;
    /**
     * enableCode and sequenceNum are strings although the sample values are digits, so numeric
     * checks or ordering need parsing first.
     */
    private String enableCode;
    private int parentId;
    private String sequenceNum;
    private String updateTime;

    @Override
    public String toString() {
        return "Classify2{" +
                "classifyAliasName='" + classifyAliasName + '\'' +
                ", classifyName='" + classifyName + '\'' +
                ", classifyTypeId=" + classifyTypeId +
                ", createTime='" + createTime + '\'' +
                ", enableCode='" + enableCode + '\'' +
                ", parentId=" + parentId +
                ", sequenceNum='" + sequenceNum + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

    public String getClassifyAliasName() {
        return classifyAliasName;
    }

    public void setClassifyAliasName(String classifyAliasName) {
        this.classifyAliasName = classifyAliasName;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public int getClassifyTypeId() {
        return classifyTypeId;
    }

    public void setClassifyTypeId(int classifyTypeId) {
        this.classifyTypeId = classifyTypeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEnableCode() {
        return enableCode;
    }

    public void setEnableCode(String enableCode) {
        this.enableCode = enableCode;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(String sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Parameter order matches field declaration order, and swapping two String arguments still
     * compiles.
     */
    public Classify2(String classifyAliasName, String classifyName, int classifyTypeId, String createTime, String enableCode, int parentId, String sequenceNum, String updateTime) {
        this.classifyAliasName = classifyAliasName;
        this.classifyName = classifyName;
        this.classifyTypeId = classifyTypeId;
        this.createTime = createTime;
        this.enableCode = enableCode;
        this.parentId = parentId;
        this.sequenceNum = sequenceNum;
        this.updateTime = updateTime;
    }

    /**
     * Leaves strings null and both ints 0.
     */
    public Classify2(){

    }
}
