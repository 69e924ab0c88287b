/*
 * Supplies images to Html.fromHtml. getDrawable returns an empty wrapper at once and starts an
 * asynchronous Glide bitmap load. When the bitmap arrives, the wrapper gets a real drawable and
 * bounds, and the TextView's text is set again so the layout is rebuilt with the image's size.
 */
package com.calvotro.qingdaofootball.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html 图片加载：先返回空占位，Glide 取到图片后按 TextView 宽度缩放并刷新文字
 */
public class ImageGetter implements Html.ImageGetter {

    private final TextView textView;
    private final Context context;

    public ImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(context).asBitmap().load(Util.ishttp(source)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Usable width excludes padding. If the view is not laid out yet (width 0) or is
                // wider than the bitmap, the bitmap's own width is used, so images are only scaled
                // down, never up.
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (width <= 0 || width > bitmap.getWidth()) {
                    width = bitmap.getWidth();
                }
                // Keeps the aspect ratio: a 1200x800 bitmap in a 600px-wide area becomes 600x400.
                int height = bitmap.getHeight() * width / bitmap.getWidth();
                urlDrawable.drawable = new BitmapDrawable(context.getResources(), bitmap);
                urlDrawable.drawable.setBounds(0, 0, width, height);
                // The wrapper's bounds are what the text layout reserves; the inner drawable's
                // bounds set where it paints.
                urlDrawable.setBounds(0, 0, width, height);
                // Setting the same text again makes the spans measure once more. Without this the
                // wrapper keeps the zero size it had when returned.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    /**
     * Holds no bitmap of its own; draw delegates to the loaded drawable and paints nothing until
     * that is set.
     */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
