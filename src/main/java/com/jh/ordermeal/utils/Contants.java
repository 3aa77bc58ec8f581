/*
 * Holds fixed keys for storing the current store's id, app id and name in preferences.
 */
package com.jh.ordermeal.utils;

public class Contants {

    public static final  String CURR_STORE_ID = "curr_store_id";// 当前门店id
    public static final  String CURR_STORE_APP_ID = "curr_store_app_id";// 当前门店AppId
    public static final String CURR_STORE_NAME = "curr_store_name";// 当前门店name
}
