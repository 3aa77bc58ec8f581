/*
 * Hands out one shared dialog per owner context. getInstance reuses the cached instance while the
 * same context asks and builds a new one when a different context asks, so each screen gets a
 * dialog tied to itself.
 */
package com.pelmedor.shortvideo.views;

import android.app.Dialog;
import android.content.Context;

/** The comment panel of the video pages: one per screen, so the pages can ask whether it is open. */
public class CommentViewDialog extends Dialog {
    /**
     * Static, so every caller sees the dialog of the last context that asked.
     */
    private static CommentViewDialog sInstance;
    private final Context mOwner;

    private CommentViewDialog(Context context) {
        super(context);
        mOwner = context;
    }

    public static CommentViewDialog getInstance(Context context) {
        // The owner is compared by identity, so two different contexts never share the instance.
        if (sInstance == null || sInstance.mOwner != context) {
            sInstance = new CommentViewDialog(context);
        }
        return sInstance;
    }
}
