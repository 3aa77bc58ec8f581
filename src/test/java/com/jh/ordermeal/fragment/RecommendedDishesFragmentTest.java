package com.jh.ordermeal.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jh.backend.StandInBackend;
import com.jh.ordermeal.R;
import com.jh.ordermeal.adapter.PicPagerAdapter;
import com.jh.ordermeal.like.KsgLikeView;
import com.jh.ordermealinterface.bean.RecommendedDishesResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The recommended-dish pages in a pager: picture and counts, a view counted per showing, likes batched. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedDishesFragmentTest {
    private StandInBackend backend;
    private ActivityController<FragmentActivity> controller;
    private ViewPager pager;
    private final ArrayList<Fragment> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.start(0);
        // The port is published as a system property, and tearDown clears it so no later test
        // reaches a stopped server.
        System.setProperty("backend.port", String.valueOf(backend.port()));
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        pager = new ViewPager(controller.get());
        pager.setId(View.generateViewId());
        controller.get().setContentView(pager);
        pages.add(RecommendedDishesFragment.getInstance(bean("rd01")));
        pages.add(RecommendedDishesFragment.getInstance(bean("rd02")));
        pager.setAdapter(new PicPagerAdapter(controller.get().getSupportFragmentManager(), pages));
        // Running the main looper lets the pager attach both fragments; until then getView()
        // returns null and text() fails.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("backend.port");
    }

    /**
     * Scans the recommend array under the backend's message data for the id and returns that live
     * record, or null when it is absent, which makes bean and waitForServer throw.
     */
    private JsonObject dish(String id) {
        for (JsonElement e : backend.data("message").getAsJsonObject().getAsJsonArray("recommend")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The dish as the caller hands it over (from the server's list). */
    private RecommendedDishesResponse.DataBean bean(String id) {
        JsonObject d = dish(id);
        RecommendedDishesResponse.DataBean b = new RecommendedDishesResponse.DataBean();
        b.setId(id);
        b.setRecommendPicture(d.get("recommendPicture").getAsString());
        b.setViewCount(d.get("viewCount").getAsInt());
        b.setStarCount(d.get("starCount").getAsInt());
        return b;
    }

    /**
     * Polls up to 250 times with a 20 ms sleep, about 5 seconds in all, idling the main looper
     * each round so posted work runs; on timeout it fails with the last value seen.
     */
    private void waitForServer(String id, String field, int expected) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idle();
            if (dish(id).get(field).getAsInt() == expected) return;
            Thread.sleep(20);
        }
        fail(id + " " + field + " stayed " + dish(id).get(field) + ", expected " + expected);
    }

    private TextView text(int page, int id) {
        return pages.get(page).getView().findViewById(id);
    }

    @Test
    public void eachShowingCountsOneViewAndCountsAreFormatted() throws Exception {
        // The first showing of page 0 must bring rd01 to 12346 on the server, and the label shows
        // the count as 1.2万+.
        waitForServer("rd01", "viewCount", 12346);
        assertEquals("1.2万+", text(0, R.id.tv_see).getText().toString());
        assertEquals("20万+", text(0, R.id.tv_great).getText().toString());
        assertEquals("9", text(1, R.id.tv_great).getText().toString());
        assertEquals(View.GONE, text(0, R.id.tv_go_study_make).getVisibility());
        assertNotNull(((ImageView) pages.get(0).getView().findViewById(R.id.iv_pic)).getDrawable());

        // Showing page 1 counts a view for rd02. Returning to page 0 must add a second view to
        // rd01, taking it from 12346 to 12347, so a view is counted per showing and not per
        // fragment.
        pager.setCurrentItem(1, false);
        waitForServer("rd02", "viewCount", 89);
        assertEquals("89", text(1, R.id.tv_see).getText().toString());
        pager.setCurrentItem(0, false);
        waitForServer("rd01", "viewCount", 12347);
    }

    @Test
    public void likeTapsAreSentAsOneBatchASecondAfterTheLast() throws Exception {
        TextView great = text(1, R.id.tv_great);
        great.performClick();
        great.performClick();
        great.performClick();
        // Three taps raise the label from rd02's starting 9 to 12 at once. The like view holds 15
        // children, five per tap.
        assertEquals("12", great.getText().toString());
        assertEquals(15, ((KsgLikeView) pages.get(1).getView().findViewById(R.id.likeview)).getChildCount());

        // Both wall-clock time and the looper clock move past one second before the backend is
        // checked. The log must then show a single star request for rd02 carrying all three taps,
        // 9 to 12.
        Thread.sleep(1050);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1001));
        waitForServer("rd02", "starCount", 12);
        assertEquals(1, backend.log.stream().filter(l -> l.endsWith("/rd02/star")).count());
    }

    @Test
    public void tapsNotYetSentGoOutWhenThePageCloses() throws Exception {
        TextView great = text(0, R.id.tv_great);
        great.performClick();
        great.performClick();
        // Destroying the activity before the delay ends must still send both pending taps, taking
        // rd01 from 250000 to 250002.
        controller.pause().stop().destroy();
        waitForServer("rd01", "starCount", 250002);
    }
}
