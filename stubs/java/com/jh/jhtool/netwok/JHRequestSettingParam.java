package com.jh.jhtool.netwok;

import com.jh.network.netconent.JHHttpsClient;

import java.util.HashMap;

/** Stand-in for the tool library's request settings (outside library, not part of this project). */
public class JHRequestSettingParam {
    private JHHttpsClient.DATAFORMAT dataFormat = JHHttpsClient.DATAFORMAT.JSON;
    private int tryTimes = 1;
    private int connectTimeout;
    private int readTimeout;
    private HashMap<String, String> headerMap;
    private boolean throw401;

    public JHHttpsClient.DATAFORMAT getDataFormat() {
        return dataFormat;
    }

    public void setDataFormat(JHHttpsClient.DATAFORMAT dataFormat) {
        this.dataFormat = dataFormat;
    }

    public int getTryTimes() {
        return tryTimes;
    }

    public void setTryTimes(int tryTimes) {
        this.tryTimes = tryTimes;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public HashMap<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(HashMap<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public boolean isThrow401() {
        return throw401;
    }

    public void setThrow401(boolean throw401) {
        this.throw401 = throw401;
    }
}
