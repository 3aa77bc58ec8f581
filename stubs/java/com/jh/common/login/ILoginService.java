package com.jh.common.login;

import com.jh.host.HostSettings;

/**
 * Stand-in for the sign-in service (not rebuilt): signed in as the user that host.properties names,
 * signed out when its setting loggedIn is false.
 */
public class ILoginService {
    private static final ILoginService INSTANCE = new ILoginService();

    public static ILoginService getIntance() {
        return INSTANCE;
    }

    public boolean isUserLogin() {
        return Boolean.parseBoolean(HostSettings.get("loggedIn"));
    }

    public String getLoginUserId() {
        return isUserLogin() ? HostSettings.get("userId") : "";
    }

    public String getAccount() {
        return isUserLogin() ? HostSettings.get("userName") : "";
    }
}
