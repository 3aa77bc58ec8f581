/*
 * Shows a centred, full-width payment-code dialog whose content comes from a subclass. onCreate
 * sizes the window and then calls initView. initView looks up the views and hands the pay-type
 * text and icon, the price text and the QR image to setPayInfo. The sign-received button dismisses
 * the dialog and then calls receivedSign; the close icon only dismisses.
 */
package com.jh.ordermeal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.ordermeal.R;

public abstract class OrderMealPayCodeDialog extends Dialog {

    private TextView tv_pay_type;
    private ImageView iv_pay_type;
    private TextView tv_real_pay;
    private ImageView tv_qr_code;
    private ImageView close;

    private TextView tv_sign_received;

    public OrderMealPayCodeDialog(Context context) {
        super(context, R.style.WheelDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_meal_pay_code);

        // Touches outside the window do not close it, so the dialog leaves the screen through its
        // own buttons rather than a stray tap.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        // Width fills the screen while height follows the content; the attributes are changed in
        // place and then written back with setAttributes so the window applies them.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        initView();
    }

    private void initView() {
        tv_pay_type = findViewById(R.id.tv_pay_type);
        tv_sign_received = findViewById(R.id.tv_sign_received);

        tv_real_pay = findViewById(R.id.tv_real_pay_price);
        iv_pay_type = findViewById(R.id.iv_pay_type);
        tv_qr_code = findViewById(R.id.tv_qr_code);
        close = findViewById(R.id.close);

        // Runs only after every view has been looked up, so the subclass receives the bound views;
        // it runs once per onCreate.
        setPayInfo(tv_pay_type, iv_pay_type, tv_real_pay, tv_qr_code);

        tv_sign_received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before receivedSign, so the callback runs with the dialog
                // already closing.
                dismiss();  // 关闭当前dialog
                receivedSign();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 签收对应回调
     */
    public abstract void receivedSign();
    // 根据用户选择的支付方式及二维码
    public abstract void setPayInfo(TextView payType, ImageView imgPayType, TextView realPrice, ImageView qrCode);

}
