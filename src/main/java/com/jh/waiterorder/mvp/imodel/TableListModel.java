/*
 * Declares the table calls, which return nothing directly. The release call takes its ids wrapped
 * in a BatchReleaseTableIdsBean rather than as a bare list.
 */
package com.jh.waiterorder.mvp.imodel;

import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.waiterorder.bean.request.BatchReleaseTableIdsBean;

/**
 * 选择桌台model：桌台列表、批量释放桌台
 */
public interface TableListModel {
    void getTableList(ICallBack callBack);

    void batchReleaseTableIds(BatchReleaseTableIdsBean batchReleaseTableIdsBean, ICallBack callBack);

    void cancelRequest();
}
