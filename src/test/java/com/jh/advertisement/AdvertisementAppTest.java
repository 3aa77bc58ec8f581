/*
 * Checks that starting the host application configures the ad SDK with the expected app id, and
 * that AdvertisementApp tracks the current top activity as activities are created, resumed and
 * paused.
 */
package com.jh.advertisement;

import android.app.Activity;

import com.jh.advertisement.activity.AdsDetailWeb;
import com.jh.host.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.admobiletop.adsuyi.ADSuyiSdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The host's start runs AdvertisementApp: the ad SDK stand-in is set up and the top activity is kept. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementAppTest {
    @Test
    public void keepsTheTopActivityAndStartsTheSdk() {
        // Runs the main-looper tasks queued during application start before the config is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("YOUR_ADSUYI_APP_ID", ADSuyiSdk.getInstance().getConfig().getAppId());

        AdvertisementApp app = AdvertisementApp.getAdvertisementApp();
        ActivityController<LauncherActivity> firstCtl = Robolectric.buildActivity(LauncherActivity.class).setup();
        Activity first = firstCtl.get();
        assertSame(first, app.getNowTopContext());
        // Only create() is called, so this checks that onCreate alone makes the new activity the
        // top one.
        ActivityController<AdsDetailWeb> second = Robolectric.buildActivity(AdsDetailWeb.class,
                new android.content.Intent().putExtra("url", "about:blank")).create();
        assertSame(second.get(), app.getNowTopContext());
        // pausing the second and resuming the first brings the first back on top
        second.start().resume().pause();
        // setup() left the first activity resumed, so it is paused before being resumed again;
        // that resume must put it back on top.
        firstCtl.pause().resume();
        assertSame(first, app.getNowTopContext());
    }
}
