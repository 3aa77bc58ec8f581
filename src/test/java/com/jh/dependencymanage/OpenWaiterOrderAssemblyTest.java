package com.jh.dependencymanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.IGetStoreList;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;
import com.jh.waiterorder.ui.activity.TableListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J1: the "点餐助手" entry: login check, store picker, store preferences, table list. */
@RunWith(RobolectricTestRunner.class)
public class OpenWaiterOrderAssemblyTest {
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        System.clearProperty("loggedIn");
        ImplerControl.getInstance().register(LiveContants.LIVECOMCONTANTS, "ISelectStoreCallback", null);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pickedStoreIsSavedAndOpensTheTableList_otherwiseLoginOrToasts() {
        ImplerControl.getInstance().register(LiveContants.LIVECOMCONTANTS, "ISelectStoreCallback", null);
        new openWaiterOrderAssembly().viewActivity(caller);
        assertEquals("未开通此业务", ShadowToast.getTextOfLatestToast());

        final StoreBaseInfo[] answer = {new StoreBaseInfo("s02", "shop-app-02", "金和二号店")};
        ImplerControl.getInstance().register(LiveContants.LIVECOMCONTANTS, "ISelectStoreCallback", new ISelectStoreCallback() {
            @Override
            public void startNetStoreListActivity(Context context, String title, boolean showAll, boolean multiple, int type, IGetStoreList cb) {
                assertEquals(6, type);
                if (answer[0] == null) cb.getStoreListFail("x", false);
                else cb.getStoreListSuccess(answer[0]);
            }
        });
        new openWaiterOrderAssembly().viewActivity(caller);
        SharedPreferencesUtils prefs = SharedPreferencesUtils.init(caller);
        assertEquals("shop-app-02", prefs.getString("curr_store_app_id"));
        assertEquals("s02", prefs.getString("curr_store_id"));
        assertEquals("金和二号店", prefs.getString("curr_store_name"));
        assertEquals(TableListActivity.class.getName(), next().getComponent().getClassName());

        answer[0] = null;
        new openWaiterOrderAssembly().viewActivity(caller);
        assertEquals("无网络连接，请检查网络！", ShadowToast.getTextOfLatestToast());

        System.setProperty("loggedIn", "false");
        new openWaiterOrderAssembly().viewActivity(caller);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
