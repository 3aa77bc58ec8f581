/*
 * Immutable one-flag event: the flag is fixed when the event is built and is only read back
 * through isLoadDate.
 */
package com.jh.precisecontrolcom.reformmanger.net;

/** Bus event asking the task lists to load again (posted when a detail screen returns RESULT_OK). */
public class EventRefreshDateDto {
    private boolean loadDate;

    public EventRefreshDateDto(boolean loadDate) {
        this.loadDate = loadDate;
    }

    public boolean isLoadDate() {
        return loadDate;
    }
}
