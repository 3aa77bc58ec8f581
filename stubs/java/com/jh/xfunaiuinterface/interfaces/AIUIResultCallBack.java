package com.jh.xfunaiuinterface.interfaces;

/** Stand-in for the voice component's public result callback (com.jh.xfunaiuinterface, outside this project). */
public interface AIUIResultCallBack {
    void onResultCallBack(boolean success, String json);
}
