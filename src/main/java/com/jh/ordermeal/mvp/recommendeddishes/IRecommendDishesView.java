/*
 * Signals the presenter sends after a counter update succeeds.
 */
package com.jh.ordermeal.mvp.recommendeddishes;

import com.jh.ordermeal.mvp.base.IView;

public interface IRecommendDishesView extends IView {
    void setSeeNum();
    void setGreatNum();
}
