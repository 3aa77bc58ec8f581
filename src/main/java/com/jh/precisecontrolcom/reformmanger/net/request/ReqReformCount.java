/*
 * Request body for the count query: a SearchBean holding the filters, plus a separate int state.
 * ReformManagerPersenter.getRefromCount fills AppId from AppSystem, UserId from the login service
 * and the other seven strings from a ReformMangerScreenDto, then posts the object through
 * HttpRequestUtils.
 */
package com.jh.precisecontrolcom.reformmanger.net.request;

public class ReqReformCount {

    /**
     * Null until setSearch is called; getRefromCount sets it before posting.
     */
    private SearchBean search;
    /**
     * Copied unchecked from getRefromCount's state argument; as an int it is 0 when never set.
     */
    private int state;

    public SearchBean getSearch() {
        return search;
    }

    public void setSearch(SearchBean search) {
        this.search = search;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Holds the same filters as ReqReformList.SearchBean but has no paging fields and no
     * BusinessType. A count request and a list request built from one ReformMangerScreenDto
     * therefore carry identical filters.
     */
    public static class SearchBean {

        private String AppId;
        private String UserId;
        private String BeginDate;
        private String EndDate;
        private String Expiration;
        private String StoreTypeId;
        private String StoreSecTypeId;
        private String Level;
        private String ParentCode;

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

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String AppId) {
            this.AppId = AppId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getBeginDate() {
            return BeginDate;
        }

        public void setBeginDate(String BeginDate) {
            this.BeginDate = BeginDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public String getExpiration() {
            return Expiration;
        }

        public void setExpiration(String Expiration) {
            this.Expiration = Expiration;
        }

        public String getStoreTypeId() {
            return StoreTypeId;
        }

        public void setStoreTypeId(String StoreTypeId) {
            this.StoreTypeId = StoreTypeId;
        }

        public String getStoreSecTypeId() {
            return StoreSecTypeId;
        }

        public void setStoreSecTypeId(String StoreSecTypeId) {
            this.StoreSecTypeId = StoreSecTypeId;
        }
    }
}
