/*
 * Opens the shop H5 release/lists page in an in-app web view for a logged-in user and sends other
 * users to LoginActivity.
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

public class openWebShopManagerAssembly {
    public void viewActivity(final Context context) {
        if (ILoginService.getIntance().isUserLogin()) {
            JHWebViewData jhWebViewData = new JHWebViewData();
            // No store is chosen in this flow, unlike the order list opener. The query carries
            // chooseStore=1 and hideShare=1, leaves [appId] as literal text, and appends no
            // shopId.
            String url = HttpUtils.getShopH5Address() + "release/lists?jhWebView=1&jhParams=[appId]&fromPersonalPage=1&zerotopwhenhidnav=1&chooseStore=1&hideShare=1";
            jhWebViewData.setUrl(url);
            jhWebViewData.setTitle("");
            IStartJHWebViewActivity mIStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance()
                    .getImpl(JHWebviewConstants.COMPONENTNAME, IStartJHWebViewActivity.class.getSimpleName(), null);
            // If getImpl finds no web view implementation, the user gets a toast and the page is
            // not opened.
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
