/*
 * Stores order-meal push messages locally and spreads them to the rest of the app. handleMessage
 * treats product type "119" as restaurant and any other type as medicine. Each message is inserted
 * into the matching database singleton, a refresh event is posted, and an entry is posted to the
 * message center. When the matching detail activity is not on top, a system notification is raised
 * through a plugin looked up at runtime, and restaurant messages may also be read aloud. Message
 * content is expected as JSON text with "title" and "content" keys.
 */
package com.jh.ordermeal.message.message;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import com.jh.app.util.MainHandler;
import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.ordermeal.R;
import com.jh.ordermeal.message.datebase.WidelyMedicineMesOperate;
import com.jh.ordermeal.message.datebase.WidelyUserMesOperate;
import com.jh.ordermeal.message.modle.OnUserRefreshEvent;
import com.jh.util.LogUtil;
import com.jh.voiceannouncementinterface.IVoiceControllerInterface;
import com.jh.voiceannouncementinterface.dto.BusinessContentDTO;
import com.pelmedor.commonlib.IMessageNotify;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageIQOrderMealHandler {
	
	
	/**
	 * Assigned only in parseMessage when a non-restaurant packet arrives, so it stays null until
	 * then. mWidelyUserMesOperate follows the same pattern for restaurant packets.
	 */
	private WidelyMedicineMesOperate mWidelyMedicineMesOperate;
	
	/**
	 * Used as the message id of medicine entries in the message center. RESTAURANT_MESSAGE_USER_ID
	 * plays the same role for restaurant entries.
	 */
	public static final String MEDICINE_MESSAGE_USER_ID = "medicine_id";
	
	private WidelyUserMesOperate mWidelyUserMesOperate;
	
	public static final String RESTAURANT_MESSAGE_USER_ID = "iq_order_mealmsg_id";
	
	public MessageIQOrderMealHandler() {
		super();
	}
	
	
	/**
     * 保存消息到消息中心
     * 
     * @param context
     * @param content
     * @param flag
     * @param name
     * @param dateTime
     * @param msgtyp
     */

    public static void saveMessageInMessageCenter(Context context,
            String content, int flag, String name, long dateTime, int msgtyp) {
    	// Builds one BusinessMessageDTO and posts it in a MessageNotifyEvent. msgtyp 1 selects the
    	// catering code and id, and any other value selects medicine. parseMessage passes flag as
    	// 1 when the detail screen is in front and 0 otherwise.
    	try {
    		MessageNotifyEvent eventDto = new MessageNotifyEvent(
                    "", flag);
    		List<BusinessMessageDTO> businessMessages = new ArrayList<BusinessMessageDTO>();
    		BusinessMessageDTO businessMessageDTO = new BusinessMessageDTO();
    		if(1 == msgtyp){
    			businessMessageDTO.setBusinessJson("JHWisdomCateringMessage");
    			businessMessageDTO.setMessageId(RESTAURANT_MESSAGE_USER_ID);
    		}else{
    			businessMessageDTO.setBusinessJson("JHWisdomMedicineMessage");
    			businessMessageDTO.setMessageId(MEDICINE_MESSAGE_USER_ID);
    		}
    		businessMessageDTO.setLoginUserId(ContextDTO.getCurrentUserId());
			// The content must be JSON with a "content" key. Otherwise a JSONException skips the
			// rest, and nothing is posted to the message center.
			JSONObject obj = new JSONObject(content);
			businessMessageDTO.setMessageContent(obj.getString("content"));
            businessMessageDTO.setMessageName(name);
    		businessMessageDTO.setMessageTime(dateTime);
    		businessMessageDTO.setMessageHead("");
    		businessMessageDTO.setMessageType(1);
    		businessMessageDTO.setDefaultId(R.drawable.icon_communicate);
    		businessMessageDTO.setMessageBitmapHead(getResourcesUri(context, R.drawable.icon_communicate));
    		businessMessages.add(businessMessageDTO);
    		eventDto.setBusinessMessages(businessMessages);
    		if(1 == msgtyp){
    			eventDto.setMsgCode("JHWisdomCateringMessage");
    		}else{
    			eventDto.setMsgCode("JHWisdomMedicineMessage");
    		}
    		EventControler.getDefault().post(eventDto);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    private static String getResourcesUri(Context context,int id) {  
        Resources resources = context.getResources();  
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(id) + "/" + resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id);  
    }  
    
    
	
	/**
	 * 该类是否在前台运行
	 * @param context
	 * @return
	 */
	public static boolean isForeground(Context context) {
		// The context argument is unused. The answer depends only on whether the lifecycle
		// callback reports a running activity.
		return PublicActivityLifeCycleCallback.isRunningActivity() != null;
	}

	public static boolean isForeground(Context context, String className) {
		if (context == null || TextUtils.isEmpty(className)) {
			return false;
		}

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, so only the top activity of the most recent task is compared
		// with className.
		List<RunningTaskInfo> list = am.getRunningTasks(1);
		if(list != null && list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			if(className.equals(cpn.getClassName())){
				return true;
			}
		}
		return false;
	}

	/**
	 * 消息处理
	 * @param msgPacket
	 */
	public void handleMessage(MessagePacket msgPacket) {
		parseMessage(msgPacket);
	}
	
	/**
	 * 消息处理细节方法
	 * @param msgPacket
	 */
	private void parseMessage(MessagePacket msgPacket) {
		// The database singleton is chosen once per packet. Every message in the packet is then
		// stored in that same database.
		List<JHMessage> msgs = msgPacket.getMessages();
		if(IQOrderMealMessageHandler.RESTAURANT_MES_TYPE.equals(msgPacket.getProductType())){
			mWidelyUserMesOperate = WidelyUserMesOperate.getInstance(AppSystem.getInstance().getContext());
		}else{
			mWidelyMedicineMesOperate = WidelyMedicineMesOperate.getInstance(AppSystem.getInstance().getContext());
		}
		String content;
		for(JHMessage msg : msgs){
			content = msg.getContent(); 
			LogUtil.println("-----parseMessage--"+content);
			// One timestamp is shared by the database row and the message-center entry, so the two
			// records match.
			long time = System.currentTimeMillis();
			if(IQOrderMealMessageHandler.RESTAURANT_MES_TYPE.equals(msgPacket.getProductType())){
				mWidelyUserMesOperate.insertMessage(content, time);
				// The foreground check decides both the message-center flag and whether a system
				// notification is shown. This means a message that arrives while its detail screen
				// is open is still stored and refreshed, but no notification is raised.
				boolean isForeground = isForeground(AppSystem.getInstance().getContext(), "com.jh.ordermeal.message.aitivities.NotifyUserContentActivity");
				// A flag of 1 marks a restaurant refresh. The medicine branch posts 2.
				EventControler.getDefault().post(new OnUserRefreshEvent(1));
				saveMessageInMessageCenter(AppSystem.getInstance().getContext(), content, isForeground ? 1 : 0, "智慧餐饮通知", time,1);
				if(!isForeground){
					showNotificationIntent(content,1);
				}
				// Voice broadcast is tried only for restaurant messages, and it runs whether or
				// not the screen is in front.
				dealVoiceBroadcast(msg);
			}else{
				mWidelyMedicineMesOperate.insertMessage(content, time);
				boolean isForeground = isForeground(AppSystem.getInstance().getContext(), "com.jh.ordermeal.message.aitivities.NotifyMedicineContentActivity");
				EventControler.getDefault().post(new OnUserRefreshEvent(2));
				saveMessageInMessageCenter(AppSystem.getInstance().getContext(), content, isForeground ? 1 : 0, "智慧医药通知", time,2);
				if(!isForeground){					
					showNotificationIntent(content,2);
				}
			}
		}
		
	}
	
	/**
	 * 语音播报处理方法
	 * @param msg
	 */
	private void dealVoiceBroadcast(JHMessage msg) {
		try {
			// Used only when the JSON has no "content" key. An empty content value still blocks
			// the broadcast.
			String contentData = "有新订单了,请及时处理!";
			JSONObject obj = new JSONObject(msg.getContent());
			if (obj.has("content")) {
				contentData = obj.getString("content");
			}
			// Defaults to false, so a message without "isBroadcast" is never spoken.
			boolean isBroadcast = false;
			if (obj.has("isBroadcast")) {
				isBroadcast = obj.getBoolean("isBroadcast");
			}
			if (!TextUtils.isEmpty(contentData) && isBroadcast) {
				final BusinessContentDTO parseDTO = new BusinessContentDTO();
				parseDTO.setContentData(contentData);
				final IVoiceControllerInterface voiceController = (IVoiceControllerInterface) ImplerControl.getInstance().getImpl("VoiceAnnouncementComponent", "IVoiceControllerInterface", null);
				
				if (null != voiceController) {
					// The voice controller is called through the main handler, so it runs on the
					// main thread.
					MainHandler.getHandler().post(new Runnable() {
						
						@Override
						public void run() {
							voiceController.getVoiceController(1, parseDTO);
						}
					});
				} else {
					Toast.makeText(AppSystem.getInstance().getContext(), "缺少语音播放插件", Toast.LENGTH_SHORT).show();
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Separate counters for each category. Each is incremented after every notification and passed
	 * to messageNotify. They start at 0 in each process.
	 */
	private static int restaurant_queue = 0;
	private static int medicine_queue = 0;
	/**
	 * 展现通知事件,显示层
	 * @param content
	 */
	private void showNotificationIntent(String content,int tag) {
		try {
			JSONObject object = new JSONObject(content);
			String title = object.getString("title");
			// Subject and title both come from the "title" key.
			String subject = object.getString("title");
			String text= object.getString("content");
			
			IMessageNotify iNotify = (IMessageNotify) ImplerControl.getInstance().getImpl("MessageRemind", "IMessageNotify", null);
			if (iNotify != null) {
				// Tag 1 opens the restaurant detail activity and tag 2 opens the medicine one. The
				// flag extra set below tells that screen which notification started it.
				Class<?> clazz = getMsgActivity(tag);
				Intent intent = new Intent(AppSystem.getInstance().getContext(), clazz);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				if(1 ==tag){
					intent.putExtra("flag", "restaurant_messageNotify");
					// new Random().nextInt(1000)+300 gives a value from 300 to 1299 for each call.
					iNotify.messageNotify("JHWisdomCateringMessage", subject,R.drawable.icon, title, text, intent, restaurant_queue++, null,new Random().nextInt(1000)+300,2000);
				}else{
					intent.putExtra("flag", "medicine_messageNotify");
					iNotify.messageNotify("JHWisdomMedicineMessage", subject,R.drawable.icon, title, text, intent, medicine_queue++, null,new Random().nextInt(1000)+300,2000);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Loads the activity by its class name. A ClassNotFoundException returns null, and any msgType
	 * other than 1 or 2 leaves the name null.
	 */
	private Class<?> getMsgActivity(int msgType) {
		String name = null;
		if(msgType==1){ //餐饮
			name = "com.jh.ordermeal.message.aitivities.NotifyUserContentActivity";
		}else if (msgType==2) { //医药
			name = "com.jh.ordermeal.message.aitivities.NotifyMedicineContentActivity";
		}
		Class<?> classInfo = null;
		try {
			classInfo = Class.forName(name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return classInfo;
	}

}
