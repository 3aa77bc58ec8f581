/*
 * Tracks the activity the user most recently created, started or resumed, and starts the ad SDK
 * when the app initializes. initApp registers the lifecycle callbacks first, then publishes this
 * instance in a static field, then queues the SDK setup on the main thread. Each callback
 * overwrites one weak reference, so getNowTopContext returns the latest such activity, or the
 * activity that hosts it. It returns null if nothing has been tracked yet or the activity has been
 * collected.
 */
package com.jh.advertisement;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.admobiletop.adsuyi.ADSuyiSdk;
import cn.admobiletop.adsuyi.config.ADSuyiInitConfig;

import com.jh.component.AppInit;

import java.lang.ref.WeakReference;

public class AdvertisementApp implements AppInit {

    /**
     * Null until initApp runs, and replaced each time it runs.
     */
    public static AdvertisementApp advertisementApp;
    /**
     * Weak, so tracking an activity never keeps it alive after it is destroyed. Its get() can
     * return null.
     */
    public WeakReference<Context> mContext;

    private String appId = "";
    @Override
    public void initApp(final Application application, String appId) {
        // Registered before the instance is published, so activities opened after init are tracked
        // from their first onActivityCreated.
        initLifecycle(application);
        advertisementApp = this;

        initAd(application);
    }

    private void initAd(Application application) {
        // Posting to the main looper makes the SDK init run on the UI thread. When initApp is
        // itself called there, the init runs after initApp returns.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ADSuyiSdk.getInstance().init(application, new ADSuyiInitConfig.Builder()
                        .appId("YOUR_ADSUYI_APP_ID")
                        .debug(false)//调试模式
                        .filterThirdQuestion(true)//是否首次过滤SDK第3方权限
                        .floatingAdBlockList(false)//是否屏蔽浮标区广告
                        .build());
            }
        });
    }

    private void initLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // For an activity embedded in a host activity, the host is tracked instead of the
                // child.
                if (activity.getParent() != null) {
                    mContext = new WeakReference<Context>(activity.getParent());
                } else {
                    mContext = new WeakReference<Context>(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity.getParent() != null) {
                    mContext = new WeakReference<Context>(activity.getParent());
                } else {
                    mContext = new WeakReference<Context>(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity.getParent() != null) {
                    mContext = new WeakReference<Context>(activity.getParent());
                } else {
                    mContext = new WeakReference<Context>(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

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
        });
    }

    public static AdvertisementApp getAdvertisementApp() {
        return advertisementApp;
    }

    public Context getNowTopContext() {
        if (mContext == null) {
            return null;
        } else {
            return mContext.get();
        }
    }


}
