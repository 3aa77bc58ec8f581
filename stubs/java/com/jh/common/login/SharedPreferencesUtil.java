package com.jh.common.login;

import com.jh.host.HostSettings;

/** Stand-in for the sign-in service's saved data (not rebuilt): the token message of host.properties. */
public class SharedPreferencesUtil {
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    public String getTokeMsg() {
        return ILoginService.getIntance().isUserLogin() ? HostSettings.get("tokenMsg") : "";
    }
}
