/*
 * Empty marker interface that declares no methods.
 */
package com.jh.ordermeal.mvp.base;

public interface IModel {

}
