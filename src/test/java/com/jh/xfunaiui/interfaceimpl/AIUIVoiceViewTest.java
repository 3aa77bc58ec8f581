/*
 * Opens the voice panel the way a caller does: the IAIUIVoiceView implementation comes from the
 * ImplerControl registry and is shown on a plain activity. A callback records each result as its
 * success flag, a space, then the JSON. Touches on the speak button are timed by advancing the
 * main looper's clock, not by sleeping. The aiui.speech property sets the words the microphone
 * yields and is cleared after each test. The tests cover the idle tip, the speaking tip, a short
 * press, a recognised phrase and empty speech.
 */
package com.jh.xfunaiui.interfaceimpl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.xfunaiui.R;
import com.jh.xfunaiuinterface.interfaces.AIUIResultCallBack;
import com.jh.xfunaiuinterface.interfaces.IAIUIVoiceView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The voice panel as a caller opens it: IAIUIVoiceView from the registry, the microphone's words from aiui.speech. */
@RunWith(RobolectricTestRunner.class)
public class AIUIVoiceViewTest {
    /**
     * Each entry is the success flag and the JSON joined by one space, in callback order.
     */
    private final List<String> results = new ArrayList<>();
    private IAIUIVoiceView voice;
    private Activity activity;
    private AIUIResultCallBack callBack;
    private Dialog panel;
    private TextView tip;
    private View downSpeak;
    private View button;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        voice = (IAIUIVoiceView) ImplerControl.getInstance().getImpl("XfunAIUIComponent", "IAIUIVoiceView", null);
        callBack = new AIUIResultCallBack() {
            @Override
            public void onResultCallBack(boolean success, String json) {
                results.add(success + " " + json);
            }
        };
        voice.showAIUIVoice(activity, callBack);
        // Runs pending main-looper tasks so the panel is showing before the latest dialog is read.
        wait(0);
        panel = ShadowDialog.getLatestDialog();
        tip = (TextView) panel.findViewById(R.id.tv_speak_status_tip);
        downSpeak = panel.findViewById(R.id.iv_down_speak);
        button = panel.findViewById(R.id.iv_xfun_voice_anim);
    }

    @After
    public void tearDown() {
        System.clearProperty("aiui.speech");
    }

    /**
     * idleFor moves the looper's clock forward by ms and runs the tasks that fall due, so hold
     * times are exact without real waiting.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Both events hit the button at 10,10, with the down time equal to the event time.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Presses the speak button for holdMs, then releases it. */
    private void press(int holdMs) {
        touch(MotionEvent.ACTION_DOWN);
        wait(holdMs);
        touch(MotionEvent.ACTION_UP);
        // Lets the tasks posted by the release run before the test asserts.
        wait(0);
    }

    private String idleTip() {
        return panel.getContext().getString(R.string.xfun_speak_tip);
    }

    @Test
    public void opensWithTheIdleTipAndClosesOnBackOrFromTheCaller() {
        assertTrue(panel.isShowing());
        assertEquals(idleTip(), tip.getText().toString());
        Spanned text = (Spanned) tip.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        String sub = panel.getContext().getString(R.string.xfun_speak_tip_sub);
        // Exactly one colour span, covering just the sub-tip text inside the idle tip.
        assertEquals(1, spans.length);
        assertEquals(idleTip().indexOf(sub), text.getSpanStart(spans[0]));
        assertEquals(idleTip().indexOf(sub) + sub.length(), text.getSpanEnd(spans[0]));

        // Back closes the panel; showing again creates a new dialog, which closeAIUIVoice then
        // closes from the caller's side.
        panel.onBackPressed();
        assertFalse(panel.isShowing());

        voice.showAIUIVoice(activity, callBack);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        voice.closeAIUIVoice();
        assertFalse(second.isShowing());
    }

    @Test
    public void holdingShowsTheSpeakingTipAndReleasingRestoresIt() {
        touch(MotionEvent.ACTION_DOWN);
        // 400 ms is already past the short-press limit, so the speaking tip shows and the hint
        // below is hidden.
        wait(400);
        assertEquals(panel.getContext().getString(R.string.xfun_speak_ing), tip.getText().toString());
        assertEquals(View.GONE, downSpeak.getVisibility());
        wait(1200);
        touch(MotionEvent.ACTION_UP);
        assertEquals(idleTip(), tip.getText().toString());
        assertEquals(View.VISIBLE, downSpeak.getVisibility());
    }

    @Test
    public void aShortPressOnlyToastsAndRecordsNothing() {
        // A 100 ms press counts as a tap: it only toasts, and even after 4 s no result is
        // recorded, although words are set.
        System.setProperty("aiui.speech", "打开订单管理");
        press(100);
        assertEquals("点击事件", ShadowToast.getTextOfLatestToast());
        wait(4000);
        assertEquals(idleTip(), tip.getText().toString());
        assertTrue(results.isEmpty());
    }

    @Test
    public void theWordsShowWhileSpeakingAndTheIntentGoesToTheCaller() throws Exception {
        System.setProperty("aiui.speech", "打开订单管理");
        touch(MotionEvent.ACTION_DOWN);
        // After 1.5 s held, the recognised words replace the tip.
        wait(1500);
        assertEquals("打开订单管理", tip.getText().toString());
        touch(MotionEvent.ACTION_UP);
        wait(0);
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("true "));
        // Skips the 5 characters of "true " to parse the JSON.
        JSONObject intent = new JSONObject(results.get(0).substring(5));
        assertEquals(0, intent.getInt("rc"));
        assertEquals("打开订单管理", intent.getString("text"));
        assertEquals("打开订单管理", intent.getJSONObject("answer").getString("text"));
        // About 3 s after the result, the tip returns to idle.
        wait(3000);
        assertEquals(idleTip(), tip.getText().toString());
    }

    @Test
    public void saidNothingOrTooShortGivesRc4() {
        System.setProperty("aiui.speech", "");
        press(700);
        assertEquals(idleTip(), tip.getText().toString());
        // Empty speech gives one failure result with rc 4; the brackets come from List.toString.
        assertEquals("[false rc4，无法识别]", results.toString());
    }
}
