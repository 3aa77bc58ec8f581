/*
 * Lets the user narrow a selection through up to five nested area levels and hands the chosen
 * areas to a host listener. Once the views and the five grid adapters are built, a POST carrying
 * the app and user id loads the top-level areas into the first grid. Checking an item at one level
 * adds its sub-areas to the next level's adapter, and unchecking removes them. Levels two to five
 * show their title and grid only while they hold data. Confirming reports the selection of the
 * deepest level that has one, then resets the first adapter.
 */
package com.jh.precisecontrolcom.reformmanger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.common.collect.BaseCollectFragment;
import com.jh.commonlib.precisecontrolcom.R;
import com.jh.jhjsoncom.util.GsonUtils;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.precisecontrolcom.patrol.net.PatrolManagerContants;
import com.jh.precisecontrolcom.patrol.net.params.AreaInfoReq;
import com.jh.precisecontrolcom.patrol.net.returnDto.AreaInfoRes;
import com.jh.precisecontrolcom.patrol.view.FilterGridView;
import com.jh.precisecontrolcom.reformmanger.adapter.FilterAreaAdapter;
import com.jh.precisecontrolcom.selfexamination.net.params.ParamUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform click interface is named in full because the nested OnClickListener below has the
 * same simple name. Inside this class the bare name means the nested interface.
 */
public class ReformChooseAreaFragment extends BaseCollectFragment implements View.OnClickListener{

