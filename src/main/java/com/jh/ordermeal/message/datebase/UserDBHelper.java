/*
 * Opens ComIQOrderMealUser.db through a process-wide singleton and creates the UserTab table on
 * the first open. Every message column, including subTime, is stored as varchar(50).
 */
package com.jh.ordermeal.message.datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The restaurant message database, laid out like MedicineDBHelper's: one shared helper per process and one
 * cached writable handle.
 */
public class UserDBHelper extends SQLiteOpenHelper {

	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "ComIQOrderMealUser.db";
	/**
	 * CREATE_TABLE reads this once when the class loads, so assigning it later does not change the
	 * table that gets created.
	 */
	public static String tableName = "UserTab";

	private static final String CREATE_TABLE = "create table IF NOT EXISTS " + tableName
			+ "(ID Integer PRIMARY KEY autoincrement, itemId varchar(50), userId varchar(50), code varchar(50), "
			+ "title varchar(50), content varchar(50), urlType varchar(50), linkUrl varchar(50), "
			+ "subTime varchar(50), isBroadcast varchar(50), btnState varchar(50), releaseId varchar(50), messageId varchar(50))";

	private static UserDBHelper instance;
	/**
	 * Static, so every caller shares one writable handle, which stays open once getDb first opens
	 * it.
	 */
	private static SQLiteDatabase db;

	private UserDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized UserDBHelper getInstance(Context context) {
		if (instance == null) {
			// The helper keeps the first caller's context; contexts passed on later calls are
			// ignored.
			instance = new UserDBHelper(context);
		}
		return instance;
	}

	public SQLiteDatabase getDb() {
		if (db == null) {
			db = getWritableDatabase();
		}
		return db;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
