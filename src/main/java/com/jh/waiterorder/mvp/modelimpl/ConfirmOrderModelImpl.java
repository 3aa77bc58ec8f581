/*
 * Sends the order-confirmation POST and the surcharge-rate GET for the confirm-order screen. Each
 * passes its parsed response bean to the caller's callback, and a null bean becomes a
 * network-error failure. Both requests share one recovery path: when the task reports status 401
 * and the callback is not already a RetryCallBack, the token is refreshed and the same method runs
 * again with the callback wrapped in a RetryCallBack, so each call is refreshed at most once. Each
 * task is kept in a field so its fail handler can read the status code and cancelRequest can stop
 * it.
 */
package com.jh.waiterorder.mvp.modelimpl;

import com.jh.jhtool.netwok.CommonHttpGetTask;
import com.jh.jhtool.netwok.CommonHttpTask;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.net.HttpUrl;
import com.jh.net.RefreshTokenHelper;
import com.jh.net.RetryCallBack;
import com.jh.net.SetRequestHeaderHelper;
import com.jh.waiterorder.bean.request.ConfirmOrderBean;
import com.jh.waiterorder.bean.response.ConfirmOrderResponseBean;
import com.jh.waiterorder.bean.response.SurchargeBean;
import com.jh.waiterorder.mvp.imodel.ConfirmOrderModel;

public class ConfirmOrderModelImpl implements ConfirmOrderModel {


    /**
     * Task of the most recent confirmOrder call; the fail handler below reads its status code
     * through this field rather than through a local, so the field always points at the latest
     * request.
     */
    private CommonHttpTask mConfirmOrderTask;

    @Override
    public void confirmOrder(final ConfirmOrderBean confirmOrderBean, final ICallBack callBack) {

        mConfirmOrderTask = HttpRequestUtils.postHttpData(confirmOrderBean, SetRequestHeaderHelper.getJHRequestSetting(),
                HttpUrl.sureOrder(), new ICallBack<ConfirmOrderResponseBean>() {
                    @Override
                    public void success(ConfirmOrderResponseBean bean) {
                        if (bean != null) {
                            callBack.success(bean);
                        } else {
                            callBack.fail("网络异常,请稍后重试", false);
                        }
                    }

                    @Override
                    public void fail(String errorMsg, boolean flag) {
                        // Only a 401 on a first attempt triggers a token refresh; any other code,
                        // or a 401 arriving on a callback already wrapped for retry, goes straight
                        // to the caller with its original message and flag.
                        if (401 == mConfirmOrderTask.getCode() && !(callBack instanceof RetryCallBack)) {
                            RefreshTokenHelper.refreshToken(new ICallBack() {
                                @Override
                                public void success(Object o) {
                                    // The retry goes through confirmOrder once more; a further 401
                                    // goes to the caller.
                                    confirmOrder(confirmOrderBean, new RetryCallBack(callBack));
                                }

                                @Override
                                public void fail(String errorMsg, boolean b) {
                                    // A failed refresh does not pass on the server message; it
                                    // replaces it with a fixed re-login prompt and flag false.
                                    callBack.fail("登录信息已失效,请重试~", false);
                                }
                            });
                        } else {
                            callBack.fail(errorMsg, flag);
                        }
                    }
                }, ConfirmOrderResponseBean.class);
    }


    /**
     * Task of the latest getSurcharge call, read by its fail handler for the 401 check and by
     * cancelRequest.
     */
    private CommonHttpGetTask mSurchargeTask;

    /**
     * 描述：获取加收费的费率
     */
    @Override
    public void getSurcharge(final ICallBack callBack) {

        mSurchargeTask = HttpRequestUtils.getHttpData(SetRequestHeaderHelper.getJHRequestSetting(),
                HttpUrl.getSurcharge(), new ICallBack<SurchargeBean>() {
                    @Override
                    public void success(SurchargeBean bean) {
                        if (bean != null) {
                            callBack.success(bean);
                        } else {
                            callBack.fail("网络异常,请稍后重试", false);
                        }
                    }

                    @Override
                    public void fail(String errorMsg, boolean flag) {
                        // Same guard as confirmOrder: the retry passes a RetryCallBack, so a
                        // second 401 skips the refresh and ends in the else branch.
                        if (401 == mSurchargeTask.getCode() && !(callBack instanceof RetryCallBack)) {
                            RefreshTokenHelper.refreshToken(new ICallBack() {
                                @Override
                                public void success(Object o) {
                                    getSurcharge(new RetryCallBack(callBack));
                                }

                                @Override
                                public void fail(String errorMsg, boolean b) {
                                    callBack.fail("登录信息已失效,请重试~", false);
                                }
                            });
                        } else {
                            callBack.fail(errorMsg, flag);
                        }
                    }
                }, SurchargeBean.class);
    }

    /**
     * 描述：取消网络请求
     */
    @Override
    public void cancelRequest() {
        // Each field stays null until its request has started once, hence the checks; one call
        // cancels both requests, whichever is pending.
        if (mSurchargeTask != null) {
            mSurchargeTask.cancleTask();
        }
        if (mConfirmOrderTask != null) {
            mConfirmOrderTask.cancleTask();
        }
    }


}
