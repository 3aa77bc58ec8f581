package com.jh.jhtool.netwok.callbacks;

/** Stand-in for the tool library's HTTP callback (outside library, not part of this project). */
public interface ICallBack<T> {
    void success(T result);

    void fail(String errorMsg, boolean isNoNetwork);
}
