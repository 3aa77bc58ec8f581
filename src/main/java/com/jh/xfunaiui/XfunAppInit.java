/*
 * Implements AppInit by writing one error-level log line when initApp is called.
 */
package com.jh.xfunaiui;

import android.app.Application;
import android.util.Log;

import com.jh.component.AppInit;

public class XfunAppInit implements AppInit {
    @Override
    public void initApp(Application application, String appId) {
        Log.e("aaaa","init-----------------------------");
    }
}
