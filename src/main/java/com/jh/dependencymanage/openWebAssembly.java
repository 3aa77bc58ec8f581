/*
 * Lets a logged-in user pick a store and then opens that store's shop H5 order list page in an
 * in-app web view. Login is checked first, and an ISelectStoreCallback found through ImplerControl
 * shows a store list of type TYPE. On success the store's ids and name are saved to shared
 * preferences. A URL is then built from HttpUtils.getShopH5Address plus an order/lists path, and
 * an IStartJHWebViewActivity implementation, also found through ImplerControl, opens the page. A
 * user who is not logged in is sent to LoginActivity instead.
 */
package com.jh.dependencymanage;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jh.app.util.BaseToast;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.IGetStoreList;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;
import com.jh.ordermeal.utils.HttpUtils;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

public class openWebAssembly {
    /**
     * This is passed as the list type to startNetStoreListActivity. It has the same value as in
     * the waiter order opener, so both flows request the same kind of store list.
     */
    private static final int TYPE = 6; //门店列表类型
    public void viewActivity(final Context context) {
        if (ILoginService.getIntance().isUserLogin()) {
            ISelectStoreCallback selectStoreCallback = (ISelectStoreCallback) ImplerControl.getInstance().getImpl(
                    LiveContants.LIVECOMCONTANTS, ISelectStoreCallback.class.getSimpleName(), null);
            if (selectStoreCallback != null) {
                selectStoreCallback.startNetStoreListActivity(context, "选择门店", false, false, TYPE, new IGetStoreList() {
                    @Override
                    public void getStoreListSuccess(StoreBaseInfo storeBaseInfo) {

                        // A null store only produces a toast: nothing is saved to preferences and
                        // no page is opened.
                        if (storeBaseInfo != null) {
                            String appId = storeBaseInfo.getShopAppId();
                            String storeId = storeBaseInfo.getStoreId();
                            SharedPreferencesUtils.init(context).putString("curr_store_app_id", appId);
                            SharedPreferencesUtils.init(context).putString("curr_store_id", storeId);
                            SharedPreferencesUtils.init(context).putString("curr_store_name", storeBaseInfo.getStoreName());
                            JHWebViewData jhWebViewData = new JHWebViewData();
                            // shopId is read back from the curr_store_app_id preference written
                            // just above, so it equals appId. For example, a store whose shop app
                            // id is a1 gives a URL ending in &shopId=a1. The [appId] text in
                            // jhParams is appended exactly as written.
                            String url = HttpUtils.getShopH5Address() + "order/lists?jhParams=[appId]&jhWebView=1&fromPersonalPage=1&hidjhnavigation=1&zerotopwhenhidnav=1&shopId=" + SharedPreferencesUtils.init(context).getString("curr_store_app_id");
                            jhWebViewData.setUrl(url);
                            jhWebViewData.setTitle("");
                            IStartJHWebViewActivity mIStartJHWebViewActivity = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME,
                                    IStartJHWebViewActivity.class.getSimpleName(), null);
                            // If no web view component is found, a toast is shown, but the store
                            // preferences written above stay saved.
                            if (mIStartJHWebViewActivity != null) {
                                mIStartJHWebViewActivity.startJHWebViewActivity(context, jhWebViewData, false);
                            } else {
                                BaseToast.getInstance(context, "暂不支持该功能").show();
                            }
                        } else {
                            Toast.makeText(context, "没有权限进入", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void getStoreListFail(String errMsg, boolean netError) {
                        Toast.makeText(context, "无网络连接，请检查网络！", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(context, "未开通此业务", Toast.LENGTH_SHORT).show();
            }
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }
}
