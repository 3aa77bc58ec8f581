/*
 * Opens the shop H5 address page in an in-app web view for a logged-in user and sends a logged-out
 * user to LoginActivity. Unlike the store-based openers, no store is chosen and no preferences are
 * read or written. The URL is the H5 base address plus a fixed address path and query.
 */
package com.jh.dependencymanage;

import android.content.Context;
import android.content.Intent;

import com.jh.app.util.BaseToast;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.ordermeal.utils.HttpUtils;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

public class openWebMyAddressAssembly {
    public void viewActivity(final Context context) {
        if (ILoginService.getIntance().isUserLogin()) {

            JHWebViewData jhWebViewData = new JHWebViewData();
            // The query holds no store or user values, so every logged-in user gets the same URL.
            String url = HttpUtils.getShopH5Address() + "address?jhWebView=1&fromPersonalPage=1&hidjhnavigation=1&zerotopwhenhidnav=1";
            jhWebViewData.setUrl(url);
            jhWebViewData.setTitle("");
            IStartJHWebViewActivity mIStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                    IStartJHWebViewActivity.class.getSimpleName(), null);
            // When getImpl returns no web view implementation, a toast is shown instead of the
            // page.
            if (mIStartJHWebViewActivity != null) {
                mIStartJHWebViewActivity.startJHWebViewActivity(context, jhWebViewData, false);
            } else {
                BaseToast.getInstance(context, "暂不支持该功能").show();
            }


        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
