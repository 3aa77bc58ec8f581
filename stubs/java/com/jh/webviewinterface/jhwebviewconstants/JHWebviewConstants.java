package com.jh.webviewinterface.jhwebviewconstants;

/** Stand-in for the web view component's constants (other component's interface). */
public class JHWebviewConstants {
    public static final String COMPONENTNAME = "JHWebViewComponent";
    public static final String PASSDATA = "jhwebview_passdata";
}
