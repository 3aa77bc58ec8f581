/* Stand-in for the ADSuyi ad SDK's interstitial ad (cn.admobiletop.adsuyi), a third-party SDK: no ad is ever filled,
   so every load ends in onAdFailed, posted to the main thread as the SDK's network answer would be. */
package cn.admobiletop.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.admobiletop.adsuyi.ADSuyiSdk;

public class ADSuyiInterstitialAd {
    public interface Listener {
        void onAdReceive();

        void onAdClose();

        void onAdFailed(String error);
    }

    private final Activity activity;
    private Listener listener;

    public ADSuyiInterstitialAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd(final String posId) {
        final String error = ADSuyiSdk.getInstance().isInit() ? "no fill for " + posId : "sdk not initialised";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        });
    }
}
