/*
 * Loads the restaurant's table list and releases tables in batches through TableListModel,
 * reporting to a TableListView. getTableListData shows progress, then hides it on either outcome.
 * It passes a non-empty list to the view or reports a failure message. batchReleaseTableIds sends
 * the release request and does nothing with either outcome. onViewDestroy cancels any outstanding
 * request.
 */
package com.jh.waiterorder.mvp.presenterimpl;

import com.jh.base.BasePresenter;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.waiterorder.bean.request.BatchReleaseTableIdsBean;
import com.jh.waiterorder.bean.response.SelectTableIdBean;
import com.jh.waiterorder.bean.response.TableListBean;
import com.jh.waiterorder.mvp.imodel.TableListModel;
import com.jh.waiterorder.mvp.iview.TableListView;

import java.util.List;

public class TableListPresenterImpl extends BasePresenter<TableListModel, TableListView> {

    public void getTableListData() {
        getView().showProgress();
        if (model != null)
            model.getTableList(new ICallBack<List<TableListBean>>() {
                @Override
                public void success(List<TableListBean> result) {
                    getView().hideProgress();
                    // A null or empty list is treated as failure and shown with a fixed
                    // network-error message, so the view never receives an empty list.
                    if (result != null && result.size() > 0) {
                        getView().getTableList(result);
                    } else {
                        getView().getTableListFail("网络异常,请稍后重试");
                    }
                }

                @Override
                public void fail(String s, boolean b) {
                    getView().hideProgress();
                    getView().getTableListFail(s);
                }
            });
    }

    public void batchReleaseTableIds(BatchReleaseTableIdsBean batchReleaseTableIdsBean) {
        if (model != null)
            model.batchReleaseTableIds(batchReleaseTableIdsBean, new ICallBack<SelectTableIdBean>() {
                // Both callbacks are empty, so the release sends nothing back to the view, neither
                // progress nor an error.
                @Override
                public void success(SelectTableIdBean result) {
                }

                @Override
                public void fail(String s, boolean b) {
                }
            });
    }

    @Override
    protected void onViewDestroy() {
        if (model != null) {
            model.cancelRequest();
        }
    }

}
