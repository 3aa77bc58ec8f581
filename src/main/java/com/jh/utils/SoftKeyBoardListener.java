/*
 * Hooks a global layout listener onto the decor view and compares each new visible height with a
 * stored baseline, calling back only on jumps of more than 200 px. setListener is the entry point:
 * it builds the watcher and attaches the callback. The decor view's tag keeps a reference to the
 * watcher.
 */
package com.jh.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, by watching the visible height of the window's
 * root view: a shrink of more than 200 px is a keyboard show, a growth of more than 200 px a hide.
 */
public class SoftKeyBoardListener {
    private final View rootView;
    /**
     * A value of 0 means nothing has been measured yet; after that, it changes only when a show or
     * hide is reported.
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
                onVisibleHeight(r.height());
            }
        });
        rootView.setTag(this);
    }

    /** Compares a newly measured visible height with the last one and reports a show or hide. */
    public void onVisibleHeight(int visibleHeight) {
        // The first layout only records the baseline, so no callback fires for it.
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = visibleHeight;
            return;
        }
        if (rootViewVisibleHeight == visibleHeight) {
            return;
        }
        // Example: with a baseline of 1920 and the keyboard opening to 1100, the difference of 820
        // calls keyBoardShow(820) and 1100 becomes the new baseline. Returning to 1920 then calls
        // keyBoardHide(820). A change of 200 or less leaves the baseline unchanged, and the
        // baseline moves even when no listener is set.
        if (rootViewVisibleHeight - visibleHeight > 200) {
            if (onSoftKeyBoardChangeListener != null) {
                onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
            }
            rootViewVisibleHeight = visibleHeight;
        } else if (visibleHeight - rootViewVisibleHeight > 200) {
            if (onSoftKeyBoardChangeListener != null) {
                onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
            }
            rootViewVisibleHeight = visibleHeight;
        }
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.onSoftKeyBoardChangeListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /** Watches the activity's window; the listener is also the decor view's tag. */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // Each call adds another layout listener, and none is ever removed here.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }
}
