/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.bean;

/** One line of a batch ad report: which ad, at which position, and what happened (1 shown, 2 clicked). */
public class AdsSubmitRequestDTO {
    private String ADId;
    private int AdPosition;
    private int ActionType;

    public void setADId(String ADId) { this.ADId = ADId; }
    public void setAdPosition(int adPosition) { AdPosition = adPosition; }
    public void setActionType(int actionType) { ActionType = actionType; }
}
