package com.jh.publicintelligentsupersion.tkrefreshlayout;

/**
 * Stand-in for the maker's supervision library refresh listener (tkrefreshlayout.RefreshListenerAdapter):
 * override what is needed.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
