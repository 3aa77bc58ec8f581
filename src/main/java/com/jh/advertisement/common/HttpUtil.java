/*
 * Each getter appends a fixed endpoint name to the base address, which is read from AddressConfig
 * on every call, so a changed setting applies to the next request. The methods only build strings;
 * the callers choose GET or POST.
 */
package com.jh.advertisement.common;

import com.jh.common.app.application.AddressConfig;

/**
 * Addresses of the platform's ad server, under the setting "ReportDomainName" (ends with "/").
 */
public class HttpUtil {
    private static String getReportDomainName() {
        // Not cached, so every URL getter repeats this lookup. The concatenation adds no
        // separator, so the slash between address and endpoint comes from the setting.
        return AddressConfig.getInstance().getAddress("ReportDomainName");
    }

    /** Texts and award winners of the close inquiry (GET). */
    public static String getADAwardRankUrl() {
        return getReportDomainName() + "GetADAwardRank";
    }

    /** Own ads of one position, paged (POST). */
    public static String getAdDataUrl() {
        return getReportDomainName() + "GetAdData";
    }

    /** Exposure cost of one ad (POST). */
    public static String getEnergyADCostUrl() {
        return getReportDomainName() + "SetEnergyADCost";
    }

    /** Click on an ad (POST). */
    public static String getClickAdUrl() {
        return getReportDomainName() + "ClickAd";
    }

    /** An ad was seen (POST). */
    public static String getBrowseAdUrl() {
        return getReportDomainName() + "BrowseAd";
    }

    /** Batch ad report (POST). */
    public static String getSubmitAdvertiseUrl() {
        // AdvertiseLoadManager posts a whole list of reports to this address in one request.
        return getReportDomainName() + "SubmitAdvertise";
    }

    /** A user's visit that costs the advertiser (POST). */
    public static String getUserVisitCostADUrl() {
        return getReportDomainName() + "UserVisitCostAD";
    }

    /** Ads of a position from an AdvertiseRequest (POST). */
    public static String getCostADUrl() {
        // Used by GetCoastADP.getCoastAd, which posts an AdvertiseRequest body.
        return getReportDomainName() + "GetCostAD";
    }

    /** The app's ad settings (GET). */
    public static String getAdConfigUrl() {
        return getReportDomainName() + "GetAdConfig";
    }
}
