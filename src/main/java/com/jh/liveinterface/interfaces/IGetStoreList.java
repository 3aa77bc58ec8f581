/*
 * Result callback of the store picker: one picked store, or an error message with a network flag.
 */
package com.jh.liveinterface.interfaces;

import com.jh.liveinterface.dto.StoreBaseInfo;

public interface IGetStoreList {
    void getStoreListSuccess(StoreBaseInfo storeBaseInfo);

    void getStoreListFail(String errMsg, boolean netError);
}
