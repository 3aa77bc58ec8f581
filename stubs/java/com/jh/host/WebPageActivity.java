package com.jh.host;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Screen of the web opener stand-in (WebOpenerStandIn): the URL on top and a WebView loading it. */
public class WebPageActivity extends Activity {
    public static final String URL = "url";
    public static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(URL);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView address = new TextView(this);
        address.setText(url);
        address.setTextColor(0xFF333333);
        address.setBackgroundColor(0xFFE8F6F1);
        address.setPadding(24, 16, 24, 16);
        root.addView(address);
        WebView web = new WebView(this);
        web.setId(android.R.id.content + 1);
        web.setWebViewClient(new WebViewClient());
        root.addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        web.loadUrl(url);
    }
}
