// Stand-in for the UVC camera library: the TextureView a camera preview is shown in; keeps the preview's aspect ratio and can turn it by quarter turns or mirror it.
package com.serene.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

public class UVCCameraTextureView extends TextureView {

    private int ratioWidth, ratioHeight;
    private int rotation;
    private boolean mirrored;

    public UVCCameraTextureView(Context context) {
        super(context);
    }

    public UVCCameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view shrinks one side so that width:height matches the preview's. */
    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    public void rightRotate() {
        rotation = (rotation + 90) % 360;
        applyTransform();
    }

    public void leftRotate() {
        rotation = (rotation + 270) % 360;
        applyTransform();
    }

    public void toggleMirror() {
        mirrored = !mirrored;
        applyTransform();
    }

    /** The app defines no placements (TransState has no values), so there is nothing to move. */
    public void setPosition(TransState transState) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratioWidth <= 0 || ratioHeight <= 0) return;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if ((long) width * ratioHeight > (long) height * ratioWidth) {
            width = height * ratioWidth / ratioHeight;
        } else {
            height = width * ratioHeight / ratioWidth;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyTransform();
    }

    /** Mirrors, then turns the picture about the centre; a quarter turn is scaled down to stay inside the view. */
    private void applyTransform() {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        Matrix matrix = new Matrix();
        if (mirrored) matrix.postScale(-1, 1, cx, cy);
        matrix.postRotate(rotation, cx, cy);
        if (rotation % 180 != 0 && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(getWidth(), getHeight()) / (float) Math.max(getWidth(), getHeight());
            matrix.postScale(scale, scale, cx, cy);
        }
        setTransform(matrix);
    }

    /** Preview placements. */
    public enum TransState {
    }
}
