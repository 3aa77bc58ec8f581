/*
 * Tests the patrol-store area picker hosted alone in a bare FragmentActivity, with a listener that
 * records each sure payload and counts cancels. After the first level loads, the test picks two
 * levels and resets, which hides the lower level, so sure then reports an empty list. Picking
 * again and confirming reports only the deepest chosen area, as a one-element list. The back row
 * reports a cancel.
 */
package com.jh.precisecontrolcom.patrol.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.precisecontrolcom.patrol.net.returnDto.AreaInfoRes;
import com.jh.precisecontrolcom.reformmanger.ReformAreaPickerTest;
import com.jh.precisecontrolcom.reformmanger.ReformTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The patrol-store area picker: sure gives the deepest choice, reset clears, back cancels. */
@RunWith(RobolectricTestRunner.class)
public class PatrolStoreChoicesAreaFragmentTest extends ReformTestSupport {

    @Test
    public void sureResetAndBack() {
        FragmentActivity host = open(Robolectric.buildActivity(FragmentActivity.class));
        // Each onClickSure payload is appended here, so the payload of the n-th confirm is at
        // index n-1. The array lets the anonymous class change the cancel count.
        final List<List<AreaInfoRes>> sure = new ArrayList<>();
        final int[] cancels = {0};
        PatrolStoreChoicesAreaFragment f = new PatrolStoreChoicesAreaFragment();
        f.setOnClickListener(new PatrolStoreChoicesAreaFragment.OnClickListener() {
            @Override
            public void onClickSure(List<AreaInfoRes> checks) {
                sure.add(checks);
            }

            @Override
            public void onClickCancel() {
                cancels[0]++;
            }
        });
        // commitNow attaches the fragment at once, so getView on the next line is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View v = f.getView();
        // The first level must hold its two entries before anything can be picked.
        waitFor("areas", () -> ReformAreaPickerTest.count(v, R.id.gv_content1) == 2);

        ReformAreaPickerTest.pick(v, R.id.gv_content1, 1, R.id.text_value);
        ReformAreaPickerTest.pick(v, R.id.gv_content2, 0, R.id.text_value);
        // Reset hides the second level. The sure that follows proves the earlier choices were
        // dropped, not just hidden.
        v.findViewById(R.id.choice_bottom_reset).performClick();
        assertEquals(View.GONE, v.findViewById(R.id.gv_content2).getVisibility());
        v.findViewById(R.id.choice_bottom_sure).performClick();
        assertTrue(sure.get(0).isEmpty());

        ReformAreaPickerTest.pick(v, R.id.gv_content1, 1, R.id.text_value);
        ReformAreaPickerTest.pick(v, R.id.gv_content2, 0, R.id.text_value);
        v.findViewById(R.id.choice_bottom_sure).performClick();
        // The payload is only the deepest choice, with code 1101, not the whole path from the
        // first level down.
        assertEquals("1101", sure.get(1).get(0).getCode());
        assertEquals(1, sure.get(1).size());
        v.findViewById(R.id.rl_back).performClick();
        assertEquals(1, cancels[0]);
    }
}
