/*
 * Creates and versions the SQLite database holding one table of message rows, and hands out one
 * shared writable connection. getInstance keeps a single helper. getDb opens the database once and
 * caches it in a static field. A fresh install gets the full schema from onCreate, while a
 * version-1 database gains two columns in onUpgrade.
 */
package com.jh.ordermeal.message.datebase;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedicineDBHelper extends SQLiteOpenHelper {

	private static final int DB_VERSION = 2;
	private static String DB_NAME = "ComIQMedicine.db";
	public static String tableName = "MedicineTab";

	/**
	 * Every column except ID is varchar(50); SQLite does not enforce that length.
	 */
	private static final String SystemMessage = "create table IF NOT EXISTS " + tableName +

			"(ID Integer PRIMARY KEY autoincrement, " +

			"itemId varchar(50), " +

			"userId varchar(50), " +

			"code varchar(50), " +

			"title varchar(50), " +

			"content varchar(50), " +

			"urlType varchar(50)," + "linkUrl varchar(50)," +

			"subTime varchar(50), " +
			

			"isBroadcast varchar(50), " +

			"btnState varchar(50), " + "releaseId varchar(50), " +

			"messageId varchar(50))";

	private static MedicineDBHelper instance;
	private MedicineDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static MedicineDBHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (MedicineDBHelper.class) {
				if (instance == null) {
					instance = new MedicineDBHelper(context);
				}
			}
		}
		return instance;
	}

	private SQLiteDatabase myDataBase = null;

	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	private static SQLiteDatabase db;

	/**
	 * The first call opens the database, which runs onCreate or onUpgrade as needed; the static
	 * field then serves every later caller.
	 */
	public SQLiteDatabase getDb() {
		if (db == null) {
			db = getWritableDatabase();
		}
		return db;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 tables lack the columns that the status and release helpers use.
		if (oldVersion < 2) {
			db.execSQL("alter table " + tableName + " add column btnState varchar(50)");
			db.execSQL("alter table " + tableName + " add column releaseId varchar(50)");
		}

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		try {

			// Errors are only printed, so a failed create leaves the database without the table
			// and later queries fail.
			db.execSQL(SystemMessage);

		} catch (SQLException e) {

			e.printStackTrace();

		} catch (IllegalStateException ex) {
			ex.printStackTrace();

		}
	}
}
