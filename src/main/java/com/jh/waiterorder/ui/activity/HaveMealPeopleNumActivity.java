/*
 * Lets the waiter pick a party size from 1 to 30 for a table and then confirm it. The table id,
 * table name and retried-order flag are read from the intent. The presenter builds the choices and
 * hands back an adapter through getPeopleNumList, which lays them out in a five-column grid.
 * Tapping a cell stores the choice and turns the confirm button red and enabled. Pressing the
 * button forwards everything to presenter.selectTableId. The screen listens on EventControler from
 * onCreate until onDestroy and closes when ConfirmOrderActivity posts an event asking it to.
 */
package com.jh.waiterorder.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jh.eventControler.EventControler;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.ordermeal.R;
import com.jh.waiterorder.BaseActivity;
import com.jh.waiterorder.bean.EventBusBean;
import com.jh.waiterorder.mvp.imodel.HaveMealPeopleNumModel;
import com.jh.waiterorder.mvp.iview.HaveMealPeopleNumView;
import com.jh.waiterorder.mvp.modelimpl.HaveMealPeopleNumModelImpl;
import com.jh.waiterorder.mvp.presenterimpl.HaveMealPeopleNumPresenterImpl;
import com.jh.waiterorder.ui.adapter.HaveMealPeopleNumAdapter;

/**
 * 选择人数
 */
public class HaveMealPeopleNumActivity extends BaseActivity<HaveMealPeopleNumModel, HaveMealPeopleNumView, HaveMealPeopleNumPresenterImpl> implements HaveMealPeopleNumView {

    private JHTitleBar jb_head;
    private RecyclerView rv_people_num;
    private Button btn_sure;
    /**
     * Stays null until a grid cell is tapped. The item-click handler is the only place that sets
     * it.
     */
    private String selectPeopleNum;
    private String tableId;
    /**
     * Read from the intent, so each instance keeps the flag it was opened with, also after the
     * screen is restored.
     */
    private boolean isMyRetryedOrder;
    private String tableName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_meal_people_num);
        // Registration is paired with the unregister call in onDestroy, so onEventMainThread
        // receives events only during that span.
        EventControler.getDefault().register(this);
        initView();
        handleView();
        // 30 produces the choices "1" through "30".
        presenter.getPeopleNumListData(30, this);
    }

    @Override
    public void initView() {
        jb_head = findViewById(R.id.jb_head);
        rv_people_num = findViewById(R.id.rv_people_num);
        btn_sure = findViewById(R.id.btn_sure);
    }


    @Override
    public void handleView() {
        // The extras are read here, not in initView, and must be in place before the confirm
        // listener below can use them.
        tableId = getIntent().getStringExtra("tableId");
        Log.e("tttt",tableId+"//");
        tableName = getIntent().getStringExtra("tableName");
        isMyRetryedOrder = getIntent().getBooleanExtra("isMyRetryedOrder", false);
        jb_head.setTitleText("选择用餐人数");
        jb_head.setOnViewClick(new JHTitleBar.OnViewClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onCenterClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
         //确定
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.selectTableId(tableId, selectPeopleNum, tableName,HaveMealPeopleNumActivity.this, isMyRetryedOrder);
            }
        });
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public HaveMealPeopleNumModel createModel() {
        return new HaveMealPeopleNumModelImpl();
    }

    @Override
    public HaveMealPeopleNumPresenterImpl createPresenter() {
        return new HaveMealPeopleNumPresenterImpl();
    }

    /**
     * 显示用餐人数列表
     */
    @Override
    public void getPeopleNumList(HaveMealPeopleNumAdapter mAdapter) {
        // Five columns lay the 30 choices out in six rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rv_people_num.setLayoutManager(gridLayoutManager);
        rv_people_num.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPeopleNum = mAdapter.getItem(position);
                // Marks the tapped position in the adapter, then redraws every cell so the grid
                // reflects the new selection.
                mAdapter.setPosition(position);
                mAdapter.notifyDataSetChanged();
                btn_sure.setBackgroundColor(getResources().getColor(R.color.color_dc2828));
                btn_sure.setEnabled(true);
            }
        });
    }

    public static void openHaveMealPeopleNumActivity(Context context, String tableId,String tableName, boolean isMyRetryedOrder) {
        Intent intent = new Intent(context, HaveMealPeopleNumActivity.class);
        intent.putExtra("isMyRetryedOrder", isMyRetryedOrder);
        intent.putExtra("tableId", tableId);
        intent.putExtra("tableName", tableName);
        context.startActivity(intent);
    }

    public void onEventMainThread(EventBusBean eventBusBean) {
        //接收到预览订单完成
        if ("ConfirmOrderActivity".equals(eventBusBean.getDataSource()) && eventBusBean.getEventBean().isCloseHaveMealPeopleNumActivity()) {
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this finished screen.
        EventControler.getDefault().unregister(this);
    }

    @Override
    public HaveMealPeopleNumView createView() {
        return this;
    }

}
