/*
 * Lets the screens ask the hosting platform to show or hide ads.
 */
package com.obvavo;

public interface IActivityRequestHandler {
	public void showAds(boolean show);
}
