/*
 * Static helpers for the ad screens: opening a URL in the in-app AdsDetailWeb activity, checking
 * that a local file is non-empty, formatting a date as yyyyMMdd, prefixing the last located area
 * code, and throttling clicks through one shared static timestamp.
 */
package com.jh.advertisement.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jh.advertisement.activity.AdsDetailWeb;
import com.jh.amaplocationcomponent.location.LocationUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdvertisementUtils {

    /**
     * Shared by every caller of isFastDoubleClick and starts at 0, so the first call always
     * passes.
     */
    private static long lastClickTime;

    public static void gotoBrowser(Context context, String url) {
        Intent intent = new Intent(context, AdsDetailWeb.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The argument is used as a local file path; the result is true only when the file exists and
     * holds at least one byte.
     */
    public static boolean hasImageCache(String url) {
        File file = new File(url);
        if (file.exists()) {
            if (file.length() > 0) {
                return true;
            }
        }
        return false;
    }

    public static String dateToString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);
    }

    /**
     * 获取位置中心点定位区域编码
     */
    public static String getAreCode(Context mContext) {
        String lastAdCode = LocationUtils.getInstance().getLastAdCode(mContext);

        String areCode = lastAdCode;
        // Example: "330100" becomes "3-330100"; a null or empty code is returned unchanged.
        if (!TextUtils.isEmpty(lastAdCode)) {
            areCode = "3-" + lastAdCode;
        }
        return areCode;
    }

    /**
     * 判断是否频繁点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 2000 ms of the last accepted one is rejected without updating the
        // timestamp, so the window is measured from the last accepted click, not the last tap.
        if (timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
