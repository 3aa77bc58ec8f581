/*
 * Mutable holder for a screen's filter choices: a level, a parent code, two store type ids, a
 * begin and end date, an expiration value and a page type. Both presenters copy the seven string
 * fields one for one into a request SearchBean, so each string reaches the request unchanged, null
 * included.
 */
package com.jh.precisecontrolcom.reformmanger.net;

public class ReformMangerScreenDto {

    private int pageType;

    private String Level;

    private String ParentCode;

    private String StoreSecTypeId;

    /**
     * BeginDate, EndDate and Expiration are plain strings that nothing here parses or checks, so
     * the request carries whatever format the caller stored.
     */
    private String BeginDate;
    private String EndDate;
    private String Expiration;
    private String StoreTypeId;

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public void setParentCode(String parentCode) {
        ParentCode = parentCode;
    }

    public String getStoreSecTypeId() {
        return StoreSecTypeId;
    }

    public void setStoreSecTypeId(String storeSecTypeId) {
        StoreSecTypeId = storeSecTypeId;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getStoreTypeId() {
        return StoreTypeId;
    }

    public void setStoreTypeId(String storeTypeId) {
        StoreTypeId = storeTypeId;
    }
}
