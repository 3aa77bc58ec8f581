/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.interfaces;

/** Events of a third-party ad load. */
public interface IThreeAdCallBack {
    void onAdReceive();

    void onAdClose();

    void onAdFailed();

    void onAdReady();

    void onAdExpose();

    void onAdClick();

    void onVideoCache();

    void onVideoComplete();

    void onVideoError();

    void onReward();
}
