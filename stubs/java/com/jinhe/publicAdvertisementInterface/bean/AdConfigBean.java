/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.bean;

/** The ad settings of the app. */
public class AdConfigBean {
    private boolean IsShowPositiveEnergy;
    private int ShowInterval;

    public boolean isIsShowPositiveEnergy() { return IsShowPositiveEnergy; }
    public int getShowInterval() { return ShowInterval; }
}
