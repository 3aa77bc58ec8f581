package com.jh.publicintelligentsupersion.interfaces;

/**
 * Stand-in for the maker's supervision library callback of PbStateView's refresh button.
 */
public interface IOnStateViewRefresh {

    void refreshForNoData();

    void refreshForNoNetWork();
}
