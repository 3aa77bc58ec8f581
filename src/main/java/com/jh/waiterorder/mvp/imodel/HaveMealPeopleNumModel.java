/*
 * Takes a table id and reports the outcome through an ICallBack.
 */
package com.jh.waiterorder.mvp.imodel;

import com.jh.jhtool.netwok.callbacks.ICallBack;

/**
 * 就餐人数model：占用桌台
 */
public interface HaveMealPeopleNumModel {
    void selectTableId(String tableId, ICallBack callBack);

    void cancelRequest();
}
