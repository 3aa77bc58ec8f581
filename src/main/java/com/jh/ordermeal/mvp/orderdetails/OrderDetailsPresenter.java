/*
 * Drives the order-details screen. Each public method builds a request, or passes an id, to the
 * injected IOrderDeatailsModel. The callback it supplies routes the asynchronous result back to
 * the IOrderDeatailsView. Every view access inside a callback is guarded by isAttachView(), so a
 * result that arrives after the view detaches never touches it. Most operations wrap the call in
 * showLoading and hideLoading. On failure they show a toast with the server message, or with a
 * fixed fallback text for that operation. The model, set once in the constructor, is the only
 * state the presenter keeps.
 */
package com.jh.ordermeal.mvp.orderdetails;

import android.text.TextUtils;

import com.jh.app.util.BaseToast;
import com.jh.common.app.application.AppSystem;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.ordermeal.enums.OrderStatus;
import com.jh.ordermeal.mvp.base.BasePresenter;
import com.jh.ordermeal.requsts.AllHandleAddFoodRequestBean;
import com.jh.ordermeal.requsts.OrderDetailsAddMarkRequest;
import com.jh.ordermeal.requsts.OrderDetailsPrintRequest;
import com.jh.ordermeal.requsts.OrderListRequest;
import com.jh.ordermeal.responses.OrderListResponse;
import com.jh.ordermeal.responses.OrderOperationResponse;

import org.jsoup.helper.StringUtil;

public class OrderDetailsPresenter extends BasePresenter<IOrderDeatailsView> {
    /**
     * Performs every network call for this presenter; it is assigned only in the constructor.
     */
    private IOrderDeatailsModel mOrderDeatailsModel;

    public OrderDetailsPresenter(IOrderDeatailsModel mOrderDeatailsModel) {
        this.mOrderDeatailsModel = mOrderDeatailsModel;
    }

    /**
     * Fetches one page of orders in the given status, so status must not be null. Unlike the other
     * operations it shows no loading indicator and shows no toast; failures go to the view with
     * the fault flag for it to handle.
     */
    public void loadOrderListData(OrderStatus status, String searchKeyword, int pageNum, int pageSize) {
        // jsoup's isBlank is true for null and for whitespace-only text, so null or "  " becomes
        // "" and the request never carries null.
        if (StringUtil.isBlank(searchKeyword)) {
            searchKeyword = "";
        }
        OrderListRequest request = new OrderListRequest(status.getStatus(), searchKeyword, pageNum, pageSize);

        mOrderDeatailsModel.loadOrderListDataNet(request, new ICallBack<OrderListResponse>() {
            @Override
            public void success(OrderListResponse vb) {
                // The response may arrive after the screen has gone; this guard keeps getView()
                // from being used then, and the result is simply dropped.
                if (isAttachView()) {
                    getView().setOrderListData(vb);
                }
            }

            @Override
            public void fail(String msg, boolean fault) {
                if (isAttachView()) {
                    getView().getOrderListFail(msg, fault);
                }
            }
        });
    }

