/*
 * Bottom sheet for entering a text remark of up to 50 characters with a live counter. onCreate
 * binds the views and wires everything. Input passes an emoji filter and a 50-character length
 * filter, and a watcher updates the "n/50" label after each change. Submit rejects an empty field
 * with a toast and otherwise dismisses the sheet and hands the text and the EditText to
 * sumbitMark; the close icon only dismisses.
 */
package com.jh.ordermeal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.app.util.BaseToast;
import com.jh.ordermeal.R;

public abstract class OrderMealMarkDialog extends Dialog {
    private TextView tv_et_max_length;
    private EditText etMark;
    private Context context;


    public OrderMealMarkDialog(Context context) {

        super(context, R.style.WheelDialogStyle);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_meal_mark);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//显示在底部
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width=WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        etMark = findViewById(R.id.et_mark);
        tv_et_max_length = findViewById(R.id.tv_et_max_length);
        findViewById(R.id.tv_submit_mark).setOnClickListener(new View.OnClickListener() {  //提交备注
            @Override
            public void onClick(View v) {
                final String mark = etMark.getText().toString();

                if (TextUtils.isEmpty(etMark.getText().toString())) {
                    BaseToast.getInstance(context,"备注不能为空!").show();
                } else {
                    // Dismisses before calling sumbitMark, so the subclass runs after the sheet is
                    // gone; the EditText it receives still holds the text.
                    dismiss();
                    sumbitMark(mark,etMark);
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Filters run in order: the emoji check sees the raw insertion, then the length filter
        // trims to 50 UTF-16 units, which is also what the counter's length() counts.
        etMark.setFilters( new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(50)});
        etMark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = etMark.getText().toString();
                // Clearing the field shows 0/50 again.
                if (!TextUtils.isEmpty(str)) {
                    // Example: typing "hello" shows 5/50.
                    tv_et_max_length.setText( str.length() + "/50");
                } else {
                    tv_et_max_length.setText("0/50");
                }
            }
        });


    }

    /**
     * Rejects an insertion if any character in it is a surrogate half or an OTHER_SYMBOL. Emoji
     * outside the Basic Multilingual Plane arrive as surrogate pairs, and many symbols inside it
     * fall under OTHER_SYMBOL. Returning an empty replacement drops the entire inserted chunk, not
     * just the offending character.
     */
    private class EmojiInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            for (int i = start; i < end; i++) {

                int type = Character.getType(source.charAt(i));

                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL ) { //表情符号或者其他符号，返回空字符串表示不匹配
                    return "";
                }
            }

            return null; //返回null表示接收输入的字符

        }

    }

    /**
     * Receives the non-empty remark and the input field it came from.
     */
    public abstract void sumbitMark(String mark,EditText etResult);


}
