/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.interfaces;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseBean;

/** Answer of the cost-ad request. */
public interface IGetCostAD {
    void getCostADSuccess(AdvertiseResponseBean bean);

    void getCostADFail(String message);
}
