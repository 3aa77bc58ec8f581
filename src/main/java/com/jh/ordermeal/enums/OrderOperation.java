package com.jh.ordermeal.enums;

/**
 * 订单操作类型
 * Enum OrderOperation
 */
public enum OrderOperation {
    /**
     * Sent in EventBusOrderListRefreshBean to say which action changed an order.
     */
    PRINT,              // 小票打印 调用小票打印机
    CANCEL,             // 拒收订单(退款)
    COMPLETE,           // 完成订单
    MARK,               // 标记（售罄）
    VOID,               // （点击作废弹框）作废
    CLOSE_ACCOUNT,       // 结账
    RECEIVING            // 接单
}
