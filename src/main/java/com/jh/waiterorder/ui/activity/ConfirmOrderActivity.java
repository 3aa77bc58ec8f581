/*
 * Shows the order preview for one table and submits it. The table name, party size and table id
 * come from the intent that openConfirmOrderActivity builds. The presenter is then asked for the
 * dish list and for a surcharge computed from the party size. The presenter answers through
 * getEffectiveDishesAdapter and getOtherData, which fill the dish list, the one fee row that
 * applies and the summary line. The dine-in and takeaway radio images and the meal-box toggle
 * update preOrderType and ask the presenter to recompute the total through handleAllPrice. The
 * confirm button passes the order type, toggle state, table and remark to presenter.confirmOrder.
 */
package com.jh.waiterorder.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jh.jhstyle.view.JHTitleBar;
import com.jh.ordermeal.R;
import com.jh.utils.HandleStrHelper;
import com.jh.utils.SpanUtils;
import com.jh.utils.ToastUtils;
import com.jh.waiterorder.BaseActivity;
import com.jh.waiterorder.mvp.imodel.ConfirmOrderModel;
import com.jh.waiterorder.mvp.iview.ConfirmOrderView;
import com.jh.waiterorder.mvp.modelimpl.ConfirmOrderModelImpl;
import com.jh.waiterorder.mvp.presenterimpl.ConfirmOrderPresenterImpl;

/**
 * 预览订单
 */

public class ConfirmOrderActivity extends BaseActivity<ConfirmOrderModel, ConfirmOrderView, ConfirmOrderPresenterImpl> implements ConfirmOrderView {

    private JHTitleBar jh_header;
    private TextView tv_people_num;
    private TextView tv_table_num;
    private RecyclerView rv_effective_dishes;
    private TextView tv_meal_box_fee;
    private TextView tv_surcharge;
    private TextView tv_all;
    private TextView tv_confirm_order;
    private String tableName;
    private String peopleNum;
    private String tableId;
    private ImageView iv_select;
    private EditText edt_remark;

