/*
 * Tests the reforming, checking and checked task lists against the test backend's "reform" data.
 * Pages hold 20 rows, and a load-more appends the next page. The count chips list the business
 * types with their totals, and picking a chip restarts at page 1 of that type. Supervising one
 * task or all tasks of a type writes Notices to the server data. Tab switches, a RESULT_OK from
 * the detail screen, a filter and a chip after a load-more all reload the list from page 1. A
 * failed load swaps the list for a placeholder.
 */
package com.jh.precisecontrolcom.reformmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jh.commonlib.precisecontrolcom.R;
import com.jh.precisecontrolcom.reformmanger.activity.ReformMangerActivity;
import com.jh.precisecontrolcom.reformmanger.fragment.CheckedFragment;
import com.jh.precisecontrolcom.reformmanger.fragment.CheckingFragment;
import com.jh.precisecontrolcom.reformmanger.fragment.ReformingFragment;
import com.jh.publicintelligentsupersion.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The task lists and the reforming tab: counts per business type, paging by 20, chip filter, supervise one task and all; the
 * other tabs after a load-more. */
@RunWith(RobolectricTestRunner.class)
public class ReformTaskListTest extends ReformTestSupport {

    /** Pulls up for the next page and waits for its answer. */
    private static void loadMore(View page) throws Exception {
        // startLoadMore and loadingMore are private to TwinklingRefreshLayout, so they are reached
        // by reflection. Renaming either breaks this helper with NoSuchMethodException or
        // NoSuchFieldException.
        Method m = TwinklingRefreshLayout.class.getDeclaredMethod("startLoadMore");
        m.setAccessible(true);
        m.invoke(page.findViewById(R.id.reform_refresh));
        Field loading = TwinklingRefreshLayout.class.getDeclaredField("loadingMore");
        loading.setAccessible(true);
        waitFor("load-more answer", () -> {
            try {
                // The wait ends when the layout clears its loading flag, which means the page
                // answer has been applied. The checked exception is rethrown unchecked because the
                // lambda cannot throw it.
                return !loading.getBoolean(page.findViewById(R.id.reform_refresh));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Adds copies of a seeded task, so that its state has more than one page. */
    private void copies(String taskDetailId, int n) {
        // Only the first task with a matching id is copied, and a missing id adds nothing. For
        // example, copies("rt033", 18) appends rt033-0 through rt033-17, all deep copies sharing
        // the original's state and dates.
        JsonArray tasks = backend.data("reform").getAsJsonObject().getAsJsonArray("tasks");
        for (JsonElement e : tasks) {
            if (!e.getAsJsonObject().get("TaskDetailId").getAsString().equals(taskDetailId)) continue;
            for (int i = 0; i < n; i++) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("TaskDetailId", taskDetailId + "-" + i);
                tasks.add(t);
            }
            return;
        }
    }

    /**
     * Counts the server tasks of one business type that carry Notices, which is how a supervise
     * shows up in the backend data.
     */
    private int noticed(String businessType) {
        int n = 0;
        for (JsonElement e : backend.data("reform").getAsJsonObject().getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().has("Notices") && e.getAsJsonObject().get("BusinessType").getAsString().equals(businessType)) n++;
        }
        return n;
    }

    @Test
    public void countsPagingChipsAndSupervise() throws Exception {
        ReformMangerActivity a = open(Robolectric.buildActivity(ReformMangerActivity.class));
        View page = fragment(a, ReformingFragment.class).getView();
        // Four chips, the first totalling 26. Page one shows 20 of those rows.
        waitFor("page 1 and counts", () -> rows(page, R.id.rcy_reform_task) == 20 && rows(page, R.id.rcy_reform) == 4);
        assertEquals("26", ((TextView) row(page, R.id.rcy_reform, 0).findViewById(R.id.tv_reform_num)).getText().toString());
        assertEquals("专项检查", ((TextView) row(page, R.id.rcy_reform, 2).findViewById(R.id.tv_reform_type)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_supersive_all).getVisibility());

        loadMore(page);
        // 20 + 6 = 26: the second page holds the rest.
        waitFor("page 2 appended", () -> rows(page, R.id.rcy_reform_task) == 26);

        // a chip after a load-more starts again at page 1 of that type
        row(page, R.id.rcy_reform, 2).performClick();
        // Nine rows of 专项检查, fewer than a page, show the list restarted at page 1 instead of
        // adding to the 26.
        waitFor("type rows", () -> rows(page, R.id.rcy_reform_task) == 9);

        Button supervise = (Button) row(page, R.id.rcy_reform_task, 0).findViewById(R.id.btn_task_supervise);
        supervise.performClick();
        waitFor("supervise toast", () -> "督办成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the supervised task gained Notices, and its row is rebound as supervised and
        // disabled.
        assertEquals(1, noticed("专项检查"));
        Button again = (Button) row(page, R.id.rcy_reform_task, 0).findViewById(R.id.btn_task_supervise);
        assertEquals("已督办", again.getText().toString());
        assertFalse(again.isEnabled());

        // supervise all of the chosen type, then a refresh shows every row supervised by the server's record
        ShadowToast.reset();
        // Supervise-all covers every task of the chosen chip, all 9, and no task of another type.
        page.findViewById(R.id.tv_supervise_all).performClick();
        waitFor("supervise-all toast", () -> "督办成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, noticed("专项检查"));
        assertEquals(0, noticed("双随机检查"));
        ((TwinklingRefreshLayout) page.findViewById(R.id.reform_refresh)).startRefresh();
        waitFor("refreshed", () -> rows(page, R.id.rcy_reform_task) == 9);
        // Row 8 is the last of the nine. After the refresh its label comes from the server's
        // Notices, not from local state.
        assertEquals("已督办", ((Button) row(page, R.id.rcy_reform_task, 8).findViewById(R.id.btn_task_supervise)).getText().toString());
    }

    @Test
    public void afterALoadMoreTheCheckedAndCheckingTabsReloadFromPage1() throws Exception {
        // With the copies, the checked tab has 21 rows (20 + 1) and the checking tab 22 (20 + 2),
        // so each has a second page.
        copies("rt033", 18); // reviewed, checked 2026-11-03: 21 rows
        copies("rt030", 18); // awaiting review, checked 2026-11-04: 22 rows
        ReformMangerActivity a = open(Robolectric.buildActivity(ReformMangerActivity.class));
        a.findViewById(R.id.ll_reform_tb3).performClick();
        View checked = fragment(a, CheckedFragment.class).getView();
        waitFor("checked page 1", () -> rows(checked, R.id.rcy_reform_task) == 20);
        loadMore(checked);
        assertEquals(21, rows(checked, R.id.rcy_reform_task));
        // another tab and back
        a.findViewById(R.id.ll_reform_tb2).performClick();
        a.findViewById(R.id.ll_reform_tb3).performClick();
        // Returning to the tab reloads page 1, so 20 rows and not the 21 loaded before.
        waitFor("checked page 1 again", () -> rows(checked, R.id.rcy_reform_task) == 20);
        // a detail screen that returns RESULT_OK
        loadMore(checked);
        row(checked, R.id.rcy_reform_task, 0).performClick();
        // Feeds the detail screen's RESULT_OK back to the activity that started it for a result.
        // That result reloads page 1 as well.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor("checked refreshed", () -> rows(checked, R.id.rcy_reform_task) == 20);
        // a filter (checked up to 2026-11-02), then a type chip
        loadMore(checked);
        a.findViewById(R.id.jhstyle_right_img).performClick();
        ((EditText) a.findViewById(R.id.et_end_date)).setText("2026-11-02");
        a.findViewById(R.id.tv_screen_sure).performClick();
        // The end date leaves two checked rows, and picking a chip after a load-more then narrows
        // them to one.
        waitFor("checked filtered", () -> rows(checked, R.id.rcy_reform_task) == 2);
        loadMore(checked);
        row(checked, R.id.rcy_reform, 2).performClick();
        waitFor("checked 专项检查", () -> rows(checked, R.id.rcy_reform_task) == 1);

        a.findViewById(R.id.ll_reform_tb2).performClick();
        View checking = fragment(a, CheckingFragment.class).getView();
        waitFor("checking page 1", () -> rows(checking, R.id.rcy_reform_task) == 20);
        loadMore(checking);
        // The checking tab repeats the same checks with its own counts.
        assertEquals(22, rows(checking, R.id.rcy_reform_task));
        a.findViewById(R.id.jhstyle_right_img).performClick();
        ((EditText) a.findViewById(R.id.et_end_date)).setText("2026-11-02");
        a.findViewById(R.id.tv_screen_sure).performClick();
        waitFor("checking filtered", () -> rows(checking, R.id.rcy_reform_task) == 2);
        loadMore(checking);
        row(checking, R.id.rcy_reform, 2).performClick();
        waitFor("checking 专项检查", () -> rows(checking, R.id.rcy_reform_task) == 1);
    }

    @Test
    public void checkingTabShowsReviewRowsAndAFailedListShowsThePlaceholder() {
        ReformMangerActivity a = open(Robolectric.buildActivity(ReformMangerActivity.class));
        View page = fragment(a, CheckingFragment.class).getView();
        a.findViewById(R.id.ll_reform_tb2).performClick();
        waitFor("checking rows", () -> rows(page, R.id.rcy_reform_task) == 4);
        View first = row(page, R.id.rcy_reform_task, 0);
        // Checking rows label the time as rectification time and hide the supervise button.
        assertEquals("整改时间:", ((TextView) first.findViewById(R.id.tv_reform_time_tip)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.btn_task_supervise).getVisibility());

        // Points the backend port at 1, which the test backend does not listen on, so the refresh
        // fails. The list and the count row are then hidden, and the placeholder shows.
        System.setProperty("backend.port", "1");
        ((TwinklingRefreshLayout) page.findViewById(R.id.reform_refresh)).startRefresh();
        waitFor("placeholder", () -> page.findViewById(R.id.sv_reform).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.reform_refresh).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_count).getVisibility());
    }
}
