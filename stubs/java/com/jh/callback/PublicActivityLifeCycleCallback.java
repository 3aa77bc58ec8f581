package com.jh.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the maker's activity tracker (outside this project): once registered with
 * Application.registerActivityLifecycleCallbacks, it knows the activity in front.
 */
public class PublicActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    private static Activity running;

    public static Activity isRunningActivity() {
        return running;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        running = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (running == activity) running = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
