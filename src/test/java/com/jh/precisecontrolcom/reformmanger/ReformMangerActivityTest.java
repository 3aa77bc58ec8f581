/*
 * Tests the three-tab ReformMangerActivity. A tab click moves the ViewPager and restyles the tab
 * labels and underline views. The filter panel applies its values, through the bus, only to the
 * tab being shown. Each tab waits for its own first load before it is checked, and the filtered
 * count is compared with the untouched reforming tab to show the filters are separate.
 */
package com.jh.precisecontrolcom.reformmanger;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.precisecontrolcom.reformmanger.activity.ReformMangerActivity;
import com.jh.precisecontrolcom.reformmanger.fragment.CheckedFragment;
import com.jh.precisecontrolcom.reformmanger.fragment.ReformingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three-tab manager, its tab styling and the filter panel applied through the bus to the shown tab. */
@RunWith(RobolectricTestRunner.class)
public class ReformMangerActivityTest extends ReformTestSupport {

    @Test
    public void tabsSwitchAndFilterReachesTheShownTab() {
        ReformMangerActivity a = open(Robolectric.buildActivity(ReformMangerActivity.class));
        View reforming = fragment(a, ReformingFragment.class).getView();
        waitFor("tab 0 rows", () -> rows(reforming, R.id.rcy_reform_task) == 20);

        a.findViewById(R.id.ll_reform_tb3).performClick();
        // The third tab sits at ViewPager index 2. Its label turns green, and only its underline
        // is shown.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_reform)).getCurrentItem());
        TextView checked = (TextView) a.findViewById(R.id.tv_checked);
        assertEquals(Color.parseColor("#04A174"), checked.getCurrentTextColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_checked).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.view_reforming).getVisibility());
        View checkedPage = fragment(a, CheckedFragment.class).getView();
        waitFor("tab 2 rows", () -> rows(checkedPage, R.id.rcy_reform_task) == 3);

        a.findViewById(R.id.jhstyle_right_img).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_screen).getVisibility());
        // In this panel the date line starts hidden. The end date field is filled directly.
        assertEquals(View.GONE, a.findViewById(R.id.ll_date_line).getVisibility());
        ((EditText) a.findViewById(R.id.et_end_date)).setText("2026-11-02");
        a.findViewById(R.id.tv_screen_sure).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.fl_screen).getVisibility());
        // The end date leaves two of the tab's three rows.
        waitFor("filtered tab 2", () -> rows(checkedPage, R.id.rcy_reform_task) == 2);
        // the other tabs keep their own filter
        assertEquals(20, rows(reforming, R.id.rcy_reform_task));
    }
}
