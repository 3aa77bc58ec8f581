/*
 * Holder with getters only, so its values come solely from deserialization, and any field missing
 * from the answer stays null.
 */
package com.jh.advertisement.bean;

import java.util.List;

/**
 * Texts and recent award winners of the "really give up?" dialog (JSON names = field names).
 */
public class PositiveEnergyCloseInquiryBean {
    private String Pic;
    /**
     * Null when the answer has no list; RewardNameListAdapter treats null as an empty list.
     */
    private List<AwardInfo> AwardInfoList;
    private String Enterprise;
    private String Sponsor;
    private String Induce;
    private String Abandon;
    private String Continue;

    public String getPic() {
        return Pic;
    }

    public List<AwardInfo> getAwardInfoList() {
        return AwardInfoList;
    }

    public String getEnterprise() {
        return Enterprise;
    }

    public String getSponsor() {
        return Sponsor;
    }

    public String getInduce() {
        return Induce;
    }

    public String getAbandon() {
        return Abandon;
    }

    public String getContinue() {
        return Continue;
    }

    /** One winner line of the scrolling list. */
    public static class AwardInfo {
        /**
         * Both values fill one ads_award_line row in RewardNameListAdapter.
         */
        private String UserName;
        private String AwardName;

        public String getUserName() {
            return UserName;
        }

        public String getAwardName() {
            return AwardName;
        }
    }
}
