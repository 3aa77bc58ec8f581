/*
 * Builds patrol request addresses by adding a fixed path to HttpUrls.getBaseAddress() on each
 * call, so a changed base address is picked up at once.
 */
package com.jh.precisecontrolcom.patrol.net;

import com.jh.precisecontrolcom.common.contants.HttpUrls;

/** Patrol service addresses. */
public class PatrolManagerContants {
    /** The signed-in user's area tree (province, city, region, street, community). */
    public static String GetAreaInfoListByUser() {
        // The path has no leading slash, so the base address must end with one.
        return HttpUrls.getBaseAddress() + "api/Area/GetAreaInfoListByUser";
    }
}
