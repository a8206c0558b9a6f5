/*
 * Holds one entry of a search-key list: an id, a searchNum count, a time kept as text, the key
 * itself and an isTop flag. Each setter stores its argument unchanged.
 */
package com.ixlaren.hunter.model.find;

public class HotSearchList {

    private int id;
    private String updateTime;
    private int searchNum;
    private String searchKey;
    /**
     * isTop is a plain int, so any value is accepted. If it is never set, it reads 0.
     */
    private int isTop;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setSearchNum(int searchNum) {
        this.searchNum = searchNum;
    }

    public int getSearchNum() {
        return searchNum;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsTop() {
        return isTop;
    }
}
