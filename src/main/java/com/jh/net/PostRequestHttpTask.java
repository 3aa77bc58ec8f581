/*
 * An abstract background task that sends the object from initRequest over JHHttpsClient and hands
 * the outcome to an ICallBack. doTask runs first: it checks connectivity, serializes the request,
 * and applies headers, timeouts, retries and data format from the optional setting. It then stores
 * the raw or parsed response and receives the HTTP status through setHttpCode. success later
 * passes that stored result, while fail passes a message and whether the network was unavailable.
 */
package com.jh.net;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.common.bean.ContextDTO;
import com.jh.jhtool.netwok.JHHttpClientUtils;
import com.jh.jhtool.netwok.JHRequestSettingParam;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.netstate.NetStateUtils;
import com.jh.network.exception.JHException;
import com.jh.network.netconent.HttpCodeImpl;
import com.jh.network.netconent.JHHttpsClient;
import com.jh.network.netconent.RequestType;
import com.jh.util.GsonUtil;

import java.util.HashMap;

public abstract class PostRequestHttpTask extends JHBaseTask implements
        HttpCodeImpl {
    private ICallBack mCallback;
    private String charSet;
    private Class beanClass;
    /**
     * Static, so each constructor call overwrites the fallback message for every instance.
     */
    private static String ERRMSG;
    public String url;
    /**
     * Holds the raw response string, replaced by the parsed bean unless beanClass is String.
     */
    private Object mResult;
    private Context mContext;
    private RequestType requestType;
    private boolean mIsNoNetWork = false;
    /**
     * setClientDataFormat can change this, but a non-null format in setting overrides it when the
     * task runs.
     */
    private JHHttpsClient.DATAFORMAT dataFormat = JHHttpsClient.DATAFORMAT.JSON;// 新增格式判断
    /**
     * Default timeouts in milliseconds, used when the setting gives no positive value.
     */
    private int connectTimeout = 15000;
    private int readTimeout = 15000;
    private JHRequestSettingParam setting;

    /**
     * 新建一个请求接口，补齐Error的格式
     */
    public PostRequestHttpTask(Context mContext,
                               JHRequestSettingParam setting, String url, RequestType requestType,
                               ICallBack mCallback, String ERRMSG, Class beanClass) {
        this.mContext = mContext;
        this.mCallback = mCallback;
        this.setting = setting;
        PostRequestHttpTask.ERRMSG = ERRMSG;
        this.url = url;
        this.beanClass = beanClass;
        this.requestType = requestType;
    }

    /**
     * 新建一个请求接口，补齐Error的格式
     */
    public PostRequestHttpTask(Context mContext, String url,
                               RequestType requestType, ICallBack mCallback, String ERRMSG,
                               Class beanClass) {
        this.mContext = mContext;
        this.mCallback = mCallback;
        PostRequestHttpTask.ERRMSG = ERRMSG;
        this.url = url;
        this.requestType = requestType;
        this.beanClass = beanClass;
    }

    public PostRequestHttpTask(Context mContext, String charSet, String url,
                               RequestType requestType, ICallBack mCallback, String ERRMSG,
                               Class beanClass, JHHttpsClient.DATAFORMAT formt) {
        this.mContext = mContext;
        this.mCallback = mCallback;
        PostRequestHttpTask.ERRMSG = ERRMSG;
        this.url = url;
        this.charSet = charSet;
        this.beanClass = beanClass;
        this.requestType = requestType;
        this.dataFormat = formt;
    }

    public int getCode() {
        return code;
    }

    private HashMap<String, String> headerMap = null;

    @Override
    public void setHttpCode(int code) {
        this.code = code;
    }

    /**
     * Stays 0 until the client reports a status through setHttpCode.
     */
    private int code = 0;

    @Override
    public void doTask() throws JHException {
        // 检查网络
        if (!NetStateUtils.isNetworkAvailable(mContext)) {
            mIsNoNetWork = true;
            throw new JHException(NetStateUtils.getNoNetToast(mContext));
        }
        String jsonData = "";
        // initRequest may be called twice here, so it must return the same object each time.
        if (initRequest() instanceof String) {
            jsonData = (String) initRequest();
        } else {
            jsonData = GsonUtil.format(initRequest());
        }
        try {
            ContextDTO.getInstance();
            JHHttpsClient webClient = JHHttpClientUtils
                    .getWebClient(ContextDTO.getEncodedString());
            // Must come before request so that headers, timeouts and format apply to this call.
            setRequestParam(webClient);

            // Passing this lets the client report the status code through setHttpCode.
            String result = webClient.request(url, jsonData, requestType, this);
            mResult = result;
            if (beanClass != String.class) {
                mResult = GsonUtil.parseMessage(result, beanClass);
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            throw new JHException(ERRMSG);
        }
    }

    /**
     * A retry count below 1 becomes 1, and positive setting timeouts replace the current values.
     * Without a setting, only the data format is applied.
     */
    public void setRequestParam(JHHttpsClient webClient) {
        if (setting != null) {
            if (setting.getDataFormat() != null) {
                dataFormat = setting.getDataFormat();
            }
            webClient.setRetryTimes(setting.getTryTimes() <= 0 ? 1 : setting
                    .getTryTimes());
            // 如果setting中的超时时间参数被设置使用setting中的数据，否则使用setConnectTimeout和setReadTimeout设置的参数
            if (setting.getConnectTimeout() > 0) {
                connectTimeout = setting.getConnectTimeout();
            }
            if (setting.getReadTimeout() > 0) {
                readTimeout = setting.getReadTimeout();
            }
            webClient.setConnectTimeout(connectTimeout);
            webClient.setReadTimeout(readTimeout);
            headerMap = setting.getHeaderMap();
            if (headerMap != null && headerMap.size() > 0) {
                for (String key : headerMap.keySet()) {
                    webClient.addHeader(key, headerMap.get(key));
                }
            }
            webClient.setThrow401(setting.isThrow401());
        }
        webClient.setDataFormat(dataFormat);
    }

    public void setConnectTimeout(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * 初始化请求的参数
     *
     * @return
     */
    public abstract Object initRequest();

    @Override
    public void fail(String errorCode) {

        super.fail(errorCode);
        if (mCallback != null) {
            String errorMessage = errorCode;
            // An empty error code falls back to the static message.
            if (TextUtils.isEmpty(errorCode)) {
                errorMessage = ERRMSG;
            }
            mCallback.fail(errorMessage, mIsNoNetWork);
        }
    }

    @Override
    public void success() {
        if (mCallback != null) {
            (mCallback).success(mResult);
        }

    }

    public void setClientDataFormat(JHHttpsClient.DATAFORMAT formt) {
        if (formt != null) {
            this.dataFormat = formt;
        }
    }


    /**
     * Cancels the task only if it has not finished yet.
     */
    public void cancleTask() {
        if (!isFinished()) {
            this.cancel(true);
        }
    }

    @Override
    protected int getPriority() {
        return 4;
    }
}
