/*
 * Builds the party-size choices for the people-count screen and claims a table before the waiter
 * moves on to the shop list. getPeopleNumListData fills mList with the numbers 1 to counts as
 * strings and hands a new adapter to the view. selectTableId handles three cases. A retried order
 * opens MealShopListActivity at once. A table id equal to the remembered one reopens the shop list
 * without a request. Any other id is sent to the model to be claimed. The tempTableId field is the
 * state shared between repeated presses and the asynchronous callback, and onViewDestroy cancels
 * any outstanding model request.
 */
package com.jh.waiterorder.mvp.presenterimpl;

import android.content.Context;

import com.jh.app.util.BaseToast;
import com.jh.base.BasePresenter;
import com.jh.eventControler.EventControler;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.waiterorder.bean.EventBusBean;
import com.jh.waiterorder.bean.response.SelectTableIdBean;
import com.jh.waiterorder.mvp.imodel.HaveMealPeopleNumModel;
import com.jh.waiterorder.mvp.iview.HaveMealPeopleNumView;
import com.jh.waiterorder.ui.activity.MealShopListActivity;
import com.jh.waiterorder.ui.adapter.HaveMealPeopleNumAdapter;

import java.util.ArrayList;
import java.util.List;

public class HaveMealPeopleNumPresenterImpl extends BasePresenter<HaveMealPeopleNumModel, HaveMealPeopleNumView> {
    private List<String> mList = new ArrayList<>();
    private HaveMealPeopleNumAdapter haveMealPeopleNumAdapter;
    private String tempTableId;

    /**
     * 获取用餐人数列表
     */
    public void getPeopleNumListData(int counts, Context context) {
        // The builder is emptied before each append, so each entry holds only i: counts = 3 yields
        // "1", "2", "3".
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 1; i <= counts; i++){
            stringBuilder.delete(0, stringBuilder.length());
            stringBuilder.append(i);
            mList.add(stringBuilder.toString());
        }
        // A fresh adapter is built on every call and passed to the view, which attaches it to its
        // grid.
        haveMealPeopleNumAdapter = new HaveMealPeopleNumAdapter(mList, context);
        getView().getPeopleNumList(haveMealPeopleNumAdapter);

    }

    /**
     * 选择tableId
     */
    public void selectTableId(String tempTableId, String peopleNum, String tableName, Context mContext, boolean isMyRetryedOrder) {
        // A retried order skips the claim request. It opens the shop list directly and posts the
        // same "HaveMealPeopleNumActivity" event that a successful claim posts.
        if (isMyRetryedOrder){
            MealShopListActivity.openMealShopListActivity(mContext, tempTableId, peopleNum, tableName);
            this.tempTableId = tempTableId;
            EventBusBean eventBusBean = new EventBusBean();
            eventBusBean.setDataSource("HaveMealPeopleNumActivity");
            EventControler.getDefault().post(eventBusBean);
            return;
        }
        // tempTableId must not be null on this path. The field is set before the reply arrives and
        // cleared again when the claim is refused or fails, so only a claimed table takes this branch.
        if (tempTableId.equals(this.tempTableId)){
            MealShopListActivity.openMealShopListActivity(mContext, this.tempTableId, peopleNum, tableName);
        } else {
            // Progress is shown before the request, and both callbacks hide it again.
            getView().showProgress();
            // The id is stored before the request because the callbacks read and reset it through
            // the outer instance rather than the parameter.
            this.tempTableId = tempTableId;
            model.selectTableId(this.tempTableId , new ICallBack<SelectTableIdBean>() {
                @Override
                public void success(SelectTableIdBean response) {
                    getView().hideProgress();
                    // Only code 200 counts as a successful claim. Any other code shows the
                    // server's message and forgets the id, so the next press sends the claim
                    // again.
                    if (response.getCode() == 200) {
                        //发送EventBus占用了桌子
                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.setDataSource("HaveMealPeopleNumActivity");
                        EventControler.getDefault().post(eventBusBean);
                        MealShopListActivity.openMealShopListActivity(mContext, HaveMealPeopleNumPresenterImpl.this.tempTableId, peopleNum, tableName);
                    } else {
                        BaseToast.getInstance(mContext, response.getMessage()).show();
                        HaveMealPeopleNumPresenterImpl.this.tempTableId = null;
                    }
                }

                @Override
                public void fail(String s, boolean b) {
                    getView().hideProgress();
                    // A failed request shows the error text and clears the remembered id, so the
                    // next press retries the claim.
                    BaseToast.getInstance(mContext, s).show();
                    HaveMealPeopleNumPresenterImpl.this.tempTableId = null;
                }
            });
        }


    }



    @Override
    protected void onViewDestroy() {
        // The model is null-checked before any outstanding request is cancelled when the view is
        // destroyed.
        if (model != null) {
            model.cancelRequest();
        }
    }

}
