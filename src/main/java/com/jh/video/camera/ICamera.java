/*
 * Groups the camera callbacks; a preview frame arrives as a bitmap together with an id.
 */
package com.jh.video.camera;

import android.graphics.Bitmap;

/** Camera-side callbacks of the capture screen. */
public interface ICamera {
    interface PreviewFrameCallback {
        void onPreviewBitmap(Bitmap bitmap, int bitmapId);
    }
}
