/*
 * Two entry points fill an intent and pass it to start, which adds the new-task flag when the
 * caller is not an activity. onCreate shows the title and content lines only when they are
 * non-empty. It then builds rows from the serialized ad list in the intent or, when no list was
 * passed, requests ads for the stored position and builds rows when the request succeeds. Each
 * row's click goes to AdvertiseOperateManager with the stored position, ad type 0 and openDetail
 * true. AdPageActivity reuses this screen through the protected keys and start.
 */
package com.jh.advertisement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.advertisement.manager.AdvertiseOperateManager;
import com.jh.advertisement.webservice.GetCoastADP;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseBean;
import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.IGetAdData;
import com.pelmedor.commonlib.publicadvertisement.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Ad popup window: the ads handed in, or the reward of a finished task with the ads of a position
 * (loaded from the ad server). Tapping an ad reports the click and opens its page.
 */
public class ADDialogActivity extends Activity {
    /**
     * Intent keys shared with AdPageActivity, which fills the same screen through them.
     */
    protected static final String EXTRA_ADS = "ads";
    protected static final String EXTRA_TITLE = "title";
    protected static final String EXTRA_CONTENT = "content";
    /**
     * Read only by the task entry point and onCreate.
     */
    private static final String EXTRA_MONEY = "money";
    private static final String EXTRA_POSITION = "adPosition";

    private LinearLayout llAds;
    /**
     * Position from the intent, 0 when absent; both the request in loadAds and every click report
     * use it.
     */
    private int adPosition;

    public static void startActivity(Context context, List<AdvertiseResponseDTO> adSpaceList) {
        Intent intent = new Intent(context, ADDialogActivity.class);
        // Copied into an ArrayList so the intent can carry it as a Serializable, which onCreate
        // reads back with getSerializableExtra.
        intent.putExtra(EXTRA_ADS, new ArrayList<>(adSpaceList));
        start(context, intent);
    }

    public static void startActivity(Context context, int taskStatus, double money, int adPosition, String adPositionContent) {
        Intent intent = new Intent(context, ADDialogActivity.class);
        intent.putExtra(EXTRA_TITLE, adPositionContent);
        // A finished task (status 1) shows what it earned.
        if (taskStatus == 1) {
            // Example: money 1.5 becomes "+1.50元".
            intent.putExtra(EXTRA_CONTENT, String.format(Locale.CHINA, "+%.2f元", money));
        }
        // No ad list is put here, so onCreate falls back to loading ads for this position.
        intent.putExtra(EXTRA_POSITION, adPosition);
        start(context, intent);
    }

    protected static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_list);
        llAds = findViewById(R.id.ll_ads);
        TextView tvTitle = findViewById(R.id.tv_ad_title);
        TextView tvContent = findViewById(R.id.tv_ad_content);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        tvTitle.setText(title);
        // A null or empty text hides its view, so no blank line takes up space.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read before showing or loading, because both showAds and loadAds use it.
        adPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        List<AdvertiseResponseDTO> ads = (List<AdvertiseResponseDTO>) getIntent().getSerializableExtra(EXTRA_ADS);
        // Handed-in ads win; only a missing list triggers a server request.
        if (ads != null) {
            showAds(ads);
        } else {
            loadAds();
        }
    }

    private void loadAds() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("AppId", AppSystem.getInstance().getAppId());
        map.put("UserId", ContextDTO.getUserId());
        map.put("ProductType", adPosition);
        // Only the first page of at most ten ads is requested, and no later page is fetched.
        map.put("PageSize", 10);
        map.put("PageIndex", 1);
        new GetCoastADP(new IGetAdData<AdvertiseResponseBean>() {
            @Override
            public void getAdSuccess(AdvertiseResponseBean data) {
                // GetCoastADP calls this only for a successful answer; a null list adds no rows.
                if (data.getData() != null) {
                    showAds(data.getData());
                }
            }

            @Override
            public void getADError(String message) {
            }
        }).getAdData(map);
    }

    private void showAds(List<AdvertiseResponseDTO> ads) {
        for (final AdvertiseResponseDTO dto : ads) {
            // attachToRoot is false so the row itself is returned and gets the parent's layout
            // params; addView below attaches it.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.ads_item_row, llAds, false);
            row.setText(dto.getADName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window stays open after a click; the report is sent and an ad with a URL
                    // opens in the browser.
                    AdvertiseOperateManager.getInstance().clickAdvertiseNew(ADDialogActivity.this, dto, adPosition, 0, true);
                }
            });
            llAds.addView(row);
        }
    }
}
