/*
 * Receives the shutter's gestures and turns them into view calls. A long press names a new clip
 * file and starts recording, a tap saves a preview frame as JPEG, and a release or reaching the
 * maximum stops the clip. Each result goes to the preview as a PreviewModel: a photo with false
 * and zero, a clip with true and the pause time. Category loads go through loadClassify, and
 * storeCount keeps each result's count per user in private preferences for getHasData. videoPath
 * links startRecord to mergeImgToVideo, so a merge only sees the clip of the last start.
 */
package com.jh.video.persenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.jh.app.util.BaseToast;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.jhtool.netwok.CommonHttpTask;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.monitorvideointerface.bean.FiveVideoStartParam;
import com.jh.monitorvideointerface.bean.PreviewModel;
import com.jh.video.camera.ICamera;
import com.jh.video.inter.RecodeViewAndPersenter;
import com.jh.video.media.VideoInfo;
import com.jh.video.model.res.GetClassifiEventBean;
import com.jh.video.utils.VideoFileUtils;
import com.jh.video.view.RecordedButton;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of the capture screen: loads the report categories, sets the mode and time limits, turns the
 * shutter's gestures into photos and clips and hands each result to the preview. The number of categories
 * last loaded is kept, so that the entry can tell at once whether any is configured (getHasData).
 */
public class RecodePersenter implements RecodeViewAndPersenter.IRecodePersenter, RecordedButton.OnGestureListener {
    /**
     * Appended to the base address configured under "MonitorVideoAddress" to form the request URL.
     */
    public static final String CLASSIFY_PATH = "classify/GetClassifiEvent";
    /**
     * Name of the private preferences file that holds one category count per user id.
     */
    private static final String PREFS = "video_classify";

    private final Activity activity;
    private RecodeViewAndPersenter.IRecodeView view;
    private Handler handler;
    private FiveVideoStartParam fiveStartParam;
    private ViewGroup frontContainer;
    /**
     * Reported by getIsMerging; mergeImgToVideo raises it and lowers it again within the same
     * call.
     */
    private boolean isMerging;
    /**
     * Set by each startRecord and read by mergeImgToVideo, so it always names the newest clip.
     */
    private String videoPath;
    /**
     * Only the request started by getHttpData is kept here, so onDestory cancels that one and not
     * the background loads of getHasData.
     */
    private CommonHttpTask task;

    /**
     * Leaves view and handler null, so an instance built this way serves only the methods that
     * touch neither, such as getHasData, getMediaInfo and saveFirstVideo.
     */
    public RecodePersenter(Activity activity) {
        this.activity = activity;
    }

