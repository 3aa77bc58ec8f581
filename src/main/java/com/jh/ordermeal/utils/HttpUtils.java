/*
 * Builds the service URLs and request settings for the ordering module. Each URL method joins a
 * base address from AddressConfig with a fixed path, and some put an order id or mobile number
 * straight into the path. getAddHttpHeader builds the headers for each request from the saved
 * token, the app id, the stored shop id and a gray-release flag, and getJHRequestSetting wraps
 * those headers in a request setting. saveToken writes the token that getAddHttpHeader reads
 * first.
 */
package com.jh.ordermeal.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.jhtool.netwok.JHRequestSettingParam;
import com.jh.ordermealinterface.contstants.OrderMealContstants;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.utils.Log;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class HttpUtils {

    /**
     * The address getters read AddressConfig on every call, so a changed address takes effect on
     * the next URL built.
     */
    public static String getShopH5Address() {
        return AddressConfig.getInstance().getAddress("ShopH5Address");
    }

    public static String getNewRestaurantOrderMealAddress() {
        return AddressConfig.getInstance().getAddress("NewRestaurantOrderMeal");
    }

    public static String getNewRestaurantOrderMealRefreshTokenAddress() {
        return AddressConfig.getInstance().getAddress("NewRestaurantOrderMealRefreshToken");
    }

    //推荐菜浏览次数+1
    public static String addRecommendedDishesSeeCount(String productId) {
        // The product id is joined without encoding, so it must already be a valid path segment;
        // the same holds for each method below that puts an id or mobile into the path.
        String url = getNewRestaurantOrderMealAddress() + "/pms/api/Products/recommend/" + productId + "/view";
        return url;
    }

    //推荐菜标星
    public static String startRecommendedDishes(String productId) {
        String url = getNewRestaurantOrderMealAddress() + "/pms/api/Products/recommend/" + productId + "/star";
        return url;
    }

    //获取订单列表
    public static String getOrderList() {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/OrderManage/GetList";
        return url;
    }

    //获取订单详情
    public static String getOrderDetails() {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/OrderManage/GetDetail";
        return url;
    }

    //取消订单
    public static String cancelOrder(String orderId) {
        // For order id "A1" this gives the base address followed by
        // "/oms/api/OrderManage/A1/cancel"; receive, complete and discard use the same pattern
        // with their own last segment.
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/OrderManage/" + orderId + "/cancel";
        return url;
    }

    //接单
    public static String receiveOrder(String orderId) {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/OrderManage/" + orderId + "/receive";
        return url;
    }

    //完成订单
    public static String comlpeteOrder(String orderId) {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/OrderManage/" + orderId + "/complete";
        return url;
    }

    //废弃订单
    public static String discardOrder(String orderId) {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/OrderManage/" + orderId + "/discard";
        return url;
    }

    //标记
    public static String markOrder() {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/OrderManage/AddRemark";
        return url;
    }

    //打印
    public static String printTicket() {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/OrderManage/Print";
        return url;
    }

    //获取结账订单详细信息
    public static String getCloseAccountOrderInfo(String OrderId) {
        // Returns the path that fetches an order's settlement details.
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/SaveOrder/" + OrderId + "/GetSettleAccountsMessageData";
        return url;
    }

    //输入后获取优惠劵信息
    public static String getCloseAccountCouponInfo(String OrderId, String mobile) {
        // The result is .../SaveOrder/{OrderId}/{mobile}/GetPreferentialData.
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/SaveOrder/" + OrderId + "/" + mobile + "/GetPreferentialData";
        return url;
    }

    //服务员确认付款
    public static String waiterSurePay(String OrderId) {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/SaveOrder/" + OrderId + "/ComfirmPayment";
        return url;
    }


    //选择支付方式
    public static String choosePayType() {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/SaveOrder/SettlementOrder";
        return url;
    }

    //现金结账
    public static String cashPayMent() {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/SaveOrder/cashpayment";
        return url;
    }

    //获取订单金额url
    public static String getOrderPriceUrl() {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/SaveOrder/GetOrderPriceData";
        return url;

    }

    //刷新token
    public static String refreshToken() {
        // The only method here that uses the refresh-token base address instead of the main
        // ordering address.
        String url = getNewRestaurantOrderMealRefreshTokenAddress() + "/mobToken/Refresh";
        return url;
    }

    //批量同意加菜
    public static String getBatchReceiveAddDish() {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/OrderManage/BatchReceiveAddDish";
        return url;
    }

    //批量拒绝加菜
    public static String getBatchRejectAddDish() {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/OrderManage/BatchRejectAddDish";
        return url;
    }

    //同意加菜
    public static String getReceiveAddDish(String orserid) {
        // Same pattern as the order actions above, ending in "receiveadddish" for a single
        // sub-order.
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/OrderManage/" + orserid + "/receiveadddish";
        return url;
    }

    //拒绝加菜
    public static String getRejectAddDish(String orserid) {
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/OrderManage/" + orserid + "/rejectadddish";
        return url;
    }

    //查询支付方式
    public static String getPayType() {
        String url = getNewRestaurantOrderMealAddress() + "/pgs/api/PayOnline/GetConfigPayTypeAsync";
        return url;
    }


    /**
     * 模板发送
     */
    public static String getCodeAddress(String orderId, String memberMobile) {
        // Like the coupon lookup, the order id and mobile fill two path segments, in that order.
        String url = getNewRestaurantOrderMealAddress() + "/oms/api/SaveOrder/" + orderId + "/" + memberMobile + "/SendMessage";
        return url;
    }

    /**
     * Returns a new map on every call, so headers always reflect the token and store stored at
     * that moment.
     */
    public static HashMap<String, String> getAddHttpHeader() {
        HashMap<String, String> header = new HashMap<String, String>();
        // Reads the token saved by saveToken first.
        String token = SharedPreferencesUtils.init(AppSystem.getInstance().getContext())
                .getString(OrderMealContstants.ORDER_MEAL_COMPONENT_TOKEN);
        // When no module token is saved, falls back to the login's token message: it is split on
        // "@@" and the fourth piece is used. A missing message or fewer than four pieces throws,
        // the empty catch swallows it, and the token stays as it was read.
        if (TextUtils.isEmpty(token)) {
            try {
                token = SharedPreferencesUtil.getInstance().getTokeMsg().split("@@")[3];
            } catch (Exception e) {
            }
        }
        // HashMap accepts a null value, so the header can be put even when no token was found.
        header.put("JH-Token", token);
        header.put("JH-AppId", AppSystem.getInstance().getAppId());

        // The shop header is filled from the store app id key, not the store id key.
        String store_id = SharedPreferencesUtils.init(AppSystem.getInstance().getContext()).getString(Contants.CURR_STORE_APP_ID);
        header.put("JH-ShopId", store_id);
        //加灰度控制
        SharedPreferencesUtils util= SharedPreferencesUtils.init(AppSystem.getInstance().getContext());
        // Gray-release switch read from preferences; getBoolean's default when the key is missing
        // comes from SharedPreferencesUtils.
        boolean isopenGrayscale=util.getBoolean("isopen_grayscaletest");;
        if(isopenGrayscale)
        {
            // With the switch on, the version header is "Agray" plus month and day, such as
            // "Agray0307" on the 7th of March.
            String version=getTimeStamp();
            header.put("JH-Version",version);
        }
        else
        {
            // With the switch off, the header is still sent, with an empty value.
            header.put("JH-Version", "");
        }
        Log.e("data",AppSystem.getInstance().getAppId()+"..."+store_id);
        return header;
    }

    /**
     * 网络请求的配置
     */
    public static JHRequestSettingParam getJHRequestSetting() {
        // Each call builds fresh headers through getAddHttpHeader and asks the network layer to
        // throw on HTTP 401.
        JHRequestSettingParam param = new JHRequestSettingParam();
        param.setHeaderMap(getAddHttpHeader());
        param.setThrow401(true);
        return param;
    }
    public static void saveToken(String token) {
        // Null or empty tokens are ignored, so an earlier saved token is kept.
        if (!TextUtils.isEmpty(token)) {
            SharedPreferencesUtils.init(AppSystem.getInstance().getContext())
                    .putString(OrderMealContstants.ORDER_MEAL_COMPONENT_TOKEN, token);
        }
    }

    /**
     * 灰度测试时传递的时间戳
     */
    private static String getTimeStamp()
    {
        String strFormat = "MMdd";
        // Uses the default locale and time zone, so the date can differ from the server's near
        // midnight.
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
        long timestamp=System.currentTimeMillis();
        return "Agray"+sdf.format(timestamp);
    }

}
