/*
 * Calls each method of the ad service from the registry and checks its effect through the
 * backend's counters, the callback answers or the screen it opens. The first test covers paging,
 * the report, browse and click submissions, the once-per-user visit cost, store filtering and the
 * config. The second covers the reward activity with its ads, the ad page activity, and the gold
 * popup's self-close, including when its activity is destroyed during the countdown. Callback
 * answers are collected in answers and awaited by count.
 */
package com.jh.advertisement;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.advertisement.activity.ADDialogActivity;
import com.jh.advertisement.activity.AdPageActivity;
import com.jh.advertisement.activity.AdsDetailWeb;
import com.jh.host.LauncherActivity;
import com.jinhe.publicAdvertisementInterface.bean.AdConfigBean;
import com.jinhe.publicAdvertisementInterface.bean.AdsSubmitRequestDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseRequest;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseBean;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.bean.ReqUserVisitCostAD;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetADConfig;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetAdData;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetCostAD;
import com.jinhe.publicAdvertisementInterface.interfaces.IUserVisitCostAD;
import com.pelmedor.commonlib.publicadvertisement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each method of the ad service, taken from the registry, reaches the ad server or its screen; the gold popup. */
@RunWith(RobolectricTestRunner.class)
public class SubmitAdvertiseImplTest extends AdTestBase {
    /**
     * Cleared before each awaited call, so its size counts only the answers of that call.
     */
    private final List<Object> answers = new ArrayList<>();

    /**
     * Builds the paging request with page size 10. Success and error both add one entry, so the
     * await always ends. An error message fails the list cast, so a server error surfaces as an
     * exception in the test.
     */
    private List<AdvertiseResponseDTO> page(int productType, int pageIndex) throws Exception {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("ProductType", productType);
        map.put("PageSize", 10);
        map.put("PageIndex", pageIndex);
        answers.clear();
        adService().getAdData(map, new IGetAdData<AdvertiseResponseBean>() {
            public void getAdSuccess(AdvertiseResponseBean data) { answers.add(data.getData()); }
            public void getADError(String message) { answers.add(message); }
        });
        await(() -> answers.size() == 1);
        return (List<AdvertiseResponseDTO>) answers.get(0);
    }

    @Test
    public void reportsAndDataReachTheServer() throws Exception {
        // paging: 12 ads of position 75 come as 10 + 2, then none
        assertEquals(10, page(75, 1).size());
        assertEquals("pe75-11", page(75, 2).get(0).getADId());
        assertEquals(0, page(75, 3).size());
        AdvertiseResponseDTO ad = page(75, 1).get(0);

        AdsSubmitRequestDTO line = new AdsSubmitRequestDTO();
        line.setADId("pe75-02");
        // The same line is sent twice, and each list entry is counted, giving a report count of 2.
        adService().submitAdvertise(activity, Arrays.asList(line, line));
        adService().browseAd(ad, 75, 0);
        adService().visitAd(activity, ad, 75, 0);
        // All three submissions are asynchronous, so a single await covers them together.
        await(() -> stat("report", "pe75-02") == 2 && stat("browse", "pe75-01") == 1 && stat("click", "pe75-01") == 1);

        // a visit costs once per user
        ReqUserVisitCostAD visit = new ReqUserVisitCostAD();
        visit.setUserId("u1001");
        visit.setADId("pe75-01");
        IUserVisitCostAD cb = new IUserVisitCostAD() {
            public void userVisitCostADSuccess(boolean ok) { answers.add(ok); }
            public void userVisitCostADFail(String message) { answers.add(message); }
        };
        answers.clear();
        adService().userVisitCostAD(visit, cb);
        await(() -> answers.size() == 1);
        // The second call is made only after the first has answered, which fixes the order: true
        // for the first visit, false for the repeat by the same user and ad.
        adService().userVisitCostAD(visit, cb);
        await(() -> answers.size() == 2);
        assertEquals(Arrays.<Object>asList(true, false), answers);

        // store s02 does not see s01's ad
        AdvertiseRequest request = new AdvertiseRequest();
        request.setProductType(59);
        request.setStoreId("s02");
        answers.clear();
        adService().getCostAD(request, new IGetCostAD() {
            public void getCostADSuccess(AdvertiseResponseBean bean) { answers.add(bean.getData().size()); }
            public void getCostADFail(String message) { answers.add(message); }
        });
        adService().getAdConfig(new IGetADConfig() {
            public void getADConfigSuccess(AdConfigBean config) { answers.add(config.getShowInterval()); }
            public void getADConfigFail(String message) { answers.add(message); }
        });
        // The two calls answer in no fixed order, so contains is used instead of list equality: 1
        // ad for s02 and a show interval of 30.
        await(() -> answers.size() == 2);
        assertTrue(answers.contains(1) && answers.contains(30));
    }

    @Test
    public void screensOpen() throws Exception {
        // a task reward with the ads of its position, loaded from the server; tapping an ad opens its page
        adService().showADDialog(activity, 1, 0.5, 12, "任务完成");
        // showADDialog starts an activity, and Robolectric only records the intent, so the test
        // builds the activity itself from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ADDialogActivity.class.getName(), intent.getComponent().getClassName());
        ADDialogActivity window = Robolectric.buildActivity(ADDialogActivity.class, intent).setup().get();
        // The amount 0.5 is shown with two decimals and a sign.
        assertEquals("+0.50元", ((TextView) window.findViewById(R.id.tv_ad_content)).getText().toString());
        LinearLayout rows = window.findViewById(R.id.ll_ads);
        // The ad rows load from the server after the activity is set up.
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Intent web = shadowOf(window).getNextStartedActivity();
        assertEquals(AdsDetailWeb.class.getName(), web.getComponent().getClassName());
        // The ad's page is opened with a url ending in its id.
        assertTrue(web.getExtras().getString("url").endsWith("ad=task-01"));
        await(() -> stat("click", "task-01") == 1);

        // The ads of position 59, page 1, are passed straight to the page screen.
        adService().showADPageDialog(activity, "公益", "感谢参与", page(59, 1));
        intent = shadowOf(activity).getNextStartedActivity();
        AdPageActivity pageScreen = Robolectric.buildActivity(AdPageActivity.class, intent).setup().get();
        assertEquals("公益直播", ((TextView) ((LinearLayout) pageScreen.findViewById(R.id.ll_ads)).getChildAt(0)).getText().toString());

        // the gold popup shows the amount and closes itself after about 4 s
        adService().showGoldDialog(activity, 0.5);
        // The gold popup is shown synchronously, so no await is needed.
        Dialog gold = showing(R.id.tv_amount);
        assertEquals("0.50元", ((TextView) view(gold, R.id.tv_amount)).getText().toString());
        assertEquals(View.GONE, view(gold, R.id.tv_guide_words).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(gold.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Still showing at 3.5 s and gone by 4.5 s, so it closes itself between the two.
        assertFalse(gold.isShowing());

        // the screen closes during the countdown: its windows go with it, as on a device, and the countdown ends quietly
        ActivityController<LauncherActivity> closing = Robolectric.buildActivity(LauncherActivity.class).setup();
        adService().showGoldDialog(closing.get(), 0.5);
        closing.pause().stop().destroy();
        // Removes the destroyed activity's windows as a device would. The looper then runs past
        // the countdown, and the test passes only if that throws nothing.
        WindowManagerGlobal.getInstance().closeAll(closing.get().getActivityToken(), LauncherActivity.class.getName(), "Activity");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4500));
    }
}
