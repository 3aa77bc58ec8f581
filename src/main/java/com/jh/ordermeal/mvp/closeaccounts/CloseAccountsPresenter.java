/*
 * Connects an ICloseAccountsView to its model for one order's close-account steps: order info,
 * coupons, choosing a pay type, marking as collected, cash payment, price lookup, pay type list
 * and verification code. Each public method shows loading, starts one asynchronous model call, and
 * on the callback hides loading and hands the result to a matching view method. Most view calls
 * are guarded by isAttachView, so results that arrive after detach are dropped. Some request
 * values, such as the pay type, order id or a caller-supplied path code, are captured in the
 * callbacks and passed back with the response. A pay-type failure containing "301/" triggers a
 * coupon reload.
 */
package com.jh.ordermeal.mvp.closeaccounts;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseToast;
import com.jh.common.app.application.AppSystem;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.ordermeal.mvp.base.BasePresenter;
import com.jh.ordermeal.requsts.CashPayMentRequest;
import com.jh.ordermeal.requsts.CloseAccountChoosePayTypeRequst;
import com.jh.ordermeal.requsts.GetOrderPriceRequestBean;
import com.jh.ordermeal.responses.CodeBean;
import com.jh.ordermeal.responses.GetOrderPriceResponseBean;
import com.jh.ordermeal.responses.OrderCloseAccountCouponsResponse;
import com.jh.ordermeal.responses.OrderCloseAccountInfoResponse;
import com.jh.ordermeal.responses.OrderOperationResponse;
import com.jh.ordermeal.responses.PayTypeBean;

import java.util.Arrays;

public class CloseAccountsPresenter extends BasePresenter<ICloseAccountsView> {
    /**
     * Held as the interface type, although the constructor requires the concrete
     * CloseAccountsModel; every request goes through it and the presenter keeps no other state.
     */
    private ICloseAccountsModel mModel;
    public CloseAccountsPresenter(CloseAccountsModel model) {
        this.mModel = model;
    }


    /**
     * Requests the info for orderID and delivers it to setOrderInfo; nothing is cached, so each
     * call issues a fresh request.
     */
    public void getUserInfo(String orderID) {
        if(isAttachView()) getView().showLoading();
        mModel.getOrderInfo(orderID,new ICallBack<OrderCloseAccountInfoResponse>() {

            @Override
            public void success(OrderCloseAccountInfoResponse response) {
                // Re-checked inside the callback because the view may have detached while the
                // request was in flight; if so the response is discarded and loading is not
                // hidden.
                if(CloseAccountsPresenter.this.isAttachView()) {
                    CloseAccountsPresenter.this.getView().hideLoading();
                    CloseAccountsPresenter.this.getView().setOrderInfo(response);
                }
            }

            @Override
            public void fail(String errorMsg, boolean isNetError) {
                if(CloseAccountsPresenter.this.isAttachView()) {
                    CloseAccountsPresenter.this.getView().hideLoading();
                    // TextUtils.isEmpty treats null and "" alike, so either one shows the fallback
                    // text; isNetError is not consulted.
                    BaseToast.getInstance(AppSystem.getInstance().getContext(), TextUtils.isEmpty(errorMsg)?"网络异常":errorMsg).show();
                }
            }
        });
    }

    /**
     * Also called from choosePayType's failure path to refresh coupons, which shows loading again
     * right after that path hid it.
     */
    public void getUserCouponInfo(String memberMobile, String orderId) {
        if(isAttachView()) getView().showLoading();
        mModel.getUserCouponInfo(memberMobile,orderId,new ICallBack<OrderCloseAccountCouponsResponse>(){

            @Override
            public void success(OrderCloseAccountCouponsResponse response) {
                if(CloseAccountsPresenter.this.isAttachView()) {
                    CloseAccountsPresenter.this.getView().hideLoading();
                    CloseAccountsPresenter.this.getView().setUserCouponInfo(response);
                }
            }

            @Override
            public void fail(String errorMsg, boolean isNetError) {
                if(CloseAccountsPresenter.this.isAttachView()) {
                    CloseAccountsPresenter.this.getView().hideLoading();
                    BaseToast.getInstance(AppSystem.getInstance().getContext(),TextUtils.isEmpty(errorMsg)?"网络异常":errorMsg).show();
                }
            }
        });
    }

    /**
     * requst is final so the callbacks can still read its pay type, mobile and order id after the
     * response arrives.
     */
    public void choosePayType(final CloseAccountChoosePayTypeRequst requst) {
        if(isAttachView()) getView().showLoading();
        mModel.choosePayType(requst, new ICallBack<OrderOperationResponse>(){

            @Override
            public void success(OrderOperationResponse response) {
                if(CloseAccountsPresenter.this.isAttachView()) {
                    CloseAccountsPresenter.this.getView().hideLoading();
                    // The pay type echoed to the view comes from the request, not from the
                    // response.
                    CloseAccountsPresenter.this.getView().payTypeChoosed(response,requst.getPayType());
                }
            }

            @Override
            public void fail(String errorMsg, boolean isNetError) {
                if(CloseAccountsPresenter.this.isAttachView()) {
                    CloseAccountsPresenter.this.getView().hideLoading();
                    // A "301/" error reloads the coupon info before showing the message
                    if(errorMsg != null && errorMsg.contains("301/")) {
                        CloseAccountsPresenter.this.getUserCouponInfo(requst.getMemberMobile(),requst.getOrderId());
                        // split with limit -1 keeps trailing empty parts, so "301/" gives ["301",
                        // ""] and the fallback text is shown, while "301/out" gives a non-empty
                        // second part and the whole message, prefix included, is toasted; the text
                        // after the first slash decides.
                        BaseToast.getInstance(AppSystem.getInstance().getContext(),TextUtils.isEmpty(errorMsg.split("/", -1)[1])?"网络异常":errorMsg).show();
                    }else {
                        BaseToast.getInstance(AppSystem.getInstance().getContext(),TextUtils.isEmpty(errorMsg)?"网络异常":errorMsg).show();
                    }

                }
            }
        });
    }

