/*
 * Loads stored notification messages for one of two local stores and pushes them to an
 * INotiyOrganView, and opens the target of a tapped message. The int type passed to the
 * constructor picks the store: 1 means the user (catering) store, any other value the medicine
 * store. Only the chosen store's field is set, so getDataBaseData must later receive the same type
 * value. goToExamp is independent of the stores and dispatches on the message's link type, opening
 * either a web page or an order detail screen.
 */
package com.jh.ordermeal.message.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AddressConfig;
import com.jh.component.getImpl.ImplerControl;
import com.jh.net.NetworkUtils;
import com.jh.ordermeal.activity.OrderDetailsActivity;
import com.jh.ordermeal.message.datebase.WidelyMedicineMesOperate;
import com.jh.ordermeal.message.datebase.WidelyUserMesOperate;
import com.jh.ordermeal.message.message.MessageDTO;
import com.jh.ordermeal.message.message.UrlTypeEnum;
import com.jh.util.LogUtil;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

import java.util.List;

public class NotityOrganPresenter {
    private Context mContext;
    private INotiyOrganView mNotityView;
    private WidelyUserMesOperate mWidelyUserMesOperate;
    private WidelyMedicineMesOperate mWidelyMedicineMesOperate;
    /**
     * Holds the list from the last getDataBaseData call, replaced on each call.
     */
    private List<MessageDTO> list;
    /**
     * Built once per instance from the configured "WidelyOrganizationWebAddress" base with a fixed
     * page path and a trailing "?" for query parameters.
     */
    private final String ExamURL = AddressConfig.getInstance().getAddress(
            "WidelyOrganizationWebAddress")
            + "ui/changeSetting/changeSetting.html?";

    public NotityOrganPresenter(Context context,
                                INotiyOrganView notityOrganView,int type) {
        mContext = context;
        mNotityView = notityOrganView;
        // Only one store field is assigned and the other stays null, so the type checks here and
        // in getDataBaseData must agree.
        if(type==1) {
            mWidelyUserMesOperate = WidelyUserMesOperate
                    .getInstance(mContext);
        }else{
            mWidelyMedicineMesOperate = WidelyMedicineMesOperate
                    .getInstance(mContext);
        }
        new Handler().sendEmptyMessage(1);
    }


    /**
     * 读取本地数据库中的消息
     */
    public void getDataBaseData(int type) {
        // Same selection rule as the constructor: 1 reads the user store, any other value reads
        // the medicine store.
        if(type==1){
            list = mWidelyUserMesOperate.getMsgAllDTO();
        }else{
            list = mWidelyMedicineMesOperate.getMsgAllDTO();
        }
        // A null list and an empty list are handled alike. With data, the empty-state is hidden
        // and the list is handed to the view. Otherwise only the empty-state is shown and
        // refreshData is not called.
        if (list != null && list.size() > 0) {
            mNotityView.setNetState(false,false);
            mNotityView.refreshData(list);
        } else {
            mNotityView.setNetState(true,false);
        }
    }


    /**
     * 按链接类型打开网页或订单详情
     */
    public void goToExamp(Context mContext, String url_type, String openId,String url) {
        LogUtil.println("goToInvite_url:" + url_type+"----"+url);
        // Custom URL messages open in the web view component. They need a non-empty url and an
        // available network. If the network is down, a long toast is shown instead.
        if (UrlTypeEnum.CustomUrl.getUrlType().equals(url_type)) {
            if (TextUtils.isEmpty(url)){
                return;
            } else {
                if (NetworkUtils.isNetworkAvaliable(mContext)) {
                    JHWebViewData data = new JHWebViewData();
                    data.setUrl(url);
                    // The web view starter is resolved at runtime from a component registry by
                    // component name and interface name. A null result means nothing opens and
                    // only an error line is printed.
                    IStartJHWebViewActivity startImpl = (IStartJHWebViewActivity) ImplerControl
                            .getInstance()
                            .getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null);
                    if (startImpl != null) {
                        startImpl.startJHWebViewActivity(mContext, data, false);
                    }else {
                        System.err.println("start jhwebactivity error");
                    }
                } else {
                    BaseToastV.getInstance(mContext).showToastLong("网络异常");
                }
            }

        }else if(UrlTypeEnum.ReceiveOrder.getUrlType().equals(url_type) || UrlTypeEnum.PrintOrder.getUrlType().equals(url_type)){
            if (TextUtils.isEmpty(openId)){
                return;
            } else {
                OrderDetailsActivity.startOrderDetailsActivity(mContext, openId , true,"OrderManagerActivity");
            }

        }
    }
}
