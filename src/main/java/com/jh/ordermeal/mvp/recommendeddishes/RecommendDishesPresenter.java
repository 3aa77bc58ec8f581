/*
 * Forwards like-count and view-count updates to the model and, on success, signals an attached
 * view. Failures are ignored, with no loading state and no message.
 */
package com.jh.ordermeal.mvp.recommendeddishes;

import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.ordermeal.mvp.base.BasePresenter;

public class RecommendDishesPresenter extends BasePresenter<IRecommendDishesView> {
    private IRecommendDishesModel mRecommendDishesModel;

    public RecommendDishesPresenter(IRecommendDishesModel mRecommendDishesModel) {
        this.mRecommendDishesModel = mRecommendDishesModel;
    }

    /**
     * changeValue goes to the model unchanged. The view learns only that the update succeeded, not
     * the new total, because the response string is discarded.
     */
    public void addGreatNum(String id,int changeValue) {
        mRecommendDishesModel.loadGreatNum(id,changeValue, new ICallBack<String>() {
            @Override
            public void success(String vb) {
                if (isAttachView()) {
                    getView().setGreatNum();
                }
            }

            // Empty on purpose: a failed update leaves the view untouched.
            @Override
            public void fail(String msg, boolean fault) {
            }
        });
    }

    /**
     * Same flow as addGreatNum, for the view count.
     */
    public void addSeeNum(String id) {
        mRecommendDishesModel.loadSeeNum(id,new ICallBack<String>() {
            @Override
            public void success(String vb) {
                if (isAttachView()) {
                    getView().setSeeNum();
                }
            }

            @Override
            public void fail(String msg, boolean fault) {
            }
        });
    }
}
