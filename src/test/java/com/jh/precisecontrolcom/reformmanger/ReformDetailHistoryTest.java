/*
 * Tests the task detail and history screens. A row of the checking tab starts ReformDetailActivity
 * for a result. That activity hosts a single JHWebViewFragment whose URL, built against the test
 * backend, opens the editable audit form. Its title-bar text opens ReformHistoryActivity for the
 * same task, and its back button returns RESULT_OK. The history timeline offers review for a task
 * awaiting review and supervise for one awaiting rectification. After one supervise the button is
 * disabled, and the server refuses supervision once the task's State changes.
 */
package com.jh.precisecontrolcom.reformmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.jhwebview.fragment.JHWebViewFragment;
import com.jh.precisecontrolcom.reformmanger.activity.ReformDetailActivity;
import com.jh.precisecontrolcom.reformmanger.activity.ReformHistoryActivity;
import com.jh.precisecontrolcom.reformmanger.activity.ReformMangerActivity;
import com.jh.precisecontrolcom.reformmanger.fragment.CheckingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The task's web form opened from a list row, and the history timeline with supervise and review. */
@RunWith(RobolectricTestRunner.class)
public class ReformDetailHistoryTest extends ReformTestSupport {

    @Test
    public void rowOpensTheAuditFormAndItsHistory() throws Exception {
        ReformMangerActivity manager = open(Robolectric.buildActivity(ReformMangerActivity.class));
        View page = fragment(manager, CheckingFragment.class).getView();
        // The second tab is the checking list, whose four rows are tasks awaiting review.
        manager.findViewById(R.id.ll_reform_tb2).performClick();
        waitFor("checking rows", () -> rows(page, R.id.rcy_reform_task) == 4);
        row(page, R.id.rcy_reform_task, 0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(1011, started.requestCode);

        // The detail is built from the exact intent the list sent, so it reads the same taskId
        // extra.
        ActivityController<ReformDetailActivity> dc = Robolectric.buildActivity(ReformDetailActivity.class, started.intent);
        open(dc);
        dc.recreate(); // e.g. a rotation: still one page
        shadowOf(getMainLooper()).idle();
        ReformDetailActivity detail = dc.get();
        // One child after recreation means the web fragment is not added a second time when the
        // activity is rebuilt.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.fl_web)).getChildCount());
        String taskId = started.intent.getStringExtra("taskId");
        WebView web = fragment(detail, JHWebViewFragment.class).getWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + backend.port() + "/fivebox/jc6/OAPlus/view/JForm/form.html?jhParams="));
        // No isReadonly flag means the form opens for editing. The taskId is checked between
        // ampersands so a longer id with the same prefix cannot pass.
        assertTrue(url, url.contains("&taskId=" + taskId + "&") && url.contains("&checkFormid=form-check&")
                && url.endsWith("&BusinessFrom=ReformAudit") && !url.contains("isReadonly"));
        // Bytes of non-ASCII characters come out negative as Java bytes and are written as %XX, as
        // are '[', ']' and '|'. For example, '|' becomes %7C. Other ASCII bytes pass through
        // unchanged.
        StringBuilder sent = new StringBuilder(); // as the web view sends it: unsafe characters percent-encoded
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            sent.append(b < 0 || "[]|".indexOf(b) >= 0 ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(sent.toString()).openConnection();
        try (InputStream in = c.getInputStream()) {
            // The backend's form page for this request carries the audit marker, which shows the
            // URL reaches the right form.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("（审核）"));
        }

        detail.findViewById(R.id.jhstyle_right_text).performClick();
        Intent history = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReformHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(taskId, history.getStringExtra("taskDetailId"));
        detail.findViewById(R.id.jhstyle_left_img).performClick();
        // RESULT_OK is what makes the calling list reload its first page, as ReformTaskListTest
        // checks.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());

        // a task awaiting review: its record row offers "审核", which goes back to the form
        ReformHistoryActivity h = open(Robolectric.buildActivity(ReformHistoryActivity.class, history));
        waitFor("history", () -> rows(h.getWindow().getDecorView(), R.id.rcy_reform_history) == 1);
        Button review = (Button) row(h.getWindow().getDecorView(), R.id.rcy_reform_history, 0).findViewById(R.id.btn_history_supervise);
        assertEquals("审核", review.getText().toString());
        review.performClick();
        // Review leads back to the form by finishing the history screen.
        assertTrue(h.isFinishing());
    }

    @Test
    public void historyOfATaskAwaitingRectificationSupervisesIt() {
        Intent i = new Intent().putExtra("taskDetailId", "rt001").putExtra("storeName", "金和一号店");
        ReformHistoryActivity h = open(Robolectric.buildActivity(ReformHistoryActivity.class, i));
        View root = h.getWindow().getDecorView();
        // Two rows: the top row carries the deadline, and the second is the check record.
        waitFor("history", () -> rows(root, R.id.rcy_reform_history) == 2);
        assertEquals("日常检查", ((TextView) h.findViewById(R.id.tv_reform_history_type)).getText().toString());
        View top = row(root, R.id.rcy_reform_history, 0);
        assertEquals("整改期限", ((TextView) top.findViewById(R.id.tv_date_tip)).getText().toString());
        View record = row(root, R.id.rcy_reform_history, 1);
        assertEquals("2026-11-02 15:00", ((TextView) record.findViewById(R.id.tv_reform_history_date)).getText().toString());
        // A record row shows its check state and never offers supervise.
        assertEquals(View.VISIBLE, record.findViewById(R.id.tv_history_check_state).getVisibility());
        assertEquals(View.GONE, record.findViewById(R.id.btn_history_supervise).getVisibility());
        // the last row's view bound again to the first row shows the line down to the next row
        RecyclerView.Adapter adapter = ((RecyclerView) h.findViewById(R.id.rcy_reform_history)).getAdapter();
        // One holder is bound to the last row and then to the first, as a recycled view would be.
        // Binding must set line_down both ways, or the hidden line of the last row would carry
        // over.
        RecyclerView.ViewHolder reused = adapter.createViewHolder((ViewGroup) h.findViewById(R.id.rcy_reform_history), 0);
        adapter.bindViewHolder(reused, 1);
        assertEquals(View.INVISIBLE, reused.itemView.findViewById(R.id.history_line_down).getVisibility());
        adapter.bindViewHolder(reused, 0);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.history_line_down).getVisibility());

        top.findViewById(R.id.btn_history_supervise).performClick();
        waitFor("supervised", () -> "督办成功".equals(ShadowToast.getTextOfLatestToast()));
        Button done = (Button) row(root, R.id.rcy_reform_history, 0).findViewById(R.id.btn_history_supervise);
        assertEquals("已督办", done.getText().toString());
        // After success the row is rebound as supervised and disabled, and the server task now
        // carries Notices.
        assertFalse(done.isEnabled());
        assertTrue(backend.data("reform").getAsJsonObject().getAsJsonArray("tasks").get(0).getAsJsonObject().has("Notices"));

        // the server refuses to supervise a task that is no longer awaiting rectification
        backend.data("reform").getAsJsonObject().getAsJsonArray("tasks").get(0).getAsJsonObject().addProperty("State", 1);
        ShadowToast.reset();
        new com.jh.precisecontrolcom.reformmanger.presenter.ReformSupervisePersenter(h, h).superviseTask("rt001");
        waitFor("refused", () -> "督办失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
