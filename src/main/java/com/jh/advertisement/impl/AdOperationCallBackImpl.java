/*
 * Holds one interstitial created in initAd and forwards its receive, close and failure events to
 * the callback given to loadAd. The error text of a failure is dropped, so the callback learns
 * only that loading failed.
 */
package com.jh.advertisement.impl;

import android.app.Activity;

import com.jinhe.publicAdvertisementInterface.bean.LoadAdBean;
import com.jinhe.publicAdvertisementInterface.interfaces.IThreeAdCallBack;

import cn.admobiletop.adsuyi.ad.ADSuyiInterstitialAd;

/**
 * Loads a third-party (ADSuyi) interstitial for a slot and hands its events on. initAd must run
 * before loadAd; without it the load fails at once.
 */
public class AdOperationCallBackImpl {
    private ADSuyiInterstitialAd interstitialAd;
    /**
     * Kept from initAd to supply the slot id at load time.
     */
    private LoadAdBean loadAdBean;

    public void initAd(Activity activity, LoadAdBean loadAdBean) {
        this.loadAdBean = loadAdBean;
        interstitialAd = new ADSuyiInterstitialAd(activity);
    }

    public void loadAd(final IThreeAdCallBack callBack) {
        if (interstitialAd == null) {
            callBack.onAdFailed();
            return;
        }
        // The listener is replaced on each loadAd call, so only the latest callback receives
        // events.
        interstitialAd.setListener(new ADSuyiInterstitialAd.Listener() {
            @Override
            public void onAdReceive() {
                callBack.onAdReceive();
            }

            @Override
            public void onAdClose() {
                callBack.onAdClose();
            }

            @Override
            public void onAdFailed(String error) {
                callBack.onAdFailed();
            }
        });
        interstitialAd.loadAd(loadAdBean.getPosId());
    }
}
