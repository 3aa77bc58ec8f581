/*
 * Adds only a launcher: it puts title, content and ad list into an intent aimed at this class, so
 * ADDialogActivity's onCreate shows these ads and loads none.
 */
package com.jh.advertisement.activity;

import android.content.Context;
import android.content.Intent;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;

import java.util.ArrayList;
import java.util.List;

/** Full-page version of the ad window: a title, a text and the ads handed in. */
public class AdPageActivity extends ADDialogActivity {
    public static void openAdPageActivity(Context context, String title, String content, List<AdvertiseResponseDTO> data) {
        Intent intent = new Intent(context, AdPageActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        // No position is set, so clicks on these ads report position 0.
        intent.putExtra(EXTRA_ADS, new ArrayList<>(data));
        start(context, intent);
    }
}
