/*
 * Captures photos, short camera videos and whole-screen recordings against a chosen report
 * category, then opens PreviewNewActivity with the result. recordVideo asks for camera and
 * microphone permission, puts the launch parameters in a static field and starts the activity;
 * onCreate builds the presenter, VideoControlImpl and views, and resetRecord lays the screen out
 * from those parameters. RecodePersenter drives the UI through the IRecodeView callbacks, while
 * VideoControlImpl owns the camera and reports recording state and progress, the progress passing
 * through mHandler. Screen capture needs overlay permission, a MediaProjection consent result and
 * RecordService. The preview launches each need a non-null dataBean, and isGotoPreview, isFinish
 * and isPause decide what each lifecycle step resets.
 */
package com.jh.video.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.jh.app.util.BaseToast;
import com.jh.eventControler.EventControler;
import com.jh.jhpicture.imagealbum.PickBigImagesNewActivity;
import com.jh.jhpicture.imagealbum.PickOrTakeImageNewActivity;
import com.jh.jhpicture.imagealbum.model.SingleImageModel;
import com.jh.jhpicture.imageload.loader.JHImageLoader;
import com.jh.jhtool.toast.JHToastUtils;
import com.jh.monitorvideointerface.bean.FiveVideoStartParam;
import com.jh.monitorvideointerface.bean.MFiveVideoCallBack;
import com.jh.monitorvideointerface.bean.OnShotPhotoCallBack;
import com.jh.monitorvideointerface.bean.OnVideoStateCallBack;
import com.jh.monitorvideointerface.bean.PreviewModel;
import com.jh.permission.JHPermission;
import com.jh.permission.PermissionListener;
import com.jh.permission.PermissionOptions;
import com.jh.placertemplateinterface.event.MessageBus;
import com.jh.publicintelligentsupersion.utils.DisplayUtils;
import com.jh.util.DensityUtil;
import com.jh.video.MyApplication;
import com.jh.video.camera.ICamera;
import com.jh.video.impl.VideoControlImpl;
import com.jh.video.inter.RecodeViewAndPersenter;
import com.jh.video.model.res.GetClassifiEventBean;
import com.jh.video.persenter.RecodePersenter;
import com.jh.video.service.RecordService;
import com.jh.video.utils.DensityUtils;
import com.jh.video.utils.VideoFileUtils;
import com.jh.video.view.MonitorPlainDialog;
import com.jh.video.view.RecordedButton;
import com.jh.video.view.TimerView;
import com.video.monitor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the view side of the recode presenter contract, so most public methods here are called
 * by RecodePersenter rather than by the activity itself; the TimerView listener is used only for
 * the screen-capture flow.
 */
public class RecordedNewActivity extends VideoBaseActivity implements View.OnClickListener, RecodeViewAndPersenter.IRecodeView, TimerView.OnTimerListener {
    private FrameLayout camereFrame;
    private FrameLayout frame_front;

    /**
     * Set to true when an album pick returns (request 1) and back to false on result code 100;
     * while true, onResume skips its resetRecord after a preview.
     */
    private boolean isFinish = false;
    /**
     * True between onPause and onResume; the recording callback in startRecord reads it to skip
     * merging while the screen is in the background.
     */
    private boolean isPause = false;
    private boolean isCheck;
    private boolean isClick;
    /**
     * Set when the screen-capture consent screen is requested and cleared by the photo and video
     * mode taps; while set, setShortStartButton does not force photo mode.
     */
    private boolean isClickScreen;  //录制全部时，点击屏幕录制  为true
    /**
     * Set by startPreviewActivity; onPause then releases the camera and the next onResume resets
     * the screen, after which it is cleared again.
     */
    private boolean isGotoPreview;


    private String mData;
    private RecodeViewAndPersenter.IRecodePersenter mPersenter;
    private View backDown, mShortVideoParent, mNormalVideoParent;
    private ImageView ivBackDown;
    private RecordedButton mShortRecordedButton;
    private TextView mImgNormalSure, mTextNormalTimer;
    private ImageView mTextNormalBtn;//录制按钮
    private ImageView mImgeMask;//蒙版
    private View mLlayoutMask;
    private LinearLayout ll_button_bottom, ll_button_bottom_report;
    private LinearLayout ll_top_tip, ll_close_bubble;
    private LinearLayout ll_record_screen, ll_record_img_type, ll_record_type;
    private ImageView iv_bottom_right_menu, iv_top_tip;
    private View mSwitchView;
    private TextView tv_bottom_right_menu;
    private TextView tv_screen_cap_chose, tv_img_chose, tv_screen_cap_control, tv_video_chose, tv_top_tip;
    private ImageView iv_close_screen;
    private RelativeLayout rl_tips_screen, rl_bubble, rl_swich_camera;
    private LinearLayout ll_swich_camera, ll_no_show;
    private HorizontalScrollView hor_content;
    private WebView iv_screen;
    private TimerView time_view;
    /**
     * Capture mode from the launch parameters; the recording callback treats 0 as photo mode and
     * any other value as video mode.
     */
    private int fiveMode;
    private String[] mFiveParameter;
    private String mLocalVideoPath;
    /**
     * Lets the static finishActivity close whichever instance onCreate registered last.
     */
    public static WeakReference<RecordedNewActivity> weak;

    /**
     * Static fields carry state from the static launcher into the new instance, since only a
     * boolean flag travels in the intent.
     */
    private static boolean canSkip;
    private static String mFrom;
    /**
     * Set by recordVideo right before startActivity and cleared in onDestroy; initData drops it
     * unless the intent carries the fiveParameter flag.
     */
    public static FiveVideoStartParam mFiveVideoStartParam;
    /**
     * Animator for the mode strip, a new one for each tap. setViewData's tabs use their own.
     */
    AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Owns the camera preview and recording; created in onCreate before initView, which hands it
     * the camera frame.
     */
    private VideoControlImpl videoControl;
    /**
     * Starts as a plain instance made in onCreate and is replaced by the bound service's own
     * instance once onServiceConnected runs.
     */
    private RecordService recordService;

    /**
     * Stores the maximum so that later setShortStartButton calls size the progress ring from it,
     * and passes both limits to the camera control.
     */
    @Override
    public void setVideoTime(long min, long max, long time) {
        this.maxTime = max;
        videoControl.setRecordTime(min, max);
    }

