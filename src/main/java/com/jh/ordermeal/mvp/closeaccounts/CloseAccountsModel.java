/*
 * Implements the close-account operations over HTTP: order info, coupons, pay types and a code are
 * fetched, and a pay type choice, a collection confirmation, a cash payment and a price query are
 * sent. Each method gives the response bean to the callback on success, and turns a null bean, or
 * a non-200 business code where one is checked, into fail(). The task fields hold one task per
 * operation, not per call. A new call of the same operation replaces the field that a pending
 * fail() of an earlier call will read.
 */
package com.jh.ordermeal.mvp.closeaccounts;

import com.jh.jhtool.netwok.CommonHttpGetTask;
import com.jh.jhtool.netwok.CommonHttpTask;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.net.RetryCallBack;
import com.jh.ordermeal.mvp.OutMoudleRequestModel;
import com.jh.ordermeal.requsts.CashPayMentRequest;
import com.jh.ordermeal.requsts.CloseAccountChoosePayTypeRequst;
import com.jh.ordermeal.requsts.GetOrderPriceRequestBean;
import com.jh.ordermeal.responses.CodeBean;
import com.jh.ordermeal.responses.GetOrderPriceResponseBean;
import com.jh.ordermeal.responses.OrderCloseAccountCouponsResponse;
import com.jh.ordermeal.responses.OrderCloseAccountInfoResponse;
import com.jh.ordermeal.responses.OrderOperationResponse;
import com.jh.ordermeal.responses.PayTypeBean;
import com.jh.ordermeal.utils.HttpUtils;

/**
 * Close-account network calls. Each call keeps its task in a field so fail() can read the HTTP
 * status. On a 401 it refreshes the token, then reissues the same call with the same arguments and
 * callback, once: a 401 on the reissued call goes to the callback.
 */
public class CloseAccountsModel implements ICloseAccountsModel {
	/**
	 * Latest choosePayType task; its getCode() tells fail() whether the HTTP status was 401 or
	 * 301.
	 */
	private CommonHttpTask choosePayTypeHttpTask;

	public CloseAccountsModel() {

	}

	/**
	 * Latest getOrderInfo task, read by its fail() to detect a 401.
	 */
	private CommonHttpGetTask getOrderInfoHttpData;

