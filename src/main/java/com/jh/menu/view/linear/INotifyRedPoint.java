/*
 * Listener contract that RedPointNotifier calls with each pressed menu item id.
 */
package com.jh.menu.view.linear;

/** A menu view told which item was pressed (null or "" for none). */
public interface INotifyRedPoint {
    void notifyPress(String clickId);
}
