/*
 * Lets a waiter pick a dining table from a three-column grid and passes the pick on to the
 * people-count screen or the order-details screen. The presenter loads the list on each resume and
 * calls back getTableList or getTableListFail. The field selectedTableNum, an index into
 * mTableList, ties together item clicks, the confirm button and event handling. Events from the
 * screens this one opens add or remove the chosen table's id in tempSelectTableIds. Leaving
 * through the title bar or the back key asks the presenter to release those ids in one batch. Page
 * load, page unload and confirm clicks are also reported for analytics.
 */
package com.jh.waiterorder.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jh.common.collect.JHCollectUtils;
import com.jh.common.collect.db.task.bean.locationinfo.CollectLocationDto;
import com.jh.db.CartDbManger;
import com.jh.eventControler.EventControler;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.ordermeal.R;
import com.jh.ordermeal.activity.OrderDetailsActivity;
import com.jh.utils.ToastUtils;
import com.jh.waiterorder.BaseActivity;
import com.jh.waiterorder.bean.EventBusBean;
import com.jh.waiterorder.bean.request.BatchReleaseTableIdsBean;
import com.jh.waiterorder.bean.response.TableListBean;
import com.jh.waiterorder.mvp.imodel.TableListModel;
import com.jh.waiterorder.mvp.iview.TableListView;
import com.jh.waiterorder.mvp.modelimpl.TableListModelImpl;
import com.jh.waiterorder.mvp.presenterimpl.TableListPresenterImpl;
import com.jh.waiterorder.ui.adapter.TableListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Serves as its own MVP view: createView returns this, so presenter results arrive in getTableList
 * and getTableListFail.
 */
