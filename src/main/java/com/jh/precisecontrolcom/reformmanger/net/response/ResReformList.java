/*
 * Response shape for the list request: a status envelope (Message, IsSuccess, Code, Detail) around
 * a paged ContentBean. ReformManagerPersenter.getReformList checks only IsSuccess and a non-null
 * Content before it hands the ContentBean to the view callback. When either check fails, it
 * forwards Message instead. Each row is a ContentsBean, which carries a selection flag next to the
 * row data.
 */
package com.jh.precisecontrolcom.reformmanger.net.response;

import java.util.List;

public class ResReformList {

    private String Message;
    /**
     * Read through isIsSuccess. If false, Message goes to getReformListError even when Content is
     * present.
     */
    private boolean IsSuccess;
    private String Code;
    /**
     * DataBean declares no fields; the presenter takes its result from Content instead.
     */
    private DataBean Data;
    private String Detail;
    /**
     * The part the presenter passes on. If it is null, even an IsSuccess of true is reported as an
     * error carrying Message.
     */
    private ContentBean Content;

    public ContentBean getContent() {
        return Content;
    }

    public void setContent(ContentBean Content) {
        this.Content = Content;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    /**
     * Declared with no fields or accessors.
     */
    public static class DataBean {
    }

    /**
     * One page of results: the totals and the page position, next to the rows themselves.
     */
    public static class ContentBean {

        /**
         * TotalCount and TotalPage are kept as received; nothing here recomputes one from the
         * other. At a PageSize of 20, for example, a TotalCount of 45 would match a TotalPage of 3
         * (20 + 20 + 5).
         */
        private int TotalCount;
        private int TotalPage;
        private int Page;
        private int PageSize;
        /**
         * May be null or empty. getReformList forwards the ContentBean in both cases, so the
         * receiving view has to handle either.
         */
        private List<ContentsBean> Contents;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public int getTotalPage() {
            return TotalPage;
        }

        public void setTotalPage(int TotalPage) {
            this.TotalPage = TotalPage;
        }

        public int getPage() {
            return Page;
        }

        public void setPage(int Page) {
            this.Page = Page;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public List<ContentsBean> getContents() {
            return Contents;
        }

        public void setContents(List<ContentsBean> Contents) {
            this.Contents = Contents;
        }

        /**
         * One list row: form and business ids with their parent ids, store details, time strings,
         * an expiration date and day count, two counters and a selection flag.
         */
        public static class ContentsBean {

            private String BusinessId;
            private String FormId;
            private String ParentFormId;
            private String ParentBusinessId;
            private String Name;
            private String StoreId;
            private String BusinessType;
            /**
             * StateTime, ExpirationDate and CheckTime are strings stored as received, with no
             * parsing here.
             */
            private String StateTime;
            private String ExpirationDate;
            /**
             * An int, so a missing value reads as 0. It is stored separately from ExpirationDate
             * and is not derived from it in this class.
             */
            private int ExpirationDay;
            private String TaskDetailId;
            private String StoreName;
            private String StoreAddress;
            private String StoreType;
            private String StatePeople;
            /**
             * RectificationNum and ReviewNum are plain ints taken as received, so an absent value
             * reads as 0.
             */
            private int RectificationNum;
            private int ReviewNum;
            private String Conductor;
            private String CheckTime;
            /**
             * Selection flag stored on the row object itself. It is false by default and is
             * exposed through isSelect and setSelect rather than by its field name.
             */
            private boolean isSelect;

            public String getConductor() {
                return Conductor;
            }

            public void setConductor(String conductor) {
                Conductor = conductor;
            }

            public String getStoreId() {
                return StoreId;
            }

            public void setStoreId(String storeId) {
                StoreId = storeId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getParentFormId() {
                return ParentFormId;
            }

            public void setParentFormId(String parentFormId) {
                ParentFormId = parentFormId;
            }

            public String getParentBusinessId() {
                return ParentBusinessId;
            }

            public void setParentBusinessId(String parentBusinessId) {
                ParentBusinessId = parentBusinessId;
            }

            public String getFormId() {
                return FormId;
            }

            public void setFormId(String formId) {
                FormId = formId;
            }

            public String getBusinessId() {
                return BusinessId;
            }

            public void setBusinessId(String businessId) {
                BusinessId = businessId;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getTaskDetailId() {
                return TaskDetailId;
            }

            public void setTaskDetailId(String TaskDetailId) {
                this.TaskDetailId = TaskDetailId;
            }

            public String getStoreName() {
                return StoreName;
            }

            public void setStoreName(String StoreName) {
                this.StoreName = StoreName;
            }

            public String getStoreAddress() {
                return StoreAddress;
            }

            public void setStoreAddress(String StoreAddress) {
                this.StoreAddress = StoreAddress;
            }

            public String getStoreType() {
                return StoreType;
            }

            public void setStoreType(String StoreType) {
                this.StoreType = StoreType;
            }

            public String getBusinessType() {
                return BusinessType;
            }

            public void setBusinessType(String BusinessType) {
                this.BusinessType = BusinessType;
            }

            public String getStateTime() {
                return StateTime;
            }

            public void setStateTime(String StateTime) {
                this.StateTime = StateTime;
            }

            public String getStatePeople() {
                return StatePeople;
            }

            public void setStatePeople(String StatePeople) {
                this.StatePeople = StatePeople;
            }

            public String getExpirationDate() {
                return ExpirationDate;
            }

            public void setExpirationDate(String ExpirationDate) {
                this.ExpirationDate = ExpirationDate;
            }

            public int getExpirationDay() {
                return ExpirationDay;
            }

            public void setExpirationDay(int ExpirationDay) {
                this.ExpirationDay = ExpirationDay;
            }

            public int getRectificationNum() {
                return RectificationNum;
            }

            public void setRectificationNum(int RectificationNum) {
                this.RectificationNum = RectificationNum;
            }

            public int getReviewNum() {
                return ReviewNum;
            }

            public void setReviewNum(int ReviewNum) {
                this.ReviewNum = ReviewNum;
            }

            public String getCheckTime() {
                return CheckTime;
            }

            public void setCheckTime(String CheckTime) {
                this.CheckTime = CheckTime;
            }
        }
    }
}
