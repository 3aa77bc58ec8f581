/*
 * Creates the cart database file and its single shop_cart table on first open, with the column
 * names and version taken from Conf.
 */
package com.jh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建数据库
 */

public class MealShopCartDbHelper extends SQLiteOpenHelper {
    public MealShopCartDbHelper(Context context) {
        // Only the public constructor fixes the file name and version, so every helper opens the
        // same cart.db.
        super(context, Conf.DB_CART_NAME, null, Conf.DB_CART_VERSION);
    }

    //创建购物车 table
    private final String createCartTable =
            "create table " +
                    Conf.SHOP_CART_TABLE + " " +
                    "(" +
                    Conf.CART_PRI_ID + " integer primary key autoincrement," +
                    Conf.SHOP_INFO_NAME + " text," +
                    Conf.SHOP_INFO_ID + " varchar(255)," +
                    Conf.SKU_NAME + " varchar(25)," +
                    Conf.SKU_ID + " varchar(255)," +
                    Conf.FLAVOR + " cahr(25)," +
                    Conf.NUM + " integer," +
                    Conf.PRICE + " char(15)," +
                    Conf.STATUS + " integer," +
                    Conf.STOCK + " integer," +
                    Conf.DATATYPE + " integer," +
                    Conf.TABLE_ID + " varchar(255)," +
                    Conf.STORE_ID + " varchar(255)," +
                    Conf.USER_ID + " varchar(255)," +
                    Conf.GROUP_ID + " varchar(255)," +
                    Conf.MIN_SHOP_NUM + " integer," +
                    Conf.MEAL_BOX_FEE + " char(15)," +
                    Conf.FAILURE_REASON + " varchar(255)" +
                    ")";

    private MealShopCartDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, so schema changes here do not reach
        // existing installs.
        db.execSQL(createCartTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
