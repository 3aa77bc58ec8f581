/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.interfaces;

import com.jinhe.publicAdvertisementInterface.bean.AdConfigBean;

/** Answer of the ad-config request. */
public interface IGetADConfig {
    void getADConfigSuccess(AdConfigBean config);

    void getADConfigFail(String message);
}