public class TableListActivity extends BaseActivity<TableListModel, TableListView, TableListPresenterImpl> implements TableListView {
    private RecyclerView rv_table;
    private Button btn_sure;
    private LinearLayout ll_empty;
    private JHTitleBar jhTitleBar;
    private List<TableListBean> mTableList;
    private TableListAdapter mTableListAdapter;
    private final String TABLE_IDS = "table_ids";
    // 埋点
    private String actionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_list);
        // Registers so onEventMainThread receives EventBusBean events from later screens;
        // onDestroy unregisters.
        EventControler.getDefault().register(this);
        initView();
        handleView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the list on every resume so statuses changed on other screens show up;
        // getTableList then restores the earlier pick.
        presenter.getTableListData();
        // 埋点
        actionId = UUID.randomUUID().toString();
        // Sent after actionId is refreshed; onPause sends the matching unload event with this same
        // id, because the id only changes on the next resume.
        collectPageData(true);
    }

    @Override
    public TableListModel createModel() {
        return new TableListModelImpl();
    }

    @Override
    public TableListPresenterImpl createPresenter() {
        return new TableListPresenterImpl();
    }

    @Override
    public TableListView createView() {
        return this;
    }

    @Override
    public void showToast(String toast) {

    }
    /**
     * Holds the index into the current mTableList, or -1 when nothing is picked; every branch that
     * picks a table sets it before touching the list.
     */
    private int selectedTableNum = -1; // 被选中的桌位
    @Override
    public void getTableList(List<TableListBean> tableList) {
        // The id is read before mTableList is replaced, because the old index refers to the old
        // list. Example: index 4 with id A; if the new list has A at index 2, the pick moves to 2.
        String selectedId = selectedTableNum != -1 ? mTableList.get(selectedTableNum).getId() : null;
        mTableList = tableList;
        // Hides the empty view left by an earlier failed load.
        ll_empty.setVisibility(View.GONE);
        // Finds the previous pick by table id in the reloaded list, so the table chosen before
        // leaving the screen stays highlighted when onResume fetches the list again. A table that
        // is gone leaves nothing picked and the button disabled.
        if(selectedTableNum !=-1){
            selectedTableNum = -1;
            for (int i = 0; i < mTableList.size(); i++) {
                if (mTableList.get(i).getId().equals(selectedId)) {
                    selectedTableNum = i;
                    mTableList.get(selectedTableNum).setSelected(true);
                }
            }
            // Keeps the button disabled if it already was. For example, after a status-2 pick, the
            // button stays off even when that table is found again.
            btn_sure.setEnabled(btn_sure.isEnabled() && selectedTableNum != -1);
        };

        // Builds a new layout manager and adapter on every load, so the click listener below is
        // bound again to the newest list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_table.setLayoutManager(gridLayoutManager);
        mTableListAdapter = new TableListAdapter(mTableList, this);
        rv_table.setAdapter(mTableListAdapter);
        // Each branch that picks a table clears the old highlight and sets the new one, notifying
        // only those two positions so that only they are redrawn.
        mTableListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mTableList.get(position).getStatus() == 0) {
                    // 待用
                    if (selectedTableNum == -1) {
                        // First pick: there is no old highlight to clear.
                        selectedTableNum = position;
                        mTableList.get(selectedTableNum).setSelected(true);
                        mTableListAdapter.notifyItemChanged(selectedTableNum);

                    } else {
                        mTableList.get(selectedTableNum).setSelected(false);
                        mTableListAdapter.notifyItemChanged(selectedTableNum);

                        selectedTableNum = position;
                        mTableList.get(selectedTableNum).setSelected(true);
                        mTableListAdapter.notifyItemChanged(selectedTableNum);
                    }
                    // A free table can go to the people-count screen, so the button is coloured
                    // and enabled.
                    btn_sure.setBackgroundColor(getResources().getColor(R.color.color_dc2828));
                    btn_sure.setEnabled(true);
                } else if (mTableList.get(position).getStatus() == 1) {
                    // 正在用
                    if(mTableListAdapter.getItem(position).getAuth()==2){
                        if (selectedTableNum == -1) {
                            selectedTableNum = position;
                            mTableList.get(selectedTableNum).setSelected(true);
                            mTableListAdapter.notifyItemChanged(selectedTableNum);

                        } else {
                            mTableList.get(selectedTableNum).setSelected(false);
                            mTableListAdapter.notifyItemChanged(selectedTableNum);

                            selectedTableNum = position;
                            mTableList.get(selectedTableNum).setSelected(true);
                            mTableListAdapter.notifyItemChanged(selectedTableNum);
                        }
                        btn_sure.setBackgroundColor(getResources().getColor(R.color.color_dc2828));
                        btn_sure.setEnabled(true);
                    } else {
                        ToastUtils.showShort(TableListActivity.this, "此桌正在点餐");
                    }


                } else if (mTableList.get(position).getStatus() == 2) {
                    if(mTableList.get(position).getAuth() == 2 || mTableList.get(position).getAuth() == 1){
                        if (selectedTableNum == -1) {
                            selectedTableNum = position;
                            mTableList.get(selectedTableNum).setSelected(true);
                            mTableListAdapter.notifyItemChanged(selectedTableNum);

                        } else {
                            mTableList.get(selectedTableNum).setSelected(false);
                            mTableListAdapter.notifyItemChanged(selectedTableNum);

                            selectedTableNum = position;
                            mTableList.get(selectedTableNum).setSelected(true);
                            mTableListAdapter.notifyItemChanged(selectedTableNum);
                        }
                        // The boolean passed on is true only for auth 2.
                        if (mTableList.get(selectedTableNum).getAuth() == 2) {
                            OrderDetailsActivity.startOrderDetailsActivity(TableListActivity.this, mTableListAdapter.getItem(selectedTableNum).getOrderId(), true, "TableListActivity");
                        } else {
                            OrderDetailsActivity.startOrderDetailsActivity(TableListActivity.this, mTableListAdapter.getItem(selectedTableNum).getOrderId(), false, "TableListActivity");
                        }
                        // Greys out and disables the confirm button, because onClick has no branch
                        // for status 2.
                        btn_sure.setBackgroundColor(getResources().getColor(R.color.black_666));
                        btn_sure.setEnabled(false);
                    } else {
                        ToastUtils.showShort(TableListActivity.this, "无权限");
                    }


                } else {
                    ToastUtils.showShort(TableListActivity.this, "该座位已经预定");
                }
            }
        });
    }

    @Override
    public void getTableListFail(String error) {
        ll_empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        jhTitleBar = findViewById(R.id.jb_head);
        rv_table = findViewById(R.id.rv_table);
        btn_sure = findViewById(R.id.btn_sure);
        ll_empty = findViewById(R.id.ll_empty);
    }

    @Override
    public void handleView() {
        jhTitleBar.setTitleText("选择桌位");
        jhTitleBar.setOnViewClick(new JHTitleBar.OnViewClickListener() {
            @Override
            public void onLeftClick() {

                // 清除点餐缓存
                if (selectedTableNum >= 0) {
                    CartDbManger.getInstance(TableListActivity.this).delCartData(null, null, null, null, -1);
                }

                if(mTableList != null ){
                    int sListSize = mTableList.size();
                    for (int i = 0; i < sListSize; i++){
                        // Adds every in-use table with auth 2 in the current list, skipping ids
                        // already queued, so each id appears once.
                        if (mTableList.get(i).getStatus() == 1 && mTableList.get(i).getAuth() == 2){
                            if (!tempSelectTableIds.contains(mTableList.get(i).getId())){
                                tempSelectTableIds.add(mTableList.get(i).getId());
                            }
                        }
                    }

                    // Sends nothing when no id is queued; the release call is not awaited before
                    // finish.
                    if (tempSelectTableIds.size() > 0){
                        BatchReleaseTableIdsBean batchReleaseTableIdsBean = new BatchReleaseTableIdsBean();
                        batchReleaseTableIdsBean.setPositionIds(tempSelectTableIds);
                        presenter.batchReleaseTableIds(batchReleaseTableIdsBean);
                    }
                }

                finish();
            }

            @Override
            public void onCenterClick() {

            }

            @Override
            public void onRightClick() {

            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes selectedTableNum is a valid index; both click branches that enable the
                // button set it first.
                if (mTableList.get(selectedTableNum).getStatus() == 0) {
                    // Free table: the last argument is false. For an in-use table with auth 2 it
                    // is true; other auth values open nothing.
                    HaveMealPeopleNumActivity.openHaveMealPeopleNumActivity(TableListActivity.this, mTableListAdapter.getItem(selectedTableNum).getId(),mTableListAdapter.getItem(selectedTableNum).getTableLogo(),false);
                } else if(mTableList.get(selectedTableNum).getStatus() == 1){
                    if(mTableList.get(selectedTableNum).getAuth() == 2){
                        HaveMealPeopleNumActivity.openHaveMealPeopleNumActivity(TableListActivity.this, mTableListAdapter.getItem(selectedTableNum).getId(),mTableListAdapter.getItem(selectedTableNum).getTableLogo(),true);
                    }
                }
                // Logged on every click, even when no screen opens; this overload sends no
                // actionId.
                collectPageData("clk_btn_xuanhaole");
            }
        });
    }
    /**
     * Holds the ids of tables handed to the people-count screen and not yet settled by an order
     * event, plus the in-use ids added on leaving; they are released in one batch.
     */
    private List<String> tempSelectTableIds = new ArrayList<>();
    /**
     * Treats the currently picked table as the one the event concerns, so events that arrive while
     * nothing is picked are dropped.
     */
    public void onEventMainThread(EventBusBean bean) {
        if (selectedTableNum < 0){
            return;
        }

        // The people-count screen reports that this table was taken; its id is queued once.
        if ("HaveMealPeopleNumActivity".equals(bean.getDataSource())){
            if (selectedTableNum >= 0){
                if (!tempSelectTableIds.contains(mTableList.get(selectedTableNum).getId())){
                    tempSelectTableIds.add(mTableList.get(selectedTableNum).getId());
                }
            }
            return;
        }

        if ("ConfirmOrderActivity".equals(bean.getDataSource())){
            // A confirmed order takes the table off the release list; a false flag leaves it
            // queued.
            if (bean.getEventBean().isFlag() == true){
                tempSelectTableIds.remove(mTableList.get(selectedTableNum).getId());
            }
            return;
        }

        if ("OrderDetailsActivity".equals(bean.getDataSource())){
            // Any event from the order-details screen takes the picked table off the release list.
            tempSelectTableIds.remove(mTableList.get(selectedTableNum).getId());
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventControler.getDefault().unregister(this);
    }


    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void openWaiterOrderTableActivity(Context context){
        Intent intent = new Intent(context, TableListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The cleanup below runs after super.onBackPressed returns. It repeats the title bar's
        // left-click steps, so changes to one should be made in both.
        super.onBackPressed();
        // 清除点餐缓存
        if (selectedTableNum >= 0) {
            CartDbManger.getInstance(TableListActivity.this).delCartData(null, null, null, null, -1);
        }
        // Without a loaded list there is nothing to queue, so even ids already in
        // tempSelectTableIds are not released here.
        if (mTableList == null ){
            return;
        }

        int sListSize = mTableList.size();
        for (int i = 0; i < sListSize; i++){
            if (mTableList.get(i).getStatus() == 1 && mTableList.get(i).getAuth() == 2){
                if (!tempSelectTableIds.contains(mTableList.get(i).getId())){
                    tempSelectTableIds.add(mTableList.get(i).getId());
                }
            }
        }

        if (tempSelectTableIds.size() > 0){
            BatchReleaseTableIdsBean batchReleaseTableIdsBean = new BatchReleaseTableIdsBean();
            batchReleaseTableIdsBean.setPositionIds(tempSelectTableIds);
            presenter.batchReleaseTableIds(batchReleaseTableIdsBean);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        collectPageData(false);
    }

    /**
     * Sends a page load or unload event tagged with the current actionId.
     */
    private void collectPageData(boolean isOnLoad){
        CollectLocationDto collectLocationDto = new CollectLocationDto();
        collectLocationDto.setActionid(actionId);
        collectLocationDto.setSys_name("module_wode");
        collectLocationDto.setService_type("page_xuanzezhuowei");
        collectLocationDto.setOper_type(isOnLoad?"onload_page":"unload_page");
        JHCollectUtils.collectData(collectLocationDto);
    }

    /**
     * Sends an event for a user action such as a button click, without an actionId.
     */
    private void collectPageData(String operType){
        CollectLocationDto collectLocationDto = new CollectLocationDto();
        collectLocationDto.setSys_name("module_wode");
        collectLocationDto.setService_type("page_xuanzezhuowei");
        collectLocationDto.setOper_type(operType);
        JHCollectUtils.collectData(collectLocationDto);
    }
}
