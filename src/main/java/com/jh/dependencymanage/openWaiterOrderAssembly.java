/*
 * Opens the waiter order table screen for a store that a logged-in user picks from a store list.
 * viewActivity first checks login and sends a logged-out user to LoginActivity. Otherwise it looks
 * up an ISelectStoreCallback implementation through ImplerControl and has it show the store list.
 * When a store is selected, its app id, store id and name are written to shared preferences under
 * the curr_store_* keys, and then TableListActivity is opened.
 */
package com.jh.dependencymanage;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.IGetStoreList;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;
import com.jh.waiterorder.ui.activity.TableListActivity;

////点餐助手
public class openWaiterOrderAssembly {
    private static final int TYPE = 6; //门店列表类型

    /**
     * A missing selector, a null selected store and a failed list load each end with a toast, and
     * no screen is opened.
     */
    public void viewActivity(final Context context) {
        if (ILoginService.getIntance().isUserLogin()) {
            ISelectStoreCallback selectStoreCallback = (ISelectStoreCallback) ImplerControl.getInstance().getImpl(
                    LiveContants.LIVECOMCONTANTS, ISelectStoreCallback.class.getSimpleName(), null);
            // When getImpl returns null there is nothing to show the store list, so the user only
            // gets a toast.
            if (selectStoreCallback != null) {
                selectStoreCallback.startNetStoreListActivity(context, "选择门店", false, false, TYPE, new IGetStoreList() {
                    @Override
                    public void getStoreListSuccess(StoreBaseInfo storeBaseInfo) {
                        if (storeBaseInfo != null) {
                            // The chosen store is handed on only through these three preferences;
                            // openWaiterOrderTableActivity below receives just the context.
                            SharedPreferencesUtils.init(context).putString("curr_store_app_id", storeBaseInfo.getShopAppId());
                            SharedPreferencesUtils.init(context).putString("curr_store_id", storeBaseInfo.getStoreId());
                            SharedPreferencesUtils.init(context).putString("curr_store_name", storeBaseInfo.getStoreName());

                            TableListActivity.openWaiterOrderTableActivity(context);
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
