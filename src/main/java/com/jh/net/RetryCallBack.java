/*
 * Forwards both results unchanged to the wrapped callback and adds no behaviour beyond its own
 * type.
 */
package com.jh.net;

import com.jh.jhtool.netwok.callbacks.ICallBack;

/**
 * The caller's callback on the one retry made after a token refresh, so that a retry refused
 * with 401 again is reported to the caller instead of refreshing once more.
 */
public class RetryCallBack implements ICallBack {
    /**
     * Must not be null, since both methods call it without a check.
     */
    private final ICallBack callback;

    public RetryCallBack(ICallBack callback) {
        this.callback = callback;
    }

    @Override
    public void success(Object result) {
        callback.success(result);
    }

    @Override
    public void fail(String errorMsg, boolean isNoNetwork) {
        callback.fail(errorMsg, isNoNetwork);
    }
}
