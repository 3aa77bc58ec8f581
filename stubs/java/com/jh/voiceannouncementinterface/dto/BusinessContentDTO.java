package com.jh.voiceannouncementinterface.dto;

/** Stand-in for the voice announcement component's BusinessContentDTO (outside this project): the text to read aloud. */
public class BusinessContentDTO {
    private String contentData;

    public String getContentData() {
        return contentData;
    }

    public void setContentData(String contentData) {
        this.contentData = contentData;
    }
}
