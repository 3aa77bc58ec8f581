package com.iflytek.aiui;

/** Stand-in for the iFlytek AIUI SDK's event listener (speech service, not rebuilt). */
public interface AIUIListener {
    void onEvent(AIUIEvent event);
}