    /**
     * Headings for levels one to five. Each text is set by its adapter's title callback, and for
     * levels two to five the visibility follows that adapter's item count.
     */
    private TextView tv_title1;
    private TextView tv_title2;
    private TextView tv_title3;
    private TextView tv_title4;
    private TextView tv_title5;
    /**
     * Grids for levels one to five, each bound in initData to the adapter with the same number.
     */
    private FilterGridView gv_content1;
    private FilterGridView gv_content2;
    private FilterGridView gv_content3;
    private FilterGridView gv_content4;
    private FilterGridView gv_content5;
    private TextView choice_bottom_reset;
    private TextView choice_bottom_sure;
    private RelativeLayout rl_back;
    /**
     * Adapter N holds the items shown at level N. Only adapter 1 is filled from the network; the
     * others are filled only from the sub-data of items checked one level up.
     */
    private FilterAreaAdapter mAdapter1;
    private FilterAreaAdapter mAdapter2;
    private FilterAreaAdapter mAdapter3;
    private FilterAreaAdapter mAdapter4;
    private FilterAreaAdapter mAdapter5;
    /**
     * Host callbacks; may be null, so every use is guarded.
     */
    private OnClickListener myOnClickListener;
    /**
     * Selection handed to onClickSure on the last confirm. After a confirm it is never null,
     * because the no-selection case stores an empty list.
     */
    private List<AreaInfoRes> areaInfoResChecks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reform_choose_area,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initData binds adapters to the grids found by initView, and initEvent
        // attaches listeners to the adapters initData creates. fillData runs last so the listeners
        // are in place before the first data arrives.
        initView(view);
        initData();
        initEvent();
        fillData();
    }

    private void initView(View view) {
        tv_title1 = view.findViewById(R.id.tv_title1);
        tv_title2 = view.findViewById(R.id.tv_title2);
        tv_title3 = view.findViewById(R.id.tv_title3);
        tv_title4 = view.findViewById(R.id.tv_title4);
        tv_title5 = view.findViewById(R.id.tv_title5);
        gv_content1 = view.findViewById(R.id.gv_content1);
        gv_content2 = view.findViewById(R.id.gv_content2);
        gv_content3 = view.findViewById(R.id.gv_content3);
        gv_content4 = view.findViewById(R.id.gv_content4);
        gv_content5 = view.findViewById(R.id.gv_content5);
        choice_bottom_reset = view.findViewById(R.id.choice_bottom_reset);
        choice_bottom_sure = view.findViewById(R.id.choice_bottom_sure);
        rl_back = view.findViewById(R.id.rl_back);
    }

    private void initEvent() {
        // Each level's listener forwards check changes one level down. For example, checking an
        // item with three sub-areas adds those three to adapter 2, whose dataSize callback then
        // shows title 2 and grid 2.
        mAdapter1.setOnItemLinstener(new FilterAreaAdapter.OnItemLinstener() {
            @Override
            public void onSelectState(AreaInfoRes item, boolean isCheck) {
                if (isCheck){
                    mAdapter2.addData(item.getSubData());
                }else {
                    mAdapter2.removeData(item.getSubData());
                }
            }


            @Override
            public void title(String title) {
                tv_title1.setText(title);
            }

            // Level one's item count is ignored, so its title and grid keep whatever visibility
            // the layout gives them.
            @Override
            public void dataSize(int dataSize) {
            }
        });

        mAdapter2.setOnItemLinstener(new FilterAreaAdapter.OnItemLinstener() {
            @Override
            public void onSelectState(AreaInfoRes item, boolean isCheck) {
                if (isCheck){
                    mAdapter3.addData(item.getSubData());
                }else {
                    mAdapter3.removeData(item.getSubData());
                }
            }

            @Override
            public void dataSize(int dataSize) {
                // A count of zero hides both views, so a level left empty after its parent is
                // unchecked leaves no bare heading.
                tv_title2.setVisibility(dataSize>0?View.VISIBLE:View.GONE);
                gv_content2.setVisibility(dataSize>0?View.VISIBLE:View.GONE);
            }

            @Override
            public void title(String title) {
                tv_title2.setText(title);
            }
        });

        mAdapter3.setOnItemLinstener(new FilterAreaAdapter.OnItemLinstener() {
            @Override
            public void onSelectState(AreaInfoRes item, boolean isCheck) {
                if (isCheck){
                    mAdapter4.addData(item.getSubData());
                }else {
                    mAdapter4.removeData(item.getSubData());
                }
            }

            @Override
            public void dataSize(int dataSize) {
                tv_title3.setVisibility(dataSize>0?View.VISIBLE:View.GONE);
                gv_content3.setVisibility(dataSize>0?View.VISIBLE:View.GONE);
            }

            @Override
            public void title(String title) {
                tv_title3.setText(title);
            }
        });

        mAdapter4.setOnItemLinstener(new FilterAreaAdapter.OnItemLinstener() {
            @Override
            public void onSelectState(AreaInfoRes item, boolean isCheck) {
                if (isCheck){
                    mAdapter5.addData(item.getSubData());
                }else {
                    mAdapter5.removeData(item.getSubData());
                }
            }

            @Override
            public void dataSize(int dataSize) {
                tv_title4.setVisibility(dataSize>0?View.VISIBLE:View.GONE);
                gv_content4.setVisibility(dataSize>0?View.VISIBLE:View.GONE);
            }

            @Override
            public void title(String title) {
                tv_title4.setText(title);
            }
        });

        mAdapter5.setOnItemLinstener(new FilterAreaAdapter.OnItemLinstener() {
           // Level five is the deepest, so a check here has nothing further to cascade into.
           @Override
            public void onSelectState(AreaInfoRes item, boolean isCheck) {

            }

            @Override
            public void dataSize(int dataSize) {
                tv_title5.setVisibility(dataSize>0?View.VISIBLE:View.GONE);
                gv_content5.setVisibility(dataSize>0?View.VISIBLE:View.GONE);
            }

            @Override
            public void title(String title) {
                tv_title5.setText(title);
            }
        });
        // The three controls share onClick, which tells them apart by view id.
        choice_bottom_reset.setOnClickListener(this);
        choice_bottom_sure.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    private void initData() {
        // Adapters start with no list; their items arrive later through addData.
        mAdapter1 = new FilterAreaAdapter(getContext(),null,R.layout.reform_item_filter_adapter_layout);
        mAdapter2 = new FilterAreaAdapter(getContext(),null,R.layout.reform_item_filter_adapter_layout);
        mAdapter3 = new FilterAreaAdapter(getContext(),null,R.layout.reform_item_filter_adapter_layout);
        mAdapter4 = new FilterAreaAdapter(getContext(),null,R.layout.reform_item_filter_adapter_layout);
        mAdapter5 = new FilterAreaAdapter(getContext(),null,R.layout.reform_item_filter_adapter_layout);
        gv_content1.setNumColumns(4);
        gv_content1.setAdapter(mAdapter1);
        gv_content2.setNumColumns(4);
        gv_content2.setAdapter(mAdapter2);
        gv_content3.setNumColumns(4);
        gv_content3.setAdapter(mAdapter3);
        gv_content4.setNumColumns(4);
        gv_content4.setAdapter(mAdapter4);
        gv_content5.setNumColumns(4);
        gv_content5.setAdapter(mAdapter5);
    }

    /**
     * 加载数据
     */
    private void fillData() {
        AreaInfoReq req = new AreaInfoReq();
        req.setAppId(ParamUtils.getAppId());
        req.setUserId(ParamUtils.getUserId());
        HttpRequestUtils.postHttpData(req, PatrolManagerContants.GetAreaInfoListByUser(), new ICallBack<String>() {
            @Override
            public void success(String response) {
                // The response body is parsed as a JSON list of AreaInfoRes.
                List<AreaInfoRes> areaInfoResList =  GsonUtils.parseList(response,AreaInfoRes.class);
                // The host hears true only for a non-empty list and false only when the request
                // fails. A successful but empty response reports nothing.
                if(areaInfoResList != null && areaInfoResList.size() > 0
                        && myOnClickListener != null){
                    myOnClickListener.isHaveAreaDate(true);
                }
                // The parsed list is passed to adapter 1 as is, even when it is empty or null.
                mAdapter1.addData(areaInfoResList);
            }
            @Override
            public void fail(String errMess, boolean isNoNetwork) {
                if (myOnClickListener != null){
                    myOnClickListener.isHaveAreaDate(false);
                }
            }
        },String.class);
    }

    @Override
    public void onClick(View v) {
        // Back only notifies cancel and leaves the selections as they are. It sits outside the
        // reset/sure chain, but the ids differ, so one click runs just one branch.
        if(v.getId() == R.id.rl_back){
            if(myOnClickListener != null){
                myOnClickListener.onClickCancel();
            }
        }
        if(v.getId() == R.id.choice_bottom_reset){
            if (mAdapter1 != null) {
                mAdapter1.resetData();//重置刷新适配器
            }
        }else if(v.getId() == R.id.choice_bottom_sure){
            //优先最后一级选中状态
            if (mAdapter5.getSelectData().size() > 0){
                // Levels are tested from five down to one, and the first non-empty selection wins.
                // With two items checked at level 3 and none at levels 4 and 5, the result is
                // those two level-3 items, even though their parents at levels 1 and 2 are also
                // checked.
                areaInfoResChecks = mAdapter5.getSelectData();
            }else if (mAdapter4.getSelectData().size() > 0){
                areaInfoResChecks = mAdapter4.getSelectData();
            }else if (mAdapter3.getSelectData().size() > 0){
                areaInfoResChecks = mAdapter3.getSelectData();
            }else if (mAdapter2.getSelectData().size() > 0){
                areaInfoResChecks = mAdapter2.getSelectData();
            }else if (mAdapter1.getSelectData().size() > 0){
                areaInfoResChecks = mAdapter1.getSelectData();
            }else{
                // No selection at any level yields an empty list rather than null, so onClickSure
                // always receives a list.
                areaInfoResChecks = new ArrayList<>();
            }
            // The selection is captured before this reset, and the listener is told only after it.
            if (mAdapter1 != null) {
                mAdapter1.resetData();//重置刷新适配器
            }
            if(myOnClickListener != null){
                myOnClickListener.onClickSure(areaInfoResChecks);
            }
        }
    }

    /**
     * Contract for the hosting screen: cancel on back, sure with the chosen areas, and whether the
     * area request returned any areas.
     */
    public interface OnClickListener{
         void onClickCancel();
         void onClickSure(List<AreaInfoRes> areaInfoResChecks);
         void isHaveAreaDate(boolean isHave);
    }

    /**
     * Replaces any earlier listener. It must be set before the request started in onViewCreated
     * completes, or the isHaveAreaDate result is not delivered.
     */
    public void setOnClickListener(OnClickListener onClickListener){
        myOnClickListener = onClickListener;
    }
}
