/*
 * Reports the result of a supervise action, for one task or for all tasks at once: the server's
 * answer on success, otherwise an error text.
 */
package com.jh.precisecontrolcom.reformmanger.iv;

import com.jh.precisecontrolcom.selfexamination.net.dto.ArrangmentPatrolDto;

/** View side of ReformSupervisePersenter: one task supervised, or all tasks of a filter. */
public interface ISuperviseCallBack {
    void superviseSuccess(ArrangmentPatrolDto arrangmentPatrolDto);

    void superviseError(String error);

    void superviseAllSuccess(ArrangmentPatrolDto patrolDto);

    void superviseAllError(String error);
}
