/*
 * Opens the shop H5 productTrace page in an in-app web view through an IStartJHWebViewActivity
 * implementation looked up with ImplerControl.
 */
package com.jh.dependencymanage;

import android.content.Context;

import com.jh.app.util.BaseToast;
import com.jh.component.getImpl.ImplerControl;
import com.jh.ordermeal.utils.HttpUtils;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

public class openWebProductTraceAssembly {
    /**
     * This opener does no login check, unlike the other web view openers, so it runs for any user.
     * If the web view component is missing, only a toast is shown.
     */
    public void viewActivity(final Context context) {
                JHWebViewData jhWebViewData = new JHWebViewData();
                // Only the path is appended to the base address, so the URL has no query
                // parameters.
                String url = HttpUtils.getShopH5Address() + "productTrace";
                jhWebViewData.setUrl(url);
                jhWebViewData.setTitle("");
                IStartJHWebViewActivity mIStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance()
                        .getImpl(JHWebviewConstants.COMPONENTNAME, IStartJHWebViewActivity.class.getSimpleName(), null);
                if (mIStartJHWebViewActivity != null) {
                    mIStartJHWebViewActivity.startJHWebViewActivity(context, jhWebViewData, false);
                } else {
                    BaseToast.getInstance(context, "暂不支持该功能").show();
                }
    }
}
