/*
 * Common setup for the ad tests. Before each test it starts the test backend, publishes its port
 * in the backend.port system property, clears adCode and builds the launcher activity; after each
 * test it stops the backend. Subclasses get the ad service from the component registry. They wait
 * for asynchronous results by polling while the Robolectric main looper's clock advances. They
 * read per-ad counters from the backend's "ads" data and find the topmost showing dialog that
 * contains a given view.
 */
package com.jh.advertisement;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.jh.backend.StandInBackend;
import com.jh.component.getImpl.ImplerControl;
import com.jh.host.LauncherActivity;
import com.jinhe.publicAdvertisementInterface.constants.PublicAdvertisementConstants;
import com.jinhe.publicAdvertisementInterface.interfaces.ISubmitAdvertise;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Backend on a free port, the ad service as callers get it, and waiting for asynchronous answers. */
public abstract class AdTestBase {
    protected StandInBackend backend;
    protected Activity activity;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the backend take a free port; the port actually used is read back through
        // port().
        backend = StandInBackend.start(0);
        System.setProperty("backend.port", String.valueOf(backend.port()));
        // HalfScreenDialogTest sets adCode, so it is cleared here to keep that value out of the
        // next test.
        System.clearProperty("adCode");
        // Built after the port is published.
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @After
    public void stopBackend() {
        // Tests that stop and restart the backend assign the new one to this field, so this stops
        // whichever is current.
        backend.stop();
    }

    protected ISubmitAdvertise adService() {
        return (ISubmitAdvertise) ImplerControl.getInstance().getImpl(PublicAdvertisementConstants.COMPONENTNAME,
                ISubmitAdvertise.class.getSimpleName(), null);
    }

    /** Runs the main looper, letting its clock go on, until the condition holds (at most 20 s of real time: the build machine is shared). */
    protected void await(Callable<Boolean> condition) throws Exception {
        // The deadline uses the wall clock, because the looper's clock is advanced by hand and
        // would never reach it.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each round advances the paused main looper by 50 ms and runs what falls due, so
            // postDelayed work progresses. The 20 ms sleep gives background threads real time to
            // answer.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            // fail throws, so this is where the loop ends when time runs out.
            if (System.currentTimeMillis() > end) fail("condition not reached");
            Thread.sleep(20);
        }
    }

    /** A counter of the ad server ("exposure", "click", ...) for one ad, 0 when never counted. */
    protected int stat(String counter, String adId) {
        // Only a missing ad id yields 0; the counter object itself must already exist in the
        // stats, or the lookup fails.
        JsonObject c = backend.data("ads").getAsJsonObject().getAsJsonObject("stats").getAsJsonObject(counter);
        return c.has(adId) ? c.get(adId).getAsInt() : 0;
    }

    /** The last shown dialog that is still showing and holds a view with this id, else null. */
    protected static Dialog showing(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched newest first, so a dialog opened on top of another, like the inquiry over an ad
        // dialog, is found first.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    protected static <T extends View> T view(Dialog d, int id) {
        // The return type is inferred at the call site; a mismatched view type fails there with a
        // ClassCastException.
        return d.findViewById(id);
    }
}
