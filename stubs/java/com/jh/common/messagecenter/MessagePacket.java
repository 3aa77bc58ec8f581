package com.jh.common.messagecenter;

import java.util.List;

/** Stand-in for the message centre library's MessagePacket (outside this project): one push with its product type and messages. */
public class MessagePacket {
    private String productType;
    private String productSecondType;
    private List<JHMessage> messages;

    public MessagePacket(String productType, String productSecondType, List<JHMessage> messages) {
        this.productType = productType;
        this.productSecondType = productSecondType;
        this.messages = messages;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductSecondType() {
        return productSecondType;
    }

    public List<JHMessage> getMessages() {
        return messages;
    }
}
