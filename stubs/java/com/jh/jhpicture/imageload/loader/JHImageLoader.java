package com.jh.jhpicture.imageload.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Stand-in for the maker's picture library loader (com.jh.jhpicture.imageload.loader.JHImageLoader): a
 * fluent request that puts a local file, asset ("file:///android_asset/..."), content/resource uri or
 * resource id into an ImageView. Nothing is fetched from the network: a remote url shows the place-holder
 * (or, without one, the error image); an empty or unreadable source shows the error image.
 */
public class JHImageLoader {

    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final Context context;
    private String url;
    private int resId;
    private int placeHolder;
    private int error;
    private int scale;
    private boolean circle;
    private boolean square;
    private int roundCorner;
    private int adaptWidth;

    private JHImageLoader(Context context) {
        this.context = context;
    }

    public static JHImageLoader with(Context context) {
        return new JHImageLoader(context);
    }

    public JHImageLoader url(String url) {
        this.url = url;
        return this;
    }

    public JHImageLoader url(int resId) {
        this.resId = resId;
        return this;
    }

    public JHImageLoader placeHolder(int resId) {
        this.placeHolder = resId;
        return this;
    }

    public JHImageLoader error(int resId) {
        this.error = resId;
        return this;
    }

    /** 1 crops to fill the view, 2 fits the whole picture inside it. */
    public JHImageLoader scale(int scale) {
        this.scale = scale;
        return this;
    }

    public JHImageLoader asCircle() {
        this.circle = true;
        return this;
    }

    public JHImageLoader asSquare() {
        this.square = true;
        return this;
    }

    public JHImageLoader rectRoundCorner(int radiusDp) {
        this.roundCorner = radiusDp;
        return this;
    }

    /** Sizes the view to this width (px), its height following the picture's aspect ratio. */
    public JHImageLoader toAdaptWidth(int widthPx) {
        this.adaptWidth = widthPx;
        return this;
    }

    public void into(ImageView view) {
        if (scale == 1 || square) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (scale == 2) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        Bitmap bitmap = null;
        if (resId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap == null) { // a drawable that is no bitmap (shape, vector)
                view.setImageResource(resId);
                return;
            }
        } else if (TextUtils.isEmpty(url)) {
            showRes(view, error);
            return;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            showRes(view, placeHolder != 0 ? placeHolder : error);
            return;
        } else {
            bitmap = decode(url);
        }
        if (bitmap == null) {
            showRes(view, error);
            return;
        }
        if (circle || roundCorner > 0) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            if (circle) {
                drawable.setCircular(true);
            } else {
                drawable.setCornerRadius(roundCorner * context.getResources().getDisplayMetrics().density);
            }
            view.setImageDrawable(drawable);
        } else {
            view.setImageBitmap(bitmap);
        }
        if (adaptWidth > 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = adaptWidth;
                params.height = adaptWidth * bitmap.getHeight() / bitmap.getWidth();
                view.setLayoutParams(params);
            }
        }
    }

    private void showRes(ImageView view, int res) {
        if (res != 0) {
            view.setImageResource(res);
        } else {
            view.setImageDrawable(null);
        }
    }

    private Bitmap decode(String source) {
        try {
            if (source.startsWith(ASSET_PREFIX)) {
                InputStream in = context.getAssets().open(source.substring(ASSET_PREFIX.length()));
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            if (source.startsWith("content://") || source.startsWith("android.resource://")) {
                InputStream in = context.getContentResolver().openInputStream(Uri.parse(source));
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            return BitmapFactory.decodeFile(source.startsWith("file://") ? Uri.parse(source).getPath() : source);
        } catch (Exception e) {
            return null;
        }
    }
}
