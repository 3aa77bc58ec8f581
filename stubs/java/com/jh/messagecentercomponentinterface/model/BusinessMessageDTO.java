package com.jh.messagecentercomponentinterface.model;

/** Stand-in for the message centre component's BusinessMessageDTO (outside this project): one entry of the message centre. */
public class BusinessMessageDTO {
    private String businessJson;
    private String messageId;
    private String loginUserId;
    private String messageContent;
    private String messageName;
    private long messageTime;
    private String messageHead;
    private int messageType;
    private int defaultId;
    private String messageBitmapHead;
    private String parentId;
    private String businessCode;

    public String getBusinessJson() {
        return businessJson;
    }

    public void setBusinessJson(String businessJson) {
        this.businessJson = businessJson;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageName() {
        return messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public void setMessageHead(String messageHead) {
        this.messageHead = messageHead;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setDefaultId(int defaultId) {
        this.defaultId = defaultId;
    }

    public String getMessageBitmapHead() {
        return messageBitmapHead;
    }

    public void setMessageBitmapHead(String messageBitmapHead) {
        this.messageBitmapHead = messageBitmapHead;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }
}
