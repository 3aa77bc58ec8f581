package com.jh.monitorvideointerface.bean;

/**
 * Stand-in for the monitor-video component's callback holder (com.jh.monitorvideointerface.bean.MFiveVideoCallBack):
 * the caller of the capture screen sets the callback that the bottom-right menu calls.
 */
public class MFiveVideoCallBack {
    private static final MFiveVideoCallBack INSTANCE = new MFiveVideoCallBack();
    private OnFiveVideoBack onFiveVideoBack;

    public interface OnFiveVideoBack {
        void setBottomRightBack();
    }

    public static MFiveVideoCallBack getInstance() {
        return INSTANCE;
    }

    public OnFiveVideoBack getOnFiveVideoBack() {
        return onFiveVideoBack;
    }

    public void setOnFiveVideoBack(OnFiveVideoBack onFiveVideoBack) {
        this.onFiveVideoBack = onFiveVideoBack;
    }
}
