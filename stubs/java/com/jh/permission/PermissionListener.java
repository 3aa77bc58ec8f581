package com.jh.permission;

import java.util.List;

/** Stand-in for the maker's permission library answer (com.jh.permission.PermissionListener). */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
