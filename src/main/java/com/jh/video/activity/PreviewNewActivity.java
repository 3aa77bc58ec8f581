/*
 * The entry points put the media path, a video flag and the chosen category into the intent.
 * onCreate reads them back and shows either a playing VideoView or a decoded image, hiding the
 * other, under the category's name. The back view only finishes the screen.
 */
package com.jh.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jh.jhpicture.imagealbum.model.SingleImageModel;
import com.jh.monitorvideointerface.bean.PreviewModel;
import com.jh.video.model.res.GetClassifiEventBean;
import com.video.monitor.R;

/**
 * Shows what the capture screen produced (a photo, a clip, or an image or clip picked from the album)
 * with the report category it was taken under.
 */
public class PreviewNewActivity extends VideoBaseActivity {
    /**
     * Keys shared by start and onCreate; both sides must use the same ones.
     */
    private static final String EXTRA_PATH = "preview_path";
    private static final String EXTRA_VIDEO = "preview_video";
    private static final String EXTRA_CATEGORY = "preview_category";

    public static void startPreviewNewActivity(Activity activity, PreviewModel model, GetClassifiEventBean.DataBean dataBean) {
        start(activity, model.getPath(), model.isVideo(), dataBean);
    }

    public static void startPreviewNewActivity(Activity activity, SingleImageModel model, GetClassifiEventBean.DataBean dataBean) {
        // An album pick counts as a clip when its mediaType is 2; any other type is shown as an
        // image.
        start(activity, model.path, model.mediaType == 2, dataBean);
    }

    private static void start(Activity activity, String path, boolean video, GetClassifiEventBean.DataBean dataBean) {
        Intent intent = new Intent(activity, PreviewNewActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_VIDEO, video);
        // Read back with getParcelableExtra in onCreate, so the category travels as a Parcelable.
        intent.putExtra(EXTRA_CATEGORY, dataBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_new);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        GetClassifiEventBean.DataBean category = getIntent().getParcelableExtra(EXTRA_CATEGORY);
        ImageView image = findViewById(R.id.iv_preview);
        VideoView video = findViewById(R.id.vv_preview);
        TextView tvCategory = findViewById(R.id.tv_preview_category);
        tvCategory.setText(category.getPathTypeName());
        // The flag defaults to false, so an intent without it shows the path as an image.
        if (getIntent().getBooleanExtra(EXTRA_VIDEO, false)) {
            image.setVisibility(View.GONE);
            video.setVideoPath(path);
            // Playback starts at once, and no controls are attached here.
            video.start();
        } else {
            video.setVisibility(View.GONE);
            // decodeFile returns null for an unreadable path, which leaves the ImageView empty.
            image.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        findViewById(R.id.tv_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
