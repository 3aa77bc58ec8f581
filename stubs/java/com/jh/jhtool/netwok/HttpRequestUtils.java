package com.jh.jhtool.netwok;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.network.netconent.RequestType;

/**
 * Stand-in for the tool library's HTTP entry points (outside library, not part of this project). Each call
 * queues its task and returns it; the callback comes later, on the main thread.
 */
public class HttpRequestUtils {
    public static <T> CommonHttpGetTask getHttpData(String url, ICallBack<T> callBack, Class<T> beanClass) {
        return getHttpData(null, url, callBack, beanClass);
    }

    public static <T> CommonHttpGetTask getHttpData(JHRequestSettingParam setting, String url, ICallBack<T> callBack, Class<T> beanClass) {
        CommonHttpGetTask task = new CommonHttpGetTask(setting, url, callBack, beanClass);
        JHTaskExecutor.getInstance().addTask(task);
        return task;
    }

    public static <T> CommonHttpTask postHttpData(Object body, String url, ICallBack<T> callBack, Class<T> beanClass) {
        return postHttpData(body, null, url, callBack, beanClass);
    }

    public static <T> CommonHttpTask postHttpData(Object body, JHRequestSettingParam setting, String url, ICallBack<T> callBack, Class<T> beanClass) {
        return send(body, setting, url, RequestType.POST, callBack, beanClass);
    }

    public static <T> CommonHttpTask putHttpData(Object body, JHRequestSettingParam setting, String url, ICallBack<T> callBack, Class<T> beanClass) {
        return send(body, setting, url, RequestType.PUT, callBack, beanClass);
    }

    private static CommonHttpTask send(Object body, JHRequestSettingParam setting, String url, RequestType type, ICallBack callBack, Class beanClass) {
        CommonHttpTask task = new CommonHttpTask(body, setting, url, type, callBack, beanClass);
        JHTaskExecutor.getInstance().addTask(task);
        return task;
    }
}
