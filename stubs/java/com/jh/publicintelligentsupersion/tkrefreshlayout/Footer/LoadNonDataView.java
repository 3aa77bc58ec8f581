package com.jh.publicintelligentsupersion.tkrefreshlayout.Footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the maker's supervision library "no more data" footer (tkrefreshlayout LoadNonDataView).
 * While it is a TwinklingRefreshLayout's bottom view, pulling up shows it and loads nothing more.
 */
public class LoadNonDataView extends TextView {

    public LoadNonDataView(Context context) {
        super(context);
        setText("没有更多数据了");
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }
}
