/*
 * Keeps the callback given at construction. getConfig sends a GET to the config address and passes
 * the parsed AdConfigBean or the error code on to that callback.
 */
package com.jh.advertisement.webservice;

import com.jh.advertisement.common.HttpUtil;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jinhe.publicAdvertisementInterface.bean.AdConfigBean;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetADConfig;

/** Reads the app's ad settings from the ad server. */
public class GetAdConfigP {
    /**
     * Must be non-null, since both outcomes call it.
     */
    private IGetADConfig iGetADConfig;

    public GetAdConfigP(IGetADConfig iGetADConfig) {
        this.iGetADConfig = iGetADConfig;
    }

    public void getConfig() {
        HttpRequestUtils.getHttpData(HttpUtil.getAdConfigUrl(), new ICallBack<AdConfigBean>() {
            @Override
            public void success(AdConfigBean config) {
                // Passed on as parsed, with no check for a success flag or null.
                iGetADConfig.getADConfigSuccess(config);
            }

            @Override
            public void fail(String errorCode, boolean isNetworkError) {
                iGetADConfig.getADConfigFail(errorCode);
            }
        }, AdConfigBean.class);
    }
}
