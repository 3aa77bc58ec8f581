/*
 * Robolectric tests of ScoreRankingListActivity. The screen is opened through its static
 * startActivity from a caller activity with 1000 as the argument. The intent that call started is
 * then used to build the screen, so whatever startActivity puts in it reaches the activity. The
 * data arrives asynchronously, so each test waits with waitFor from ReformTestSupport before
 * checking the labels. The appId property selects an app with or without players.
 */
package com.jh.live.governance.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jh.precisecontrolcom.reformmanger.ReformTestSupport;
import com.pelmedor.commonlib.livecom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The find-the-fault leaderboard: my rank, the average, the list, and the empty state. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRankingListActivityTest extends ReformTestSupport {

    /**
     * Clears the appId override so the next test runs with the default app.
     */
    @After
    public void signInAgain() {
        System.clearProperty("appId");
    }

    /**
     * Opening the screen from the caller's started intent keeps the extras startActivity set. The
     * 1000 passed here is shown as 1000.00 in the first-place label.
     */
    private ScoreRankingListActivity start() {
        FragmentActivity caller = open(Robolectric.buildActivity(FragmentActivity.class));
        ScoreRankingListActivity.startActivity(caller, 1000);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return open(Robolectric.buildActivity(ScoreRankingListActivity.class, started));
    }

    private static String text(ScoreRankingListActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyRankAverageAndList() {
        ScoreRankingListActivity a = start();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rc_list);
        // The five rows of the list arrive after the screen opens, so labels are read only once
        // the adapter has all five.
        waitFor("board", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("第一名奖励1000.00元", text(a, R.id.tv_zero_money));
        assertEquals("我的排名：3", text(a, R.id.tv_myrank));
        assertEquals("找茬图片：20张", text(a, R.id.tv_picturenum));
        assertEquals("获得金额：3.125元", text(a, R.id.tv_mymoney));
        assertEquals("平均找茬图片24张", text(a, R.id.ranking_average_pig));
        assertEquals(View.GONE, a.findViewById(R.id.tv_nodate).getVisibility());
    }

    @Test
    public void anAppWithoutPlayersShowsTheEmptyState() {
        // Set before start() so the screen's request uses the app with no players.
        System.setProperty("appId", "app-without-game");
        ScoreRankingListActivity a = start();
        waitFor("empty state", () -> a.findViewById(R.id.tv_nodate).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.rc_list).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_zero_money).getVisibility());
        assertEquals("我的排名：未上榜", text(a, R.id.tv_myrank));
    }
}
