/*
 * Response to an add-score request, with its fields named after the keys in the sample JSON. Code
 * is an int here, and ErrorMessage and Message are typed Object because the sample shows them as
 * null.
 */
package com.jh.live.governance.net;

public class GameAddScoreRes {

    /**
     * Code : 10000
     * ErrorMessage : null
     * IsSuccess : true
     * Message : null
     * FreezeId : 02209bc8e10a4b97a6a0fe7fa592997e
     * GiveScore : 50
     * ScoreMoney : 0.0
     */

    private int Code;
    private Object ErrorMessage;
    private boolean IsSuccess;
    private Object Message;
    private String FreezeId;
    private int GiveScore;
    private double ScoreMoney;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public Object getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(Object ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    /**
     * The doubled "Is" comes from prefixing the field name IsSuccess with the boolean getter
     * prefix.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public Object getMessage() {
        return Message;
    }

    public void setMessage(Object Message) {
        this.Message = Message;
    }

    public String getFreezeId() {
        return FreezeId;
    }

    public void setFreezeId(String FreezeId) {
        this.FreezeId = FreezeId;
    }

    /**
     * Score granted by this request; the sample grants 50 with a ScoreMoney of 0.0.
     */
    public int getGiveScore() {
        return GiveScore;
    }

    public void setGiveScore(int GiveScore) {
        this.GiveScore = GiveScore;
    }

    public double getScoreMoney() {
        return ScoreMoney;
    }

    public void setScoreMoney(double ScoreMoney) {
        this.ScoreMoney = ScoreMoney;
    }
}
