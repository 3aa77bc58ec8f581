/*
 * Base for the waiter-order tests. Before each test it starts the backend on a free port,
 * publishes that port in a system property, stores the current store in shared preferences, and
 * clears the CartDbManger singleton. After each test it destroys every activity recorded in
 * controllers, then stops the backend. The helpers start activities, poll the main looper, lay out
 * RecyclerView rows, and read or edit the backend's table JSON.
 */
package com.jh.waiterorder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jh.backend.StandInBackend;
import com.jh.db.CartDbManger;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Backend in-process, store shop-app-01 picked, a fresh cart singleton; activities destroyed after. */
public abstract class WaiterTestSupport {
    protected StandInBackend backend;
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the backend pick a free port, which is read back through port().
        backend = StandInBackend.start(0);
        System.setProperty("backend.port", String.valueOf(backend.port()));
        SharedPreferencesUtils prefs = SharedPreferencesUtils.init(RuntimeEnvironment.getApplication());
        prefs.putString("curr_store_app_id", "shop-app-01");
        prefs.putString("curr_store_id", "s01");
        prefs.putString("curr_store_name", "金和一号店");
        // Clearing the static instance makes getInstance build a new manager, so one test's cart
        // manager is never reused by the next.
        Field f = CartDbManger.class.getDeclaredField("cartDbManger");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> c : controllers) {
            try {
                // The exception is ignored because some activities finish and are destroyed during
                // the test.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the test
            }
        }
        backend.stop();
        System.clearProperty("backend.port");
    }

    /**
     * Every controller is recorded so teardown can destroy the activity.
     */
    protected <T extends Activity> T start(Class<T> c, android.content.Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Runs the main looper (HTTP answers arrive on it) until cond holds, at most 10 s. */
    public static void await(Callable<Boolean> cond) throws Exception {
        // 400 rounds of 25 ms give about 10 s; the condition is checked once more at the end so a
        // last-moment success still passes.
        for (int i = 0; i < 400; i++) {
            shadowOf(getMainLooper()).idle();
            if (cond.call()) return;
            Thread.sleep(25);
        }
        assertTrue("timed out", cond.call());
    }

    /** The laid-out row of a RecyclerView at an adapter position. */
    public static View row(RecyclerView rv, int position) {
        // Scrolls, then measures and lays out at a fixed 1080 by 1800, so a view holder exists for
        // the position; if none is bound, the call throws.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the live JSON object from the backend's data, so edits change what later requests
     * are served; null when no table matches.
     */
    protected JsonObject table(String store, String id) {
        for (JsonElement e : backend.data("waiterOrder").getAsJsonObject().getAsJsonObject("tables").getAsJsonArray(store)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    protected CartDbManger cart() {
        return CartDbManger.getInstance(RuntimeEnvironment.getApplication());
    }
}