	/**
	 * GETs the close-account info for orderId and passes the bean on with no business code check.
	 */
	@Override
	public void getOrderInfo(final String orderId,
			final ICallBack callback) {
		getOrderInfoHttpData = HttpRequestUtils.getHttpData(
				HttpUtils.getJHRequestSetting(),
				HttpUtils.getCloseAccountOrderInfo(orderId),
				new com.jh.jhtool.netwok.callbacks.ICallBack<OrderCloseAccountInfoResponse>() {

					@Override
					public void success(OrderCloseAccountInfoResponse t) {
						if (t != null) {
							callback.success(t);
						} else {
							// A null bean becomes a fixed network error with type false, so it
							// does not start a token refresh.
							callback.fail("网络异常", false);
						}
					}

					@Override
					public void fail(String errorCode, boolean type) {
						// The instanceof test is the only guard against repeated refreshes, so
						// every reissue has to pass a RetryCallBack built from the caller's
						// callback.
						if (401 == getOrderInfoHttpData
								.getCode() && !(callback instanceof RetryCallBack)) {
							OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
								@Override
								public void success(Object t) {
									// Retries after the refresh. A further 401 goes to the
									// callback.
									getOrderInfo(orderId,new RetryCallBack(callback));
								}

								@Override
								public void fail(String error, boolean type) {
									// A failed refresh drops the original errorCode and reports a
									// fixed re-login message with type false.
									callback.fail(
											"登录信息已失效,请重试~", false);
								}
							});
						} else {
							// Non-401 failures, and a 401 whose callback is a RetryCallBack, pass
							// through unchanged.
							callback.fail(errorCode, type);
						}
					}
				}, OrderCloseAccountInfoResponse.class);
	}

	/**
	 * Latest getUserCouponInfo task, read by its fail() for the 401 check.
	 */
	private CommonHttpGetTask getUserCouponInfoHttpData;

	/**
	 * The URL builder takes orderId first and phoneNo second, the reverse of this method's
	 * parameter order.
	 */
	@Override
	public void getUserCouponInfo(final String phoneNo, final String orderId,
			final ICallBack callback) {
		getUserCouponInfoHttpData = HttpRequestUtils
				.getHttpData(
						HttpUtils.getJHRequestSetting(),
						HttpUtils.getCloseAccountCouponInfo(orderId, phoneNo),
						new com.jh.jhtool.netwok.callbacks.ICallBack<OrderCloseAccountCouponsResponse>() {
							@Override
							public void success(
									OrderCloseAccountCouponsResponse t) {
								if (t != null) {
									callback.success(t);
								} else {
									callback.fail("网络异常", false);
								}
							}
							@Override
							public void fail(String errorCode, boolean type) {
								if (401 == getUserCouponInfoHttpData
										.getCode() && !(callback instanceof RetryCallBack)) {
									OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
										@Override
										public void success(Object t) {
											// Arguments go back in this method's own order,
											// phoneNo and then orderId.
											getUserCouponInfo(phoneNo, orderId,
													new RetryCallBack(callback));
										}
										@Override
										public void fail(String error,boolean type) {
											callback.fail(
													"登录信息已失效,请重试~",
													false);
										}
									});
								} else {
									callback.fail(errorCode, type);
								}
							}
						}, OrderCloseAccountCouponsResponse.class);
	}

	/**
	 * POSTs the pay type choice. For example, business code "301" with message X gives
	 * fail("301/X", false), while any other non-200 code fails with the bare message.
	 */
	@Override
	public void choosePayType(final CloseAccountChoosePayTypeRequst requst,
			final ICallBack callback) {
		choosePayTypeHttpTask = HttpRequestUtils.postHttpData(requst,
				HttpUtils.getJHRequestSetting(), HttpUtils.choosePayType(),
				new com.jh.jhtool.netwok.callbacks.ICallBack<OrderOperationResponse>() {
					@Override
					public void success(OrderOperationResponse t) {
						if (t != null) {
							// Here the business code is compared as a String, unlike
							// getOrderPriceFun, which compares a number.
							if ("200".equals(t.getCode())) {
								callback.success(t);
							} else if ("301".equals(t.getCode())) {
								callback.fail("301/" + t.getMessage(), false);
							} else {
								callback.fail(t.getMessage(), false);
							}
						} else {
							callback.fail("网络异常", false);
						}
					}
					@Override
					public void fail(String errorCode, boolean type) {
						if (401 == choosePayTypeHttpTask
								.getCode() && !(callback instanceof RetryCallBack)) {
							OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
								@Override
								public void success(Object t) {
									choosePayType(requst, new RetryCallBack(callback));
								}
								@Override
								public void fail(String error, boolean type) {
									callback.fail(
											"登录信息已失效,请重试~", false);
								}
							});
						} else if (301 == choosePayTypeHttpTask
								.getCode()) {
							callback.fail("301/" + errorCode, type);
						} else {
							callback.fail(errorCode, type);
						}
					}
				}, OrderOperationResponse.class);
	}

	/**
	 * Latest doSignCollectioned task, read by its fail() for the 401 check.
	 */
	private CommonHttpTask doSignCollectionedHttpTask;

	/**
	 * Sends a PUT with a null body to the waiterSurePay URL for the order; only business code
	 * "200" counts as success.
	 */
	@Override
	public void doSignCollectioned(final String orderId,
			final ICallBack callback) {
		doSignCollectionedHttpTask = HttpRequestUtils.putHttpData(
				null,
				HttpUtils.getJHRequestSetting(),
				HttpUtils.waiterSurePay(orderId),
				new com.jh.jhtool.netwok.callbacks.ICallBack<OrderOperationResponse>() {
					@Override
					public void success(OrderOperationResponse t) {
						if (t != null) {
							if ("200".equals(t.getCode())) {
								callback.success(t);
							} else {
								callback.fail(t.getMessage(), false);
							}
						} else {
							callback.fail("网络异常", false);
						}
					}
					
					@Override
					public void fail(String errorCode, boolean type) {
						if (401 == doSignCollectionedHttpTask
								.getCode() && !(callback instanceof RetryCallBack)) {
							OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
								@Override
								public void success(Object t) {
									doSignCollectioned(orderId, new RetryCallBack(callback));
								}
								@Override
								public void fail(String error, boolean type) {
									callback.fail(
											"登录信息已失效,请重试~", false);
								}
							});
						} else {
							callback.fail(errorCode, type);
						}
					}
				}, OrderOperationResponse.class);
	}

	/**
	 * Latest cashPayMent task, read by its fail() for the 401 check.
	 */
	private CommonHttpTask cashPayMentHttpTask;

	/**
	 * POSTs the cash payment; code "200" succeeds and any other code fails with the server
	 * message.
	 */
	@Override
	public void cashPayMent(final CashPayMentRequest request,
			final ICallBack callback) {
		cashPayMentHttpTask = HttpRequestUtils.postHttpData(request,
				HttpUtils.getJHRequestSetting(), HttpUtils.cashPayMent(),
				new com.jh.jhtool.netwok.callbacks.ICallBack<OrderOperationResponse>() {
					@Override
					public void success(OrderOperationResponse t) {
						if (t != null) {
							if ("200".equals(t.getCode())) {
								callback.success(t);
							} else {
								callback.fail(t.getMessage(), false);
							}
						} else {
							callback.fail("网络异常", false);
						}
					}

					@Override
					public void fail(String errorCode, boolean type) {
						if (401 == cashPayMentHttpTask
								.getCode() && !(callback instanceof RetryCallBack)) {
							OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
								@Override
								public void success(Object t) {
									// The same request object is posted again, so any change made
									// to it since the first call goes out with the retry.
									cashPayMent(request, new RetryCallBack(callback));
								}
								@Override
								public void fail(String error, boolean type) {
									callback.fail(
											"登录信息已失效,请重试~", false);
								}
							});
						} else {
							callback.fail(errorCode, type);
						}
					}
				}, OrderOperationResponse.class);
	}

	/**
	 * Latest getOrderPriceFun task, read by its fail() for the 401 check.
	 */
	private CommonHttpTask getOrderPriceHttpTask;

	/**
	 * POSTs the price query; success needs getCode() to equal the number 200.
	 */
	@Override
	public void getOrderPriceFun(final GetOrderPriceRequestBean getOrderPriceBean,
			final ICallBack callback) {
		
		getOrderPriceHttpTask = HttpRequestUtils.postHttpData(getOrderPriceBean,
				HttpUtils.getJHRequestSetting(), HttpUtils.getOrderPriceUrl(),
				new com.jh.jhtool.netwok.callbacks.ICallBack<GetOrderPriceResponseBean>() {
			
			@Override
			public void success(GetOrderPriceResponseBean t) {
				
				if (t != null) {
					if (t.getCode() == 200) {
						callback.success(t);
					} else {
						callback.fail(t.getMessage(), false);
					}
				} else {
					callback.fail("网络异常", false);
				}
			}
			
			@Override
			public void fail(String errorCode, boolean type) {
				if (401 == getOrderPriceHttpTask
						.getCode() && !(callback instanceof RetryCallBack)) {
					OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
						@Override
						public void success(Object t) {
							getOrderPriceFun(getOrderPriceBean, new RetryCallBack(callback));
						}
						@Override
						public void fail(String error, boolean type) {
							callback.fail(
									"登录信息已失效,请重试~", false);
						}
					});
				} else {
					callback.fail(errorCode, type);
				}
			}
		}, GetOrderPriceResponseBean.class);
	}
	
	/**
	 * Latest getPayType task, read by its fail() for the 401 check.
	 */
	private CommonHttpGetTask mGetPayTypeTask;
	
	/**
	 * GETs the available pay types with no business code check; a null bean fails with a different
	 * fixed message than the network error used elsewhere.
	 */
	@Override
	public void getPayType(final ICallBack callback) {
		
        mGetPayTypeTask = HttpRequestUtils.getHttpData(HttpUtils.getJHRequestSetting(),
				HttpUtils.getPayType(),
				new com.jh.jhtool.netwok.callbacks.ICallBack<PayTypeBean>() {
					@Override
					public void success(PayTypeBean t) {
						if (t != null) {
							callback.success(t);
						} else {
							callback.fail("获取失败", false);
						}
					}
					@Override
					public void fail(String errorCode, boolean type) {
						if (401 == mGetPayTypeTask.getCode() && !(callback instanceof RetryCallBack)) {
							OutMoudleRequestModel.refreshToken(new com.jh.ordermealinterface.interfaces.ICallBack() {
								@Override
								public void success(Object t) {
									getPayType(new RetryCallBack(callback));
								}
								@Override
								public void fail(String error,boolean type) {
									callback.fail(
											"登录信息已失效,请重试~",
											false);
								}
							});
						} else {
							callback.fail(errorCode, type);
						}
					}
				}, PayTypeBean.class);
	}
	
	/**
	 * GETs a code for the order and phone. The URL builder takes orderId before phone, the reverse
	 * of this method's parameter order.
	 */
	@Override
	public void getCode(String phone, String orderId, final ICallBack callback) {
		// The returned task is not kept, and fail() has no 401 refresh.
		HttpRequestUtils.getHttpData(HttpUtils.getJHRequestSetting(),
				HttpUtils.getCodeAddress(orderId,phone),
				new com.jh.jhtool.netwok.callbacks.ICallBack<CodeBean>() {

					@Override
					public void success(CodeBean t) {
						if (t != null) {
							callback.success(t);
						} else {
							callback.fail("获取失败", false);
						}
					}

					@Override
					public void fail(String errorCode, boolean type) {
						// Every transport failure, a 401 included, goes straight to the callback
						// unchanged.
						callback.fail(errorCode, type);
					}
				}, CodeBean.class);
	}
}
