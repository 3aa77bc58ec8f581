package com.jh.base;

/**
 * Stand-in for the maker's MVP base library (com.jh.base): a presenter holding its model and view.
 * The view stays set after detach, so a late network answer still finds it.
 */
public abstract class BasePresenter<M, V> {
    protected M model;
    private V view;

    public void attach(M model, V view) {
        this.model = model;
        this.view = view;
    }

    public void detach() {
        onViewDestroy();
    }

    public V getView() {
        return view;
    }

    protected void onViewDestroy() {
    }
}
