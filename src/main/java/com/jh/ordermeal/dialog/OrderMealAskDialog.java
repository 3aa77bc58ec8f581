/*
 * Shows a centered, full-width yes/no prompt whose message and confirm action both come from a
 * subclass. onCreate sets the layout and window size, then initView binds the three text views,
 * hands the message view to setMsgToTip and wires the buttons: cancel only dismisses, while
 * confirm runs onSureClick before dismissing.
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
import android.widget.TextView;

import com.jh.ordermeal.R;

public abstract class OrderMealAskDialog extends Dialog {
    private TextView tvCancle;
    private TextView tvSure;
    private TextView tvTipMsg;

    public OrderMealAskDialog(Context context) {
        super(context, R.style.WheelDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_meal_ask);
        // Outside taps are ignored, but the back key can still close the dialog because cancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//居中显示
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width=WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        initView();
    }

    private void initView() {
        tvTipMsg = findViewById(R.id.tv_tip_msg);
        tvCancle = findViewById(R.id.tv_cancle);
        tvSure = findViewById(R.id.tv_sure);

        // Called once per onCreate, after the views are bound, so the view passed in is already
        // attached to the layout.
        setMsgToTip(tvTipMsg);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass action runs first and the dialog closes afterwards.
                onSureClick();
                dismiss();
            }
        });

    }

    public abstract void setMsgToTip(TextView mTipMsg);
    public abstract void onSureClick();
}
