package com.jh.ordermeal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * INTERIM, branch p4 only (kept outside its package folder so the pom excludes of that part do not hide it): stands in for the order-management part's own OrderMealAskDialog (src/main/java,
 * excluded from this branch's build): a yes/no dialog. Delete this file when the order-management part is merged.
 */
public abstract class OrderMealAskDialog extends Dialog {
    public OrderMealAskDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(getContext());
        TextView cancel = new TextView(getContext());
        TextView sure = new TextView(getContext());
        cancel.setText("取消");
        sure.setText("确定");
        root.addView(tip);
        root.addView(cancel);
        root.addView(sure);
        setContentView(root);
        setMsgToTip(tip);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSureClick();
                dismiss();
            }
        });
    }

    public abstract void setMsgToTip(TextView mTipMsg);

    public abstract void onSureClick();
}
