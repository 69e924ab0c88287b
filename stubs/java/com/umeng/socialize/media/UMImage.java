// Stand-in for the Umeng share SDK: an image to share, given as a resource id, a URL or encoded bytes.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    public enum CompressStyle {SCALE}

    public CompressStyle compressStyle;
    private final Object source;

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, byte[] bytes) {
        source = bytes;
    }
}
