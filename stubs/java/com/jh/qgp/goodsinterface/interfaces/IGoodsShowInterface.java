package com.jh.qgp.goodsinterface.interfaces;

import android.content.Context;

/** Stand-in for the goods component's public interface (com.jh.qgp.goodsinterface, outside this project). */
public interface IGoodsShowInterface {
    void openShopHomePageActivity(Context context, String storeId, String storeName);
}
