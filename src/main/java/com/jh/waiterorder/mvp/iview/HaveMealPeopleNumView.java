package com.jh.waiterorder.mvp.iview;

import com.jh.base.IView;
import com.jh.waiterorder.ui.adapter.HaveMealPeopleNumAdapter;

/**
 * 描述：就餐人数页面
 */
public interface HaveMealPeopleNumView extends IView{
    /**
     * 展示就餐人数列表
     *
     * @param adapter
     */
    void getPeopleNumList(HaveMealPeopleNumAdapter adapter);
}
