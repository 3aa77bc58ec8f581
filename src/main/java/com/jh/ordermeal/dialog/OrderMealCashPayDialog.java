/*
 * Full-screen cash checkout that shows the shop name and order price, takes the amount the
 * customer hands over, shows the change live, and reports both values to the subclass. onCreate
 * calls initView before setData, and the order matters because setData uses the fields that
 * initView binds. A text watcher normalizes each edit and then recomputes the change through
 * setGiveChangeText. The receive button reuses that same method to refuse an amount below the
 * price before calling cashPay.
 */
package com.jh.ordermeal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.app.util.BaseToast;
import com.jh.common.app.application.AppSystem;
import com.jh.ordermeal.R;

import java.util.Locale;

public abstract class OrderMealCashPayDialog extends Dialog {
    /**
     * Amount due; set at construction and compared against each entered amount.
     */
    private double orderPrice;
    private String ShopName;
    private ImageView iv_return;
    private TextView tv_title;
    private TextView tv_order_price;
    private EditText et_user_pay_money;
    private TextView tv_give_change;
    private TextView tv_received;

    public OrderMealCashPayDialog(Context context, double orderPrice, String shopName) {
        super(context, R.style.AppTheme);
        this.orderPrice = orderPrice;
        ShopName = shopName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_meal_cash_pay);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width=WindowManager.LayoutParams.MATCH_PARENT;
        // Both dimensions fill the screen, so the dialog covers the whole window.
        attributes.height=WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        initView();
        setData();
    }

    private void setData() {
        tv_title.setText(ShopName);
        tv_order_price.setText(String.format("%.2f",orderPrice));
        et_user_pay_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s, so after any setText below, the nested watcher
                // call sees the rewritten text. Each rewrite produces text that passes these
                // checks unchanged, which ends the recursion.
                String temp = et_user_pay_money.getText().toString().trim();
                if (TextUtils.isEmpty(temp)) {
                    return;
                }
                if (temp.startsWith(".")) {//首次输入小数端，前面自动补0
                    et_user_pay_money.setText("0.");
                    et_user_pay_money.setSelection(et_user_pay_money.getText().toString().trim().length());
                    return;
                }
                // An all-zero integer part such as "000" collapses to "0".
                if (!temp.contains(".") && temp.length() > 1) {//未输入过小数端，且长度大于1
                    double result = Double.parseDouble(temp);
                    if (result == 0) {
                        et_user_pay_money.setText("0");
                        et_user_pay_money.setSelection(et_user_pay_money.getText().toString().trim().length());
                        return;
                    }
                }
                // Keeps two decimals by truncation, not rounding, so "12.345" becomes "12.34". The
                // trailing-dot case is excluded because split on "12." gives no fractional element
                // to index.
                if (temp.contains(".") && !temp.startsWith(".") && !temp.endsWith(".")) {//首位不能为小数端，首次输入小端，并非最后以为输入的.
                    //只能输入2位小数
                    String temp_string[] = temp.split("\\.");
                    if (temp_string[1].length() > 2) {
                        String end = temp_string[1].substring(0, 2);
                        et_user_pay_money.setText(temp_string[0] + "." + end);
                        // Puts the cursor after the last character, so typing continues at the end
                        // of the rewritten text.
                        et_user_pay_money.setSelection(et_user_pay_money.getText().toString().trim().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the rewrites above, so the change label tracks
                // the field; the returned flag is ignored here.
                setGiveChangeText();
            }
        });
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check comes first so an untouched field gets its own message instead
                // of being treated as 0 by setGiveChangeText.
                if (TextUtils.isEmpty(et_user_pay_money.getText().toString().trim())) {
                    BaseToast.getInstance(AppSystem.getInstance().getContext(),"实收金额输入错误").show();
                    return;
                }
                // Recomputes and redisplays the change; false means the amount is below the price,
                // e.g. a price of 23.50 with 20 entered.
                if (!setGiveChangeText()) {
                    BaseToast.getInstance(AppSystem.getInstance().getContext(),"实收金额不得小于应收金额").show();
                    return;
                }
                dismiss();
                // The change is parsed back from its displayed text, written with a dot in every
                // language, so cashPay receives the two-decimal value.
                cashPay(Double.parseDouble(et_user_pay_money.getText().toString().trim()),
                        Double.parseDouble(tv_give_change.getText().toString().trim()));
            }
        });
    }


    private void initView() {
        iv_return = findViewById(R.id.iv_return);
        tv_title = findViewById(R.id.tv_title);
        tv_order_price = findViewById(R.id.tv_order_price);
        et_user_pay_money = findViewById(R.id.et_user_pay_money);
        tv_give_change = findViewById(R.id.tv_give_change);
        tv_received = findViewById(R.id.tv_received);
    }

    /**
     * Parses the field (empty counts as 0), subtracts the order price and writes the change with
     * two decimals; it returns false and shows 0.00 when the payment falls short. Example: with a
     * price of 23.5, entering 50 gives 26.50 and true, entering 20 gives 0.00 and false, and
     * entering exactly 23.5 gives 0.00 and true.
     */
    private boolean setGiveChangeText() {
        double userPayMoney;
        double changeMoney;
        String moneyText = et_user_pay_money.getText().toString().trim();
        if (TextUtils.isEmpty(moneyText)) {
            moneyText = "0";
        }
        userPayMoney = Double.parseDouble(moneyText);
        changeMoney = userPayMoney - orderPrice;
        if (changeMoney < 0) {
            tv_give_change.setText("0.00");
            return false;
        }
        if (changeMoney == 0) tv_give_change.setText("0.00");
        else tv_give_change.setText(String.format(Locale.US, "%.2f",changeMoney));
        return true;
    }

    /**
     * Called after dismissal with the entered amount and the change; the change is never negative
     * because shortfalls are refused earlier.
     */
    protected abstract void cashPay(double userPay, double giveChange);
}
