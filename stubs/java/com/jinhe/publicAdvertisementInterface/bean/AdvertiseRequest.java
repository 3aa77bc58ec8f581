/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.bean;

/** Request for the ads of one position (product type) and store, one page. */
public class AdvertiseRequest {
    private String AppId;
    private String UserId;
    private int ProductType;
    private String StoreId;
    private int PageIndex = 1;
    private int PageSize = 10;

    public void setAppId(String appId) { AppId = appId; }
    public void setUserId(String userId) { UserId = userId; }
    public void setProductType(int productType) { ProductType = productType; }
    public void setStoreId(String storeId) { StoreId = storeId; }
    public void setPageIndex(int pageIndex) { PageIndex = pageIndex; }
    public void setPageSize(int pageSize) { PageSize = pageSize; }
}
