/*
 * Runs the app's HTTP stack against a StandInBackend started per test on a port published through
 * backend.port. It covers a 401 that triggers a token refresh and a repeated request, the waiter
 * request headers including the grayscale version, the POST helper with JSON and form data
 * formats, and a refresh the server refuses. Callbacks from recorder() append to the shared
 * results list. awaitResult drains that list oldest first while pumping the main looper, where the
 * callbacks are delivered. Entries from the backend's log, tokens and lastHeaders show what
 * actually reached the server.
 */
package com.jh.net;

import android.app.Application;

import com.jh.backend.StandInBackend;
import com.jh.jhtool.netwok.CommonHttpGetTask;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.JHRequestSettingParam;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.network.netconent.JHHttpsClient;
import com.jh.ordermeal.mvp.orderdetails.OrderDetailsModel;
import com.jh.ordermeal.responses.OrderListResponse;
import com.jh.ordermealinterface.bean.RefreshTokenRequest;
import com.jh.ordermealinterface.bean.RefreshTokenResponse;
import com.jh.ordermealinterface.contstants.OrderMealContstants;
import com.jh.publicintelligentsupersion.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkStackTest {
    private StandInBackend backend;
    private SharedPreferencesUtils prefs;
    /**
     * Shared by every recorder() callback. Successes are stored as the result object and failures
     * as "fail:" plus the message, so tests can assert on either.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = StandInBackend.start(0);
        System.setProperty("backend.port", String.valueOf(backend.port()));
        Application app = RuntimeEnvironment.getApplication();
        prefs = SharedPreferencesUtils.init(app);
        // This store app id is what the requests send as the jh-shopid header.
        prefs.putString("curr_store_app_id", "shop-app-01");
    }

    @After
    public void tearDown() {
        backend.stop();
        // tokenMsg is cleared too, since one test sets it to make the refresh fail.
        System.clearProperty("backend.port");
        System.clearProperty("tokenMsg");
    }

    private ICallBack<Object> recorder() {
        return new ICallBack<Object>() {
            @Override
            public void success(Object result) {
                results.add(result);
            }

            @Override
            public void fail(String errorMsg, boolean isNoNetwork) {
                results.add("fail:" + errorMsg);
            }
        };
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds, idling the main looper each
     * round so posted callbacks run. Fails with "no answer" if nothing arrived, and otherwise
     * removes and returns the oldest result.
     */
    private Object awaitResult() throws InterruptedException {
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertFalse("no answer", results.isEmpty());
        return results.remove(0);
    }

    @Test
    public void staleTokenGets401_isRefreshed_andTheRequestIsRepeatedWithTheNewToken() throws Exception {
        // The stale token makes the first GetDetail call fail with 401.
        prefs.putString(OrderMealContstants.ORDER_MEAL_COMPONENT_TOKEN, "stale-token");
        new OrderDetailsModel().loadOrderDetailsData("o1001", recorder());
        OrderListResponse.ItemsBean order = (OrderListResponse.ItemsBean) awaitResult();
        assertEquals("A01", order.getDiningTableNo());
        List<String> calls = new ArrayList<>();
        // Only GetDetail and token calls are kept from the log. The expected list shows exactly
        // one refresh followed by one repeat of the request.
        for (String call : backend.log) if (call.contains("GetDetail") || call.contains("mobToken")) calls.add(call);
        assertEquals(Arrays.asList("GET /oms/api/OrderManage/GetDetail", "POST /mobToken/Refresh",
                "GET /oms/api/OrderManage/GetDetail"), calls);
        String token = prefs.getString(OrderMealContstants.ORDER_MEAL_COMPONENT_TOKEN);
        // The saved token is the new one, and the backend maps it to user u1001.
        assertEquals("u1001", backend.tokens.get(token));
        // the headers of the repeated request reached the server
        assertEquals(token, backend.lastHeaders.get("jh-token"));
        assertEquals("app-jh-0001", backend.lastHeaders.get("jh-appid"));
        assertEquals("shop-app-01", backend.lastHeaders.get("jh-shopid"));
        // The grayscale flag is not set in this test, so the version header is empty.
        assertEquals("", backend.lastHeaders.get("jh-version"));
    }

    @Test
    public void waiterHeadersCarryTheLoginTokenAndTheGrayscaleVersion() throws Exception {
        // Written to the SharedPreferencesUtils file before the headers are built, so jh-version
        // becomes "Agray" followed by four digits.
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesUtils.FILE, 0).edit()
                .putBoolean("isopen_grayscaletest", true).commit();
        CommonHttpGetTask task = HttpRequestUtils.getHttpData(SetRequestHeaderHelper.getJHRequestSetting(),
                HttpUrl.getTableList(), (ICallBack) recorder(), String.class);
        awaitResult();
        assertEquals(200, task.getCode());
        assertEquals("tk-u1001-0", backend.lastHeaders.get("jh-token"));
        assertTrue(backend.lastHeaders.get("jh-version").matches("Agray\\d{4}"));
    }

    @Test
    public void postThroughHttpRequestHelperReturnsTheParsedBean() throws Exception {
        RefreshTokenRequest request = new RefreshTokenRequest();
        request.setUserId("u1001");
        request.setRefreshToken("rt-u1001");
        // The default setting sends JSON, which the content-type check below confirms.
        PostRequestHttpTask task = HttpRequestHelper.postHttpData(request, SetRequestHeaderHelper.getJHRequestSetting(),
                com.jh.ordermeal.utils.HttpUtils.refreshToken(), recorder(), RefreshTokenResponse.class);
        RefreshTokenResponse response = (RefreshTokenResponse) awaitResult();
        assertEquals(200, task.getCode());
        assertNotNull(response.getToken());
        assertTrue(backend.tokens.containsKey(response.getToken()));
        assertTrue(backend.lastHeaders.get("content-type").startsWith("application/json"));

        // a setting's data format is the caller's and reaches the client
        JHRequestSettingParam form = SetRequestHeaderHelper.getJHRequestSetting();
        // Changing the format on this setting changes only this request. The check below shows the
        // setting still holds FORM afterwards and the body went out form-encoded.
        form.setDataFormat(JHHttpsClient.DATAFORMAT.FORM);
        HttpRequestHelper.postHttpData(request, form, com.jh.ordermeal.utils.HttpUtils.refreshToken(), recorder(),
                RefreshTokenResponse.class);
        awaitResult();
        assertEquals(JHHttpsClient.DATAFORMAT.FORM, form.getDataFormat());
        assertTrue(backend.lastHeaders.get("content-type").startsWith("application/x-www-form-urlencoded"));
    }

    @Test
    public void refusedRefreshIsReportedAsAnExpiredLogin_andKeepsTheSavedToken() throws Exception {
        // With this tokenMsg the refresh is refused. The failure reaches the callback as the
        // expired-login message, and the saved token is left as it was.
        System.setProperty("tokenMsg", "u1001@@wrong-refresh@@bearer@@tk-u1001-0");
        prefs.putString(OrderMealContstants.ORDER_MEAL_COMPONENT_TOKEN, "old-token");
        new OrderDetailsModel().loadOrderDetailsData("o1001", recorder());
        assertEquals("fail:登录信息已失效,请重试~", awaitResult());
        assertEquals("old-token", prefs.getString(OrderMealContstants.ORDER_MEAL_COMPONENT_TOKEN));
    }
}
