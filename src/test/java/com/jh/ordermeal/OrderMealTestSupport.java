/*
 * Base class for order-management tests. Before each test it starts a StandInBackend on a port
 * published through backend.port, and after each test it stops it. waitFor pumps the main looper
 * until a condition holds, because answers from worker threads are delivered there. order,
 * subOrder and field read the backend's current "orders" data, so tests can check what the server
 * now holds after the UI acted. The dialog and view helpers confirm the top dialog and read text
 * or visibility.
 */
package com.jh.ordermeal;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jh.backend.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order-management tests: the stand-in backend in-process, and waiting for its answers on the main thread. */
public abstract class OrderMealTestSupport {
    protected StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInBackend.start(0);
        System.setProperty("backend.port", String.valueOf(backend.port()));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive from worker threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds, each idling the main looper by 20 ms of looper time and then sleeping
        // 20 ms of real time, about six seconds. The final assert calls the condition once more so
        // a late change still counts.
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out waiting", condition.call());
    }

    /** The order as the backend holds it now. */
    protected JsonObject order(String id) {
        // Linear scan over the live "orders" array by id. Returns null when no order matches.
        for (JsonElement e : backend.data("orders").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    protected JsonObject subOrder(String orderId, String subId) {
        // Requires the order to exist, since the result of order() is used without a null check.
        for (JsonElement e : order(orderId).getAsJsonArray("subOrderAddDishs")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(subId)) return e.getAsJsonObject();
        }
        return null;
    }

    protected String field(String orderId, String key) {
        // Requires both the order and the key to be present.
        return order(orderId).get(key).getAsString();
    }

    /** Taps sure in the dialog on top (an ask dialog) and returns its question. */
    public static String confirm() {
        // Takes the most recently shown dialog, which must have tv_tip_msg and tv_sure views. The
        // message is read before the tap acts on the dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        String msg = ((TextView) d.findViewById(R.id.tv_tip_msg)).getText().toString();
        d.findViewById(R.id.tv_sure).performClick();
        return msg;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static boolean shown(View root, int id) {
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both return false.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
