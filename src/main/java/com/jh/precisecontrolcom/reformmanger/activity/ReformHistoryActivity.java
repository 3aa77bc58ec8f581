/*
 * Shows the record history of one reform task: a header with business type, check time and
 * conductor, and a list of records. onCreate reads the task id and store name. initData asks
 * ReformHistoryPersenter to fetch the task detail and creates the supervise presenter. initView
 * wires the views and the adapter. A progress dialog stays up until one of the fetch callbacks
 * hides it. The list field is shared with the adapter, so callbacks change it in place and then
 * notify the adapter. Tapping a row either asks for supervision of the task or closes the screen.
 */
package com.jh.precisecontrolcom.reformmanger.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.fragment.JHBaseSkinFragmentActivity;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.precisecontrolcom.patrol.utils.PatrolDialogUtils;
import com.jh.precisecontrolcom.reformmanger.adapter.ReformHistoryAdapter;
import com.jh.precisecontrolcom.reformmanger.iv.IGetByTaskDetailIdCallBack;
import com.jh.precisecontrolcom.reformmanger.iv.ISuperviseCallBack;
import com.jh.precisecontrolcom.reformmanger.net.response.ResGetByTaskDetailId;
import com.jh.precisecontrolcom.reformmanger.presenter.ReformHistoryPersenter;
import com.jh.precisecontrolcom.reformmanger.presenter.ReformSupervisePersenter;
import com.jh.precisecontrolcom.selfexamination.net.dto.ArrangmentPatrolDto;
import com.jh.publicintelligentsupersion.views.PbStateView;

import java.util.ArrayList;
import java.util.List;

public class ReformHistoryActivity extends JHBaseSkinFragmentActivity implements IGetByTaskDetailIdCallBack, ISuperviseCallBack {
    private JHTitleBar tbHistory;

    private TextView tvTime, tvUser, tvType;

    private RecyclerView rcyHistory;

    private PbStateView svHistory;

    private RelativeLayout rlUser, rlDate;

    private LinearLayout llTop;

    private String taskId, storeName;

    private ReformHistoryPersenter persenter;

    private ReformSupervisePersenter supervisePersenter;

    private ReformHistoryAdapter adapter;

    /**
     * This same instance is handed to the adapter. Its contents must be replaced in place rather
     * than the field being reassigned, or the adapter would keep showing the old list.
     */
    private List<ResGetByTaskDetailId.ContentBean.RecordsBean> list = new ArrayList<>();

    /**
     * The id goes in under the key taskDetailId. Plain startActivity is used, so no result comes
     * back to the caller.
     */
    public static void startActivity(Context context, String taskId, String storeName) {
        Intent intent = new Intent(context, ReformHistoryActivity.class);
        intent.putExtra("taskDetailId", taskId);
        intent.putExtra("storeName", storeName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reform_history);
        taskId = getIntent().getStringExtra("taskDetailId");
        storeName = getIntent().getStringExtra("storeName");
        // The fetch is started before initView wires the views and the adapter. The success
        // callback writes to those views and notifies the adapter, so it must not arrive before
        // initView has run.
        initData();
        initView();
        // The dialog is opened after the request is issued. Both getByTaskDetailIdSuccess and
        // getByTaskDetailIdError close it.
        PatrolDialogUtils.showDialogProgress(ReformHistoryActivity.this, "加载中...");
    }

    private void initData() {
        persenter = new ReformHistoryPersenter(ReformHistoryActivity.this, this);
        persenter.getByTaskDetailId(taskId);
        supervisePersenter = new ReformSupervisePersenter(ReformHistoryActivity.this, this);
    }

