package com.jh.host;

import com.jh.backend.StandInBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() throws Exception {
        StandInBackend b = StandInBackend.start(0);
        assertNotNull(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        b.stop();
    }
}
