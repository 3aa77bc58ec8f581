/*
 * Looks up the web view component's starter in ImplerControl by component name and interface
 * simple name. When one is found, it asks the starter to open the given page data.
 */
package com.jh.advertisement.reflect;

import android.content.Context;

import com.jh.component.getImpl.ImplerControl;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;

/**
 * Opens a page in the web view component, found through the component registry; does nothing
 * when that component is not there.
 */
public class JHWebReflection {
    public static void startJHWebview(Context context, JHWebViewData data) {
        IStartJHWebViewActivity starter = (IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(
                JHWebviewConstants.COMPONENTNAME, IStartJHWebViewActivity.class.getSimpleName(), null);
        if (starter != null) {
            // The false flag is passed to the component unchanged.
            starter.startJHWebViewActivity(context, data, false);
        }
    }
}
