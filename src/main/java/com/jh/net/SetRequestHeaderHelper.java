/*
 * Builds the custom headers sent with order-meal requests and stores refreshed tokens.
 * getJHRequestSetting creates a new setting on each call, with fresh headers and 401 throwing
 * turned on. saveToken writes the preference that getAddHttpHeader reads first, so a saved token
 * applies to the next setting built.
 */
package com.jh.net;

import android.text.TextUtils;

import com.jh.common.login.SharedPreferencesUtil;
import com.jh.jhtool.netwok.JHRequestSettingParam;
import com.jh.ordermealinterface.contstants.OrderMealContstants;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;
import com.jh.system.application.AppSystem;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class SetRequestHeaderHelper {
    private static HashMap<String, String> getAddHttpHeader() {
        HashMap<String, String> sHeaderMap = new HashMap<String, String>();
        String hearToken = SharedPreferencesUtils.init(AppSystem.getInstance().getContext())
                .getString(OrderMealContstants.ORDER_MEAL_COMPONENT_TOKEN);
        // Without a component token, the value comes from the fourth "@@"-separated field of the
        // login token message. Any exception keeps the earlier value.
        if (TextUtils.isEmpty(hearToken)) {
            try {
                hearToken = SharedPreferencesUtil.getInstance().getTokeMsg().split("@@")[3];
            } catch (Exception e) {
            }
        }
        sHeaderMap.put("JH-Token", hearToken);

        String jhAppId = AppSystem.getInstance().getAppId();
        sHeaderMap.put("JH-AppId", jhAppId);
        String jhShopId = SharedPreferencesUtils.init(AppSystem.getInstance().getContext()).getString("curr_store_app_id");
        sHeaderMap.put("JH-ShopId", jhShopId);
        //如果有灰度测试，则设置版本号
        if (SharedPreferencesUtils.init(AppSystem.getInstance().getContext()).getBoolean("isopen_grayscaletest")) {
            String jhVersion = getTimeStamp();
            sHeaderMap.put("JH-Version", jhVersion);
        } else {
            sHeaderMap.put("JH-Version", "");
        }
        return sHeaderMap;
    }

    /**
     * 获取JH请求头的信息
     *
     * @return setting
     */
    public static JHRequestSettingParam getJHRequestSetting() {
        JHRequestSettingParam setting = new JHRequestSettingParam();
        HashMap<String, String> headerMap = getAddHttpHeader();
        setting.setHeaderMap(headerMap);
        setting.setThrow401(true);
        return setting;
    }



    /**
     * Null or empty tokens are ignored, which keeps the previous one.
     */
    public static void saveToken(String token) {
        if(!TextUtils.isEmpty(token)){
            SharedPreferencesUtils.init(AppSystem.getInstance().getContext()).putString(OrderMealContstants.ORDER_MEAL_COMPONENT_TOKEN,token);
        }
    }

    /**
     * 获取时间戳
     *
     * @return
     */

    private static String getTimeStamp() {
        String version = "Agray";
        // Two-digit month then day, so the result is "Agray" followed by four digits.
        SimpleDateFormat sf = new SimpleDateFormat("MMdd");
        String timeStamp = sf.format(System.currentTimeMillis());
        version += timeStamp;
        return version;
    }
}
