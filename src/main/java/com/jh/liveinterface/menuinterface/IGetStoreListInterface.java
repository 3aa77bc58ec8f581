/*
 * Contract for a component that supplies a store-list Fragment.
 */
package com.jh.liveinterface.menuinterface;

import android.support.v4.app.Fragment;

public interface IGetStoreListInterface {
	String InterfaceName = "IGetStoreListInterface";
	Fragment getStoreList();
}
