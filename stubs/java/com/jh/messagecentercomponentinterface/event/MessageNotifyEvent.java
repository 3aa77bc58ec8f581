package com.jh.messagecentercomponentinterface.event;

import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;

import java.util.List;

/**
 * Stand-in for the message centre component's MessageNotifyEvent (outside this project): a component posts it
 * to hand new messages to the message centre; flag 1 = the component's own screen is showing them already.
 */
public class MessageNotifyEvent {
    private String json;
    private int flag;
    private String msgCode;
    private List<BusinessMessageDTO> businessMessages;

    public MessageNotifyEvent(String json, int flag) {
        this.json = json;
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public List<BusinessMessageDTO> getBusinessMessages() {
        return businessMessages;
    }

    public void setBusinessMessages(List<BusinessMessageDTO> businessMessages) {
        this.businessMessages = businessMessages;
    }
}
