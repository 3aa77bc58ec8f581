/*
 * Pushes packets through DefaultMessageHandler.dispatch and checks what the component does with
 * them. The tests look at which store keeps the message, the MessageNotifyEvent posted on the
 * EventControler bus, the notification and the spoken text. A Centre listener registered on the
 * default bus in setUp records every event and is unregistered in tearDown. MessageStores.reset
 * runs first, so each test sees empty tables. A last test writes release fields straight into both
 * tables and drives the stores' release lookup, status update and delete.
 */
package com.jh.ordermeal.message.message;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;

import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.ordermeal.R;
import com.jh.ordermeal.message.MessageStores;
import com.jh.ordermeal.message.aitivities.NotifyMedicineContentActivity;
import com.jh.ordermeal.message.aitivities.NotifyUserContentActivity;
import com.jh.ordermeal.message.datebase.MedicineDBHelper;
import com.jh.ordermeal.message.datebase.UserDBHelper;
import com.jh.ordermeal.message.datebase.WidelyMedicineMesOperate;
import com.jh.ordermeal.message.datebase.WidelyUserMesOperate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push for the restaurant or medicine is stored, announced to the message centre, notified, spoken. */
@RunWith(RobolectricTestRunner.class)
public class IQOrderMealMessageHandlerTest {
    /** The message centre's side: what the component hands it. */
    public static class Centre {
        /**
         * Events are kept in arrival order; the tests read them through the centre alias.
         */
        final List<MessageNotifyEvent> events = new ArrayList<>();

        public void onEvent(MessageNotifyEvent e) {
            events.add(e);
        }
    }

    private final Centre centreListener = new Centre();
    private final List<MessageNotifyEvent> centre = centreListener.events;
    private Application app;

    @Before
    public void setUp() throws Exception {
        MessageStores.reset();
        app = RuntimeEnvironment.getApplication();
        // Registration comes after the stores are reset and is undone in tearDown, so each test's
        // list holds only its own events.
        EventControler.getDefault().register(centreListener);
    }

    @After
    public void tearDown() {
        EventControler.getDefault().unregister(centreListener);
    }

    private static void push(String type, String secondType, String content) {
        // Each packet carries one JHMessage with the given content. Idling the main looper lets
        // work posted to the main thread finish before the test reads stores, events or
        // notifications.
        DefaultMessageHandler.dispatch(new MessagePacket(type, secondType, Collections.singletonList(new JHMessage(content))));
        shadowOf(getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void restaurantPushIsStoredAnnouncedNotifiedAndSpoken() {
        // Type 119 with second type 1 must go to the user store only, with Code c-新订单 from
        // MessageStores.push.
        push("119", "1", MessageStores.push("新订单", "3号桌下单了", "4", "o1001", "", true));

        List<MessageDTO> stored = WidelyUserMesOperate.getInstance(app).getMsgAllDTO();
        assertEquals(1, stored.size());
        assertEquals("o1001", stored.get(0).getItemId());
        assertEquals("c-新订单", stored.get(0).getCode());
        assertEquals(0, WidelyMedicineMesOperate.getInstance(app).getMsgAllDTO().size());

        assertEquals(1, centre.size());
        assertEquals("JHWisdomCateringMessage", centre.get(0).getMsgCode());
        // The flag is 0 here, with no list screen on top; the third test expects 1 when that
        // screen is the top activity.
        assertEquals(0, centre.get(0).getFlag());
        assertEquals("3号桌下单了", centre.get(0).getBusinessMessages().get(0).getMessageContent());

        Notification n = notifications().get(0);
        assertEquals("新订单", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification's tap intent opens the user message list and carries
        // restaurant_messageNotify as its flag extra.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotifyUserContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("restaurant_messageNotify", open.getStringExtra("flag"));

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test delivers onInit with SUCCESS by hand, and the content is expected to be spoken
        // after it.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("3号桌下单了", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void medicinePushGoesToItsTableUnspokenAndOtherTypesAreIgnored() {
        // Type 129 with no second type goes to the medicine store. Type 119 with second type 2 and
        // type 120 with second type 1 must leave no row and post no event.
        push("129", null, MessageStores.push("药品到期", "阿莫西林将到期", "3", "", "http://x/a", true));
        push("119", "2", MessageStores.push("其他", "不是餐饮", "3", "", "", false));
        push("120", "1", MessageStores.push("其他2", "不是餐饮", "3", "", "", false));

        assertEquals(1, WidelyMedicineMesOperate.getInstance(app).getMsgAllDTO().size());
        assertEquals(0, WidelyUserMesOperate.getInstance(app).getMsgAllDTO().size());
        assertEquals(1, centre.size());
        assertEquals("JHWisdomMedicineMessage", centre.get(0).getMsgCode());
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(NotifyMedicineContentActivity.class.getName(), open.getComponent().getClassName());
        // No TextToSpeech is created for a medicine push.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void withItsScreenOnTopTheListRefreshesAndNoNotificationShows() {
        NotifyUserContentActivity screen = Robolectric.setupActivity(NotifyUserContentActivity.class);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, NotifyUserContentActivity.class);
        // Faking the running task list makes NotifyUserContentActivity the top activity for the
        // handler's check.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));

        push("119", "1", MessageStores.push("加菜", "5号桌加菜", "4", "o1002", "", false));

        // With the list on top, the event flag is 1 and no notification is posted. The open
        // screen's adapter already shows the new row.
        assertEquals(1, centre.get(0).getFlag());
        assertTrue(notifications().isEmpty());
        RecyclerView list = screen.findViewById(R.id.rv_message);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aStoredPushIsFoundMarkedAndDeletedByItsRelease() {
        push("129", null, MessageStores.push("药品到期", "阿莫西林将到期", "3", "", "http://x/a", true));
        push("119", "1", MessageStores.push("新订单", "3号桌下单了", "4", "o1001", "", true));
        ContentValues release = new ContentValues();
        release.put("releaseId", "r1");
        release.put("btnState", "0");
        SQLiteDatabase medicineDb = MedicineDBHelper.getInstance(app).getDb();
        // A null where clause writes releaseId r1 and btnState 0 into every row; each table holds
        // only the one row pushed above.
        medicineDb.update(MedicineDBHelper.tableName, release, null, null);
        UserDBHelper.getInstance(app).getDb().update(UserDBHelper.tableName, release, null, null);

        WidelyMedicineMesOperate medicine = WidelyMedicineMesOperate.getInstance(app);
        assertTrue(medicine.isHaveRelease("r1"));
        // With a null release id the status update still reaches the single row, setting btnState
        // 1; with r1 it sets 2.
        medicine.updateMessageStatus(1, null);
        assertEquals(1, DatabaseUtils.queryNumEntries(medicineDb, MedicineDBHelper.tableName, "btnState=?", new String[]{"1"}));
        medicine.updateMessageStatus(2, "r1");
        assertEquals(1, DatabaseUtils.queryNumEntries(medicineDb, MedicineDBHelper.tableName, "btnState=?", new String[]{"2"}));
        // Deleting by release id removes the row, leaving each store empty.
        medicine.deleateRelease("r1");
        assertEquals(0, medicine.getMsgAllDTO().size());

        WidelyUserMesOperate user = WidelyUserMesOperate.getInstance(app);
        assertTrue(user.isHaveRelease("r1"));
        user.deleateRelease("r1");
        assertEquals(0, user.getMsgAllDTO().size());
    }
}