    /**
     * Loads the data for a single order. Loading is shown only if a view is attached when the call
     * starts, and both callbacks hide it before the data is set or the toast is shown.
     */
    public void loadOrderDetailsData(String orderId ) {
        if (isAttachView()) {
            getView().showLoading();
        }
        mOrderDeatailsModel.loadOrderDetailsData(orderId,new ICallBack<OrderListResponse.ItemsBean>() {
            @Override
            public void success(OrderListResponse.ItemsBean vb) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().setOrderDetailsData(vb);
                }
            }

            @Override
            public void fail(String msg, boolean fault) {
                if (isAttachView()) {
                    getView().hideLoading();
                    // An empty or null server message falls back to a fixed network-error text;
                    // the toast uses the application context, not the view.
                    BaseToast.getInstance(AppSystem.getInstance().getContext(), TextUtils.isEmpty(msg)?"网络异常":msg).show();
                }
            }
        });
    }

    /**
     * Adds a remark to a sub-order. The constant 10 is placed into the request unchanged, and the
     * raw response reaches the view through setMark once loading is hidden.
     */
    public void doMark(String subOrderId,String orderId,String mark) {
        if (isAttachView()) {
            getView().showLoading();
        }
        OrderDetailsAddMarkRequest request = new OrderDetailsAddMarkRequest(subOrderId,orderId,mark,10);
        mOrderDeatailsModel.doMark(request,new ICallBack<OrderOperationResponse>() {
            @Override
            public void success(OrderOperationResponse vb) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().setMark(vb);
                }
            }

            @Override
            public void fail(String msg, boolean fault) {
                if (isAttachView()) {
                    getView().hideLoading();
                    BaseToast.getInstance(AppSystem.getInstance().getContext(), TextUtils.isEmpty(msg)?"备注失败":msg).show();
                }
            }
        });
    }

    /**
     * orderId and subId are final so the success callback can pass them back to fixPrintTicket,
     * telling the view which order the response belongs to. Here the view is updated before
     * loading is hidden, the reverse of doMark.
     */
    public void printTicket(final String orderId, final String subId) {
        if (isAttachView()) {
            getView().showLoading();
        }
        OrderDetailsPrintRequest request = new OrderDetailsPrintRequest(orderId,subId);
        mOrderDeatailsModel.printTicket(request,new ICallBack<OrderOperationResponse>() {
            @Override
            public void success(OrderOperationResponse vb) {
                if (isAttachView()) {
                    getView().fixPrintTicket(vb,orderId,subId);
                    getView().hideLoading();
                }
            }

            @Override
            public void fail(String msg, boolean fault) {
                if (isAttachView()) {
                    getView().hideLoading();
                    BaseToast.getInstance(AppSystem.getInstance().getContext(), TextUtils.isEmpty(msg)?"打印失败":msg).show();
                }
            }
        });
    }

    /**
     * Follows the printTicket pattern: the final orderId is echoed to orderComplete with the
     * response, and failure shows the completion-failed fallback text.
     */
    public void completeOrder(final String orderId) {
        if (isAttachView()) {
            getView().showLoading();
        }
        mOrderDeatailsModel.completeOrder(orderId,new ICallBack<OrderOperationResponse>() {
            @Override
            public void success(OrderOperationResponse vb) {
                if (isAttachView()) {
                    getView().orderComplete(vb,orderId);
                    getView().hideLoading();
                }
            }

            @Override
            public void fail(String msg, boolean fault) {
                if (isAttachView()) {
                    getView().hideLoading();
                    BaseToast.getInstance(AppSystem.getInstance().getContext(), TextUtils.isEmpty(msg)?"订单完成失败":msg).show();
                }
            }
        });
    }

    /**
     * Same flow as completeOrder, reporting to orderVoid and using the void-failed fallback text.
     */
    public void voidOrder(final String orderId) {
        if (isAttachView()) {
            getView().showLoading();
        }
        mOrderDeatailsModel.voidOrder(orderId,new ICallBack<OrderOperationResponse>() {
            @Override
            public void success(OrderOperationResponse vb) {
                if (isAttachView()) {
                    getView().orderVoid(vb,orderId);
                    getView().hideLoading();
                }
            }

            @Override
            public void fail(String msg, boolean fault) {
                if (isAttachView()) {
                    getView().hideLoading();
                    BaseToast.getInstance(AppSystem.getInstance().getContext(), TextUtils.isEmpty(msg)?"订单作废失败":msg).show();
                }
            }
        });
    }

    /**
     * Same flow as completeOrder, reporting to orderCancel and using the cancel-failed fallback
     * text.
     */
    public void cancelOrder(final String orderId) {
        if (isAttachView()) {
            getView().showLoading();
        }
        mOrderDeatailsModel.cancelOrder(orderId,new ICallBack<OrderOperationResponse>() {
            @Override
            public void success(OrderOperationResponse vb) {
                if (isAttachView()) {
                    getView().orderCancel(vb,orderId);
                    getView().hideLoading();
                }
            }

            @Override
            public void fail(String msg, boolean fault) {
                if (isAttachView()) {
                    getView().hideLoading();
                    BaseToast.getInstance(AppSystem.getInstance().getContext(), TextUtils.isEmpty(msg)?"订单取消失败":msg).show();
                }
            }
        });
    }

    /**
     * Same flow as completeOrder, reporting to orderReceiving and using the accept-failed fallback
     * text.
     */
    public void receivingOrder(final String orderId) {
        if (isAttachView()) {
            getView().showLoading();
        }
        mOrderDeatailsModel.receivingOrder(orderId,new ICallBack<OrderOperationResponse>() {
            @Override
            public void success(OrderOperationResponse vb) {
                if (isAttachView()) {
                    getView().orderReceiving(vb,orderId);
                    getView().hideLoading();
                }
            }

            @Override
            public void fail(String msg, boolean fault) {
                if (isAttachView()) {
                    getView().hideLoading();
                    BaseToast.getInstance(AppSystem.getInstance().getContext(), TextUtils.isEmpty(msg)?"订单接单失败":msg).show();
                }
            }
        });
    }

    //加菜操作
    public void AllSureAddFoodMet(AllHandleAddFoodRequestBean bean, final int orderStare) {
        // Loading is tied to the view, but the result toasts below are shown whether or not a view
        // is still attached.
        if(isAttachView()){
            getView().showLoading();
        }
        // orderStare is forwarded to the model and also picks the toast wording: 10 selects the
        // add-dish messages, and any other value selects the refusal messages.
        mOrderDeatailsModel.AllSureAddFoodMet(bean,orderStare,new ICallBack<Integer>() {
            @Override
            public void success(Integer vb) {
                if(isAttachView()){
                    getView().hideLoading();
                    // The Integer from the model goes straight to updateAddFoodList without being
                    // checked.
                    getView().updateAddFoodList(vb);
                }
                // This branch sits outside the attach guard, so the toast appears even after the
                // view detaches; it relies only on the application context.
                if (orderStare ==10){
                    BaseToast.getInstance(AppSystem.getInstance().getContext(),"加菜成功").show();
                }else {
                    BaseToast.getInstance(AppSystem.getInstance().getContext(),"拒绝加菜成功").show();
                }
            }

            @Override
            public void fail(String msg, boolean fault) {
                if(isAttachView()){
                    getView().hideLoading();
                }
                // The server message wins when present; otherwise the fallback text follows the
                // same orderStare rule as on success.
                if (orderStare ==10){
                    BaseToast.getInstance(AppSystem.getInstance().getContext(), TextUtils.isEmpty(msg)?"加菜失败":msg).show();
                }else {
                    BaseToast.getInstance(AppSystem.getInstance().getContext(), TextUtils.isEmpty(msg)?"拒绝加菜失败":msg).show();
                }

            }
        });
    }
    //加菜操作
    public void SureAddFoodMet(String addFoodId, final int orderStare) {
        // Same flow and messages as AllSureAddFoodMet, but it names the add-dish entry by a single
        // id instead of a request bean.
        if(isAttachView()){
            getView().showLoading();
        }
        mOrderDeatailsModel.SureAddFoodMet(addFoodId,orderStare,new ICallBack<Integer>() {
            @Override
            public void success(Integer vb) {
                if(isAttachView()){
                    getView().hideLoading();
                    getView().updateAddFoodList(vb);
                }
                if (orderStare ==10){
                    BaseToast.getInstance(AppSystem.getInstance().getContext(),"加菜成功").show();
                }else {
                    BaseToast.getInstance(AppSystem.getInstance().getContext(),"拒绝加菜成功").show();
                }
            }

            @Override
            public void fail(String msg, boolean fault) {
                if(isAttachView()){
                    getView().hideLoading();
                }
                if (orderStare ==10){
                    BaseToast.getInstance(AppSystem.getInstance().getContext(), TextUtils.isEmpty(msg)?"加菜失败":msg).show();
                }else {
                    BaseToast.getInstance(AppSystem.getInstance().getContext(), TextUtils.isEmpty(msg)?"拒绝加菜失败":msg).show();
                }

            }
        });
    }

}
