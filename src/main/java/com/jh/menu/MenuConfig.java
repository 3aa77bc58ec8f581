/*
 * init parses the asset with Gson into a throwaway MenuConfig and copies its two lists into the
 * singleton; the getters return those lists directly. Until init runs, both lists are empty.
 */
package com.jh.menu;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The home menu's configuration: main items (the menu bar) and more-menu items, read from
 * assets/menu_config.json ({"main":[items],"more":[items]}).
 */
public class MenuConfig {
    public static final String CONFIG_FILE = "menu_config.json";
    private static MenuConfig instance;

    /**
     * Starts empty so the getters never return null, even before init.
     */
    private List<JHMenuItem> main = new ArrayList<JHMenuItem>();
    private List<JHMenuItem> more = new ArrayList<JHMenuItem>();

    public static synchronized MenuConfig getInstance() {
        if (instance == null) {
            instance = new MenuConfig();
        }
        return instance;
    }

    public void init(Context context) {
        try (Reader in = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            // Gson fills the private main and more fields by name, so they must match the JSON
            // keys; an empty file makes read null, and the NullPointerException is caught below.
            MenuConfig read = new Gson().fromJson(in, MenuConfig.class);
            // A missing key leaves the parsed list null, and it is replaced with an empty list.
            main = read.main != null ? read.main : new ArrayList<JHMenuItem>();
            more = read.more != null ? read.more : new ArrayList<JHMenuItem>();
        } catch (Exception e) {
            // Any read or parse failure becomes an unchecked exception, so a missing or malformed
            // asset fails loudly instead of yielding an empty menu.
            throw new IllegalStateException("cannot read assets/" + CONFIG_FILE, e);
        }
    }

    public List<JHMenuItem> getMainMenuItemList() {
        return main;
    }

    public List<JHMenuItem> getMoreMenuItemList() {
        return more;
    }
}
