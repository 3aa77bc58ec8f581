/*
 * Write-only request body holding AppId and UserId. There are no getters, so only whatever
 * serializes it reads the fields.
 */
package com.jh.precisecontrolcom.patrol.net.params;

/** Body of the area-tree query. */
public class AreaInfoReq {
    private String AppId;
    private String UserId;

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
