/*
 * Shows tasks of task type 1 as a horizontal row of business-type chips with counts, above a paged
 * pull-to-refresh task list. Both are loaded through ReformManagerPersenter and delivered back via
 * the IReformCallBack methods. The fields pageIndex, refreshBehavior, businessType and screenDto
 * are shared by every reload path and decide whether a result replaces or extends the list.
 * Besides the immediate reloads on visibility, pull-down, load-more and filter events, loadDate
 * and onResume show the progress dialog at once and schedule a page-1 reload through loadNewData
 * three seconds later.
 */
package com.jh.precisecontrolcom.reformmanger.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.eventControler.EventControler;
import com.jh.precisecontrolcom.patrol.utils.PatrolDialogUtils;
import com.jh.precisecontrolcom.reformmanger.activity.ReformDetailActivity;
import com.jh.precisecontrolcom.reformmanger.adapter.ReformTaskDetailAdapter;
import com.jh.precisecontrolcom.reformmanger.adapter.ReformTypeAdapter;
import com.jh.precisecontrolcom.reformmanger.iv.IReformCallBack;
import com.jh.precisecontrolcom.reformmanger.net.ReformMangerScreenDto;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformCount;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformList;
import com.jh.precisecontrolcom.reformmanger.presenter.ReformManagerPersenter;
import com.jh.precisecontrolcom.selfexamination.utils.DeviceUtils;
import com.jh.publicintelligentsupersion.tkrefreshlayout.RefreshListenerAdapter;
import com.jh.publicintelligentsupersion.tkrefreshlayout.TwinklingRefreshLayout;
import com.jh.publicintelligentsupersion.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.jh.publicintelligentsupersion.views.PbStateView;

import java.util.ArrayList;
import java.util.List;

public class CheckingFragment extends Fragment implements IReformCallBack {

