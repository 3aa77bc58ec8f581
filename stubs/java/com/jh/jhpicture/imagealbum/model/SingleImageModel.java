package com.jh.jhpicture.imagealbum.model;

import java.io.Serializable;

/** Stand-in for the picture library's album item (com.jh.jhpicture.imagealbum.model.SingleImageModel). */
public class SingleImageModel implements Serializable {
    public String path;
    public boolean isPicked;
    public long date;
    public long id;
    /** 1: image, 2: video. */
    public int mediaType;

    public SingleImageModel(String path, boolean isPicked, long date, long id, int mediaType) {
        this.path = path;
        this.isPicked = isPicked;
        this.date = date;
        this.id = id;
        this.mediaType = mediaType;
    }
}
