package com.tencent.rtmp;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the Tencent player SDK's VOD player (video player, not rebuilt): no media is decoded.
 * It keeps the play state: startPlay loads a url (playing at once only with autoplay on), resume /
 * pause switch playing, stopPlay ends it; the position counts the time spent playing. The duration
 * is unknown (0) as nothing is decoded.
 */
public class TXVodPlayer {
    private TXCloudVideoView playerView;
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private int renderRotation;
    private int renderMode;
    private boolean autoPlay = true;
    private String url;
    private boolean playing;
    private long playedMs;
    private long playingSince;

    public TXVodPlayer(Context context) {
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /**
     * The listener is stored but never called here, unlike the SDK's player, which sends it play
     * events and network status.
     */
    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public int startPlay(String playUrl) {
        stopPlay(true);
        url = playUrl;
        playedMs = 0;
        if (autoPlay) {
            resume();
        }
        return 0;
    }

    /**
     * clearLastFrame is ignored here, unlike the SDK's player, which uses it to choose whether the
     * last picture stays on the view.
     */
    public int stopPlay(boolean clearLastFrame) {
        pause();
        url = null;
        return 0;
    }

    public void pause() {
        if (playing) {
            playedMs += SystemClock.uptimeMillis() - playingSince;
            playing = false;
        }
    }

    public void resume() {
        if (url != null && !playing) {
            playingSince = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return 0;
    }

    /** Seconds played so far. */
    public long getCurrentPlaybackTime() {
        return (playedMs + (playing ? SystemClock.uptimeMillis() - playingSince : 0)) / 1000;
    }
}
