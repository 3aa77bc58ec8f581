/*
 * Shows a paged task list with business-type chips and supervise actions. Each load shows the
 * progress dialog and asks a new ReformManagerPersenter for a page, and also for the per-type
 * counts when asked. Results come back through the IReformCallBack methods, which refill
 * reformList and contentBeanList in place for the two adapters. refreshBehavior and pageIndex
 * record whether a result replaces or extends the list. Filters arrive as ReformMangerScreenDto
 * events while the fragment is started, and the tab reloads page 1 with counts each time it
 * becomes visible.
 */
package com.jh.precisecontrolcom.reformmanger.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.eventControler.EventControler;
import com.jh.precisecontrolcom.patrol.utils.PatrolDialogUtils;
import com.jh.precisecontrolcom.reformmanger.activity.ReformDetailActivity;
import com.jh.precisecontrolcom.reformmanger.adapter.ReformTaskDetailAdapter;
import com.jh.precisecontrolcom.reformmanger.adapter.ReformTypeAdapter;
import com.jh.precisecontrolcom.reformmanger.iv.IReformCallBack;
import com.jh.precisecontrolcom.reformmanger.iv.ISuperviseCallBack;
import com.jh.precisecontrolcom.reformmanger.net.ReformMangerScreenDto;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformCount;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformList;
import com.jh.precisecontrolcom.reformmanger.presenter.ReformManagerPersenter;
import com.jh.precisecontrolcom.reformmanger.presenter.ReformSupervisePersenter;
import com.jh.precisecontrolcom.selfexamination.net.dto.ArrangmentPatrolDto;
import com.jh.precisecontrolcom.selfexamination.utils.DeviceUtils;
import com.jh.publicintelligentsupersion.tkrefreshlayout.RefreshListenerAdapter;
import com.jh.publicintelligentsupersion.tkrefreshlayout.TwinklingRefreshLayout;
import com.jh.publicintelligentsupersion.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.jh.publicintelligentsupersion.views.PbStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab of taskType 0 (awaiting rectification): the same list as CheckingFragment and CheckedFragment, plus a
 * supervise button per task and the "supervise all" bar for the current business type and filter.
 */
