package com.jh.monitorvideointerface.bean;

/**
 * Stand-in for the monitor-video component's start parameter of the capture screen
 * (com.jh.monitorvideointerface.bean.FiveVideoStartParam): filled by the caller of RecordedNewActivity.recordVideo.
 */
public class FiveVideoStartParam {
    /** 0: photo (a too-short press takes a still), other values: clip. */
    private int fiveMode;
    private String camereGuide;
    private boolean photoGuide;
    private long recordMinTime;
    private long recordMaxTime;
    private String topCenterTip;
    private String iconUrl;
    private String bottomRightTip;
    private boolean report;
    private PhotoGuideObj photoGuideObj;

    /** The photo guide: its text, its spoken audio and whether it pops up by itself. */
    public static class PhotoGuideObj {
        private boolean disPopExplain;
        private String explain;
        private String audioUrl;

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public boolean isDisPopExplain() {
            return disPopExplain;
        }

        public void setDisPopExplain(boolean disPopExplain) {
            this.disPopExplain = disPopExplain;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }
    }

    public int getFiveMode() {
        return fiveMode;
    }

    public void setFiveMode(int fiveMode) {
        this.fiveMode = fiveMode;
    }

    public String getCamereGuide() {
        return camereGuide;
    }

    public void setCamereGuide(String camereGuide) {
        this.camereGuide = camereGuide;
    }

    public boolean isPhotoGuide() {
        return photoGuide;
    }

    public void setPhotoGuide(boolean photoGuide) {
        this.photoGuide = photoGuide;
    }

    public long getRecordMinTime() {
        return recordMinTime;
    }

    public void setRecordMinTime(long recordMinTime) {
        this.recordMinTime = recordMinTime;
    }

    public long getRecordMaxTime() {
        return recordMaxTime;
    }

    public void setRecordMaxTime(long recordMaxTime) {
        this.recordMaxTime = recordMaxTime;
    }

    public String getTopCenterTip() {
        return topCenterTip;
    }

    public void setTopCenterTip(String topCenterTip) {
        this.topCenterTip = topCenterTip;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBottomRightTip() {
        return bottomRightTip;
    }

    public void setBottomRightTip(String bottomRightTip) {
        this.bottomRightTip = bottomRightTip;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public PhotoGuideObj getPhotoGuideObj() {
        return photoGuideObj;
    }

    public void setPhotoGuideObj(PhotoGuideObj photoGuideObj) {
        this.photoGuideObj = photoGuideObj;
    }
}
