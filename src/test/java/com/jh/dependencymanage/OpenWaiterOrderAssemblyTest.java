/*
 * Tests the point-of-order entry openWaiterOrderAssembly.viewActivity as a single walk through its
 * outcomes. With stores available it starts the host's StorePickerActivity. Picking an item saves
 * the store's app id, id and name in shared preferences and starts TableListActivity. An empty
 * store list, a missing ISelectStoreCallback implementation and a signed-out user each end in a
 * toast or the login screen. The system properties "stores" and "loggedIn" steer those cases and
 * are cleared after each test.
 */
package com.jh.dependencymanage;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.jh.common.login.LoginActivity;
import com.jh.component.getImpl.ImplerControl;
import com.jh.host.StorePickerActivity;
import com.jh.liveinterface.contants.LiveContants;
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

/** The "点餐助手" entry: login check, the host's store picker, store preferences, table list. */
@RunWith(RobolectricTestRunner.class)
public class OpenWaiterOrderAssemblyTest {
    /**
     * JUnit makes a new test object per test, so each test gets a fresh, fully set-up caller
     * activity.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        System.clearProperty("loggedIn");
        System.clearProperty("stores");
    }

    /**
     * Takes the next started intent from the application's queue. Each call consumes one, so the
     * calls must match the starts in order.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pickedStoreIsSavedAndOpensTheTableList_otherwiseLoginOrToasts() {
        new openWaiterOrderAssembly().viewActivity(caller);
        Intent picker = next();
        assertEquals(StorePickerActivity.class.getName(), picker.getComponent().getClassName());
        ListView stores = Robolectric.buildActivity(StorePickerActivity.class, picker).setup().get().findViewById(android.R.id.list);
        // Position 1 is the second store, which is why shop-app-02 and s02 are expected next.
        stores.performItemClick(null, 1, 1);
        SharedPreferencesUtils prefs = SharedPreferencesUtils.init(caller);
        assertEquals("shop-app-02", prefs.getString("curr_store_app_id"));
        assertEquals("s02", prefs.getString("curr_store_id"));
        assertEquals("金和二号店", prefs.getString("curr_store_name"));
        assertEquals(TableListActivity.class.getName(), next().getComponent().getClassName());

        // The steps build on each other. The empty store list is checked while the callback is
        // still registered, and the login step last shows that a signed-out user goes to login
        // even with the callback removed.
        System.setProperty("stores", "");
        new openWaiterOrderAssembly().viewActivity(caller);
        assertEquals("没有权限进入", ShadowToast.getTextOfLatestToast());

        // Registering null under the callback key leaves no implementation, so the entry toasts
        // instead of opening the picker. The shared ImplerControl instance still holds this during
        // the login step.
        ImplerControl.getInstance().register(LiveContants.LIVECOMCONTANTS, "ISelectStoreCallback", null);
        new openWaiterOrderAssembly().viewActivity(caller);
        assertEquals("未开通此业务", ShadowToast.getTextOfLatestToast());

        System.setProperty("loggedIn", "false");
        new openWaiterOrderAssembly().viewActivity(caller);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }
}
