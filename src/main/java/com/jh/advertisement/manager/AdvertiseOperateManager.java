/*
 * One shared instance builds the same request map for every report from app id, user id, ad id,
 * position and type. Clicks post to ClickAd and tell an optional callback whether they succeeded.
 * Views post to BrowseAd and ignore the answer, and exposure cost goes through GetCoastADP with an
 * added Count. All requests are asynchronous, and nothing is kept between calls.
 */
package com.jh.advertisement.manager;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.jh.advertisement.common.HttpUtil;
import com.jh.advertisement.util.AdvertisementUtils;
import com.jh.advertisement.webservice.GetCoastADP;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseBean;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetAdData;
import com.jinhe.publicAdvertisementInterface.interfaces.IPromotionCallBack;

/**
 * Reports what the user does with an own ad: clicks (and opening the ad's page), views and the
 * exposure cost.
 */
public class AdvertiseOperateManager {
    /**
     * Holds no state, so one eagerly built instance serves all callers.
     */
    private static final AdvertiseOperateManager INSTANCE = new AdvertiseOperateManager();

    public static AdvertiseOperateManager getInstance() {
        return INSTANCE;
    }

    public void clickAdvertiseNew(Context context, AdvertiseResponseDTO dto, int adPosition, int adType, boolean openDetail) {
        // Passes no callback, so the outcome of the click report reaches no one.
        clickAdvertiseNew2(context, dto, adPosition, adType, openDetail, null);
    }

    /**
     * Reports the click; the server marks the ad as received for the user. With openDetail, an ad
     * that has a page of its own opens it.
     */
    public void clickAdvertiseNew2(Context context, AdvertiseResponseDTO dto, int adPosition, int adType,
                                   boolean openDetail, final IPromotionCallBack callBack) {
        HttpRequestUtils.postHttpData(adMap(dto, adPosition, adType), HttpUtil.getClickAdUrl(), new ICallBack<AdvertiseResponseBean>() {
            @Override
            public void success(AdvertiseResponseBean bean) {
                // Without a callback there is no one to tell, but the click report has already
                // been sent.
                if (callBack == null) {
                    return;
                }
                // A null answer or IsSuccess false counts as failure; only an explicit success
                // reaches promotionSuccess.
                if (bean != null && bean.isIsSuccess()) {
                    callBack.promotionSuccess();
                } else {
                    callBack.promotionFailed();
                }
            }

            @Override
            public void fail(String errorCode, boolean isNetworkError) {
                if (callBack != null) {
                    callBack.promotionFailed();
                }
            }
        }, AdvertiseResponseBean.class);
        // Runs as soon as the request is queued, not after its answer, so the page opens even if
        // the report fails; a null or empty URL opens nothing.
        if (openDetail && !TextUtils.isEmpty(dto.getADUrl())) {
            AdvertisementUtils.gotoBrowser(context, dto.getADUrl());
        }
    }

    /**
     * The answer is ignored, so a failed view report is lost.
     */
    public void browseAd(AdvertiseResponseDTO dto, int adPosition, int adType) {
        HttpRequestUtils.postHttpData(adMap(dto, adPosition, adType), HttpUtil.getBrowseAdUrl(), new ICallBack<AdvertiseResponseBean>() {
            @Override
            public void success(AdvertiseResponseBean bean) {
            }

            @Override
            public void fail(String errorCode, boolean isNetworkError) {
            }
        }, AdvertiseResponseBean.class);
    }

    /** Charges count exposures of the ad. */
    public void setEnergyAdCost(Context context, AdvertiseResponseDTO dto, int count) {
        // Cost reports always send position 0 and type 0.
        ArrayMap<String, Object> map = adMap(dto, 0, 0);
        // Example: count 3 adds Count=3 to the same map a click report would send.
        map.put("Count", count);
        new GetCoastADP(new IGetAdData<AdvertiseResponseBean>() {
            @Override
            public void getAdSuccess(AdvertiseResponseBean data) {
            }

            @Override
            public void getADError(String message) {
            }
        }).setEnergyADCost(map);
    }

    /**
     * A new map each call, so a caller can add keys such as Count without affecting other
     * requests; dto must be non-null, since its id is read.
     */
    private ArrayMap<String, Object> adMap(AdvertiseResponseDTO dto, int adPosition, int adType) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("AppId", AppSystem.getInstance().getAppId());
        map.put("UserId", ContextDTO.getUserId());
        map.put("ADId", dto.getADId());
        map.put("AdPosition", adPosition);
        map.put("AdType", adType);
        return map;
    }
}
