/*
 * Formats the amount with two decimals and the 元 sign, then hands it to PositiveEnergyRawardDialog
 * with a null third argument; that dialog builds and shows the popup.
 */
package com.jh.advertisement.view;

import android.content.Context;

import java.util.Locale;

/** The gold (reward) popup: the amount in the reward dialog, which closes itself. */
public class AdRawardDialog {
    private Context mContext;
    private double mMoney;

    public AdRawardDialog(Context context, double money) {
        mContext = context;
        mMoney = money;
    }

    public void createAlertDialog() {
        // Example: 2 becomes "2.00元".
        new PositiveEnergyRawardDialog(mContext, String.format(Locale.CHINA, "%.2f元", mMoney), null).createAlertDialog();
    }
}
