package com.jh.common.messagecenter;

/** Stand-in for the message centre library's JHMessage (outside this project): one pushed message, its content a JSON string. */
public class JHMessage {
    private String content;

    public JHMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
