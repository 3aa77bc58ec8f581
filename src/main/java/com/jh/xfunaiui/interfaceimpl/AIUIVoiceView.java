/*
 * Implements IAIUIVoiceView by showing an AIUIBottomDialog and forwarding its success flag and
 * JSON to the caller's AIUIResultCallBack. Each show builds a new dialog into the field, so close
 * dismisses only the latest one, and close does nothing before any show.
 */
package com.jh.xfunaiui.interfaceimpl;

import android.content.Context;

import com.jh.xfunaiui.widget.bottomdialog.AIUIBottomDialog;
import com.jh.xfunaiuinterface.interfaces.AIUIResultCallBack;
import com.jh.xfunaiuinterface.interfaces.IAIUIVoiceView;

public class AIUIVoiceView implements IAIUIVoiceView {
    private AIUIBottomDialog dialog;
    @Override
    public void showAIUIVoice(Context mContext,AIUIResultCallBack callBack) {
        dialog = new AIUIBottomDialog(mContext);
        dialog.setAIUIResultCallBack(new com.jh.xfunaiui.mvp.AIUIResultCallBack() {
            @Override
            public void onAIUIResult(boolean success, String json) {
                callBack.onResultCallBack(success,json);
            }
        });
        dialog.show();
    }

    @Override
    public void closeAIUIVoice() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
