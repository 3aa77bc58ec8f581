package com.pelmedor.shortvideointerface.interfaces;

import android.app.Activity;

/** Stand-in for the short-video component's interface (outside this project): opens its player screen. */
public interface IStartPlayerActivity {
    void startPlayerActivity(Activity activity);
}
