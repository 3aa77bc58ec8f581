/*
 * Refreshes the login token. It builds a request from the current user id and the refresh token
 * kept in shared preferences, posts it, stores the returned token, and then reports success or
 * failure to an optional callback.
 */
package com.jh.ordermeal.mvp;

import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.ordermeal.utils.HttpUtils;
import com.jh.ordermealinterface.bean.RefreshTokenRequest;
import com.jh.ordermealinterface.bean.RefreshTokenResponse;
import com.jh.ordermealinterface.interfaces.ICallBack;

public class OutMoudleRequestModel {

	
	private static RefreshTokenRequest getReaquest() {
		RefreshTokenRequest request = new RefreshTokenRequest();
		request.setUserId(ContextDTO.getUserId());
		String refreshToken = "";
		// The stored token message is split on @@ and the second part is the refresh token; if the
		// message is missing or has no second part, the exception is swallowed and an empty token
		// is sent.
		try {
			refreshToken = SharedPreferencesUtil.getInstance().getTokeMsg()
					.split("@@")[1];
		} catch (Exception e) {
		}
		request.setRefreshToken(refreshToken);
		return request;
	}

	public static void refreshToken(final ICallBack callBack) {
		HttpRequestUtils.postHttpData(getReaquest(),
				HttpUtils.getJHRequestSetting(), HttpUtils.refreshToken(),
				new com.jh.jhtool.netwok.callbacks.ICallBack<RefreshTokenResponse>() {

					@Override
					public void success(RefreshTokenResponse t) {
						// A null response is reported as a network error with type false.
						if (t != null) {
							// The new token is saved before the caller is told, so any work
							// started from the caller's success() runs after the save.
							HttpUtils.saveToken(t.getToken());
							if (callBack != null) {
								callBack.success(t);
							}
						} else {
							if (callBack != null) {
								callBack.fail("网络异常", false);
							}
						}
					}

					@Override
					public void fail(String errorCode, boolean type) {
						if (callBack != null) {
							callBack.fail(errorCode, type);
						}
					}

				}, RefreshTokenResponse.class);
	}
}
