/*
 * Tests the video pager adapter on a ViewPager in a plain activity with two entries: a reviewed
 * normal video and a reviewed ad with a type label. A listener records each callback as a short
 * string in calls, in order. Pages are found by their position used as view id, and player state
 * through findPlayerInfo. The tests cover the shown counts and labels, review and ad-label rules,
 * likes and dislikes when signed in or out, tap to pause and resume, and onDestroy. The loggedIn
 * property is cleared after each test.
 */
package com.pelmedor.shortvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jh.common.login.LoginActivity;
import com.pelmedor.shortvideo.R;
import com.pelmedor.shortvideo.views.CommentViewDialog;
import com.pelmedor.shortvideointerface.bean.TCVideoInfo;
import com.tencent.rtmp.ITXVodPlayListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pager adapter as a caller's screen uses it: set on a ViewPager, its pages built by the pager. */
@RunWith(RobolectricTestRunner.class)
public class VideoPageAdapterTest {
    /**
     * Listener callbacks in the order they fire; tests compare the whole list.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private ViewPager pager;
    private VideoPageAdapter adapter;
    private TCVideoInfo normal;
    private TCVideoInfo ad;

    @Before
    public void setUp() {
        normal = new TCVideoInfo();
        normal.nickname = "13812345678";
        normal.joinStoreName = "金和一号店";
        normal.praiseNum = 12345;
        normal.commentCounts = 9999;
        normal.review_status = 1;
        normal.playurl = "http://127.0.0.1/v1.mp4";
        normal.frontcover = "http://127.0.0.1/c1.png";
        normal.VideoSubDate = "2024-05-01";
        ad = new TCVideoInfo();
        ad.isAdVideo = true;
        ad.PopularizingType = 1;
        ad.TypeName = "新品推荐";
        ad.review_status = 1;
        ad.hlsPlayUrl = "http://127.0.0.1/ad.m3u8";
        ad.playurl = "http://127.0.0.1/ad.mp4";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new ViewPager(activity);
        activity.setContentView(pager);
        // The data list is passed as a fresh ArrayList, so the test keeps its own references to
        // the two entries and edits them later.
        adapter = new VideoPageAdapter(activity, true, new ArrayList<>(Arrays.asList(normal, ad)),
                new ITXVodPlayListener() { }, new VideoPageAdapter.OnVideoListener() {
            public void toPraiseVideo(boolean isPraise, int position) { calls.add("praise " + isPraise + " " + position); }
            public void toTrampleVideo(boolean isTrample, int position) { calls.add("trample " + isTrample + " " + position); }
            public void toComment(int position, String fileid) { calls.add("comment " + position); }
            public void toShare(int position) { calls.add("share " + position); }
            public void isStopVideo(boolean isStop) { calls.add("stop " + isStop); }
            public void toAdDetail() { calls.add("ad"); }
        });
        pager.setAdapter(adapter);
        // Idling lets the pager build its pages; with ViewPager's default offscreen limit of 1,
        // page 1 is built beside page 0.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.clearProperty("loggedIn");
    }

    /**
     * Works because each page's view id equals its position.
     */
    private View page(int position) {
        return pager.findViewById(position);
    }

    private String text(int position, int id) {
        return ((TextView) page(position).findViewById(id)).getText().toString();
    }

    private int visibility(int position, int id) {
        return page(position).findViewById(id).getVisibility();
    }

    @Test
    public void pagesShowTheVideos() {
        // The nickname's middle four digits are masked and the store name follows after @.
        assertEquals("138****5678@金和一号店", text(0, R.id.tv_nick_name));
        // Counts of 10000 or more show in units of ten thousand with one decimal (12345 gives
        // 1.2w); 9999 stays as it is.
        assertEquals("1.2w", text(0, R.id.tv_praise_num));
        assertEquals("9999", text(0, R.id.tv_comment_num));
        assertEquals(View.GONE, visibility(0, R.id.rl_video_ad));
        assertEquals(View.GONE, visibility(0, R.id.tv_report_location));
        assertEquals("2024-05-01", text(0, R.id.tv_report_time));
        assertEquals("http://127.0.0.1/v1.mp4", adapter.findPlayerInfo(0).playURL);

        assertEquals(View.VISIBLE, visibility(1, R.id.rl_video_ad));
        assertEquals("新品推荐", text(1, R.id.tv_video_ad_name));
        assertEquals(View.GONE, visibility(1, R.id.ll_video_bottom_content));
        assertEquals(View.GONE, visibility(1, R.id.ll_video_right));
        assertEquals(View.GONE, visibility(1, R.id.tv_nick_name));
        // For the ad, the HLS address is used ahead of playurl.
        assertEquals("http://127.0.0.1/ad.m3u8", adapter.findPlayerInfo(1).playURL);
    }

