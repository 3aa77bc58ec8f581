package com.jh.monitorvideointerface.bean;

/**
 * Stand-in for the monitor-video component's recording callback (com.jh.monitorvideointerface.bean.OnVideoStateCallBack).
 * flag 1: clip finished, 3: shorter than the minimum, other: failed.
 */
public interface OnVideoStateCallBack {
    void onVideoStateCallBack(int flag, String localVideoPath, long allTime, int mergeTime);

    void onVideoProgress(long progress);
}
