/*
 * Event carrying a flag, posted with 1 after restaurant messages and 2 after medicine messages.
 */
package com.jh.ordermeal.message.modle;

public class OnUserRefreshEvent {
	
	public int flag = -1;
	
	public OnUserRefreshEvent(int flag){
		this.flag = flag;
	}
}
