/*
 * Builds and posts two queries, a count and a paged list, both driven by the same filter object.
 * Each method copies the filters from a ReformMangerScreenDto into a fresh request and adds the
 * app id and the logged-in user id. It then posts the request through HttpRequestUtils with a
 * typed ICallBack. Results return to an IReformCallBack held through a WeakReference; if that
 * referent has been cleared, the response is dropped without any call.
 */
package com.jh.precisecontrolcom.reformmanger.presenter;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.precisecontrolcom.common.contants.HttpUrls;
import com.jh.precisecontrolcom.reformmanger.iv.IReformCallBack;
import com.jh.precisecontrolcom.reformmanger.net.ReformMangerScreenDto;
import com.jh.precisecontrolcom.reformmanger.net.request.ReqReformCount;
import com.jh.precisecontrolcom.reformmanger.net.request.ReqReformList;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformCount;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformList;

import java.lang.ref.WeakReference;

public class ReformManagerPersenter {
    /**
     * Weak, so the presenter does not hold the view strongly. Each callback checks get() for null
     * before it reports anything.
     */
    private WeakReference<IReformCallBack> weakReference;
    private Context context;


    public ReformManagerPersenter(IReformCallBack iReformCallBack) {
        this.weakReference = new WeakReference<>(iReformCallBack);
        // iReformCallBack must be non-null, because getViewContext is called on it at once.
        context = iReformCallBack.getViewContext();
    }

    /**
     * 获取数量
     *
     * @param state     状态
     * @param screenDto 筛选条件
     */
    public void getRefromCount(int state, ReformMangerScreenDto screenDto) {
        // screenDto must be non-null, since each filter is read from it without a check.
        ReqReformCount reqReformCount = new ReqReformCount();
        ReqReformCount.SearchBean searchBean = new ReqReformCount.SearchBean();
        // AppId and UserId are read from global singletons when the call is made, not from
        // screenDto.
        searchBean.setAppId(AppSystem.getInstance().getAppId());
        searchBean.setBeginDate(screenDto.getBeginDate());
        searchBean.setEndDate(screenDto.getEndDate());
        searchBean.setExpiration(screenDto.getExpiration());
        searchBean.setLevel(screenDto.getLevel());
        searchBean.setParentCode(screenDto.getParentCode());
        searchBean.setStoreSecTypeId(screenDto.getStoreSecTypeId());
        searchBean.setStoreTypeId(screenDto.getStoreTypeId());
        searchBean.setUserId(ILoginService.getIntance().getLoginUserId());
        searchBean.setStoreTypeId(screenDto.getStoreTypeId());
        reqReformCount.setSearch(searchBean);
        reqReformCount.setState(state);

        // Posted to HttpUrls.searchCount, and the reply is parsed as ResReformCount.
        HttpRequestUtils.postHttpData(reqReformCount, HttpUrls.searchCount(), new ICallBack<ResReformCount>() {
            @Override
            public void success(ResReformCount resReformCount) {
                if (weakReference != null && weakReference.get() != null) {
                    if (resReformCount != null) {
                        // Stricter than the list path: a successful reply with a null or empty
                        // count list still goes to getReformCountError with the server Message.
                        // For example, IsSuccess true with size 0 produces an error call.
                        if (resReformCount.isIsSuccess() && resReformCount.getContent() != null && resReformCount.getContent().size() > 0) {
                            weakReference.get().getReformCountSuccess(resReformCount.getContent());
                        } else {
                            weakReference.get().getReformCountError(resReformCount.getMessage());
                        }
                    } else {
                        // A null reply that did not fail in transport gets a fixed fallback
                        // message, not null.
                        weakReference.get().getReformCountError("获取数据失败");
                    }

                }

            }

            @Override
            public void fail(String s, boolean b) {
                // Transport failures pass the library's message string through; the boolean
                // argument is not used.
                if (weakReference != null && weakReference.get() != null) {
                    weakReference.get().getReformCountError(s);
                }

            }
        }, ResReformCount.class);
    }


    /**
     * 获取列表
     *
     * @param pageIndex    页数
     * @param businessType 类型
     * @param state        状态
     * @param screenDto    筛选条件
     */
    public void getReformList(int pageIndex, String businessType, int state, ReformMangerScreenDto screenDto) {
        // Copies the filters exactly as getRefromCount does, then adds BusinessType and paging.
        ReqReformList reformList = new ReqReformList();
        ReqReformList.SearchBean searchBean = new ReqReformList.SearchBean();
        searchBean.setAppId(AppSystem.getInstance().getAppId());
        searchBean.setBeginDate(screenDto.getBeginDate());
        searchBean.setEndDate(screenDto.getEndDate());
        searchBean.setExpiration(screenDto.getExpiration());
        searchBean.setLevel(screenDto.getLevel());
        searchBean.setParentCode(screenDto.getParentCode());
        searchBean.setStoreSecTypeId(screenDto.getStoreSecTypeId());
        searchBean.setStoreTypeId(screenDto.getStoreTypeId());
        searchBean.setUserId(ILoginService.getIntance().getLoginUserId());
        searchBean.setStoreTypeId(screenDto.getStoreTypeId());
        searchBean.setBusinessType(businessType);
        searchBean.setPageIndex(pageIndex);
        // Page size is fixed at 20, so callers move through results only by changing pageIndex.
        searchBean.setPageSize(20);
        reformList.setSearch(searchBean);
        reformList.setState(state);
        HttpRequestUtils.postHttpData(reformList, HttpUrls.searchReformData(), new ICallBack<ResReformList>() {
            @Override
            public void success(ResReformList resReformList) {
                if (weakReference != null && weakReference.get() != null) {
                    if (resReformList != null) {
                        // Only Content is checked for null, so an empty Contents list still
                        // reaches getReformListSuccess.
                        if (resReformList.isIsSuccess() && resReformList.getContent() != null) {
                            weakReference.get().getReformListSuccess(resReformList.getContent());
                        } else {
                            weakReference.get().getReformListError(resReformList.getMessage());
                        }
                    } else {
                        weakReference.get().getReformListError("获取数据失败");
                    }

                }

            }

            @Override
            public void fail(String s, boolean b) {
                if (weakReference != null && weakReference.get() != null) {
                    // Same failure forwarding as the count call, routed to the list error
                    // callback.
                    weakReference.get().getReformListError(s);
                }

            }
        }, ResReformList.class);
    }
}
