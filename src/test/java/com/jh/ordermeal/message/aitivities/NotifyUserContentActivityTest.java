/*
 * Starts the message list screen over the user message store and checks its order, its empty state
 * and where a tap leads. Each test resets the stores, inserts pushes through WidelyUserMesOperate
 * with explicit times, then starts the activity. Rows are read through row(), which forces a
 * layout so the RecyclerView has bound holders.
 */
package com.jh.ordermeal.message.aitivities;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jh.host.WebPageActivity;
import com.jh.ordermeal.R;
import com.jh.ordermeal.activity.OrderDetailsActivity;
import com.jh.ordermeal.message.MessageStores;
import com.jh.ordermeal.message.datebase.WidelyUserMesOperate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The message list screen: stored messages newest first, empty state, a tap by urlType. */
@RunWith(RobolectricTestRunner.class)
public class NotifyUserContentActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        MessageStores.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at a fixed 720 by 1280 first. Without this, findViewHolderForAdapterPosition returns null.
     */
    private static View row(NotifyUserContentActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_message);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsStoredMessagesNewestFirstOrTheEmptyState() {
        // Started before any insert, this screen finds the store empty and shows tv_empty.
        NotifyUserContentActivity empty = Robolectric.setupActivity(NotifyUserContentActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());

        WidelyUserMesOperate store = WidelyUserMesOperate.getInstance(app);
        // The second argument is the message time; the 2000 message must appear at position 0,
        // ahead of the 1000 one.
        store.insertMessage(MessageStores.push("旧消息", "1号桌", "4", "o1", "", false), 1000L);
        store.insertMessage(MessageStores.push("新消息", "2号桌", "4", "o2", "", false), 2000L);
        NotifyUserContentActivity screen = Robolectric.setupActivity(NotifyUserContentActivity.class);

        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rv_message)).getAdapter().getItemCount());
        assertEquals("新消息", ((TextView) row(screen, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aTapOpensTheWebPageOrTheOrderByUrlType() {
        WidelyUserMesOperate store = WidelyUserMesOperate.getInstance(app);
        // Times 1000, 2000 and 3000 put the rows in the order 网页 (urlType 3), 打印 (urlType 5), 无链接
        // (urlType 0).
        store.insertMessage(MessageStores.push("无链接", "x", "0", "o9", "http://127.0.0.1/none", false), 1000L);
        store.insertMessage(MessageStores.push("打印", "y", "5", "o1002", "", false), 2000L);
        store.insertMessage(MessageStores.push("网页", "z", "3", "", "http://127.0.0.1/organ/a.html", false), 3000L);
        NotifyUserContentActivity screen = Robolectric.setupActivity(NotifyUserContentActivity.class);

        // urlType 3 opens WebPageActivity with the message's linkUrl under WebPageActivity.URL.
        row(screen, 0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/organ/a.html", page.getStringExtra(WebPageActivity.URL));

        // urlType 5 opens OrderDetailsActivity with the itemId under order_details_key.
        row(screen, 1).performClick();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("o1002", order.getStringExtra("order_details_key"));

        // urlType 0 starts nothing, even though this message carries a link.
        row(screen, 2).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        // With no active network, the web row starts nothing and shows a 网络异常 toast. Idling the
        // looper lets the toast post before it is read.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row(screen, 0).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
