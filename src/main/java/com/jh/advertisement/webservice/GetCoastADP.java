/*
 * Each constructor sets one of two callbacks, and only the methods matching it can be used.
 * getCoastAd needs IGetCostAD, while getAdData and setEnergyADCost share the post helper and need
 * IGetAdData. Every request is a POST parsed into AdvertiseResponseBean. The error method gets the
 * server message, or null when no answer object came back.
 */
package com.jh.advertisement.webservice;

import android.support.v4.util.ArrayMap;

import com.jh.advertisement.common.HttpUtil;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseRequest;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseBean;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetAdData;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetCostAD;

/**
 * Own ads of a position and their exposure cost, from the ad server. A failed request or an answer
 * that is not a success reaches getADError / getCostADFail.
 */
public class GetCoastADP {
    /**
     * Only the matching constructor sets one of these fields; the other stays null.
     */
    private IGetCostAD iGetCostAD;
    private IGetAdData iGetAdData;

    public GetCoastADP(IGetCostAD iGetCostAD) {
        this.iGetCostAD = iGetCostAD;
    }

    public GetCoastADP(IGetAdData iGetAdData) {
        this.iGetAdData = iGetAdData;
    }

    public void getCoastAd(AdvertiseRequest request) {
        HttpRequestUtils.postHttpData(request, HttpUtil.getCostADUrl(), new ICallBack<AdvertiseResponseBean>() {
            @Override
            public void success(AdvertiseResponseBean bean) {
                if (bean != null && bean.isIsSuccess()) {
                    iGetCostAD.getCostADSuccess(bean);
                } else {
                    // The message is null when the answer object itself is null.
                    iGetCostAD.getCostADFail(bean == null ? null : bean.getMessage());
                }
            }

            @Override
            public void fail(String errorCode, boolean isNetworkError) {
                // On a request failure, the library's error code is passed on instead of a server
                // message.
                iGetCostAD.getCostADFail(errorCode);
            }
        }, AdvertiseResponseBean.class);
    }

    public void getAdData(ArrayMap map) {
        post(map, HttpUtil.getAdDataUrl());
    }

    /**
     * Same handling as getAdData; only the address differs.
     */
    public void setEnergyADCost(ArrayMap map) {
        post(map, HttpUtil.getEnergyADCostUrl());
    }

    /**
     * Sends the map unchanged as the body; both public map methods share this callback handling.
     */
    private void post(ArrayMap map, String url) {
        HttpRequestUtils.postHttpData(map, url, new ICallBack<AdvertiseResponseBean>() {
            @Override
            public void success(AdvertiseResponseBean bean) {
                if (bean != null && bean.isIsSuccess()) {
                    iGetAdData.getAdSuccess(bean);
                } else {
                    iGetAdData.getADError(bean == null ? null : bean.getMessage());
                }
            }

            @Override
            public void fail(String errorCode, boolean isNetworkError) {
                iGetAdData.getADError(errorCode);
            }
        }, AdvertiseResponseBean.class);
    }
}
