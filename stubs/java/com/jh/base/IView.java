package com.jh.base;

/**
 * Stand-in for the maker's MVP base library (com.jh.base): the view side of a presenter.
 */
public interface IView {
    void showProgress();

    void hideProgress();

    void showToast(String msg);
}
