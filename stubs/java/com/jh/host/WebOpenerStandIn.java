package com.jh.host;

import android.content.Context;
import android.content.Intent;

import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;

/** Stand-in for the web view component's page opener (IStartJHWebViewActivity): opens WebPageActivity. */
public class WebOpenerStandIn implements IStartJHWebViewActivity {
    @Override
    public void startJHWebViewActivity(Context context, JHWebViewData data, boolean flag) {
        context.startActivity(new Intent(context, WebPageActivity.class)
                .putExtra(WebPageActivity.URL, data.getUrl())
                .putExtra(WebPageActivity.TITLE, data.getTitle()));
    }
}
