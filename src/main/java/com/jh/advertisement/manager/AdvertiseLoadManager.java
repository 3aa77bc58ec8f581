/*
 * Posts the whole list as one request body to the SubmitAdvertise address. The answer and any
 * failure are ignored, so callers learn nothing about the outcome.
 */
package com.jh.advertisement.manager;

import android.content.Context;

import com.jh.advertisement.common.HttpUtil;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseBean;

import java.util.List;

/** Sends a batch of ad reports (shown / clicked) to the ad server. */
public class AdvertiseLoadManager {
    public static void sumbitAdvertise(Context context, List<AdsSubmitRequestDTO> list) {
        // Returns at once, before the request finishes.
        HttpRequestUtils.postHttpData(list, HttpUtil.getSubmitAdvertiseUrl(), new ICallBack<AdvertiseResponseBean>() {
            @Override
            public void success(AdvertiseResponseBean bean) {
            }

            @Override
            public void fail(String errorCode, boolean isNetworkError) {
            }
        }, AdvertiseResponseBean.class);
    }
}
