package com.jh.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for the maker's dialog library (com.jh.view.dialog): a dialog built from a layout, bound by a
 * BindViewListener and shown with the chained settings (gravity, outside-cancel; the animation is not played).
 */
public class SmartDialog extends BaseSmartDialog {
    private Activity activity;
    private int layoutRes;
    private BindViewListener bindViewListener;
    private int gravity;
    private boolean cancelableOutside = true;

    public SmartDialog init(Activity activity) {
        this.activity = activity;
        return this;
    }

    public SmartDialog layoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public SmartDialog bindViewListener(BindViewListener bindViewListener) {
        this.bindViewListener = bindViewListener;
        return this;
    }

    public SmartDialog animDuration(int duration) {
        return this;
    }

    public SmartDialog gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public SmartDialog animEnable(boolean animEnable) {
        return this;
    }

    public SmartDialog cancelableOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
        return this;
    }

    public SmartDialog display() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(activity).inflate(layoutRes, null);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (gravity != 0) {
                window.setGravity(gravity);
            }
        }
        if (bindViewListener != null) {
            bindViewListener.bind(root, this);
        }
        dialog.show();
        return this;
    }
}
