package com.tencent.rtmp;

/** Stand-in for the Tencent player SDK's VOD play settings (video player, not rebuilt). */
public class TXVodPlayConfig {
}
