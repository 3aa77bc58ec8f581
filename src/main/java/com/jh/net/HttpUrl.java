/*
 * Builds order-meal endpoint URLs by appending fixed paths to the base address configured under
 * "NewRestaurantOrderMeal"; the base is read again on each call.
 */
package com.jh.net;

import com.jh.common.app.application.AddressConfig;

public class HttpUrl {
	
	private static String getNewRestaurantAddress() {
		return AddressConfig.getInstance().getAddress("NewRestaurantOrderMeal");
	}


	public static String getTableList() {
		return getNewRestaurantAddress() + "/fms/api/PositionManage/Get";
	}
	
	/**
	 * Embeds tableId as a path segment, so "12" gives the base plus
	 * "/fms/api/PositionManage/12/select".
	 */
	public static String selectTableId(String tableId) {
		return getNewRestaurantAddress() + "/fms/api/PositionManage/"+tableId+"/select";
	}
	
	
	public static String batchReleseTableIds() {
		return getNewRestaurantAddress() + "/fms/api/PositionManage/BatchRelease";
	}

	public static String getSurcharge() {
		return getNewRestaurantAddress() + "/fms/api/BaseSettings";
	}

	public static String getMealShopList() {
		return getNewRestaurantAddress() + "/pms/api/Products";
	}

	public static String isCanSureOrder() {
		return getNewRestaurantAddress() + "/pms/api/Products/Validation";
	}

	public static String sureOrder() {
		return getNewRestaurantAddress() + "/oms/api/OrderManage/OrderDish";
	}
}
