/*
 * Sends the order details screen's network requests and turns each reply into a success or failure
 * on the caller's ICallBack. The requests list a table's orders, load one order, mark, print,
 * complete, void, cancel or receive an order, and accept or reject added dishes singly or in
 * batch. Each method builds a URL or body and starts a GET, POST or PUT through HttpRequestUtils
 * with the HttpUtils request settings, then checks the decoded reply. On failure it reads the
 * task's HTTP status. A 401 calls OutMoudleRequestModel.refreshToken, and after a refresh the same
 * method runs again with the callback wrapped in RetryCallBack, which stops a second refresh.
 */
package com.jh.ordermeal.mvp.orderdetails;

import com.jh.jhtool.netwok.CommonHttpGetTask;
import com.jh.jhtool.netwok.CommonHttpTask;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.net.RetryCallBack;
import com.jh.ordermeal.mvp.OutMoudleRequestModel;
import com.jh.ordermeal.requsts.AllHandleAddFoodRequestBean;
import com.jh.ordermeal.requsts.OrderDetailsAddMarkRequest;
import com.jh.ordermeal.requsts.OrderDetailsPrintRequest;
import com.jh.ordermeal.requsts.OrderListRequest;
import com.jh.ordermeal.responses.AllHandleAddFoodResponseBean;
import com.jh.ordermeal.responses.OrderListResponse;
import com.jh.ordermeal.responses.OrderOperationResponse;
import com.jh.ordermeal.utils.HttpUtils;

/**
 * Model behind the order details screen. Each operation keeps its latest HTTP task in its own
 * field, and its failure handler reads that field to get the status code (the list loader reads
 * its own request's task).
 */
public class OrderDetailsModel implements IOrderDeatailsModel {
    /**
     * The list failure handler reads its own per-call array slot rather than this field, so a
     * later list request that replaces this field cannot change which status an earlier request's
     * failure sees.
     */
    private CommonHttpGetTask loadOrderListDataNetHttpData;
    private CommonHttpGetTask loadOrderDetailsDataHttpData;
    /**
     * Each of these task fields stays null until its method is first called and is replaced on
     * every call of that method; only that method's failure handler reads it.
     */
    private CommonHttpTask doMarkDataHttpTask;
    private CommonHttpTask printTicketHttpTask;
    private CommonHttpTask completeOrderHttpTask;
    private CommonHttpTask voidOrderHttpTask;
    private CommonHttpTask cancelOrderHttpTask;
    private CommonHttpTask receivingOrderHttpTask;
    private CommonHttpTask mAllSureAddFoodHttpTask;
    private CommonHttpTask mSureAddFoodHttpTask;

    /**
     * Construction starts no request; every task field begins null.
     */
    public OrderDetailsModel() {

    }

