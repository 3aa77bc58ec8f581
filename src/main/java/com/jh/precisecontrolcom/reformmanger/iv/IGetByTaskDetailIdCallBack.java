/*
 * Declares the two outcomes a history load can report to its screen: the loaded task, or an error
 * text.
 */
package com.jh.precisecontrolcom.reformmanger.iv;

import com.jh.precisecontrolcom.reformmanger.net.response.ResGetByTaskDetailId;

/** View side of ReformHistoryPersenter: the history of one task. */
public interface IGetByTaskDetailIdCallBack {
    void getByTaskDetailIdSuccess(ResGetByTaskDetailId.ContentBean contentBean);

    void getByTaskDetailIdError(String error);
}
