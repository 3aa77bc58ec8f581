/*
 * Shows tasks of task type 2 as a horizontal row of business-type chips with counts, above a paged
 * pull-to-refresh task list. Both are loaded through ReformManagerPersenter, which answers through
 * the IReformCallBack methods. The shared fields pageIndex, refreshBehavior, businessType and
 * screenDto decide each request: refreshBehavior 1 fetches page 1 and replaces the list, while 2
 * fetches the next page and appends it. Reloads start when the fragment becomes visible, on
 * pull-down or load-more, on a matching filter event or on a refresh event, and a chip tap reloads
 * only the list. Tapping a task opens ReformDetailActivity.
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

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.eventControler.EventControler;
import com.jh.precisecontrolcom.patrol.utils.PatrolDialogUtils;
import com.jh.precisecontrolcom.reformmanger.activity.ReformDetailActivity;
import com.jh.precisecontrolcom.reformmanger.adapter.ReformTaskDetailAdapter;
import com.jh.precisecontrolcom.reformmanger.adapter.ReformTypeAdapter;
import com.jh.precisecontrolcom.reformmanger.iv.IReformCallBack;
import com.jh.precisecontrolcom.reformmanger.net.EventRefreshDateDto;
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

public class CheckedFragment  extends Fragment implements IReformCallBack {

    private RelativeLayout rlAll;
    private RecyclerView rcyReform;
    private TwinklingRefreshLayout refresh;
    private RecyclerView rcyTask;
    private ReformManagerPersenter persenter;
       private ReformTypeAdapter typeAdapter;
    private PbStateView sv;
    private ReformMangerScreenDto screenDto = new ReformMangerScreenDto();
    /**
     * 1 means the next list result replaces the rows (pull-down or reload); 2 means it is appended
     * (load-more). Both list callbacks read it.
     */
    private int refreshBehavior = 1;
    private int pageIndex = 1;
    private String businessType;
    /**
     * Shared by reference with taskAdapter and only ever cleared or appended to, never reassigned,
     * so the adapter always sees the current rows.
     */
    private List<ResReformList.ContentBean.ContentsBean> reformList = new ArrayList<>();
    /**
     * Shared with typeAdapter in the same way; the count callbacks refill it in place.
     */
    private List<ResReformCount.ContentBean> contentBeanList = new ArrayList<>();
    private ReformTaskDetailAdapter taskAdapter;
    private RelativeLayout rlCount;
    private int taskType = 2;
    private boolean isVisibleToUser = false;
    /**
     * Last tapped chip. It is handed to a new ReformTypeAdapter whenever the view is rebuilt, so
     * the highlight survives view recreation for as long as the fragment lives.
     */
    private int Position = 0;
    private boolean isLoadDate = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_reform_layout, container, false);
        initView(view);
         return view;
    }

    /**
     * Every reload path except a chip tap goes through here, so load-more refetches the counts
     * too; each call creates a fresh presenter.
     */
    private void initData() {
        PatrolDialogUtils.showDialogProgress(getActivity(), "加载中...");
        persenter = new ReformManagerPersenter(this);
        persenter.getReformList(pageIndex, businessType, taskType, screenDto);
        persenter.getRefromCount(taskType, screenDto);
    }

    /**
     * Only binds views and wires adapters and listeners; no request is made until
     * setUserVisibleHint, loadDate, a refresh gesture or an event calls initData.
     */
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
        typeAdapter = new ReformTypeAdapter(getActivity(), contentBeanList,Position);
        rcyReform.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener(new ReformTypeAdapter.IOnItemClickListener() {
            @Override
            public void onClick(int selectPosition,String businessType) {
                Position =selectPosition;
                CheckedFragment.this.businessType = businessType;
                pageIndex = 1;
                refreshBehavior = 1;
                PatrolDialogUtils.showDialogProgress(getActivity(), "加载中...");
                // persenter exists only after initData has run once. A type change reloads the
                // list alone, from page 1, and does not refetch the counts.
                persenter.getReformList(pageIndex, CheckedFragment.this.businessType, taskType, screenDto);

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
                // 1012 as the final argument.
                ReformDetailActivity.startActivity(getActivity(), taskId, title, parentFormId, storeId,
                        parentBusinessId, formId, businessId, storeName, taskType, 1012);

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
                // The page is advanced before the request and behavior 2 is set, so the success
                // callback appends instead of clearing.
                pageIndex++;
                if (taskAdapter != null) {
                    initData();
                }
            }
        });
    }

    /**
     * 懒加载
     *
     */
    public void loadDate(){

        // Loads with whatever pageIndex and refreshBehavior are currently set; unlike the other
        // reload paths, it does not reset them to page 1.
        initData();
    }


    /**
     * 对外开放，是否给用户可见时候触发
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //setUserVisibleHint()有可能在fragment的生命周期外被调用
        this.isVisibleToUser = isVisibleToUser;
        // Every switch to visible triggers a full reload of page 1 with the current type and filter.
        if (isVisibleToUser ) {
            // Resetting to page 1 and behavior 1 makes the success callback drop the old rows
            // instead of appending to them.
            pageIndex = 1;
            refreshBehavior = 1;
            initData();
        }
    }

    @Override
    public void getReformListSuccess(ResReformList.ContentBean contentBeans) {
        PatrolDialogUtils.hiddenDialogProgress();
        // With behavior 1 the pull-down spinner stops and the old rows are cleared before the new
        // ones are added; with behavior 2 only the load-more spinner stops and the rows are kept.
        if (refreshBehavior == 1) {
            refresh.finishRefreshing();
            if (reformList != null) {
                reformList.clear();
            }
        } else if (refreshBehavior == 2) {
            refresh.finishLoadmore();
        }
        // A null or empty page shows the placeholder only on a fresh load; an empty load-more page
        // leaves the existing rows on screen.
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
                // Placeholder image of 126 by 177 dp, converted to pixels for the current screen
                // density.
                sv.setPlaceImg(R.drawable.bg_store_no_data, DeviceUtils.dip2px(getActivity(), 126.0F),
                        DeviceUtils.dip2px(getActivity(), 177.0F));
            }
        }
        // Notified in every case, so a cleared list is also redrawn as empty.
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

        // Any failure, even during load-more, hides the list and shows the placeholder; reformList
        // itself is left unchanged.
        refresh.setVisibility(View.GONE);
        sv.setVisibility(View.VISIBLE);
        sv.setNoDataShow(false);
        sv.setPlaceImg(R.drawable.bg_store_no_data, DeviceUtils.dip2px(getActivity(), 126.0F),
                DeviceUtils.dip2px(getActivity(), 177.0F));
    }

    @Override
    public void getReformCountSuccess(List<ResReformCount.ContentBean> contentBeans) {
        PatrolDialogUtils.hiddenDialogProgress();
        // Refilled in place so that typeAdapter, which holds the same reference, sees the new
        // counts.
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
        // A failed count request hides the whole chip row; the task list is not affected.
        rlCount.setVisibility(View.GONE);

    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    public void onEventMainThread(ReformMangerScreenDto dto) {
        // Only filter events whose page type equals this fragment's taskType (2) replace screenDto
        // and reload page 1, so each tab ignores filters meant for another.
        if (taskType == dto.getPageType()) {
            screenDto = dto;
            pageIndex = 1;
            refreshBehavior = 1;
            initData();
        }
    }

    public void onEventMainThread(EventRefreshDateDto dto) {
        // Only events with the flag set cause a reload, of page 1.
        if (dto.isLoadDate()) {
            pageIndex = 1;
            refreshBehavior = 1;
             initData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so both onEventMainThread handlers are registered
        // only between onStart and onStop.
        EventControler.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisibleToUser = false;
         EventControler.getDefault().unregister(this);
    }
}
