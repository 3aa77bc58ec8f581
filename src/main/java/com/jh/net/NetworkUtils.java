/*
 * Passes the network-availability check unchanged to NetStateUtils.
 */
package com.jh.net;

import android.content.Context;

import com.jh.netstate.NetStateUtils;

public class NetworkUtils {

    public static boolean isNetworkAvaliable(Context context) {
        return NetStateUtils.isNetworkAvailable(context);
    }
}
