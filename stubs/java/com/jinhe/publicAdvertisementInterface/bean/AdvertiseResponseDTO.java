/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.bean;

import java.io.Serializable;

/** One own ad as the ad server sends it (JSON names = field names). */
public class AdvertiseResponseDTO implements Serializable {
    private String ADId;
    private String ADName;
    private String ADUrl;
    private int DisplayMode;
    private int PopularizingType;
    private String AdProductType;
    private boolean CanReceiveState;
    private String ImageUrl;
    private String AdPageTitleThree;
    private String UserTotal;
    private String UserTotalAmount;
    private String ToSponsorText;
    private String ToSponsorUrl;

    public String getADId() { return ADId; }
    public void setADId(String ADId) { this.ADId = ADId; }
    public String getADName() { return ADName; }
    public String getADUrl() { return ADUrl; }
    public int getDisplayMode() { return DisplayMode; }
    public int getPopularizingType() { return PopularizingType; }
    public String getAdProductType() { return AdProductType; }
    public void setAdProductType(String adProductType) { AdProductType = adProductType; }
    public boolean isCanReceiveState() { return CanReceiveState; }
    public void setCanReceiveState(boolean canReceiveState) { CanReceiveState = canReceiveState; }
    public String getImageUrl() { return ImageUrl; }
    public String getAdPageTitleThree() { return AdPageTitleThree; }
    public String getUserTotal() { return UserTotal; }
    public String getUserTotalAmount() { return UserTotalAmount; }
    public String getToSponsorText() { return ToSponsorText; }
    public String getToSponsorUrl() { return ToSponsorUrl; }
}
