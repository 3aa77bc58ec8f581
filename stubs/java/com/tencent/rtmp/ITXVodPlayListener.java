package com.tencent.rtmp;

/** Stand-in for the Tencent player SDK's VOD listener (video player, not rebuilt); no event is called by this project. */
public interface ITXVodPlayListener {
}
