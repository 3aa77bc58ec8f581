/*
 * Response model of the per-type count query: a success flag, a message, and a list with one entry
 * per business type that holds its name and count.
 */
package com.jh.precisecontrolcom.reformmanger.net.response;

import java.util.List;

/** Answer of SearchCount: the number of tasks per business type. */
public class ResReformCount {
    private boolean IsSuccess;
    private String Message;
    private List<ContentBean> Content;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Null when the answer carries no list, so callers should test it before iterating.
     */
    public List<ContentBean> getContent() {
        return Content;
    }

    public static class ContentBean {
        private String BusinessType;
        private String Name;
        private int Count;

        public String getBusinessType() {
            return BusinessType;
        }

        public String getName() {
            return Name;
        }

        public int getCount() {
            return Count;
        }
    }
}
