package com.jh.jhtool.netwok;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.network.exception.JHException;
import com.jh.network.netconent.HttpCodeImpl;
import com.jh.network.netconent.JHHttpsClient;
import com.jh.network.netconent.RequestType;
import com.jh.util.GsonUtil;

import java.util.Map;

/**
 * Stand-in for the tool library's HTTP task (outside library, not part of this project): sends the body as
 * JSON with the setting's headers, keeps the HTTP status, parses the answer into the bean class
 * (String.class gives the raw text) and reports to the callback on the main thread.
 */
public class CommonHttpTask extends JHBaseTask implements HttpCodeImpl {
    private final Object body;
    private final JHRequestSettingParam setting;
    private final String url;
    private final RequestType type;
    private final ICallBack callBack;
    private final Class beanClass;
    private volatile int code;
    private Object result;

    public CommonHttpTask(Object body, JHRequestSettingParam setting, String url, RequestType type, ICallBack callBack, Class beanClass) {
        this.body = body;
        this.setting = setting;
        this.url = url;
        this.type = type;
        this.callBack = callBack;
        this.beanClass = beanClass;
    }

    @Override
    public void doTask() throws JHException {
        JHHttpsClient client = JHHttpClientUtils.getWebClient(null);
        if (setting != null) {
            client.setRetryTimes(setting.getTryTimes());
            if (setting.getConnectTimeout() > 0) client.setConnectTimeout(setting.getConnectTimeout());
            if (setting.getReadTimeout() > 0) client.setReadTimeout(setting.getReadTimeout());
            if (setting.getHeaderMap() != null) {
                for (Map.Entry<String, String> h : setting.getHeaderMap().entrySet()) client.addHeader(h.getKey(), h.getValue());
            }
            client.setThrow401(setting.isThrow401());
        }
        String json = body == null ? null : body instanceof String ? (String) body : GsonUtil.format(body);
        String text = client.request(url, json, type, this);
        result = beanClass == null || beanClass == String.class ? text : GsonUtil.parseMessage(text, beanClass);
    }

    @Override
    public void setHttpCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void cancleTask() {
        if (!isFinished()) cancel(true);
    }

    @Override
    public void success() {
        if (callBack != null) callBack.success(result);
    }

    @Override
    public void fail(String errorCode) {
        if (callBack != null) callBack.fail(errorCode, false);
    }
}
