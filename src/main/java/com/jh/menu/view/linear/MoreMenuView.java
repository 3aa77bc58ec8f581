/*
 * Static helper that decodes an asset image into a Drawable.
 */
package com.jh.menu.view.linear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/** Icons of menu items kept in the app's assets ("assets/&lt;file&gt;" in the menu config). */
public class MoreMenuView {
    /** The asset's picture, or null when it cannot be read. */
    public static Drawable formAssert(Context context, String fileName) {
        // try-with-resources closes the stream on every path; any exception, such as a missing
        // file, gives null.
        try (InputStream in = context.getAssets().open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode, and that is passed on as null.
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            return null;
        }
    }
}
