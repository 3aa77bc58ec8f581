/*
 * Plain holder for a notification message, with every field kept as a string and get/set pairs
 * that do no checking.
 */
package com.jh.ordermeal.message.message;

public class MessageDTO {  //通知消息
	/**
	 * The field name is capitalised, so setCode assigns it without "this." because the parameter
	 * name differs only in case.
	 */
	private String Code ;
	private String content ;
	private String title ;
	private String urlType ;
	private String itemId ;
	private String linkUrl ;
	private String subTime;
	/**
	 * Held here as text. The voice broadcast path in MessageIQOrderMealHandler reads this flag
	 * straight from the message JSON as a boolean instead.
	 */
	private String isBroadcast;
	private String messageId;
	
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrlType() {
		return urlType;
	}
	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public String getSubTime() {
		return subTime;
	}
	public void setSubTime(String subTime) {
		this.subTime = subTime;
	}
	public String getIsBroadcast() {
		return isBroadcast;
	}
	public void setIsBroadcast(String isBroadcast) {
		this.isBroadcast = isBroadcast;
	}
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
}
