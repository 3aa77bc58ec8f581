/*
 * Request body for adding game score, with its single GameReqBean under the gameReq property.
 * Field names keep the capitalised spelling of the keys in the sample JSON.
 */
package com.jh.live.governance.net;

public class GameAddScoreReq {

    /**
     * gameReq : {"AppId":"<APP_ID>","UserId":"","ScoreType":0,"GainAccount":""}
     */
    private GameReqBean gameReq;

    public GameReqBean getGameReq() {
        return gameReq;
    }

    public void setGameReq(GameReqBean gameReq) {
        this.gameReq = gameReq;
    }

    /**
     * Holds the four request fields; every setter stores its value as given, without checks.
     */
    public static class GameReqBean {
        /**
         * AppId : <APP_ID>
         * UserId :
         * ScoreType : 0
         * GainAccount :
         */

        private String AppId;   //我们分配的AppID
        private String UserId;  //用户Id
        /**
         * The sample leaves UserId and GainAccount empty and sets ScoreType to 0.
         */
        private int ScoreType;  //积分类型,0为小游戏收集积分
        private String GainAccount;     //领取积分人账号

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

        public int getScoreType() {
            return ScoreType;
        }

        public void setScoreType(int ScoreType) {
            this.ScoreType = ScoreType;
        }

        public String getGainAccount() {
            return GainAccount;
        }

        public void setGainAccount(String GainAccount) {
            this.GainAccount = GainAccount;
        }
    }
}
