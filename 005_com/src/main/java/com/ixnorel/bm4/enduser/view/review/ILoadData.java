/*
 * Callback for reporting progress text while data loads.
 */
package com.ixnorel.bm4.enduser.view.review;

public interface ILoadData {
	public abstract void onLoadingData(String msg);
}
