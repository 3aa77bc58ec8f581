/*
 * Declares what the task screen receives from its presenter: one page of tasks, the per-type
 * counts, or an error text for either. It also declares the context that the presenter asks the
 * screen for.
 */
package com.jh.precisecontrolcom.reformmanger.iv;

import android.content.Context;

import com.jh.precisecontrolcom.reformmanger.net.response.ResReformCount;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformList;

import java.util.List;

/** View side of ReformManagerPersenter: the task page and the counts per business type. */
public interface IReformCallBack {
    void getReformListSuccess(ResReformList.ContentBean contentBean);

    void getReformListError(String err);

    void getReformCountSuccess(List<ResReformCount.ContentBean> contentBeans);

    void getReformCountError(String err);

    Context getViewContext();
}
