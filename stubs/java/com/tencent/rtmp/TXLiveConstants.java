package com.tencent.rtmp;

/** Stand-in for the Tencent player SDK's constants (video player, not rebuilt). */
public class TXLiveConstants {
    public static final int RENDER_ROTATION_PORTRAIT = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
}
