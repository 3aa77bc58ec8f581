/*
 * Single-method contract for launching a store picker from a given Context.
 */
package com.jh.liveinterface.interfaces;

import android.content.Context;

/** Opens the store picker; the picked store comes back through cb. */
public interface ISelectStoreCallback {
    void startNetStoreListActivity(Context context, String title, boolean showAll, boolean multiple, int type, IGetStoreList cb);
}
