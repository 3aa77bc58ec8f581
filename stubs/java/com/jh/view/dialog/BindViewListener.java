package com.jh.view.dialog;

import android.view.View;

/** Stand-in for the maker's dialog library (com.jh.view.dialog): binds the views of a SmartDialog's layout. */
public interface BindViewListener {
    void bind(View root, BaseSmartDialog dialog);
}
