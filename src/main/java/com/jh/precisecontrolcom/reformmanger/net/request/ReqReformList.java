/*
 * Request body for one page of the list. ReformSupervisePersenter.superviseAllTask also posts it
 * for its batch call. A SearchBean with the same filters as the count request, plus paging and a
 * business type, sits beside an int state. getReformList sets PageIndex from its argument and
 * PageSize to 20. superviseAllTask sets neither, so both keep their default of 0 there.
 */
package com.jh.precisecontrolcom.reformmanger.net.request;

public class ReqReformList {

    private SearchBean search;
    /**
     * Copied unchecked from the caller's state argument; it stays 0 if never set.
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
     * Filter values are copied in from ReformMangerScreenDto, while AppId and UserId are filled by
     * the presenters from global singletons.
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
        /**
         * Set from getReformList's pageIndex argument with no range check.
         */
        private int PageIndex;
        /**
         * Fixed at 20 by getReformList and left at 0 by superviseAllTask.
         */
        private int PageSize;
        /**
         * Absent from the count request; getReformList and superviseAllTask both copy it straight
         * from their businessType argument, which may be null.
         */
        private String BusinessType;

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

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int PageIndex) {
            this.PageIndex = PageIndex;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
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

        public String getBusinessType() {
            return BusinessType;
        }

        public void setBusinessType(String BusinessType) {
            this.BusinessType = BusinessType;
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
