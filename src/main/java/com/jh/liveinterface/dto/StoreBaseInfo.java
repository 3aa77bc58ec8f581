/*
 * Immutable store record of id, owning shop's app id and name, all set once in the constructor. It
 * is Serializable so it can be passed through Java serialization, such as Intent extras.
 */
package com.jh.liveinterface.dto;

import java.io.Serializable;

public class StoreBaseInfo implements Serializable {
    private String StoreId;
    private String ShopAppId;
    private String StoreName;

    /**
     * Arguments come in the order id, shop app id, name.
     */
    public StoreBaseInfo(String storeId, String shopAppId, String storeName) {
        StoreId = storeId;
        ShopAppId = shopAppId;
        StoreName = storeName;
    }

    public String getShopAppId() {
        return ShopAppId;
    }

    public String getStoreId() {
        return StoreId;
    }

    public String getStoreName() {
        return StoreName;
    }
}
