/*
 * Tests that the message-centre hooks act on events posted to the shared EventControler bus. A
 * click event opens the screen for its message code. A query event returns the newest stored
 * message per code, and a delete event empties one code's store. A CommunicateEvent starts
 * BadgeIntentService, which posts a notification that carries the count. Every test starts from
 * stores emptied by MessageStores.reset(), and the userId property is cleared afterwards, so a
 * user set in one test never leaks into the next.
 */
package com.jh.ordermeal.message.receive;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.CommunicateEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.ordermeal.message.MessageStores;
import com.jh.ordermeal.message.aitivities.NotifyMedicineContentActivity;
import com.jh.ordermeal.message.aitivities.NotifyUserContentActivity;
import com.jh.ordermeal.message.datebase.WidelyMedicineMesOperate;
import com.jh.ordermeal.message.datebase.WidelyUserMesOperate;
import com.jh.ordermeal.message.shortcutbadger.BadgeIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre's hooks, reached through the bus as the message centre posts them. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterReceiverTest {
    /**
     * The two message codes the hooks answer to. Any other code is left unhandled, and postPro
     * returns false for it.
     */
    private static final String CATERING = "JHWisdomCateringMessage";
    private static final String MEDICINE = "JHWisdomMedicineMessage";
    private Application app;

    @Before
    public void setUp() throws Exception {
        MessageStores.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The summary test sets userId to store a row as another user. Clearing it here still runs
        // when an assertion failed before the test's own clearProperty.
        System.clearProperty("userId");
    }

    @Test
    public void clickOpensTheMatchingMessageScreen() {
        EventControler bus = EventControler.getDefault();
        // The lowercase code still opens the catering screen, so this code is matched without
        // regard to case.
        assertTrue(bus.postPro(new BusinessMessageClickEvent(app, "jhwisdomcateringmessage")));
        // getNextStartedActivity consumes the recorded intent, so the next assertion reads the
        // medicine screen's intent and not this one again.
        assertEquals(NotifyUserContentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bus.postPro(new BusinessMessageClickEvent(app, MEDICINE)));
        assertEquals(NotifyMedicineContentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(bus.postPro(new BusinessMessageClickEvent(app, "OtherMessage")));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<BusinessMessageDTO>> summary(String... codes) {
        Map<String, BusinessGroupDTO> groups = new HashMap<>();
        for (String code : codes) groups.put(code, new BusinessGroupDTO("session-" + code));
        return (Map<String, List<BusinessMessageDTO>>) EventControler.getDefault().postSync(new MessageCenterQueryDataEvent(groups)).get(0);
    }

    @Test
    public void summaryIsTheSignedInUsersLatestRowPerCode() {
        WidelyUserMesOperate user = WidelyUserMesOperate.getInstance(app);
        // With nothing stored, the answer is null, not an empty map.
        assertNull(summary(CATERING, MEDICINE));
        user.insertMessage(MessageStores.push("a", "第一条", "4", "o1", "", false), 1000L);
        user.insertMessage(MessageStores.push("b", "第二条", "4", "o2", "", false), 2000L);
        // Rows at 1000 and 2000 belong to the signed-in user. The newer row at 3000 is stored
        // under u2002 and must not win the summary.
        System.setProperty("userId", "u2002");
        user.insertMessage(MessageStores.push("c", "别人的", "4", "o3", "", false), 3000L);
        System.clearProperty("userId");

        Map<String, List<BusinessMessageDTO>> map = summary(CATERING, MEDICINE);
        // Only catering has rows, so medicine is absent from the map rather than mapped to an
        // empty list.
        assertEquals(1, map.size());
        BusinessMessageDTO entry = map.get(CATERING).get(0);
        assertEquals("第二条", entry.getMessageContent());
        assertEquals(2000L, entry.getMessageTime());
        // The entry is tied to the group it was asked for through that group's session id.
        assertEquals("session-" + CATERING, entry.getParentId());
        assertEquals("android.resource://com.jh.ordermeal/drawable/icon_communicate", entry.getMessageBitmapHead());
    }

    @Test
    public void deleteClearsOnlyThatCodesStore() {
        WidelyUserMesOperate.getInstance(app).insertMessage(MessageStores.push("a", "餐饮", "4", "o1", "", false), 1000L);
        WidelyMedicineMesOperate.getInstance(app).insertMessage(MessageStores.push("b", "医药", "3", "", "", false), 1000L);

        assertTrue(EventControler.getDefault().postPro(new MessageCenterDeleteEvent(CATERING)));

        assertEquals(0, WidelyUserMesOperate.getInstance(app).getMsgAllDTO().size());
        assertEquals(1, WidelyMedicineMesOperate.getInstance(app).getMsgAllDTO().size());
    }

    @Test
    public void badgeCountWithoutABadgeLauncherGoesToTheNotificationFallback() {
        // post is not synchronous, so the main looper is idled before the started service is
        // looked for.
        EventControler.getDefault().post(new CommunicateEvent(7));
        shadowOf(getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BadgeIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("badgeCount", 0));
        // Robolectric records a started service without running it, so the service is built and
        // handled by hand. With no badge launcher, the count of 7 ends up on a posted
        // notification.
        Robolectric.buildIntentService(BadgeIntentService.class, started).create().handleIntent();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(7, posted.get(0).number);
    }
}