public class ReformingFragment extends Fragment implements IReformCallBack, ISuperviseCallBack {
    /**
     * Fixed at 0. It is sent with every request and decides which posted filters belong to this
     * tab.
     */
    private final int taskType = 0;
    private RelativeLayout rlAll, rlCount;
    private TwinklingRefreshLayout refresh;
    private PbStateView sv;
    private ReformManagerPersenter persenter;
    private ReformSupervisePersenter supervisePersenter;
    private ReformTypeAdapter typeAdapter;
    private ReformTaskDetailAdapter taskAdapter;
    /**
     * Starts as an empty filter. Each matching posted filter replaces it whole, and later loads
     * and supervise-all reuse it.
     */
    private ReformMangerScreenDto screenDto = new ReformMangerScreenDto();
    /**
     * 1 means the next result replaces the rows, and 2 means it appends them after a load-more.
     */
    private int refreshBehavior = 1;
    /**
     * A page number starting at 1. Load-more increments it before asking.
     */
    private int pageIndex = 1;
    /**
     * Null until a chip is tapped. It is sent as it stands with the list and supervise-all
     * requests.
     */
    private String businessType;
    /**
     * Shared with the adapters, so both lists are cleared and refilled in place rather than
     * replaced.
     */
    private final List<ResReformList.ContentBean.ContentsBean> reformList = new ArrayList<>();
    private final List<ResReformCount.ContentBean> contentBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_reform_layout, container, false);
        sv = v.findViewById(R.id.sv_reform);
        refresh = v.findViewById(R.id.reform_refresh);
        rlAll = v.findViewById(R.id.rl_supersive_all);
        rlCount = v.findViewById(R.id.rl_count);
        // The supervise-all bar stays hidden until a result has rows.
        rlAll.setVisibility(View.GONE);
        refresh.setHeaderView(new ProgressLayout(getActivity()));
        refresh.setOverScrollRefreshShow(false);
        // Created once per view and reused for every supervise call, unlike persenter, which is
        // new for each load.
        supervisePersenter = new ReformSupervisePersenter(this, getActivity());
        v.findViewById(R.id.tv_supervise_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the current chip and filter, so supervise-all covers the same set the list
                // was loaded with.
                supervisePersenter.superviseAllTask(businessType, taskType, screenDto);
            }
        });

        RecyclerView rcyReform = v.findViewById(R.id.rcy_reform);
        rcyReform.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        typeAdapter = new ReformTypeAdapter(getActivity(), contentBeanList, 0);
        rcyReform.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new ReformTypeAdapter.IOnItemClickListener() {
            @Override
            public void onClick(int selectPosition, String type) {
                businessType = type;
                // businessType is set first, so the reload already asks for the new type.
                reload(false);
            }
        });
        RecyclerView rcyTask = v.findViewById(R.id.rcy_reform_task);
        rcyTask.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        taskAdapter = new ReformTaskDetailAdapter(getActivity(), reformList, taskType);
        rcyTask.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new ReformTaskDetailAdapter.IOnItemClickListener() {
            @Override
            public void onItemClick(String taskDetailId, String name, String parentFormId, String storeId,
                                    String parentBusinessId, String formId, String id, String storeName) {
                ReformDetailActivity.startActivity(getActivity(), taskDetailId, name, parentFormId, storeId,
                        parentBusinessId, formId, id, storeName, taskType, 1010);
            }

            @Override
            public void onClick(String id, int position) {
                // The row is marked before the request answers, so the button changes right away.
                reformList.get(position).setSelect(true);
                taskAdapter.notifyDataSetChanged();
                supervisePersenter.superviseTask(id);
            }
        });
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                reload(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Set before the page moves on, so the result is appended. load(true) also fetches
                // the type counts again.
                refreshBehavior = 2;
                pageIndex++;
                load(true);
            }
        });
        return v;
    }

    /** Page 1 again, rows replaced; the counts only when asked (a chip tap keeps them). */
    private void reload(boolean withCount) {
        refreshBehavior = 1;
        pageIndex = 1;
        load(withCount);
    }

    private void load(boolean withCount) {
        // Any dialog still showing is replaced, because showDialogProgress hides the old one
        // first.
        PatrolDialogUtils.showDialogProgress(getActivity(), "加载中...");
        // A fresh presenter for each load, holding this fragment as its callback.
        persenter = new ReformManagerPersenter(this);
        persenter.getReformList(pageIndex, businessType, taskType, screenDto);
        if (withCount) {
            persenter.getRefromCount(taskType, screenDto);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, it reloads page 1 with counts, so returning to the
        // tab shows fresh data.
        if (isVisibleToUser) {
            reload(true);
        }
    }

    /**
     * Called by EventControler for posted filters while the fragment is registered. Filters whose
     * pageType is another tab are ignored.
     */
    public void onEventMainThread(ReformMangerScreenDto dto) {
        if (taskType == dto.getPageType()) {
            // Kept as the current filter, so load-more and supervise-all use it too.
            screenDto = dto;
            reload(true);
        }
    }

    @Override
    public void getReformListSuccess(ResReformList.ContentBean contentBean) {
        PatrolDialogUtils.hiddenDialogProgress();
        // refreshBehavior, set by the last load, decides whether the old rows are cleared and
        // which refresh animation is ended.
        if (refreshBehavior == 1) {
            refresh.finishRefreshing();
            reformList.clear();
        } else {
            refresh.finishLoadmore();
        }
        // A null or empty page adds nothing, so on load-more the earlier rows stay. For example,
        // pages 1 and 2 with 10 rows each followed by an empty page 3 still show 20 rows.
        if (contentBean.getContents() != null && contentBean.getContents().size() > 0) {
            reformList.addAll(contentBean.getContents());
        }
        // Emptiness is judged on the whole list, not on the page, so the view swaps to the
        // placeholder only when there are no rows at all.
        boolean empty = reformList.isEmpty();
        refresh.setVisibility(empty ? View.GONE : View.VISIBLE);
        rlAll.setVisibility(empty ? View.GONE : View.VISIBLE);
        sv.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            sv.setNoDataShow(false);
            // Placeholder picture sized 126 by 177 dp, converted to pixels.
            sv.setPlaceImg(R.drawable.bg_store_no_data, DeviceUtils.dip2px(getActivity(), 126.0F),
                    DeviceUtils.dip2px(getActivity(), 177.0F));
        }
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReformListError(String err) {
        PatrolDialogUtils.hiddenDialogProgress();
        if (refreshBehavior == 1) {
            refresh.finishRefreshing();
        } else {
            refresh.finishLoadmore();
        }
        // Every failure swaps to the placeholder, whether it came from a refresh or from a
        // load-more.
        refresh.setVisibility(View.GONE);
        rlAll.setVisibility(View.GONE);
        sv.setVisibility(View.VISIBLE);
        sv.setNoDataShow(false);
        sv.setPlaceImg(R.drawable.bg_store_no_data, DeviceUtils.dip2px(getActivity(), 126.0F),
                DeviceUtils.dip2px(getActivity(), 177.0F));
    }

    @Override
    public void getReformCountSuccess(List<ResReformCount.ContentBean> contentBeans) {
        // The counts replace the chip data whole. This callback doesn't hide the dialog; the list
        // callbacks do that.
        contentBeanList.clear();
        contentBeanList.addAll(contentBeans);
        rlCount.setVisibility(View.VISIBLE);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReformCountError(String err) {
        // Also hides the dialog, so a failed count can close it before the list has answered.
        PatrolDialogUtils.hiddenDialogProgress();
        // On failure the whole chip row is hidden, not just its numbers.
        rlCount.setVisibility(View.GONE);
    }

    @Override
    public void superviseSuccess(ArrangmentPatrolDto dto) {
        // Shows a success toast. The row was already marked when it was tapped.
        Toast.makeText(getActivity(), "督办成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void superviseError(String error) {
        Toast.makeText(getActivity(), "督办失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void superviseAllSuccess(ArrangmentPatrolDto dto) {
        // After supervise-all, every loaded row is marked, including rows from earlier pages.
        for (ResReformList.ContentBean.ContentsBean bean : reformList) {
            bean.setSelect(true);
        }
        taskAdapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), "督办成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void superviseAllError(String error) {
        Toast.makeText(getActivity(), "督办失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getViewContext() {
        // getActivity is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so filter events reach this tab only while it
        // is started.
        EventControler.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventControler.getDefault().unregister(this);
    }
}
