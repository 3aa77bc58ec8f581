/*
 * Foreground service that records the screen. A caller first passes a MediaProjection to
 * setMediaProject, then calls startRecord, which builds a MediaRecorder, mirrors the display into
 * its surface and starts it. stopRecord ends the recording and the projection, whether a caller
 * invokes it or the projection's onStop callback does. Because all state is static, every
 * instance, bound or plain, shares one recording, and the running flag guards against a second
 * start or a double stop.
 */
package com.jh.video.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.jh.video.MyApplication;

import java.io.File;
import java.io.IOException;

/**
 * Records the whole screen through MediaProjection into an mp4. The capture screen drives it through a plain
 * instance and through the bound one, so the projection and the recording live in static fields. The
 * finished file is ScreencapPath (cleared once it has been offered) and getScreencapPath() (kept).
 */
public class RecordService extends Service {
    /**
     * Set by stopRecord to the finished file; callers may clear it, while lastPath keeps the same
     * value for getScreencapPath.
     */
    public static String ScreencapPath;
    public static boolean isStart;
    /**
     * Copy of ScreencapPath that this class never clears.
     */
    private static String lastPath;
    /**
     * Path of the file being written; it is copied to both public paths only when recording stops.
     */
    private static String recordingPath;
    private static MediaProjection mediaProjection;
    private static MediaRecorder mediaRecorder;
    private static VirtualDisplay virtualDisplay;
    private static boolean running;

    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            // Returns the outer instance, whose methods all work on the shared static state.
            return RecordService.this;
        }
    }

    public static String getScreencapPath() {
        return lastPath;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Notification.Builder builder;
        // Channels exist from Android O on, so older versions use the builder without a channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("screen_record", "屏幕录制", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "screen_record");
        } else {
            builder = new Notification.Builder(this);
        }
        // Runs in onCreate, so the service turns foreground as soon as it is created, before any
        // recording starts.
        startForeground(1, builder.setContentTitle("正在录制屏幕").setSmallIcon(android.R.drawable.presence_video_online).build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    public boolean isRunning() {
        return running;
    }

    public void setMediaProject(MediaProjection projection) {
        mediaProjection = projection;
    }

    public void startRecord() {
        // A missing projection or a recording already in progress makes the call do nothing.
        if (mediaProjection == null || running) {
            return;
        }
        // Uses the system's metrics for the whole display, so the video matches the screen's full
        // pixel size.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        File dir = MyApplication.getContext().getExternalFilesDir("screencap");
        // The folder lies under the app's external files directory and is created on demand.
        dir.mkdirs();
        recordingPath = new File(dir, "screen_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires sources before the output format and the format before the
        // encoders, so these setters keep that order.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoSize(dm.widthPixels, dm.heightPixels);
        mediaRecorder.setVideoFrameRate(30);
        // 5 * 1024 * 1024 = 5,242,880 bits per second.
        mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
        mediaRecorder.setOutputFile(recordingPath);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            // A failed prepare releases the recorder and returns with running still false, so a
            // later call can try again.
            mediaRecorder.release();
            return;
        }
        // the system may end the projection (another capture, the user): the recording ends with it
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopRecord();
            }
        }, new Handler(Looper.getMainLooper()));
        // The virtual display draws into the recorder's input surface, which only exists after
        // prepare, hence this order.
        virtualDisplay = mediaProjection.createVirtualDisplay("screen_record", dm.widthPixels, dm.heightPixels, dm.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
        // The flags are set only after start has succeeded.
        running = true;
        isStart = true;
    }

    public void stopRecord() {
        if (!running) {
            return;
        }
        // Cleared first, so the onStop callback that projection.stop() fires below returns at once
        // instead of stopping twice.
        running = false;
        mediaRecorder.stop();
        mediaRecorder.release();
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        MediaProjection projection = mediaProjection;
        // The field is cleared before stop, so the next startRecord needs a new projection from
        // setMediaProject.
        mediaProjection = null;
        projection.stop();
        ScreencapPath = recordingPath;
        lastPath = recordingPath;
    }
}
