package com.jh.component;

import android.app.Application;

/** Stand-in for the component framework's start hook (host program, not part of this project). */
public interface AppInit {
    void initApp(Application application, String appId);
}
