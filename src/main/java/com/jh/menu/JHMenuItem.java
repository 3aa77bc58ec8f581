/*
 * Plain menu item with no setters. Gson fills its fields when MenuConfig parses the config, and
 * any field missing from the JSON stays null.
 */
package com.jh.menu;

/**
 * One item of the home menu, as read by MenuConfig from assets/menu_config.json.
 * target names what the item opens: a class with viewActivity(Context), or an Activity.
 */
public class JHMenuItem {
    private String id;
    private String name;
    private String icon;
    /**
     * The number IconToDrawUtil appends to menu_icon to find the drawable.
     */
    private String iconum;
    private String target;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconum() {
        return iconum;
    }

    public String getTarget() {
        return target;
    }
}
