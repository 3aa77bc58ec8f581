/*
 * Callbacks a presenter uses to toggle the empty-state view and to show a loaded message list.
 */
package com.jh.ordermeal.message.presenter;

import com.jh.ordermeal.message.message.MessageDTO;

import java.util.List;

public interface INotiyOrganView {
    public void setNetState(boolean visibility,boolean isNoData);
    public void refreshData(List<MessageDTO> list);
}
