/*
 * Taps the launcher's MainMenuView items and checks which screen each one starts, with the URL it
 * passes to WebPageActivity. Each test runs its own StandInBackend, and its port goes into the
 * backend.port property before the launcher is built, so the expected H5 base URL uses that port.
 * The store order entry first opens StorePickerActivity, and only after a store is picked does it
 * open its web page, carrying that store's app id. The system properties "loggedIn" and "stores"
 * steer the signed-out and no-store cases and are cleared in tearDown.
 */
package com.jh.dependencymanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.backend.StandInBackend;
import com.jh.common.login.LoginActivity;
import com.jh.host.LauncherActivity;
import com.jh.host.StorePickerActivity;
import com.jh.host.WebPageActivity;
import com.jh.menu.view.linear.MainMenuView;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;
import com.pelmedor.commonlib.publiccomponent.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebEntriesTest {
    private StandInBackend backend;
    private MainMenuView menu;

    @Before
    public void setUp() throws Exception {
        // Started with 0. The port actually used is read back with port() and published before the
        // launcher activity is created below.
        backend = StandInBackend.start(0);
        System.setProperty("backend.port", String.valueOf(backend.port()));
        menu = (MainMenuView) Robolectric.buildActivity(LauncherActivity.class).setup().get().findViewById(R.id.main_menu);
    }

    @After
    public void tearDown() {
        System.clearProperty("loggedIn");
        System.clearProperty("stores");
        backend.stop();
    }

    /** Taps the menu item titled title and returns the screen it asks for (null: none). */
    private Intent tap(String title) {
        // Finds the item by the text in its but_text view. If no title matches, it throws
        // AssertionError, so a renamed item fails the test instead of passing silently.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView text = (TextView) menu.getChildAt(i).findViewById(R.id.but_text);
            if (title.equals(text.getText().toString())) {
                menu.getChildAt(i).performClick();
                return next();
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static Intent next() {
        // Idles the main looper first so starts posted there are in the queue before it is read.
        // Returns null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String className(Intent intent) {
        // Null-safe because a refused tap starts nothing and next() returns null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void eachWebEntryOpensItsPageForThePickedStore() {
        String h5 = "http://127.0.0.1:" + backend.port() + "/h5/";
        // Each pair is a menu title and the URL part after the H5 base. The store order path ends
        // in shopId=shop-app-02 because item 1 is picked in the store picker below.
        String[][] entries = {
                {"店铺订单", "order/lists?jhParams=[appId]&jhWebView=1&fromPersonalPage=1&hidjhnavigation=1&zerotopwhenhidnav=1&shopId=shop-app-02"},
                {"我的地址", "address?jhWebView=1&fromPersonalPage=1&hidjhnavigation=1&zerotopwhenhidnav=1"},
                {"店铺管理", "release/lists?jhWebView=1&jhParams=[appId]&fromPersonalPage=1&zerotopwhenhidnav=1&chooseStore=1&hideShare=1"},
                {"产品追溯", "productTrace"}};
        for (String[] entry : entries) {
            Intent intent = tap(entry[0]);
            if (entry[0].equals("店铺订单")) {
                assertEquals(StorePickerActivity.class.getName(), className(intent));
                Activity picker = Robolectric.buildActivity(StorePickerActivity.class, intent).setup().get();
                ListView list = (ListView) picker.findViewById(android.R.id.list);
                // Item 1 is passed with the id its adapter reports for that position. Picking it
                // saves the store and starts the web page, read by the next() call.
                list.performItemClick(null, 1, list.getItemIdAtPosition(1));
                intent = next();
                SharedPreferencesUtils prefs = SharedPreferencesUtils.init(picker);
                assertEquals("shop-app-02", prefs.getString("curr_store_app_id"));
                assertEquals("s02", prefs.getString("curr_store_id"));
                assertEquals("金和二号店", prefs.getString("curr_store_name"));
            }
            // The entry's title is the assertion message, so a failure names the entry.
            assertEquals(entry[0], WebPageActivity.class.getName(), className(intent));
            assertEquals(h5 + entry[1], intent.getStringExtra(WebPageActivity.URL));
        }
    }

    @Test
    public void signedOutEntriesOpenTheLoginScreenButProductTrace() {
        // Signed out, three entries redirect to login. Product trace still opens its page.
        System.setProperty("loggedIn", "false");
        assertEquals(LoginActivity.class.getName(), className(tap("店铺订单")));
        assertEquals(LoginActivity.class.getName(), className(tap("我的地址")));
        assertEquals(LoginActivity.class.getName(), className(tap("店铺管理")));
        assertEquals(WebPageActivity.class.getName(), className(tap("产品追溯")));
    }

    @Test
    public void userWithoutStoresGetsNoEntry() {
        System.setProperty("stores", "");
        // With an empty store list nothing is started and only the toast is shown.
        assertNull(tap("店铺订单"));
        assertEquals("没有权限进入", ShadowToast.getTextOfLatestToast());
    }
}
