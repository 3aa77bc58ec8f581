/* Stand-in for the ADSuyi ad SDK's init settings (cn.admobiletop.adsuyi), a third-party SDK. */
package cn.admobiletop.adsuyi.config;

public class ADSuyiInitConfig {
    private String appId;
    private boolean debug;
    private boolean filterThirdQuestion;
    private boolean floatingAdBlockList;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final ADSuyiInitConfig c = new ADSuyiInitConfig();

        public Builder appId(String appId) { c.appId = appId; return this; }
        public Builder debug(boolean debug) { c.debug = debug; return this; }
        public Builder filterThirdQuestion(boolean f) { c.filterThirdQuestion = f; return this; }
        public Builder floatingAdBlockList(boolean f) { c.floatingAdBlockList = f; return this; }
        public ADSuyiInitConfig build() { return c; }
    }
}
