/*
 * Keeps a strong reference to the view until deachView. A screen must therefore call deachView
 * when it is destroyed, or it stays reachable through the presenter.
 */
package com.jh.ordermeal.mvp.base;

/**
 * Holds the view between attachView and deachView. Presenters check isAttachView() before calling
 * back, so an answer that arrives after the screen is gone is dropped.
 */
public abstract class BasePresenter<V> implements IPresenter<V> {

	private V mView;

	@Override
	public void attachView(V v) {
		this.mView = v;
	}

	@Override
	public void deachView() {
		this.mView = null;
	}

	@Override
	public V getView() {
		return mView;
	}

	@Override
	public boolean isAttachView() {
		return mView != null;
	}
}
