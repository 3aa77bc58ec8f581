/*
 * Wraps the list of table ids to release in one request. The list reference is stored exactly as
 * given.
 */
package com.jh.waiterorder.bean.request;

import java.util.List;

/**
 * 批量释放桌台的请求体
 */
public class BatchReleaseTableIdsBean {
    private List<String> positionIds;

    public List<String> getPositionIds() {
        return positionIds;
    }

    public void setPositionIds(List<String> positionIds) {
        this.positionIds = positionIds;
    }
}
