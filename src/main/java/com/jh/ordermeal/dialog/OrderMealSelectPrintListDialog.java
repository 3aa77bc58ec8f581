/*
 * Shows a centred dialog for choosing what to print: the main order row or one of the sub-order
 * rows that the subclass supplies through getData. tempPop holds the choice, -1 for the main order
 * or a list index for a sub-order. Row clicks and the main-order row both update it and refresh
 * the radio icons. Confirm passes the choice to onSureClick and then dismisses; cancel only
 * dismisses.
 */
package com.jh.ordermeal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jh.ordermeal.R;
import com.jh.ordermeal.responses.AddFoodPrintInfoBean;

import java.util.List;

public abstract class OrderMealSelectPrintListDialog extends Dialog {

    private RecyclerView rv_print_info;
    private TextView tvCancle;
    private TextView tvSure;
    private BaseQuickAdapter<AddFoodPrintInfoBean, BaseViewHolder> mBaseQuickAdapter;
    private Context mContext;
    private LinearLayout ll_main_order;
    private ImageView iv_img;
    /**
     * Selected row index; -1 means the main order is chosen, which is also the starting state.
     */
    private int tempPop = -1;

    public OrderMealSelectPrintListDialog(Context context) {
        super(context, R.style.WheelDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_meal_select_print);

        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // 设置显示位置
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        initView();
    }

    private void initView() {
        rv_print_info = findViewById(R.id.rv_print_info);
        ll_main_order = findViewById(R.id.ll_main_order);
        iv_img = findViewById(R.id.iv_img);
        tvCancle = findViewById(R.id.tv_cancle);
        tvSure = findViewById(R.id.tv_sure);

        // The adapter takes its list from getData once here, while confirm calls getData again, so
        // both calls must yield lists in the same order for an index to name the same sub-order.
        mBaseQuickAdapter = new BaseQuickAdapter<AddFoodPrintInfoBean, BaseViewHolder>(R.layout.lay_ordermeal_select_print_item, getData()) {
            @Override
            protected void convert(BaseViewHolder helper, AddFoodPrintInfoBean item) {
                // 设置属性集合
                helper.setText(R.id.tv_addfood_classname, (item.getAddFoodClassName()));
                helper.setText(R.id.tv_addfood_printinfo, (item.getAddFoodClassNameInfo()));
                // Only the row whose position equals tempPop shows the filled radio; every other
                // row, and all rows when tempPop is -1, show the empty one.
                if (helper.getLayoutPosition() == tempPop) {
                    helper.setImageResource(R.id.iv_select_img, R.drawable.icon_radio_selected);
                } else {
                    helper.setImageResource(R.id.iv_select_img, R.drawable.icon_radio_no_select);
                }

            }
        };

        rv_print_info.setLayoutManager(new LinearLayoutManager(mContext));
        rv_print_info.setAdapter(mBaseQuickAdapter);
        mBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tempPop = position;
                // A full refresh rebinds every row so the previously checked row loses its mark;
                // the main-order icon is cleared right after so that just one choice looks
                // selected.
                mBaseQuickAdapter.notifyDataSetChanged();

                // 同时设置
                iv_img.setImageResource(R.drawable.icon_radio_no_select);
            }
        });

        // 选择主订单状态下
        ll_main_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when a sub-order is chosen; clicking the main row while it is already
                // selected changes nothing.
                if (tempPop != -1) {
                    iv_img.setImageResource(R.drawable.icon_radio_selected);
                    tempPop = -1;
                    mBaseQuickAdapter.notifyDataSetChanged();
                }
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subOrderId;
                // Main order gives onSureClick(-1, null); choosing the third row gives
                // onSureClick(2, getData().get(2).getSubOrderId()). The dialog closes after the
                // callback returns.
                if (tempPop == -1) {
                    subOrderId = null;
                    onSureClick(tempPop, subOrderId);
                } else {
                    subOrderId = getData().get(tempPop).getSubOrderId();
                    onSureClick(tempPop, subOrderId);
                }
                dismiss();
            }
        });
    }

    public abstract void onSureClick(int index, String subOrderId);

    public abstract List<AddFoodPrintInfoBean> getData();

}
