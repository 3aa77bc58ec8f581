/*
 * Shows a five-level cascading area picker. The first grid is filled from the server's area list
 * for the current app and user. Selecting an item at any level adds its sub-areas to the next
 * level's grid, and deselecting it removes them. Levels two to five hide their header and grid
 * whenever their adapter reports a size of zero. On confirm, the selection from the deepest level
 * that has chosen items goes to the registered listener. The back area reports a cancel instead.
 */
package com.jh.precisecontrolcom.patrol.fragments;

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
import com.jh.precisecontrolcom.patrol.adapter.FilterAdapter;
import com.jh.precisecontrolcom.patrol.net.PatrolManagerContants;
import com.jh.precisecontrolcom.patrol.net.params.AreaInfoReq;
import com.jh.precisecontrolcom.patrol.net.returnDto.AreaInfoRes;
import com.jh.precisecontrolcom.patrol.view.FilterGridView;
import com.jh.precisecontrolcom.selfexamination.net.params.ParamUtils;

import java.util.ArrayList;
import java.util.List;

public class PatrolStoreChoicesAreaFragment extends BaseCollectFragment implements View.OnClickListener {

    private TextView tv_title1, tv_title2, tv_title3, tv_title4, tv_title5;
    private FilterGridView gv_content1, gv_content2, gv_content3, gv_content4, gv_content5;
    private TextView choice_bottom_reset, choice_bottom_sure;//底部重置和确定
    private RelativeLayout rl_back;

    private FilterAdapter mAdapter1, mAdapter2, mAdapter3, mAdapter4, mAdapter5;
    /**
     * Replaced on each confirm with the list chosen in onClick, so it only reflects the most
     * recent confirmation.
     */
    private List<AreaInfoRes> areaInfoResChecks;//选择地区结果

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against the container.
        return inflater.inflate(R.layout.fragment_patrol_store_choice_area, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView binds the widgets, initData creates the adapters that
        // initEvent attaches listeners to, and fillData runs last so every listener is in place
        // before the request is sent.
        initView(view);
        initData();
        initEvent();
        fillData();
    }

    /**
     * @Description 初始化控件
     */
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

