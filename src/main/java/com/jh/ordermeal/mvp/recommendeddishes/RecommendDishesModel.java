/*
 * Sends the recommended-dish view-count and like-count updates as POST requests with the try count
 * set to 3. It relays the string reply to the caller's callback. After a success it also posts
 * EventBusRefreshCountBean(true) through EventControler, so other subscribers can refresh their
 * counts. Failures pass through unchanged and post no event.
 */
package com.jh.ordermeal.mvp.recommendeddishes;

import com.jh.eventControler.EventControler;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.JHRequestSettingParam;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.ordermeal.utils.HttpUtils;
import com.jh.ordermealinterface.bean.EventBusRefreshCountBean;

public class RecommendDishesModel implements IRecommendDishesModel {

    @Override
    public void loadSeeNum(String id, final ICallBack iCallBack) {
        JHRequestSettingParam requestSetting = HttpUtils.getJHRequestSetting();
        requestSetting.setTryTimes(3);
        HttpRequestUtils.postHttpData(null, requestSetting, HttpUtils.addRecommendedDishesSeeCount(id),
                new ICallBack<String>() {

                    @Override
                    public void success(String user) {
                        // The caller is notified first; the refresh event is posted only after its
                        // success handler returns.
                        iCallBack.success(user);
                        EventControler.getDefault().post(new EventBusRefreshCountBean(true));
                    }

                    @Override
                    public void fail(String code, boolean success) {
                        // The code and flag are forwarded as received, and no refresh event is
                        // posted.
                        iCallBack.fail(code, success);
                    }
                }, String.class);
    }

    @Override
    public void loadGreatNum(String id, int changeValue, final ICallBack iCallBack) {
        JHRequestSettingParam requestSetting = HttpUtils.getJHRequestSetting();
        requestSetting.setTryTimes(3);
        // changeValue travels as a count query parameter appended to the URL; for example, -1
        // yields the dish URL followed by "?count=-1".
        HttpRequestUtils.postHttpData(null, requestSetting, HttpUtils.startRecommendedDishes(id) + "?count=" + changeValue,
                new ICallBack<String>() {

                    @Override
                    public void success(String user) {
                        iCallBack.success(user);
                        // Same broadcast as for the view count, so subscribers refresh after a
                        // like change too.
                        EventControler.getDefault().post(new EventBusRefreshCountBean(true));
                    }

                    @Override
                    public void fail(String code, boolean success) {
                        iCallBack.fail(code, success);
                    }
                }, String.class);
    }
}
