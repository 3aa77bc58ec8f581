/*
 * Reads the app id and the signed-in user id afresh on every call, so a new login is picked up
 * without any caching.
 */
package com.jh.precisecontrolcom.selfexamination.net.params;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;

/** The app id and signed-in user that request bodies carry. */
public class ParamUtils {
    public static String getAppId() {
        return AppSystem.getInstance().getAppId();
    }

    public static String getUserId() {
        return ILoginService.getIntance().getLoginUserId();
    }
}
