/* Stand-in for the map/location component's LocationUtils (com.jh.amaplocationcomponent), a device location service:
   the last district code comes from the host setting "adCode" (empty = no location fix yet). */
package com.jh.amaplocationcomponent.location;

import android.content.Context;

import com.jh.host.HostSettings;

public class LocationUtils {
    private static final LocationUtils INSTANCE = new LocationUtils();

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    public String getLastAdCode() {
        return HostSettings.get("adCode");
    }

    public String getLastAdCode(Context context) {
        return getLastAdCode();
    }
}
