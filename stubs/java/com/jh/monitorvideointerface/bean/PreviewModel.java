package com.jh.monitorvideointerface.bean;

import java.io.Serializable;

/** Stand-in for the monitor-video component's preview data (com.jh.monitorvideointerface.bean.PreviewModel): a taken photo or clip. */
public class PreviewModel implements Serializable {
    private String path;
    private boolean video;
    private long duration;
    private boolean photoClear;

    public PreviewModel(String path, boolean video, long duration) {
        this.path = path;
        this.video = video;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isPhotoClear() {
        return photoClear;
    }

    public void setPhotoClear(boolean photoClear) {
        this.photoClear = photoClear;
    }
}
