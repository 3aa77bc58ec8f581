/*
 * Has a single abstract method, so a lambda or anonymous class can implement it.
 */
package com.jh.xfunaiui.mvp;

/** Receives the voice panel's result: true with the intent JSON, false with the reason. */
public interface AIUIResultCallBack {
    void onAIUIResult(boolean success, String json);
}
