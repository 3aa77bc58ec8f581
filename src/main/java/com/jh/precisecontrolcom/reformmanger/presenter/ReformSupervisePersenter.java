/*
 * Sends two supervision actions: one for a single task detail id, and one batch call for
 * everything matching the current filters. Both posts use a JHRequestSettingParam with tries set
 * to 1 and a connect timeout of 6 * 1000, and both parse the reply as ArrangmentPatrolDto. Results
 * go to an ISuperviseCallBack held through a WeakReference. The single and batch paths report
 * through separate success and error methods, so the view can tell which request answered.
 */
package com.jh.precisecontrolcom.reformmanger.presenter;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.JHRequestSettingParam;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.precisecontrolcom.common.contants.HttpUrls;
import com.jh.precisecontrolcom.reformmanger.iv.ISuperviseCallBack;
import com.jh.precisecontrolcom.reformmanger.net.ReformMangerScreenDto;
import com.jh.precisecontrolcom.reformmanger.net.request.ReqReformList;
import com.jh.precisecontrolcom.reformmanger.net.request.ReqSupervise;
import com.jh.precisecontrolcom.selfexamination.net.dto.ArrangmentPatrolDto;

import java.lang.ref.WeakReference;

public class ReformSupervisePersenter {
    private WeakReference<ISuperviseCallBack> weakReference;
    private Context context;


    /**
     * The context is passed in separately here rather than taken from the callback.
     */
    public ReformSupervisePersenter(ISuperviseCallBack iSuperviseCallBack, Context context) {
        this.weakReference = new WeakReference<>(iSuperviseCallBack);
        this.context = context;
    }

    /**
     * 督办
     */
    public void superviseTask(String taskDetailId) {
        // The only task-specific input is taskDetailId, sent as given with no null or empty check.
        ReqSupervise reqSupervise = new ReqSupervise();
        reqSupervise.setTaskDetailId(taskDetailId);
        reqSupervise.setAppId(AppSystem.getInstance().getAppId());
        reqSupervise.setUserId(ILoginService.getIntance().getLoginUserId());
        JHRequestSettingParam param = new JHRequestSettingParam();
        // Tries are set to 1 and the connect timeout to 6 * 1000 = 6000, for this request only.
        // The count and list posts in ReformManagerPersenter use the overload without a settings
        // object.
        param.setTryTimes(1);
        param.setConnectTimeout(6 * 1000);
        HttpRequestUtils.postHttpData(reqSupervise, param, HttpUrls.reformNotice(), new ICallBack<ArrangmentPatrolDto>() {
            @Override
            public void success(ArrangmentPatrolDto arrangmentPatrolDto) {
                if (weakReference != null && weakReference.get() != null) {
                    if (arrangmentPatrolDto != null) {
                        // Success depends only on IsSuccess, and the whole DTO is handed to the
                        // view, not an inner content part.
                        if (arrangmentPatrolDto.isIsSuccess()) {
                            weakReference.get().superviseSuccess(arrangmentPatrolDto);
                        } else {
                            weakReference.get().superviseError(arrangmentPatrolDto.getMessage());
                        }
                    } else {
                        // Fixed fallback text for a null reply, so this branch never passes null
                        // to superviseError.
                        weakReference.get().superviseError("接口加载失败");

                    }

                }

            }

            @Override
            public void fail(String s, boolean b) {
                if (weakReference != null && weakReference.get() != null) {
                    // Transport failure text is forwarded as is; the boolean argument is ignored.
                    weakReference.get().superviseError(s);

                }

            }
        }, ArrangmentPatrolDto.class);
    }

    /**
     * 批量督办
     */
    public void superviseAllTask(String businessType, int state, ReformMangerScreenDto screenDto) {
        // Reuses the list request type with the same filter copying as getReformList, so the batch
        // carries the filters the list query would send for this state and businessType. screenDto
        // must be non-null.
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
        // PageIndex and PageSize are not set here, so both stay 0 and the request carries filters
        // but no page.
        searchBean.setBusinessType(businessType);
        reformList.setSearch(searchBean);
        reformList.setState(state);
        JHRequestSettingParam param = new JHRequestSettingParam();
        param.setTryTimes(1);
        param.setConnectTimeout(6 * 1000);
        // Same tries and timeout as superviseTask, but posted to HttpUrls.reformNoticeMore and
        // reported through the superviseAll callbacks.
        HttpRequestUtils.postHttpData(reformList, param, HttpUrls.reformNoticeMore(), new ICallBack<ArrangmentPatrolDto>() {
            @Override
            public void success(ArrangmentPatrolDto arrangmentPatrolDto) {
                if (weakReference != null && weakReference.get() != null) {
                    if (arrangmentPatrolDto != null) {
                        if (arrangmentPatrolDto.isIsSuccess()) {
                            weakReference.get().superviseAllSuccess(arrangmentPatrolDto);
                        } else {
                            weakReference.get().superviseAllError(arrangmentPatrolDto.getMessage());
                        }
                    } else {
                        // Same null-reply fallback as the single path, routed to
                        // superviseAllError.
                        weakReference.get().superviseAllError("接口加载失败");

                    }

                }

            }

            @Override
            public void fail(String s, boolean b) {
                if (weakReference != null && weakReference.get() != null) {
                    weakReference.get().superviseAllError(s);

                }

            }
        }, ArrangmentPatrolDto.class);
    }
}
