/*
 * Response model filled in from the server's answer. The outer object holds the success flag, the
 * message and the task, and the task holds its list of records. Only RecordsBean has setters, so a
 * record's state, deadline and selection can be changed on the screen after loading, while every
 * other value stays as it was received.
 */
package com.jh.precisecontrolcom.reformmanger.net.response;

import java.util.List;

/** Answer of GetByTaskDetailId: one task and its rectification/review records, newest first. */
public class ResGetByTaskDetailId {
    /**
     * The presenter checks this together with Content: a true flag with a null Content still
     * counts as an error.
     */
    private boolean IsSuccess;
    private String Message;
    private ContentBean Content;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public ContentBean getContent() {
        return Content;
    }

    public static class ContentBean {
        private String BusinessType;
        private String CheckTime;
        private String Conductor;
        private String ExpirationDate;
        /** 0 awaiting rectification, 1 awaiting review. */
        private int State;
        /**
         * Stays null when the answer carries no list, so readers must check it before iterating.
         */
        private List<RecordsBean> Records;

        public String getBusinessType() {
            return BusinessType;
        }

        public String getCheckTime() {
            return CheckTime;
        }

        public String getConductor() {
            return Conductor;
        }

        public String getExpirationDate() {
            return ExpirationDate;
        }

        public int getState() {
            return State;
        }

        public List<RecordsBean> getRecords() {
            return Records;
        }

        public static class RecordsBean {
            private String ExpirationDate;
            private int State;
            /**
             * ExpirationDay is an int kept apart from the ExpirationDate text, and nothing here
             * derives one from the other.
             */
            private int ExpirationDay;
            private String RectificationPeople;
            private String RectificationTime;
            private String ReviewPeople;
            private String ReviewTime;
            private int ReviewResult;
            /** Local flag: supervised from this screen. */
            private transient boolean isSelect;

            public String getExpirationDate() {
                return ExpirationDate;
            }

            public void setExpirationDate(String expirationDate) {
                ExpirationDate = expirationDate;
            }

            public int getState() {
                return State;
            }

            public void setState(int state) {
                State = state;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * The transient keyword keeps isSelect out of Java serialization, so the flag lives
             * only in this in-memory record and starts false for a freshly built one.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getExpirationDay() {
                return ExpirationDay;
            }

            public String getRectificationPeople() {
                return RectificationPeople;
            }

            public String getRectificationTime() {
                return RectificationTime;
            }

            public String getReviewPeople() {
                return ReviewPeople;
            }

            public String getReviewTime() {
                return ReviewTime;
            }

            public int getReviewResult() {
                return ReviewResult;
            }
        }
    }
}
