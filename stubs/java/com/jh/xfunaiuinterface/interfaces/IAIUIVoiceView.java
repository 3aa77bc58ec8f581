package com.jh.xfunaiuinterface.interfaces;

import android.content.Context;

/** Stand-in for the voice component's public interface (com.jh.xfunaiuinterface, outside this project). */
public interface IAIUIVoiceView {
    void showAIUIVoice(Context context, AIUIResultCallBack callBack);

    void closeAIUIVoice();
}