    /**
     * Selects which fee row getOtherData may show. Value 0 shows the surcharge row, and 1 shows
     * the meal-box fee row.
     */
    private int preOrderType = 0;//是否是打包0：不打包 ，1：打包
    private ImageView iv_food_in_house;
    private ImageView iv_food_out_house;
    private TextView tv_surcharge_name;
    private RelativeLayout rl_lay1;
    private RelativeLayout rl_lay2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // initView must run first because it reads the intent extras that handleView and both
        // presenter calls below use.
        initView();
        handleView();
        presenter.getEffectiveDishesData(this, tableId);
        // peopleNum must be a decimal integer string such as "4". A missing or non-numeric extra
        // makes parseInt throw.
        presenter.getmSurcharge(Integer.parseInt(peopleNum));
    }

    @Override
    public void initView() {
        tableName = getIntent().getStringExtra("tableName");
        peopleNum = getIntent().getStringExtra("peopleNum");
        tableId = getIntent().getStringExtra("tableId");

        jh_header = findViewById(R.id.jh_header);
        iv_food_in_house = findViewById(R.id.iv_food_in_house);
        iv_food_out_house = findViewById(R.id.iv_food_out_house);
        tv_people_num = findViewById(R.id.tv_people_num);
        tv_table_num = findViewById(R.id.tv_table_num);
        rv_effective_dishes = findViewById(R.id.rv_effective_dishes);
        iv_select = findViewById(R.id.iv_select);
        tv_meal_box_fee = findViewById(R.id.tv_meal_box_fee);
        tv_surcharge = findViewById(R.id.tv_surcharge);
        rl_lay1 = findViewById(R.id.rl_lay1);
        rl_lay2 = findViewById(R.id.rl_lay2);
        tv_all = findViewById(R.id.tv_all);
        tv_confirm_order = findViewById(R.id.tv_confirm_order);
        edt_remark = findViewById(R.id.edt_remark);
        tv_surcharge_name = findViewById(R.id.tv_surcharge_name);
    }

    @Override
    public void handleView() {
        jh_header.setTitleText("确认订单");
        //RecyclerView不获取焦点
        rv_effective_dishes.setFocusable(false);
        // Renders the party size as, for example, "4人", with the number in red and the suffix in
        // dark grey.
        SpanUtils.with(tv_people_num)
                .append(peopleNum)
                .setForegroundColor(getResources().getColor(R.color.color_dc2828))
                .append("人")
                .setForegroundColor(getResources().getColor(R.color.black_333))
                .create();
        tv_table_num.setText(tableName);

        // Both fee rows start hidden, and getOtherData decides which one, if any, becomes visible.
        rl_lay1.setVisibility(View.GONE);
        rl_lay2.setVisibility(View.GONE);

        // The meal-box toggle starts selected. Both dine-in recalculations and the confirm click
        // read its current state.
        iv_select.setSelected(true);//默认选中
        jh_header.setOnViewClick(new JHTitleBar.OnViewClickListener() {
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

        iv_food_in_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard skips a recalculation when the already-selected option is tapped
                // again.
                if (preOrderType != 0) {
                    preOrderType = 0;
                    iv_food_in_house.setImageResource(R.drawable.icon_radio_selected);
                    iv_food_out_house.setImageResource(R.drawable.icon_radio_no_select);
                    presenter.handleAllPrice(preOrderType, iv_select.isSelected());
                }
            }
        });

        iv_food_out_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preOrderType != 1) {
                    preOrderType = 1;
                    iv_food_out_house.setImageResource(R.drawable.icon_radio_selected);
                    iv_food_in_house.setImageResource(R.drawable.icon_radio_no_select);
                    // Takeaway always passes false as the second argument, whereas dine-in and the
                    // toggle pass the toggle's current state.
                    presenter.handleAllPrice(preOrderType, false);
                }
            }
        });

        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the toggle, then recalculates with the current order type.
                if (iv_select.isSelected()) {
                    iv_select.setSelected(false);
                } else {
                    iv_select.setSelected(true);
                }
                presenter.handleAllPrice(preOrderType, iv_select.isSelected());
            }
        });

        //确认下单
        tv_confirm_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否打包（1-打包,0-不打包），是否包含餐盒费
                presenter.confirmOrder(tv_confirm_order, preOrderType, iv_select.isSelected(), tableId, tableName, edt_remark.getText().toString(), ConfirmOrderActivity.this);
            }
        });

        //备注
        edt_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the remark at 50 characters. A paste that makes it 60 characters is cut to
                // the first 50, the cursor is moved to the end and a toast is shown. The setText
                // call fires this callback again, but the length is then 50, so the cut does not
                // repeat.
                if (edt_remark.getText().toString().length() > 50) {
                    edt_remark.setText(edt_remark.getText().toString().substring(0, 50));
                    edt_remark.setSelection(50);
                    ToastUtils.showShort(ConfirmOrderActivity.this, "您最多能输入50个字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The emoji filter is attached in addition to the length watcher above.
        HandleStrHelper.setProhibitEmoji(edt_remark, ConfirmOrderActivity.this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(this, msg);
    }

    @Override
    public ConfirmOrderModel createModel() {
        return new ConfirmOrderModelImpl();
    }

    @Override
    public ConfirmOrderPresenterImpl createPresenter() {
        return new ConfirmOrderPresenterImpl();
    }

    /**
     * 获取有效商品的Adapter
     */
    @Override
    public void getEffectiveDishesAdapter(BaseQuickAdapter mAdapter) {
        rv_effective_dishes.setLayoutManager(new LinearLayoutManager(this));
        rv_effective_dishes.setAdapter(mAdapter);


    }

    @Override
    public void getOtherData(String feeDescription, double mealBoxFee, double surcharge, int totalNum, double totalPrice) {
        // Only the row for the current order type can appear, and only when its amount is above 0.
        // For example, a surcharge of 0 keeps it hidden, while 3.5 shows "¥ 3.50". An empty fee
        // description falls back to the label "附加费".
        if (preOrderType == 0) {
            //不打包
            rl_lay1.setVisibility(View.GONE);
            tv_surcharge_name.setText(TextUtils.isEmpty(feeDescription) ? "附加费" : feeDescription);
            if (surcharge > 0) {
                rl_lay2.setVisibility(View.VISIBLE);
                tv_surcharge.setText("¥ " + String.format("%.2f", surcharge));
            } else {
                rl_lay2.setVisibility(View.GONE);
            }
        } else {
            rl_lay2.setVisibility(View.GONE);
            if (mealBoxFee > 0) {
                rl_lay1.setVisibility(View.VISIBLE);
                tv_meal_box_fee.setText("¥ " + String.format("%.2f", mealBoxFee));
            } else {
                rl_lay1.setVisibility(View.GONE);
            }
        }

        // Builds a line such as "共3件商品        合计：¥ 42.00", all bold, with the currency sign and
        // amount in red.
        SpanUtils.with(tv_all)
                .append("共")
                .setBold()
                .setForegroundColor(getResources().getColor(R.color.black_333))
                .append(String.valueOf(totalNum))
                .setBold()
                .setForegroundColor(getResources().getColor(R.color.black_333))
                .append("件商品        ")
                .setBold()
                .setForegroundColor(getResources().getColor(R.color.black_333))
                .append("合计：")
                .setBold()
                .setForegroundColor(getResources().getColor(R.color.black_333))
                .append("¥ ")
                .setBold()
                .setForegroundColor(getResources().getColor(R.color.color_dc2828))
                .append(String.format("%.2f", totalPrice))
                .setBold()
                .setForegroundColor(getResources().getColor(R.color.color_dc2828))
                .create();
    }

    /**
     * Entry point for this screen. The extra keys must match the ones initView reads.
     */
    public static void openConfirmOrderActivity(Context context, String tableName, String peopleNum, String tableId) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("tableName", tableName);
        intent.putExtra("peopleNum", peopleNum);
        intent.putExtra("tableId", tableId);
        context.startActivity(intent);
    }

    @Override
    public ConfirmOrderView createView() {
        return this;
    }

}
