/*
 * Integral settings response, holding the usual status fields plus three integer settings. Code is
 * a String here, where GameAddScoreRes uses an int for its Code.
 */
package com.jh.live.governance.net;

public class GetIntegralSettingResp {

    /**
     * Content : null
     * Message : null
     * IsSuccess : true
     * Code : 10000
     * Data : null
     * Detail : null
     * IntegralEvery : 5
     * IntegralBefor : 3
     * IntegralLimit : 1000
     */

    private String Code;
    private boolean IsSuccess;
    private String Message;
    private String ErrorMessage;
    private int IntegralEvery;
    private int IntegralBefor;
    private int IntegralLimit;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    /**
     * Named isSuccess and setSuccess rather than isIsSuccess as in the sibling response classes,
     * which matters to any code that maps properties by accessor name.
     */
    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    /**
     * The sample gives IntegralEvery 5, IntegralBefor 3 and IntegralLimit 1000. Being primitive
     * ints, all three stay 0 unless they are set.
     */
    public int getIntegralEvery() {
        return IntegralEvery;
    }

    public void setIntegralEvery(int IntegralEvery) {
        this.IntegralEvery = IntegralEvery;
    }

    public int getIntegralBefor() {
        return IntegralBefor;
    }

    public void setIntegralBefor(int IntegralBefor) {
        this.IntegralBefor = IntegralBefor;
    }

    public int getIntegralLimit() {
        return IntegralLimit;
    }

    public void setIntegralLimit(int IntegralLimit) {
        this.IntegralLimit = IntegralLimit;
    }
}
