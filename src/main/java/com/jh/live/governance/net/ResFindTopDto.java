/*
 * Response for the top data, with status fields plus a ContentBean carrying the jackpot figure,
 * the first-place reward and a list of message strings. Detail and Data are typed Object because
 * the sample shows them as null. FirstReward is a double, the same type that
 * ScoreRankingListActivity.startActivity accepts.
 */
package com.jh.live.governance.net;

import java.util.List;

public class ResFindTopDto {

    /**
     * Detail : null
     * IsSuccess : true
     * Code : 10000
     * Data : null
     * Content : {"FirstReward":1000,"Messages":["哈哈哈","嘿嘿"]}
     * Message : null
     */

    private Object Detail;
    private boolean IsSuccess;
    private String Code;
    private Object Data;
    private ContentBean Content;
    private String Message;

    public Object getDetail() {
        return Detail;
    }

    public void setDetail(Object Detail) {
        this.Detail = Detail;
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

    public Object getData() {
        return Data;
    }

    public void setData(Object Data) {
        this.Data = Data;
    }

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

    /**
     * Content payload. JackpotNum is absent from the sample, so it keeps its default of 0.0 unless
     * set.
     */
    public static class ContentBean {
        private double JackpotNum;

        public double getJackpotNum() {
            return JackpotNum;
        }

        public void setJackpotNum(double jackpotNum) {
            JackpotNum = jackpotNum;
        }

        /**
         * FirstReward : 1000
         * Messages : ["哈哈哈","嘿嘿"]
         */

        private double FirstReward;
        /**
         * Messages stays null unless set; the sample shows two strings.
         */
        private List<String> Messages;

        public double getFirstReward() {
            return FirstReward;
        }

        public void setFirstReward(double FirstReward) {
            this.FirstReward = FirstReward;
        }

        public List<String> getMessages() {
            return Messages;
        }

        public void setMessages(List<String> Messages) {
            this.Messages = Messages;
        }
    }
}
