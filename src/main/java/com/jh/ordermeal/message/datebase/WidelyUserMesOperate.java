/*
 * Stores and reads message records for the logged-in user in the table named by
 * UserDBHelper.tableName. insertMessage parses a JSON message with Gson into a MessageDTO and
 * inserts it as one row tagged with the current login user id. Reads filter on that id and rebuild
 * MessageDTO objects through parseMessage. Every method goes through the connection
 * UserDBHelper.getDb returns, and one instance of this class is kept for the process.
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

public class WidelyUserMesOperate {
	private static WidelyUserMesOperate instance;
	private Context context;
	private WidelyUserMesOperate(Context pContext) {
		context = pContext;
	}
	/**
	 * Only the first caller's context is stored; later arguments have no effect.
	 */
	public static WidelyUserMesOperate getInstance(Context pContext) {
		if (instance == null) {
			synchronized (WidelyUserMesOperate.class) {
				if (instance == null) {
					instance = new WidelyUserMesOperate(pContext);
				}
			}
		}
		return instance;
	}
	/**
	 * 保存一条消息
	 */
	public void insertMessage(String jsonStr, long subtime) {
		SQLiteDatabase db = UserDBHelper.getInstance(context).getDb();
		LogUtil.println("---insert---start");
		// No exception is caught, so a parse error or a failing getter propagates. btnState and
		// releaseId stay unset, so inserted rows hold null there.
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
	    // The long subtime is stored as given and later read back as a string by parseMessage.
	    values.put("subTime", subtime);
	    // A return of -1 means the insert failed; it is only logged.
	    long id = db.insert(UserDBHelper.tableName, null, values);
	    LogUtil.println( "---insert---" +id);
	}
	public void updateMessageStatus(int btnState, String releaseId) {
		boolean isNull = TextUtils.isEmpty(releaseId);
		String sql;
		// An empty or null releaseId switches the filter to btnState, bound to "0". For example,
		// btnState 1 with releaseId "" changes this user's rows whose state is 0, while releaseId
		// "a5" changes only the rows of that release.
		if (isNull)
			sql = "update " + UserDBHelper.tableName + " set btnState=" + btnState + " where btnState=? and  userId=?";
		else
			sql = "update " + UserDBHelper.tableName + " set btnState=" + btnState + " where releaseId=? and  userId=?";
		SQLiteDatabase db = UserDBHelper.getInstance(context).getDb();
		try
		{
			// Exceptions are swallowed, so a failed update looks the same as a successful one.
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
		SQLiteDatabase db = UserDBHelper.getInstance(context).getDb();
		try {
			// With null selection every row is deleted, whichever user it belongs to.
			db.delete(UserDBHelper.tableName, null, null);
		} catch (Exception e) {
		} finally {
		}
	}
	public boolean isHaveRelease(String releaseId) {
		String sql = "select * from " + UserDBHelper.tableName + " where releaseId=? and userId=?";
		boolean found = false;
		SQLiteDatabase db = UserDBHelper.getInstance(context).getDb();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, new String[] { releaseId, ILoginService.getIntance().getLoginUserId() });
			// Any match sets found; an exception also leaves it false.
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
		SQLiteDatabase db =  UserDBHelper.getInstance(context).getDb();
		try {
			db.delete(UserDBHelper.tableName, "releaseId=? and userId=?",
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

		SQLiteDatabase db =UserDBHelper.getInstance(context).getDb();
		// An exception from rawQuery escapes the method. One thrown while iterating is logged, and
		// a partial list comes back, ordered from highest ID down.
		Cursor c = db.rawQuery("select * from  " + UserDBHelper.tableName + " where userId=? order by ID desc", new String[] {ILoginService.getIntance().getLoginUserId()});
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
		
		SQLiteDatabase db = UserDBHelper.getInstance(context).getDb();
		
		Cursor c = db.rawQuery("select * from " + UserDBHelper.tableName + " where userId=?",
				new String[] {ILoginService.getIntance().getLoginUserId()});
		MessageDTO msg = null;
		try {
			if (c != null) {
				// The last row the cursor holds becomes the result; with no rows or on an
				// exception the method returns null.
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
	 * The cursor must already point at a row; nine columns are copied by name, and ID, userId,
	 * btnState and releaseId are not carried over.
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
