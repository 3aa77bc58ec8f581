package com.jh.jhstyle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.ordermeal.R;

/**
 * Stand-in for the maker's style library title bar (com.jh.jhstyle): a bar with a left image, a centred
 * title and a right image or text, reporting taps to an OnViewClickListener. Colour and image
 * arguments are resource ids.
 */
public class JHTitleBar extends RelativeLayout implements View.OnClickListener {

    private final ImageView leftImg;
    private final TextView titleText;
    private final ImageView rightImg;
    private final TextView rightText;
    private OnViewClickListener listener;

    public JHTitleBar(Context context) {
        this(context, null);
    }

    public JHTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.jhstyle_title_bar, this, true);
        leftImg = (ImageView) findViewById(R.id.jhstyle_left_img);
        titleText = (TextView) findViewById(R.id.jhstyle_title_text);
        rightImg = (ImageView) findViewById(R.id.jhstyle_right_img);
        rightText = (TextView) findViewById(R.id.jhstyle_right_text);
        leftImg.setOnClickListener(this);
        titleText.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        rightText.setOnClickListener(this);
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.jhstyle_title_bg));
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftImg) {
            listener.onLeftClick();
        } else if (v == titleText) {
            listener.onCenterClick();
        } else {
            listener.onRightClick();
        }
    }

    public void setOnViewClick(OnViewClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setTitleTextColor(int colorRes) {
        titleText.setTextColor(getResources().getColor(colorRes));
    }

    public void setTitleBackgroundColor(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setLeftImg(int drawableRes) {
        leftImg.setImageResource(drawableRes);
    }

    public void setRightImg(int drawableRes, boolean show) {
        rightImg.setImageResource(drawableRes);
        rightImg.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRightText(String text, int colorRes, boolean show) {
        rightText.setText(text);
        rightText.setTextColor(getResources().getColor(colorRes));
        rightText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The host app's skin engine re-tinted the bar here; with no skin engine there is nothing to apply. */
    public void refrushSkinView(Context context) {
    }

    public interface OnViewClickListener {
        void onLeftClick();

        void onRightClick();

        void onCenterClick();
    }
}
