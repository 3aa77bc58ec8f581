package com.jh.jhtool.netwok;

import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.network.netconent.RequestType;

/** Stand-in for the tool library's GET task (outside library, not part of this project). */
public class CommonHttpGetTask extends CommonHttpTask {
    public CommonHttpGetTask(JHRequestSettingParam setting, String url, ICallBack callBack, Class beanClass) {
        super(null, setting, url, RequestType.GET, callBack, beanClass);
    }
}
