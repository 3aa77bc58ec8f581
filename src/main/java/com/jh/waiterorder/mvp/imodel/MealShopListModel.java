/*
 * Declares the menu and cart-check calls. isCanSureOrder sends the whole cart as one list and
 * answers only through the callback.
 */
package com.jh.waiterorder.mvp.imodel;

import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.waiterorder.bean.request.IsCanSureOrderBean;

import java.util.List;

/**
 * 点菜model：菜单列表、校验购物车
 */
public interface MealShopListModel {
    void getMealShopList(ICallBack callBack);

    void isCanSureOrder(List<IsCanSureOrderBean> list, ICallBack callBack);

    void cancelRequest();
}
