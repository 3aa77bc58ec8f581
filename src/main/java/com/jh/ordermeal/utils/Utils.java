/*
 * Two small helpers: one checks whether any add-dish sub-order has a given state, the other
 * formats the current time.
 */
package com.jh.ordermeal.utils;

import com.jh.ordermeal.responses.OrderListResponse;

import java.text.SimpleDateFormat;
import java.util.List;

public class Utils {

    //判断加菜子订单当中是否有指定状态的订单
    public static boolean isAddFood(List<OrderListResponse.ItemsBean.SubOrderAddDishsBean> subOrderAddDishs, String orderState) {
        // Returns at the first match; an empty list gives false, and a sub-order with a null state
        // throws NullPointerException.
        for (OrderListResponse.ItemsBean.SubOrderAddDishsBean subOrderAddDishsBean : subOrderAddDishs) {
            if (subOrderAddDishsBean.getOrderState().equals(orderState)) {
                return true;
            }
        }
        return false;
    }



    public static String getNowTime(String format) {
        long stime=System.currentTimeMillis();
        // 实例化SimpleDateFormat并设置日期显示格式
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(stime);

    }
}
