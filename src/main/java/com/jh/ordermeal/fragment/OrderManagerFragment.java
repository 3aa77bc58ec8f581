/*
 * Shows one tab of a paged, searchable order list and lets staff act on each order from its row.
 * The tab's OrderStatus comes in through the fragment arguments set by getInstance.
 * Pull-to-refresh, load-more and search all call loadOrderListData on an OrderDetailsPresenter,
 * whose IOrderDeatailsView callbacks either fill the adapter or switch to the empty or no-network
 * state view. Row buttons open confirmation dialogs that call presenter operations, and the
 * success callbacks patch the adapter's rows in place instead of reloading. tempPosition and
 * tempId are set by each row click or by an incoming EventBusOrderListRefreshBean, and the
 * in-place updates read them, so a click or event has to come before its result.
 */
package com.jh.ordermeal.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jh.app.util.BaseToast;
import com.jh.eventControler.EventControler;
import com.jh.ordermeal.R;
import com.jh.ordermeal.activity.OrderDetailsActivity;
import com.jh.ordermeal.activity.OrderMealCloseAccountsActivity;
import com.jh.ordermeal.adapter.OrderManagerListAdapter;
import com.jh.ordermeal.dialog.OrderMealAskDialog;
import com.jh.ordermeal.dialog.OrderMealMarkDialog;
import com.jh.ordermeal.dialog.OrderMealSelectPrintListDialog;
import com.jh.ordermeal.enums.OrderOperation;
import com.jh.ordermeal.enums.OrderStatus;
import com.jh.ordermeal.eventbean.EventBusOrderListRefreshBean;
import com.jh.ordermeal.mvp.orderdetails.IOrderDeatailsView;
import com.jh.ordermeal.mvp.orderdetails.OrderDetailsModel;
import com.jh.ordermeal.mvp.orderdetails.OrderDetailsPresenter;
import com.jh.ordermeal.requsts.AllHandleAddFoodRequestBean;
import com.jh.ordermeal.responses.AddFoodPrintInfoBean;
import com.jh.ordermeal.responses.FoodInfoItemBean;
import com.jh.ordermeal.responses.OrderListResponse;
import com.jh.ordermeal.responses.OrderOperationResponse;
import com.jh.ordermeal.utils.Utils;
import com.jh.publicintelligentsupersion.interfaces.IOnStateViewRefresh;
import com.jh.publicintelligentsupersion.tkrefreshlayout.Footer.BallPulseView;
import com.jh.publicintelligentsupersion.tkrefreshlayout.Footer.LoadNonDataView;
import com.jh.publicintelligentsupersion.tkrefreshlayout.RefreshListenerAdapter;
import com.jh.publicintelligentsupersion.tkrefreshlayout.TwinklingRefreshLayout;
import com.jh.publicintelligentsupersion.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.jh.publicintelligentsupersion.views.PbStateView;
import com.jh.utils.OperationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the search and clear icons, as the retry callback of the state
 * view, and as the view that the presenter reports back to.
 */
