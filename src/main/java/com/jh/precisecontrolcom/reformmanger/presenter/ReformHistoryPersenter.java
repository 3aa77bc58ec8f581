/*
 * Sends one history query for a task and hands the outcome to the screen. The request carries the
 * task id together with the current app id and the signed-in user id. Both network callbacks look
 * up the screen through the weak reference and drop the result when the screen has been collected.
 */
package com.jh.precisecontrolcom.reformmanger.presenter;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.precisecontrolcom.common.contants.HttpUrls;
import com.jh.precisecontrolcom.reformmanger.iv.IGetByTaskDetailIdCallBack;
import com.jh.precisecontrolcom.reformmanger.net.request.ReqSupervise;
import com.jh.precisecontrolcom.reformmanger.net.response.ResGetByTaskDetailId;

import java.lang.ref.WeakReference;

/** Loads the rectification history of one task. The view is held weakly, like the other presenters. */
public class ReformHistoryPersenter {
    /**
     * Held weakly so a pending request does not keep a closed screen alive; a null from get means
     * the screen is gone.
     */
    private WeakReference<IGetByTaskDetailIdCallBack> weakReference;
    private Context context;

    public ReformHistoryPersenter(IGetByTaskDetailIdCallBack callBack, Context context) {
        this.weakReference = new WeakReference<>(callBack);
        this.context = context;
    }

    public void getByTaskDetailId(String taskDetailId) {
        ReqSupervise req = new ReqSupervise();
        req.setTaskDetailId(taskDetailId);
        req.setAppId(AppSystem.getInstance().getAppId());
        req.setUserId(ILoginService.getIntance().getLoginUserId());
        HttpRequestUtils.postHttpData(req, HttpUrls.getByTaskDetailId(), new ICallBack<ResGetByTaskDetailId>() {
            @Override
            public void success(ResGetByTaskDetailId res) {
                IGetByTaskDetailIdCallBack view = weakReference.get();
                if (view == null) {
                    return;
                }
                // There are three outcomes. No body gives a fixed error text, and a success flag
                // with content goes to the success callback. Anything else forwards the server's
                // message, which may be null.
                if (res == null) {
                    view.getByTaskDetailIdError("接口加载失败");
                } else if (res.isIsSuccess() && res.getContent() != null) {
                    view.getByTaskDetailIdSuccess(res.getContent());
                } else {
                    view.getByTaskDetailIdError(res.getMessage());
                }
            }

            @Override
            public void fail(String s, boolean b) {
                // Drops the error silently when the screen is gone, as success does.
                if (weakReference.get() != null) {
                    weakReference.get().getByTaskDetailIdError(s);
                }
            }
        }, ResGetByTaskDetailId.class);
    }
}