    /**
     * @Description 点击事件以及数据处理
     */
    private void initEvent() {
        // Each level's listener feeds the sub-data of the tapped item into the next level's
        // adapter. For example, selecting an entry in level one appends its children to level two,
        // and deselecting it removes those same children again.
        mAdapter1.setOnItemLinstener(new FilterAdapter.OnItemLinstener() {
            @Override
            public void onSelectState(AreaInfoRes data, boolean isSelect) {
                if (isSelect) {
                    mAdapter2.addData(data.getSubData());
                } else {
                    mAdapter2.removeData(data.getSubData());
                }
            }

            @Override
            public void dataSize(int size) {

            }

            @Override
            public void title(String s) {
                tv_title1.setText(s);
            }
        });
        mAdapter2.setOnItemLinstener(new FilterAdapter.OnItemLinstener() {
            @Override
            public void onSelectState(AreaInfoRes data, boolean isSelect) {
                if (isSelect) {
                    mAdapter3.addData(data.getSubData());
                } else {
                    mAdapter3.removeData(data.getSubData());
                }
            }

            @Override
            public void dataSize(int size) {
                // A size above zero shows level two; zero hides both its header and grid, so an
                // unused level takes no space.
                tv_title2.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                gv_content2.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void title(String s) {
                tv_title2.setText(s);
            }
        });
        mAdapter3.setOnItemLinstener(new FilterAdapter.OnItemLinstener() {
            @Override
            public void onSelectState(AreaInfoRes data, boolean isSelect) {
                if (isSelect) {
                    mAdapter4.addData(data.getSubData());
                } else {
                    mAdapter4.removeData(data.getSubData());
                }
            }

            @Override
            public void dataSize(int size) {
                tv_title3.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                gv_content3.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void title(String s) {
                tv_title3.setText(s);
            }
        });
        mAdapter4.setOnItemLinstener(new FilterAdapter.OnItemLinstener() {
            @Override
            public void onSelectState(AreaInfoRes data, boolean isSelect) {
                if (isSelect) {
                    mAdapter5.addData(data.getSubData());
                } else {
                    mAdapter5.removeData(data.getSubData());
                }
            }

            @Override
            public void dataSize(int size) {
                tv_title4.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                gv_content4.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void title(String s) {
                tv_title4.setText(s);
            }
        });
        // Level five has no deeper level, so selecting or deselecting here changes nothing beyond
        // the adapter's own selection, which is read on confirm.
        mAdapter5.setOnItemLinstener(new FilterAdapter.OnItemLinstener() {
            @Override
            public void onSelectState(AreaInfoRes data, boolean isSelect) {

            }

            @Override
            public void dataSize(int size) {
                tv_title5.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
                gv_content5.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void title(String s) {
                tv_title5.setText(s);
            }
        });

        choice_bottom_reset.setOnClickListener(this);
        choice_bottom_sure.setOnClickListener(this);
        rl_back.setOnClickListener(this);
    }

    private void initData() {
        // All five adapters start with no data and share one item layout; items arrive later
        // through addData.
        mAdapter1 = new FilterAdapter(getContext(), null, R.layout.precise_item_filter_adapter_layout);
        mAdapter2 = new FilterAdapter(getContext(), null, R.layout.precise_item_filter_adapter_layout);
        mAdapter3 = new FilterAdapter(getContext(), null, R.layout.precise_item_filter_adapter_layout);
        mAdapter4 = new FilterAdapter(getContext(), null, R.layout.precise_item_filter_adapter_layout);
        mAdapter5 = new FilterAdapter(getContext(), null, R.layout.precise_item_filter_adapter_layout);

        // Every level lays its items out in three columns.
        gv_content1.setNumColumns(3);
        gv_content1.setAdapter(mAdapter1);

        gv_content2.setNumColumns(3);
        gv_content2.setAdapter(mAdapter2);

        gv_content3.setNumColumns(3);
        gv_content3.setAdapter(mAdapter3);

        gv_content4.setNumColumns(3);
        gv_content4.setAdapter(mAdapter4);

        gv_content5.setNumColumns(3);
        gv_content5.setAdapter(mAdapter5);
    }

    private void fillData() {
        AreaInfoReq req = new AreaInfoReq();
        req.setAppId(ParamUtils.getAppId());
        req.setUserId(ParamUtils.getUserId());
        // Posts the app and user ids and parses the response as a JSON list of AreaInfoRes, which
        // becomes level one's data. The failure callback is empty, so on failure the first grid
        // simply stays empty with no message.
        HttpRequestUtils.postHttpData(req, PatrolManagerContants.GetAreaInfoListByUser(), new ICallBack<String>() {
            @Override
            public void success(String s) {
                List<AreaInfoRes> areaInfoRes = GsonUtils.parseList(s, AreaInfoRes.class);
                mAdapter1.addData(areaInfoRes);
            }

            @Override
            public void fail(String s, boolean b) {

            }
        }, String.class);
    }

    @Override
    public void onClick(View view) {
        // This check is separate from the reset and confirm branches below, but view ids differ,
        // so a single click matches at most one branch.
        if (view.getId() == R.id.rl_back) {
            if (myOnClickListener != null) {
                myOnClickListener.onClickCancel();
            }
        }
        if (view.getId() == R.id.choice_bottom_reset) {
            // Only level one is reset here; the deeper levels are not touched directly by this
            // method.
            if (mAdapter1 != null) {
                mAdapter1.resetData();
            }
        } else if (view.getId() == R.id.choice_bottom_sure) {
            // Levels are checked deepest first, so the most specific selection wins. For example,
            // with items chosen in levels one to three and none in four or five, level three's
            // selection is sent. With nothing chosen anywhere, an empty list is sent, never null.
            if (mAdapter5.getSelectData().size() > 0) {
                areaInfoResChecks = mAdapter5.getSelectData();
            } else if (mAdapter4.getSelectData().size() > 0) {
                areaInfoResChecks = mAdapter4.getSelectData();
            } else if (mAdapter3.getSelectData().size() > 0) {
                areaInfoResChecks = mAdapter3.getSelectData();
            } else if (mAdapter2.getSelectData().size() > 0) {
                areaInfoResChecks = mAdapter2.getSelectData();
            } else if (mAdapter1.getSelectData().size() > 0) {
                areaInfoResChecks = mAdapter1.getSelectData();
            } else {
                areaInfoResChecks = new ArrayList<>();
            }
            // The selection is read into areaInfoResChecks before this reset runs.
            if (mAdapter1 != null) {
                mAdapter1.resetData();
            }
            // Without a registered listener, confirm still resets level one but the chosen areas
            // are delivered to no one.
            if (myOnClickListener != null) {
                myOnClickListener.onClickSure(areaInfoResChecks);
            }
        }
    }

    /**
     * The host implements this to receive the confirmed areas or the cancel from the back area.
     */
    public interface OnClickListener {
        void onClickSure(List<AreaInfoRes> areaInfoResChecks);

        void onClickCancel();
    }

    /**
     * Stays null until setOnClickListener is called; onClick checks for null before every use.
     */
    private OnClickListener myOnClickListener;

    /**
     * A later call replaces the previous listener, since only one is kept.
     */
    public void setOnClickListener(OnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

}
