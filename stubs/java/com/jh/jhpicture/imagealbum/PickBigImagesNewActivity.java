package com.jh.jhpicture.imagealbum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import java.util.ArrayList;

/**
 * Stand-in for the picture library's big-image viewer (com.jh.jhpicture.imagealbum.PickBigImagesNewActivity):
 * shows the current item of "extra_pick_data" (a clip plays) and returns RESULT_OK on "确定".
 */
public class PickBigImagesNewActivity extends Activity {
    /** True when the viewer handed the item on to the report itself. */
    public static boolean isFromReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> items = getIntent().getStringArrayListExtra("extra_pick_data");
        int current = getIntent().getIntExtra("extra_current_pic", 0);
        String path = items == null || items.size() <= current ? null : items.get(current);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (path != null && path.endsWith(".mp4")) {
            VideoView video = new VideoView(this);
            video.setVideoPath(path);
            video.start();
            root.addView(video, new LinearLayout.LayoutParams(-1, 0, 1));
        } else {
            ImageView image = new ImageView(this);
            if (path != null) image.setImageBitmap(BitmapFactory.decodeFile(path));
            root.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        }
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener((View v) -> {
            isFromReport = false;
            setResult(RESULT_OK, new Intent());
            finish();
        });
        root.addView(ok);
        setContentView(root);
    }
}
