/*
 * Sends a bodiless PUT to the table-selection URL built from the given table id, handing the
 * SelectTableIdBean response to the caller, or a network-error failure when it is null. On a first
 * 401 it refreshes the token and repeats the call once with the callback wrapped in a
 * RetryCallBack. A failed refresh reports a fixed re-login message. cancelRequest stops the
 * pending task.
 */
package com.jh.waiterorder.mvp.modelimpl;

import com.jh.jhtool.netwok.CommonHttpTask;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.net.HttpUrl;
import com.jh.net.RefreshTokenHelper;
import com.jh.net.RetryCallBack;
import com.jh.net.SetRequestHeaderHelper;
import com.jh.waiterorder.bean.response.SelectTableIdBean;
import com.jh.waiterorder.mvp.imodel.HaveMealPeopleNumModel;

public class HaveMealPeopleNumModelImpl implements HaveMealPeopleNumModel {

    /**
     * Task of the latest selectTableId call; its status code decides whether a failure gets a
     * token refresh.
     */
    private CommonHttpTask mSelectTableIdTask;

    @Override
    public void selectTableId(final String tableId, final ICallBack callBack) {
        mSelectTableIdTask = HttpRequestUtils.putHttpData(null, SetRequestHeaderHelper.getJHRequestSetting(),
                HttpUrl.selectTableId(tableId), new ICallBack<SelectTableIdBean>() {
                    @Override
                    public void success(SelectTableIdBean bean) {
                        if (bean != null) {
                            callBack.success(bean);
                        } else {
                            callBack.fail("网络异常,请稍后重试", false);
                        }
                    }

                    @Override
                    public void fail(String errorMsg, boolean flag) {
                        if (401 == mSelectTableIdTask.getCode() && !(callBack instanceof RetryCallBack)) {
                            RefreshTokenHelper.refreshToken(new ICallBack() {
                                @Override
                                public void success(Object o) {
                                    // tableId is final so the retry can resend the same id once
                                    // the refresh succeeds.
                                    selectTableId(tableId, new RetryCallBack(callBack));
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
                }, SelectTableIdBean.class);
    }



    /**
     * 描述：取消网络请求
     */
    @Override
    public void cancelRequest() {
        // Null until selectTableId has run once.
        if (mSelectTableIdTask != null) {
            mSelectTableIdTask.cancleTask();
        }
    }
}
