package com.jh.host;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.IGetStoreList;

import java.util.ArrayList;
import java.util.List;

/** Screen of the store picker stand-in (StorePickerStandIn): the user's stores; a tap returns one. */
public class StorePickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<StoreBaseInfo> stores = StorePickerStandIn.stores();
        List<String> names = new ArrayList<String>();
        for (StoreBaseInfo s : stores) {
            names.add(s.getStoreName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(18);
        title.setTextColor(0xFFFFFFFF);
        title.setBackgroundColor(0xFF04A174);
        title.setPadding(32, 24, 32, 24);
        root.addView(title);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IGetStoreList callback = StorePickerStandIn.pending;
                StorePickerStandIn.pending = null;
                finish();
                if (callback != null) {
                    callback.getStoreListSuccess(stores.get(position));
                }
            }
        });
        root.addView(list);
        setContentView(root);
    }
}
