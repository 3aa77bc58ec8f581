/*
 * Holds the id of the video it belongs to, set through setmVideoId; the shown code adds no drawing
 * or touch handling of its own.
 */
package com.pelmedor.shortvideo.videorecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The thin play-progress bar under a short video; it belongs to the video whose id it is given. */
public class PlayVideoProgressView extends View {
    /**
     * Null until setmVideoId is called.
     */
    private String mVideoId;

    public PlayVideoProgressView(Context context) {
        super(context);
    }

    public PlayVideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmVideoId(String videoId) {
        mVideoId = videoId;
    }
}