    public RecodePersenter(Activity activity, RecodeViewAndPersenter.IRecodeView view, Handler handler) {
        this.activity = activity;
        this.view = view;
        this.handler = handler;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * False once a load has found no category for this user; true before any load. A false answer
     * loads the categories again in the background, so that a later call follows the server.
     */
    @Override
    public boolean getHasData() {
        // The key carries the user id, so each user has a separate count; the default -1 means
        // never loaded and also counts as having data.
        boolean hasData = prefs().getInt("count_" + ContextDTO.getUserId(), -1) != 0;
        if (!hasData) {
            // The reload only refreshes the stored count; on failure nothing is written, so a
            // stored 0 stays and the next call tries again.
            loadClassify(new ICallBack<GetClassifiEventBean>() {
                @Override
                public void success(GetClassifiEventBean result) {
                    storeCount(result);
                }

                @Override
                public void fail(String errorMsg, boolean isNoNetwork) {
                }
            });
        }
        return hasData;
    }

    private CommonHttpTask loadClassify(ICallBack<GetClassifiEventBean> callBack) {
        // The request body names the app and the user; the answer is parsed into
        // GetClassifiEventBean before the callback runs.
        Map<String, Object> body = new HashMap<>();
        body.put("AppId", AppSystem.getInstance().getAppId());
        body.put("UserId", ContextDTO.getUserId());
        return HttpRequestUtils.postHttpData(body, AddressConfig.getInstance().getAddress("MonitorVideoAddress") + CLASSIFY_PATH,
                callBack, GetClassifiEventBean.class);
    }

    /** Keeps the number of categories of a load for getHasData, and returns it. */
    private int storeCount(GetClassifiEventBean result) {
        // A null result, a failed result or null data all count as zero; for example a successful
        // result listing 3 categories stores 3 under "count_" plus the user id.
        int count = result != null && result.isIsSuccess() && result.getData() != null ? result.getData().size() : 0;
        prefs().edit().putInt("count_" + ContextDTO.getUserId(), count).apply();
        return count;
    }

    @Override
    public void getHttpData() {
        // Both callbacks close this dialog, so every outcome of the request ends the progress
        // state.
        view.showProgressDialog();
        task = loadClassify(new ICallBack<GetClassifiEventBean>() {
            @Override
            public void success(GetClassifiEventBean result) {
                view.closeProgressDialog();
                // The count is stored before the view is updated, so a later getHasData sees this
                // result.
                int count = storeCount(result);
                if (count == 0) {
                    // An answer with no categories passes true as the first argument, and a failed
                    // request passes false, so the view can tell an empty list from an error.
                    view.setViewState(true, false, result == null ? null : result.getExceptionMsg());
                } else {
                    view.setViewData(result.getData());
                }
            }

            @Override
            public void fail(String errorMsg, boolean isNoNetwork) {
                view.closeProgressDialog();
                view.setViewState(false, false, errorMsg);
            }
        });
    }

    /** Mode and limits from the start param: the shutter, the camera switch and the clip's min/max time. */
    @Override
    public void setControlType(int inputType, long recodeTime, long maxTime) {
        // recodeTime becomes the clip's minimum and maxTime its maximum, and the elapsed time
        // starts at 0.
        setVideoTime(recodeTime, maxTime, 0);
        // In the order short view, normal view, back button, right corner and switch, everything
        // is shown except the normal view.
        setView(View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        // true lets the shutter start clips by long press, and this presenter receives its
        // gestures.
        setShortStartButton(true, this);
    }

    @Override
    public void onLongClick() {
        startRecord();
    }

    @Override
    public void onClick() {
        onVideoShortClick();
    }

    @Override
    public void onLift() {
        onVideoRelease();
    }

    /**
     * Called when the shutter's progress reaches its maximum; the clip stops exactly as on
     * release.
     */
    @Override
    public void onOver() {
        onVideoRelease();
    }

    @Override
    public void startRecord() {
        // The millisecond clock keeps file names apart between presses; setFileDir must have run
        // first, or the path begins with "null".
        videoPath = VideoFileUtils.getFileDir() + "video_" + System.currentTimeMillis() + ".mp4";
        // Hidden with View.GONE as soon as recording starts.
        setCommonSwitchState(View.GONE);
        view.startRecord(videoPath);
    }

    @Override
    public void onVideoShortClick() {
        startShotPhoto();
    }

    @Override
    public void onVideoRelease() {
        stopRecord(false);
    }

    @Override
    public void startShotPhoto() {
        view.startShotPhoto(new ICamera.PreviewFrameCallback() {
            @Override
            public void onPreviewBitmap(Bitmap bitmap, int bitmapId) {
                // bitmapId and the clock both go into the name, so two frames saved in the same
                // millisecond still get different files.
                String path = VideoFileUtils.getFileDir() + "photo_" + bitmapId + "_" + System.currentTimeMillis() + ".jpg";
                try (FileOutputStream out = new FileOutputStream(path)) {
                    // JPEG at quality 90; the try-with-resources closes the stream before the
                    // preview opens the file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    // A write failure shows the failure toast and opens no preview.
                    onVideoFail();
                    return;
                }
                view.startPreviewActivity(activity, new PreviewModel(path, false, 0));
            }
        });
    }

    /** The clip is one file already (pause and resume keep the same recorder): it goes to the preview. */
    @Override
    public void mergeImgToVideo(long pauseTime, int mergeType) {
        isMerging = true;
        view.showProgressDialog();
        // true marks the model as a clip, and pauseTime travels with it to the preview.
        PreviewModel model = new PreviewModel(videoPath, true, pauseTime);
        isMerging = false;
        view.closeProgressDialog();
        view.startPreviewActivity(activity, model);
    }

    @Override
    public void onVideoProgress(long progress) {
        // Both the shutter's ring and the normal progress bar get the same value.
        setShortButtonProgress(progress);
        setNormalProgress(progress);
    }

    @Override
    public void onVideoFail() {
        BaseToast.getInstance(activity, "录制失败").show();
    }

    @Override
    public void onResume(boolean isGotoPreview, boolean isRecording) {
        // The camera is resumed first, and an interrupted recording only after it.
        onCameraResume();
        if (isRecording) {
            // Whether the front container is empty is passed along when the recording resumes.
            rusumeRecord(isPhotoClear());
        }
    }

    @Override
    public void onPause(boolean isGotoPreview) {
        pauseRecord(false);
    }

    @Override
    public boolean isPhotoClear() {
        // With no container set, or one without children, the photo area counts as clear.
        return frontContainer == null || frontContainer.getChildCount() == 0;
    }

    @Override
    public void onDestory() {
        if (task != null) {
            task.cancleTask();
        }
        // Passing null removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean getIsMerging() {
        return isMerging;
    }

    @Override
    public VideoInfo getMediaInfo(String outVideo) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        VideoInfo info = new VideoInfo();
        info.path = outVideo;
        try {
            // If the source cannot be read the exception propagates, but finally still releases
            // the retriever.
            retriever.setDataSource(outVideo);
            // Duration is in milliseconds; width and height are cast to int after parsing.
            info.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        return info;
    }

    private static long parse(String value) {
        // A missing key gives 0; a non-numeric value would throw NumberFormatException from
        // Long.parseLong.
        return value == null ? 0 : Long.parseLong(value);
    }

    /** Writes the clip's first frame to firstPhotoPath. */
    @Override
    public void saveFirstVideo(String outVedio, String firstPhotoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // The output file is opened before the clip is read, so it exists, possibly empty, even
        // when no frame comes back.
        try (FileOutputStream out = new FileOutputStream(firstPhotoPath)) {
            retriever.setDataSource(outVedio);
            // Asks for the frame at time 0; a null frame writes nothing, and an IOException is
            // only printed.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOpenFive(ViewGroup container) {
        // Only read by isPhotoClear, which checks whether this container has children.
        frontContainer = container;
    }

    @Override
    public void setFiveStartParam(FiveVideoStartParam fiveStartParam) {
        this.fiveStartParam = fiveStartParam;
    }

    // the rest hands straight on to the view

    @Override
    public void stopRecord(boolean pauseByHttp) {
        view.stopRecord(pauseByHttp);
    }

    @Override
    public void setNormalStartButton(int recodeTpye, View.OnClickListener listener) {
        view.setNormalStartButton(recodeTpye, listener);
    }

    @Override
    public void setNormalProgress(long progress) {
        view.setNormalProgress(progress);
    }

    @Override
    public void setNormalSureBtnState(int recodeTpye, View.OnClickListener listener) {
        view.setNormalSureBtnState(recodeTpye, listener);
    }

    @Override
    public void setShortStartButton(boolean canLongClick, RecordedButton.OnGestureListener listener) {
        view.setShortStartButton(canLongClick, listener);
    }

    @Override
    public void setVideoTime(long minTime, long maxTime, long time) {
        view.setVideoTime(minTime, maxTime, time);
    }

    @Override
    public void releaseCamera() {
        view.releaseCamera();
    }

    @Override
    public void resetRecord() {
        view.resetRecord();
    }

    @Override
    public void rusumeRecord(boolean isFrontPhotoClear) {
        view.rusumeRecord(isFrontPhotoClear);
    }

    @Override
    public void setRecordHint(int recodeTpye, String hint) {
        view.setRecordHint(recodeTpye, hint);
    }

    @Override
    public void onCameraResume() {
        view.onCameraResume();
    }

    @Override
    public void setCommonSwitchState(int code) {
        view.setCommonSwitchState(code);
    }

    @Override
    public void pauseRecord(boolean pauseByHttp) {
        view.pauseRecord(pauseByHttp);
    }

    @Override
    public void setView(int shortView, int normalView, int backButton, int rightCorner, int switchView) {
        view.setView(shortView, normalView, backButton, rightCorner, switchView);
    }

    @Override
    public void closeShortBtn() {
        view.closeShortBtn();
    }

    @Override
    public void setShortButtonProgress(long progress) {
        view.setShortButtonProgress(progress);
    }
}
