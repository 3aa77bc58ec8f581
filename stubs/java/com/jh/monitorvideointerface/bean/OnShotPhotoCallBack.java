package com.jh.monitorvideointerface.bean;

import android.graphics.Bitmap;

/** Stand-in for the monitor-video component's photo callback (com.jh.monitorvideointerface.bean.OnShotPhotoCallBack). */
public interface OnShotPhotoCallBack {
    void onPhotoCallBack(boolean isPhoto, Bitmap bitmap, int bitmapId);
}
