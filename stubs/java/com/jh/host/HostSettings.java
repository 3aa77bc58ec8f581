package com.jh.host;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Part of the host stand-in: reads the host's settings (assets/host.properties) and the server
 * addresses (assets/address.properties). A system property of the same name overrides a setting.
 */
public class HostSettings {
    private static Context context;
    private static Properties host;
    private static Properties address;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized String get(String key) {
        if (host == null) host = load("host.properties");
        return System.getProperty(key, host.getProperty(key, ""));
    }

    public static synchronized String address(String key) {
        if (address == null) address = load("address.properties");
        String v = address.getProperty(key);
        if (v == null) return null;
        return v.replace("{host}", System.getProperty("backend.host", address.getProperty("host")))
                .replace("{port}", System.getProperty("backend.port", address.getProperty("port")));
    }

    private static Properties load(String name) {
        Properties p = new Properties();
        try (InputStream in = context.getAssets().open(name)) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/" + name, e);
        }
        return p;
    }
}
