package com.jh.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's runtime-permission library (com.jh.permission.JHPermission): shows no prompt and
 * answers as the Android permission state says (granted when every asked permission is held).
 */
public class JHPermission {
    private final Context context;

    private JHPermission(Context context) {
        this.context = context;
    }

    public static JHPermission getInstance(Context context) {
        return new JHPermission(context);
    }

    public void request(PermissionOptions options, PermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String p : options.permissions) {
            if (context.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
