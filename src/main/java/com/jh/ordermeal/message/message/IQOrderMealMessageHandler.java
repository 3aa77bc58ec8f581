/*
 * Filters incoming message packets by product type and hands the order-meal ones to a
 * MessageIQOrderMealHandler created once per instance. Every packet, forwarded or not, then goes
 * on to the default handler.
 */
package com.jh.ordermeal.message.message;

import android.util.Log;

import com.jh.common.messagecenter.DefaultMessageHandler;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.util.LogUtil;

public class IQOrderMealMessageHandler extends DefaultMessageHandler {
	
	public static String MEDICINE_MES_TYPE = "129"; // 医药
	
	public static String RESTAURANT_MES_TYPE = "119"; // 餐饮
	
	
	
	private MessageIQOrderMealHandler handle;
	
	public IQOrderMealMessageHandler() {
		super();
		handle = new MessageIQOrderMealHandler();
	}
	
	@Override
	public void handleMessage(MessagePacket msgPacket) {
		Log.e("MessageCenterEvent", msgPacket.getProductType()+"--"+msgPacket.getProductSecondType());
		LogUtil.println("----"+msgPacket.getProductType()+"--"+msgPacket.getProductSecondType());
		if(msgPacket != null) { // 首先判断是否是服务类型消息
			// Product type "129" is forwarded whatever its second type is. Type "119" is forwarded
			// only when its second type is exactly "1", and a null second type there would throw.
			if(MEDICINE_MES_TYPE.equals(msgPacket.getProductType()) || (RESTAURANT_MES_TYPE.equals(msgPacket.getProductType()) && msgPacket.getProductSecondType().equals("1"))) {
				handle.handleMessage(msgPacket);
			}
		}
		// Runs after the local handling, so the base handler sees the same packet as well.
		super.handleMessage(msgPacket);
	}
	
}
