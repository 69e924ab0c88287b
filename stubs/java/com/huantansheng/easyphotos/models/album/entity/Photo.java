// Stand-in for the EasyPhotos library: one picked image or video (path, MIME type, duration in ms).
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String path;
    public String type;
    public long duration;

    public Photo(String path, String type, long duration) {
        this.path = path;
        this.type = type;
        this.duration = duration;
    }
}
