/*
 * Puts the voice layout in a title-less dialog pinned to the bottom of the screen at full width.
 * The layout's callback sends its close request to dismiss. It forwards results to whatever
 * AIUIResultCallBack is set at that moment, so the callback can be set after the dialog is built.
 * Every close path ends in the overridden dismiss, which releases the voice layout before the
 * window goes.
 */
package com.jh.xfunaiui.widget.bottomdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.jh.xfunaiui.mvp.AIUIResultCallBack;
import com.jh.xfunaiui.widget.XfunAIUILayout;

/**
 * The voice panel as a dialog at the bottom of the screen: hosts XfunAIUILayout, hands its result to
 * the caller's callback, closes on its back icon or the back key, and releases the voice agent when
 * it closes.
 */
public class AIUIBottomDialog extends Dialog {
    private final XfunAIUILayout mLayout;
    private AIUIResultCallBack mCallBack;

    public AIUIBottomDialog(Context context) {
        super(context);
        // A window feature must be requested before any content is set, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLayout = new XfunAIUILayout(context);
        mLayout.setCallback(new XfunAIUILayout.Callback() {
            @Override
            public void onDismiss() {
                dismiss();
            }

            @Override
            public void onAIUIResult(boolean signal, String result) {
                // Results that arrive while no callback is set are dropped.
                if (mCallBack != null) {
                    mCallBack.onAIUIResult(signal, result);
                }
            }
        });
        setContentView(mLayout);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Width spans the screen and height follows the layout's content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setAIUIResultCallBack(AIUIResultCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void dismiss() {
        // A cancel from the back key also ends up in dismiss, so voice is released on every close.
        mLayout.destroyVoice();
        super.dismiss();
    }
}
