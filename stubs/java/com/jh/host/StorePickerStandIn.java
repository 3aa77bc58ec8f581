package com.jh.host;

import android.content.Context;
import android.content.Intent;

import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.IGetStoreList;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live component's store picker (ISelectStoreCallback): lists the signed-in
 * user's stores (host.properties "stores": StoreId|ShopAppId|StoreName;...) in StorePickerActivity
 * and hands the tapped one to the caller; a user without stores gets a null store.
 */
public class StorePickerStandIn implements ISelectStoreCallback {
    static IGetStoreList pending;

    @Override
    public void startNetStoreListActivity(Context context, String title, boolean showAll, boolean multiple, int type, IGetStoreList callback) {
        if (stores().isEmpty()) {
            callback.getStoreListSuccess(null);
            return;
        }
        pending = callback;
        context.startActivity(new Intent(context, StorePickerActivity.class).putExtra("title", title));
    }

    static List<StoreBaseInfo> stores() {
        List<StoreBaseInfo> list = new ArrayList<StoreBaseInfo>();
        for (String s : HostSettings.get("stores").split(";")) {
            String[] f = s.split("\\|");
            if (f.length == 3) {
                list.add(new StoreBaseInfo(f[0], f[1], f[2]));
            }
        }
        return list;
    }
}
