package com.jh.webviewinterface.dto;

import java.io.Serializable;

/** Stand-in for the web view component's page data (other component's interface, not part of this project). */
public class JHWebViewData implements Serializable {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
