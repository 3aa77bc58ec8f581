/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.bean;

/** A user's visit of an ad that costs the advertiser. */
public class ReqUserVisitCostAD {
    private String UserId;
    private String ADId;

    public void setUserId(String userId) { UserId = userId; }
    public void setADId(String ADId) { this.ADId = ADId; }
}
