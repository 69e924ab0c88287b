// Stand-in for the Umeng share SDK: shared content with a thumbnail.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    protected UMImage thumb;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
