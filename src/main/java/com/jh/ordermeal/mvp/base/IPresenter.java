/*
 * Presenter contract for attaching, detaching and querying a view of type V.
 */
package com.jh.ordermeal.mvp.base;

public interface IPresenter<V> {

	public void attachView(V v);

	public void deachView();

	public V getView();

	public boolean isAttachView();
}
