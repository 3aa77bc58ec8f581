/*
 * Write-only request body: each id has a setter and no getter, and any field left unset stays
 * null.
 */
package com.jh.precisecontrolcom.reformmanger.net.request;

/** Body of the supervise notice and of the history query: one task of one user in one app. */
public class ReqSupervise {
    private String TaskDetailId;
    private String AppId;
    private String UserId;

    public void setTaskDetailId(String taskDetailId) {
        TaskDetailId = taskDetailId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
