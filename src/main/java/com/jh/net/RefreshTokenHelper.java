/*
 * Requests a new access token with the user id and stored refresh token. It saves the returned
 * token for later request headers and relays the outcome to an optional callback.
 */
package com.jh.net;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.ordermeal.utils.HttpUtils;
import com.jh.ordermealinterface.bean.RefreshTokenRequest;
import com.jh.ordermealinterface.bean.RefreshTokenResponse;

public class RefreshTokenHelper {

    private static RefreshTokenRequest getReaquest() {
        RefreshTokenRequest mParams = new RefreshTokenRequest();
        mParams.setUserId(ContextDTO.getUserId());
        String token = "";
        try {
            // The refresh token is the second "@@"-separated field; a missing message or field is
            // swallowed and leaves the token empty.
            token = SharedPreferencesUtil.getInstance().getTokeMsg().split("@@")[1];
        } catch (Exception e) {
        }
        mParams.setRefreshToken(token);
        return mParams;
    }

    public static void refreshToken(ICallBack callback) {
        HttpRequestUtils.postHttpData(getReaquest(), SetRequestHeaderHelper.getJHRequestSetting(), HttpUtils.refreshToken(), new ICallBack<RefreshTokenResponse>() {
            @Override
            public void success(RefreshTokenResponse object) {
                // A null response is reported as a failure with a fixed message and isNoNetWork
                // false.
                if (object != null) {
                    SetRequestHeaderHelper.saveToken(object.getToken());
                    if (null != callback) {
                        callback.success(object);
                    }
                } else {
                    if (null != callback) {
                        callback.fail("网络异常", false);
                    }
                }

            }

            @Override
            public void fail(String errCode, boolean isNoNetWork) {
                if (null != callback) {
                    callback.fail(errCode, isNoNetWork);
                }
            }
        }, RefreshTokenResponse.class);
    }

}
