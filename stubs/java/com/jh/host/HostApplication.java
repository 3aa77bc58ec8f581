package com.jh.host;

import android.app.Application;

import com.jh.advertisement.AdvertisementApp;
import com.jh.advertisement.SubmitAdvertiseImpl;
import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;
import com.jh.ordermeal.message.message.IQOrderMealMessageHandler;
import com.jh.ordermeal.message.receive.MessageCenterReceiver;
import com.jh.voiceannouncementinterface.VoiceControllerStandIn;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.jh.xfunaiui.XfunAppInit;
import com.jh.xfunaiui.interfaceimpl.AIUIVoiceView;
import com.jh.xfunaiuinterface.interfaces.IAIUIVoiceView;
import com.jinhe.publicAdvertisementInterface.constants.PublicAdvertisementConstants;
import com.jinhe.publicAdvertisementInterface.interfaces.ISubmitAdvertise;
import com.pelmedor.commonlib.MessageNotifyStandIn;

/**
 * Stand-in for the host shell app that loaded this project's components (not part of this project):
 * it runs the components' AppInit and fills the component registry.
 */
public class HostApplication extends Application {
    /** One receiver per process: the bus keeps its subscribers across Application instances (tests). */
    private static final MessageCenterReceiver MESSAGE_CENTER_RECEIVER = new MessageCenterReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        HostSettings.init(this);
        // the host's stand-ins for other components
        ImplerControl.getInstance().register(LiveContants.LIVECOMCONTANTS, ISelectStoreCallback.class.getSimpleName(), new StorePickerStandIn());
        ImplerControl.getInstance().register(JHWebviewConstants.COMPONENTNAME, IStartJHWebViewActivity.class.getSimpleName(), new WebOpenerStandIn());
        // the components' AppInit.initApp and their registrations (AdvertisementApp, XfunAppInit, ...): one line per part below
        new XfunAppInit().initApp(this, HostSettings.get("appId"));
        ImplerControl.getInstance().register("XfunAIUIComponent", IAIUIVoiceView.class.getSimpleName(), new AIUIVoiceView());
        new AdvertisementApp().initApp(this, HostSettings.get("appId"));
        ImplerControl.getInstance().register(PublicAdvertisementConstants.COMPONENTNAME, ISubmitAdvertise.class.getSimpleName(), new SubmitAdvertiseImpl());
        DefaultMessageHandler.register(new IQOrderMealMessageHandler());
        EventControler.getDefault().register(MESSAGE_CENTER_RECEIVER);
        ImplerControl.getInstance().register("MessageRemind", "IMessageNotify", new MessageNotifyStandIn(this));
        ImplerControl.getInstance().register("VoiceAnnouncementComponent", "IVoiceControllerInterface", new VoiceControllerStandIn(this));
    }
}
