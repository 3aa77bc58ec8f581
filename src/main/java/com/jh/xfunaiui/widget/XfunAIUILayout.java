/*
 * A FrameLayout that inflates the voice screen, passes recording events from its VoiceControlView
 * to an AIUIPresenter, and shows status text while listening. Starting a recording cancels pending
 * handler tasks, shows the speaking text and starts voice NLP. Finishing stops NLP and restores
 * the idle tip. Recognized text from showIATResult replaces the tip, and resolveAIUIResult hands
 * results to the Callback, then schedules the idle tip for three seconds later. The host sets a
 * Callback for results and back-icon dismissal, and calls stopVoice or destroyVoice when done.
 */
package com.jh.xfunaiui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.xfunaiui.R;
import com.jh.xfunaiui.mvp.AIUIContract;
import com.jh.xfunaiui.mvp.AIUIPresenter;
import com.jh.xfunaiui.utils.KeywordUtil;

public class XfunAIUILayout extends FrameLayout implements AIUIContract.View {
    private final String TAG = XfunAIUILayout.class.getName();
    private AIUIPresenter mAIUIPresenter;
    private int mAIUIState = 1;
    private TextView mSpeakStatusTip;
    private TextView mDownSpeak;
    private Callback mCallback;
    /**
     * Bound to the Looper of the thread that constructs the view; it only carries the delayed
     * idle-tip restore.
     */
    private Handler mHandler = new Handler();

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public XfunAIUILayout(Context context) {
        this(context, null);
    }

    public XfunAIUILayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // Created before inflation, but its checkAIUIAgent call is held until the end of init,
        // after the tip views are found.
        mAIUIPresenter = AIUIPresenter.created(this, getContext());
        inflate(context, R.layout.xfun_aiui_layout, this);
        mSpeakStatusTip = findViewById(R.id.tv_speak_status_tip);
        mDownSpeak = findViewById(R.id.iv_down_speak);
        ImageView imageView = findViewById(R.id.iv_xfun_back);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onDismiss();
                }
            }
        });
        VoiceControlView voiceControlView = findViewById(R.id.iv_xfun_voice_anim);
        // Instance field initializers run after super() but before init(), so mOnRecordListener is
        // already assigned here.
        voiceControlView.setOnRecordListener(mOnRecordListener);

        // The view starts in the idle state showing the highlighted tip.
        setViewStatusStop();

        if (mAIUIPresenter != null) {
            mAIUIPresenter.checkAIUIAgent();
        }
    }

    private void setViewStatusStart() {
        mDownSpeak.setVisibility(GONE);
        mSpeakStatusTip.setText(getContext().getString(R.string.xfun_speak_ing));
    }

    private void setViewStatusStop() {
        mDownSpeak.setVisibility(VISIBLE);
        // The tip is built from two string resources and the xfun_color2 colour; how the sub
        // string is styled is up to KeywordUtil.
        mSpeakStatusTip.setText(KeywordUtil.matcherSearchTitle(getResources().getColor(R.color.xfun_color2),
                getContext().getString(R.string.xfun_speak_tip), getContext().getString(R.string.xfun_speak_tip_sub)));
    }

    public void stopVoice() {
        if (mAIUIPresenter != null) {
            // Only stops the presenter; unlike OnFinish, the tip text is not reset here.
            mAIUIPresenter.stopVoiceNlp();
        }
    }

    public void destroyVoice() {
        if (mAIUIPresenter != null) {
            mAIUIPresenter.destroyVoiceNlp();
        }
    }

    private VoiceControlView.OnRecordListener mOnRecordListener = new VoiceControlView.OnRecordListener() {
        //短点击事件
        @Override
        public void onShortClick() {
            Toast.makeText(getContext(), "点击事件", Toast.LENGTH_SHORT).show();
            Log.i(TAG, "点击事件");
        }

        //开始录制
        @Override
        public void OnRecordStartClick() {
            Log.i(TAG, "开始录制");
            if (mAIUIPresenter != null) {
                // Removes every pending task, including a restore posted by resolveAIUIResult, so
                // it cannot overwrite the speaking text of this new recording.
                mHandler.removeCallbacksAndMessages(null);
                setViewStatusStart();
                mAIUIPresenter.startVoiceNlp();
            }
        }

        //结束状态码  0 时间太短  1 正常结束
        @Override
        public void OnFinish(int finishStatus) {
            // Status codes other than 0 and 1 are ignored, so NLP keeps running and the speaking
            // text stays.
            switch (finishStatus) {
                case 0:
                    if (mAIUIPresenter != null) {
                        mAIUIPresenter.stopVoiceNlp();
                        setViewStatusStop();
                    }
                    Log.i(TAG, "录制时间过短");
                    break;
                case 1:
                    if (mAIUIPresenter != null) {
                        mAIUIPresenter.stopVoiceNlp();
                        setViewStatusStop();
                    }
                    Log.i(TAG, "录制结束");
                    break;
            }

        }
    };

    @Override
    public void resolveAIUIResult(boolean signal, String result) {
        // With no callback set the result is dropped, but the idle tip is still restored later.
        if (mCallback != null) {
            mCallback.onAIUIResult(signal, result);
        }
        // The idle tip is restored 3000 ms after the result has been handed to the callback,
        // unless a new recording starts first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setViewStatusStop();
            }
        }, 3000); // 3秒

    }

    @Override
    public void showIATResult(String result) {
        // Null or empty interim text is skipped so the tip keeps its last value.
        if (!TextUtils.isEmpty(result)) {
            mSpeakStatusTip.setText(result);
        }
    }

    @Override
    public void checkAIUIAgent(boolean isAIUIAgent) {
    }

    /**
     * Implemented by the host: onDismiss fires when the back icon is tapped, and onAIUIResult
     * receives the presenter's signal and result unchanged.
     */
    public interface Callback {
        void onDismiss();

        void onAIUIResult(boolean signal, String result);
    }
}
