/*
 * Bottom sheet offering up to three payment methods, with the visible rows chosen by the names in
 * payTypeList, checked once in onCreate by getPayType. A tap on a visible row passes the matching
 * PayType to the subclass through selectPayType and then closes the sheet; cancel only closes it.
 * A separate ProgressDialog can be shown and hidden from outside through showProgress and
 * hideProgress.
 */
package com.jh.ordermeal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.dialog.ProgressDialog;
import com.jh.ordermeal.R;
import com.jh.ordermeal.enums.PayType;

import java.util.List;

public abstract class OrderMealChoosePayTypeDialog extends Dialog implements View.OnClickListener{

    private LinearLayout ll_ali_pay;
    private LinearLayout ll_wechat_pay;
    private LinearLayout ll_cash_pay;
    private TextView tv_cancel;
    private Context context;
    /**
     * Method names as exact strings; the match is case-sensitive, so "alipay" would not show the
     * Alipay row.
     */
    private List<String> payTypeList;
    private ProgressDialog mProgressDialog;


    public OrderMealChoosePayTypeDialog(Context context,List<String> payTypeList) {
        super(context, R.style.WheelDialogStyle);
        this.context = context;
        this.payTypeList = payTypeList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_meal_choose_pay_type);
        setCancelable(true);
        // The back key and outside taps close the sheet without calling selectPayType.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//显示在底部
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width=WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        initView();
        initListener();
        getPayType();
    }

    private void initListener() {
        ll_ali_pay.setOnClickListener(OrderMealChoosePayTypeDialog.this);
        ll_wechat_pay.setOnClickListener(OrderMealChoosePayTypeDialog.this);
        ll_cash_pay.setOnClickListener(OrderMealChoosePayTypeDialog.this);
        tv_cancel.setOnClickListener(OrderMealChoosePayTypeDialog.this);
    }

    private void initView() {
        ll_ali_pay = findViewById(R.id.ll_ali_pay);
        ll_wechat_pay = findViewById(R.id.ll_wechat_pay);
        ll_cash_pay = findViewById(R.id.ll_cash_pay);
        tv_cancel = findViewById(R.id.tv_cancel);
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_cancel == v.getId()) {
            dismiss();
        } else if (R.id.ll_ali_pay == v.getId()) {
            // selectPayType runs while the sheet is still showing, and dismiss follows it.
            selectPayType(PayType.ALIPAY);
            dismiss();
        } else if (R.id.ll_wechat_pay == v.getId()) {
            selectPayType(PayType.WECHATPAY);
            dismiss();
        } else if (R.id.ll_cash_pay == v.getId()) {
            selectPayType(PayType.CASHPAY);
            dismiss();
        }

    }

    private void getPayType() {
        // Each row is shown only when its exact name is in the list; an empty list hides all
        // three, leaving only cancel.
        if(payTypeList.contains("Alipay")){
            ll_ali_pay.setVisibility(View.VISIBLE);
        }else{
            ll_ali_pay.setVisibility(View.GONE);
        }

        if(payTypeList.contains("WeChatpay")){
            ll_wechat_pay.setVisibility(View.VISIBLE);
        }else{
            ll_wechat_pay.setVisibility(View.GONE);
        }

        if(payTypeList.contains("Cashpay")){
            ll_cash_pay.setVisibility(View.VISIBLE);
        }else{
            ll_cash_pay.setVisibility(View.GONE);
        }
    }

    public abstract void selectPayType(PayType payType);

    /**
     * 显示等待框
     */
    public void showProgress(){
        // Created on first use and reused afterwards, so repeated calls show the same dialog
        // instance.
        if (mProgressDialog == null){
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.show();
    }

    /**
     * 隐藏等待框
     */
    public void hideProgress(){
        // Does nothing if showProgress was never called or the dialog is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }
}
