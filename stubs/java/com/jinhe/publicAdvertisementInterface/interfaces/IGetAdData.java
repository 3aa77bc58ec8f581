/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.interfaces;

public interface IGetAdData<T> {
    void getAdSuccess(T data);

    void getADError(String message);
}
