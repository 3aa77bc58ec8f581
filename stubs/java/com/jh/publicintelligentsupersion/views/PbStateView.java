package com.jh.publicintelligentsupersion.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.ordermeal.R;
import com.jh.publicintelligentsupersion.interfaces.IOnStateViewRefresh;

/**
 * Stand-in for the maker's supervision library state view (com.jh.publicintelligentsupersion.views.PbStateView):
 * a centred picture and message for "no data" or "no network", with an optional refresh button that
 * calls the IOnStateViewRefresh matching the state shown.
 */
public class PbStateView extends LinearLayout {

    private final ImageView image;
    private final TextView message;
    private final TextView refresh;
    private IOnStateViewRefresh listener;
    private boolean noNetWork;

    public PbStateView(Context context) {
        this(context, null);
    }

    public PbStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        image.setImageResource(R.drawable.pbstate_ic_placeholder);
        addView(image);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 24, 0, 24);
        addView(message);
        refresh = new TextView(context);
        refresh.setText("点击刷新");
        refresh.setPadding(32, 16, 32, 16);
        refresh.setVisibility(GONE);
        refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (noNetWork) {
                    listener.refreshForNoNetWork();
                } else {
                    listener.refreshForNoData();
                }
            }
        });
        addView(refresh);
    }

    public void setOnStateViewRefresh(IOnStateViewRefresh listener) {
        this.listener = listener;
    }

    /** Shows the "no data" state; showRefresh shows the refresh button. */
    public void setNoDataShow(boolean showRefresh) {
        noNetWork = false;
        message.setText("暂无数据");
        refresh.setVisibility(showRefresh ? VISIBLE : GONE);
    }

    /** Shows the "no network" state; showRefresh shows the refresh button. */
    public void setNoNetWorkShow(boolean showRefresh) {
        noNetWork = true;
        message.setText("网络异常，请检查网络");
        refresh.setVisibility(showRefresh ? VISIBLE : GONE);
    }

    public void setPlaceImg(int drawableRes, int widthPx, int heightPx) {
        image.setImageResource(drawableRes);
        image.setLayoutParams(new LayoutParams(widthPx, heightPx));
    }
}
