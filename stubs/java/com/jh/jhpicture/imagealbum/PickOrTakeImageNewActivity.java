package com.jh.jhpicture.imagealbum;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.jhpicture.imagealbum.model.SingleImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the picture library's album page (com.jh.jhpicture.imagealbum.PickOrTakeImageNewActivity):
 * lists the device's images; a tap returns the image as "ALBUM_RESULT_DATA".
 */
public class PickOrTakeImageNewActivity extends Activity {
    public static List<SingleImageModel> selectGroups = new ArrayList<>();

    public static void startResultActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PickOrTakeImageNewActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<SingleImageModel> images = new ArrayList<>();
        List<String> names = new ArrayList<>();
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                images.add(new SingleImageModel(c.getString(1), false, c.getLong(2), c.getLong(0), 1));
                names.add(c.getString(1));
            }
            c.close();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            SingleImageModel model = images.get(position);
            model.isPicked = true;
            setResult(RESULT_OK, new Intent().putExtra("ALBUM_RESULT_DATA", model));
            finish();
        });
        setContentView(list);
    }
}
