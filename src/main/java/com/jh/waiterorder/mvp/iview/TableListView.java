package com.jh.waiterorder.mvp.iview;

import com.jh.base.IView;
import com.jh.waiterorder.bean.response.TableListBean;

import java.util.List;

/**
 * 选择桌台页面View
 */

public interface TableListView extends IView {

    /**
     * 获取TableList
     */
    void getTableList(List<TableListBean> tableList);

    /**
     * 获取数据失败的回调
     */
    void getTableListFail(String errorMsg);

}
