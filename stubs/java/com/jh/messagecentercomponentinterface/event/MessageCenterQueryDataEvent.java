package com.jh.messagecentercomponentinterface.event;

import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;

import java.util.Map;

/** Stand-in for the message centre component's MessageCenterQueryDataEvent (outside this project): asks each component for its summary entries, by business code. */
public class MessageCenterQueryDataEvent {
    private Map<String, BusinessGroupDTO> code_Group;

    public MessageCenterQueryDataEvent(Map<String, BusinessGroupDTO> code_Group) {
        this.code_Group = code_Group;
    }

    public Map<String, BusinessGroupDTO> getCode_Group() {
        return code_Group;
    }
}
