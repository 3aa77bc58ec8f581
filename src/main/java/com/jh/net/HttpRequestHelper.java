/*
 * Queues a JSON POST on JHTaskExecutor through an anonymous PostRequestHttpTask whose initRequest
 * returns the given object. Results reach the callback parsed into bean, and the returned task
 * lets callers cancel it.
 */
package com.jh.net;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.jhtool.netwok.JHRequestSettingParam;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.network.netconent.RequestType;
import com.jh.system.application.AppSystem;

public class HttpRequestHelper {

	public static PostRequestHttpTask postHttpData(final Object requst, JHRequestSettingParam setting,
												   String url, ICallBack calllBack, Class bean) {
		PostRequestHttpTask task = new PostRequestHttpTask(AppSystem.getInstance().getContext(),
				setting, url, RequestType.POST, calllBack, "",
				bean) {

			@Override
			public Object initRequest() {
				return requst;
			}
		};
		JHTaskExecutor.getInstance().addTask(task);
		return task;
	}

}
