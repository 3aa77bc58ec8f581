/*
 * Tests the five-level area picker in the rectification filter panel of ReformMangerActivity. The
 * levels cascade: each pick fills and titles the next grid, changing a pick replaces every level
 * below it, and picking the same entry again clears and hides the levels below. Confirming closes
 * the panel, shows the deepest chosen name and resets the grids. Applying the filter with overdue
 * ticked narrows the reforming tab. The static helpers are public so the patrol picker test can
 * reuse them.
 */
package com.jh.precisecontrolcom.reformmanger;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.precisecontrolcom.reformmanger.activity.ReformMangerActivity;
import com.jh.precisecontrolcom.reformmanger.fragment.ReformingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The five-level area picker of the rectification filter, and the chosen area filtering the tab. */
@RunWith(RobolectricTestRunner.class)
public class ReformAreaPickerTest extends ReformTestSupport {

    /**
     * Asks the adapter for a fresh item view and clicks its textId child, instead of touching the
     * grid's laid-out children. This only works if getView attaches the click handler to that
     * child.
     */
    public static void pick(View root, int grid, int position, int textId) {
        GridView g = (GridView) root.findViewById(grid);
        g.getAdapter().getView(position, null, g).findViewById(textId).performClick();
    }

    public static int count(View root, int grid) {
        return ((GridView) root.findViewById(grid)).getAdapter().getCount();
    }

    /**
     * Joins the entry names with single spaces, for example "济南市 青岛市". The adapter's items must be
     * AreaInfoRes, or the cast throws.
     */
    static String names(View root, int grid) {
        GridView g = (GridView) root.findViewById(grid);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < g.getAdapter().getCount(); i++) s.append(((com.jh.precisecontrolcom.patrol.net.returnDto.AreaInfoRes) g.getAdapter().getItem(i)).getName()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void pickAreaDownTheLevelsAndFilterByIt() {
        ReformMangerActivity a = open(Robolectric.buildActivity(ReformMangerActivity.class));
        View page = fragment(a, ReformingFragment.class).getView();
        // The area row becomes visible once the areas have loaded, and tab 0 must show its first
        // page of 20 before the filter is opened.
        waitFor("areas", () -> a.findViewById(R.id.rl_area).getVisibility() == View.VISIBLE);
        waitFor("tab 0 rows", () -> rows(page, R.id.rcy_reform_task) == 20);
        // The right image opens the filter panel, and the area row inside it opens the picker.
        a.findViewById(R.id.jhstyle_right_img).performClick();
        a.findViewById(R.id.rl_area).performClick();
        View area = a.findViewById(R.id.fl_area);
        assertEquals(View.VISIBLE, area.getVisibility());
        assertEquals("选择省份", ((TextView) area.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals("山东省 北京市", names(area, R.id.gv_content1));
        assertEquals(View.GONE, area.findViewById(R.id.gv_content2).getVisibility());

        pick(area, R.id.gv_content1, 0, R.id.text_reform_value);
        assertEquals("济南市 青岛市", names(area, R.id.gv_content2));
        assertEquals("选择城市", ((TextView) area.findViewById(R.id.tv_title2)).getText().toString());
        // Choosing the second city fills level three with its district. The next pick switches
        // back to the first city and replaces that list.
        pick(area, R.id.gv_content2, 1, R.id.text_reform_value);
        assertEquals("市南大区", names(area, R.id.gv_content3));
        // one choice per level: switching the city replaces the levels below
        pick(area, R.id.gv_content2, 0, R.id.text_reform_value);
        assertEquals("历下大区", names(area, R.id.gv_content3));
        pick(area, R.id.gv_content3, 0, R.id.text_reform_value);
        pick(area, R.id.gv_content4, 0, R.id.text_reform_value);
        assertEquals("选择社区", ((TextView) area.findViewById(R.id.tv_title5)).getText().toString());
        assertEquals("芙蓉社区 将军庙社区", names(area, R.id.gv_content5));
        // unchoosing a level empties and hides the levels below it
        pick(area, R.id.gv_content3, 0, R.id.text_reform_value);
        assertEquals(View.GONE, area.findViewById(R.id.gv_content4).getVisibility());
        pick(area, R.id.gv_content3, 0, R.id.text_reform_value);
        pick(area, R.id.gv_content4, 0, R.id.text_reform_value);

        area.findViewById(R.id.choice_bottom_sure).performClick();
        assertEquals(View.GONE, area.getVisibility());
        // The shown name is the level-four street. Level five holds communities, but none was
        // chosen.
        assertEquals("泉城路街道", ((TextView) a.findViewById(R.id.tv_area)).getText().toString());
        // Closing also resets the picker, so level two is hidden again for the next opening.
        assertEquals(View.GONE, area.findViewById(R.id.gv_content2).getVisibility());
        a.findViewById(R.id.cb_overdue).performClick();
        a.findViewById(R.id.tv_screen_sure).performClick();
        // stores s01/s02 lie under 泉城路街道: 14 of the 26 tasks, 5 of them overdue
        waitFor("area filter", () -> rows(page, R.id.rcy_reform_task) == 5);
    }
}
