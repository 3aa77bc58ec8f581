/* Stand-in for the ad component's public interface library (com.jinhe.publicAdvertisementInterface), not part of this project. */
package com.jinhe.publicAdvertisementInterface.bean;

/** Which third-party ad to load: slot id and ad kind. */
public class LoadAdBean {
    public enum AdTypeEnum { INTERSTITIAL }

    private final String posId;
    private final AdTypeEnum adType;

    private LoadAdBean(Builder b) {
        posId = b.posId;
        adType = b.adType;
    }

    public String getPosId() { return posId; }
    public AdTypeEnum getAdType() { return adType; }

    public static Builder creat(String posId, AdTypeEnum adType) {
        Builder b = new Builder();
        b.posId = posId;
        b.adType = adType;
        return b;
    }

    public static class Builder {
        private String posId;
        private AdTypeEnum adType;

        public LoadAdBean build() {
            return new LoadAdBean(this);
        }
    }
}