    /**
     * orderId is final so setSignCollectioned can be told which order the result belongs to.
     */
    public void doSignCollectioned(final String orderId) {
        if(isAttachView()) getView().showLoading();
        mModel.doSignCollectioned(orderId,new ICallBack<OrderOperationResponse>(){

            @Override
            public void success(OrderOperationResponse response) {
                if(CloseAccountsPresenter.this.isAttachView()) {
                    CloseAccountsPresenter.this.getView().hideLoading();
                    CloseAccountsPresenter.this.getView().setSignCollectioned(response,orderId);
                }
            }

            @Override
            public void fail(String errorMsg, boolean isNetError) {
                if(CloseAccountsPresenter.this.isAttachView()) {
                    CloseAccountsPresenter.this.getView().hideLoading();
                    BaseToast.getInstance(AppSystem.getInstance().getContext(),TextUtils.isEmpty(errorMsg)?"网络异常":errorMsg).show();
                }
            }
        });
    }

    /**
     * The order id handed to cashPayMented is read from the request, not the response.
     */
    public void cashPayMent(final CashPayMentRequest request) {
        if(isAttachView()) getView().showLoading();
        mModel.cashPayMent(request, new ICallBack<OrderOperationResponse>(){

            @Override
            public void success(OrderOperationResponse operation) {
                if(CloseAccountsPresenter.this.isAttachView()) {
                    CloseAccountsPresenter.this.getView().hideLoading();
                    CloseAccountsPresenter.this.getView().cashPayMented(operation,request.getOrderId());
                }
            }

            @Override
            public void fail(String errorMsg, boolean isNetError) {
                if(CloseAccountsPresenter.this.isAttachView()) {
                    CloseAccountsPresenter.this.getView().hideLoading();
                    BaseToast.getInstance(AppSystem.getInstance().getContext(),TextUtils.isEmpty(errorMsg)?"网络异常":errorMsg).show();
                }
            }
        });
    }

    /**
     * listenerPath is not sent to the model; it only travels through the callback to
     * getOrderPriceViewFun, so one view can tell apart price results started from different
     * places.
     */
    public void getOrderPricePresenterFun(GetOrderPriceRequestBean requstBean, final int listenerPath){
        if(isAttachView()) getView().showLoading();
        mModel.getOrderPriceFun(requstBean, new ICallBack<GetOrderPriceResponseBean>(){
            @Override
            public void success(GetOrderPriceResponseBean getOrderPriceResponseBean) {
                if(CloseAccountsPresenter.this.isAttachView()) {
                    CloseAccountsPresenter.this.getView().hideLoading();
                    CloseAccountsPresenter.this.getView().getOrderPriceViewFun(getOrderPriceResponseBean,listenerPath);
                }
            }

            @Override
            public void fail(String errorMsg, boolean isNetError) {
                if(CloseAccountsPresenter.this.isAttachView()) {
                    CloseAccountsPresenter.this.getView().hideLoading();
                    BaseToast.getInstance(AppSystem.getInstance().getContext(),TextUtils.isEmpty(errorMsg)?"网络异常":errorMsg).show();
                }
            }
        });
    }

    /**
     * The view receives a list of pay type names from the response data, or the two fallback names
     * on failure.
     */
    public void getPayType(){
        if(isAttachView()) getView().showLoading();
        mModel.getPayType(new ICallBack<PayTypeBean>() {
            @Override
            public void success(PayTypeBean payTypeBean) {
                if(CloseAccountsPresenter.this.isAttachView()) getView().hideLoading();
                getView().getPayTypeMet(payTypeBean.getData());
            }

            @Override
            public void fail(String errorMsg, boolean isNetError) {
                if(CloseAccountsPresenter.this.isAttachView()) getView().hideLoading();
                // Fall back to the default pay types
                getView().getPayTypeMet(Arrays.asList("Alipay","WeChatpay"));

            }
        });
    }

    /**
     * mContext supplies the toasts here, unlike the application context used by the other methods.
     */
    public void getCode(final Context mContext, String orderId, String phone){
        if(isAttachView()) getView().showLoading();
        // The model takes the phone first and the order id second, which is the reverse of this
        // method's parameters.
        mModel.getCode(phone,orderId, new ICallBack<CodeBean>(){


            @Override
            public void success(CodeBean result) {
                if(CloseAccountsPresenter.this.isAttachView()) getView().hideLoading();
                BaseToast.getInstance(mContext,"发送成功").show();
                // The view's getCode carries no data; it only signals that sending succeeded.
                getView().getCode();
            }

            @Override
            public void fail(String errorMsg, boolean isNetError) {
                if(CloseAccountsPresenter.this.isAttachView()) getView().hideLoading();
                BaseToast.getInstance(mContext,"发送失败").show();
            }
        });
    }
}
