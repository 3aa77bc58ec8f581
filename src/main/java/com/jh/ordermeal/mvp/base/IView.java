/*
 * View contract that shows and hides a loading indicator.
 */
package com.jh.ordermeal.mvp.base;

public interface IView {

	public void showLoading();

	public void hideLoading();
}
