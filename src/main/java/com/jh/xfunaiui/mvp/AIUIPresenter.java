/*
 * Drives an AIUIAgent voice session for an AIUIContract view. checkAIUIAgent creates the agent, or
 * replaces an existing one after 300 ms; startVoiceNlp and stopVoiceNlp open and close audio
 * writing, and the TTS methods send playback messages. Every outgoing message except the one in
 * destroyVoiceNlp goes through sendMessage, which checks the last state reported by the listener.
 * The listener passes event 1 results to resolveAIUIResult, which decodes the content payload and
 * reports semantic or dictation text to the view. mAudioRecording keeps start and stop messages
 * paired.
 */
package com.jh.xfunaiui.mvp;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.util.Log;

import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIUIPresenter extends AIUIContract.Presenter{
    private final String TAG = AIUIPresenter.class.getName();
    private AIUIContract.View mView;
    private Context mContext;
    /**
     * True between a start message and its matching stop message; cleared whenever a new agent is
     * created.
     */
    private boolean mAudioRecording = false;
    private AIUIAgent mAIUIAgent = null;
    /**
     * Set only when checkAIUIAgent creates an agent while none exists; consumed by the first event
     * 13.
     */
    private boolean mPendingHistoryClear = false;
    /**
     * Last arg1 from event 3; it starts at 1, so until a state event arrives sendMessage precedes
     * each message with the extra message.
     */
    private int mCurrentState = 1;
    private Handler mHandler = new Handler();

    private AIUIPresenter(AIUIContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    /**
     * The presenter keeps this view and context for its whole life; the context serves both agent
     * creation and asset reading.
     */
    public static AIUIPresenter created(AIUIContract.View mView, Context mContext) {
        return new AIUIPresenter(mView,mContext);
    }
    @Override
    public void checkAIUIAgent() {
        if (null != mAIUIAgent) {
            // The handler binds to the Looper of the thread that created the presenter;
            // destroyVoiceNlp cancels this pending re-creation.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAIUIAgent != null) {
                        // The field is cleared before destroy so that sendMessage, which checks
                        // it, no longer reaches the agent being torn down.
                        AIUIAgent tempAgent =  mAIUIAgent;
                        mAIUIAgent = null;
                        tempAgent.destroy();
                    }
                    initAIUIAgent(mContext);
                }
            }, 300L);
        } else {
            // Only this branch sets the flag, so the one-time message on event 13 follows a first
            // creation and not the delayed re-creation above.
            mPendingHistoryClear = true;
            initAIUIAgent(mContext);
        }
    }

    private void initAIUIAgent(Context context) {
        // A fresh agent has received no start message, so the flag is cleared to let the next
        // startVoiceNlp send one.
        mAudioRecording = false;
        mAIUIAgent = AIUIAgent.createAgent(context, getAIUIParams(), mAIUIListener);
    }

    private AIUIListener mAIUIListener = new AIUIListener() {

        @Override
        public void onEvent(AIUIEvent event) {
            // Only events 1, 3 and 13 change state or send anything; the rest are logged or
            // ignored.
            switch (event.eventType) {
                case 3:	// 状态事件
                    mCurrentState = event.arg1;
                    break;

                case 4:
                    Log.i(TAG, "on event: " + event.eventType);
                    break;

                case 1:
                    resolveAIUIResult(event);
                    break;

                case 2:
                    Log.i(TAG, "on event: " + event.eventType);
                    break;

                case 11:
                    Log.i(TAG, "on event: " + event.eventType);

                    break;

                case 12:
                    Log.i(TAG, "on event: " + event.eventType);

                    break;

                case 13:
                    // 新建的 agent 需要先清除一次对话历史
                    if (mPendingHistoryClear) {
                        mPendingHistoryClear = false;
                        sendMessage(new AIUIMessage(21, 0, 0, null, null));
                    }
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public void startVoiceNlp() {
        // Playback is stopped before recording starts; stopTTS goes through sendMessage and sends
        // nothing while no agent exists.
        stopTTS();

        // Repeated calls send the start message once, until stopVoiceNlp or a new agent clears the
        // flag.
        if( !mAudioRecording) {
            String params = "data_type=audio";
            params += ",sample_rate=16000";
            params += ",dwa=wpgs";
            AIUIMessage writeMsg = new AIUIMessage(22, 0, 0, params, null);
            sendMessage(writeMsg);
            this.mAudioRecording = true;    //标志开启
        }
    }

    @Override
    public void stopVoiceNlp() {
        if( this.mAudioRecording){
            // Sent only while a start is outstanding, with the same data type and sample rate as
            // the start message.
            AIUIMessage writeMsg = new AIUIMessage(23, 0, 0, "data_type=audio,sample_rate=16000" , null);
            sendMessage(writeMsg);
            this.mAudioRecording = false;
        }

    }

    @Override
    public void destroyVoiceNlp() {
        mHandler.removeCallbacksAndMessages(null);
        if (null != mAIUIAgent) {
            // Sent directly on the agent rather than through sendMessage, so no extra message
            // precedes it whatever mCurrentState holds.
            AIUIMessage stopMsg = new AIUIMessage(6, 0, 0, null, null);
            mAIUIAgent.sendMessage(stopMsg);
            mAIUIAgent.destroy();
            mAIUIAgent = null;
        }
    }

    public void sendMessage(AIUIMessage message) {
        if (mAIUIAgent != null) {
            // 非工作状态时先发送唤醒消息
            if (mCurrentState != 3) {
                mAIUIAgent.sendMessage(new AIUIMessage(7, 0, 0, "", null));
            }
            mAIUIAgent.sendMessage(message);
        }
    }
    @Override
    public void resolveAIUIResult(AIUIEvent event) {
        Log.i("", "on event: " + event.eventType);
        // Expects event.info shaped as {data:[{params:{sub:...}, content:[{cnt_id:...}]}]}; cnt_id
        // names the byte array in event.data holding the UTF-8 JSON payload.
        JSONObject bizParamJson = null;
        try {
            JSONObject data = new JSONObject(event.info).getJSONArray("data")
                    .getJSONObject(0);
            bizParamJson = data.getJSONObject("params");
            JSONObject content = data.getJSONArray("content").getJSONObject(0);
            if (content.has("cnt_id")) {
                String cnt_id = content.getString("cnt_id");
                String result="";
                JSONObject cntJson = new JSONObject(new String(event.data.getByteArray(cnt_id), "utf-8"));
                String sub = bizParamJson.optString("sub");
                JSONObject nlpResult = cntJson.optJSONObject("intent");
                // The intent must have more than two keys to count as a semantic result; a missing
                // intent makes length() throw NullPointerException, which the catch below logs.
                if ("nlp".equals(sub) && nlpResult.length() > 2) {
                    // 解析得到语义结果
                    int rc = nlpResult.optInt("rc");
                    // rc 0 with an answer sends the whole intent JSON to the view as success, rc 0
                    // without an answer reports nothing, and any other rc reports failure with a
                    // fixed message.
                    if (rc == 0) {
                        JSONObject answer = nlpResult.optJSONObject("answer");
                        if (answer != null) {
                            result = answer.optString("text");
                            if (mView != null) {
                                mView.resolveAIUIResult(true, nlpResult.toString());
                            }
                        }
                        Log.i("", "mAIUIListener:"+nlpResult);
                    } else {
                        result = "rc4，无法识别";
                        if (mView != null) {
                            mView.resolveAIUIResult(false, result);
                        }
                    }
                } else if ("iat".equals(sub)) {
                    processIATResult(cntJson);
                }
            } else {
                Log.i(TAG, "无法识别");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.i(TAG, e.getMessage());
        }
    }

    /**
     * Joins every w of every cw entry across ws in order, e.g. ws
     * [{cw:[{w:"he"}]},{cw:[{w:"llo"}]}] gives "hello", and passes it to the view; missing text or
     * ws throws into resolveAIUIResult's catch.
     */
    private void processIATResult(JSONObject cnt) throws JSONException {
        JSONObject text = cnt.optJSONObject("text");

        StringBuilder resultBuilder = new StringBuilder();
        JSONArray words = text.optJSONArray("ws");
        boolean lastSegMark = text.optBoolean("ls");

        for (int i = 0; i < words.length(); i++) {
            JSONArray charWord = words.optJSONObject(i).optJSONArray("cw");
            for (int j = 0; j < charWord.length(); j++) {
                resultBuilder.append(charWord.optJSONObject(j).opt("w"));
            }
        }
        if (mView != null) {
            mView.showIATResult(resultBuilder.toString());
        }
        Log.i("voiceManager", "processResult--" + resultBuilder);
    }

    /**
     * Reads the whole asset into a buffer sized from available() with one read call, decoded with
     * the platform default charset; on IOException the empty string is returned as the agent
     * parameters.
     */
    private String getAIUIParams() {
        String params = "";
        AssetManager assetManager = mContext.getResources().getAssets();
        try {
            InputStream ins = assetManager.open("cfg/aiui_phone.cfg");
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            ins.close();
            params = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }
    /**
     * When middleOfDay is true no message is sent; otherwise the same message pauseTTS sends goes
     * first, then the text with the voice parameters.
     */
    public void startTTS(String data, Runnable runnable,boolean middleOfDay) {
        //暂停当前播放
        if(!middleOfDay){
            sendMessage(new AIUIMessage(27, 2, 0, null, null));
        }
        //播放
        if(!middleOfDay){
            // The tag differs between calls unless two fall in the same millisecond.
            String tag = "@" + System.currentTimeMillis();
            StringBuffer params = new StringBuffer();
            // vcn 发音人
            params.append("vcn=x_chongchong");
            // speed 语速
            params.append(",speed=50");
            // pitch 音调
            params.append(",pitch=50");
            // volume 音量
            params.append(",volume=50");
            // ent 语音后处理
            params.append(",ent=x_tts");
            // tag 会话标识
            params.append(",tag=" + tag);
            // The text is encoded with the platform default charset.
            sendMessage(new AIUIMessage(27, 1, 0, params.toString(), data.getBytes()));
        }
    }

    public void pauseTTS() {
        sendMessage(new AIUIMessage(27, 2, 0, null, null));
    }

    public void stopTTS() {
        sendMessage(new AIUIMessage(27, 4, 0, "", null));
    }

}