    @Test
    public void onlyReviewedVideosPlayAndAdBarsNeedTheirTypeText() {
        // Clearing review status and the type label, then notifying and idling, lets the pager
        // apply the changes before the tap.
        normal.review_status = 0;
        ad.TypeName = "";
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        page(0).performClick();
        assertFalse(adapter.findPlayerInfo(0).txVodPlayer.isPlaying());
        assertEquals(View.GONE, visibility(1, R.id.rl_video_ad));
    }

    @Test
    public void likeAndDislikeChangeCountsAndStateWhenSignedIn() {
        // The like raises praiseNum from 12345 to 12346, but the text stays 1.2w because 1.2346
        // still shows as 1.2.
        page(0).findViewById(R.id.ll_video_praise).performClick();
        assertEquals("1.2w", text(0, R.id.tv_praise_num));
        assertEquals(12346, normal.praiseNum);
        assertTrue(page(0).findViewById(R.id.iv_sv_praise).isSelected());
        // A dislike toggles: the first tap counts 1 and selects the icon, the second counts 0 and
        // clears it.
        page(0).findViewById(R.id.ll_video_bad).performClick();
        assertEquals("1", text(0, R.id.tv_praise_bad));
        assertTrue(page(0).findViewById(R.id.iv_sv_bad).isSelected());
        page(0).findViewById(R.id.ll_video_bad).performClick();
        assertEquals("0", text(0, R.id.tv_praise_bad));
        assertFalse(page(0).findViewById(R.id.iv_sv_bad).isSelected());
        // One callback per tap, carrying the new state and the page position.
        assertEquals(Arrays.asList("praise true 0", "trample true 0", "trample false 0"), calls);
    }

    @Test
    public void likeWhenSignedOutOpensLogin() {
        // When signed out, a like only opens login: the count, icon and listener stay untouched.
        System.setProperty("loggedIn", "false");
        page(0).findViewById(R.id.ll_video_praise).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12345, normal.praiseNum);
        assertFalse(page(0).findViewById(R.id.iv_sv_praise).isSelected());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void tapPausesAndResumes() {
        // Each tap toggles playback; the control icon hides while playing, and the listener gets
        // stop false, then stop true.
        page(0).performClick();
        assertTrue(adapter.findPlayerInfo(0).txVodPlayer.isPlaying());
        assertEquals(View.GONE, visibility(0, R.id.iv_control_video));
        page(0).performClick();
        assertFalse(adapter.findPlayerInfo(0).txVodPlayer.isPlaying());
        assertEquals(View.VISIBLE, visibility(0, R.id.iv_control_video));
        // The two ad-page taps add stop false and then ad.
        page(1).performClick();
        page(1).performClick();
        assertEquals(Arrays.asList("stop false", "stop true", "stop false", "ad"), calls);

        // While the comment dialog shows, a tap on the page does not start playback.
        CommentViewDialog.getInstance(activity).show();
        page(0).performClick();
        assertFalse(adapter.findPlayerInfo(0).txVodPlayer.isPlaying());
    }

    @Test
    public void onDestroyStopsAllPlayers() {
        page(0).performClick();
        // The reference is kept before onDestroy, because afterwards position 0 has no player
        // info.
        VideoPageAdapter.PlayerInfo first = adapter.findPlayerInfo(0);
        adapter.onDestroy();
        // Resuming a player after onDestroy must not start it.
        first.txVodPlayer.resume();
        assertFalse(first.txVodPlayer.isPlaying());
        assertNull(adapter.findPlayerInfo(0));
    }
}
