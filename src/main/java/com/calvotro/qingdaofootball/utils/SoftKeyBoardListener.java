/*
 * Detects the soft keyboard showing and hiding from changes in the window's visible height. A
 * global layout listener on the decor view compares each new visible frame height with a stored
 * baseline. Only a jump of more than 200 px moves the baseline and notifies the callback, with the
 * size of the jump. The callback is attached through setListener, right after a new instance has
 * registered its layout listener.
 */
package com.calvotro.qingdaofootball.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 根据窗口可见高度的变化判断软键盘弹出与收起
 */
public class SoftKeyBoardListener {

    private final View rootView;
    /**
     * Zero means there is no baseline yet, so the first layout pass stores its height and reports
     * nothing.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Positive when the visible area shrank. Example: baseline 1920 and new height
                // 1100 give 820, reported as keyboard shown with height 820; returning to 1920
                // gives -820, reported as hidden with 820.
                int change = rootViewVisibleHeight - visibleHeight;
                // 高度变化超过 200px 才算键盘弹出/收起
                if (Math.abs(change) <= 200) {
                    return;
                }
                // The baseline moves only on a counted change, so several small shifts are each
                // measured against the old baseline, not against each other.
                rootViewVisibleHeight = visibleHeight;
                if (onSoftKeyBoardChangeListener != null) {
                    if (change > 0) {
                        onSoftKeyBoardChangeListener.keyBoardShow(change);
                    } else {
                        onSoftKeyBoardChangeListener.keyBoardHide(-change);
                    }
                }
            }
        });
    }

    /**
     * Each call builds a new instance that adds its own layout listener to the decor view.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        new SoftKeyBoardListener(activity).onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
