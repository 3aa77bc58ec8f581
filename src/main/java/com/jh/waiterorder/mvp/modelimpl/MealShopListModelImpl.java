/*
 * Loads the dish list by GET and checks by POST whether a list of items can be ordered. Each JSON
 * string response is parsed into a list of beans, which is kept in a field and passed to the
 * caller's callback; a null response string becomes a network-error failure. Both requests follow
 * the same 401 path: refresh the token, then rerun the method once with the callback wrapped in a
 * RetryCallBack. A failed refresh reports a re-login message. The two task fields feed the 401
 * check and cancelRequest.
 */
package com.jh.waiterorder.mvp.modelimpl;

import com.jh.jhtool.netwok.CommonHttpGetTask;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.net.HttpRequestHelper;
import com.jh.net.HttpUrl;
import com.jh.net.PostRequestHttpTask;
import com.jh.net.RefreshTokenHelper;
import com.jh.net.RetryCallBack;
import com.jh.net.SetRequestHeaderHelper;
import com.jh.util.GsonUtil;
import com.jh.waiterorder.bean.request.IsCanSureOrderBean;
import com.jh.waiterorder.bean.response.CanSureOrderBean;
import com.jh.waiterorder.bean.response.MealShopListBean;
import com.jh.waiterorder.mvp.imodel.MealShopListModel;

import java.util.List;

public class MealShopListModelImpl implements MealShopListModel {

    private CommonHttpGetTask mGetMealShopListask;
    /**
     * Last parsed dish list; it is replaced on each successful load and is the same list object
     * handed to the callback.
     */
    private List<MealShopListBean> mList;
    private List<CanSureOrderBean> mDataList;
    /**
     * Built by HttpRequestHelper rather than HttpRequestUtils, unlike the list task, yet read the
     * same way for the status code and for cancelling.
     */
    private PostRequestHttpTask mIsCanSureOrderTask;

    /**
     * 获取商品列表
     */
    @Override
    public void getMealShopList(final ICallBack callBack) {

        // The body is requested as String.class and parsed here; only the raw string is
        // null-checked, so if parseList returns null that null is still passed on as success.
        mGetMealShopListask = HttpRequestUtils.getHttpData(SetRequestHeaderHelper.getJHRequestSetting(),
                HttpUrl.getMealShopList(), new ICallBack<String>() {
                    @Override
                    public void success(String bean) {
                        if (bean != null) {
                            mList = GsonUtil.parseList(bean, MealShopListBean.class);
                            callBack.success(mList);
                        } else {
                            callBack.fail("网络异常,请稍后重试", false);
                        }
                    }

                    @Override
                    public void fail(String errorMsg, boolean flag) {
                        // A 401 on a first attempt triggers the refresh; any other failure, or a
                        // 401 on a retry whose callback is already a RetryCallBack, reaches the
                        // caller unchanged.
                        if (401 == mGetMealShopListask.getCode() && !(callBack instanceof RetryCallBack)) {
                            RefreshTokenHelper.refreshToken(new ICallBack() {
                                @Override
                                public void success(Object o) {
                                    getMealShopList(new RetryCallBack(callBack));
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
                }, String.class);
    }

    @Override
    public void isCanSureOrder(final List<IsCanSureOrderBean> list, final ICallBack callBack) {

        // list is final so the retry resends the same items after a token refresh.
        mIsCanSureOrderTask = HttpRequestHelper.postHttpData(list, SetRequestHeaderHelper.getJHRequestSetting(),
                HttpUrl.isCanSureOrder(), new ICallBack<String>() {
                    @Override
                    public void success(String bean) {
                        if (bean != null) {
                            // Overwrites the previous check result on every successful response.
                            mDataList = GsonUtil.parseList(bean, CanSureOrderBean.class);
                            callBack.success(mDataList);
                        } else {
                            callBack.fail("网络异常,请稍后重试", false);
                        }
                    }

                    @Override
                    public void fail(String errorMsg, boolean flag) {
                        if (401 == mIsCanSureOrderTask.getCode() && !(callBack instanceof RetryCallBack)) {
                            RefreshTokenHelper.refreshToken(new ICallBack() {
                                @Override
                                public void success(Object o) {
                                    isCanSureOrder(list, new RetryCallBack(callBack));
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
                }, String.class);
    }

    /**
     * 描述：取消网络请求
     */
    @Override
    public void cancelRequest() {
        // Both tasks are null until their request first runs; cancelling leaves the stored lists
        // untouched.
        if (mGetMealShopListask != null) {
            mGetMealShopListask.cancleTask();
        }

        if (mIsCanSureOrderTask != null) {
            mIsCanSureOrderTask.cancleTask();
        }
    }
}
