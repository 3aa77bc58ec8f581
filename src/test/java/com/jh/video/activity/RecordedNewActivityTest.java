/*
 * Drives RecordedNewActivity under Robolectric. Each test trims the backend's video categories,
 * then starts the screen the way recordVideo does from a plain caller activity. It then runs the
 * main looper until the category tabs are built or the screen finishes. Shutter presses are made
 * from down and up touches with a chosen hold time on the looper clock. Results are read from the
 * next started activity, the latest toast or dialog, and stored preferences. Camera info and
 * mFiveVideoStartParam are static and outlive a test, so tearDown clears them along with the
 * backend.
 */
package com.jh.video.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Binder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jh.backend.StandInBackend;
import com.jh.jhpicture.imagealbum.PickOrTakeImageNewActivity;
import com.jh.jhpicture.imagealbum.model.SingleImageModel;
import com.jh.jhpicture.imagealbum.PickBigImagesNewActivity;
import com.jh.monitorvideointerface.bean.FiveVideoStartParam;
import com.jh.video.service.RecordService;
import com.video.monitor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RecordedNewActivityTest {
    private StandInBackend backend;
    private Activity caller;
    /**
     * Holds the controller of the screen that open built last; open replaces it, and the
     * screen-recording test destroys the first screen through it.
     */
    private ActivityController<RecordedNewActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.start(0);
        System.setProperty("backend.port", String.valueOf(backend.port()));
        Application app = RuntimeEnvironment.getApplication();
        // camera and record-audio are granted up front; permissionDeniedDoesNothing revokes camera
        // to show that recordVideo then starts nothing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Only camera 0 is registered, so a test first sees a device with a single camera.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The caller is a plain activity, so its startActivity calls can be inspected through its
        // shadow.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
        // The shadow keeps camera info statically, so a second camera added by one test is cleared
        // before the next.
        ShadowCamera.clearCameraInfo();
        // The static field outlives the activity, so it is reset to keep one test's start
        // parameters from reaching the next.
        RecordedNewActivity.mFiveVideoStartParam = null;
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times with 20 ms real sleeps, about five seconds, and idles the looper
        // each round so worker answers are delivered. On timeout it returns quietly, so callers
        // check the outcome afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The final idle runs work that the last answer posted after the condition turned true.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Only the mode and the minimum time vary between tests. The tests show that with fiveMode 1 a
     * clip shorter than the minimum ends in a toast, while with 0 the same short press gives a
     * photo.
     */
    static FiveVideoStartParam param(int fiveMode, long min) {
        FiveVideoStartParam p = new FiveVideoStartParam();
        p.setFiveMode(fiveMode);
        p.setRecordMinTime(min);
        p.setRecordMaxTime(15000);
        p.setReport(true);
        p.setTopCenterTip("请拍摄问题现场");
        return p;
    }

    /** Keeps only the seeded categories whose ClassifiId is listed enabled. */
    private void enableOnly(String... ids) {
        // Rewrites Enabled on every seeded category in place in the backend's data, so later
        // requests see the change. With no ids, every category is disabled.
        for (JsonElement c : backend.data("video").getAsJsonObject().getAsJsonArray("classify")) {
            boolean on = false;
            // The |= keeps on true once any id matches; ids that match no seed change nothing.
            for (String id : ids) on |= id.equals(c.getAsJsonObject().get("ClassifiId").getAsString());
            c.getAsJsonObject().addProperty("Enabled", on);
        }
    }

    /** recordVideo as the monitor-video component calls it; the screen it starts, with its categories loaded. */
    private RecordedNewActivity open(FiveVideoStartParam p, String from) throws InterruptedException {
        // recordVideo only asks the caller to start the screen. The intent it produced is then
        // built into a real activity with the same extras.
        RecordedNewActivity.recordVideo(caller, p, from);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(RecordedNewActivity.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(RecordedNewActivity.class, started).setup();
        final RecordedNewActivity a = screen.get();
        final LinearLayout tabs = a.findViewById(R.id.ll_record_type);
        // Tabs appear only after the categories arrive, and a screen with no categories finishes
        // instead, so either outcome ends the wait.
        waitUntil(() -> tabs.getChildCount() > 0 || a.isFinishing());
        return a;
    }

    private static String tab(RecordedNewActivity a, int i) {
        return ((TextView) ((LinearLayout) a.findViewById(R.id.ll_record_type)).getChildAt(i)).getText().toString();
    }

    private static boolean selected(RecordedNewActivity a, int i) {
        TextView tv = (TextView) ((LinearLayout) a.findViewById(R.id.ll_record_type)).getChildAt(i);
        // A tab counts as chosen when its current text color equals the white color resource.
        return tv.getCurrentTextColor() == a.getResources().getColor(R.color.white);
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // Both touches land at (10,10), inside the view's bounds, with the down time equal to the
        // event time.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    private static void press(View v, long millis) {
        touch(v, MotionEvent.ACTION_DOWN);
        // The looper clock moves by millis between down and up, so posted callbacks see the hold
        // last that long; this is what separates a tap from a long press.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        touch(v, MotionEvent.ACTION_UP);
        shadowOf(getMainLooper()).idle();
    }

    /** The preview the screen started: built, it shows the category name it was given. */
    private static PreviewNewActivity preview(Activity from) {
        // Builds the activity the recording screen started, from its own intent, so the preview's
        // views show the extras that were passed on.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PreviewNewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PreviewNewActivity.class, intent).setup().get();
    }

    private static String category(PreviewNewActivity p) {
        return ((TextView) p.findViewById(R.id.tv_preview_category)).getText().toString();
    }

    @Test
    public void startWithThreeCategoriesShowsTabsWithTheMiddleChosen() throws Exception {
        RecordedNewActivity a = open(param(0, 0), "fromMap");
        assertFalse(a.isFinishing());
        // enabled ones only, by Sort
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.ll_record_type)).getChildCount());
        assertEquals("安全", tab(a, 0));
        assertEquals("卫生", tab(a, 1));
        assertEquals("服务", tab(a, 2));
        // With three categories the middle tab starts chosen, and the top tip shows the text from
        // the start parameters.
        assertTrue(selected(a, 1));
        assertFalse(selected(a, 0));
        assertEquals("请拍摄问题现场", ((TextView) a.findViewById(R.id.tv_top_tip)).getText().toString());
    }

    @Test
    public void twoCategoriesChooseTheFirstAndATapMovesTheChoice() throws Exception {
        // With two categories the first tab starts chosen, unlike the three-category case.
        enableOnly("c-safety", "c-service");
        RecordedNewActivity a = open(param(0, 0), null);
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_record_type)).getChildCount());
        assertTrue(selected(a, 0));
        ((LinearLayout) a.findViewById(R.id.ll_record_type)).getChildAt(1).performClick();
        assertTrue(selected(a, 1));
        assertFalse(selected(a, 0));
        // the tapped category is the one the photo goes to the preview with
        press(a.findViewById(R.id.rb_short_start), 50);
        assertEquals("服务", category(preview(a)));
    }

    @Test
    public void noCategoriesToastsAndTheNextStartOpensNothing() throws Exception {
        enableOnly();
        RecordedNewActivity a = open(param(0, 0), null);
        // With every category disabled, the screen finishes at once with a toast.
        assertTrue(a.isFinishing());
        assertEquals("未配置上报分类", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A second call opens no screen but shows the same toast, so the empty result is
        // remembered between calls.
        RecordedNewActivity.recordVideo(caller, param(0, 0), null);
        assertNull(shadowOf(caller).getNextStartedActivity());
        assertEquals("未配置上报分类", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoriesEnabledLaterOpenTheScreen() throws Exception {
        enableOnly();
        assertTrue(open(param(0, 0), null).isFinishing());
        enableOnly("c-safety", "c-service");
        // one call may still answer from the stored count while it catches up with the server
        RecordedNewActivity.recordVideo(caller, param(0, 0), null);
        // The count lives in the video_classify preferences; a stored 2 shows that the refresh has
        // caught up with the two enabled categories.
        SharedPreferences stored = caller.getSharedPreferences("video_classify", Context.MODE_PRIVATE);
        waitUntil(() -> stored.getAll().containsValue(2));
        // Drops whatever that call started, so the check in open looks at the intent from its own
        // call.
        shadowOf(caller).getNextStartedActivity();
        RecordedNewActivity a = open(param(0, 0), null);
        assertFalse(a.isFinishing());
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_record_type)).getChildCount());
    }

    @Test
    public void permissionDeniedDoesNothing() {
        // Only camera is denied; record-audio stays granted from setUp.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RecordedNewActivity.recordVideo(caller, param(0, 0), null);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(caller).getNextStartedActivity());
        // A refused permission ends with no screen and no toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void shortTapTakesAPhotoToThePreview() throws Exception {
        RecordedNewActivity a = open(param(0, 0), null);
        // In the starting photo mode, a 50 ms press counts as a tap.
        press(a.findViewById(R.id.rb_short_start), 50);
        PreviewNewActivity p = preview(a);
        // The default middle category goes with the photo; the image view shows and the video view
        // is hidden.
        assertEquals("卫生", category(p));
        assertEquals(View.VISIBLE, p.findViewById(R.id.iv_preview).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.vv_preview).getVisibility());
    }

    @Test
    public void longPressInTheVideoTabRecordsAClipToThePreview() throws Exception {
        // Mode 1 with a 1000 ms minimum; the 2500 ms hold is past it, so the clip is kept.
        RecordedNewActivity a = open(param(1, 1000), null);
        a.findViewById(R.id.tv_video_chose).performClick();
        press(a.findViewById(R.id.rb_short_start), 2500);
        PreviewNewActivity p = preview(a);
        assertEquals("卫生", category(p));
        assertEquals(View.VISIBLE, p.findViewById(R.id.vv_preview).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.iv_preview).getVisibility());
    }

    @Test
    public void tooShortClipToastsInClipModeAndTakesAPhotoInPhotoMode() throws Exception {
        RecordedNewActivity a = open(param(1, 2000), null);
        a.findViewById(R.id.tv_video_chose).performClick();
        // A 1000 ms hold under a 2000 ms minimum in mode 1 is rejected with a toast, and nothing
        // opens.
        press(a.findViewById(R.id.rb_short_start), 1000);
        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        RecordedNewActivity b = open(param(0, 2000), null);
        b.findViewById(R.id.tv_video_chose).performClick();
        // The same short hold in mode 0 gives a photo instead.
        press(b.findViewById(R.id.rb_short_start), 1000);
        assertEquals(View.VISIBLE, preview(b).findViewById(R.id.iv_preview).getVisibility());
    }

    @Test
    public void modeTabsDecideTapOrPress() throws Exception {
        RecordedNewActivity a = open(param(1, 0), null);
        View shutter = a.findViewById(R.id.rb_short_start);
        // photo tab (the start): a held press is a tap, a photo and no clip
        press(shutter, 2000);
        assertEquals(View.VISIBLE, preview(a).findViewById(R.id.iv_preview).getVisibility());
        // video tab: a tap takes no photo
        a.findViewById(R.id.tv_video_chose).performClick();
        press(shutter, 50);
        assertNull(shadowOf(a).getNextStartedActivity());
        // screen tab: the timer replaces the shutter
        a.findViewById(R.id.tv_screen_cap_chose).performClick();
        assertEquals(View.GONE, shutter.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.time_view).getVisibility());
    }

    @Test
    public void albumPickGoesToThePreview() throws Exception {
        RecordedNewActivity a = open(param(0, 0), "fromMap");
        // Opened with fromMap, the bottom-right button opens the album; without it, the same
        // button switches camera, as the next test shows.
        a.findViewById(R.id.iv_bottom_right_menu).performClick();
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PickOrTakeImageNewActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(1, album.requestCode);
        // The album's answer is one SingleImageModel under ALBUM_RESULT_DATA, returned with
        // RESULT_OK to the intent the screen started.
        Intent result = new Intent().putExtra("ALBUM_RESULT_DATA", new SingleImageModel("/sdcard/DCIM/a.jpg", true, 0L, 7L, 1));
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, result);
        assertEquals("卫生", category(preview(a)));
    }

    @Test
    public void switchCameraNeedsASecondCamera() throws Exception {
        RecordedNewActivity a = open(param(0, 0), null);
        a.findViewById(R.id.iv_bottom_right_menu).performClick();
        // Opened without from, the button tries to switch camera; with only camera 0 registered it
        // shows a toast.
        assertEquals("不支持切换功能", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Once camera 1 exists, the switch opens it and shows no toast.
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        a.findViewById(R.id.iv_bottom_right_menu).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void screenRecordingCountsDownStartsTheServiceAndOffersTheFileNextTime() throws Exception {
        // the system binds the service it creates
        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        // Any bindService to RecordService returns this instance's binder, so the screen and the
        // test talk to one service object.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RecordService.class), service.onBind(null));
        // Overlay drawing is not allowed at first, so the timer tap must lead to the overlay
        // settings page.
        ShadowSettings.setCanDrawOverlays(false);
        final RecordedNewActivity a = open(param(0, 0), null);
        a.findViewById(R.id.tv_screen_cap_chose).performClick();
        View timer = a.findViewById(R.id.time_view);
        timer.performClick();
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.intent.getAction());
        assertEquals("当前无权限，请授权", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // Coming back cancelled leaves the timer clickable, so the user can try again.
        assertTrue(timer.isClickable());

        ShadowSettings.setCanDrawOverlays(true);
        timer.performClick();
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        // With overlay drawing allowed, the tap asks for screen-capture consent under request code
        // 101.
        assertEquals(101, capture.requestCode);
        // the system's consent answer carries the projection token
        Bundle token = new Bundle();
        token.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtras(token));
        waitUntil(a::isFinishing); // 3-2-1 on the timer's thread
        assertTrue(a.isFinishing());
        assertEquals(RecordService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // isRunning is read from a new instance, so the running state is shared across instances
        // and not kept per object.
        assertTrue(new RecordService().isRunning());
        // the finished screen goes away; the capture and its service go on
        screen.destroy();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        assertTrue(new RecordService().isRunning());

        // next opening: a tap on the timer ends the recording and its service
        RecordedNewActivity b = open(param(0, 0), null);
        // Because a recording is running, a timer tap on a fresh screen ends it instead of
        // starting one.
        b.findViewById(R.id.time_view).performClick();
        assertEquals("屏幕录制完毕", ShadowToast.getTextOfLatestToast());
        assertFalse(new RecordService().isRunning());
        // Ending the recording both clears the running state and records a stop of RecordService.
        assertEquals(RecordService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // the opening after that offers the file; a tap on it goes to the big-image page, then to the preview
        RecordedNewActivity c = open(param(0, 0), null);
        // The recorded file is offered in a dialog shown as the screen opens, through the dialog's
        // vv_screen view.
        View clip = ShadowDialog.getLatestDialog().findViewById(R.id.vv_screen);
        clip.performClick();
        ShadowActivity.IntentForResult big = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(PickBigImagesNewActivity.class.getName(), big.intent.getComponent().getClassName());
        ArrayList<String> picked = big.intent.getStringArrayListExtra("extra_pick_data");
        // The big-image page gets the recorded file's path in extra_pick_data.
        assertTrue(picked.get(0).endsWith(".mp4"));
        // An empty RESULT_OK confirms the pick; the preview then opens in video form with the
        // default category.
        shadowOf(c).receiveResult(big.intent, Activity.RESULT_OK, new Intent());
        PreviewNewActivity p = preview(c);
        assertEquals("卫生", category(p));
        assertEquals(View.VISIBLE, p.findViewById(R.id.vv_preview).getVisibility());
    }
}
