/*
 * Fetches the table list by GET and releases a batch of table ids by POST for the table-selection
 * screen. The list response is parsed from a JSON string and checked for null only after parsing,
 * so a body that parses to null becomes a network-error failure. The release response arrives as a
 * SelectTableIdBean and is null-checked directly. Both share the 401 path: refresh the token, then
 * rerun once with the callback wrapped in a RetryCallBack, or report a re-login message if the
 * refresh fails. The task fields hold the latest request of each kind for the 401 check and
 * cancelRequest.
 */
package com.jh.waiterorder.mvp.modelimpl;

import com.jh.jhjsoncom.util.GsonUtils;
import com.jh.jhtool.netwok.CommonHttpGetTask;
import com.jh.jhtool.netwok.CommonHttpTask;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.net.HttpUrl;
import com.jh.net.RefreshTokenHelper;
import com.jh.net.RetryCallBack;
import com.jh.net.SetRequestHeaderHelper;
import com.jh.waiterorder.bean.request.BatchReleaseTableIdsBean;
import com.jh.waiterorder.bean.response.SelectTableIdBean;
import com.jh.waiterorder.bean.response.TableListBean;
import com.jh.waiterorder.mvp.imodel.TableListModel;

import java.util.List;

/**
 * 描述：选择桌台model实现
 */

public class TableListModelImpl implements TableListModel {

    /**
     * Task of the latest getTableList call, read by its fail handler to get the status code.
     */
    private CommonHttpGetTask mTableListTask;
    private CommonHttpTask mBatchReleaseTableIdsTask;

    @Override
    public void getTableList(final ICallBack callBack) {

        mTableListTask = HttpRequestUtils.getHttpData(SetRequestHeaderHelper.getJHRequestSetting(),
                HttpUrl.getTableList(), new ICallBack<String>() {
                    @Override
                    public void success(String bean) {
                        // The parse runs on the raw string without a null check of its own; the
                        // parsed result, not the string, decides success versus failure.
                        List<TableListBean> nodes = GsonUtils.parseList(bean, TableListBean.class);
                        if (nodes != null) {
                            callBack.success(nodes);
                        } else {
                            callBack.fail("网络异常,请稍后重试", false);
                        }
                    }

                    @Override
                    public void fail(String errorMsg, boolean flag) {
                        // Example: the first call gets a 401 with a plain callback, so the token
                        // refreshes and getTableList runs again with a RetryCallBack; if that also
                        // gets a 401, the instanceof test is true and the else branch reports the
                        // failure.
                        if (401 == mTableListTask.getCode() && !(callBack instanceof RetryCallBack)) {
                            RefreshTokenHelper.refreshToken(new ICallBack() {
                                @Override
                                public void success(Object o) {
                                    getTableList(new RetryCallBack(callBack));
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
    public void batchReleaseTableIds(final BatchReleaseTableIdsBean batchReleaseTableIdsBean,
                                     final ICallBack callBack) {
        // The release reuses SelectTableIdBean as its response type, the same bean that
        // single-table selection returns.
        mBatchReleaseTableIdsTask = HttpRequestUtils.postHttpData(batchReleaseTableIdsBean,
                SetRequestHeaderHelper.getJHRequestSetting(), HttpUrl.batchReleseTableIds(), new ICallBack<SelectTableIdBean>() {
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
                        if (401 == mBatchReleaseTableIdsTask.getCode() && !(callBack instanceof RetryCallBack)) {
                            RefreshTokenHelper.refreshToken(new ICallBack() {
                                @Override
                                public void success(Object o) {
                                    // The same request bean is resent after the refresh, which is
                                    // why it is captured as final.
                                    batchReleaseTableIds(batchReleaseTableIdsBean, new RetryCallBack(callBack));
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

    @Override
    public void cancelRequest() {
        // Each field is null until its request runs once; cancelRequest stops whichever tasks
        // exist.
        if (mTableListTask != null) {
            mTableListTask.cancleTask();
        }
        if (mBatchReleaseTableIdsTask != null) {
            mBatchReleaseTableIdsTask.cancleTask();
        }
    }

}
