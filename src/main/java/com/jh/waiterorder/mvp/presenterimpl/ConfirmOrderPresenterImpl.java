/*
 * Drives a waiter's order-confirmation screen for one table: it loads the table's cart rows into a
 * list adapter, fetches the service surcharge, totals the cart, then builds and submits the order
 * and reacts to the server's result code. getEffectiveDishesData must run before getmSurcharge,
 * which reads the cart manager and table id it sets. The totals live in shared fields that
 * getmSurcharge and resetData recompute, and handleAllPrice combines them for the last chosen
 * order mode and surcharge choice before pushing them to the view. confirmOrder sends the stored
 * grand total and diner count. On success it clears the cart and offers navigation; on a rejection
 * code it syncs the offending cart row, rebuilds or closes the screen, and reprices.
 */
package com.jh.waiterorder.mvp.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jh.app.util.BaseToast;
import com.jh.base.BasePresenter;
import com.jh.common.login.ILoginService;
import com.jh.db.CartDbManger;
import com.jh.eventControler.EventControler;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.ordermeal.R;
import com.jh.ordermeal.activity.OrderDetailsActivity;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;
import com.jh.utils.HandleStrHelper;
import com.jh.utils.OperationUtils;
import com.jh.view.dialog.BaseSmartDialog;
import com.jh.view.dialog.BindViewListener;
import com.jh.view.dialog.SmartDialog;
import com.jh.waiterorder.bean.EventBusBean;
import com.jh.waiterorder.bean.request.ConfirmOrderBean;
import com.jh.waiterorder.bean.response.ConfirmOrderResponseBean;
import com.jh.waiterorder.bean.response.SurchargeBean;
import com.jh.waiterorder.mvp.imodel.ConfirmOrderModel;
import com.jh.waiterorder.mvp.iview.ConfirmOrderView;
import com.jh.waiterorder.ui.activity.TableListActivity;
import com.jh.waiterorder.ui.adapter.ConfirmOrderEffectiveDishesAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderPresenterImpl extends BasePresenter<ConfirmOrderModel, ConfirmOrderView> {
    /**
     * Running totals shared by getmSurcharge, resetData and handleAllPrice. They are zeroed and
     * summed again from the manager's effective list on each recompute, so they reflect the cart
     * only as of its last reload.
     */
    private double meal_box_fee = 0.00, allDishesPrice = 0.00, surcharge = 0.00, allPrice = 0.00;
    /**
     * Sum of item quantities across effective rows, not the number of rows; for example, 2 of one
     * dish and 3 of another give 5.
     */
    private int allNum = 0;

    /**
     * Last mode passed to handleAllPrice, starting at 0. Value 0 prices as dine-in and any other
     * value as pre-order with meal-box fees.
     */
    private int preOrderType;
    /**
     * Whether dine-in pricing adds the surcharge; it stays true until the view passes otherwise.
     */
    private boolean isSelect = true;
    /**
     * Table whose cart rows are read; only getEffectiveDishesData sets it.
     */
    private String tableid;
    /**
     * Title from the last successful surcharge response, shown by the view and sent as the fee
     * title; it is empty until a response arrives.
     */
    private String surchargeName = "";

    /**
     * Reloads this table's rows with flag 0 and gives the view a new adapter over the manager's
     * effective list. It runs again after a rejected order to rebuild the list.
     */
    public void getEffectiveDishesData(Context context, String tableid) {
        this.tableid = tableid;
        cartDbManger = CartDbManger.getInstance(context);
        cartDbManger.selectCartAllCartData(tableid, 0);
        mOrderAdapter = new ConfirmOrderEffectiveDishesAdapter(cartDbManger.getmEffectiveList());
        getView().getEffectiveDishesAdapter(mOrderAdapter);
    }

    /**
     * Diner count from the last getmSurcharge call, 0 until then. It multiplies a per-diner
     * surcharge and is sent as the order's diner count.
     */
    private int peopleNum;

    /**
     * 获取服务费
     */
    public void getmSurcharge(int peopleNum) {
        // Records the count before the request so that the callback, resetData and confirmOrder
        // all use it.
        this.peopleNum = 0;
        this.peopleNum = peopleNum;
        // The answer prices the mode last given to handleAllPrice (dine-in with the surcharge
        // selected until the view changes it).
        meal_box_fee = 0.00;
        // The success loop adds onto these fields, so without this zeroing a second call would
        // count the cart twice.
        allDishesPrice = 0.00;
        surcharge = 0.00;
        allPrice = 0.00;
        allNum = 0;
        // Refreshes the manager's effective list so the totals in the callback use the current
        // cart rows.
        cartDbManger.selectCartAllCartData(tableid, 0);
        getView().showProgress();
        model.getSurcharge(new ICallBack<SurchargeBean>() {
            @Override
            public void success(SurchargeBean surchargeBean) {
                getView().hideProgress();
                // Cached so that resetData can reprice later without another request.
                mSurchargeBean = surchargeBean;
                surchargeName = surchargeBean.getTitle();
                // For each row this adds quantity times its parsed unit price to the dish total,
                // quantity times its box fee to the meal-box total, and its quantity to the count.
                // Example: 2 at 10 and 1 at 6.5, each with box fee 0.5, give dishes 26.5, box fees
                // 1.5 and count 3.
                for (int i = 0; i < cartDbManger.getmEffectiveList().size(); i++) {
                    allDishesPrice = OperationUtils.add(allDishesPrice, OperationUtils.mul(cartDbManger.getmEffectiveList().get(i).getNum(), Double.parseDouble(cartDbManger.getmEffectiveList().get(i).getPrice())));
                    meal_box_fee = OperationUtils.add(meal_box_fee, OperationUtils.mul(cartDbManger.getmEffectiveList().get(i).getNum(), cartDbManger.getmEffectiveList().get(i).getMeal_box_fee()));
                    allNum += cartDbManger.getmEffectiveList().get(i).getNum();
                }
                // Type 0 charges per diner and any other type is a flat fee. Example: fees 5 with
                // 4 diners gives surcharge 20, and with dishes totalling 33 allPrice is 53 for
                // dine-in with the surcharge selected; handleAllPrice prices the chosen mode.
                if (surchargeBean.getType() == 0) {
                    surcharge = OperationUtils.mul(surchargeBean.getFees(), peopleNum);
                } else {
                    surcharge = surchargeBean.getFees();
                }
                // Reprices with the stored mode and surcharge choice, then pushes the totals to
                // the view.
                handleAllPrice(preOrderType, isSelect);

            }

            @Override
            public void fail(String content, boolean isNetworkErr) {
                getView().hideProgress();
                getView().showToast(content);
                // The dishes are still totalled, with the last surcharge known (none at first).
                resetData();
                handleAllPrice(preOrderType, isSelect);
            }
        });
    }

    /**
     * 确认订单
     */
    public void confirmOrder(final TextView btn, int preOrderType, boolean isSelect, final String tableId, final String tableNo, String remark, final Activity mContext) {
        // The button stays disabled until a rejection or failure turns it back on. After success
        // it remains off while the dialog leads away from the screen.
        btn.setEnabled(false);
        getView().showProgress();
        cartDbManger = CartDbManger.getInstance(mContext);
        ConfirmOrderBean confirmOrderBean = new ConfirmOrderBean();
        // Only dine-in orders carry the surcharge, and only when it is selected. Pre-orders send
        // dineWay 20 and no fee fields.
        if (preOrderType == 0) {//点餐
            confirmOrderBean.setDineWay(10);
            if (isSelect) {//服务费
                confirmOrderBean.setHasSurcharge(true);
                confirmOrderBean.setAdditionalFeeTitle(surchargeName);
                // Sends the surcharge from the last computation; it is not recomputed here.
                confirmOrderBean.setAdditionalFee(surcharge);
            }
        } else {//预点餐
            confirmOrderBean.setDineWay(20);
        }
        // Store id and store name come from shared preferences under fixed keys.
        confirmOrderBean.setStoreId(SharedPreferencesUtils.init(mContext).getString("curr_store_id"));
        // The diner count is the one given to the last getmSurcharge call, not a parameter of this
        // method.
        confirmOrderBean.setDinerCount(peopleNum);
        confirmOrderBean.setDiningTableId(tableId);
        confirmOrderBean.setDiningTableNo(tableNo);
        // Both sub-account fields are filled with the logged-in account.
        confirmOrderBean.setSubAccount(ILoginService.getIntance().getAccount());
        confirmOrderBean.setSubName(ILoginService.getIntance().getAccount());
        confirmOrderBean.setAppName(SharedPreferencesUtils.init(mContext).getString("curr_store_name"));
        // The total is allPrice from the last handleAllPrice call, so it reflects the mode chosen
        // then. The preOrderType and isSelect passed here decide only the dine way and the fee
        // fields.
        confirmOrderBean.setTotalAmount(allPrice);
        List<ConfirmOrderBean.OrderItemsBean> orderItemsBeans = new ArrayList<>();
        // Adds one item per effective cart row, copying quantity, product and SKU ids and names,
        // parsed unit price, flavors and box fee, as of the manager's last reload.
        for (int i = 0; i < cartDbManger.getmEffectiveList().size(); i++) {
            ConfirmOrderBean.OrderItemsBean orderItemsBean = new ConfirmOrderBean.OrderItemsBean();
            orderItemsBean.setCount(cartDbManger.getmEffectiveList().get(i).getNum());
            orderItemsBean.setProductId(cartDbManger.getmEffectiveList().get(i).getShopInfoId());
            orderItemsBean.setProductName(cartDbManger.getmEffectiveList().get(i).getShopInfo());
            orderItemsBean.setSkuId(cartDbManger.getmEffectiveList().get(i).getSkuId());
            orderItemsBean.setSkuName(cartDbManger.getmEffectiveList().get(i).getSku());
            orderItemsBean.setPrice(Double.parseDouble(cartDbManger.getmEffectiveList().get(i).getPrice()));
            orderItemsBean.setFlavors(cartDbManger.getmEffectiveList().get(i).getFlavor());
            orderItemsBean.setMealBoxFee(cartDbManger.getmEffectiveList().get(i).getMeal_box_fee());
            orderItemsBeans.add(orderItemsBean);
        }
        confirmOrderBean.setOrderItems(orderItemsBeans);
        // A null or empty remark sends no remark list; otherwise one remark with source 10 is
        // sent.
        if (!TextUtils.isEmpty(remark)) {
            ConfirmOrderBean.OrderRemarksBean orderRemarksBean = new ConfirmOrderBean.OrderRemarksBean();
            orderRemarksBean.setRemark(remark);
            orderRemarksBean.setSource(10);
            List<ConfirmOrderBean.OrderRemarksBean> orderRemarksBeans = new ArrayList<>();
            orderRemarksBeans.add(orderRemarksBean);
            confirmOrderBean.setOrderRemarks(orderRemarksBeans);
        }
        model.confirmOrder(confirmOrderBean, new ICallBack<ConfirmOrderResponseBean>() {
            @Override
            public void success(final ConfirmOrderResponseBean confirmOrderResponseBean) {
                getView().hideProgress();
                // The code is compared as a string, and only "200" counts as a placed order.
                if (confirmOrderResponseBean.getCode().equals("200")) {//订单提交成功
                    // Deletes this table's cart rows before the success event is posted.
                    cartDbManger.delCartData(null, null, null, tableId, -1);
                    //删除购物车数据
                    EventBusBean eventBusBean = new EventBusBean();
                    // The event is tagged with the confirm screen's name and carries the new order
                    // id.
                    eventBusBean.setEventBean(new EventBusBean.EventBean(true, true, true, confirmOrderResponseBean.getData().getOrderId(), true, false));
                    eventBusBean.setDataSource("ConfirmOrderActivity");
                    EventControler.getDefault().post(eventBusBean);
                    //订单提交成功
                    new SmartDialog().init(mContext).layoutRes(R.layout.lay_comfirm_order_tip).bindViewListener(new BindViewListener() {
                        @Override
                        public void bind(View root, final BaseSmartDialog baseSmartDialog) {
                            root.findViewById(R.id.go_order_dishes).setOnClickListener(new View.OnClickListener() {//加菜
                                @Override
                                public void onClick(View v) {
                                    TableListActivity.openWaiterOrderTableActivity(mContext);
                                    baseSmartDialog.cancel();
                                    mContext.finish();
                                }
                            });
                            root.findViewById(R.id.go_see_order).setOnClickListener(new View.OnClickListener() {//查看详情
                                @Override
                                public void onClick(View v) {
                                    // Opens the new order's details and passes the table list
                                    // screen as the source name.
                                    OrderDetailsActivity.startOrderDetailsActivity(mContext, confirmOrderResponseBean.getData().getOrderId(), true, "TableListActivity");
                                    baseSmartDialog.cancel();
                                    mContext.finish();
                                }
                            });
                        }
                    }).animDuration(500).gravity(Gravity.CENTER).animEnable(false).cancelableOutside(false).display();
                } else {
                    // Any reply other than 200 re-enables the button so the waiter can retry.
                    btn.setEnabled(true);
                    // Non-numeric codes only show the message; they skip both the switch and the
                    // repricing below.
                    if (HandleStrHelper.isInteger(confirmOrderResponseBean.getCode())) {
                        switch (Integer.parseInt(confirmOrderResponseBean.getCode())) {
                            case 101://商品已下架
                                // Off-shelf item: syncs the row matched by product, SKU, flavors
                                // and table with the server's stock, minimum quantity, price and
                                // box fee, plus a status text.
                                cartDbManger.upCartItemSyncData(confirmOrderResponseBean.getData().getProductId(), confirmOrderResponseBean.getData().getProductSkuId(), confirmOrderResponseBean.getData().getFlavors(), tableId, 0, confirmOrderResponseBean.getData().getStock(), confirmOrderResponseBean.getData().getMiniOrderQuantity(), 1, String.valueOf(confirmOrderResponseBean.getData().getProductPrice()), String.valueOf(confirmOrderResponseBean.getData().getMealBoxFee()), "已下架", 0);//同步更新
                                BaseToast.getInstance(mContext, confirmOrderResponseBean.getMessage()).show();
                                // isCartOut reloads the cart. If no effective rows remain the
                                // screen closes; otherwise the list is rebuilt.
                                if (isCartOut(mContext, tableId)) {
                                    mContext.finish();
                                } else {
                                    getEffectiveDishesData(mContext, tableId);
                                }
                                break;
                            case 102://剩余库存
                                // When stock remains, the row's quantity is cut to that stock with
                                // an empty status text. When none remains, the row is flagged with
                                // a stock-shortage text instead. Example: stock 3 sets quantity 3.
                                if (confirmOrderResponseBean.getData().getStock() > 0) {//修改购物车数量，同步不能购买原因
                                    cartDbManger.upCartItemNumData(confirmOrderResponseBean.getData().getProductId(), confirmOrderResponseBean.getData().getProductSkuId(), confirmOrderResponseBean.getData().getFlavors(), tableId, confirmOrderResponseBean.getData().getStock(), 1, confirmOrderResponseBean.getData().getStock(), 0, "", 0);
                                } else {//不能购买本商品--库存不足
                                    cartDbManger.upCartItemNumData(confirmOrderResponseBean.getData().getProductId(), confirmOrderResponseBean.getData().getProductSkuId(), confirmOrderResponseBean.getData().getFlavors(), tableId, confirmOrderResponseBean.getData().getStock(), 1, confirmOrderResponseBean.getData().getStock(), 1, "库存不足", 0);//同步更新
                                }
                                BaseToast.getInstance(mContext, confirmOrderResponseBean.getMessage()).show();
                                if (isCartOut(mContext, tableId)) {
                                    mContext.finish();
                                } else {
                                    getEffectiveDishesData(mContext, tableId);
                                }
                                break;
                            case 103://规格口味变化
                                // A spec or flavor change (and a price change, 104) opens a
                                // blocking dialog whose confirm finishes the screen, so the list
                                // isn't rebuilt here.
                                cartDbManger.upCartItemSyncData(confirmOrderResponseBean.getData().getProductId(), confirmOrderResponseBean.getData().getProductSkuId(), confirmOrderResponseBean.getData().getFlavors(), tableId, 1, confirmOrderResponseBean.getData().getStock(), confirmOrderResponseBean.getData().getMiniOrderQuantity(), 1, String.valueOf(confirmOrderResponseBean.getData().getProductPrice()), String.valueOf(confirmOrderResponseBean.getData().getMealBoxFee()), "规格口味变化", 0);//同步更新
                                handleDialog(mContext, confirmOrderResponseBean.getMessage(), true);
                                break;
                            case 104://商品价格有变
                                cartDbManger.upCartItemSyncData(confirmOrderResponseBean.getData().getProductId(), confirmOrderResponseBean.getData().getProductSkuId(), confirmOrderResponseBean.getData().getFlavors(), tableId, 1, confirmOrderResponseBean.getData().getStock(), confirmOrderResponseBean.getData().getMiniOrderQuantity(), 0, String.valueOf(confirmOrderResponseBean.getData().getProductPrice()), String.valueOf(confirmOrderResponseBean.getData().getMealBoxFee()), "价格变化", 0);//同步更新
                                handleDialog(mContext, confirmOrderResponseBean.getMessage(), true);
                                break;
                            case 105:
                                // Syncs the row with an empty status text, then always rebuilds
                                // the list, without the empty-cart check.
                                cartDbManger.upCartItemSyncData(confirmOrderResponseBean.getData().getProductId(), confirmOrderResponseBean.getData().getProductSkuId(), confirmOrderResponseBean.getData().getFlavors(), tableId, 1, confirmOrderResponseBean.getData().getStock(), confirmOrderResponseBean.getData().getMiniOrderQuantity(), 0, String.valueOf(confirmOrderResponseBean.getData().getProductPrice()), String.valueOf(confirmOrderResponseBean.getData().getMealBoxFee()), "", 0);//同步更新
                                BaseToast.getInstance(mContext, confirmOrderResponseBean.getMessage()).show();
                                getEffectiveDishesData(mContext, tableId);
                                break;
                            case 106://商品不在售卖时间
                                // An item outside its sale time takes the same sync-and-check path
                                // as an off-shelf item, with its own status text.
                                cartDbManger.upCartItemSyncData(confirmOrderResponseBean.getData().getProductId(), confirmOrderResponseBean.getData().getProductSkuId(), confirmOrderResponseBean.getData().getFlavors(), tableId, 1, confirmOrderResponseBean.getData().getStock(), confirmOrderResponseBean.getData().getMiniOrderQuantity(), 1, String.valueOf(confirmOrderResponseBean.getData().getProductPrice()), String.valueOf(confirmOrderResponseBean.getData().getMealBoxFee()), "不在售卖时间", 0);//同步更新
                                BaseToast.getInstance(mContext, confirmOrderResponseBean.getMessage()).show();
                                if (isCartOut(mContext, tableId)) {
                                    mContext.finish();
                                } else {
                                    getEffectiveDishesData(mContext, tableId);
                                }
                                break;
                            case 107://商品低于最低起售
                                // If the minimum order quantity exceeds stock, the item can't be
                                // bought and is flagged. Otherwise the row is updated through the
                                // overload that takes the minimum quantity a second time.
                                if (confirmOrderResponseBean.getData().getMiniOrderQuantity() > confirmOrderResponseBean.getData().getStock()) {
                                    cartDbManger.upCartItemSyncData(confirmOrderResponseBean.getData().getProductId(), confirmOrderResponseBean.getData().getProductSkuId(), confirmOrderResponseBean.getData().getFlavors(), tableId, 1, confirmOrderResponseBean.getData().getStock(), confirmOrderResponseBean.getData().getMiniOrderQuantity(), 1, String.valueOf(confirmOrderResponseBean.getData().getProductPrice()), String.valueOf(confirmOrderResponseBean.getData().getMealBoxFee()), "库存不足", 0);//同步更新
                                    BaseToast.getInstance(mContext, confirmOrderResponseBean.getMessage()).show();
                                    if (isCartOut(mContext, tableId)) {
                                        mContext.finish();
                                    } else {
                                        getEffectiveDishesData(mContext, tableId);
                                    }
                                } else {
                                    //更新购物车数量--库存足
                                    cartDbManger.upCartItemSyncData(confirmOrderResponseBean.getData().getProductId(), confirmOrderResponseBean.getData().getProductSkuId(), confirmOrderResponseBean.getData().getFlavors(), tableId, 1, confirmOrderResponseBean.getData().getStock(), confirmOrderResponseBean.getData().getMiniOrderQuantity(), confirmOrderResponseBean.getData().getMiniOrderQuantity(), 0, String.valueOf(confirmOrderResponseBean.getData().getProductPrice()), String.valueOf(confirmOrderResponseBean.getData().getMealBoxFee()), 0);//更新
                                    BaseToast.getInstance(mContext, confirmOrderResponseBean.getMessage()).show();
                                    getEffectiveDishesData(mContext, tableId);
                                }
                                break;
                            case 108:
                                // The surcharge changed, so it is fetched again with the same
                                // diner count; that call reprices on its own.
                                getmSurcharge(peopleNum);
                                BaseToast.getInstance(mContext, confirmOrderResponseBean.getMessage()).show();
                                break;
                            default:
                                //其他
                                BaseToast.getInstance(mContext, confirmOrderResponseBean.getMessage()).show();
                                break;
                        }
                        // For 108, repricing is left to the fetch started above. All other numeric
                        // codes post a refresh event and reprice from the manager's current list,
                        // using this call's mode and surcharge choice, which also become the
                        // stored ones.
                        if (!confirmOrderResponseBean.getCode().equals("108")){
                            EventBusBean eventBusBean = new EventBusBean();
                            eventBusBean.setEventBean(new EventBusBean.EventBean(false, true));
                            eventBusBean.setDataSource("ConfirmOrderActivity");
                            EventControler.getDefault().post(eventBusBean);
                            resetData();
                            handleAllPrice(preOrderType, isSelect);
                        }
                    } else {
                        BaseToast.getInstance(mContext, confirmOrderResponseBean.getMessage()).show();
                    }
                }
            }

            @Override
            public void fail(String content, boolean isNetworkErr) {
                // A failed request re-enables the button and leaves the cart and totals unchanged.
                btn.setEnabled(true);
                getView().hideProgress();
                BaseToast.getInstance(mContext, content).show();
            }
        });
    }

    @Override
    protected void onViewDestroy() {//取消请求
        // Cancels the model's pending requests when the view is destroyed; this is skipped if no
        // model is attached.
        if (model != null) {
            model.cancelRequest();
        }
    }

    /**
     * Shared cart manager instance, assigned in several methods. It is null until
     * getEffectiveDishesData, confirmOrder or isCartOut runs.
     */
    private CartDbManger cartDbManger;
    private ConfirmOrderEffectiveDishesAdapter mOrderAdapter;
    /**
     * Last successful surcharge response. While it is null, resetData uses no surcharge.
     */
    private SurchargeBean mSurchargeBean;

    /**
     * Stores the mode and choice so later recomputes reuse them. Dine-in adds the surcharge only
     * when it is selected; any other mode adds meal-box fees and never the surcharge. Example:
     * dishes 26.5, box fees 1.5 and surcharge 20 give 46.5 for dine-in selected, 26.5 unselected,
     * and 28 for pre-order.
     */
    public void handleAllPrice(int preOrderType, boolean isSelect) {
        this.preOrderType = preOrderType;
        this.isSelect = isSelect;
        if (preOrderType == 0) {
            if (isSelect) {
                allPrice = OperationUtils.add(surcharge, allDishesPrice);
            } else {
                allPrice = allDishesPrice;
            }
        } else {
            allPrice = OperationUtils.add(meal_box_fee, allDishesPrice);
        }
        // The view receives all five values whatever the mode.
        getView().getOtherData(surchargeName, meal_box_fee, surcharge, allNum, allPrice);
    }

    /**
     * Shows a message dialog that can't be dismissed by touching outside it. Its confirm button
     * posts a single-flag event, closes the dialog and finishes the activity when isback is true.
     */
    private void handleDialog(final Activity activity, final String strTip, final boolean isback) {
        new SmartDialog().init(activity).layoutRes(R.layout.lay_comfirm_order_tip_2).bindViewListener(new BindViewListener() {
            @Override
            public void bind(View root, final BaseSmartDialog baseSmartDialog) {
                TextView tv_message = root.findViewById(R.id.tv_message);
                tv_message.setText(strTip);
                root.findViewById(R.id.go_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setEventBean(new EventBusBean.EventBean(false));
                        eventBusBean.setDataSource("ConfirmOrderActivity");
                        EventControler.getDefault().post(eventBusBean);
                        baseSmartDialog.cancel();
                        if (isback) {
                            activity.finish();
                        }
                    }
                });
            }
        }).animDuration(500).gravity(Gravity.CENTER).animEnable(false).cancelableOutside(false).display();
    }

    /**
     * Reloads the table's rows as a side effect, so callers that continue see the refreshed list.
     * It returns true when no effective rows remain.
     */
    private boolean isCartOut(Context mContext, String tableId) {
        cartDbManger = CartDbManger.getInstance(mContext);
        cartDbManger.selectCartAllCartData(tableId, 0);
        if (cartDbManger.getmEffectiveList().size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Recomputes totals from the manager's current list without a request, using the cached
     * surcharge bean and the stored diner count. allPrice stays 0 until handleAllPrice runs.
     */
    private void resetData() {
        meal_box_fee = 0.00;
        allDishesPrice = 0.00;
        surcharge = 0.00;
        allPrice = 0.00;
        allNum = 0;
        for (int i = 0; i < cartDbManger.getmEffectiveList().size(); i++) {
            allDishesPrice = OperationUtils.add(allDishesPrice, OperationUtils.mul(cartDbManger.getmEffectiveList().get(i).getNum(), Double.parseDouble(cartDbManger.getmEffectiveList().get(i).getPrice())));
            meal_box_fee = OperationUtils.add(meal_box_fee, OperationUtils.mul(cartDbManger.getmEffectiveList().get(i).getNum(), cartDbManger.getmEffectiveList().get(i).getMeal_box_fee()));
            allNum += cartDbManger.getmEffectiveList().get(i).getNum();
        }
        if (mSurchargeBean != null) {
            // Type 0 scales with diners and any other type is flat. Example: type 1 with fees 8
            // gives 8 for any number of diners.
            if (mSurchargeBean.getType() == 0) {
                surcharge = OperationUtils.mul(mSurchargeBean.getFees(), peopleNum);
            } else {
                surcharge = mSurchargeBean.getFees();
            }
        } else {
            surcharge = 0.00;
        }
    }
}
