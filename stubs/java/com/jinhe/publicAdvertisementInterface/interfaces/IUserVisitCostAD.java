/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.interfaces;

/** Answer of the user-visit cost report. */
public interface IUserVisitCostAD {
    void userVisitCostADSuccess(boolean isSuccess);

    void userVisitCostADFail(String message);
}