    private void initView() {
        tbHistory = findViewById(R.id.tb_reform_history);
        tvTime = findViewById(R.id.tv_reform_history_time);
        tvType = findViewById(R.id.tv_reform_history_type);
        tvUser = findViewById(R.id.tv_reform_history_user);
        rcyHistory = findViewById(R.id.rcy_reform_history);
        llTop = findViewById(R.id.ll_history_top);
        svHistory = findViewById(R.id.sv_reform_history);
        rlUser = findViewById(R.id.rl_user);
        rlDate = findViewById(R.id.rl_history_check_date);

        tbHistory.setTitleText(storeName);
        tbHistory.setTitleBackgroundColor(R.color.self_inspect_FCFCFC);
        tbHistory.setTitleTextColor(R.color.color_333333);
        tbHistory.setLeftImg(R.drawable.ic_reform_return);
        tbHistory.setOnViewClick(new JHTitleBar.OnViewClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onCenterClick() {

            }
        });
        initAdapter();
        applySkin();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ReformHistoryActivity.this, OrientationHelper.VERTICAL, false);
        rcyHistory.setLayoutManager(linearLayoutManager);
        adapter = new ReformHistoryAdapter(ReformHistoryActivity.this, list);
        rcyHistory.setAdapter(adapter);
        // Type 0 marks the tapped row as selected, redraws the list and asks supervisePersenter to
        // supervise the whole task by taskId rather than by the row. Any other type closes the
        // screen. The supervise outcome is shown as a toast in superviseSuccess or superviseError.
        adapter.setOnItemClickListener(new ReformHistoryAdapter.IOnItemClickListener() {
            @Override
            public void onClick(int position, int type) {
                if (type == 0) {
                    list.get(position).setSelect(true);
                    adapter.notifyDataSetChanged();
                    supervisePersenter.superviseTask(taskId);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void getByTaskDetailIdSuccess(ResGetByTaskDetailId.ContentBean contentBean) {
        PatrolDialogUtils.hiddenDialogProgress();
        tvType.setText(contentBean.getBusinessType());
        tvTime.setText(contentBean.getCheckTime());
        tvUser.setText(contentBean.getConductor());
        // TextUtils.isEmpty treats both null and "" as empty, so a header row is hidden when
        // either value is missing.
        rlUser.setVisibility(TextUtils.isEmpty(contentBean.getConductor()) ? View.GONE : View.VISIBLE);
        rlDate.setVisibility(TextUtils.isEmpty(contentBean.getCheckTime()) ? View.GONE : View.VISIBLE);
        // Clearing the list first means a repeated success callback replaces the records instead
        // of appending duplicates.
        if (list != null) {
            list.clear();
        }
        if (contentBean.getRecords() != null && contentBean.getRecords().size() > 0) {
            list.addAll(contentBean.getRecords());
        }
        // A synthetic first row carries only the expiration date, and it is inserted only when the
        // task state is 0. For example, 3 records with state 0 give 4 rows, with row 0 being the
        // synthetic one; the same records with state 1 give 3 rows.
        ResGetByTaskDetailId.ContentBean.RecordsBean topItem = new ResGetByTaskDetailId.ContentBean.RecordsBean();
        topItem.setExpirationDate(contentBean.getExpirationDate());
        if (contentBean.getState()==0){
            list.add(0,topItem);
        }
        // The task-level state is copied onto every row, including the synthetic one, so each row
        // can be drawn without looking up the task.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setState(contentBean.getState());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getByTaskDetailIdError(String error) {
        PatrolDialogUtils.hiddenDialogProgress();
    }

    @Override
    public void applySkin() {
        super.applySkin();
        if (tbHistory != null) {
            tbHistory.refrushSkinView(this);
        }
    }

    @Override
    public void superviseSuccess(ArrangmentPatrolDto arrangmentPatrolDto) {
        Toast.makeText(ReformHistoryActivity.this, "督办成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void superviseError(String error) {
        Toast.makeText(ReformHistoryActivity.this, "督办失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Left empty; this screen only ever calls superviseTask.
     */
    @Override
    public void superviseAllSuccess(ArrangmentPatrolDto patrolDto) {

    }

    @Override
    public void superviseAllError(String error) {

    }
}
