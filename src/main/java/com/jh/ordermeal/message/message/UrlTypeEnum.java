/*
 * Maps each URL type constant to its string code, from "0" for None to "5" for PrintOrder.
 */
package com.jh.ordermeal.message.message;

public enum UrlTypeEnum {
	None("0"), Commodity("1"), Activity("2"), CustomUrl("3"), ReceiveOrder(
			"4"), PrintOrder("5"),;

	private UrlTypeEnum(String type) {
		urlType = type;
	}

	private String urlType;

	public String getUrlType() {
		return urlType;
	}
}
