package com.jh.system.application;

import android.content.Context;

/** Stand-in for the system library's app facts (outside library): the same context and app id as the common one. */
public class AppSystem {
    private static final AppSystem INSTANCE = new AppSystem();

    public static AppSystem getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return com.jh.common.app.application.AppSystem.getInstance().getContext();
    }

    public String getAppId() {
        return com.jh.common.app.application.AppSystem.getInstance().getAppId();
    }
}
