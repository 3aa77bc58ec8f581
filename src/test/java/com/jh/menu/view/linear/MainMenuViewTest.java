/*
 * Checks MainMenuView as LauncherActivity builds it. It shows one button per configured id with
 * its title and icon, and stores each title in the "MainMenuView" shared preferences under the
 * item's id. It also shows red points and numeric badges in each item's homebutton_point view and
 * keeps one item selected at a time. IDS and TITLES are paired by index.
 */
package com.jh.menu.view.linear;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.host.LauncherActivity;
import com.pelmedor.commonlib.publiccomponent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainMenuViewTest {
    /**
     * Seven ids, matching the seven children expected, with TITLES[i] the title of IDS[i].
     */
    private static final String[] IDS = {"waiterorder", "ordermanager", "shoporder", "shopmanager", "myaddress", "producttrace", "reform"};
    private static final String[] TITLES = {"点餐助手", "订单管理", "店铺订单", "店铺管理", "我的地址", "产品追溯", "整改管理"};

    private MainMenuView launch() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return (MainMenuView) activity.findViewById(R.id.main_menu);
    }

    /**
     * The item's homebutton_point view, which both red points and number badges use.
     */
    private View point(MainMenuView menu, String id) {
        return menu.getChildViewById(id).findViewById(R.id.homebutton_point);
    }

    @Test
    public void launcherShowsTheConfiguredItemsWithoutDiscover() {
        MainMenuView menu = launch();
        // "discover" is in the config but the config has no more-menu items
        assertEquals(IDS.length, menu.getChildCount());
        assertNull(menu.getChildViewById("discover"));
        Context ctx = RuntimeEnvironment.getApplication();
        for (int i = 0; i < IDS.length; i++) {
            View button = menu.getHomeButtonViewById(IDS[i]);
            assertEquals(TITLES[i], ((TextView) button.findViewById(R.id.but_text)).getText().toString());
            assertNotNull(IDS[i], ((ImageView) button.findViewById(R.id.but_image)).getDrawable());
            // The title is also saved under the item id in the "MainMenuView" preferences file.
            assertEquals(TITLES[i], ctx.getSharedPreferences("MainMenuView", 0).getString(IDS[i], null));
        }
    }

    @Test
    public void redPointsAndPressSelection() {
        // Written before launch because the view reads red-point visibility from the "redpoint"
        // preferences when it is built. reform has no stored value and starts INVISIBLE.
        RuntimeEnvironment.getApplication().getSharedPreferences("redpoint", 0).edit().putInt("shoporder", View.VISIBLE).commit();
        MainMenuView menu = launch();
        assertEquals(View.VISIBLE, point(menu, "shoporder").getVisibility());
        assertEquals(View.INVISIBLE, point(menu, "reform").getVisibility());

        // setRedById takes the visibility first, then the item id.
        menu.setRedById(View.INVISIBLE, "shoporder");
        assertEquals(View.INVISIBLE, point(menu, "shoporder").getVisibility());
        // A badge sets the number as text and makes the point visible. Cleaning it empties the
        // text and hides it with INVISIBLE, not GONE.
        menu.showShopNUm("reform", "3");
        assertEquals("3", ((TextView) point(menu, "reform")).getText().toString());
        assertEquals(View.VISIBLE, point(menu, "reform").getVisibility());
        menu.cleanShopNUm("reform");
        assertEquals("", ((TextView) point(menu, "reform")).getText().toString());
        assertEquals(View.INVISIBLE, point(menu, "reform").getVisibility());

        // Only the named item is selected. Every other item is checked to be unselected.
        menu.notifyPress("myaddress");
        for (String id : IDS) {
            assertEquals(id, id.equals("myaddress"), menu.getHomeButtonViewById(id).isSelected());
        }
        // a tap presses its own item
        menu.getChildViewById("producttrace").performClick();
        assertTrue(menu.getHomeButtonViewById("producttrace").isSelected());
        assertFalse(menu.getHomeButtonViewById("myaddress").isSelected());
        // Null clears the selection from every item.
        menu.notifyPress(null);
        for (String id : IDS) {
            assertFalse(id, menu.getHomeButtonViewById(id).isSelected());
        }
    }
}
