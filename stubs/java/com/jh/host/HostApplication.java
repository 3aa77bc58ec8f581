package com.jh.host;

import android.app.Application;

/**
 * Stand-in for the host shell app that loaded this project's components (not part of this project):
 * it runs the components' AppInit and fills the component registry.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HostSettings.init(this);
    }
}
