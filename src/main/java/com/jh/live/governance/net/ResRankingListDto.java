/*
 * Holds a decoded leaderboard answer: a success flag, a message and a nested RankingDTO with the
 * user's own figures and the ranked entries. No field has a setter, so only whatever decodes the
 * answer fills them.
 */
package com.jh.live.governance.net;

import com.jh.live.governance.model.ScoreRanking;

import java.util.List;

/** Answer of the leaderboard query. */
public class ResRankingListDto {
    /**
     * ScoreRankingPresenter checks this before using Content; when it is false, Message is shown
     * instead.
     */
    private boolean IsSuccess;
    private String Message;
    private RankingDTO Content;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public RankingDTO getContent() {
        return Content;
    }

    public static class RankingDTO {
        /** 0 when the user has no rank. */
        private int MyRank;
        private int MyFindNum;
        private double MyAwardAmountCount;
        private int AverageFindNum;
        /**
         * The ranked entries in server order; it stays null if the answer leaves it out.
         */
        private List<ScoreRanking> LeaderBoardList;

        public int getMyRank() {
            return MyRank;
        }

        public int getMyFindNum() {
            return MyFindNum;
        }

        public double getMyAwardAmountCount() {
            return MyAwardAmountCount;
        }

        public int getAverageFindNum() {
            return AverageFindNum;
        }

        public List<ScoreRanking> getLeaderBoardList() {
            return LeaderBoardList;
        }
    }
}
