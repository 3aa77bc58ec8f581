/*
 * Contract for the two recommended-dish counter updates, each reporting through an untyped
 * ICallBack.
 */
package com.jh.ordermeal.mvp.recommendeddishes;

import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.ordermeal.mvp.base.IModel;

public interface IRecommendDishesModel extends IModel {
    public void loadSeeNum(String id ,ICallBack iCallBack);

    public void loadGreatNum(String id,int changeValue,ICallBack iCallBack);
}