    @Override
    public void loadOrderListDataNet(final OrderListRequest orderListRequest, final ICallBack callback) {
        // The query is built by hand in a fixed order: DiningTableNo, Page, Limit, then OrderState
        // only when it is not -1. For example, table 5, page 1, limit 10 and state -1 append
        // "?DiningTableNo=5&Page=1&Limit=10" to the list URL, while state 2 adds "&OrderState=2"
        // as well. Values are appended through plain string conversion with no URL encoding.
        final StringBuffer url = new StringBuffer();
        url.append(HttpUtils.getOrderList());
        url.append("?DiningTableNo=");
        url.append(orderListRequest.getDiningTableNo());
        url.append("&Page=");
        url.append(orderListRequest.getPage());
        url.append("&Limit=");
        url.append(orderListRequest.getLimit());
        if (orderListRequest.getOrderState() != -1) {
            url.append("&OrderState=");
            url.append(orderListRequest.getOrderState());
        }
        // A one-element array lets the anonymous callback reach the task that this call creates,
        // since a final local cannot be read inside its own initializer. The slot is filled only
        // when getHttpData returns, so the failure handler relies on that return coming before the
        // callback runs.
        final CommonHttpGetTask[] task = new CommonHttpGetTask[1];
        loadOrderListDataNetHttpData = task[0] = HttpRequestUtils.getHttpData(HttpUtils.getJHRequestSetting(), url.toString(), new ICallBack<OrderListResponse>() {
            @Override
            public void success(OrderListResponse response) {
                // A null decoded response is reported as a failure with a fixed network-error
                // message and isShow false, so the caller never receives null through success.
                if (response != null) {
                    callback.success(response);
                } else {
                    callback.fail("网络异常", false);
                }
            }

            @Override
            public void fail(String message, boolean isShow) {
                // A 401 from the server is the only failure that starts a token refresh, and only
                // once: a 401 on the retry goes to the caller. The status is read from this
                // request's own task. Any other failure passes the original message and show
                // flag straight to the caller.
                if(401 == task[0].getCode() && !(callback instanceof RetryCallBack)){
                    // refreshToken takes the interface module's ICallBack, written fully qualified
                    // because the imported jhtool ICallBack already uses the simple name.
                    OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
                        @Override
                        public void success(Object o) {
                            // The retry reuses the same request object, so page, limit and state
                            // are sent unchanged. The RetryCallBack wrapper is what makes the 401
                            // check fail on this second attempt.
                            loadOrderListDataNet(orderListRequest, new RetryCallBack(callback));
                        }

                        @Override
                        public void fail(String s, boolean b) {
                            // A failed refresh drops the original server message and reports a
                            // fixed expired-login message with isShow false.
                            callback.fail("登录信息已失效,请重试~", false);
                        }
                    });
                }else{
                    callback.fail(message, isShow);
                }
            }
        }, OrderListResponse.class);
    }

    @Override
    public void loadOrderDetailsData(final String orderId, final ICallBack callback) {
        // The order id is the only query parameter and is appended as given; a null id becomes the
        // text "null" in the URL.
        StringBuffer url = new StringBuffer()
                .append(HttpUtils.getOrderDetails()).append("?id=").append(orderId);
        // Unlike the list loader, this failure handler reads the shared field, so it sees
        // whichever details task was started most recently.
        loadOrderDetailsDataHttpData = HttpRequestUtils.getHttpData(HttpUtils.getJHRequestSetting(), url.toString(), new ICallBack<OrderListResponse.ItemsBean>() {
            @Override
            public void success(OrderListResponse.ItemsBean response) {
                if (response != null) {
                    callback.success(response);
                } else {
                    callback.fail("网络异常", false);
                }
            }

            @Override
            public void fail(String message, boolean isShow) {
                if(401 == loadOrderDetailsDataHttpData.getCode() && !(callback instanceof RetryCallBack)){
                    OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
                        @Override
                        public void success(Object o) {
                            // The retry sends the same order id with the callback wrapped once, so
                            // a second 401 reaches the caller as a plain failure.
                            loadOrderDetailsData(orderId, new RetryCallBack(callback));
                        }

                        @Override
                        public void fail(String s, boolean b) {
                            callback.fail("登录信息已失效,请重试~", false);
                        }
                    });
                }else{
                    callback.fail(message, isShow);
                }
            }
        }, OrderListResponse.ItemsBean.class);
    }

    @Override
    public void doMark(final OrderDetailsAddMarkRequest orderDetailsAddMarkRequest, final ICallBack callback) {
        // The mark request bean is passed as the POST body, and the reply is decoded into
        // OrderOperationResponse.
        doMarkDataHttpTask = HttpRequestUtils.postHttpData(orderDetailsAddMarkRequest, HttpUtils.getJHRequestSetting(), HttpUtils.markOrder(), new ICallBack<OrderOperationResponse>() {
            @Override
            public void success(OrderOperationResponse response) {
                if (response != null) {
                    // A decoded reply counts as success only when its code is the string "200".
                    // Any other code, including null, sends the server's own message to the caller
                    // with isShow false.
                    if ("200".equals(response.getCode())) {
                        callback.success(response);
                    } else {
                        callback.fail(response.getMessage(),false);
                    }
                } else {
                    callback.fail("网络异常",false);
                }
            }

            @Override
            public void fail(String message, boolean isShow) {
                if(401 == doMarkDataHttpTask.getCode() && !(callback instanceof RetryCallBack)){
                    OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
                        @Override
                        public void success(Object o) {
                            doMark(orderDetailsAddMarkRequest, new RetryCallBack(callback));
                        }

                        @Override
                        public void fail(String s, boolean b) {
                            callback.fail("登录信息已失效,请重试~", false);
                        }
                    });
                }else{
                    callback.fail(message, isShow);
                }
            }
        },OrderOperationResponse.class);
    }

    @Override
    public void printTicket(final OrderDetailsPrintRequest orderDetailsPrintRequest, final ICallBack callback) {
        // Printing follows the same path as marking, with its own request bean, URL and task
        // field.
        printTicketHttpTask = HttpRequestUtils.postHttpData(orderDetailsPrintRequest, HttpUtils.getJHRequestSetting(), HttpUtils.printTicket(), new ICallBack<OrderOperationResponse>() {
            @Override
            public void success(OrderOperationResponse response) {
                if (response != null) {
                    if ("200".equals(response.getCode())) {//标记打印成功
                        callback.success(response);
                    } else {
                        callback.fail(response.getMessage(),false);
                    }
                } else {
                    callback.fail("网络异常",false);
                }
            }

            @Override
            public void fail(String message, boolean isShow) {
                // The status check reads printTicketHttpTask, so a print failure is judged by the
                // most recent print request.
                if(401 == printTicketHttpTask.getCode() && !(callback instanceof RetryCallBack)){
                    OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
                        @Override
                        public void success(Object o) {
                            printTicket(orderDetailsPrintRequest, new RetryCallBack(callback));
                        }

                        @Override
                        public void fail(String s, boolean b) {
                            callback.fail("登录信息已失效,请重试~", false);
                        }
                    });
                }else{
                    callback.fail(message, isShow);
                }
            }
        },OrderOperationResponse.class);
    }

    @Override
    public void completeOrder(final String orderId, final ICallBack callback) {
        // This is a PUT with a null body; the order id travels only inside the URL that HttpUtils
        // builds. Success still requires the string code "200".
        completeOrderHttpTask = HttpRequestUtils.putHttpData(null, HttpUtils.getJHRequestSetting(), HttpUtils.comlpeteOrder(orderId), new ICallBack<OrderOperationResponse>() {
            @Override
            public void success(OrderOperationResponse response) {
                if (response != null) {
                    if ("200".equals(response.getCode())) {
                        callback.success(response);
                    } else {
                        callback.fail(response.getMessage(), false);
                    }
                } else {
                    callback.fail("网络异常", false);
                }
            }

            @Override
            public void fail(String message, boolean isShow) {
                if(401 == completeOrderHttpTask.getCode() && !(callback instanceof RetryCallBack)){
                    OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
                        @Override
                        public void success(Object o) {
                            // The retry calls completeOrder again with the same id, so the PUT is
                            // sent a second time after the token refresh.
                            completeOrder(orderId, new RetryCallBack(callback));
                        }

                        @Override
                        public void fail(String s, boolean b) {
                            callback.fail("登录信息已失效,请重试~", false);
                        }
                    });
                }else{
                    callback.fail(message, isShow);
                }
            }
        },OrderOperationResponse.class);
    }

    @Override
    public void voidOrder(final String orderId, final ICallBack callback) {
        // Voiding uses the same null-body PUT shape as completing, with the id placed in the
        // discard URL.
        voidOrderHttpTask = HttpRequestUtils.putHttpData(null, HttpUtils.getJHRequestSetting(), HttpUtils.discardOrder(orderId), new ICallBack<OrderOperationResponse>() {
            @Override
            public void success(OrderOperationResponse response) {
                if (response != null) {
                    if ("200".equals(response.getCode())) {
                        callback.success(response);
                    } else {
                        callback.fail(response.getMessage(), false);
                    }
                } else {
                    callback.fail("网络异常", false);
                }
            }

            @Override
            public void fail(String message, boolean isShow) {
                if(401 == voidOrderHttpTask.getCode() && !(callback instanceof RetryCallBack)){
                    OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
                        @Override
                        public void success(Object o) {
                            // A 401 on the retried void reaches the caller directly, because the
                            // callback is already a RetryCallBack.
                            voidOrder(orderId, new RetryCallBack(callback));
                        }

                        @Override
                        public void fail(String s, boolean b) {
                            callback.fail("登录信息已失效,请重试~", false);
                        }
                    });
                }else{
                    callback.fail(message, isShow);
                }
            }
        },OrderOperationResponse.class);
    }

    @Override
    public void cancelOrder(final String orderId, final ICallBack callback) {
        // Cancelling sends a null-body PUT to the cancel URL built from the order id, and a
        // non-"200" code fails with the server message.
        cancelOrderHttpTask = HttpRequestUtils.putHttpData(null, HttpUtils.getJHRequestSetting(), HttpUtils.cancelOrder(orderId), new ICallBack<OrderOperationResponse>() {
            @Override
            public void success(OrderOperationResponse response) {
                if (response != null) {
                    if ("200".equals(response.getCode())) {
                        callback.success(response);
                    } else {
                        callback.fail(response.getMessage(), false);
                    }
                } else {
                    callback.fail("网络异常", false);
                }
            }

            @Override
            public void fail(String message, boolean isShow) {
                if(401 == cancelOrderHttpTask.getCode() && !(callback instanceof RetryCallBack)){
                    OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
                        @Override
                        public void success(Object o) {
                            cancelOrder(orderId, new RetryCallBack(callback));
                        }

                        @Override
                        public void fail(String s, boolean b) {
                            callback.fail("登录信息已失效,请重试~", false);
                        }
                    });
                }else{
                    callback.fail(message, isShow);
                }
            }
        },OrderOperationResponse.class);
    }

    @Override
    public void receivingOrder(final String orderId, final ICallBack callback) {
        // Receiving sends a null-body PUT to the receive URL, with its own task field for the 401
        // check.
        receivingOrderHttpTask = HttpRequestUtils.putHttpData(null, HttpUtils.getJHRequestSetting(), HttpUtils.receiveOrder(orderId), new ICallBack<OrderOperationResponse>() {
            @Override
            public void success(OrderOperationResponse response) {
                if (response != null) {
                    if ("200".equals(response.getCode())) {
                        callback.success(response);
                    } else {
                        callback.fail(response.getMessage(), false);
                    }
                } else {
                    callback.fail("网络异常", false);
                }
            }

            @Override
            public void fail(String message, boolean isShow) {
                if(401 == receivingOrderHttpTask.getCode() && !(callback instanceof RetryCallBack)){
                    OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
                        @Override
                        public void success(Object o) {
                            receivingOrder(orderId, new RetryCallBack(callback));
                        }

                        @Override
                        public void fail(String s, boolean b) {
                            callback.fail("登录信息已失效,请重试~", false);
                        }
                    });
                }else{
                    callback.fail(message, isShow);
                }
            }
        },OrderOperationResponse.class);
    }

    @Override
    public void AllSureAddFoodMet(final AllHandleAddFoodRequestBean mAllHandleAddFoodRequestBean, final int orderState, final ICallBack callback) {
        String url ;
        // An orderState of 10 picks the URL from getBatchReceiveAddDish, and any other value,
        // including 0 or a negative number, picks getBatchRejectAddDish. For example, 10 gives the
        // batch receive URL and 20 gives the batch reject URL.
        if(orderState == 10){
            url = HttpUtils.getBatchReceiveAddDish();
        }else{
            url = HttpUtils.getBatchRejectAddDish();
        }
        // The whole batch request bean goes out as one POST body, so a single reply covers every
        // dish in it.
        mAllSureAddFoodHttpTask = HttpRequestUtils.postHttpData(mAllHandleAddFoodRequestBean, HttpUtils.getJHRequestSetting(), url, new ICallBack<AllHandleAddFoodResponseBean>() {
            @Override
            public void success(AllHandleAddFoodResponseBean bean) {
                if (bean != null) {
                    // This bean's code is compared as an int rather than a string. On success the
                    // caller receives the orderState it passed in, not the response, so it can
                    // tell whether the receive or the reject branch ran.
                    if (bean.getCode() == 200) {
                        callback.success(orderState);
                    } else {
                        callback.fail(bean.getMessage(), false);
                    }
                } else {
                    callback.fail("网络异常", false);
                }
            }

            @Override
            public void fail(String message, boolean isShow) {
                if(401 == mAllSureAddFoodHttpTask.getCode() && !(callback instanceof RetryCallBack)){
                    OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
                        @Override
                        public void success(Object o) {
                            // The retry passes the same bean and orderState, so it posts to the
                            // same receive or reject URL as the first attempt.
                            AllSureAddFoodMet(mAllHandleAddFoodRequestBean, orderState, new RetryCallBack(callback));
                        }

                        @Override
                        public void fail(String s, boolean b) {
                            callback.fail("登录信息已失效,请重试~", false);
                        }
                    });
                }else{
                    callback.fail(message, isShow);
                }
            }
        },AllHandleAddFoodResponseBean.class);
    }

    @Override
    public void SureAddFoodMet(final String childOrderId, final int orderState, final ICallBack callback) {
        String url ;
        // The per-item rule matches the batch one: 10 selects the receive URL built from the child
        // order id, and any other value selects the reject URL.
        if(orderState == 10){
            url = HttpUtils.getReceiveAddDish(childOrderId);
        }else{
            url = HttpUtils.getRejectAddDish(childOrderId);
        }
        // The single-item call is a PUT with a null body, though its reply decodes into the same
        // bean type as the batch POST.
        mSureAddFoodHttpTask = HttpRequestUtils.putHttpData(null, HttpUtils.getJHRequestSetting(), url, new ICallBack<AllHandleAddFoodResponseBean>() {
            @Override
            public void success(AllHandleAddFoodResponseBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        // As in the batch method, success reports the requested orderState rather
                        // than the decoded bean.
                        callback.success(orderState);
                    } else {
                        callback.fail(bean.getMessage(), false);
                    }
                } else {
                    callback.fail("网络异常", false);
                }
            }

            @Override
            public void fail(String message, boolean isShow) {
                if(401 == mSureAddFoodHttpTask.getCode() && !(callback instanceof RetryCallBack)){
                    OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
                        @Override
                        public void success(Object o) {
                            // The retry keeps the child order id and orderState, so it targets the
                            // same URL after the token refresh.
                            SureAddFoodMet(childOrderId, orderState, new RetryCallBack(callback));
                        }

                        @Override
                        public void fail(String s, boolean b) {
                            callback.fail("登录信息已失效,请重试~", false);
                        }
                    });
                }else{
                    callback.fail(message, isShow);
                }
            }
        },AllHandleAddFoodResponseBean.class);
    }
}
