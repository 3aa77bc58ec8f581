package com.jh.host;

import android.app.Application;

import com.jh.advertisement.AdvertisementApp;
import com.jh.advertisement.SubmitAdvertiseImpl;
import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.jh.xfunaiui.XfunAppInit;
import com.jh.xfunaiui.interfaceimpl.AIUIVoiceView;
import com.jh.xfunaiuinterface.interfaces.IAIUIVoiceView;
import com.jinhe.publicAdvertisementInterface.constants.PublicAdvertisementConstants;
import com.jinhe.publicAdvertisementInterface.interfaces.ISubmitAdvertise;

/**
 * Stand-in for the host shell app that loaded this project's components (not part of this project):
 * it runs the components' AppInit and fills the component registry.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        HostSettings.init(this);
        // the host's stand-ins for other components (issue 2)
        ImplerControl.getInstance().register(LiveContants.LIVECOMCONTANTS, ISelectStoreCallback.class.getSimpleName(), new StorePickerStandIn());
        ImplerControl.getInstance().register(JHWebviewConstants.COMPONENTNAME, IStartJHWebViewActivity.class.getSimpleName(), new WebOpenerStandIn());
        // the components' AppInit.initApp and their registrations (AdvertisementApp, XfunAppInit, ...): one line per part below
        new XfunAppInit().initApp(this, HostSettings.get("appId"));
        ImplerControl.getInstance().register("XfunAIUIComponent", IAIUIVoiceView.class.getSimpleName(), new AIUIVoiceView());
        new AdvertisementApp().initApp(this, HostSettings.get("appId"));
        ImplerControl.getInstance().register(PublicAdvertisementConstants.COMPONENTNAME, ISubmitAdvertise.class.getSimpleName(), new SubmitAdvertiseImpl());
    }
}
