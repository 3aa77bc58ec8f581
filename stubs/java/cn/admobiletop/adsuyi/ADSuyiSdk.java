/* Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi), a third-party SDK: it keeps its settings and serves no ads. */
package cn.admobiletop.adsuyi;

import android.content.Context;

import cn.admobiletop.adsuyi.config.ADSuyiInitConfig;

public class ADSuyiSdk {
    private static final ADSuyiSdk INSTANCE = new ADSuyiSdk();
    private Context context;
    private ADSuyiInitConfig config;

    public static ADSuyiSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ADSuyiInitConfig config) {
        this.context = context;
        this.config = config;
    }

    public boolean isInit() {
        return config != null;
    }

    public ADSuyiInitConfig getConfig() {
        return config;
    }
}
