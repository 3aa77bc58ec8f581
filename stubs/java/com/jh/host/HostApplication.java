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
        new com.jh.advertisement.AdvertisementApp().initApp(this, HostSettings.get("appId"));
        com.jh.component.getImpl.ImplerControl.getInstance().register(com.jinhe.publicAdvertisementInterface.constants.PublicAdvertisementConstants.COMPONENTNAME, "ISubmitAdvertise", new com.jh.advertisement.SubmitAdvertiseImpl());
    }
}
