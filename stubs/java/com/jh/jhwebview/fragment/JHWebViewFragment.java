package com.jh.jhwebview.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * Stand-in for the web view component's page fragment (com.jh.jhwebview.fragment.JHWebViewFragment, other
 * component): a WebView that loads the JHWebViewData url handed in the arguments under PASSDATA.
 */
public class JHWebViewFragment extends Fragment {
    private boolean hideTitle;
    private WebView webView;

    public void hideTitle(boolean hide) {
        hideTitle = hide;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        JHWebViewData data = (JHWebViewData) getArguments().getSerializable(JHWebviewConstants.PASSDATA);
        if (!hideTitle && data.getTitle() != null) {
            getActivity().setTitle(data.getTitle());
        }
        webView.loadUrl(data.getUrl());
        return webView;
    }
}