public class OrderManagerFragment extends OrderMealBaseFragment implements View.OnClickListener, IOnStateViewRefresh
        , IOrderDeatailsView {

    /**
     * Key under which getInstance stores the tab's OrderStatus and from which onViewCreated reads
     * it back.
     */
    public final static String BUNDLE_EXARTS_KEY = "order_exarts_key";
    /**
     * Stays ALL until onViewCreated reads the argument. In the ALL tab the update methods rewrite
     * a row's state; in any other tab they remove the row.
     */
    private OrderStatus orderType = OrderStatus.ALL;
    private ImageView ivSearch;
    private EditText etSearch;
    private ImageView ivClearEdittext;
    private TwinklingRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private PbStateView viewPbState;
    /**
     * One-based page number. On page 1 a result replaces the list, and on any other page it is
     * appended. onLoadMore raises it before requesting, and a failed later page lowers it back.
     */
    private int pagerIndex = 1;
    /**
     * Sent with every request, and also the threshold for the footer: a page with fewer items than
     * this shows the no-more-data footer.
     */
    private int pageSize = 10;

    private OrderDetailsPresenter mPresenter;

    @Override
    public void initPresenter() {
        // The presenter is attached to this fragment here and detached in unBindPresenter, so
        // every list and operation result arrives through the IOrderDeatailsView methods below.
        mPresenter = new OrderDetailsPresenter(new OrderDetailsModel());
        mPresenter.attachView(this);
    }


    @Override
    public void onLazyLoad() {
        // Loading starts the refresh layout instead of calling the presenter directly, so the
        // page-1 request comes from the onRefresh listener set in initListener.
        mRefresh.startRefresh();
    }

    @Override
    public void unBindPresenter() {
        if (mPresenter != null) {
            mPresenter.deachView();
        }
    }

    /**
     * Factory for one tab. The status travels as a Serializable argument, so it is restored
     * together with the fragment's arguments.
     */
    public static OrderManagerFragment getInstance(OrderStatus orderType) {
        OrderManagerFragment orderManagerFragment = new OrderManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_EXARTS_KEY, orderType);
        orderManagerFragment.setArguments(bundle);
        return orderManagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab type must be read before any load is issued, because every loadOrderListData
        // call passes orderType.
        orderType = (OrderStatus) getArguments().get(BUNDLE_EXARTS_KEY);
        initView(view);
        initListener();
        initRecy();
    }

    private void initRecy() {
        // The adapter starts without data; setOrderListData installs or appends each page.
        orderManagerListAdapter = new OrderManagerListAdapter(null, getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(orderManagerListAdapter);
        orderManagerListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the clicked row, then opens the detail screen with the order id, a true
                // flag and the caller tag "OrderManagerActivity".
                tempPosition = position;
                tempId = orderManagerListAdapter.getData().get(position).getId();
                OrderDetailsActivity.startOrderDetailsActivity(getActivity(), orderManagerListAdapter.getItem(position).getId(), true, "OrderManagerActivity");
            }
        });
        orderManagerListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int vId = view.getId();
                final OrderListResponse.ItemsBean itemsBean = orderManagerListAdapter.getData().get(position);
                // Every button click records its row first, because the presenter success
                // callbacks update the list through tempPosition and tempId.
                tempPosition = position;
                tempId = itemsBean.getId();
                if (R.id.tv_operation_mark == vId) {
                    new OrderMealMarkDialog(getActivity()) {
                        @Override
                        public void sumbitMark(final String markStr, EditText editText) {
                            if (itemsBean != null) {
                                // A mark is sent with a null first argument. Its only visible
                                // result is the toast in setMark; the row is not changed.
                                mPresenter.doMark(null, itemsBean.getId(), markStr);
                                OrderMealBaseFragment.hideKeyBoard(getActivity(), editText);
                            }
                        }
                    }.show();
                } else if (R.id.tv_operation_close_account == vId) {
                    // Closing the account happens on its own screen, which is given the order id,
                    // its app name and the caller tag.
                    OrderMealCloseAccountsActivity.startOrderMealCloseAccountsActivity(getActivity(), itemsBean.getId(), itemsBean.getAppName(), "OrderManagerActivity");
                } else if (R.id.tv_operation_print == vId) {
                    // Orders with accepted add-on dishes let the user pick which ticket to print
                    if (itemsBean.getSubOrderAddDishs().size() > 0 && itemsBean.getOrderState().equals("10") && Utils.isAddFood(itemsBean.getSubOrderAddDishs(), "10")) {
                        OrderMealSelectPrintListDialog orderMealSelectPrintListDialog = new OrderMealSelectPrintListDialog(getActivity()) {


                            @Override
                            public void onSureClick(int selectPosition, String subOrderId) {
                                // A selectPosition of -1 is treated as no sub-order chosen, so the
                                // ticket of the whole order is printed with a null sub-order id.
                                if (selectPosition != -1) {
                                    mPresenter.printTicket(itemsBean.getId(), subOrderId);
                                } else {
                                    mPresenter.printTicket(itemsBean.getId(), null);
                                }
                            }

                            @Override
                            public List<AddFoodPrintInfoBean> getData() {
                                // Offers only sub-orders in state "10". Each one is labelled with
                                // its sortNo after "#加菜" and shows its print count, plus its print
                                // time with "T" replaced by a space when that time is neither null
                                // nor empty.
                                List<AddFoodPrintInfoBean> data = new ArrayList<>();
                                for (OrderListResponse.ItemsBean.SubOrderAddDishsBean subOrderAddDish : itemsBean.getSubOrderAddDishs()) {
                                    if (subOrderAddDish.getOrderState().equals("10")) {
                                        AddFoodPrintInfoBean addFoodPrintInfoBean = new AddFoodPrintInfoBean();
                                        addFoodPrintInfoBean.setAddFoodClassName("#加菜" + subOrderAddDish.getSortNo());
                                        if (subOrderAddDish.getPrintTime() != null && !"".equals(subOrderAddDish.getPrintTime())) {
                                            addFoodPrintInfoBean.setAddFoodClassNameInfo("(打印次数:" + subOrderAddDish.getPrintCount() + "打印时间:" + subOrderAddDish.getPrintTime().replace("T", " ") + ")");
                                        } else {
                                            addFoodPrintInfoBean.setAddFoodClassNameInfo("(打印次数:" + subOrderAddDish.getPrintCount() + ")");
                                        }
                                        addFoodPrintInfoBean.setSubOrderId(subOrderAddDish.getId());
                                        data.add(addFoodPrintInfoBean);
                                    }
                                }
                                return data;
                            }
                        };
                        orderMealSelectPrintListDialog.show();
                    } else {
                        // Orders without accepted add-ons get a plain confirmation and always
                        // print the whole order.
                        new OrderMealAskDialog(getActivity()) {
                            @Override
                            public void onSureClick() {
                                if (itemsBean != null) {
                                    mPresenter.printTicket(itemsBean.getId(), null);
                                }
                            }

                            @Override
                            public void setMsgToTip(TextView tvAskMsg) {
                                OrderListResponse.ItemsBean itemsBean = orderManagerListAdapter.getItem(position);
                                // The row is read again when the message is set; a print count of
                                // "0" picks the first-print wording, and any other value picks the
                                // reprint wording.
                                if ("0".equals(itemsBean.getPrintCount())) {
                                    tvAskMsg.setText("确认打印小票吗?");
                                } else {
                                    tvAskMsg.setText("确认再次打印小票吗?");
                                }
                            }
                        }.show();
                    }
                } else if (R.id.tv_operation_complete == vId) {
                    new OrderMealAskDialog(getActivity()) {
                        @Override
                        public void onSureClick() {
                            // Confirmation calls completeOrder, and orderComplete later applies
                            // state "20" to the list.
                            mPresenter.completeOrder(itemsBean.getId());
                        }

                        @Override
                        public void setMsgToTip(TextView tvAskMsg) {
                            tvAskMsg.setText("确认完成此订单吗?");
                        }
                    }.show();
                } else if (R.id.tv_operation_void == vId) {

                    new OrderMealAskDialog(getActivity()) {
                        @Override
                        public void onSureClick() {
                            mPresenter.voidOrder(itemsBean.getId());
                        }

                        @Override
                        public void setMsgToTip(TextView tvAskMsg) {
                            // A payState of "20" counts as paid and switches the prompt to refund
                            // wording. Either way the same voidOrder call is made.
                            if (isPay(itemsBean.getPayState())) {
                                tvAskMsg.setText("确认退款吗?");
                            } else {
                                tvAskMsg.setText("确认作废吗?");
                            }
                        }
                    }.show();
                } else if (R.id.tv_operation_cancel == vId) {
                    new OrderMealAskDialog(getActivity()) {
                        @Override
                        public void onSureClick() {
                            // The refusal prompt maps to cancelOrder, and orderCancel later
                            // applies state "30".
                            mPresenter.cancelOrder(itemsBean.getId());
                        }

                        @Override
                        public void setMsgToTip(TextView tvAskMsg) {
                            tvAskMsg.setText("确认拒绝吗?");
                        }
                    }.show();
                } else if (R.id.tv_operation_receiving == vId) {
                    new OrderMealAskDialog(getActivity()) {
                        @Override
                        public void onSureClick() {
                            // Accepting maps to receivingOrder, and orderReceiving later applies
                            // state "10".
                            mPresenter.receivingOrder(itemsBean.getId());
                        }

                        @Override
                        public void setMsgToTip(TextView tvAskMsg) {
                            tvAskMsg.setText("确认接单吗?");
                        }
                    }.show();
                } else if (R.id.tv_operation_addfood == vId) {
                    new OrderMealAskDialog(getActivity()) {
                        @Override
                        public void onSureClick() {
                            AllHandleAddFoodRequestBean request = new AllHandleAddFoodRequestBean();
                            request.setOrderId(itemsBean.getId());
                            // Sends the id of every sub-order of this order, whatever its state,
                            // with 10 for accepting the add-ons.
                            List<String> subOrderIds = new ArrayList<>();
                            for (OrderListResponse.ItemsBean.SubOrderAddDishsBean subOrderAddDishsBean : itemsBean.getSubOrderAddDishs()) {
                                subOrderIds.add(subOrderAddDishsBean.getId());
                            }
                            request.setSubOrderIds(subOrderIds);
                            mPresenter.AllSureAddFoodMet(request, 10);
                        }

                        @Override
                        public void setMsgToTip(TextView tvAskMsg) {
                            tvAskMsg.setText("确认加菜吗?");
                        }
                    }.show();
                } else if (R.id.tv_operation_refusefood == vId) {
                    new OrderMealAskDialog(getActivity()) {
                        @Override
                        public void onSureClick() {
                            AllHandleAddFoodRequestBean request = new AllHandleAddFoodRequestBean();
                            request.setOrderId(itemsBean.getId());
                            // Same request as accepting add-ons, but with 30, the value
                            // handleAddFoodListOrderState treats as refusal.
                            List<String> subOrderIds = new ArrayList<>();
                            for (OrderListResponse.ItemsBean.SubOrderAddDishsBean subOrderAddDishsBean : itemsBean.getSubOrderAddDishs()) {
                                subOrderIds.add(subOrderAddDishsBean.getId());
                            }
                            request.setSubOrderIds(subOrderIds);
                            mPresenter.AllSureAddFoodMet(request, 30);
                        }

                        @Override
                        public void setMsgToTip(TextView tvAskMsg) {
                            tvAskMsg.setText("确认拒绝加菜吗?");
                        }
                    }.show();
                }
            }
        });
    }


    private void initView(View view) {
        ivSearch = view.findViewById(R.id.iv_search);
        etSearch = view.findViewById(R.id.et_search);
        ivClearEdittext = view.findViewById(R.id.iv_clear_edittext);
        mRefresh = view.findViewById(R.id.mRefresh);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        viewPbState = view.findViewById(R.id.view_pb_state);
        // Uses the progress header for pull-to-refresh and turns off the refresh display on
        // over-scroll.
        ProgressLayout headerView = new ProgressLayout(getActivity());
        mRefresh.setHeaderView(headerView);
        mRefresh.setOverScrollRefreshShow(false);
        // Registers for list-refresh events sent from other screens; onDestroyView unregisters, so
        // events reach this fragment only while its view exists.
        EventControler.getDefault().register(this);
    }

    /**
     * Only the exact string "20" counts as paid. A null payState gives false because the constant
     * is on the left of equals.
     */
    private boolean isPay(String payState) {
        if ("20".equals(payState)) {
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard, restarts at page 1 and makes the list visible again before requesting
     * with the trimmed search text.
     */
    private void doSearch() {
        hideKeyBoard(getActivity(), etSearch);
        pagerIndex = 1;
        showLoading();
        setState(false, false);
        mPresenter.loadOrderListData(orderType, etSearch.getText().toString().trim(), pagerIndex, pageSize);
    }

    private void initListener() {
        ivSearch.setOnClickListener(this);
        ivClearEdittext.setOnClickListener(this);
        viewPbState.setOnStateViewRefresh(this);
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh clears the search box, so it always reloads page 1 of the tab
                // without a filter; the text read on the next line is already empty.
                pagerIndex = 1;
                etSearch.setText("");
                mPresenter.loadOrderListData(orderType, etSearch.getText().toString().trim(), pagerIndex, pageSize);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more filters by whatever text the box holds now, which is not always the
                // text of the last search.
                pagerIndex++;
                mPresenter.loadOrderListData(orderType, etSearch.getText().toString().trim(), pagerIndex, pageSize);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search. Other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void refreshForNoData() {
        // Retry callback of the state view. It brings the list back and restarts the refresh; the
        // null check covers calls before initView has run.
        if (mRefresh != null) {
            setState(false, false);
            mRefresh.startRefresh();
        }
    }

    @Override
    public void refreshForNoNetWork() {
        if (mRefresh != null) {
            setState(false, false);
            mRefresh.startRefresh();
        }

    }

    private OrderManagerListAdapter orderManagerListAdapter;

    @Override
    public void setOrderListData(OrderListResponse orderListData) {
        if (orderListData == null) {
            return;
        }
        // Builds each order's display rows from its add-on and original dishes before the page is
        // handed to the adapter.
        OrderListResponse listResponse = combinationFoodInfo(orderListData);
        isLoadData = false;
        hideLoading();
        // The page number decides which spinner to stop: the pull-to-refresh header for page 1,
        // the load-more footer otherwise.
        if (pagerIndex == 1) {
            mRefresh.finishRefreshing();
        } else {
            mRefresh.finishLoadmore();
        }
        // An empty first page shows the no-data state. A null item list stops here, while an empty
        // list goes on: page 1 clears the adapter, a later page appends nothing, and both get the
        // no-more-data footer.
        if (listResponse == null || listResponse.getItems() == null || listResponse.getItems().size() == 0) {
            if (pagerIndex == 1) {
                //空数据
                setState(true, false);
            }
            if (listResponse == null || listResponse.getItems() == null) {
                return;
            }

        }
        List<OrderListResponse.ItemsBean> items = listResponse.getItems();
        if (pagerIndex == 1) {
            orderManagerListAdapter.setNewData(items);
        } else {
            orderManagerListAdapter.addData(items);
        }
        // With pageSize 10, a page of 7 items shows the no-more-data footer. A full page of 10
        // keeps the ball-pulse footer so load-more stays available.
        if (listResponse.getItems().size() < pageSize) {
            mRefresh.setBottomView(new LoadNonDataView(getActivity()));
        } else {
            mRefresh.setBottomView(new BallPulseView(getActivity()));
        }


    }


    /**
     * true hides the list and shows the state view, with isNoNet choosing the no-network variant
     * over the no-data one. false shows the list and hides the state view.
     */
    public void setState(boolean isEmptyOrNoNet, boolean isNoNet) {
        if (isEmptyOrNoNet) {
            viewPbState.setVisibility(View.VISIBLE);
            mRefresh.setVisibility(View.GONE);
            if (isNoNet) {
                viewPbState.setNoNetWorkShow(true);
            } else {
                viewPbState.setNoDataShow(true);
            }
        } else {
            viewPbState.setVisibility(View.GONE);
            mRefresh.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void getOrderListFail(String error, boolean error_type) {
        hideLoading();
        // Only a failed first page swaps the list for the state view; error_type chooses the
        // no-network view over the empty view. A failed later page stops the load-more spinner
        // and is asked for again by the next load-more.
        if (pagerIndex == 1) {
            mRefresh.finishRefreshing();
            setState(true, error_type);
        } else {
            mRefresh.finishLoadmore();
            pagerIndex--;
        }

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Clearing only empties the box and does not reload; the next search or load-more uses the
        // empty text.
        if (vId == R.id.iv_clear_edittext) {
            etSearch.setText("");
        } else if (vId == R.id.iv_search) {
            doSearch();
        }
    }

    @Override
    public void setMark(OrderOperationResponse orderOperationResponse) {
        // Marking only shows a toast; the list is not reloaded or changed.
        BaseToast.getInstance(getActivity(), "已备注").show();
    }

    @Override
    public void setOrderDetailsData(OrderListResponse.ItemsBean response) {

    }

    @Override
    public void fixPrintTicket(OrderOperationResponse orderOperationResponse, String id, String subId) {
        // For a whole-order print, the response data is used as the order's new print count. For a
        // sub-order print, null is passed, so that sub-order's count is raised by one locally.
        if (TextUtils.isEmpty(subId)) {
            updateForPrintTicket(id, subId, orderOperationResponse.getData());
        } else {
            updateForPrintTicket(id, subId, null);
        }

        BaseToast.getInstance(getActivity(), "已打印").show();
    }

    @Override
    public void orderComplete(OrderOperationResponse orderOperationResponse, String id) {
        // Each operation callback patches the list in place and then shows its toast.
        updateForComplete(id);
        BaseToast.getInstance(getActivity(), "已完成").show();
    }

    @Override
    public void orderVoid(OrderOperationResponse orderOperationResponse, String id) {
        updateForVoid(id);
        BaseToast.getInstance(getActivity(), "操作成功").show();
    }

    @Override
    public void orderCancel(OrderOperationResponse orderOperationResponse, String id) {
        updateForCancel(id);
        BaseToast.getInstance(getActivity(), "已拒绝").show();
    }

    @Override
    public void orderReceiving(OrderOperationResponse orderOperationResponse, String id) {
        updateForReceiving(id);
        BaseToast.getInstance(getActivity(), "已接单").show();
    }

    /**
     * Applies a print result to the list: printCount for the order with this id, or a local count
     * increase for the sub-order subId.
     */
    private void updateForPrintTicket(String id, String subId, String printCount) {
        List<OrderListResponse.ItemsBean> list = orderManagerListAdapter.getData();
        for (OrderListResponse.ItemsBean itemsBean : list) {
            if (id.equals(itemsBean.getId())) {
                // printCount is the whole order's count only when no sub-order was printed.
                if (!TextUtils.isEmpty(printCount) && TextUtils.isEmpty(subId)) {
                    itemsBean.setPrintCount(printCount);
                }
            }
        }
        // Sub-orders are looked up on the row at tempPosition, not on the row matched by id. A
        // sub-order whose print count is "2" becomes "3" with the current time. A null subId
        // matches no sub-order, and a non-numeric count makes parseInt throw.
        OrderListResponse.ItemsBean itemsBean = list.get(tempPosition);
        for (OrderListResponse.ItemsBean.SubOrderAddDishsBean subOrderAddDish : itemsBean.getSubOrderAddDishs()) {
            if (subOrderAddDish.getId().equals(subId)) {
                int pcount = Integer.parseInt(subOrderAddDish.getPrintCount());
                subOrderAddDish.setPrintCount((pcount + 1) + "");
                subOrderAddDish.setPrintTime(Utils.getNowTime("yyyy-MM-dd HH:mm:ss"));
            }
        }
        orderManagerListAdapter.notifyDataSetChanged();
    }

    /**
     * Applies completion (state "20") to the order with this id. tempPosition must already point
     * at a valid row, or list.get throws.
     */
    private void updateForComplete(String id) {
        List<OrderListResponse.ItemsBean> list = orderManagerListAdapter.getData();
        // Captured before the loop because the loop rewrites or removes this row. The value is
        // true when the order had already left state "0" before this operation.
        boolean isReceiving = !list.get(tempPosition).getOrderState().equals("0") ? true : false;
        for (OrderListResponse.ItemsBean itemsBean : list) {
            if (id.equals(itemsBean.getId())) {
                if (orderType == OrderStatus.ALL) {
                    itemsBean.setOrderState("20");
                } else {
                    // The break right after remove matters: continuing the for-each over the
                    // changed list would throw ConcurrentModificationException.
                    list.remove(itemsBean);
                }
                break;
            }
        }
        if (orderManagerListAdapter != null && orderType == OrderStatus.ALL) {
            // Add-on states and totals are updated only in the ALL tab, where the row is still
            // present.
            handleAddFoodListOrderState(20, isReceiving);
        }
        orderManagerListAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as updateForComplete, with state "30" for a cancelled or refused order.
     */
    private void updateForCancel(String id) {
        List<OrderListResponse.ItemsBean> list = orderManagerListAdapter.getData();
        boolean isReceiving = !list.get(tempPosition).getOrderState().equals("0") ? true : false;
        for (OrderListResponse.ItemsBean itemsBean : list) {
            if (id.equals(itemsBean.getId())) {
                if (orderType == OrderStatus.ALL) {
                    itemsBean.setOrderState("30");
                } else {
                    list.remove(itemsBean);
                }
                break;
            }
        }
        if (orderManagerListAdapter != null && orderType == OrderStatus.ALL) {
            handleAddFoodListOrderState(30, isReceiving);
        }
        orderManagerListAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as updateForComplete, with state "40" for a voided order.
     */
    private void updateForVoid(String id) {
        List<OrderListResponse.ItemsBean> list = orderManagerListAdapter.getData();
        boolean isReceiving = !list.get(tempPosition).getOrderState().equals("0") ? true : false;
        for (OrderListResponse.ItemsBean itemsBean : list) {
            if (id.equals(itemsBean.getId())) {
                if (orderType == OrderStatus.ALL) {
                    itemsBean.setOrderState("40");
                } else {
                    list.remove(itemsBean);
                }
                break;
            }
        }
        if (orderManagerListAdapter != null && orderType == OrderStatus.ALL) {
            handleAddFoodListOrderState(40, isReceiving);
        }
        orderManagerListAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps with state "10". When a pending order in state "0" is accepted, isReceiving is
     * false, so its add-ons only move to "10" and are not added to the totals.
     */
    private void updateForReceiving(String id) {
        List<OrderListResponse.ItemsBean> list = orderManagerListAdapter.getData();
        boolean isReceiving = !list.get(tempPosition).getOrderState().equals("0") ? true : false;
        for (OrderListResponse.ItemsBean itemsBean : list) {
            if (id.equals(itemsBean.getId())) {
                if (orderType == OrderStatus.ALL) {
                    itemsBean.setOrderState("10");
                } else {
                    list.remove(itemsBean);
                }
                break;
            }
        }
        if (orderManagerListAdapter != null && orderType == OrderStatus.ALL) {
            handleAddFoodListOrderState(10, isReceiving);
        }
        orderManagerListAdapter.notifyDataSetChanged();
    }

    /**
     * Sets payState "20", which isPay treats as paid, on the matching order. Unlike the other
     * updates, it keeps the row in every tab and applies add-on state 20 in every tab.
     */
    private void updateForCloseAccount(String id) {
        List<OrderListResponse.ItemsBean> list = orderManagerListAdapter.getData();
        boolean isReceiving = !list.get(tempPosition).getOrderState().equals("0") ? true : false;
        for (OrderListResponse.ItemsBean itemsBean : list) {
            if (id.equals(itemsBean.getId())) {
                itemsBean.setPayState("20");
            }
        }
        if (orderManagerListAdapter != null) {
            handleAddFoodListOrderState(20, isReceiving);
        }
        orderManagerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateAddFoodList(int orderState) {
        List<OrderListResponse.ItemsBean> list = orderManagerListAdapter.getData();
        boolean isReceiving = !list.get(tempPosition).getOrderState().equals("0") ? true : false;
        if (orderManagerListAdapter != null) {
            handleAddFoodListOrderState(orderState, isReceiving);
            orderManagerListAdapter.notifyItemChanged(tempPosition);
        }
    }

    /**
     * Each operation finished on another screen is applied to the local list without reloading.
     * The row of the event's order becomes tempPosition/tempId, which the updates below read; a tab
     * that does not hold the order has nothing to update.
     */
    public void onEventMainThread(EventBusOrderListRefreshBean eventBusOrderListRefreshBean) {
        // Reset to -1 so that an order not held by this tab returns early. With duplicate ids, the
        // last matching index wins.
        tempPosition = -1;
        for (int i = 0; i < orderManagerListAdapter.getData().size(); i++) {
            if (orderManagerListAdapter.getData().get(i).getId().equals(eventBusOrderListRefreshBean.getOrderId())) {
                tempPosition = i;
                tempId = eventBusOrderListRefreshBean.getOrderId();
            }
        }
        if (tempPosition == -1) {
            return;
        }
        if (OrderOperation.CANCEL == eventBusOrderListRefreshBean.getOrderOperation()) {
            updateForCancel(eventBusOrderListRefreshBean.getOrderId());
        } else if (OrderOperation.COMPLETE == eventBusOrderListRefreshBean.getOrderOperation()) {
            updateForComplete(eventBusOrderListRefreshBean.getOrderId());
        } else if (OrderOperation.CLOSE_ACCOUNT == eventBusOrderListRefreshBean.getOrderOperation()) {
            updateForCloseAccount(eventBusOrderListRefreshBean.getOrderId());
        } else if (OrderOperation.VOID == eventBusOrderListRefreshBean.getOrderOperation()) {
            updateForVoid(eventBusOrderListRefreshBean.getOrderId());
        } else if (OrderOperation.PRINT == eventBusOrderListRefreshBean.getOrderOperation()) {
            updateForPrintTicket(eventBusOrderListRefreshBean.getOrderId(), eventBusOrderListRefreshBean.getSubId(), eventBusOrderListRefreshBean.getPrintCount());
        } else if (OrderOperation.RECEIVING == eventBusOrderListRefreshBean.getOrderOperation()) {
            updateForReceiving(eventBusOrderListRefreshBean.getOrderId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so no event reaches a fragment whose views are
        // gone.
        EventControler.getDefault().unregister(this);
    }

    /**
     * Working state used only by combinationFoodInfo. Both fields are set back to null when it
     * returns.
     */
    private ArrayList<FoodInfoItemBean> foodInfoItemBeanArrayList = null;
    private String tempId;
    private FoodInfoItemBean foodInfoItemBean = null;

    // Flattens each order's add-on dishes and original dishes into a display list of FoodInfoItemBean
    private OrderListResponse combinationFoodInfo(OrderListResponse orderListResponse) {
        if (foodInfoItemBeanArrayList == null) {
            foodInfoItemBeanArrayList = new ArrayList<>();
        }


        for (int i = 0, size = orderListResponse.getItems().size(); i < size; ++i) {
            // For each order, a header row is added for every add-on sub-order, then that
            // sub-order's dishes with foodTag 1.
            int addFoodSize = orderListResponse.getItems().get(i).getSubOrderAddDishs().size();
            if (addFoodSize > 0) {
                for (int j = 0; j < addFoodSize; ++j) {
                    foodInfoItemBean = new FoodInfoItemBean();
                    foodInfoItemBean.setClassNameBool(true);
                    foodInfoItemBean.setClassName("#加菜" + orderListResponse.getItems().get(i).getSubOrderAddDishs().get(j).getSortNo());
                    foodInfoItemBean.setOrderState(orderListResponse.getItems().get(i).getSubOrderAddDishs().get(j).getOrderState());
                    foodInfoItemBean.setWithOrderId(orderListResponse.getItems().get(i).getId());
                    foodInfoItemBeanArrayList.add(foodInfoItemBean);

                    List<OrderListResponse.ItemsBean.SubOrderAddDishsBean.OrderItemsBeanX> orderItemsBeanList = orderListResponse.getItems().get(i).getSubOrderAddDishs().get(j).getOrderItems();
                    int orderItemSize = orderItemsBeanList.size();
                    for (int k = 0; k < orderItemSize; ++k) {
                        foodInfoItemBean = new FoodInfoItemBean();
                        foodInfoItemBean.setProductName(orderItemsBeanList.get(k).getProductName());
                        foodInfoItemBean.setTotalAmount(orderItemsBeanList.get(k).getTotalAmount());
                        foodInfoItemBean.setCount(orderItemsBeanList.get(k).getCount());
                        foodInfoItemBean.setLastIndex(false);
                        foodInfoItemBean.setClassNameBool(false);
                        foodInfoItemBean.setSkuName(orderItemsBeanList.get(k).getSkuName());
                        foodInfoItemBean.setFlavors(orderItemsBeanList.get(k).getFlavors());
                        foodInfoItemBean.setCookName(orderItemsBeanList.get(k).getCookName());
                        foodInfoItemBean.setFoodTag(1);
                        foodInfoItemBean.setWithOrderId(orderListResponse.getItems().get(i).getId());
                        foodInfoItemBean.setOrderState(orderListResponse.getItems().get(i).getSubOrderAddDishs().get(j).getOrderState());
                        foodInfoItemBeanArrayList.add(foodInfoItemBean);
                    }
                }
                // After all add-on sub-orders, the last row added gets lastIndex true. This is the
                // last dish of the last sub-order, or its header if it has no dishes.
                foodInfoItemBeanArrayList.get(foodInfoItemBeanArrayList.size() - 1).setLastIndex(true);
            }
            // The "#原单" header is added only when the order has add-ons, so an order without
            // add-ons lists its dishes with no header.
            if (addFoodSize > 0) {
                foodInfoItemBean = new FoodInfoItemBean();
                foodInfoItemBean.setClassNameBool(true);
                foodInfoItemBean.setClassName("#原单  ");
                foodInfoItemBean.setOrderState((orderListResponse.getItems().get(i).getOrderState()));
                foodInfoItemBean.setWithOrderId(orderListResponse.getItems().get(i).getId());
                foodInfoItemBeanArrayList.add(foodInfoItemBean);
            }
            // Original dishes follow with foodTag 2. Every row carries the order id in
            // withOrderId, which handleAddFoodListOrderState matches against tempId.
            for (OrderListResponse.ItemsBean.OrderItemsBean orderItemsBean : orderListResponse.getItems().get(i).getOrderItems()) {
                foodInfoItemBean = new FoodInfoItemBean();
                foodInfoItemBean.setProductName(orderItemsBean.getProductName());
                foodInfoItemBean.setTotalAmount(orderItemsBean.getTotalAmount());
                foodInfoItemBean.setCount(orderItemsBean.getCount());
                foodInfoItemBean.setFoodTag(2);
                foodInfoItemBean.setSkuName(orderItemsBean.getSkuName());
                foodInfoItemBean.setFlavors(orderItemsBean.getFlavors());
                foodInfoItemBean.setCookName(orderItemsBean.getCookName());
                foodInfoItemBean.setLastIndex(false);
                foodInfoItemBean.setClassNameBool(false);
                foodInfoItemBean.setWithOrderId(orderListResponse.getItems().get(i).getId());
                foodInfoItemBeanArrayList.add(foodInfoItemBean);
            }
            orderListResponse.getItems().get(i).setmFoodInfoItemBeanList(foodInfoItemBeanArrayList);
            foodInfoItemBeanArrayList.clear();
        }
        // Set to null so the next page starts with a new builder list.
        foodInfoItemBeanArrayList = null;
        foodInfoItemBean = null;
        return orderListResponse;
    }

    /**
     * Row that the operation callbacks and handleAddFoodListOrderState act on. It is -1 until a
     * click or a matching event sets it.
     */
    private int tempPosition = -1;

    // Moves pending add-on dishes of the current order to the new state; when the order was already
    // accepted and the add-ons are not refused (30), the pending dishes are also added to its total
    // count and amount
    private void handleAddFoodListOrderState(int orderState, boolean isReceiving) {
        // Acts on the row at tempPosition, the last row the user clicked or the row of an event's order. The
        // guard returns when the list is empty or tempPosition is past its end.
        if (!(orderManagerListAdapter.getData() != null && orderManagerListAdapter.getData().size() > 0 && orderManagerListAdapter.getData().size() > tempPosition)) {
            return;
        }
        // Display rows of this order that are still pending ("0") take the new state; rows in any
        // other state keep theirs.
        List<FoodInfoItemBean> foodInfoItemBeans = orderManagerListAdapter.getData().get(tempPosition).getmFoodInfoItemBeanList();
        OrderListResponse.ItemsBean itemsBean = orderManagerListAdapter.getData().get(tempPosition);
        if (foodInfoItemBeans != null && foodInfoItemBeans.size() > 0) {
            // The totals are parsed only when display rows exist. A non-numeric totalCount or
            // realAmount makes parseInt or parseDouble throw.
            int count = Integer.parseInt(itemsBean.getTotalCount());
            double realAmount = Double.parseDouble(itemsBean.getRealAmount());
            for (FoodInfoItemBean foodInfoItemBean : foodInfoItemBeans) {
                if (foodInfoItemBean.getWithOrderId().equals(tempId)) {
                    if (foodInfoItemBean.getOrderState() != null && foodInfoItemBean.getOrderState().equals("0")) {
                        foodInfoItemBean.setOrderState("" + orderState);
                    }
                }
            }

            // When the main order was already past "0", pending add-ons are added to its totals,
            // unless they are refused (30). With count 3 and amount 50.0, a pending sub-order
            // holding 2 items at 8.5 gives count 5 and amount 67.0; a refusal keeps 3 and 50.0.
            if (isReceiving && orderState != 30) {
                for (OrderListResponse.ItemsBean.SubOrderAddDishsBean subOrderAddDish : orderManagerListAdapter.getData().get(tempPosition).getSubOrderAddDishs()) {
                    if (subOrderAddDish.getOrderState().equals("0")) {
                        for (OrderListResponse.ItemsBean.SubOrderAddDishsBean.OrderItemsBeanX orderItem : subOrderAddDish.getOrderItems()) {
                            count += Integer.parseInt(orderItem.getCount());
                            realAmount = OperationUtils.add(realAmount, OperationUtils.mul(Integer.parseInt(orderItem.getCount()), Double.parseDouble(orderItem.getPrice())));
                        }
                        itemsBean.setTotalCount("" + count);
                        itemsBean.setRealAmount("" + realAmount);
                    }
                    // Every sub-order takes the new state, not just the pending ones. Only the
                    // pending ones were added to the totals above.
                    subOrderAddDish.setOrderState("" + orderState);
                }
            } else {
                // For a refusal (30), or for an order that was still "0", the sub-orders change
                // state without touching the totals.
                for (OrderListResponse.ItemsBean.SubOrderAddDishsBean subOrderAddDish : orderManagerListAdapter.getData().get(tempPosition).getSubOrderAddDishs()) {
                    subOrderAddDish.setOrderState("" + orderState);
                }
            }
        }


    }

}
