/*
 * Plain holder that getMediaInfo fills from a clip's metadata; any value the clip lacks stays
 * zero.
 */
package com.jh.video.media;

/** Facts of a recorded clip. */
public class VideoInfo {
    public String path;
    public long duration;
    public int width;
    public int height;
}
