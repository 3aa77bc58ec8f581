/*
 * Owns one Camera and, while a clip runs, one MediaRecorder. The screen calls initVideoView first,
 * then setRecordTime, then the start, pause, resume and stop calls, and release at the end. Clip
 * time is banked time plus the running segment. The camera is unlocked for the recorder and locked
 * again afterwards.
 */
package com.jh.video.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.jh.monitorvideointerface.bean.OnShotPhotoCallBack;
import com.jh.monitorvideointerface.bean.OnVideoStateCallBack;

import java.io.File;
import java.io.IOException;

/**
 * The capture screen's camera: preview in a SurfaceView, photos through Camera.takePicture and clips through
 * MediaRecorder. Clip progress is reported every 100 ms; a stop reports flag 1 (done), 3 (shorter than the
 * minimum) or 2 (the recorder failed).
 */
public class VideoControlImpl {
    private static final long PROGRESS_STEP = 100;
    private SurfaceView surfaceView;
    private Camera camera;
    private int cameraId;
    private MediaRecorder recorder;
    private long minTime;
    private long maxTime;
    private String videoPath;
    private OnVideoStateCallBack videoCallBack;
    private boolean recording;
    private boolean paused;
    /**
     * Time recorded in segments already closed by a pause; segmentStart is the uptime at which the
     * running segment began.
     */
    private long recordedTime;
    private long segmentStart;
    private int photoId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Runs on the main looper and reposts itself every PROGRESS_STEP ms until pause or
            // stop removes it. videoCallBack is set in startRecord before the first post.
            videoCallBack.onVideoProgress(recordTime());
            handler.postDelayed(this, PROGRESS_STEP);
        }
    };

    public void initVideoView(Context context, FrameLayout frame, int cameraId) {
        this.cameraId = cameraId;
        surfaceView = new SurfaceView(context);
        frame.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        openCamera();
    }

    private void openCamera() {
        // Does nothing when a camera is already open or the device has none, so callers may call
        // it freely.
        if (camera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        camera = Camera.open(cameraId);
        // A failed bind of the preview display is only printed, and the preview still starts.
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setRecordTime(long min, long max) {
        minTime = min;
        maxTime = max;
    }

    /** A device that hands no picture data gets a blank frame of the preview size. */
    public void getShotPhoto(final OnShotPhotoCallBack callBack) {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // takePicture halts the preview, so it is restarted here before the photo is
                // handed out. Photo ids count from 1 for each instance.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    Point size = getCameraSize();
                    bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
                }
                cam.startPreview();
                callBack.onPhotoCallBack(true, bitmap, ++photoId);
            }
        });
    }

    /** False when the device has a single camera or a clip is being recorded. */
    public boolean swichCamera(boolean restartPreview) {
        // Only toggles between camera ids 0 and 1. It is refused while a clip runs because the
        // recorder holds the camera.
        if (Camera.getNumberOfCameras() < 2 || recording) {
            return false;
        }
        closeCamera();
        cameraId = cameraId == 0 ? 1 : 0;
        openCamera();
        return true;
    }

    public void startRecord(String path, OnVideoStateCallBack callBack) {
        videoPath = path;
        videoCallBack = callBack;
        if (camera == null) {
            callBack.onVideoStateCallBack(2, path, 0, 0);
            return;
        }
        Point size = getCameraSize();
        // The camera must be unlocked before MediaRecorder.setCamera can use it; releaseRecorder
        // locks it back.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // Clips use the preview size and stop at maxTime ms, so setRecordTime must be called
        // first.
        recorder.setVideoSize(size.x, size.y);
        recorder.setMaxDuration((int) maxTime);
        recorder.setOutputFile(path);
        try {
            recorder.prepare();
        } catch (IOException e) {
            // On a failed prepare, the recorder is torn down and the camera relocked before flag 2
            // is reported; recording stays false.
            releaseRecorder();
            callBack.onVideoStateCallBack(2, path, 0, 0);
            return;
        }
        recorder.start();
        recording = true;
        paused = false;
        recordedTime = 0;
        segmentStart = SystemClock.uptimeMillis();
        handler.post(progress);
    }

    private long recordTime() {
        // Example: recording 3000 ms and then pausing banks 3000; 1500 ms after resuming, this
        // returns 4500.
        return paused ? recordedTime : recordedTime + SystemClock.uptimeMillis() - segmentStart;
    }

    private void releaseRecorder() {
        recorder.reset();
        recorder.release();
        recorder = null;
        camera.lock();
    }

    /** With discard the clip is dropped without a report (the screen is being reset). */
    public void stopRecord(boolean discard) {
        if (!recording) {
            return;
        }
        // Measured before stopping, so the reported length is the time seen up to the stop call.
        long time = recordTime();
        handler.removeCallbacks(progress);
        recording = false;
        recorder.stop();
        releaseRecorder();
        // Example with a minTime of 3000: a 2000 ms clip is deleted and reported with flag 3,
        // while a 5000 ms clip is kept and reported with flag 1.
        if (discard || time < minTime) {
            new File(videoPath).delete();
        }
        if (discard) {
            return;
        }
        videoCallBack.onVideoStateCallBack(time < minTime ? 3 : 1, videoPath, time, 0);
    }

    public void resetRecord() {
        stopRecord(true);
        recordedTime = 0;
    }

    public boolean isRecording() {
        return recording;
    }

    public void pauseRecord() {
        if (!recording || paused) {
            return;
        }
        recorder.pause();
        // Banks the time up to now before paused is set, because recordTime counts the running
        // segment only while not paused.
        recordedTime = recordTime();
        paused = true;
        handler.removeCallbacks(progress);
    }

    public void resumeRecord() {
        if (!paused) {
            return;
        }
        recorder.resume();
        paused = false;
        segmentStart = SystemClock.uptimeMillis();
        handler.post(progress);
    }

    /**
     * A pause only stops the preview and keeps the camera open, so resuming restarts the preview
     * instead of reopening the camera.
     */
    public void onCamereResume() {
        if (camera == null) {
            openCamera();
        } else {
            camera.startPreview();
        }
    }

    public void onCameraPause() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void release() {
        // Drops any running clip without a report before the camera is closed, because the
        // recorder uses the camera.
        resetRecord();
        closeCamera();
    }

    public Point getCameraSize() {
        if (camera == null) {
            return new Point();
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        return new Point(size.width, size.height);
    }
}