    @Override
    public void setCommonSwitchState(int state) {
        setViewVisibity(state, mSwitchView);
    }

    @Override
    public void setShortStartButton(boolean isLongClick, RecordedButton.OnGestureListener onGetureListener) {
        // Clears progress, split marks and pressed state before applying the new limit, so a
        // restart never shows the previous take's progress.
        mShortRecordedButton.setProgress(0);
        mShortRecordedButton.cleanSplit();
        mShortRecordedButton.closeButton();
        mShortRecordedButton.setMax(maxTime);
        mShortRecordedButton.setCanLongTouch(isLongClick);
        // Unless a screen capture was started from this screen, each reset snaps the mode strip
        // back to photo mode by simulating a tap on its tab.
        if (!isClickScreen) {
            tv_img_chose.performClick();
        }
        mShortRecordedButton.setOnGestureListener(onGetureListener);
    }

    @Override
    public void closeShortBtn() {
        mShortRecordedButton.closeButton();
    }

    @Override
    public void setShortButtonProgress(long progress) {
        mShortRecordedButton.setProgress(progress);
    }

    @Override
    public void setNormalStartButton(int type, View.OnClickListener clickListener) {
        // Type 0 shows the start icon and any other type the pause icon; a null listener keeps
        // whatever listener was set before.
        mTextNormalBtn.setImageResource(type == 0 ? R.mipmap.icon_vidoe_start : R.mipmap.icon_vidoe_pause);
        if (clickListener != null) {
            mTextNormalBtn.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setNormalProgress(long progress) {
        // Progress is in milliseconds and each part is zero-padded to two digits; for example
        // 125000 ms gives 125 s, so 2 min and 5 s, shown as "02:05", and anything under one second
        // shows "00:00".
        long seconds = (progress / 1000);
        int min = (int) (seconds / 60);
        int lastSec = (int) (seconds % 60);
        String str = (min >= 10 ? "" : "0") + min + ":" + (lastSec >= 10 ? "" : "0") + lastSec;
        mTextNormalTimer.setText(progress == 0 ? "00:00" : str);
    }

    @Override
    public void setNormalSureBtnState(int isShow, View.OnClickListener clickListener) {
        // GONE is turned into INVISIBLE so the confirm button keeps its layout space; its listener
        // is attached only when it ends up visible.
        int state = isShow == View.GONE ? View.INVISIBLE : isShow;
        setViewVisibity(state, mImgNormalSure);
        if (state == View.VISIBLE) {
            mImgNormalSure.setOnClickListener(clickListener);
        }
    }

    /**
     * Must run after initView, since it writes into the mask, front frame and bottom-right menu
     * views that initView looks up.
     */
    private void initData() {
        boolean fiveParameter = getIntent().getBooleanExtra("fiveParameter", false);
        // Without the flag set by recordVideo, any leftover static parameters are discarded and
        // the activity closes instead of reusing them.
        if (!fiveParameter) {
            mFiveVideoStartParam = null;
        }
        if (mFiveVideoStartParam == null) {
            finish();
            return;
        }
        fiveMode = mFiveVideoStartParam.getFiveMode();
        // The presenter receives the front overlay frame and the parameters before anything is
        // shown; fiveMode is set first because resetRecord later passes it to setControlType.
        mPersenter.setOpenFive(frame_front);
        mPersenter.setFiveStartParam(mFiveVideoStartParam);
        // A non-empty guide image URL shows the guide mask layer over the camera; otherwise the
        // layer is hidden.
        if (mFiveVideoStartParam != null && !TextUtils.isEmpty(mFiveVideoStartParam.getCamereGuide())) {
            mLlayoutMask.setVisibility(View.VISIBLE);
            JHImageLoader.with(this)
                    .url(mFiveVideoStartParam.getCamereGuide())
                    .scale(2)
                    .into(mImgeMask);
        } else {
            mLlayoutMask.setVisibility(View.GONE);
        }
        // The guide dialog is built only once per activity and attached to the bottom-right menu
        // label, which showDialog later anchors it to.
        if (mFiveVideoStartParam != null && mFiveVideoStartParam.isPhotoGuide()) {
            if (monitorPlainDialog == null) {
                monitorPlainDialog = new MonitorPlainDialog(this);
                monitorPlainDialog.initView(tv_bottom_right_menu, mFiveVideoStartParam);
            }
        }

    }

    /**
     * 将 uri 指向的内容转换为文件，content 类型会复制到外部缓存目录
     */
    public static File uriToFileApiQ(Context context, Uri uri) {
        // A file scheme maps straight to its path; a content scheme is read through the content
        // resolver and copied; any other scheme returns null.
        File file = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                // The cache name is a number from 1000 to 2000 placed before the display name,
                // e.g. a random value of 0.25 gives 1250 and "1250clip.mp4", so that copies of
                // files with the same name are less likely to overwrite each other.
                File cache = new File(context.getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1) * 1000) + displayName);
                try (InputStream is = contentResolver.openInputStream(uri); FileOutputStream fos = new FileOutputStream(cache)) {
                    VideoFileUtils.copyFile(is, fos);
                    // The file is returned only when the copy finishes; an IOException or an empty
                    // cursor leaves the result null.
                    file = cache;
                } catch (
                        IOException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return file;
    }

    /**
     * Re-applies the layout from the launch parameters; resetRecord calls it each time, so it must
     * stay free of one-time setup.
     */
    public void initViewOpre() {
        if (mFiveVideoStartParam == null) {
            finish();
            return;
        }
        closeProgressDialog();
        // Clears the auto-pause flag so each reset starts unpaused.
        isAutoPauseing = false;

        // The mode and the minimum and maximum recording times are handed to the presenter, which
        // answers through setVideoTime and the button callbacks.
        mPersenter.setControlType(fiveMode, mFiveVideoStartParam.getRecordMinTime(), mFiveVideoStartParam.getRecordMaxTime());
        if (mFiveVideoStartParam != null) {
            if (!TextUtils.isEmpty(mFiveVideoStartParam.getTopCenterTip())) {
                ll_top_tip.setVisibility(View.VISIBLE);
                tv_top_tip.setText(mFiveVideoStartParam.getTopCenterTip());

                if (!TextUtils.isEmpty(mFiveVideoStartParam.getIconUrl())) {
                    iv_top_tip.setVisibility(View.VISIBLE);
                    JHImageLoader.with(this)
                            .url(mFiveVideoStartParam.getIconUrl())
                            .placeHolder(R.mipmap.iv_top_tip)
                            .error(R.mipmap.iv_top_tip)
                            .into(iv_top_tip);
                } else {
                    iv_top_tip.setVisibility(View.GONE);
                }
            } else {
                ll_top_tip.setVisibility(View.GONE);
            }
        } else {
            ll_top_tip.setVisibility(View.GONE);
        }
        if (mFiveVideoStartParam != null) {
            // The bottom-right label shows the configured tip text, or "说明" when a photo guide
            // exists, or is made invisible while keeping its space.
            if (!TextUtils.isEmpty(mFiveVideoStartParam.getBottomRightTip())) {
                tv_bottom_right_menu.setVisibility(View.VISIBLE);
                tv_bottom_right_menu.setText(mFiveVideoStartParam.getBottomRightTip());
            } else if (mFiveVideoStartParam.isPhotoGuide()) {
                tv_bottom_right_menu.setVisibility(View.VISIBLE);
                tv_bottom_right_menu.setText("说明");
            } else {
                tv_bottom_right_menu.setVisibility(View.INVISIBLE);
            }
        }

        if (mFiveVideoStartParam != null) {
            // Report mode shows the report bottom bar; otherwise only the camera-switch row stays,
            // with both bottom bars hidden.
            if (mFiveVideoStartParam.isReport()) {
                ll_button_bottom.setVisibility(View.GONE);
                ll_button_bottom_report.setVisibility(View.VISIBLE);
            } else {
                rl_swich_camera.setVisibility(View.VISIBLE);
                ll_button_bottom.setVisibility(View.GONE);
                ll_button_bottom_report.setVisibility(View.GONE);
            }
        }

    }

    /**
     * GONE for the bottom-right menu is turned into INVISIBLE, as in setNormalSureBtnState, so the
     * label keeps its space.
     */
    @Override
    public void setView(int shortView, int normalView, int backButton, int rightConer, int swichCameraView) {
        setViewVisibity(shortView, mShortVideoParent);
        setViewVisibity(normalView, mNormalVideoParent);
        setViewVisibity(backButton, backDown);
        int state = rightConer == View.GONE ? View.INVISIBLE : rightConer;
        setViewVisibity(state, tv_bottom_right_menu);
        setViewVisibity(swichCameraView, mSwitchView);
    }

    /**
     * Skips the call when the view already has the wanted visibility.
     */
    private void setViewVisibity(int visibity, View view) {
        if (view.getVisibility() == visibity) {
            return;
        }
        view.setVisibility(visibity);
    }

    @Override
    public void startShotPhoto(ICamera.PreviewFrameCallback cameraCallback) {
        // Hands the captured bitmap and its id from the camera control back to the presenter's
        // callback; a null callback drops the frame.
        videoControl.getShotPhoto(new OnShotPhotoCallBack() {
            @Override
            public void onPhotoCallBack(boolean isPhoto, Bitmap bitmap, int bitmapId) {
                if (cameraCallback != null) {
                    cameraCallback.onPreviewBitmap(bitmap, bitmapId);
                }
            }
        });
    }

    /**
     * Builds the horizontal category strip in ll_record_type from the presenter's data, with
     * dataBean holding the selected category; tapping a tab slides the strip so the tapped tab
     * sits under the fixed centre and turns only that tab white.
     */
    @Override
    public void setViewData(List<GetClassifiEventBean.DataBean> data) {
        final int padding = DensityUtils.dp2px(mContext, 19);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(mContext, 60));

        // The tag-to-tab map is rebuilt on each call; tab tags are their list indexes.
        hashMap = new HashMap<>();
        // No categories leaves no tabs and marks the strip as not clickable; dataBean keeps its
        // earlier value.
        if (data.size() == 0) {
            isClick = false;
            return;
        } else if (data.size() == 2) {
            this.dataBean = data.get(0);
            for (int i = 0; i < 2; i++) {//两个筛选的
                final TextView tv = (TextView) View.inflate(this, R.layout.text_reprot_first_type, null);
                LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                llparams.setMargins(padding, 0, padding, 0);
                llparams.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(llparams);
                tv.setGravity(Gravity.CENTER);
                tv.setText(data.get(i).getPathTypeName());
                if (i == 0) {
                    float width = tv.getPaint().measureText(tv.getText().toString()) + (padding * 2);
                    // Margin is half the screen minus half the tab width, where the width is the
                    // text width plus both side margins; e.g. a 1080 px screen, 100 px of text and
                    // 57 px padding give a 214 px tab and a margin of 540 - 107 = 433 px.
                    params.setMargins(MyApplication.screenWidth / 2 - ((int) width) / 2, 0, 0, 0);
                    ll_record_type.setLayoutParams(params);
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.text_unable));
                }
                tv.setTag(i);
                hashMap.put(i, tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        if ((int) tv.getTag() == 0) {
                            animatorSet.play(ObjectAnimator.ofFloat(ll_record_type, "translationX", 0).setDuration(300));
                            animatorSet.start();
                        } else if ((int) tv.getTag() == 1) {
                            Paint paint1 = hashMap.get(0).getPaint();
                            // Moving to the second tab shifts the strip left by the first tab's
                            // text width plus one padding; tapping the first tab returns it to 0.
                            float firstWidth = paint1.measureText(hashMap.get(0).getText().toString()) + padding;
                            animatorSet.play(ObjectAnimator.ofFloat(ll_record_type, "translationX", -firstWidth).setDuration(300));
                            animatorSet.start();
                        } else if ((int) tv.getTag() == 2) {
                            Paint paint1 = hashMap.get(1).getPaint();
                            Paint paint2 = hashMap.get(2).getPaint();
                            float firstWidth = paint1.measureText(hashMap.get(1).getText().toString());
                            float secondWidth = paint2.measureText(hashMap.get(2).getText().toString());
                            animatorSet.play(ObjectAnimator.ofFloat(ll_record_type, "translationX", -(padding + firstWidth), -(secondWidth + firstWidth + padding * 2)).setDuration(300));
                            animatorSet.start();
                        }
                        RecordedNewActivity.this.dataBean = data.get((int) tv.getTag());//使用点击的数据
                        for (int j = 0; j < hashMap.size(); j++) {
                            if (j == (int) tv.getTag()) {
                                hashMap.get(j).setTextColor(getResources().getColor(R.color.white));
                            } else {
                                hashMap.get(j).setTextColor(getResources().getColor(R.color.text_unable));
                            }
                        }
                    }
                });
                ll_record_type.addView(tv);
            }
        }
        // With three categories the middle one is the default and the strip is left at its
        // laid-out position.
        if (data.size() == 3) {
            for (int i = 0; i < data.size(); i++) {
                final TextView tv = (TextView) View.inflate(this, R.layout.text_reprot_first_type, null);
                LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                llparams.setMargins(padding, 0, padding, 0);
                llparams.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(llparams);
                tv.setGravity(Gravity.CENTER);
                tv.setText(data.get(i).getPathTypeName());
                // Runs on each pass but always picks the middle item, so the default stays index
                // 1.
                this.dataBean = data.get(1);
                if (i == 1) {
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.text_unable));
                }
                tv.setTag(i);
                hashMap.put(i, tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        if ((int) tv.getTag() == 0) {
                            Paint paint1 = hashMap.get(0).getPaint();
                            float firstWidth = paint1.measureText(hashMap.get(0).getText().toString());
                            // The first tab moves the strip right by its text width plus one
                            // padding, the third moves it left by its own width plus padding, and
                            // the middle one returns it to 0.
                            animatorSet.play(ObjectAnimator.ofFloat(ll_record_type, "translationX", firstWidth + padding).setDuration(300));
                            animatorSet.start();
                        } else if ((int) tv.getTag() == 1) {
                            animatorSet.play(ObjectAnimator.ofFloat(ll_record_type, "translationX", 0).setDuration(300));
                            animatorSet.start();
                        } else if ((int) tv.getTag() == 2) {
                            Paint paint1 = hashMap.get(2).getPaint();
                            float firstWidth = paint1.measureText(hashMap.get(2).getText().toString());
                            animatorSet.play(ObjectAnimator.ofFloat(ll_record_type, "translationX", -(firstWidth + padding)).setDuration(300));
                            animatorSet.start();
                        }
                        RecordedNewActivity.this.dataBean = data.get((int) tv.getTag());//使用点击的数据
                        for (int j = 0; j < hashMap.size(); j++) {
                            if (j == (int) tv.getTag()) {
                                hashMap.get(j).setTextColor(getResources().getColor(R.color.white));
                            } else {
                                hashMap.get(j).setTextColor(getResources().getColor(R.color.text_unable));
                            }
                        }

                    }
                });
                ll_record_type.addView(tv);
            }

        }

        // Any list that is not empty is marked clickable, including sizes for which no tabs were
        // built.
        isClick = true;

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; e.g. 7 dp at density 1.5 gives
     * 10.5 + 0.5 = 11 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void setViewState(boolean canSkip, boolean state, String msg) {
        // Stored in the static field; when the presenter reports that the category step can be
        // skipped, the activity shows a toast and closes.
        RecordedNewActivity.canSkip = canSkip;
        if (canSkip) {
            JHToastUtils.showShortToast("未配置上报分类");
            finish();
        }
    }

    @Override
    public void setRecordHint(int allTime, String hint) {
        // The hint text is still updated while the view stays hidden.
        tv_hint.setVisibility(View.GONE);
        tv_hint.setText(hint);
    }

    /**
     * Looks up every view and wires the shared click listener; the camera preview is attached to
     * the camera frame here, so videoControl must already exist.
     */
    private void initView() {
        rl_tips_screen = findViewById(R.id.rl_tips_screen);
        iv_close_screen = findViewById(R.id.iv_close_screen);
        hor_content = findViewById(R.id.hor_content);
        ll_record_type = findViewById(R.id.ll_record_type);
        time_view = findViewById(R.id.time_view);
        ll_record_screen = findViewById(R.id.ll_record_screen);
        ll_record_img_type = findViewById(R.id.ll_record_img_type);
        tv_screen_cap_chose = findViewById(R.id.tv_screen_cap_chose);
        tv_img_chose = findViewById(R.id.tv_img_chose);
        tv_video_chose = findViewById(R.id.tv_video_chose);
        tv_screen_cap_control = findViewById(R.id.tv_screen_cap_control);
        ll_close_bubble = findViewById(R.id.ll_close_bubble);
        rl_bubble = findViewById(R.id.rl_bubble);
        ll_no_show = findViewById(R.id.ll_no_show);
        mLlayoutMask = findViewById(R.id.llayout_camere_mask);
        mImgeMask = findViewById(R.id.image_mask);
        iv_screen = findViewById(R.id.iv_screen);
        frame_front = findViewById(R.id.frame_front);
        camereFrame = findViewById(R.id.frame_camera);
        videoControl.initVideoView(this, camereFrame, 0);
        tv_hint = findViewById(R.id.tv_hint);

        tv_bottom_right_menu = findViewById(R.id.tv_bottom_right_menu);
        tv_top_tip = findViewById(R.id.tv_top_tip);


        backDown = findViewById(R.id.backDown);
        mShortRecordedButton = findViewById(R.id.rb_short_start);
        mShortVideoParent = findViewById(R.id.rlv_short_short);

        mNormalVideoParent = findViewById(R.id.rlv_video_normal);
        mImgNormalSure = findViewById(R.id.img_normal_sure);
        mTextNormalTimer = findViewById(R.id.text_normal_timer);
        mTextNormalBtn = findViewById(R.id.img_normal_start);
        mSwitchView = findViewById(R.id.swich_camera);
        ll_swich_camera = findViewById(R.id.ll_swich_camera);
        ivBackDown = findViewById(R.id.ivBackDown);
        iv_bottom_right_menu = findViewById(R.id.iv_bottom_right_menu);
        rl_swich_camera = findViewById(R.id.rl_swich_camera);

        ll_button_bottom = findViewById(R.id.ll_button_bottom);
        ll_button_bottom_report = findViewById(R.id.ll_button_bottom_report);
        ll_top_tip = findViewById(R.id.ll_top_tip);
        iv_top_tip = findViewById(R.id.iv_top_tip);

//        from：从哪里跳转到录像界面 显示右下角的图标
        if ("fromMap".equals(mFrom)) {
            // Opening from the map swaps the bottom-right icon to an album icon, which onClick
            // then treats as an album shortcut; the tip bubble is hidden in both branches.
            SharedPreferences sharedPreferences = getSharedPreferences("check_tip", Context.MODE_PRIVATE);
            String isChecked = sharedPreferences.getString("is_check", "");
            rl_bubble.setVisibility(View.GONE);
            iv_bottom_right_menu.setImageResource(R.mipmap.icon_album);
        } else {
            iv_bottom_right_menu.setImageResource(R.mipmap.icon_camere_swith);
            rl_bubble.setVisibility(View.GONE);
        }

        backDown.setOnClickListener(this);
        mSwitchView.setOnClickListener(this);
        tv_bottom_right_menu.setOnClickListener(this);
        iv_bottom_right_menu.setOnClickListener(this);
        ivBackDown.setOnClickListener(this);
        ll_no_show.setOnClickListener(this);
        ll_close_bubble.setOnClickListener(this);

        tv_screen_cap_chose.setOnClickListener(this);
        tv_video_chose.setOnClickListener(this);
        tv_img_chose.setOnClickListener(this);
        tv_screen_cap_control.setOnClickListener(this);
        time_view.setOnClickListener(this);
        iv_close_screen.setOnClickListener(this);


        // The WebView only shows a bundled image, with zoom off and the wide viewport and overview
        // mode letting the image fit the view width.
        iv_screen.getSettings().setSupportZoom(false);//是否可以缩放，默认true
        iv_screen.getSettings().setBuiltInZoomControls(false);//设置内置的缩放控件。默认false
        iv_screen.getSettings().setDisplayZoomControls(false);//隐藏原生的缩放控件
        iv_screen.getSettings().setUseWideViewPort(true);
        iv_screen.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容大小
        iv_screen.getSettings().setLoadWithOverviewMode(true);
        // The android_res file URL loads the image from the app's own resources.
        iv_screen.loadUrl("file:///android_res/mipmap/img_screen.png");
    }

    @Override
    public void releaseCamera() {
        // Recording is stopped without the pause flag before the camera is released.
        stopRecord(false);
        videoControl.release();
    }

    @Override
    public void clearFrontPhotoView() {
        // Empties the front overlay frame that initData passed to the presenter through
        // setOpenFive.
        frame_front.setVisibility(View.GONE);
        frame_front.removeAllViews();
    }

    @Override
    public void onBackPressed() {
        // Stops any running recording before the normal back handling closes the activity.
        stopRecord(false);
        super.onBackPressed();
    }


    /**
     * Static entry point: the context is cast to Activity on grant, so callers must pass an
     * Activity; a denied permission does nothing.
     */
    public static void recordVideo(final Context activity, final FiveVideoStartParam param, String from) {
        mFrom = from;
        PermissionOptions options = new PermissionOptions.Builder()
                .setPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .build();
        JHPermission.getInstance(activity).request(options, new PermissionListener() {
            @Override
            public void onGranted() {
                RecodePersenter persenter = new RecodePersenter((Activity) activity);
                // A throwaway presenter checks whether category data exists; without it only a
                // toast is shown and the screen is not opened.
                boolean hasData = persenter.getHasData();
                if (hasData) {
                    Intent intent = new Intent(activity, RecordedNewActivity.class);
                    // The parameters go through the static field right before the start, and the
                    // intent flag tells initData that they belong to this launch.
                    mFiveVideoStartParam = param;
                    intent.putExtra("fiveParameter", true);
                    activity.startActivity(intent);
                } else {
                    JHToastUtils.showShortToast("未配置上报分类");
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
            }
        });

    }


    @Override
    public void onCameraResume() {
        videoControl.onCamereResume();
    }


    /**
     * Each return other than the first lets the presenter resume; coming back from a preview
     * resets the screen unless an album pick set isFinish.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        if (!isFirstCome) {
            mPersenter.onResume(isGotoPreview, videoControl.isRecording());
            if (isGotoPreview && (!isFinish)) {
                resetRecord(); //返回数据，当前为初始状态
            }
            isGotoPreview = false;
        }

        // On the first visit only, the photo guide dialog opens after a 1000 ms delay unless its
        // settings turn the pop-up off.
        if (isFirstCome && mFiveVideoStartParam != null && mFiveVideoStartParam.isPhotoGuide()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mFiveVideoStartParam != null && mFiveVideoStartParam.getPhotoGuideObj() != null && !mFiveVideoStartParam.getPhotoGuideObj().isDisPopExplain()) {
                        showDialog();
                    }
                }
            }, 1000);
        }

        isFirstCome = false;

        // A finished screen recording leaves an .mp4 path in RecordService; it is shown once in a
        // floating preview, the path is cleared so the next resume doesn't show it again, and a
        // timer closes the dialog after 10000 ms.
        if (RecordService.ScreencapPath != null && RecordService.ScreencapPath.contains(".mp4")) {
            showOtherDialog(this);
            RecordService.ScreencapPath = null;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    timer.cancel();

                }
            }, 10000);
        }


    }

    private Dialog dialog;

    /**
     * Switches the strip to screen-capture mode first, then shows a 120 by 156 dp dialog near the
     * lower left that plays the recorded file.
     */
    public Dialog showOtherDialog(Context context) {    //录屏视频预览对话框
        tv_screen_cap_chose.performClick();
        dialog = new Dialog(context, R.style.Dialog_Plaint);
        View inflate = View.inflate(context, R.layout.dialog_screen, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtils.dp2px(this, 120);
        lp.height = DensityUtils.dp2px(this, 156);
        lp.x = DensityUtils.dp2px(this, 10);
        // With top-left gravity, y is measured from the top, so the dialog's top edge sits 283 dp
        // above the screen bottom and its bottom edge 127 dp above it.
        lp.y = MyApplication.screenHeight - DensityUtils.dp2px(this, 283);
        dialogWindow.setAttributes(lp);

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        VideoView vv_screen = inflate.findViewById(R.id.vv_screen);
        vv_screen.setVideoPath(RecordService.getScreencapPath());
        vv_screen.start();
        // Tapping the playing video is handled by the vv_screen branch of onClick, which opens the
        // image editor.
        vv_screen.setOnClickListener(this);


        return dialog;
    }

    public void showDialog() {
        if (monitorPlainDialog != null) {
            monitorPlainDialog.show(tv_bottom_right_menu);
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * Leaving the screen always resets the layout; the camera is also released when the pause
     * comes from opening the preview.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Set before the presenter is told, so recording callbacks that arrive during the pause
        // skip merging.
        isPause = true;
        if (monitorPlainDialog != null) {
            monitorPlainDialog.stopAudio();
        }
        mPersenter.onPause(isGotoPreview);
        videoControl.onCameraPause();

        if (isGotoPreview) {
            releaseCamera();
        }

        resetRecord();

    }

    /**
     * One listener serves all controls; the three mode tabs (screen capture, photo, video) slide
     * ll_record_img_type to -80 dp, 0 and +80 dp and toggle the timer, shutter and camera-switch
     * row.
     */
    @Override
    public void onClick(View view) {
        // While the presenter merges a recording, taps on any control are ignored.
        if (mPersenter.getIsMerging()) {
            return;
        }
        if (view.getId() == R.id.ivBackDown) {
            finish();
        } else if (view.getId() == R.id.backDown) {
            finish();
        } else if (view.getId() == R.id.tv_bottom_right_menu) {
//            显示说明
            if (mFiveVideoStartParam != null && mFiveVideoStartParam.isPhotoGuide()) {
                showDialog();
            } else {
                MFiveVideoCallBack.getInstance().getOnFiveVideoBack().setBottomRightBack();
            }
        } else if (view.getId() == R.id.swich_camera) {
            boolean switched = videoControl.swichCamera(true);
            if (!switched) {
                JHToastUtils.showShortToast("不支持切换功能");
            }
        } else if (view.getId() == R.id.iv_bottom_right_menu) { //从地图应用进 打开相册
//          首先筛选分类 dataBean == null 默认未筛选没选类别
            if (dataBean == null) {
                return;
            }

            // From the map, the icon opens the album with request 1, whose result is handled in
            // onActivityResult; elsewhere it switches cameras.
            if ("fromMap".equals(mFrom)) {
                PickOrTakeImageNewActivity.startResultActivity(RecordedNewActivity.this, 1);
            } else {
                boolean switched = videoControl.swichCamera(true);
                if (!switched) {
                    JHToastUtils.showShortToast("不支持切换功能");
                }
            }

        } else if (view.getId() == R.id.ll_close_bubble) {
//            关闭提示框
            rl_bubble.setVisibility(View.GONE);
        } else if (view.getId() == R.id.ll_no_show) {
//            不再提示
            isCheck = !isCheck;
            // The "checked" value is the key initView reads for the map entry; commit writes it at
            // once.
            SharedPreferences sharedPreferences = getSharedPreferences("check_tip", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("is_check", "checked");
            edit.commit();
            rl_bubble.setVisibility(View.GONE);

        } else if (view.getId() == R.id.tv_screen_cap_chose) {
//            录制全部
            ll_record_screen.setVisibility(View.VISIBLE);
            tv_screen_cap_control.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_screen_cap_chose.setTextColor(getResources().getColor(R.color.white));
            tv_img_chose.setTextColor(getResources().getColor(R.color.text_unable));
            tv_video_chose.setTextColor(getResources().getColor(R.color.text_unable));
            tv_img_chose.setBackgroundResource(0);
            tv_video_chose.setBackgroundResource(0);
            time_view.setVisibility(View.VISIBLE);//录制时间控件
            mShortRecordedButton.setVisibility(View.GONE);//短视频录制按钮
            ll_swich_camera.setVisibility(View.GONE);

            // A new animator per tap; capture mode shifts the strip left by 80 dp and shows the
            // timer instead of the shutter.
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(ll_record_img_type, "translationX", -DensityUtil.dip2px
                    (this, 80)).setDuration(300));
            animatorSet.start();
        } else if (view.getId() == R.id.time_view) {
//            首先筛选分类 dataBean == null 默认未筛选没选类别
            if (dataBean == null) {
                return;
            }
            time_view.setOnTimerListener(this);
            //是否有悬浮窗权限
            if (!Settings.canDrawOverlays(this)) {
                // Without overlay permission the system settings page for this package opens
                // instead of starting a capture.
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 100);
                Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
            } else {
                // The tap toggles: a running capture stops with its service, otherwise the
                // MediaProjection consent screen opens and the result arrives as RECORD_REQUEST_CODE.
                if (recordService.isRunning()) {
                    recordService.stopRecord();
                    stopService(serviceIntent);
                    Toast.makeText(this, "屏幕录制完毕", Toast.LENGTH_LONG).show();
                } else {
                    startActivityForResult(projectionManager.createScreenCaptureIntent(), RECORD_REQUEST_CODE);
                    isClickScreen = true;
                }
            }

            // The timer stays unclickable after a tap until onActivityResult's fallback branch
            // re-enables it, which blocks repeated taps.
            time_view.setClickable(false);


        } else if (view.getId() == R.id.tv_img_chose) {
//            录制拍照
            ll_record_screen.setVisibility(View.GONE);
            tv_img_chose.setTextColor(getResources().getColor(R.color.white));
            tv_screen_cap_chose.setTextColor(getResources().getColor(R.color.text_unable));
            tv_video_chose.setTextColor(getResources().getColor(R.color.text_unable));
            tv_screen_cap_chose.setBackgroundResource(0);
            tv_video_chose.setBackgroundResource(0);

            // Photo mode returns the strip to 0 and, after the lines below, leaves the shutter
            // with short taps only.
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(ll_record_img_type, "translationX", 0).setDuration(300));
            animatorSet.start();
            time_view.setVisibility(View.GONE);
            mShortRecordedButton.setVisibility(View.VISIBLE);
            ll_swich_camera.setVisibility(View.VISIBLE);
//            首先筛选分类 dataBean == null 默认未筛选没选类别
            if (dataBean == null) {
                mShortRecordedButton.setCanLongTouch(false);
                mShortRecordedButton.setCanShortTouch(false);
            }
            mShortRecordedButton.setCanLongTouch(false);//不能长按
            mShortRecordedButton.setCanShortTouch(true);
//            录制全部时，选择照相
            isClickScreen = false;
        } else if (view.getId() == R.id.tv_video_chose) {
//            录制微视频
            ll_record_screen.setVisibility(View.GONE);
            tv_video_chose.setTextColor(getResources().getColor(R.color.white));
            tv_img_chose.setTextColor(getResources().getColor(R.color.text_unable));
            tv_screen_cap_chose.setTextColor(getResources().getColor(R.color.text_unable));
            tv_screen_cap_chose.setBackgroundResource(0);
            tv_img_chose.setBackgroundResource(0);

            // Video mode shifts the strip right by 80 dp and, after the lines below, leaves the
            // shutter with long presses only.
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(ll_record_img_type, "translationX", DensityUtil.dip2px(this,
                    80)).setDuration(300));
            animatorSet.start();
            time_view.setVisibility(View.GONE);
            mShortRecordedButton.setVisibility(View.VISIBLE);
            ll_swich_camera.setVisibility(View.VISIBLE);

            if (dataBean == null) {
                mShortRecordedButton.setCanLongTouch(false);
                mShortRecordedButton.setCanShortTouch(false);
            }
            mShortRecordedButton.setCanLongTouch(true);
            mShortRecordedButton.setCanShortTouch(false);

//            录制全部时，选择录像
            isClickScreen = false;
        } else if (view.getId() == R.id.tv_screen_cap_control) {
//            显示提示框
            rl_tips_screen.setVisibility(View.VISIBLE);

        } else if (view.getId() == R.id.vv_screen) {  //预览导入类型图片，调用编辑页面，然后预览页面
//            首先筛选分类 dataBean == null 默认未筛选没选类别
            if (dataBean == null) {
                return;
            }
            // Sends the screen recording to the image editor as a one-item selection, replacing
            // the picker's static selection list; the result comes back as request 2.
            ArrayList<String> images = new ArrayList<>();
            PickOrTakeImageNewActivity.selectGroups = new ArrayList<>();
            images.add(RecordService.getScreencapPath());
            // Kept in a field so the request 2 result can open the preview with the same model.
            singleImageModel = new SingleImageModel(RecordService.getScreencapPath(), true, 0L, 0L, 2);
            PickOrTakeImageNewActivity.selectGroups.add(singleImageModel);
            Intent intent = new Intent();
            intent.setClass(this, PickBigImagesNewActivity.class);
            intent.putExtra("extra_pick_data", images);//数据
            intent.putExtra("extra_current_pic", 0);//开始状态的选中0
            intent.putExtra("extra_last_pic", 0);
            intent.putExtra("extra_total_pic", 1);
            intent.putExtra("from_report", "report");

            startActivityForResult(intent, 2);

            // The floating preview and the stored path are cleared once the editor has been
            // launched.
            if (dialog != null && dialog.isShowing()) {
                RecordService.ScreencapPath = null;
                dialog.dismiss();
            }
        } else if (view.getId() == R.id.iv_close_screen) {
//            关闭提示框
            rl_tips_screen.setVisibility(View.GONE);
        }

    }

    /**
     * The output path is kept, and the camera control's callback sends each outcome back to the
     * presenter.
     */
    @Override
    public void startRecord(String outputPath) {
        mLocalVideoPath = outputPath;
        videoControl.startRecord(mLocalVideoPath, new OnVideoStateCallBack() {
            @Override
            public void onVideoStateCallBack(int flag, String localVideoPath, long allTime, int mergeTime) {
                // Flag 1 is a finished take, merged only while the activity is not paused; flag 3
                // in photo mode takes a still, in video mode means the take was too short; any
                // other flag counts as a failure and resets.
                if (flag == 1) {
                    if (isPause)
                        return;
                    mPersenter.mergeImgToVideo(allTime, mergeTime);

                } else if (flag == 3) {
                    if (fiveMode == 0) {  //录制图片
                        mPersenter.startShotPhoto();

                    } else {  //录制视频
                        BaseToast.getInstance(RecordedNewActivity.this, "录制时间太短").show();
                        resetRecord(); //返回数据，当前为初始状态
                    }

                } else {
                    mPersenter.onVideoFail();
                    resetRecord(); //返回数据，当前为初始状态

                }
            }

            @Override
            public void onVideoProgress(long cameraProgress) {
                // Progress reaches this callback outside the handler, so it is posted as message
                // 10 for mHandler to pass to the presenter.
                Message msg = mHandler.obtainMessage();
                msg.what = 10;
                msg.obj = cameraProgress;
                mHandler.sendMessage(msg);
            }
        });
    }


    @Override
    public void stopRecord(boolean isPause) {
        // The camera-switch button is shown again once recording stops.
        videoControl.stopRecord(isPause);
        setCommonSwitchState(View.VISIBLE);
    }


    @Override
    public void resetRecord() {
        // Reapplies the parameter-driven layout before the camera control resets, which is why
        // initViewOpre must be safe to call repeatedly.
        initViewOpre();
        videoControl.resetRecord();
    }


    @Override
    public void rusumeRecord(boolean showProgress) {
        // Resume and pause only act when the camera control reports a recording in progress.
        if (videoControl.isRecording()) //是否正在录制
            videoControl.resumeRecord();



    }

    @Override
    public void pauseRecord(boolean isGone) {
        if (videoControl.isRecording()) {
            setCommonSwitchState(View.VISIBLE);
            videoControl.pauseRecord();
        }
    }


    /**
     * Each stop resets the layout; unless a screen capture is running, the strip also returns to
     * photo mode.
     */
    @Override
    protected void onStop() {
        super.onStop();
        resetRecord(); //返回Activity要初始化状态
        if (isScreen)  //此刻是true是录屏状态
            return;
        tv_img_chose.performClick();  //回到初始状态，影响显示录制界面
    }

    @Override
    protected void onDestroy() {
        // The static param is cleared so a later launch cannot reuse it. The service is unbound
        // if it was bound, and stopped too unless a screen capture is still running in it.
        super.onDestroy();

        //录制说明
        if (monitorPlainDialog != null) {
            monitorPlainDialog.dismissDialog();
            monitorPlainDialog.release();
        }

        // The presenter is released and the event bus registration from onCreate is dropped before
        // the camera is stopped and released.
        if (mPersenter != null) {
            mPersenter.onDestory();
        }
        EventControler.getDefault().unregister(this);
        mFiveVideoStartParam = null;
        stopRecord(false);
        videoControl.release();
        if (isBind) {
            unbindService(connection);
            if (!recordService.isRunning()) {
                stopService(serviceIntent);
            }
            isBind = false;
        }
    }

    @Override
    public Point getCamereSize() {
        // Builds a new Point from the camera control's size, so the caller gets its own copy.
        return new Point(videoControl.getCameraSize().x,videoControl.getCameraSize().y);
    }

    @Override
    public void startPreviewActivity(Activity activity, PreviewModel previewImgData) {
        // The flag is set before the category check, so onPause releases the camera and the next
        // onResume resets even when no preview opens.
        isGotoPreview = true;
        previewImgData.setPhotoClear(mPersenter.isPhotoClear());
        if (dataBean == null) {
            return;
        }
        PreviewNewActivity.startPreviewNewActivity(activity, previewImgData, dataBean);

    }

    /**
     * Cleared by each initViewOpre call.
     */
    public boolean isAutoPauseing = false;
    /**
     * Created while the activity is constructed, so it posts to the main thread; message 10
     * carries a progress value in its obj.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) { //录制进度
                long cameraProgress = (long) msg.obj;
                mPersenter.onVideoProgress(cameraProgress);
            }
        }
    };


    /**
     * Result code 100 is checked before any request code; the remaining branches dispatch on the
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 100) {
            isFinish = false;
        } else if (requestCode == 0) {
            //判断是否有悬浮窗权限
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();

            } else {

                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                // After overlay permission is granted the screen-recording service is bound, and
                // isBind records whether binding succeeded so onDestroy knows to unbind.
                isBind = bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
                startActivity(serviceIntent);
            }
        } else if (requestCode == 1) {
            // Marks that an album pick returned, so the following onResume doesn't reset the
            // screen; a picked image with a category opens the preview.
            isFinish = true;

            if (intent != null) {
                SingleImageModel model = (SingleImageModel) intent.getSerializableExtra("ALBUM_RESULT_DATA");

                if (model == null || dataBean == null) {
                    return;
                }
                PreviewNewActivity.startPreviewNewActivity(this, model, dataBean);
            }
        } else if (requestCode == 2) {
            // On return from the editor, screen-capture state ends and the back arrow works again;
            // the preview opens only when the editor was not left in report mode.
            isScreen = false;
            ivBackDown.setClickable(true);
            if (dialog != null) {
                dialog.dismiss();
            }

            if (intent != null && !PickBigImagesNewActivity.isFromReport) {
                if (singleImageModel != null && dataBean != null) {
                    PreviewNewActivity.startPreviewNewActivity(this, singleImageModel, dataBean);
                }
            }
        } else if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
            // A granted consent yields the MediaProjection the service records from; the timer
            // starts and the back arrow is locked while capture runs.
            mediaProjection = projectionManager.getMediaProjection(resultCode, intent);
            recordService.setMediaProject(mediaProjection);
            time_view.start();

            isScreen = true;
            ivBackDown.setClickable(false);

        } else {
            // Any other result, including a refused capture consent, clears capture state and
            // makes the timer idle and tappable again.
            isScreen = false;
            ivBackDown.setClickable(true);
            time_view.reset();
            time_view.setClickable(true);
        }


    }

    /**
     * Closes the last registered instance if it still exists; nothing happens if none has been
     * created or it has been collected.
     */
    public static void finishActivity() {
        if (weak != null && weak.get() != null) {
            weak.get().finish();
        }
    }

    /**
     * True only until the first onResume, which uses it to tell the first visit from a return.
     */
    private boolean isFirstCome = true;

    private MediaProjection mediaProjection;
    private MediaProjectionManager projectionManager;
    private boolean isScreen;
    private static final int RECORD_REQUEST_CODE = 101;
    private Intent serviceIntent;
    private boolean isBind;
    /**
     * Default limit of 3600000 ms, one hour, until setVideoTime replaces it.
     */
    private long maxTime = 60 * 60 * 1000;  //最大时长

    /**
     * TimerView callback registered by the time_view tap; it binds and starts the recording
     * service, starting it as a foreground service from Android O on.
     */
    @Override
    public void onTimerClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isBind = bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            startForegroundService(serviceIntent);
        } else {
            isBind = bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
            startService(serviceIntent);
        }

        // The start flag is cleared and a START event goes out on the event bus before recording
        // begins, then the activity finishes.
        RecordService.isStart = false;
        EventControler.getDefault().post(new MessageBus(MessageBus.START));
        // Calls whichever recordService instance is current at this moment: the one made in
        // onCreate, or the bound one if onServiceConnected has already run.
        recordService.startRecord();
        finish();
    }

    /**
     * Binding callbacks arrive asynchronously on the main thread after bindService.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            RecordService.RecordBinder recordBinder = (RecordService.RecordBinder) service;
            // The bound service replaces the instance made in onCreate, and the control label
            // shows whether a capture is running.
            recordService = recordBinder.getRecordService();
            tv_screen_cap_control.setText(recordService.isRunning() ? "停止录屏" : "开始录屏");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private TextView tv_hint;
    /**
     * Maps each tab's index tag to its view for the strip built by setViewData.
     */
    HashMap<Integer, TextView> hashMap;
    /**
     * Selected category; null blocks the album shortcut, the capture timer, the editor hand-off
     * and every preview launch.
     */
    private GetClassifiEventBean.DataBean dataBean;
    private MonitorPlainDialog monitorPlainDialog;
    SingleImageModel singleImageModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created first and given mHandler, which already exists because fields
        // are set up before onCreate runs.
        mPersenter = new RecodePersenter(this, this, mHandler);
        setContentView(R.layout.activity_new_recorde_opengl);
        MyApplication.InitContext();
        //录屏控件，全局提示控件
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        // The weak reference and the camera control must exist before initView runs.
        weak = new WeakReference<>(this);
        videoControl = new VideoControlImpl();
        // A placeholder instance until binding supplies the real service, so the running-state
        // checks in onClick and onDestroy have an object to call.
        recordService = new RecordService();
        serviceIntent = new Intent(this, RecordService.class);

        EventControler.getDefault().register(this);

        mPersenter.getHttpData();

        // Views first, then parameters, then the reset; initData may finish the activity, and
        // initViewOpre checks for that again.
        initView();
        initData();
        // Each session gets its own directory named after the current time in milliseconds, under
        // the fivevideo folder.
        VideoFileUtils.setFileDir(System.currentTimeMillis() + "/", "fivevideo/", true);

        // The first resetRecord applies the layout from the parameters and puts the camera control
        // into its initial state.
        resetRecord();
    }

}
