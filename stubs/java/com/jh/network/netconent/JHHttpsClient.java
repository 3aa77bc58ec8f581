package com.jh.network.netconent;

import com.jh.network.exception.JHException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the network library's HTTP client (outside library, not part of this project):
 * one HTTP exchange over HttpURLConnection, the body's content type from the data format (JSON unless set), the
 * HTTP status handed to the caller.
 */
public class JHHttpsClient {
    public enum DATAFORMAT {
        JSON, FORM
    }

    private final Map<String, String> headers = new LinkedHashMap<>();
    private int retryTimes = 1;
    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    private boolean throw401;
    private DATAFORMAT dataFormat = DATAFORMAT.JSON;

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value == null ? "" : value);
    }

    public void setThrow401(boolean throw401) {
        this.throw401 = throw401;
    }

    public void setDataFormat(DATAFORMAT dataFormat) {
        this.dataFormat = dataFormat;
    }

    /** Sends body (null or "" sends none) and returns the answer's text; a non-2xx answer throws. */
    public String request(String url, String body, RequestType type, HttpCodeImpl codeImpl) throws JHException {
        IOException last = null;
        for (int i = 0; i < Math.max(1, retryTimes); i++) {
            try {
                return exchange(url, body, type, codeImpl);
            } catch (IOException e) {
                last = e;
            }
        }
        throw new JHException(String.valueOf(last));
    }

    private String exchange(String url, String body, RequestType type, HttpCodeImpl codeImpl) throws IOException, JHException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(connectTimeout);
            con.setReadTimeout(readTimeout);
            con.setRequestMethod(type.name());
            con.setRequestProperty("Content-Type", (dataFormat == DATAFORMAT.FORM ? "application/x-www-form-urlencoded" : "application/json") + "; charset=utf-8");
            for (Map.Entry<String, String> h : headers.entrySet()) {
                con.setRequestProperty(h.getKey(), h.getValue());
            }
            if (type != RequestType.GET) {
                con.setDoOutput(true);
                try (OutputStream os = con.getOutputStream()) {
                    if (body != null) os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = con.getResponseCode();
            if (codeImpl != null) codeImpl.setHttpCode(code);
            InputStream in = code >= 400 ? con.getErrorStream() : con.getInputStream();
            String text = read(in);
            if (code == 401 && throw401) {
                throw new JHException("401");
            }
            if (code < 200 || code >= 300) {
                throw new JHException(code + " " + text);
            }
            return text;
        } finally {
            con.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        in.close();
        return bo.toString("UTF-8");
    }
}
