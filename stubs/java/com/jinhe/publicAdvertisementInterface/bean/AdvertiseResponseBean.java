/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.bean;

import java.util.List;

/** A page of own ads: {"IsSuccess":..,"Message":..,"Data":[..]}. */
public class AdvertiseResponseBean {
    private boolean IsSuccess;
    private String Message;
    private List<AdvertiseResponseDTO> Data;

    public boolean isIsSuccess() { return IsSuccess; }
    public String getMessage() { return Message; }
    public List<AdvertiseResponseDTO> getData() { return Data; }
}
