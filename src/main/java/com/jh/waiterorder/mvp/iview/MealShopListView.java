package com.jh.waiterorder.mvp.iview;

import android.view.View;

import com.jh.base.IView;
import com.jh.waiterorder.ui.adapter.MealShopListCataLogAdapter;
import com.jh.waiterorder.ui.adapter.MealShopListDishesAdapter;

/**
 * Callbacks for the dish ordering page: catalog and dishes adapters on load, an error message on
 * failure, bottom totals and the add-to-cart animation.
 */
public interface MealShopListView extends IView {
    /**
     * 获取展示数据
     *
     * @param catalogAdapter
     * @param dishesAdapter
     */
    void getMealShopList(MealShopListCataLogAdapter catalogAdapter, MealShopListDishesAdapter dishesAdapter);

    /**
     * 获取数据失败
     *
     * @param msg
     */
    void getMealShopListFail(String msg);

    /**
     * 底部数据展示
     *
     * @param dishesTotal
     * @param priceTotal
     */
    void showBottomStatus(int dishesTotal, double priceTotal);

    /**
     * 添加动画
     *
     * @param startView
     */
    void showAddCartAnim(View startView);
}
