/*
 * Getters only, so values come from deserialization; missing numbers stay 0 and a missing name
 * stays null.
 */
package com.jh.live.governance.model;

/** One leaderboard row of the find-the-fault game. */
public class ScoreRanking {
    private int Rank;
    private String UserName;
    private int FindNum;
    private double AwardAmount;

    public int getRank() {
        return Rank;
    }

    public String getUserName() {
        return UserName;
    }

    public int getFindNum() {
        return FindNum;
    }

    public double getAwardAmount() {
        return AwardAmount;
    }
}
