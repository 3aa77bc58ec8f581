/*
 * Stores and reads message records for the logged-in user in MedicineDBHelper's table.
 * insertMessage parses a JSON message with Gson into a MessageDTO and inserts it as one row tagged
 * with the current login user id. Reads filter on that id and turn rows back into MessageDTO
 * objects through parseMessage. Every method shares the one connection from
 * MedicineDBHelper.getDb, and one instance of this class is kept for the process.
 */
package com.jh.ordermeal.message.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jh.common.login.ILoginService;
import com.jh.ordermeal.message.message.MessageDTO;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WidelyMedicineMesOperate {
	private static WidelyMedicineMesOperate instance;
	private Context context;
	private WidelyMedicineMesOperate(Context pContext) {
		context = pContext;
	}
	/**
	 * The context passed on the first call is kept; contexts passed later are ignored.
	 */
	public static WidelyMedicineMesOperate getInstance(Context pContext) {
		if (instance == null) {
			synchronized (WidelyMedicineMesOperate.class) {
				if (instance == null) {
					instance = new WidelyMedicineMesOperate(pContext);
				}
			}
		}
		return instance;
	}
	/**
	 * 保存一条消息
	 */
	public void insertMessage(String jsonStr, long subtime) {
		SQLiteDatabase db = MedicineDBHelper.getInstance(context).getDb();
		LogUtil.println("---insert---start");
		// Nothing here is caught, so a Gson parse error or a failing getter reaches the caller.
		// btnState and releaseId are not set, so new rows hold null there.
		MessageDTO mess = new Gson().fromJson(jsonStr, MessageDTO.class);
	    ContentValues values = new ContentValues();
	    
	    values.put("userId", ILoginService.getIntance().getLoginUserId());
	    values.put("code", mess.getCode());
	    values.put("title", mess.getTitle());
	    values.put("content", mess.getContent());
	    values.put("urlType", mess.getUrlType());
	    values.put("linkUrl", mess.getLinkUrl());
	    values.put("messageId", mess.getMessageId());
	    values.put("isBroadcast", mess.getIsBroadcast());
	    values.put("itemId", mess.getItemId());
	    // subtime is a long in a varchar column; parseMessage reads it back as a string.
	    values.put("subTime", subtime);
	    // insert returns the new row ID, or -1 on failure, which is only logged.
	    long id = db.insert(MedicineDBHelper.tableName, null, values);
	    LogUtil.println( "---insert---" +id);
	}
	public void updateMessageStatus(int btnState, String releaseId) {
		boolean isNull = TextUtils.isEmpty(releaseId);
		String sql;
		// With btnState 2 and an empty releaseId the statement is "set btnState=2 where btnState=?
		// and userId=?" bound to "0" and the user id, so only this user's rows in state 0 change.
		// With releaseId "r7", "r7" is bound instead and that release's rows change.
		if (isNull)
			sql = "update " + MedicineDBHelper.tableName + " set btnState=" + btnState + " where btnState=? and  userId=?";
		else
			sql = "update " + MedicineDBHelper.tableName + " set btnState=" + btnState + " where releaseId=? and  userId=?";
		SQLiteDatabase db = MedicineDBHelper.getInstance(context).getDb();
		try
		{
			// Any failure is caught and ignored; the caller cannot tell whether rows changed.
			db.execSQL(sql, new String[] { isNull ? "0" : releaseId, ILoginService.getIntance().getLoginUserId() });
		}
		catch (Exception e)
		{
		}
		finally
		{
		}
	}
	/** 删除全部消息 */
	public void deleteAll() {
		SQLiteDatabase db = MedicineDBHelper.getInstance(context).getDb();
		try {
			// No where clause, so rows of every user are removed, not only the current user's.
			db.delete(MedicineDBHelper.tableName, null, null);
		} catch (Exception e) {
		} finally {
		}
	}
	public boolean isHaveRelease(String releaseId) {
		String sql = "select * from " + MedicineDBHelper.tableName + " where releaseId=? and userId=?";
		boolean found = false;
		SQLiteDatabase db = MedicineDBHelper.getInstance(context).getDb();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { releaseId, ILoginService.getIntance().getLoginUserId() });
			// One matching row is enough for true; an exception also leaves found false.
			if (cursor != null && cursor.moveToFirst())
			{
				found = true;
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return found;
	}

	public void deleateRelease(String releaseId) {
		SQLiteDatabase db =  MedicineDBHelper.getInstance(context).getDb();
		try {
			db.delete(MedicineDBHelper.tableName, "releaseId=? and userId=?",
					new String[] { releaseId, ILoginService.getIntance().getLoginUserId() });
		} catch (Exception e) {
		} finally {

		}
	}
	/**
	 * 查询所有符合条件的消息
	 */
	public List<MessageDTO> getMsgAllDTO() {
		List<MessageDTO> msgDTO = new ArrayList<MessageDTO>();

		SQLiteDatabase db =MedicineDBHelper.getInstance(context).getDb();
		// rawQuery sits outside the try, so its exceptions reach the caller. A failure while
		// reading rows is logged, and the rows read so far are returned, highest ID first.
		Cursor c = db.rawQuery("select * from  " + MedicineDBHelper.tableName + " where userId=? order by ID desc", new String[] {ILoginService.getIntance().getLoginUserId()});
		try {
			if (c != null) {
				while(c.moveToNext()){
					MessageDTO msg = parseMessage(c);
					msgDTO.add(msg);
					LogUtil.println("--" + "11111");
				}
			}
		} catch (Exception e) {
			LogUtil.println("--" + "Exception");
		} finally {

			if (c != null) {
				c.close();
				c = null;
			}
		}
		return msgDTO;
	}

	
	
	public MessageDTO getMsgLastDto() {
		
		SQLiteDatabase db = MedicineDBHelper.getInstance(context).getDb();
		
		// moveToLast takes the final row of the cursor; null is returned when the user has no rows
		// or reading fails.
		Cursor c = db.rawQuery("select * from " + MedicineDBHelper.tableName + " where userId=?",
				new String[] {ILoginService.getIntance().getLoginUserId()});
		MessageDTO msg = null;
		try {
			if (c != null) {
				if (c.moveToLast()) {
					msg = parseMessage(c);
					LogUtil.println("--" + msg);
				}
			}
		} catch (Exception e) {
			LogUtil.println("--" + "Exception");
		} finally {
			if (c != null) {
				c.close();
				c = null;
			}
		}
		return msg;
	}
	
	/**
	 * Expects the cursor on a row; copies nine columns by name into a new MessageDTO, leaving out
	 * ID, userId, btnState and releaseId.
	 */
	private MessageDTO parseMessage(Cursor cursor) {
		MessageDTO dto = null;
		String code = cursor.getString(cursor.getColumnIndex("code"));
		String title = cursor.getString(cursor.getColumnIndex("title"));
		String content = cursor.getString(cursor.getColumnIndex("content"));
		String type = cursor.getString(cursor.getColumnIndex("urlType"));
		String linkUrl = cursor.getString(cursor.getColumnIndex("linkUrl"));
		String subtime = cursor.getString(cursor.getColumnIndex("subTime"));
		String isBroadcast = cursor.getString(cursor.getColumnIndex("isBroadcast"));
		String messageId = cursor.getString(cursor.getColumnIndex("messageId"));
		String itemId = cursor.getString(cursor.getColumnIndex("itemId"));
		dto = new MessageDTO();
		dto.setCode(code);
		dto.setTitle(title);
		dto.setContent(content);
		dto.setUrlType(type);
		dto.setLinkUrl(linkUrl);
		dto.setSubTime(subtime);
		dto.setIsBroadcast(isBroadcast);
		dto.setMessageId(messageId);
		dto.setItemId(itemId);
		LogUtil.println("--" + "2222");
		return dto;
	}

}
