/*
 * Posts the visit request to the UserVisitCostAD address and turns the answer into a boolean. Only
 * a request failure reaches userVisitCostADFail, with its error code.
 */
package com.jh.advertisement.webservice;

import com.jh.advertisement.common.HttpUtil;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseBean;
import com.jinhe.publicAdvertisementInterface.bean.ReqUserVisitCostAD;
import com.jinhe.publicAdvertisementInterface.interfaces.IUserVisitCostAD;

/** Reports a user's visit of an ad that costs the advertiser. */
public class UserVisitCostADP {
    /**
     * Must be non-null, since both outcomes call it.
     */
    private IUserVisitCostAD iUserVisitCostAD;

    public UserVisitCostADP(IUserVisitCostAD iUserVisitCostAD) {
        this.iUserVisitCostAD = iUserVisitCostAD;
    }

    public void userVisitCostAd(ReqUserVisitCostAD req) {
        HttpRequestUtils.postHttpData(req, HttpUtil.getUserVisitCostADUrl(), new ICallBack<AdvertiseResponseBean>() {
            @Override
            public void success(AdvertiseResponseBean bean) {
                // Every answer reaches the success callback, with a null answer or IsSuccess false
                // arriving as false, so callers must check the flag.
                iUserVisitCostAD.userVisitCostADSuccess(bean != null && bean.isIsSuccess());
            }

            @Override
            public void fail(String errorCode, boolean isNetworkError) {
                iUserVisitCostAD.userVisitCostADFail(errorCode);
            }
        }, AdvertiseResponseBean.class);
    }
}
