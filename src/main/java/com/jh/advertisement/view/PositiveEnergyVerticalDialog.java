/*
 * Shared facade whose overloads forward straight to the PositiveEnergyFullScreenVerticalDialog
 * instance; it keeps no state of its own.
 */
package com.jh.advertisement.view;

import android.app.Activity;

import com.jinhe.publicAdvertisementInterface.bean.AdvertiseResponseDTO;
import com.jinhe.publicAdvertisementInterface.interfaces.OnDiaLogClickIsClose;

import java.util.List;

/** The positive-energy popup of the older entry points: the full-screen vertical dialog. */
public class PositiveEnergyVerticalDialog {
    private static final PositiveEnergyVerticalDialog INSTANCE = new PositiveEnergyVerticalDialog();

    public static PositiveEnergyVerticalDialog getInstance() {
        return INSTANCE;
    }

    public void setParams(List<AdvertiseResponseDTO> data, Activity activity) {
        // Ads handed in directly; the full-screen dialog gets 0 and nulls for the other arguments.
        PositiveEnergyFullScreenVerticalDialog.getInstance().setParams(data, activity, 0, null, null, null);
    }

    public void setParams(int productType, String storeId, String taskId, Activity activity) {
        // Ads chosen by product type, store and task, forwarded as given; the next overload adds a
        // close listener.
        PositiveEnergyFullScreenVerticalDialog.getInstance().setParams(productType, storeId, taskId, activity);
    }

    public void setParams(int productType, String storeId, String taskId, Activity activity, OnDiaLogClickIsClose listener) {
        PositiveEnergyFullScreenVerticalDialog.getInstance().setParams(productType, storeId, taskId, activity, listener);
    }
}
