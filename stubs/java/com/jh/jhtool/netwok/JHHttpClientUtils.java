package com.jh.jhtool.netwok;

import com.jh.network.netconent.JHHttpsClient;

/** Stand-in for the tool library's client factory (outside library, not part of this project). */
public class JHHttpClientUtils {
    public static JHHttpsClient getWebClient(String encodedContext) {
        return new JHHttpsClient();
    }
}