    private RelativeLayout rlAll;
    private RecyclerView rcyReform;
    private TwinklingRefreshLayout refresh;
    private RecyclerView rcyTask;
    private ReformManagerPersenter persenter;
    private ReformTypeAdapter typeAdapter;
    private PbStateView sv;
    private ReformMangerScreenDto screenDto = new ReformMangerScreenDto();
    /**
     * 1 means the next list result replaces the rows; 2 means it is appended after a load-more.
     * Both list callbacks read it.
     */
    private int refreshBehavior = 1;
    private int pageIndex = 1;
    private String businessType;
    /**
     * Shared by reference with taskAdapter; it is only cleared or appended to, so the adapter
     * keeps seeing the current rows.
     */
    private List<ResReformList.ContentBean.ContentsBean> reformList = new ArrayList<>();
    private List<ResReformCount.ContentBean> contentBeanList = new ArrayList<>();
    /**
     * Last tapped chip index; passed to the type adapter each time the view is built, so the
     * highlight survives view recreation.
     */
    private int position = 0;
    private ReformTaskDetailAdapter taskAdapter;
    private RelativeLayout rlCount;
    private int taskType = 1;
    private boolean isVisibleToUser = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_reform_layout, container, false);
        initView(view);
        return view;
    }

    /**
     * Shows the progress dialog, then requests the list and the counts for the current state
     * through a newly created presenter.
     */
    private void initData() {
        PatrolDialogUtils.showDialogProgress(getActivity(), "加载中...");

        persenter = new ReformManagerPersenter(this);
        persenter.getReformList(pageIndex, businessType, taskType, screenDto);
        persenter.getRefromCount(taskType, screenDto);
    }
    /**
     * Forces a fresh page-1 load of the list and counts without showing the dialog; its delayed
     * callers show the dialog before scheduling it.
     */
    private void loadNewData() {
        pageIndex = 1;
        refreshBehavior = 1;
        persenter = new ReformManagerPersenter(this);
        persenter.getReformList(pageIndex, businessType, taskType, screenDto);
        persenter.getRefromCount(taskType, screenDto);
    }

    private void initView(View v) {
        sv = v.findViewById(R.id.sv_reform);
        refresh = v.findViewById(R.id.reform_refresh);
        rcyReform = v.findViewById(R.id.rcy_reform);
        rcyTask = v.findViewById(R.id.rcy_reform_task);
        rlAll = v.findViewById(R.id.rl_supersive_all);
        rlCount = v.findViewById(R.id.rl_count);
        rlAll.setVisibility(View.GONE);
        ProgressLayout headerView = new ProgressLayout(getActivity());
        refresh.setHeaderView(headerView);
        refresh.setOverScrollRefreshShow(false);
        initAdapter();
        initRefreshListener();
    }

    private void initAdapter() {
        rcyReform.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Chips scroll horizontally; the tasks below scroll vertically.
        typeAdapter = new ReformTypeAdapter(getActivity(), contentBeanList, position);
        rcyReform.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new ReformTypeAdapter.IOnItemClickListener() {
            @Override
            public void onClick(int selectPosition, String businessType) {
                position = selectPosition;
                CheckingFragment.this.businessType = businessType;
                pageIndex = 1;
                refreshBehavior = 1;
                PatrolDialogUtils.showDialogProgress(getActivity(), "加载中...");

                // Uses the tapped type directly, reloads only the list from page 1, and needs
                // persenter to exist from an earlier load; the counts are not refetched.
                persenter.getReformList(pageIndex, businessType, taskType, screenDto);

            }
        });
        rcyTask.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        taskAdapter = new ReformTaskDetailAdapter(getActivity(), reformList, taskType);
        rcyTask.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new ReformTaskDetailAdapter.IOnItemClickListener() {
            @Override
            public void onItemClick(String taskId, String title, String parentFormId,
                                    String storeId, String parentBusinessId, String formId,
                                    String businessId, String storeName) {
                // Opens the detail screen with the row's identifiers, this fragment's taskType and
                // 1011 as the final argument.
                ReformDetailActivity.startActivity(getActivity(), taskId, title, parentFormId, storeId,
                        parentBusinessId, formId, businessId, storeName, taskType, 1011);

            }

            @Override
            public void onClick(String id,int position) {
            }
        });
    }

    private void initRefreshListener() {
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshBehavior = 1;
                pageIndex = 1;
                if (taskAdapter != null) {
                    initData();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshBehavior = 2;
                // Advances the page and marks the result to be appended; because this goes through
                // initData, the counts are reloaded as well.
                pageIndex++;
                if (taskAdapter != null) {
                    initData();
                }
            }
        });
    }

    /**
     * Shows the dialog at once and runs loadNewData three seconds later on the calling thread,
     * because the no-argument Handler binds to that thread's looper.
     */
    public void loadDate() {
        PatrolDialogUtils.showDialogProgress(getActivity(), "加载中...");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNewData();
                 }
        }, 3000);//3秒后执行Runnable中的run方法
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisibleToUser is not cleared in onStop here, so coming back to this screen while the
        // tab is visible shows the dialog and reloads page 1 after three seconds.
        if (isVisibleToUser){
            PatrolDialogUtils.showDialogProgress(getActivity(), "加载中...");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNewData();
                  }
            }, 3000);//3秒后执行Runnable中的run方法

        }

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //setUserVisibleHint()有可能在fragment的生命周期外被调用
        this.isVisibleToUser = isVisibleToUser;

        // Every switch to visible reloads page 1 at once with the current type and filter.
        if (isVisibleToUser) {
            pageIndex = 1;
            refreshBehavior = 1;
            initData();
        }

    }

    @Override
    public void getReformListSuccess(ResReformList.ContentBean contentBeans) {
        PatrolDialogUtils.hiddenDialogProgress();
        // With behavior 1 the pull-down spinner stops and the old rows are cleared; with behavior
        // 2 only the load-more spinner stops and the existing rows are kept.
        if (refreshBehavior == 1) {
            refresh.finishRefreshing();
            if (reformList != null) {
                reformList.clear();
            }
        } else if (refreshBehavior == 2) {
            refresh.finishLoadmore();
        }

        // A null or empty page shows the placeholder only on a fresh load; an empty load-more page
        // leaves the rows already loaded.
        if (contentBeans.getContents() != null && contentBeans.getContents().size() > 0) {
            reformList.addAll(contentBeans.getContents());
            refresh.setVisibility(View.VISIBLE);
            sv.setVisibility(View.GONE);
        } else {

            if (refreshBehavior == 1) {
                refresh.setVisibility(View.GONE);
                rlAll.setVisibility(View.GONE);
                sv.setVisibility(View.VISIBLE);
                sv.setNoDataShow(false);
                sv.setPlaceImg(R.drawable.bg_store_no_data, DeviceUtils.dip2px(getActivity(), 126.0F),
                        DeviceUtils.dip2px(getActivity(), 177.0F));
            }
        }
        // Notified in every case, so a list cleared by a fresh load is redrawn even when the new
        // page is empty.
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReformListError(String err) {
        PatrolDialogUtils.hiddenDialogProgress();

        if (refreshBehavior == 1) {
            refresh.finishRefreshing();
        } else if (refreshBehavior == 2) {
            refresh.finishLoadmore();
        }

        // Any failure, including during load-more, hides the list and shows the 126 by 177 dp
        // placeholder; reformList is left unchanged.
        refresh.setVisibility(View.GONE);
        sv.setVisibility(View.VISIBLE);
        sv.setNoDataShow(false);
        sv.setPlaceImg(R.drawable.bg_store_no_data, DeviceUtils.dip2px(getActivity(), 126.0F),
                DeviceUtils.dip2px(getActivity(), 177.0F));
    }

    @Override
    public void getReformCountSuccess(List<ResReformCount.ContentBean> contentBeans) {
        // Unlike the error path, this leaves the progress dialog as it is; the list callbacks or a
        // count failure hide it. The list is refilled in place for typeAdapter.
        if (contentBeanList != null) {
            contentBeanList.clear();
        }
        rlCount.setVisibility(View.VISIBLE);
        contentBeanList.addAll(contentBeans);
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getReformCountError(String err) {
        PatrolDialogUtils.hiddenDialogProgress();
         // A failed count request hides only the chip row; the task list keeps its current state.
         rlCount.setVisibility(View.GONE);
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    public void onEventMainThread(ReformMangerScreenDto dto) {
        // Only filter events whose page type equals this fragment's taskType (1) replace screenDto
        // and reload page 1.
        if (taskType == dto.getPageType()) {
            screenDto = dto;
            pageIndex = 1;
            refreshBehavior = 1;
            initData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so onEventMainThread is registered only between
        // onStart and onStop.
        EventControler.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventControler.getDefault().unregister(this);
    }
}
