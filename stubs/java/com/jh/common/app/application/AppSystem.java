package com.jh.common.app.application;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.jh.host.HostSettings;

/** Stand-in for the common library's app facts (outside library, not part of this project). */
public class AppSystem {
    private static final AppSystem INSTANCE = new AppSystem();

    public static AppSystem getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return HostSettings.getContext();
    }

    public String getAppId() {
        return HostSettings.get("appId");
    }

    public String getVersionName() {
        try {
            PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
