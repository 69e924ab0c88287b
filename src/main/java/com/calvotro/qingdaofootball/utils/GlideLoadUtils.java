/*
 * Wraps common Glide requests behind one eager singleton. Every method first checks isFinishing
 * and returns without loading when the context is an activity that is finishing or destroyed,
 * since Glide.with rejects a destroyed activity. Each method sets different options: centre crop
 * with optional rounded corners, rounded corners alone, circle crop, or Glide's defaults.
 */
package com.calvotro.qingdaofootball.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载图片；页面已关闭或正在关闭时不再加载
 */
public class GlideLoadUtils {

    private static final GlideLoadUtils instance = new GlideLoadUtils();

    public static GlideLoadUtils getInstance() {
        return instance;
    }

    /**
     * 居中裁剪，radius 为圆角 dp（0 不做圆角）
     */
    public void GlideImage(Context context, String url, ImageView imageView, int placeholder, int error, int radius) {
        if (isFinishing(context)) return;
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        if (radius > 0) {
            // CenterCrop and RoundedCorners go in one transform, so the corners are cut on the
            // cropped image. The radius passes through Util.dip2px first.
            options = options.transform(new CenterCrop(), new RoundedCorners(Util.dip2px(context, radius)));
        } else {
            // With a radius of 0 or below, only the centre crop is applied.
            options = options.centerCrop();
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 不裁剪，只做圆角（dp）
     */
    public void GlideImageNoCenterCrop(Context context, String url, ImageView imageView, int placeholder, int error, int radius) {
        if (isFinishing(context)) return;
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error)
                .transform(new RoundedCorners(Util.dip2px(context, radius)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 圆形图片
     */
    public void GlideImageRound(Context context, String url, ImageView imageView, int defaultImage) {
        if (isFinishing(context)) return;
        // defaultImage serves as both the placeholder and the error image.
        Glide.with(context).load(url).apply(new RequestOptions().circleCrop().placeholder(defaultImage).error(defaultImage)).into(imageView);
    }

    public void glideLoad(Context context, String url, ImageView imageView) {
        if (isFinishing(context)) return;
        // No options are set, so Glide's defaults apply.
        Glide.with(context).load(url).into(imageView);
    }

    public void glideLoad(Context context, String url, ImageView imageView, int defaultImage) {
        if (isFinishing(context)) return;
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultImage).error(defaultImage)).into(imageView);
    }

    private boolean isFinishing(Context context) {
        // Non-activity contexts, such as the application context, always pass this check and load.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
