/*
 * A LinearLayout for one menu bar button; the only behaviour here is setting the title.
 */
package com.jh.menu.rebuild;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.publiccomponent.R;

/**
 * One button of the home menu bar (layout option_menu_item): icon but_image, red point
 * homebutton_point and the title but_text. Its selected state reaches the children.
 */
public class HomeButtonView extends LinearLayout {

    public HomeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The title TextView is looked up on each call, so the layout's children must already be
     * inflated or this throws.
     */
    public void setText(String text) {
        ((TextView) findViewById(R.id.but_text)).setText(text);
    }
}
