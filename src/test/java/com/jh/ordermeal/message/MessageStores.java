/*
 * Resets the message stores' static singletons between Robolectric tests and builds push payloads
 * in the sender's JSON form.
 */
package com.jh.ordermeal.message;

import com.jh.ordermeal.message.datebase.MedicineDBHelper;
import com.jh.ordermeal.message.datebase.UserDBHelper;
import com.jh.ordermeal.message.datebase.WidelyMedicineMesOperate;
import com.jh.ordermeal.message.datebase.WidelyUserMesOperate;

import java.lang.reflect.Field;

/**
 * Test support: the message stores are process-wide singletons holding the first test's Context and database
 * handle; each Robolectric test has a fresh app and data folder, so the singletons are dropped before it.
 */
public class MessageStores {
    public static void reset() throws Exception {
        clear(WidelyUserMesOperate.class, "instance");
        clear(WidelyMedicineMesOperate.class, "instance");
        clear(UserDBHelper.class, "instance");
        clear(UserDBHelper.class, "db");
        clear(MedicineDBHelper.class, "instance");
        clear(MedicineDBHelper.class, "db");
    }

    /**
     * Nulls a private static field by reflection; a renamed field makes getDeclaredField throw, so
     * reset fails loudly rather than leaving a stale handle.
     */
    private static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** A push message's content as the sender writes it. */
    public static String push(String title, String content, String urlType, String itemId, String linkUrl, boolean broadcast) {
        // Values are spliced in without escaping, so callers pass text free of quotes and
        // backslashes. Code and messageId derive from the title, so title 新订单 gives Code c-新订单.
        return "{\"Code\":\"c-" + title + "\",\"title\":\"" + title + "\",\"content\":\"" + content + "\",\"urlType\":\"" + urlType
                + "\",\"itemId\":\"" + itemId + "\",\"linkUrl\":\"" + linkUrl + "\",\"messageId\":\"m-" + title + "\",\"isBroadcast\":" + broadcast + "}";
    }
}
